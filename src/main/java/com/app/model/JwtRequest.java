package com.app.model;

import text.HttpUtil;

/**
 * A path under the server root sent as POST; the factories switch on its JWT header, which tells the server who asks.
 */
public class JwtRequest extends RequestParamImpl {

    public JwtRequest(String urlKey) {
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
