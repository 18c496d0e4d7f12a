/*
 * Serializable promotion record: the picture address and intro text fill the shelf, and land holds
 * a MsgLandModel for the tap.
 */
package com.app.model;

import java.io.Serializable;

/** A promotion (活动) the shelf shows: picture, text and where a tap goes. */
public class HuoDongModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    /**
     * Has no setter here, so it is only read, and it is null unless filled by something other than
     * these methods.
     */
    private String imgUrl;
    private String intro;
    private MsgLandModel land;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public MsgLandModel getLand() {
        return land;
    }

    public void setLand(MsgLandModel land) {
        this.land = land;
    }
}
