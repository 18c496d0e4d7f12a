/*
 * Shared HTTP vocabulary: two enums that request code can switch on for the method and the
 * parameter encoding, plus a null-tolerant close for cleanup paths.
 */
package text;

import java.io.Closeable;

/**
 * Names shared by the HTTP code: the request method, how a request's parameters travel, and a
 * quiet close for the streams the download code opens.
 */
public class HttpUtil {

    /** The HTTP method a request goes out with. */
    public enum HttpMethod {
        GET, POST
    }

    /** How a request's parameters are sent: as a form ({@code text}) or as JSON bytes. */
    public enum ParamSendType {
        text, byteArray
    }

    /** Closes a stream and ignores any error, so a finally block never throws. */
    public static void closeFileOutPutStream(Closeable stream) {
        // Null is accepted so a finally block can pass a stream that was never opened.
        if (stream == null) {
            return;
        }
        try {
            stream.close();
        } catch (Exception e) {
            // nothing left to do with a stream that fails to close
        }
    }
}
