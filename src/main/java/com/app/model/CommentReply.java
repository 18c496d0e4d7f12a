/*
 * Holds a reply's id, text, millisecond date, its writer and the floor user it answers.
 */
package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;

import java.io.Serializable;

/** A reply to a comment and whom it answers. */
public class CommentReply implements AdapterItem, Serializable {

    private static final long serialVersionUID = 1L;

    private String content;
    /**
     * A long timestamp, zero when unset.
     */
    private long date;
    private UserItem floorUser;
    private String id;
    private UserItem user;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    /** The user this reply answers; an empty user when it answers the comment itself. */
    public UserItem getFloorUser() {
        // Returns a fresh empty UserItem instead of null, so callers can read its fields without a
        // null check; each call builds a new one, so changes made to it are lost.
        if (floorUser == null) {
            return new UserItem();
        }
        return floorUser;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public UserItem getUser() {
        return user;
    }
}
