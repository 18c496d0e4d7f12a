/*
 * Holds one chapter comment for a list row: its text, creation date as text, comment and chapter
 * ids, praise and reply counts, the writer, and a divider flag. Counts, text, ids and the flag can
 * be changed in place after a praise or reply; only the writer has no setter and stays as filled.
 */
package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;

import java.io.Serializable;

/** A comment on a chapter with its writer, praise and reply counts. */
public class ChapterDiscuss implements AdapterItem, Serializable {

    private static final long serialVersionUID = 1L;

    private String content;
    /**
     * Stored as given text with no parsing here, unlike BookPostItem, which can convert its time
     * to milliseconds.
     */
    private String createDate;
    private String id;
    /**
     * Spelled pariseNum, and so are its accessors; a rename must change the field, getter and
     * setter together.
     */
    private int pariseNum;
    private int replyNum;
    private UserItem user;
    /**
     * A view flag rather than comment data; it defaults to false until setShowDivider is called.
     */
    private boolean showDivider;
    /**
     * Settable so a comment can be tied to its chapter after it is built.
     */
    private String chapterId;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getPariseNum() {
        return pariseNum;
    }

    public void setPariseNum(int pariseNum) {
        this.pariseNum = pariseNum;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }

    public UserItem getUser() {
        return user;
    }

    public boolean isShowDivider() {
        return showDivider;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }
}
