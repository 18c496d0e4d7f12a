/*
 * Only the prefix is overridden; the HTTP method and the rest of the request come from
 * RequestParamImpl.
 */
package com.app.model;


/**
 * A named action of the server's action tree ("GetBookDetail" goes to /Api/Action/GetBookDetail), sent as GET.
 */
public class ActionRequest extends RequestParamImpl {

    public ActionRequest(String urlKey) {
        super(urlKey);
    }

    @Override
    public String getPrefixUrl() {
        return PREFIX_URL_1() + "/Api/Action/";
    }

}
