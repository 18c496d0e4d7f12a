/*
 * Serializable pair of a book id and a count, both kept as strings, filled either by the
 * two-argument constructor or by setters after the empty one.
 */
package com.app.model;

import java.io.Serializable;

public class UserNotesALLBookInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String bookID;
    /**
     * Held as a String, so any numeric use needs parsing by the caller.
     */
    private String num;

    public UserNotesALLBookInfo() {
    }

    public UserNotesALLBookInfo(String bookID, String num) {
        this.bookID = bookID;
        this.num = num;
    }

    public String getBookID() {
        return bookID;
    }

    public void setBookID(String bookID) {
        this.bookID = bookID;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
