/*
 * Holds a book id and title as strings, both null until set; implementing AdapterItem lets it be a
 * row in the adapter lists.
 */
package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;

import java.io.Serializable;

/** A book the search page offers by name (default words, hot searches): its id and title. */
public class BookInfo implements AdapterItem, Serializable {

    private static final long serialVersionUID = 1L;

    private String bookId;
    private String title;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
