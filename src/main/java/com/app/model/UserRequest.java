/*
 * Only the URL prefix is overridden: PREFIX_URL_1() followed by /Api/User/, evaluated on each
 * call.
 */
package com.app.model;


/**
 * A named action about one user ("GetBalance" goes to /Api/User/GetBalance), sent as GET.
 */
public class UserRequest extends RequestParamImpl {

    public UserRequest(String urlKey) {
        super(urlKey);
    }

    @Override
    public String getPrefixUrl() {
        return PREFIX_URL_1() + "/Api/User/";
    }

}
