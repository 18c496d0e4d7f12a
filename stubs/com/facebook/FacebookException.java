// Stand-in for the Facebook SDK's FacebookException: the error a Facebook operation reports.
package com.facebook;

/** An error reported by a Facebook operation. */
public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
