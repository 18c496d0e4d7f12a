/*
 * Serializable pair of integer balances, coin and coupon, each zero until set.
 */
package com.app.model;

import java.io.Serializable;

public class UserAssets implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Returns a literal equal to serialVersionUID rather than reading that field.
     */
    public static long getSerialVersionUID() {
        return 1L;
    }

    private int coin;
    private int coupon;

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getCoupon() {
        return coupon;
    }

    public void setCoupon(int coupon) {
        this.coupon = coupon;
    }
}
