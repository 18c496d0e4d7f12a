/*
 * Serializable search-page entry with an icon string and a title, both set and read through plain
 * accessors.
 */
package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;

import java.io.Serializable;

/** A community entry of the search page. */
public class SearchCommunityItem implements AdapterItem, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null until setIcon is called; nothing checks its form.
     */
    private String icon;
    private String title;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
