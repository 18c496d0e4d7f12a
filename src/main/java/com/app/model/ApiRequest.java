/*
 * Overrides both the prefix, which is the server root followed by a slash, and the HTTP method.
 * ActionRequest overrides only the prefix.
 */
package com.app.model;

import text.HttpUtil;

/**
 * A path under the server root that changes or reads user data ("api/user/AddUserCates"), sent as POST.
 */
public class ApiRequest extends RequestParamImpl {

    public ApiRequest(String urlKey) {
        super(urlKey);
    }

    @Override
    public String getPrefixUrl() {
        return PREFIX_URL_1() + "/";
    }

    @Override
    public HttpUtil.HttpMethod getMethod() {
        return HttpUtil.HttpMethod.POST;
    }
}
