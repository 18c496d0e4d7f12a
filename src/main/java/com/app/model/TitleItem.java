/*
 * Adapter row whose text is fixed by the constructor, with no setter, and read back through
 * getStr.
 */
package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;

import java.io.Serializable;

/** A heading row of a list. */
public class TitleItem implements AdapterItem, Serializable {

    private static final long serialVersionUID = 1L;

    private String str;

    /** A heading row with its text. */
    public TitleItem(String str) {
        this.str = str;
    }

    public String getStr() {
        return str;
    }
}
