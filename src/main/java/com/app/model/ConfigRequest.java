/*
 * A request whose prefix is PREFIX_URL_1() followed by a slash; the url key is passed up to
 * RequestParamImpl.
 */
package com.app.model;


/**
 * A configuration or page-data path under the server root ("api/Found/GetRichConfigInfo"), sent as GET.
 */
public class ConfigRequest extends RequestParamImpl {

    public ConfigRequest(String urlKey) {
        super(urlKey);
    }

    @Override
    public String getPrefixUrl() {
        // The trailing slash lets the key be joined on directly.
        return PREFIX_URL_1() + "/";
    }

}
