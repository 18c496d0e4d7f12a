/*
 * Serializable splash-screen record: the images list holds the picture addresses and land holds a
 * MsgLandModel for the tap. Duration, weight and screenType are ints, while expire and fire are
 * strings left unparsed here.
 */
package com.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * A splash screen the server schedules: its pictures, how long it shows, when it expires, its
 * weight among the others and where a tap goes.
 */
public class ScreenInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private int duration;
    /**
     * Kept as the raw string; no parsing or date check happens in this class.
     */
    private String expire;
    private String fire;
    private String id;
    /**
     * Stored and returned as the same list object, not copied.
     */
    private List<String> images;
    private MsgLandModel land;
    private String name;
    private int screenType;
    /**
     * Unlike weight and screenType it has a setter, so other code can change it on the object.
     */
    private int tmpTotal;
    private int weight;
    private boolean advert;

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getExpire() {
        return expire;
    }

    public String getFire() {
        return fire;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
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

    public int getScreenType() {
        return screenType;
    }

    public int getTmpTotal() {
        return tmpTotal;
    }

    public void setTmpTotal(int tmpTotal) {
        this.tmpTotal = tmpTotal;
    }

    public int getWeight() {
        return weight;
    }

    public boolean isAdvert() {
        return advert;
    }
}
