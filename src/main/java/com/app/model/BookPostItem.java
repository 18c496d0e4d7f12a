/*
 * Describes a club post: its intro text, post id, praise and reply counts, the writer as a
 * UserItem, and the add time kept as text. getAddTimeMills turns that text into milliseconds
 * through DateUtils, using the pattern the server text is expected to follow.
 */
package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;

import java.io.Serializable;

import text.DateUtils;

/** A post of the book club with its writer and counts. */
public class BookPostItem implements AdapterItem, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Kept as the server's text; getAddTimeMills parses it again on every call instead of caching
     * a number.
     */
    private String addTime;
    private String intro;
    private String postId;
    private int praiseCount;
    private int replyCount;
    private UserItem user;

    public String getAddTime() {
        return addTime;
    }

    /** The time of addTime, sent as "yyyy-MM-dd HH:mm:ss", in milliseconds. */
    public long getAddTimeMills() {
        // The pattern given here must match the stored text exactly for the conversion to succeed.
        return DateUtils.getMillonsByDateStr(addTime, "yyyy-MM-dd HH:mm:ss");
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getPostId() {
        return postId;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    /**
     * The praise and reply counts have setters so they can be changed in place, unlike postId,
     * addTime and user.
     */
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
