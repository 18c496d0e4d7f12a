/*
 * Serializable adapter entry of the picks page holding a title string and the address it points
 * at.
 */
package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;

import java.io.Serializable;

/** A small entry of the picks page: title and address. */
public class JXBuglet implements AdapterItem, Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    /**
     * Stored as given; nothing here checks or normalises it.
     */
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
