package app.error;

/**
 * Checked exception whose only constructor leaves the message null.
 */
public class PlainException extends Exception {
	public PlainException() {
		super();
	}
}
