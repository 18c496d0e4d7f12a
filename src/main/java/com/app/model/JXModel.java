/*
 * Serializable picks-page payload with only getters, so its two parts are filled by something
 * other than these methods.
 */
package com.app.model;

import java.io.Serializable;
import java.util.List;

/** The picks page: today's recommended books and the tag cards. */
public class JXModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Returned as stored, not copied.
     */
    private List<BookTagInfo> bookTags;
    private TodayRecommendBooks recommendBooks;

    public List<BookTagInfo> getBookTags() {
        return bookTags;
    }

    public TodayRecommendBooks getRecommendBooks() {
        return recommendBooks;
    }
}
