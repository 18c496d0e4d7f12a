/*
 * Wraps a list of BookTag2 tags; the setter replaces the list and the getter returns it as stored,
 * null until set.
 */
package com.app.model;

import java.io.Serializable;
import java.util.List;

/** The server's answer with the book-list tags. */
public class TagResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<BookTag2> tags;

    public List<BookTag2> getTags() {
        return tags;
    }

    public void setTags(List<BookTag2> tags) {
        this.tags = tags;
    }
}
