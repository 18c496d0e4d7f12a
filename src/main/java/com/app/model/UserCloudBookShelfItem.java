/*
 * Serializable adapter item pairing a Book2 with its reading progress as a float and its last read
 * time kept as a string.
 */
package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;

import java.io.Serializable;

public class UserCloudBookShelfItem implements AdapterItem, Serializable {



    private static final long serialVersionUID = 1L;
    private Book2 book;
    private float totalPercent;
    private String lastReadTime;

    /**
     * Leaves book and lastReadTime null and totalPercent 0 until the setters are called.
     */
    public UserCloudBookShelfItem() {
    }

    /**
     * Stores the arguments as passed, with no null check on the references and no range check on
     * totalPercent.
     */
    public UserCloudBookShelfItem(Book2 book, float totalPercent, String lastReadTime) {
        this.book = book;
        this.totalPercent = totalPercent;
        this.lastReadTime = lastReadTime;
    }

    public Book2 getBook() {
        return book;
    }

    public void setBook(Book2 book) {
        this.book = book;
    }

    public float getTotalPercent() {
        return totalPercent;
    }

    public void setTotalPercent(float totalPercent) {
        this.totalPercent = totalPercent;
    }

    public String getLastReadTime() {
        return lastReadTime;
    }

    public void setLastReadTime(String lastReadTime) {
        this.lastReadTime = lastReadTime;
    }
}
