/*
 * Holds a tag's string id and name, both settable and null until set.
 */
package com.app.model;

import java.io.Serializable;

/** A tag of the book lists (书单 tags). */
public class BookTag2 implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
