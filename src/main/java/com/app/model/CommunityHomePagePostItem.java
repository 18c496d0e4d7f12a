package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;

import java.io.Serializable;

/**
 * TODO
 */
public class CommunityHomePagePostItem implements AdapterItem, Serializable {

    private static final long serialVersionUID = 1L;

    private String img;
    private MsgLandModel land;
    private String name;
    private int resId;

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
