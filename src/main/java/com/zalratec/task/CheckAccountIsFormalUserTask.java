/*
 * Builds a signed URL to a CDN page that checks whether the current user is a formal user. The
 * user ID is encrypted, and all parameters go into a TreeMap so the query string comes out in key
 * order. The query is appended to the page URL, and the result is passed to ApiService for
 * signing. run returns the URL string, and it throws when no user is logged in.
 */
package com.zalratec.task;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.ckdroid.lz77.LZ77;
import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.app.model.UserInfo;
import com.yq.service.SettingService;
import com.app.util.Crypto;
import com.app.util.UserManager;

import app.net.ApiService;
import app.net.CdnUrlUtil;

import java.util.Set;
import java.util.TreeMap;

/**
 * @Description: 通过签名服务生成URL，用于检查用户是否“正式”版用户
 */
public class CheckAccountIsFormalUserTask extends BaseRoboAsyncTask {

    @Inject
    ApiService requestSigner;

    public CheckAccountIsFormalUserTask(Context context) {
        super(context);
    }

    @Override
    protected Object run() throws Exception {
        return buildSignedUserUrl();
    }

    protected String buildSignedUserUrl() throws Exception {
        UserInfo userInfo = UserManager.getCurrentUser();
        if (userInfo == null) {
            throw new Exception("请先登录!");
        }

        String url = CdnUrlUtil.generateUrl("/GoodBooks/InvaildUser/newIndex.html");

        // The encrypted ID is trimmed, and buildRequestByGet appends it without URI encoding,
        // unlike every other value.
        String encryptedUserId = Crypto.encrypt(userInfo
                .getUserID(), LZ77.k1());

        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("appID", "com.example.app");
        params.put("deviceID", SettingService.getDeviceId());
        params.put("deviceType", "Android");
        params.put("productID", "invite");
        params.put("Idfa", SettingService.getDeviceId());
        params.put("userID", encryptedUserId.trim());

        url = buildRequestByGet(url, params);

        try {
            // If signing throws, the error is logged and the unsigned URL is returned.
            url = requestSigner.signUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return url;
    }

    private String buildRequestByGet(String baseUrl,
                                     TreeMap<String, String> parameters) {
        StringBuilder url = new StringBuilder(baseUrl);
        if (parameters != null && parameters.size() > 0) {
            // The base URL's query decides the separator. With no existing query, the first key
            // gets "?" and the others get "&". If the base already carries a query, every key gets
            // "&".
            String query = Uri.parse(baseUrl).getQuery();
            // 已带有查询参数时直接以"&"追加
            boolean firstParamAttach = false;
            if (query != null && query.trim().length() > 0) {
                firstParamAttach = true;
            }
            Set<String> keySet = parameters.keySet();
            for (String key : keySet) {
                if (firstParamAttach) {
                    url.append("&");
                } else {
                    url.append("?");
                    firstParamAttach = true;
                }
                String val = parameters.get(key);
                if (TextUtils.isEmpty(val)) {
                    continue;
                }
                if (!key.equals("userID"))
                    val = Uri.encode(val);
                url.append(key + "=" + val);
            }
        }
        return url.toString();
    }
}
