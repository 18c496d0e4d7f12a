/*
 * Adapter row for one VIP card: a BookItem list, an id, a name, int layout and tag type and a long
 * remaining time. Layout and tag type are plain ints passed through unchanged; remaining time and
 * tag type have getters only, so they keep 0 unless the object is deserialized.
 */
package com.app.model;

import bookdetail.BookItem;

import com.core.sk.ui.adapter.AdapterItem;

import java.io.Serializable;
import java.util.List;

/** A VIP card of the VIP zone: its books, layout and time left. */
public class VipCard implements AdapterItem, Serializable {

    private static final long serialVersionUID = 1L;

    private List<BookItem> books;
    private String id;
    private int layout;
    private String name;
    private long residualTime;
    private int tagType;

    public List<BookItem> getBooks() {
        return books;
    }

    public void setBooks(List<BookItem> books) {
        this.books = books;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getLayout() {
        return layout;
    }

    public void setLayout(int layout) {
        this.layout = layout;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getResidualTime() {
        return residualTime;
    }

    public int getTagType() {
        return tagType;
    }
}
