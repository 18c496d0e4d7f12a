/*
 * A FileNotFoundException subtype, so code catching FileNotFoundException or IOException also
 * catches it; it only carries a message.
 */
package exception;

import java.io.FileNotFoundException;

/**
 * A book's file is missing from the device (moved, deleted or never copied) when it is opened.
 */
public class BookFileNotFoundException extends FileNotFoundException {
    private static final long serialVersionUID = 1L;

    public BookFileNotFoundException(String message) {
        super(message);
    }
}
