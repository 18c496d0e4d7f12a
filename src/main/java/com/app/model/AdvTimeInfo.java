/*
 * Holds advert display state: a tip text, whether an advert still needs to be shown, and an
 * integer source type that starts at 0. It has only plain getters and setters.
 */
package com.app.model;

public class AdvTimeInfo{
    /**
     * 提示信息
     */
    private String tips;

    /**
     * 为true则需要显示广告，为false则不需要显示广告了
     */
    private boolean needShowAdv;

    /**
     * 从什么地方过来的
     */
    private int fromType = 0;

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public boolean isNeedShowAdv() {
        return needShowAdv;
    }

    public void setNeedShowAdv(boolean needShowAdv) {
        this.needShowAdv = needShowAdv;
    }

    public int getFromType() {
        return fromType;
    }

    /**
     * Any int is stored without checks, and 0 stays in place until this is called.
     */
    public void setFromType(int fromType) {
        this.fromType = fromType;
    }
}
