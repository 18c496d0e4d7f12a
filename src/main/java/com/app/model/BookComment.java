package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;

import java.io.Serializable;

/** A comment of the book club with its writer, rank and counts. */
public class BookComment implements AdapterItem, Serializable {

    private static final long serialVersionUID = 1L;

    private String content;
    private long dateMills;
    private int rank;
    private int ranking;
    private String reply;
    private UserItem user;
    private int praiseCount;
    private int replyCount;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getDateMills() {
        return dateMills;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getRanking() {
        return ranking;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public UserItem getUser() {
        return user;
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
}
