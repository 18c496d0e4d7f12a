/*
 * Maps one row of the _UpdateProgressParam table through ORMLite, holding progress values for a
 * book (chapter, position within the chapter, total percentage and last-read date) together with
 * book details and a user id. Rows are keyed by sid, not by the book id, so several rows may share
 * one book. The book-detail fields are public and can be assigned directly, while the progress
 * fields are private and reached only through accessors.
 */
package com.app.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "_UpdateProgressParam")
public class UpdateProgressParam {
    /**
     * Public fields such as this one bypass the setters entirely, yet ORMLite reads and writes
     * them through their annotations just like the private ones.
     */
    @DatabaseField(columnName = "bookAuthor")
    public String bookAuthor;
    @DatabaseField(columnName = "bookCoverURL")
    public String bookCoverURL;
    @DatabaseField(columnName = "bookScore")
    public int bookScore;
    @DatabaseField(columnName = "bookSize")
    public long bookSize;
    @DatabaseField(columnName = "bookTitle")
    public String bookTitle;
    /**
     * The Java name bookid maps to the column book_id, so queries built on this column must use
     * the column name.
     */
    @DatabaseField(columnName = "book_id")
    private String bookid;
    @DatabaseField(columnName = "chapter")
    private int chapter;
    @DatabaseField(columnName = "ebookURL")
    public String ebookURL;
    @DatabaseField(columnName = "lastReadDate")
    private String lastReadDate;
    @DatabaseField(columnName = "perInChapter")
    private float perInChapter;
    /**
     * Primary key of the table. Neither constructor assigns it, so it stays null until setSid is
     * called.
     */
    @DatabaseField(columnName = "sid", id = true)
    private String sid;
    @DatabaseField(columnName = "totalPercent")
    private float totalPercent;
    @DatabaseField(columnName = "user_id")
    private String userId;

    public String getBookid() {
        return this.bookid;
    }

    public void setBookid(String bookid) {
        this.bookid = bookid;
    }

    public int getChapter() {
        return this.chapter;
    }

    public void setChapter(int chapter) {
        this.chapter = chapter;
    }

    public float getPerInChapter() {
        return this.perInChapter;
    }

    public void setPerInChapter(float perInChapter) {
        this.perInChapter = perInChapter;
    }

    public float getTotalPercent() {
        return this.totalPercent;
    }

    public void setTotalPercent(float totalPercent) {
        this.totalPercent = totalPercent;
    }

    public String getLastReadDate() {
        return this.lastReadDate;
    }

    public void setLastReadDate(String lastReadDate) {
        this.lastReadDate = lastReadDate;
    }

    /**
     * ORMLite builds rows through this no-argument constructor and then fills each annotated field
     * from its column.
     */
    public UpdateProgressParam() {
    }

    /**
     * Sets only the five progress values, so sid, userId and the book details keep their defaults
     * (null strings, zero numbers). For example, new UpdateProgressParam(id, 3, 0.5f, 12.0f, date)
     * has bookSize 0 and sid null.
     */
    public UpdateProgressParam(String bookid, int chapter, float perInChapter, float totalPercent, String lastReadDate) {
        this.bookid = bookid;
        this.chapter = chapter;
        this.perInChapter = perInChapter;
        this.totalPercent = totalPercent;
        this.lastReadDate = lastReadDate;
    }

    public String getBookTitle() {
        return this.bookTitle;
    }

    public void setBookTitle(String bookTitle) {
        this.bookTitle = bookTitle;
    }

    public String getBookAuthor() {
        return this.bookAuthor;
    }

    public void setBookAuthor(String bookAuthor) {
        this.bookAuthor = bookAuthor;
    }

    public String getBookCoverURL() {
        return this.bookCoverURL;
    }

    public void setBookCoverURL(String bookCoverURL) {
        this.bookCoverURL = bookCoverURL;
    }

    public long getBookSize() {
        return this.bookSize;
    }

    public void setBookSize(long bookSize) {
        this.bookSize = bookSize;
    }

    public int getBookScore() {
        return this.bookScore;
    }

    public void setBookScore(int bookScore) {
        this.bookScore = bookScore;
    }

    public String getEbookURL() {
        return this.ebookURL;
    }

    public void setEbookURL(String ebookURL) {
        this.ebookURL = ebookURL;
    }

    public String getSid() {
        return this.sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
