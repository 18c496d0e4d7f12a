/*
 * Forwards error logging to Logger.e, keeping the same tag and arguments.
 */
package com.core.log;

/**
 * The log under the name the reader uses; it writes through {@link Logger}.
 */
public final class LogUtil {
    private LogUtil() {
    }

    public static void e(String tag, Object... msg) {
        Logger.e(tag, msg);
    }
}
