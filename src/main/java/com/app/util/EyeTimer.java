/*
 * Adds up the shield's shown time from start/stop pairs on the elapsed-realtime clock, which
 * counts deep sleep and ignores changes to the wall clock.
 */
package com.app.util;

import android.os.SystemClock;

/**
 * Measures how long the eye shield has been shown in this run of the app, for the usage
 * statistic sent when the main screen closes.
 */
public class EyeTimer {

    /**
     * -1 means not timing; any other value is the clock reading taken at the running start.
     */
    private static long startedAt = -1;
    private static long usedMillis = 0;

    private EyeTimer() {
    }

    /** Starts timing, unless it is timing already. */
    public static synchronized void start() {
        if (startedAt < 0) {
            startedAt = SystemClock.elapsedRealtime();
        }
    }

    /** Stops timing and adds the time since start to the used time. */
    public static synchronized void stop() {
        if (startedAt >= 0) {
            usedMillis += SystemClock.elapsedRealtime() - startedAt;
            startedAt = -1;
        }
    }

    /** Whole seconds the shield was shown, running time included. */
    public static synchronized long getUsedTime() {
        long total = usedMillis;
        if (startedAt >= 0) {
            total += SystemClock.elapsedRealtime() - startedAt;
        }
        // Integer division drops the remainder: a start at 10000 ms and a stop at 25500 ms give
        // 15500 ms, reported as 15.
        return total / 1000;
    }
}
