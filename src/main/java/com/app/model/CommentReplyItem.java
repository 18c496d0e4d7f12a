/*
 * Like CommentReply but with no id, and getFloorUser returns the field itself, so it can be null.
 */
package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;

import java.io.Serializable;

/** A reply in a discussion and whom it answers. */
public class CommentReplyItem implements AdapterItem, Serializable {

    private static final long serialVersionUID = 1L;

    private String content;
    /**
     * In milliseconds; there is no setter, so nothing in this class changes it.
     */
    private long dateMills;
    private UserItem floorUser;
    private UserItem user;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getDateMills() {
        return dateMills;
    }

    /**
     * Returns null when there is no floor user, unlike CommentReply.getFloorUser.
     */
    public UserItem getFloorUser() {
        return floorUser;
    }

    public UserItem getUser() {
        return user;
    }
}
