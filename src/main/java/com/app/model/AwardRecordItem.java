/*
 * Plain data holder for one award record: four string fields read and written through getters and
 * setters with no validation, so each stays null until set. It can be shown as an adapter list
 * item and can be serialized.
 */
package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;

import java.io.Serializable;

/**
 * 获奖记录
 */
public class AwardRecordItem implements AdapterItem,Serializable {
    private static final long serialVersionUID = 1L;
    private String giftIcon;//礼包图片
    private String giftName;//礼包名
    private String nickName;//昵称
    /**
     * Kept as text; no date format is parsed or checked here.
     */
    private String awardTime;//获奖时间

    public String getGiftIcon() {
        return giftIcon;
    }

    public void setGiftIcon(String giftIcon) {
        this.giftIcon = giftIcon;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAwardTime() {
        return awardTime;
    }

    public void setAwardTime(String awardTime) {
        this.awardTime = awardTime;
    }
}
