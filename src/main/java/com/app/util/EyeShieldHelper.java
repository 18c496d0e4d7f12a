/*
 * Adds a full-screen translucent view to the window manager through the application context, so it
 * stays over other apps after the calling screen closes. The static view marks it as shown, which
 * makes later calls return at once. EyeTimer starts only after the view is added.
 */
package com.app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

/**
 * The eye shield: a warm, translucent layer laid over every app on screen to cut blue light. It
 * needs the "draw over other apps" permission; while it shows, {@link EyeTimer} counts its time.
 */
public class EyeShieldHelper {

    /** Translucent amber of the shield. */
    private static final int SHIELD_COLOR = 0x33FF9A00;

    /**
     * Set only after addView succeeds; non-null means the layer is on screen.
     */
    private static View shieldView;

    private EyeShieldHelper() {
    }

    /**
     * Shows the shield over the screen once; does nothing when it already shows or the overlay
     * permission is missing.
     */
    @SuppressWarnings("deprecation")
    public static synchronized void apply(Activity activity) {
        if (shieldView != null) {
            return;
        }
        Context app = activity.getApplicationContext();
        // Before Android 6 the overlay permission comes from the manifest at install and
        // canDrawOverlays does not exist, so only newer systems check it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(app)) {
            return;
        }
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // From Android 8 apps may add only TYPE_APPLICATION_OVERLAY windows; older systems take
        // TYPE_SYSTEM_OVERLAY. The window is neither focusable nor touchable, so keys and touches
        // pass through to whatever is below.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);
        View view = new View(app);
        view.setBackgroundColor(SHIELD_COLOR);
        wm.addView(view, params);
        shieldView = view;
        EyeTimer.start();
    }
}
