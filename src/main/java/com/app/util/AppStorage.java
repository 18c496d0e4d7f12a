/*
 * Answers whether a book is read free with ads by asking PathUtil for the mark in the book's
 * folder, and keeps no state of its own.
 */
package com.app.util;

/**
 * The reader's question about a book's storage marks, under the name the reader asks it; the
 * marks live in the book's folder (see {@link PathUtil}).
 */
public final class AppStorage {
    private AppStorage() {
    }

    /** True when the book is read free with ads (its folder's ".advert" mark). */
    public static boolean isFreeReadWithAd(String bookId) {
        return PathUtil.isAdvertBook(bookId);
    }
}
