/*
 * Adapter row holding only the search text it was made for; the constructor sets it and the setter
 * can replace it later.
 */
package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;

import java.io.Serializable;

/** The row that shows every local match of a search text. */
public class SearchLenovoLookAllLocalItem implements AdapterItem, Serializable {

    private static final long serialVersionUID = 1L;

    private String name;

    /** The "look at all" row for a search text. */
    public SearchLenovoLookAllLocalItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
