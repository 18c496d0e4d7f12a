/*
 * Contract for turning an OkHttp Response into an object of a requested type.
 */
package app.http;

import java.lang.reflect.Type;

import okhttp3.Response;

public interface RespHandler {
    public <T> T parse(Response response, Type resultType, String url) throws Exception ;
}
