/*
 * Groups BookCommentItem children under one timestamp, using AdapterGroup with Void as the extra
 * group data, so a group carries nothing beyond its day.
 */
package com.app.model;

import com.core.sk.ui.adapter.AdapterGroup;

import java.io.Serializable;

/** The user's comments (or replies) of one day, under that day's header in "my comments". */
public class BookCommentGroup extends AdapterGroup<BookCommentItem, Void> implements Serializable {

    private static final long serialVersionUID = 1L;

    /** A moment of the day, in milliseconds. */
    private final long date;

    public BookCommentGroup(long date) {
        this.date = date;
    }

    public long getDate() {
        return date;
    }
}
