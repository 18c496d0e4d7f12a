/*
 * Carries one tag in a keyword search result: an id, a name, a SmallCategory, the books under the
 * tag and an integer bigTagType. It has only plain getters and setters and no logic, so callers
 * fill and read every field themselves.
 */
package com.app.model;

import bookdetail.BookItem;

import java.io.Serializable;
import java.util.List;

public class KeyWordSearchTagRst implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private SmallCategory cats;
    private List<BookItem> books;
    /**
     * A primitive, so it reads 0 until set.
     */
    private int   bigTagType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public SmallCategory getCats() {
        return cats;
    }

    public void setCats(SmallCategory cats) {
        this.cats = cats;
    }

    public List<BookItem> getBooks() {
        return books;
    }

    public void setBooks(List<BookItem> books) {
        this.books = books;
    }

    public int getBigTagType() {
        return bigTagType;
    }

    public void setBigTagType(int bigTagType) {
        this.bigTagType = bigTagType;
    }
}
