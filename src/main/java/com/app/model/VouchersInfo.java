/*
 * A serializable list item for one of the user's coupons. The end date and status can be changed
 * after the item is built; the value cannot.
 */
package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;

import java.io.Serializable;

/** A coupon of the user: its value, status and end date. */
public class VouchersInfo implements AdapterItem, Serializable {

    /**
     * Fixed, so serialized instances stay readable across builds as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private int coupon;
    private long endDate;
    private int status;

    public int getCoupon() {
        return coupon;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
