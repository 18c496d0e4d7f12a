package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;

import java.io.Serializable;

/**
 * TODO
 */
public class DataLineItem implements AdapterItem, Serializable {

    private static final long serialVersionUID = 1L;

    private int imgId;
    private String title;
    private String titleDesc;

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

    public String getTitleDesc() {
        return titleDesc;
    }
}
