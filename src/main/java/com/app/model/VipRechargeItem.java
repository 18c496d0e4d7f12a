/*
 * Adapter row for a plan: a level name, day count, gold amount and two int prices, fixed by the
 * five-argument constructor, while the no-argument one leaves all at defaults. Only goldNum can
 * change afterwards.
 */
package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;

import java.io.Serializable;

/** A VIP plan: its id, days, gold and the price now and before. */
public class VipRechargeItem implements AdapterItem, Serializable {

    private static final long serialVersionUID = 1L;

    private int dayNum;
    private int goldNum;
    private String levelName;
    private int newPrice;
    private int oldPrice;

    /** A price as the VIP page shows it, in yuan. */
    public String getShowTextPrice(int price) {
        // Formats any int it is given, not just this plan's prices: 30 becomes "30元" and 0 becomes
        // "0元", with no decimals.
        return price + "元";
    }

    public VipRechargeItem() {
    }

    /** A VIP plan: its id, days, gold, price and original price. */
    public VipRechargeItem(String levelName, int dayNum, int goldNum, int newPrice, int oldPrice) {
        this.levelName = levelName;
        this.dayNum = dayNum;
        this.goldNum = goldNum;
        this.newPrice = newPrice;
        this.oldPrice = oldPrice;
    }

    public int getDayNum() {
        return dayNum;
    }

    public int getGoldNum() {
        return goldNum;
    }

    public void setGoldNum(int goldNum) {
        this.goldNum = goldNum;
    }

    public String getLevelName() {
        return levelName;
    }

    public int getNewPrice() {
        return newPrice;
    }

    public int getOldPrice() {
        return oldPrice;
    }
}
