/*
 * Serializable result bean holding bean and coupon counts, an end date and an exchanged-coupon
 * count. Every field is set and read only through plain accessors, and nothing here relates coupon
 * to exchangedCoupon.
 */
package com.app.model;

import java.io.Serializable;

public class TimeExchangeCouponResult implements Serializable {
    private static final long serialVersionUID = 1L;

    private int bean;
    private int coupon;
    /**
     * Kept as text, so no date format is enforced or parsed here.
     */
    private String endDate;
    private int exchangedCoupon;

    public int getBean() {
        return bean;
    }

    public void setBean(int bean) {
        this.bean = bean;
    }

    public int getCoupon() {
        return coupon;
    }

    public void setCoupon(int coupon) {
        this.coupon = coupon;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getExchangedCoupon() {
        return exchangedCoupon;
    }

    public void setExchangedCoupon(int exchangedCoupon) {
        this.exchangedCoupon = exchangedCoupon;
    }
}
