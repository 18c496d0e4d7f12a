/*
 * Holds a list of BookInfo entries; the setter replaces the list and the getter returns it as
 * stored, null until set.
 */
package com.app.model;

import java.io.Serializable;
import java.util.List;

/** The words the search box suggests before the user types. */
public class SearchDefaultResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<BookInfo> items;

    public List<BookInfo> getItems() {
        return items;
    }

    public void setItems(List<BookInfo> items) {
        this.items = items;
    }
}
