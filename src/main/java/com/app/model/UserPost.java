package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;

import java.io.Serializable;

/** A post of a user in the book club. */
public class UserPost implements AdapterItem, Serializable {

    private static final long serialVersionUID = 1L;

    private long addTimeMills;
    private String intro;
    private int praiseCount;
    private int replyCount;
    private UserItem user;

    public long getAddTimeMills() {
        return addTimeMills;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public UserItem getUser() {
        return user;
    }
}
