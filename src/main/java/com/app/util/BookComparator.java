/*
 * Compares two shelf books by the sort type fixed at construction; the constants 1 to 4 are the
 * types it knows. Text fields go through a collator for the Chinese locale, and times are compared
 * newest first.
 */
package com.app.util;

import com.app.model.Book2;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * Orders the bookshelf by the sort method the user picked: 1 by title, 2 by author (both in
 * Chinese collation order, so pinyin order for Chinese text), 3 newest download first, 4 most
 * recently read first. Any other method keeps the list order.
 */
public class BookComparator implements Comparator<Book2> {

    public static final int BY_TITLE = 1;
    public static final int BY_AUTHOR = 2;
    public static final int BY_DOWNLOAD_TIME = 3;
    public static final int BY_READ_TIME = 4;

    private final int sortType;
    private final Collator collator = Collator.getInstance(Locale.CHINA);

    public BookComparator(int sortType) {
        this.sortType = sortType;
    }

    @Override
    public int compare(Book2 a, Book2 b) {
        switch (sortType) {
            case BY_TITLE:
                return collator.compare(text(a.getBookTitle()), text(b.getBookTitle()));
            case BY_AUTHOR:
                return collator.compare(text(a.getBookAuthor()), text(b.getBookAuthor()));
            case BY_DOWNLOAD_TIME:
                // The arguments are swapped for descending order: download times a=100 and b=200
                // give Long.compare(200, 100) = 1, so a sorts after b.
                return Long.compare(b.getDownloadTime(), a.getDownloadTime());
            case BY_READ_TIME:
                return Long.compare(b.getLastReadTime(), a.getLastReadTime());
            default:
                return 0;
        }
    }

    private static String text(String value) {
        // Null titles or authors compare as "", and surrounding spaces are ignored, so " Abc" and
        // "Abc" tie.
        return value == null ? "" : value.trim();
    }
}
