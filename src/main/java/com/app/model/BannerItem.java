/*
 * Serializable banner entry holding a poster image, a title, a landing model, a position and a
 * description, each with plain getters and setters. buildTJMap packs the icon into a string map.
 */
package com.app.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * banner图信息类
 */
public class BannerItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String icon;//海报图
    private String title;//标题
    /**
     * When set, this nested model must also be Serializable for the banner to serialize.
     */
    private MsgLandModel land; //响应
    private int bannerPosition;
    private String bannerDesc;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public MsgLandModel getLand() {
        return land;
    }

    public void setLand(MsgLandModel land) {
        this.land = land;
    }

    public int getBannerPosition() {
        return bannerPosition;
    }

    public void setBannerPosition(int bannerPosition) {
        this.bannerPosition = bannerPosition;
    }

    public String getBannerDesc() {
        return bannerDesc;
    }

    public void setBannerDesc(String bannerDesc) {
        this.bannerDesc = bannerDesc;
    }

    /**
     * Builds a new map on every call with the single key "url" mapped to icon. If icon is null the
     * value is null, which HashMap accepts.
     */
    public Map<String, String> buildTJMap() {
        Map<String, String> values = new HashMap<>();
        values.put("url", icon);
        return values;
    }
}
