/*
 * Checked exception that always requires a message and adds nothing else.
 */
package app.error;

public class MessageOnlyException extends Exception {

	public MessageOnlyException(String message) {
		super(message);
	}

}
