/*
 * Wraps one int amount awarded by a sign-in, readable and settable.
 */
package com.app.model;

import java.io.Serializable;

/** A coupon the daily or repaired sign-in gives. */
public class Coupon implements Serializable {

    private static final long serialVersionUID = 1L;

    /** The vouchers (代金券) the sign-in earned; the server sends it as "coupon". */
    private int coupon;

    /**
     * Zero when the value is absent, as for any int field.
     */
    public int getCoupon() {
        return coupon;
    }

    public void setCoupon(int coupon) {
        this.coupon = coupon;
    }
}
