/*
 * Generic envelope with getters only, so its three fields are filled by something other than these
 * methods; the caller chooses the payload type T.
 */
package com.app.model;

/**
 * The answer envelope of the older endpoints: a string status ("1" means success), the server's
 * message and the payload under "returnJSON".
 */
public class Result<T> {

    private String status;
    private String message;
    private T returnJSON;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getReturnJSON() {
        return returnJSON;
    }
}
