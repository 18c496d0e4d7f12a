/*
 * Checked exception that can only be built without a message or cause.
 */
package app.error;

public class EmptyException extends Exception {
	public EmptyException() {
		super();
	}
}
