package app.error;

/**
 * Checked exception whose only constructor requires a message.
 */
public class TextException extends Exception {
	public TextException(String message) {
		super(message);
	}
}
