/*
 * BaseException subclass that must be created with a message; its error code stays the base
 * default.
 */
package app.error;

public class CodedSerialException extends BaseException{

	private static final long serialVersionUID = 1L;
	
	public CodedSerialException(String message) {
		super(message);
	}

}
