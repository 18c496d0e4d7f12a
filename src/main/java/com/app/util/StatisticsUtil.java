/*
 * A thin static facade: every event and lifecycle method passes its arguments unchanged to
 * Analytics, so all counting rules live there. The overloads differ only in whether a context or a
 * label comes with the event. The only logic of its own is the API level test.
 */
package com.app.util;

import android.content.Context;
import android.os.Build;

import java.util.Map;

/**
 * The statistics calls under the names the main and search screens use; each hands on to
 * {@link Analytics}.
 */
public final class StatisticsUtil {

    private StatisticsUtil() {
    }

    /** Counts the event with a label (see Analytics.onEvent). */
    public static void event(String event, Object label) {
        Analytics.onEvent(event, label);
    }

    /** Counts the event for the context's screen. */
    public static void event(Context ctx, String event) {
        Analytics.onEvent(ctx, event);
    }

    /**
     * Same call as event(Context, String); both names forward to the same Analytics method.
     */
    public static void onEvent(Context ctx, String event) {
        Analytics.onEvent(ctx, event);
    }

    public static void onEventWithMap(Context ctx, String event, Map<String, ?> attrs) {
        Analytics.onEvent(ctx, event, attrs);
    }

    public static void onResume(Context ctx) {
        Analytics.onResume(ctx);
    }

    public static void onPause(Context ctx) {
        Analytics.onPause(ctx);
    }

    /** True on Android 5 and later. */
    public static boolean isLollipopOrAbove() {
        // LOLLIPOP is API level 21.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
