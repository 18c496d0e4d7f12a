/*
 * Turns an OkHttp Response into an instance of the given Type; failures propagate as exceptions.
 */
package app.resp;

import java.lang.reflect.Type;

import okhttp3.Response;

public interface ResponseConverter {
	public <T> T handResposne(Response response,Type t) throws Exception;
}
