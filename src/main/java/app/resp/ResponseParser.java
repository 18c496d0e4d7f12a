/*
 * Turns an OkHttp response into an object of a caller-given reflective type, using the Gson
 * instance GsonHolder provides. The parser keeps no state between calls, so one shared instance
 * serves every caller. Every call closes the response it was given.
 */
package app.resp;

import com.google.gson.JsonParseException;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;
import text.GsonHolder;

/**
 * Reads an OkHttp answer (the upload calls make their own multipart requests) into the type the
 * caller names, with the app's Gson.
 */
public class ResponseParser {

    private static final ResponseParser DEFAULT = new ResponseParser();

    public static ResponseParser getDefaultInstance() {
        return DEFAULT;
    }

    /**
     * The body parsed as type; null for a missing body. A failed HTTP status or a body that is
     * not that JSON throws, so the caller's task reports the failure.
     */
    public <T> T handResposne(Response response, Type type) throws IOException {
        // A null response gives null, and there is nothing to close.
        if (response == null) {
            return null;
        }
        // The finally closes the response on every path: success, null body, bad status and parse
        // failure.
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            ResponseBody body = response.body();
            if (body == null) {
                return null;
            }
            // string() reads the whole body into memory; a JSON literal null also comes back as
            // null.
            return GsonHolder.getGson().fromJson(body.string(), type);
        } catch (JsonParseException e) {
            // Wrapping the parse error means callers only ever have to handle IOException.
            throw new IOException(e);
        } finally {
            response.close();
        }
    }
}
