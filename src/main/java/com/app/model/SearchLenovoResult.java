/*
 * Groups suggestion lists by kind: authors, categories and tags as SearchLenovoItem rows, book
 * titles as plain strings. Only books and tag can be replaced through setters; authors and
 * category are read-only from here. Each getter returns the list itself, null when never set.
 */
package com.app.model;

import java.io.Serializable;
import java.util.List;

/** The suggestions for a search text: titles, authors, categories and tags. */
public class SearchLenovoResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<SearchLenovoItem> authors;
    private List<String> books;
    private List<SearchLenovoItem> category;
    private List<SearchLenovoItem> tag;

    public List<SearchLenovoItem> getAuthors() {
        return authors;
    }

    public List<String> getBooks() {
        return books;
    }

    public void setBooks(List<String> books) {
        this.books = books;
    }

    public List<SearchLenovoItem> getCategory() {
        return category;
    }

    public List<SearchLenovoItem> getTag() {
        return tag;
    }

    public void setTag(List<SearchLenovoItem> tag) {
        this.tag = tag;
    }
}
