/*
 * Serializable mutable bean for purchase details, read and written only through plain accessors.
 * It never compares payNum with buyCount and never applies discount, so a caller can set any
 * combination of values, including a payNum below buyCount.
 */
package com.app.model;

import java.io.Serializable;

public class TempPayInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private int payNum;//本次要购买的份数
    private int buyCount;//后台要求必须购买的份数
    /**
     * Stored as a float with no range check, so whatever value a caller sets is kept as is.
     */
    private float discount;//活动的折扣
    private String fetchDesc;//说明还差几次可以领取

    public int getPayNum() {
        return payNum;
    }

    public void setPayNum(int payNum) {
        this.payNum = payNum;
    }

    public int getBuyCount() {
        return buyCount;
    }

    public void setBuyCount(int buyCount) {
        this.buyCount = buyCount;
    }

    public float getDiscount() {
        return discount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public String getFetchDesc() {
        return fetchDesc;
    }

    public void setFetchDesc(String fetchDesc) {
        this.fetchDesc = fetchDesc;
    }
}
