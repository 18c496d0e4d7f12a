/*
 * Checked exception with an optional message and no further fields.
 */
package app.error;

public class GeneralException extends Exception {
	private static final long serialVersionUID = 1L;

	public GeneralException() {
		super();
	}

	public GeneralException(String message) {
		super(message);
	}
}
