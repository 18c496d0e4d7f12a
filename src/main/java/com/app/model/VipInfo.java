/*
 * Holds a user id and three long times; only lastUpdateTime has a setter, so callers can stamp the
 * fetch time while the other values have no setter here.
 */
package com.app.model;

import java.io.Serializable;

/**
 * The current account's VIP state as the server sends it; UserManager keeps it. A positive
 * vipFreeTime means VIP books read free.
 */
public class VipInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null until filled; nothing here checks that it matches the current account.
     */
    private String userID;
    /** VIP time left; above 0 while the VIP lasts. */
    private long vipFreeTime;
    /** When the VIP ends, in milliseconds. */
    private long vipEndTime;
    /** When this was fetched, in milliseconds, so a stale copy is fetched again. */
    private long lastUpdateTime;

    public String getUserID() {
        return userID;
    }

    public long getVipFreeTime() {
        return vipFreeTime;
    }

    public long getVipEndTime() {
        return vipEndTime;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
}
