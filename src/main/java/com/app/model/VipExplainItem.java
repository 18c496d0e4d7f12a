/*
 * Adapter row holding a title, a description and an int image id, each with a getter and setter
 * and no checks; new instances start with nulls and 0.
 */
package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;

import java.io.Serializable;

/** A VIP privilege with its icon and text. */
public class VipExplainItem implements AdapterItem, Serializable {

    private static final long serialVersionUID = 1L;

    private String desc;
    private int imgId;
    private String title;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
