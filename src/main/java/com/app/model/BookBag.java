/*
 * Holds one bag's display data: a string id and title, the number of books, a list of cover
 * strings, and two coin prices. Only count, id and title have setters, so covers and both coin
 * values can be filled only from outside the public methods, for example by Java deserialization.
 */
package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;

import java.io.Serializable;
import java.util.List;

/**
 * A book bag (书包) of the picks page: its books' covers, how many, and its price before and now.
 */
public class BookBag implements AdapterItem, Serializable {

    /**
     * Fixed so saved bags stay readable while the fields stay the same; changing it makes older
     * serialized bags fail to load.
     */
    private static final long serialVersionUID = 1L;

    private int bookCount;
    private List<String> covers;
    /**
     * Zero when unset, like any int field, so zero can't tell a free bag from a missing price.
     */
    private int currentCoin;
    private String id;
    private int originalCoin;
    private String title;

    public int getBookCount() {
        return bookCount;
    }

    public void setBookCount(int bookCount) {
        this.bookCount = bookCount;
    }

    public List<String> getCovers() {
        return covers;
    }

    public int getCurrentCoin() {
        return currentCoin;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getOriginalCoin() {
        return originalCoin;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
