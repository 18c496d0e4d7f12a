/*
 * Holds a name, an int data source and a BookTagInfo, all final and fixed by the constructor;
 * getters expose the name and the source.
 */
package com.app.model;

import java.io.Serializable;

/** A tag card of the picks page before its books are loaded: its name, source and layout. */
public class TempCard implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String name;
    private final int tagDataSource;
    private final BookTagInfo info;

    public TempCard(String name, int tagDataSource, BookTagInfo info) {
        this.name = name;
        this.tagDataSource = tagDataSource;
        this.info = info;
    }

    public String getName() {
        return name;
    }

    public int getTagDataSource() {
        return tagDataSource;
    }
}
