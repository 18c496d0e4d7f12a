/*
 * Checked exception with an optional message and no extra state.
 */
package app.error;

public class MessageException extends Exception {

	public MessageException() {
		super();
	}

	public MessageException(String message) {
		super(message);
	}

}
