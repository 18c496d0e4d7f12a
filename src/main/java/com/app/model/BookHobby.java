/*
 * Pairs an int ID with a display name; both can be changed through setters after construction.
 */
package com.app.model;

import java.io.Serializable;

/** A reader hobby (男频, 女频 ...) with its id. */
public class BookHobby implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Capitalized to match getID and setID; renaming the field changes its serialized form and
     * breaks older saved objects.
     */
    private int ID;
    private String name;

    /** A hobby with its id and name (男频, 女频 ...). */
    public BookHobby(int ID, String name) {
        this.ID = ID;
        this.name = name;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
