/*
 * Wraps the list of library channels; the list has no setter and stays null until filled from
 * outside.
 */
package com.app.model;

import java.io.Serializable;
import java.util.List;

/** The server's answer with the library's channels. */
public class BookStackCategoryResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<BookCategory> bookStackCategories;

    public List<BookCategory> getBookStackCategories() {
        return bookStackCategories;
    }
}
