/*
 * Reads scale factors from the context's DisplayMetrics: dp uses density, while sp goes through
 * TypedValue so font scale applies, and both add 0.5 before truncating in order to round. It also
 * fetches the default Display and looks up the platform status bar dimension by name.
 */
package text;

import android.content.Context;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

/**
 * Converts dp and sp sizes written in code to pixels for the current screen, and gives the
 * display and status bar height that layouts are sized against.
 */
public class DensityUtil {

    private DensityUtil() {
    }

    /** Pixels for the given dp, rounded to the nearest pixel. */
    public static int dip2px(Context context, float dp) {
        // For example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, truncated to 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Pixels for the given sp, so text sizes follow the user's font scale. */
    public static int sp2px(Context context, float sp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    /** The default display of the window manager. */
    public static Display getDisplay(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay();
    }

    /**
     * Height of the system status bar from the platform's status_bar_height dimension, or 0 when
     * the platform does not define it.
     */
    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when no such resource exists, which the test turns into a height
        // of 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
