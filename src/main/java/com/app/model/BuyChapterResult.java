/*
 * Serializable result of buying a chapter. It carries two coin and coupon count pairs, a chapter
 * id, optional chapter text and a list of Cartoon images. It has no logic beyond getters and
 * setters.
 */
package com.app.model;

import java.io.Serializable;
import java.util.List;

public class BuyChapterResult implements Serializable {

    /**
     * Fixed at 1, so serialized forms stay compatible while the field layout is unchanged.
     */
    private static final long serialVersionUID = 1L;

    private int coin;
    private int coupon;
    /**
     * 当有章节内容时，返回章节内容
     */
    private String content;

    /**
     * Identifies which chapter the counts, content and images refer to.
     */
    private String chapterId;

    private int buyCoin;
    private int buyCoupon;

    /**
     * Stays null until setImgs is called, so readers must handle a missing list.
     */
    private List<Cartoon> imgs;

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public int getBuyCoin() {
        return buyCoin;
    }

    public void setBuyCoin(int buyCoin) {
        this.buyCoin = buyCoin;
    }

    public int getBuyCoupon() {
        return buyCoupon;
    }

    public void setBuyCoupon(int buyCoupon) {
        this.buyCoupon = buyCoupon;
    }

    public List<Cartoon> getImgs() {
        return imgs;
    }

    /**
     * Keeps the given list reference as is, so later changes to that list show through getImgs.
     */
    public void setImgs(List<Cartoon> imgs) {
        this.imgs = imgs;
    }
}
