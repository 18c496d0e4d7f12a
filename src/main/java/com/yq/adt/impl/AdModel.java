/*
 * Base of the report objects: each subclass passes adId and network to this constructor, and a
 * null network becomes Adv_Type.none, so getAdvType and toFullMsg never meet a null.
 */
package com.yq.adt.impl;

import com.yq.adt.Adv_Type;

/**
 * What every ad callback reports: the placement's ad id and who served it.
 */
public abstract class AdModel {
    protected final String adId;
    protected final Adv_Type advType;

    protected AdModel(String adId, Adv_Type advType) {
        this.adId = adId;
        this.advType = advType == null ? Adv_Type.none : advType;
    }

    public String getAdId() {
        return adId;
    }

    /** The serving network's name, as Adv_Type.valueOf reads it back. */
    public String getAdvType() {
        return advType.name();
    }

    public Adv_Type getAdv_Type() {
        return advType;
    }

    /** One line for the log. */
    public String toFullMsg() {
        // Uses the runtime subclass name, e.g. ClickModel{adId=...,advType=tt}.
        return getClass().getSimpleName() + "{adId=" + adId + ",advType=" + advType.name() + "}";
    }
}
