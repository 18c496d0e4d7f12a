/*
 * Holds one page of book lists plus an end flag that tells the caller whether more pages follow.
 */
package com.app.model;

import java.io.Serializable;
import java.util.List;

/** A page of book lists (书单) and whether it was the last. */
public class BookSeries implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Fully qualified because this package has its own BookCategory, which would otherwise be
     * picked.
     */
    private List<bookdetail.BookCategory> seriess;
    private boolean end;

    public List<bookdetail.BookCategory> getSeriess() {
        return seriess;
    }

    public boolean isEnd() {
        return end;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }
}
