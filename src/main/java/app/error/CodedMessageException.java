/*
 * BaseException subclass that must be created with a message; its error code is the base default.
 */
package app.error;

public class CodedMessageException extends BaseException{

	private static final long serialVersionUID = 1L;
	
	public CodedMessageException(String message) {
		super(message);
	}

}
