/*
 * Built only through getInstance; from, adType, id and network are fixed, and the clicked entity
 * can be attached afterwards.
 */
package com.yq.adt.impl;

import com.yq.adt.Adv_Type;

/**
 * An ad was clicked. from tells where the click came from; adType is the ad's kind (-1 a video,
 * 1 one that opens nothing in the app); data is the clicked ad's own entity.
 */
public class ClickModel extends AdModel {
    private final int from;
    private final int adType;
    /**
     * Null unless setData was called.
     */
    private Object data;

    private ClickModel(int from, int adType, String adId, Adv_Type advType) {
        super(adId, advType);
        this.from = from;
        this.adType = adType;
    }

    public static ClickModel getInstance(int from, int adType, String adId, Adv_Type advType) {
        return new ClickModel(from, adType, adId, advType);
    }

    public int getFrom() {
        return from;
    }

    public int getAdType() {
        return adType;
    }

    public Object getData() {
        return data;
    }

    /**
     * Returns this so it chains after getInstance, as in getInstance(...).setData(entity).
     */
    public ClickModel setData(Object data) {
        this.data = data;
        return this;
    }
}
