/*
 * Concrete BaseException subclass adding only constructors, so its error code stays the base
 * default.
 */
package app.error;

public class CodedException extends BaseException{

	private static final long serialVersionUID = 1L;
	
	public CodedException() {
		
	}

	public CodedException(String message) {
		super(message);
	}

}
