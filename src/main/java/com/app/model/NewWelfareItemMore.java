/*
 * Serializable "more" entry holding a title, a description and an icon string, all through plain
 * accessors.
 */
package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;

import java.io.Serializable;

/** The "more" entry of the newcomer welfare page. */
public class NewWelfareItemMore implements AdapterItem, Serializable {

    private static final long serialVersionUID = 1L;

    private String desc;
    /**
     * An icon reference as a string; nothing here checks its form.
     */
    private String icon;
    private String title;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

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
