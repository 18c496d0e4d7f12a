/*
 * Serializable tag entry carrying a tag id and an icon string.
 */
package com.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FreeTagTab implements Serializable {

    private static final long serialVersionUID = 1L;

    private String tagId;

    /**
     * Gson reads this field from the JSON key "icon", or from "img" when that key is used instead,
     * and always writes it back as "icon".
     */
    @SerializedName(value = "icon", alternate = {"img"})
    private String icon;

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
