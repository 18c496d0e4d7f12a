/*
 * Serializable adapter item for a small category: identity and display strings plus a set of
 * display flags. Each flag starts as false and changes only through its setter. Nothing ties the
 * flags together, so combinations such as both picture flags being true are allowed.
 */
package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;

import java.io.Serializable;

/**
 * 小分类
 */
public class SmallCategory implements AdapterItem,Serializable{
    /**
     * A fixed version ID lets serialized forms stay readable as long as the fields remain
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    private String id;
    private String name;
    /**
     * The image reference is stored exactly as given; nothing here loads or checks it.
     */
    private String img;
    private boolean isSinglePicture=false;
    private boolean isPicture=false;
    private boolean isVip=false;
    private boolean isNull=false;
    private boolean isHot=false;
    private boolean isCartoon=false;
    /**
     * Held separately from name and never derived from it.
     */
    private String channelName;
    private boolean hideBaseLine=false;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public boolean isVip() {
        return isVip;
    }

    /**
     * Boolean setters drop the is prefix, so JavaBean-style tools see property names such as vip,
     * hot and cartoon.
     */
    public void setVip(boolean vip) {
        isVip = vip;
    }

    public boolean isNull() {
        return isNull;
    }

    public void setNull(boolean aNull) {
        isNull = aNull;
    }

    public boolean isHot() {
        return isHot;
    }

    public void setHot(boolean hot) {
        isHot = hot;
    }

    public boolean isCartoon() {
        return isCartoon;
    }

    public void setCartoon(boolean cartoon) {
        isCartoon = cartoon;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public boolean isHideBaseLine() {
        return hideBaseLine;
    }

    public boolean isSinglePicture() {
        return isSinglePicture;
    }

    public void setSinglePicture(boolean singlePicture) {
        isSinglePicture = singlePicture;
    }

    public boolean isPicture() {
        return isPicture;
    }

    public void setPicture(boolean picture) {
        isPicture = picture;
    }

    public void setHideBaseLine(boolean hideBaseLine) {
        this.hideBaseLine = hideBaseLine;
    }
}
