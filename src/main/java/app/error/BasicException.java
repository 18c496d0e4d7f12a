/*
 * Checked exception with an optional message that adds no state of its own.
 */
package app.error;

public class BasicException extends Exception{
    public BasicException() {
        super();
    }

    public BasicException(String message) {
        super(message);
    }
}
