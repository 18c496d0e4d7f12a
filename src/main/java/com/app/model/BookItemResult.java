/*
 * Wraps one page of BookItem results with an end flag that tells the caller whether to ask for
 * another page.
 */
package com.app.model;

import bookdetail.BookItem;

import java.io.Serializable;
import java.util.List;

/** A page of books and whether it was the last. */
public class BookItemResult implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null until setBooks runs or the field is filled; the getter returns this same list, not a
     * copy.
     */
    private List<BookItem> books;
    private boolean end;

    public List<BookItem> getBooks() {
        return books;
    }

    public void setBooks(List<BookItem> books) {
        this.books = books;
    }

    public boolean isEnd() {
        return end;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }
}
