/*
 * Request kind whose prefix is the server root plus a slash, so getUrl yields root, slash, then
 * path.
 */
package com.app.model;


/**
 * A list path under the server root ("api/BookShelf/GetRecBooksByDate"), sent as GET.
 */
public class ListRequest extends RequestParamImpl {

    public ListRequest(String urlKey) {
        super(urlKey);
    }

    @Override
    public String getPrefixUrl() {
        return PREFIX_URL_1() + "/";
    }

}
