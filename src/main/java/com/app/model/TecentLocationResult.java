/*
 * Holds only the save time, as a string with get and set; nothing here parses it or checks its
 * format.
 */
package com.app.model;

import java.io.Serializable;

/** The location lookup the server config asks for, with when it was saved. */
public class TecentLocationResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private String saveTime;

    public String getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(String saveTime) {
        this.saveTime = saveTime;
    }
}
