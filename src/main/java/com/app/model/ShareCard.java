/*
 * Adapter row pairing an int image id with a label; both have getters and setters and start at 0
 * and null.
 */
package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;

import java.io.Serializable;

/** A way to share (an icon and its text). */
public class ShareCard implements AdapterItem, Serializable {

    private static final long serialVersionUID = 1L;

    private int imgId;
    private String text;

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
