/*
 * Abstract checked exception that carries an ErrorCode with its message; every instance keeps
 * ErrorCode.CODE_NORMAL, since the field is private and never reassigned.
 */
package app.error;

abstract public class BaseException extends Exception {
	private static final long serialVersionUID = 1L;
	private ErrorCode errCode = ErrorCode.CODE_NORMAL;
	
	public BaseException() {
		
	}

	public BaseException(String message) {
		super(message);
	}

	public ErrorCode getErrCode() {
		return errCode;
	}
	
}
