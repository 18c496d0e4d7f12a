/*
 * Serializable heading row built with a title; the description is optional and set afterwards.
 */
package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;

import java.io.Serializable;

/** A heading row of the sign-in details. */
public class MoreHeaderItem implements AdapterItem, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null unless setDesc is called, since the constructor sets only the title.
     */
    private String desc;
    private String title;

    /** A heading row. */
    public MoreHeaderItem(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
