/*
 * Holds one prize record as plain get/set properties: a numeric id, a user id, a nickname and the
 * prize name. It implements AdapterItem and Serializable. The fixed serialVersionUID keeps
 * serialized copies compatible while the fields stay unchanged.
 */
package com.app.model;

import java.io.Serializable;

import com.core.sk.ui.adapter.AdapterItem;

public class Prize implements AdapterItem, Serializable {
    private static final long serialVersionUID = 1L;
    private int ID;
    private String userID;
    private String nickName;
    private String prizeName;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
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

    public String getPrizeName() {
        return prizeName;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }
}
