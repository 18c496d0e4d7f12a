/*
 * Serializable picker entry pairing a device picture's id, name and file path with the check flag
 * the picker toggles.
 */
package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;

import java.io.Serializable;

/** A picture on the device the picture picker lists. */
public class Image implements AdapterItem, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A boxed Long, so unlike a primitive it can be null when no id is known.
     */
    private Long imgId;
    private String name;
    private String path;
    /**
     * Selection state kept in the row itself; false until setCheck is called.
     */
    private boolean check;

    public Long getImgId() {
        return imgId;
    }

    public void setImgId(Long imgId) {
        this.imgId = imgId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
