/*
 * Holds a row's image id, title and description, set together by the constructor; image and title
 * can be changed later, the description can't.
 */
package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;

import java.io.Serializable;

/** A way of importing books in the data-line screen: icon, title and text. */
public class DataLineItem implements AdapterItem, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * An int image id passed in by the caller; there is no check that it is valid.
     */
    private int imgId;
    private String title;
    private String titleDesc;

    public DataLineItem(int imgId, String title, String titleDesc) {
        this.imgId = imgId;
        this.title = title;
        this.titleDesc = titleDesc;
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

    public String getTitleDesc() {
        return titleDesc;
    }
}
