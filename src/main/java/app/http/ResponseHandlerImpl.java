/*
 * Turns an OkHttp response into a typed result. It returns null when the type is missing or void,
 * the response is null or the body is absent. A 200 response yields the raw body text for String,
 * or else a Gson-decoded object read from the body's character stream. Any other status throws
 * with the code and url. On the 200 path the reader and body are closed in a finally block, and
 * close failures are printed, not thrown.
 */
package app.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

import text.GsonHolder;

public class ResponseHandlerImpl implements RespHandler {
    /**
     * Shared instance; the class keeps no fields, so one object serves every caller.
     */
    public static final RespHandler INSTANCE = new ResponseHandlerImpl();

    @Override
    public <T> T parse(Response response, Type resultType, String url) throws Exception {
        if (resultType == null
                || response == null
                || resultType == void.class) return null;

        ResponseBody body = response.body();
        if (body == null) return null;

        int respCode = response.code();
        // Only an exact 200 counts as success, so 201 or 204 reach the exception branch.
        if (respCode == 200) {
            T resultModel = null;
            Reader reader = null;
            InputStream inputStream = null;
            try {
                if (resultType == String.class) {
                    // Unchecked cast, correct only because this branch runs just when the
                    // requested type is String.
                    resultModel = (T) body.string();
                } else {
                    reader = body.charStream();
                    resultModel = GsonHolder.getGson().fromJson(reader, resultType);
                }
                return resultModel;
            } finally {
                closeReader(reader);
                closeInputStream(inputStream);
                try {
                    // Closing the body releases the response's connection resources.
                    body.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else throw new Exception("respCode=" + respCode + ",url=" + url);
    }

    private void closeInputStream(InputStream inputStream) {
        if (inputStream == null) return;
        try {
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void closeReader(Reader reader) {
        if (reader == null) return;
        try {
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
