/*
 * Adapter row with a single name field, read and written through its getter and setter, null until
 * set.
 */
package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;

import java.io.Serializable;

/** A section title of the picks page. */
public class Title implements AdapterItem, Serializable {

    private static final long serialVersionUID = 1L;

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
