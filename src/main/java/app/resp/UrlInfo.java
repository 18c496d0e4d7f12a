/*
 * Carries four page addresses from the server and builds community page addresses that carry the
 * signed-in user. makeCheckTokenUrl joins CdnUrlUtil's short path for the page with the id.
 * CdnUrlUtil then turns that into a full address, and the user id from UserManager is appended as
 * a uid query parameter.
 */
package app.resp;

import com.app.util.UserManager;

import java.io.Serializable;

import app.net.CdnUrlUtil;

/**
 * The H5 pages the server configures (part of IrcGeneralInfo); a null page makes the caller use
 * its built-in address.
 */
public class UrlInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String exchangeRecord;
    private String feedbackHomePage;
    private String userAgreement;
    private String vipDesc;

    /**
     * A community page for one id on the app's server: the path of the page the code names, the
     * id, and the signed-in user, whose token the page checks.
     */
    public static String makeCheckTokenUrl(String pageUrl, String id) {
        // A null id adds nothing, so the page path alone is used.
        String path = CdnUrlUtil.getShortUrl(pageUrl) + (id == null ? "" : id);
        String url = CdnUrlUtil.generateUrl(path);
        String userId = UserManager.getUserId();
        // Without a signed-in user the address stays bare. Otherwise the separator depends on
        // whether a query is already there: user 7 gives "?uid=7" on an address without a query
        // and "&uid=7" on one that has one.
        return userId == null ? url : url + (url.contains("?") ? "&" : "?") + "uid=" + userId;
    }

    public String getExchangeRecord() {
        return exchangeRecord;
    }

    public String getFeedbackHomePage() {
        return feedbackHomePage;
    }

    public String getUserAgreement() {
        return userAgreement;
    }

    public String getVipDesc() {
        return vipDesc;
    }
}
