/*
 * Funnels the many event method names into one onEvent, which turns the attributes into a string
 * map, logs it and passes it to MobclickAgent, catching anything the SDK throws. The other methods
 * are stateless checks: the login state through UserManager, screens started by class name, the
 * theme and its colours through ThemeManager, and system features by SDK_INT. isFirstUse is the
 * exception, since it writes a flag through UserManager, so its answer changes after its first
 * true.
 */
package com.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.Window;

import com.app.model.Book2;
import com.core.log.Logger;
import com.umeng.analytics.MobclickAgent;
import com.yq.base.SupperApplication;

import java.util.HashMap;
import java.util.Map;

import theme.ThemeManager;

/**
 * The app's analytics events, counted through Umeng (MobclickAgent) and logged, and the checks
 * the screens make before colouring bars or opening pages that need a login or recharge: what
 * the system supports (by its version), the night theme, the channel.
 */
public final class Analytics {

    private static final String TAG = "Analytics";
    /**
     * These screens are started by class name through setClassName, so this class needs no
     * compile-time reference to them.
     */
    private static final String LOGIN_ACTIVITY = "com.yq.activity.LoginActivityNew";
    private static final String RECHARGE_ACTIVITY = "com.yq.activity.R1Activity";

    private Analytics() {
    }

    // ------------------------------------------------------------------ events

    /** Counts the event. */
    public static void onEvent(String event) {
        // Uses the application instance as the context when the caller passes none.
        onEvent(SupperApplication.getInstance(), event, (Map<String, ?>) null);
    }

    /** Counts the event with a label (its value). */
    public static void onEvent(String event, Object label) {
        Map<String, String> map = new HashMap<>();
        // The label is stored under the event's own name. For example, onEvent("Login_Type",
        // "phone_true") sends {"Login_Type": "phone_true"}, and a null label becomes the text
        // "null".
        map.put(event, String.valueOf(label));
        onEvent(SupperApplication.getInstance(), event, map);
    }

    /** Counts the event for the context's screen. */
    public static void onEvent(Context ctx, String event) {
        onEvent(ctx, event, (Map<String, ?>) null);
    }

