/*
 * Holds one page of BookPostItem entries plus an end flag for paging.
 */
package com.app.model;

import java.io.Serializable;
import java.util.List;

/** A page of book club posts and whether it was the last. */
public class BookPost implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<BookPostItem> posts;
    /**
     * The posts list has no setter, so only this flag can be changed through the class's methods;
     * it defaults to false.
     */
    private boolean isEnd;

    public List<BookPostItem> getPosts() {
        return posts;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public void setEnd(boolean end) {
        this.isEnd = end;
    }
}
