/*
 * Serializable status-and-message pair with plain accessors; status starts at 0 and message at
 * null until they are set.
 */
package com.app.model;

import java.io.Serializable;

/** A server answer with a status and a message. */
public class ResultCodeData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String message;
    /**
     * An int, unlike Result's string status.
     */
    private int status;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
