/*
 * Holds a link's code, type and url as strings, each settable, unlike DeepLinkRecord, whose fields
 * are fixed once created.
 */
package com.app.model;

import java.io.Serializable;

/** A deep link the app was opened with: its code, kind and address. */
public class DeepLinkURL implements Serializable {

    private static final long serialVersionUID = 1L;

    private String code;
    private String type;
    private String url;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
