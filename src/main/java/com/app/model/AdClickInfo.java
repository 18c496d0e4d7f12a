/*
 * Carries one ad click as a serializable value. The four-argument constructor fixes the time, ad
 * id, channel and type, and those four have only getters afterwards. bookId and extraMap are added
 * later through setters that return this, so the calls chain, as in new AdClickInfo(t, id, chn,
 * type).setBookId(b). The no-argument constructor leaves every field at null or zero.
 */
package com.app.model;

import java.io.Serializable;
import java.util.Map;

/** The ad click that brought the user to the app (ad id, channel, time), reported once. */
public class AdClickInfo implements Serializable {

    /**
     * Fixed, so serialized copies still read back after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    private String activeChn;
    private long activeTime;
    private int activeType;
    private String adId;
    private String bookId;
    private Map<String,String> extraMap;

    public AdClickInfo() {
    }

    /** An ad click that opened the app: when, which ad, which channel, and how it came. */
    public AdClickInfo(long activeTime, String adId, String activeChn, int activeType) {
        this.activeTime = activeTime;
        this.adId = adId;
        this.activeChn = activeChn;
        this.activeType = activeType;
    }

    public String getActiveChn() {
        return activeChn;
    }

    public long getActiveTime() {
        return activeTime;
    }

    public int getActiveType() {
        return activeType;
    }

    public String getAdId() {
        return adId;
    }

    public String getBookId() {
        return bookId;
    }

    public AdClickInfo setBookId(String bookId) {
        this.bookId = bookId;
        return this;
    }

    public Map<String,String> getExtraMap() {
        return extraMap;
    }

    /**
     * Stores the caller's map itself, not a copy, so later changes the caller makes to that map
     * show here.
     */
    public AdClickInfo setExtraMap(Map<String,String> extraMap) {
        this.extraMap = extraMap;
        return this;
    }
}
