/*
 * Describes a tag card: its id and name, the Book list shown in it, an int layout code and an int
 * tagDataSource. Every field has a getter and a setter, so a card can be built or altered in code
 * as well as filled from data.
 */
package com.app.model;

import java.io.Serializable;
import java.util.List;

/** A tag card of the picks page with its books and layout. */
public class BookTagInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The getter returns this same list, so changes made through it alter the card.
     */
    private List<Book> books;
    private String id;
    /**
     * An int code, zero when unset; this class doesn't check its range.
     */
    private int layout;
    private String name;
    private int tagDataSource;

    public List<Book> getBooks() {
        return books;
    }

    public void setBooks(List<Book> books) {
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

    public int getTagDataSource() {
        return tagDataSource;
    }

    public void setTagDataSource(int tagDataSource) {
        this.tagDataSource = tagDataSource;
    }
}
