/*
 * Groups category sources and the search source under one serializable type; the KeyWords field is
 * the very Search.KeyWords constant.
 */
package af.loading;

import java.io.Serializable;

/**
 * A book list the store loads by a condition: a kind of category, or a keyword search. The
 * request sends name() as the source.
 */
public interface BookListSourceB extends Serializable {

    /** A search by the keyword the caller passes. */
    BookListSourceB KeyWords = Search.KeyWords;

    /**
     * Each nested enum meets this through its own name(), so Category.VIP gives VIP.
     */
    String name();

    /** Lists of one category: the VIP zone's or a small category's. */
    enum Category implements BookListSourceB {
        VIP, SMALL_CATEGORY
    }

    /** Lists found by text. */
    enum Search implements BookListSourceB {
        KeyWords
    }
}