    /** Counts the event with its attributes. */
    public static void onEvent(Context ctx, String event, Map<String, ?> attrs) {
        Map<String, String> map = new HashMap<>();
        // Every value becomes its String.valueOf text, so numbers and nulls reach the SDK as
        // strings.
        if (attrs != null) {
            for (Map.Entry<String, ?> e : attrs.entrySet()) {
                map.put(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        Logger.d(TAG, "onEvent(),", event, ",", map);
        try {
            // An empty map, from null or empty attributes, is sent as a plain event without
            // attributes.
            if (map.isEmpty()) {
                MobclickAgent.onEvent(ctx, event);
            } else {
                MobclickAgent.onEvent(ctx, event, map);
            }
        } catch (Throwable t) {
            // The analytics SDK may not be set up (no key); the event is only logged then.
            Logger.w(TAG, "onEvent(),not sent: ", t.getMessage());
        }
    }

    /** Same as {@link #onEvent(String, Object)}; the name the main screens call. */
    public static void logEvent(String event, Object label) {
        onEvent(event, label);
    }

    /** Same as {@link #onEvent(Context, String, Map)}; the name the main screens call. */
    public static void logEvent(Context ctx, String event, Map<String, ?> attrs) {
        onEvent(ctx, event, attrs);
    }

    /** Same as {@link #onEvent(String, Object)}; the name the main screens call. */
    public static void record(String event, Object label) {
        onEvent(event, label);
    }

    /** Same as {@link #onEvent(String, Object)}; the name the main screens call. */
    public static void onEventValue(String event, Object label) {
        onEvent(event, label);
    }

    /** A screen is shown (session time). */
    public static void onResume(Context ctx) {
        try {
            MobclickAgent.onResume(ctx);
        } catch (Throwable t) {
            Logger.w(TAG, "onResume(),not sent: ", t.getMessage());
        }
    }

    /** A screen is hidden (session time). */
    public static void onPause(Context ctx) {
        try {
            MobclickAgent.onPause(ctx);
        } catch (Throwable t) {
            Logger.w(TAG, "onPause(),not sent: ", t.getMessage());
        }
    }

    /** How a book is named in event labels: "_title_id". */
    public static String getBookInfo(Book2 book) {
        // For example, title "A" and id "7" give "_A_7", ready to append to an event label; a null
        // book adds nothing.
        return book == null ? "" : "_" + book.getBookTitle() + "_" + book.getBookID();
    }

    /** Counts how the user signed in. */
    public static void recordLoginType(String loginType, boolean success) {
        // The outcome is joined to the type, so ("phone", false) is counted as "phone_false" under
        // Login_Type.
        onEvent("Login_Type", loginType + "_" + success);
    }

    // ------------------------------------------------------------------ pages that need a login or recharge

    /** True (and the login page is opened) when nobody is signed in with an account. */
    public static boolean checkNeedLogin(Activity act) {
        if (UserManager.isLogin()) {
            return false;
        }
        // A null activity still returns true, so the caller stops, but no page opens.
        if (act != null) {
            act.startActivity(new Intent().setClassName(act, LOGIN_ACTIVITY));
        }
        return true;
    }

    /** Like {@link #checkNeedLogin}, opening the login page for a result with {@code requestCode}. */
    public static boolean interceptStart(Activity act, int requestCode) {
        if (UserManager.isLogin()) {
            return false;
        }
        // Unlike checkNeedLogin, this uses act directly, so act must not be null.
        act.startActivityForResult(new Intent().setClassName(act, LOGIN_ACTIVITY), requestCode);
        return true;
    }

    /** True when the recharge page is part of this app. */
    public static boolean isRechargeIntentEnabled() {
        Context ctx = SupperApplication.getInstance();
        // resolveActivity gives null when no activity of that class is declared for this package,
        // so the answer follows the build's manifest.
        return ctx.getPackageManager().resolveActivity(new Intent().setClassName(ctx, RECHARGE_ACTIVITY), 0) != null;
    }

    /** The intent of the recharge page. */
    public static Intent createRechargeIntent(Activity act) {
        return new Intent().setClassName(act, RECHARGE_ACTIVITY);
    }

    /** Chapters can be bought one by one on their own page. */
    public static boolean isSingleBuyEnabled() {
        return true;
    }

    /**
     * True on the first start of the app until the shelf has asked: the shelf loads its data twice on
     * that start and makes its group of built-in books on the first true, so the answer is stored then.
     */
    public static boolean isFirstUse() {
        // On a first launch with nothing added yet, the first call stores the built-in flag and
        // returns true. The shelf's second load then gets false, and so does every later start.
        if (!UserManager.isFirstLaunch() || UserManager.isBuiltInBooksAdded()) {
            return false;
        }
        UserManager.setBuiltInBooksAdded();
        return true;
    }

    /** Hardware ids may not be read (Android 10 and later). */
    public static boolean isHardIdDisabled() {
        return Build.VERSION.SDK_INT >= 29;
    }

    /** True for the Huawei channel build. */
    public static boolean isHwChannel() {
        // Comparing from the literal side makes a null channel give false instead of an exception.
        return "hw".equalsIgnoreCase(SupperApplication.getChannel());
    }

    // ------------------------------------------------------------------ theme and system bars

    public static boolean isNightMode() {
        return ThemeManager.NIGHT.equals(ThemeManager.getInstance().getThemeName());
    }

    /** Whether the bars follow the theme (possible from Android 5). */
    public static boolean isEnabled() {
        return supportsStatusBarColor();
    }

    /** The colour of the top bar in the current theme. */
    public static int getThemeColor() {
        return isNightMode() ? Color.parseColor("#101418") : Color.parseColor("#F7F7F7");
    }

    /** The status bar colour in the current theme; dark text needs a light bar. */
    public static int getStatusBarColor(boolean lightContent) {
        if (isNightMode()) {
            return Color.parseColor("#101418");
        }
        // In the day theme, lightContent on Android 5 (no dark icons) gives the grey bar. On
        // Android 6 or later, or with lightContent false, it gives the light bar.
        return lightContent && !isLightStatusBar() ? Color.parseColor("#999999") : Color.parseColor("#F7F7F7");
    }

    public static void setStatusBarColor(Window window, int color) {
        // Window.setStatusBarColor exists only from Android 5, so older systems skip the call; a
        // null window is skipped too.
        if (window != null && supportsStatusBarColor()) {
            window.setStatusBarColor(color);
        }
    }

    /** The status bar can be coloured (Android 5 and later). */
    public static boolean supportsStatusBarColor() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /** Same as {@link #supportsStatusBarColor()}; the name the reader calls. */
    public static boolean isStatusBarColorSupported() {
        return supportsStatusBarColor();
    }

    /** Ripple backgrounds exist (Android 5 and later). */
    public static boolean supportsRipple() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /** Same as {@link #supportsRipple()}; the name the search screen calls. */
    public static boolean isRippleSupported() {
        return supportsRipple();
    }

    /** The status bar can be translucent (Android 4.4 and later). */
    public static boolean isTranslucentStatusBar() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /** Same as {@link #isTranslucentStatusBar()}; the name the main screen calls. */
    public static boolean isImmersive() {
        return isTranslucentStatusBar();
    }

    /** Same as {@link #isTranslucentStatusBar()}; the name the shelf calls. */
    public static boolean isStatusBarTranslucent() {
        return isTranslucentStatusBar();
    }

    /** The status bar can show dark icons (Android 6 and later). */
    public static boolean isLightStatusBar() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /** ViewTreeObserver.removeOnGlobalLayoutListener exists (Android 4.1 and later). */
    public static boolean supportsRemoveGlobalLayoutListener() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }
}
