/*
 * A serializable list item for one coupon record: its time, amount and source. Only the source can
 * be set here.
 */
package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;

import java.io.Serializable;

/** One use of a coupon: when, how much and where from. */
public class VouchersDetailInfo implements AdapterItem, Serializable {

    /**
     * Fixed, so instances serialized by one build still read back in another while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private long addTime;
    private int coupon;
    private String source;

    public long getAddTime() {
        return addTime;
    }

    public int getCoupon() {
        return coupon;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
