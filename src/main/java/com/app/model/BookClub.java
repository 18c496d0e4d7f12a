/*
 * Describes a book entry as a serializable AdapterItem holding an id, description, title, cover
 * URL, a count and a cartoon flag. Each is held in a plain field behind a getter and setter.
 */
package com.app.model;

import java.io.Serializable;

import com.core.sk.ui.adapter.AdapterItem;

public class BookClub implements AdapterItem, Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Field names start with capitals, so setters assign them without this., since the parameter
     * names differ in case.
     */
    private String BookId;
    private String BookDesc;
    private String BookTitle;
    private String BookCoverURL;
    private int Count;
    /**
     * Neither constructor sets this flag, so it stays false until setCartoon is called.
     */
    private boolean isCartoon;

    /**
     * Leaves every field at its default: null strings, count 0, cartoon false.
     */
    public BookClub() {
    }

    /**
     * Fills five fields from the arguments in the order id, description, title, cover URL, count.
     */
    public BookClub(String bookId, String bookDesc, String bookTitle,
                    String bookCoverURL, int count) {
        super();
        BookId = bookId;
        BookDesc = bookDesc;
        BookTitle = bookTitle;
        BookCoverURL = bookCoverURL;
        Count = count;
    }

    public String getBookId() {
        return BookId;
    }

    public void setBookId(String bookId) {
        BookId = bookId;
    }

    public String getBookDesc() {
        return BookDesc;
    }

    public void setBookDesc(String bookDesc) {
        BookDesc = bookDesc;
    }

    public String getBookTitle() {
        return BookTitle;
    }

    public void setBookTitle(String bookTitle) {
        BookTitle = bookTitle;
    }

    public String getBookCoverURL() {
        return BookCoverURL;
    }

    public void setBookCoverURL(String bookCoverURL) {
        BookCoverURL = bookCoverURL;
    }

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }

    /**
     * The isCartoon and setCartoon pair exposes a bean property named cartoon.
     */
    public boolean isCartoon() {
        return isCartoon;
    }

    public void setCartoon(boolean cartoon) {
        isCartoon = cartoon;
    }
}
