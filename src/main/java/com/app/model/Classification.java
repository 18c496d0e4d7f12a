/*
 * Holds just a heading name; implementing AdapterItem lets it be a row in the same adapter lists
 * as other AdapterItem types.
 */
package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;

import java.io.Serializable;

/** A heading of the preference cards. */
public class Classification implements AdapterItem, Serializable {

    private static final long serialVersionUID = 1L;

    private String name;

    /** A heading of the preference cards. */
    public Classification(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
