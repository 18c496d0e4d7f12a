/*
 * Checks the top activity's window for either of two ways of hiding the status bar: the window's
 * full-screen flag or the decor view's system-UI flag. With no top activity or no window, the
 * answer is false.
 */
package com.app.util;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/**
 * Screen state of the activity in front.
 */
public class ScreenUtil {

    private ScreenUtil() {
    }

    /**
     * True when the front activity hides the status bar (full-screen window flag or system UI
     * flag), so layouts need no room for it.
     */
    @SuppressWarnings("deprecation")
    public static boolean isStatusBarHidden() {
        Activity top = ActivityLifecycleManager.getInstance().getTopActivity();
        if (top == null || top.getWindow() == null) {
            return false;
        }
        // The window flag is tested first. When it is clear, the decor view's visibility bits
        // decide the result.
        if ((top.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0) {
            return true;
        }
        return (top.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0;
    }
}
