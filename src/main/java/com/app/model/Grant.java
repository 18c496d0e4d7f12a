/*
 * Serializable list entry pairing a user's ID, nickname and gold count with an optional icon URL
 * and intro, and implementing AdapterItem so it can be supplied wherever that type is expected.
 */
package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;

import java.io.Serializable;

public class Grant implements AdapterItem, Serializable {

    private static final long serialVersionUID = 1L;

    public Grant() {
    }

    /**
     * Fills only the three core fields; userIconUrl and userIntro stay null until their setters
     * run.
     */
    public Grant(String userID, String nickName, int goldNum) {
        this.userID = userID;
        this.nickName = nickName;
        this.goldNum = goldNum;
    }

    private String userID;

    private String nickName;

    /**
     * Plain int with no range check, so negative or zero counts are stored as given.
     */
    private int goldNum;

    private String userIconUrl;

    private String userIntro;

    /**
     * Static accessor that returns the fixed serialization version constant 1L.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getGoldNum() {
        return goldNum;
    }

    public void setGoldNum(int goldNum) {
        this.goldNum = goldNum;
    }

    public String getUserIconUrl() {
        return userIconUrl;
    }

    public void setUserIconUrl(String userIconUrl) {
        this.userIconUrl = userIconUrl;
    }

    public String getUserIntro() {
        return userIntro;
    }

    public void setUserIntro(String userIntro) {
        this.userIntro = userIntro;
    }


}
