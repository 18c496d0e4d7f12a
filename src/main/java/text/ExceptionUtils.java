/*
 * Renders a Throwable as text in two ways: the full printed stack trace, or a short
 * class-and-message line extended with the deepest cause. Both return an empty string for null.
 */
package text;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Turns exceptions into text for crash logs and error statistics.
 */
public class ExceptionUtils {

    private ExceptionUtils() {
    }

    /** The full stack trace, causes included, as printStackTrace would print it. */
    public static String getStackTrace(Throwable e) {
        if (e == null) {
            return "";
        }
        StringWriter out = new StringWriter();
        e.printStackTrace(new PrintWriter(out, true));
        return out.toString();
    }

    /**
     * A one-line description: the exception's class and message, followed by those of its root
     * cause when it has one, e.g. "IOException:timeout".
     */
    public static String getErrorMessage(Throwable e) {
        if (e == null) {
            return "";
        }
        String text = e.getClass().getSimpleName() + ":" + e.getMessage();
        Throwable root = e;
        // Walks to the deepest cause, and the self-reference test stops at a cause that points at
        // itself. For example, a RuntimeException wrapping IOException("timeout") gets
        // ",cause=IOException:timeout" appended.
        while (root.getCause() != null && root.getCause() != root) {
            root = root.getCause();
        }
        if (root != e) {
            text += ",cause=" + root.getClass().getSimpleName() + ":" + root.getMessage();
        }
        return text;
    }
}
