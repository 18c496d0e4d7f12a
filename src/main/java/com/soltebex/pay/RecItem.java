/*
 * A serializable value for one tier. The constructor fixes the product id, the price, the coins
 * and the coupons. vipCount and discount are only read in this class and start at 0. The label is
 * the one field that can change after construction.
 */
package com.soltebex.pay;

import java.io.Serializable;

/**
 * One recharge tier: the store product id, its price in yuan, the coins and coupons it gives, the
 * VIP days it adds, an optional discount (percent of the price paid, 1..99) and a label such as
 * "首充".
 */
public class RecItem implements Serializable {
    private String productId;
    private float money;
    private int coin;
    private int coupon;
    private int vipCount;
    private int discount;
    private String saveMoneyLabel;

    public RecItem(String productId, float money, int coin, int coupon) {
        this.productId = productId;
        this.money = money;
        this.coin = coin;
        this.coupon = coupon;
    }

    public String getProductId() {
        return productId;
    }

    public float getMoney() {
        return money;
    }

    public int getCoin() {
        return coin;
    }

    public int getCoupon() {
        return coupon;
    }

    public int getVipCount() {
        return vipCount;
    }

    public int getDiscount() {
        return discount;
    }

    /** A discount counts only between 1 and 99 percent of the price. */
    public boolean hasDiscount() {
        // 0 means no discount and 100 would be the full price, so both are excluded. A discount of
        // 85 means the buyer pays 85 percent of the price.
        return discount > 0 && discount < 100;
    }

    /** The price as shown: "15元", "8.5元". */
    public String getShowPriceText() {
        // Float's text form always has at least one decimal, so a whole price ends in ".0" and
        // that ending is cut off. A fractional price keeps Float's shortest form, so 9.9 stays
        // "9.9". Prices of ten million or more print in E-notation and keep it.
        String s = String.valueOf(money);
        if (s.endsWith(".0")) {
            s = s.substring(0, s.length() - 2);
        }
        return s + "元";
    }

    public String getSaveMoneyLabel() {
        return saveMoneyLabel;
    }

    public void setSaveMoneyLabel(String saveMoneyLabel) {
        this.saveMoneyLabel = saveMoneyLabel;
    }
}
