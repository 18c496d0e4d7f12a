/*
 * Concrete BaseException subclass with only the implicit constructor, so it has no message and the
 * default code.
 */
package app.error;

public class DefaultCodedException extends BaseException{

}
