/*
 * Checked exception with an optional message and no extra state.
 */
package app.error;

public class DetailException extends Exception {

	public DetailException() {
		super();
	}

	public DetailException(String message) {
		super(message);
	}

}
