/*
 * Holds an entry's name, image address, landing and local resource id. Entries from data fill img
 * and land, while the two-argument constructor fills only name and resId, leaving img and land
 * null.
 */
package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;

import java.io.Serializable;

/** A navigation entry or topic of the community home page. */
public class CommunityHomePagePostItem implements AdapterItem, Serializable {

    private static final long serialVersionUID = 1L;

    private String img;
    private MsgLandModel land;
    private String name;
    /**
     * Zero unless the two-argument constructor set it; there is no setter.
     */
    private int resId;

    /** Gson builds the server's entries through this one. */
    public CommunityHomePagePostItem() {
    }

    /** An entry with a local icon, such as 查看更多. */
    public CommunityHomePagePostItem(String name, int resId) {
        this.name = name;
        this.resId = resId;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public MsgLandModel getLand() {
        return land;
    }

    public void setLand(MsgLandModel land) {
        this.land = land;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getResId() {
        return resId;
    }
}
