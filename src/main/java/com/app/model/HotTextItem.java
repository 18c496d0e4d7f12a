/*
 * Serializable picks-page text row holding a title and a description string, both set and read
 * through plain accessors.
 */
package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;

import java.io.Serializable;

/** A text row of the picks page. */
public class HotTextItem implements AdapterItem, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null until setDesc is called; the class adds no default.
     */
    private String desc;
    private String title;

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
