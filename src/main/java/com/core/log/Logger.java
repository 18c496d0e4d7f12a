/*
 * Each level splits its arguments into text and an optional throwable and hands both to
 * android.util.Log; debug is just another name for d.
 */
package com.core.log;

import android.util.Log;

/**
 * The app's log: each call writes one line to logcat under the given tag. Extra arguments are
 * appended to the message; a Throwable among them is logged with its stack trace.
 */
public final class Logger {
    private Logger() {
    }

    public static void e(String tag, Object... msg) {
        Log.e(tag, text(msg), error(msg));
    }

    public static void w(String tag, Object... msg) {
        Log.w(tag, text(msg), error(msg));
    }

    public static void i(String tag, Object... msg) {
        Log.i(tag, text(msg), error(msg));
    }

    public static void d(String tag, Object... msg) {
        Log.d(tag, text(msg), error(msg));
    }

    public static void debug(String tag, Object... msg) {
        d(tag, msg);
    }

    private static String text(Object[] msg) {
        StringBuilder sb = new StringBuilder();
        for (Object o : msg) {
            // Non-throwables are joined with no separator: e("T", "id=", 5, ex) logs "id=5" with
            // the stack trace of ex, and null arguments appear as "null".
            if (!(o instanceof Throwable)) {
                sb.append(o);
            }
        }
        return sb.toString();
    }

    private static Throwable error(Object[] msg) {
        // Only the first throwable is attached; later ones are dropped from both the text and the
        // trace.
        for (Object o : msg) {
            if (o instanceof Throwable) {
                return (Throwable) o;
            }
        }
        // With no throwable, Log gets null and prints the message alone.
        return null;
    }
}
