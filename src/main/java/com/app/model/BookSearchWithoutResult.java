/*
 * Adds nothing to BookItemResult; it gives the same books-and-end shape its own type.
 */
package com.app.model;

/** The books offered when a search finds nothing, one page of them (a {@link BookItemResult}). */
public class BookSearchWithoutResult extends BookItemResult {

    private static final long serialVersionUID = 1L;
}
