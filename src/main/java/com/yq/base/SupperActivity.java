/*
 * Subclasses get the statistics trail through static helpers that write it into the Intent that
 * opens the next screen and read it back with the getters. The trail holds the from-address, a
 * ">"-joined page history capped at ten, the opener's JSON parameters, the SF source and any
 * landing extras. The static forms take an Intent or Activity, so fragments and other code can use
 * them without an instance. The dialog helpers wrap ChoiceDialog or a plain AlertDialog and report
 * the answer through callbacks carrying a Bundle. The shelf and deep-link helpers reach the rest
 * of the app only through UserManager, SupperApplication and the application's default message
 * sender.
 */
package com.yq.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.model.DeepLinkRecord;
import com.app.model.LandModel;
import com.app.model.UserInfo;
import com.app.util.Analytics;
import com.app.util.SkinThemeUtil;
import com.app.util.UserManager;
import com.core.log.AppInfo;
import com.core.log.BaseActivity;
import com.core.log.BaseApplication;
import com.core.log.BaseEvent;
import com.core.log.LoadCallback;
import com.yq.service.SettingService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import app.dialog.DialogHelper;
import app.stat.SF;
import dialog.ChoiceDialog;

/**
 * The base of the app's screens (on {@link BaseActivity}): the app-wide helpers they share. It
 * carries the statistics trail from screen to screen (the page a screen was opened from, the
 * pages before it, the source code "sf" and the landing extras), the user checks, the app's
 * dialogs and the small views of the top bar.
 */
public abstract class SupperActivity extends BaseActivity {

    /** Intent extra: the page this screen was opened from. */
    public static final String KEY_FROM_ADDRESS = "_s_from_m_address_e_";
    /** Intent extra: the pages visited before, oldest first, joined by {@link #PAGE_SEPARATOR}. */
    public static final String KEY_FROM_PAGE_HISTORY = "KEY_FROM_PAGE_HISTORY";
    /** Intent extra: the parameters (JSON) of the page this screen was opened from. */
    public static final String KEY_FROM_URL_PARAMS = "KEY_FROM_URL_PARAMS";
    /** Intent extra: the source (SF) of the screen. */
    public static final String KEY_SF = "KEY_SF";
    /** Intent extra: a Serializable the opener hands to the screen. */
    public static final String KEY_SERIALIZABLE_DATA = "KEY_SERIALIZABLE_DATA";
    /**
     * Used both to split and to join the history. String.split takes it as a regex, in which ">"
     * is literal, and a page name that itself contains ">" comes back as two pages.
     */
    private static final String PAGE_SEPARATOR = ">";
    /** The bind-phone screen, named so that this base does not depend on the screens. */
    private static final String BIND_MOBILE_ACTIVITY = "com.yq.activity.BindMobileActivity";
    /** The page history keeps at most this many pages. */
    private static final int MAX_PAGE_HISTORY = 10;

    /** Inflater of the screen, made on first use (loadInflater). */
    protected LayoutInflater inflater;

    protected void loadInflater() {
        // Made lazily, so screens that never inflate by hand never create one; later calls reuse
        // it.
        if (inflater == null) {
            inflater = LayoutInflater.from(this);
        }
    }

    protected Context getContext() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // keepPortrait and getStatusBarColor are read here, during onCreate, so an override must
        // not depend on fields the subclass sets later in its own onCreate.
        if (keepPortrait()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // setStatusBarColor exists only from Lollipop (API 21), so older devices keep the theme
        // colour. Since 0 means "keep", a fully transparent colour cannot be asked for this way.
        if (getStatusBarColor() != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getStatusBarColor());
        }
    }

    /** Whether the screen stays upright; a screen that turns with the device answers false. */
    protected boolean keepPortrait() {
        return true;
    }

    /** The colour of the status bar on this screen; 0 keeps the theme's. */
    protected int getStatusBarColor() {
        return 0;
    }

    /** The view of the given id in the screen's layout. */
    @SuppressWarnings("unchecked")
    protected <V extends View> V find(int id) {
        // The cast is unchecked. A wrong type surfaces as a ClassCastException where the result is
        // assigned, and an unknown id gives null.
        return (V) findViewById(id);
    }

    // ------------------------------------------------------------------ user

    /** True when nobody or only a temporary user is signed in. */
    public boolean isTempUser() {
        // Having no signed-in user counts as temporary, so callers can gate actions on this one
        // check.
        UserInfo user = UserManager.getCurrentUser();
        return user == null || user.isTempUser();
    }

    // ------------------------------------------------------------------ statistics trail

    /** The page this screen was opened from. */
    public String getParentPage() {
        return getParentPage(getIntent());
    }

    public static String getParentPage(Intent intent) {
        // A null intent, or one without the extra, gives null.
        return intent == null ? null : intent.getStringExtra(KEY_FROM_ADDRESS);
    }

    /** The parameters of this page for statistics; none unless a screen has some. */
    public Map<String, Object> getCurPageParams() {
        return null;
    }

    /** The trail this screen was opened with (from address, page history, page parameters). */
    public Map<String, String> getPageHistoryMap() {
        return getPageHistoryMap(getIntent());
    }

    public static Map<String, String> getPageHistoryMap(Intent intent) {
        // A new map is made on every call, and only the keys the intent actually has are put in. A
        // screen opened without a trail gets an empty map, never null.
        Map<String, String> map = new HashMap<>();
        if (intent == null) {
            return map;
        }
        for (String key : new String[]{KEY_FROM_ADDRESS, KEY_FROM_PAGE_HISTORY, KEY_FROM_URL_PARAMS}) {
            String value = intent.getStringExtra(key);
            if (value != null) {
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * The pages of the intent's history with {@code page} (the intent's own from-address when
     * page is null) added at the end; the oldest drop off past ten.
     */
    public static ArrayList<String> getPageHistory_append(Intent intent, String page) {
        ArrayList<String> pages = new ArrayList<>();
        String history = intent == null ? null : intent.getStringExtra(KEY_FROM_PAGE_HISTORY);
        if (history != null && history.length() > 0) {
            // Example: history "Home>Shelf" with page "Detail" gives [Home, Shelf, Detail]. The
            // length check keeps an empty history string from adding one empty page.
            pages.addAll(Arrays.asList(history.split(PAGE_SEPARATOR)));
        }
        // Only when no page is given is the intent's own from-address used, so a null page appends
        // the page the intent itself came from.
        if (page == null && intent != null) {
            page = intent.getStringExtra(KEY_FROM_ADDRESS);
        }
        // An empty or still-null page is not added, and the stored history is returned unchanged.
        if (page != null && page.length() > 0) {
            pages.add(page);
        }
        // Trims from the front until ten remain. With ten pages stored and one appended, the
        // oldest is dropped and the most recent path is kept.
        while (pages.size() > MAX_PAGE_HISTORY) {
            pages.remove(0);
        }
        return pages;
    }

    /** The same history as one string, the pages joined by ">". */
    public static String getPageHistory_append_to_str(Intent intent, String page) {
        StringBuilder sb = new StringBuilder();
        for (String p : getPageHistory_append(intent, page)) {
            // The separator goes only between pages, so [Home, Shelf] becomes "Home>Shelf" and an
            // empty list gives an empty string.
            if (sb.length() > 0) {
                sb.append(PAGE_SEPARATOR);
            }
            sb.append(p);
        }
        return sb.toString();
    }

    /** Marks {@code intent} as opened from {@code fromPage} and carries the opener's trail on. */
    public static void putFromAddressAndPageListToIntent(Intent intent, String fromPage, Intent oldIntent) {
        // oldIntent is the opener's own intent, and its history plus fromPage becomes the new
        // history. Example: opener history "Home" with fromPage "Shelf" gives from-address "Shelf"
        // and history "Home>Shelf". With a null fromPage, the opener's from-address is appended to
        // the history, while the from-address extra is stored as null.
        intent.putExtra(KEY_FROM_ADDRESS, fromPage);
        intent.putExtra(KEY_FROM_PAGE_HISTORY, getPageHistory_append_to_str(oldIntent, fromPage));
    }

    /** Puts the from-address and page into a trail map (as the landing extras carry it). */
    public static void putPageHistoryMap(Map<String, String> map, String page) {
        if (map != null) {
            map.put(KEY_FROM_ADDRESS, page);
            // No intent is passed, so the history restarts with just this page. Page "Shelf" gives
            // history "Shelf", and a null page gives an empty string.
            map.put(KEY_FROM_PAGE_HISTORY, getPageHistory_append_to_str(null, page));
        }
    }

    /** Hands the parameters (JSON) of the opening page to the screen. */
    public static void putPageParamsToIntent(Intent intent, String json) {
        // A null json leaves any parameters already on the intent in place.
        if (json != null) {
            intent.putExtra(KEY_FROM_URL_PARAMS, json);
        }
    }

    /** Hands the source to the screen. */
    public static void putSfToIntent(SF sf, Intent intent) {
        // Note the argument order, with the source first. A null source or intent does nothing.
        if (sf != null && intent != null) {
            intent.putExtra(KEY_SF, sf);
        }
    }

    /** The source this screen was opened with, or null. */
    public SF getSfByIntent() {
        Serializable sf = getIntent() == null ? null : getIntent().getSerializableExtra(KEY_SF);
        // The instanceof check turns a missing extra, or one of another type, into null rather
        // than a ClassCastException.
        return sf instanceof SF ? (SF) sf : null;
    }

    /** Copies the landing's extras (its trail) into the intent that opens its screen. */
    public static void putLandToIntent(LandModel land, Intent intent) {
        // A missing landing, intent or extras map leaves the intent unchanged.
        if (land == null || intent == null || land.getTempIntentData() == null) {
            return;
        }
        for (Map.Entry<String, String> e : land.getTempIntentData().entrySet()) {
            // Each entry is put as a String extra and replaces one of the same key already on the
            // intent, so the landing's trail overrides a trail set before.
            intent.putExtra(e.getKey(), e.getValue());
        }
    }

    /** Hands an object to the screen the intent opens (see getSerializableData). */
    public static void setSerializableData(Intent intent, Serializable data) {
        intent.putExtra(KEY_SERIALIZABLE_DATA, data);
    }

    /** The object the opener handed over with setSerializableData. */
    public Serializable getSerializableData() {
        return getIntent() == null ? null : getIntent().getSerializableExtra(KEY_SERIALIZABLE_DATA);
    }

    /** Counts a click in the analytics under {@code key}, with {@code who} as its value. */
    protected void umengClickTj(String key, String who) {
        // The key serves both as the event id and as the map key. umengPvTj builds exactly the
        // same event, so clicks and page views differ only by the key the caller passes.
        HashMap<String, String> map = new HashMap<>();
        map.put(key, who);
        Analytics.onEvent(this, key, map);
    }

    /** Counts a page view in the analytics under {@code key}, with {@code who} as its value. */
    protected void umengPvTj(String key, String who) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, who);
        Analytics.onEvent(this, key, map);
    }

    // ------------------------------------------------------------------ top bar views

    /** An image for the top bar. */
    public static ImageView getTopImageView(Activity ctx, int imgResourceId) {
        ImageView iv = new ImageView(ctx);
        iv.setImageResource(imgResourceId);
        // Sizes are in dp, turned into pixels: a 48dp square with 12dp padding leaves 24dp for the
        // image. The layout params are LinearLayout ones, which only a LinearLayout parent reads
        // as such.
        int pad = dip(ctx, 12);
        iv.setPadding(pad, pad, pad, pad);
        iv.setLayoutParams(new LinearLayout.LayoutParams(dip(ctx, 48), dip(ctx, 48)));
        return iv;
    }

    /** An image for the top bar with 10dp padding. */
    public static ImageView getTopDp10ImageView(Activity ctx, int imgResourceId) {
        ImageView iv = getTopImageView(ctx, imgResourceId);
        // Keeps the 48dp size from getTopImageView but replaces its padding with 10dp, leaving
        // 28dp for the image.
        int pad = dip(ctx, 10);
        iv.setPadding(pad, pad, pad, pad);
        return iv;
    }

    private static int dip(Context ctx, float dp) {
        // Rounds to the nearest pixel. At density 1.5, 12dp is 18 px and 48dp is 72 px.
        return Math.round(dp * ctx.getResources().getDisplayMetrics().density);
    }

    /** Gives a back button a pressed ripple (the default one). */
    public void setBackClickRipple(View view) {
        setBackClickRipple(view, 0);
    }

    /** Gives a back button the pressed background {@code drawableRes} (0 for the default). */
    public void setBackClickRipple(View view, int drawableRes) {
        if (view == null) {
            return;
        }
        // Made clickable so the pressed state, and with it the ripple, shows even before a click
        // listener is set.
        view.setClickable(true);
        if (drawableRes != 0) {
            view.setBackgroundResource(drawableRes);
        } else {
            android.util.TypedValue out = new android.util.TypedValue();
            // selectableItemBackground is resolved from this screen's theme. When the theme lacks
            // it, the background stays as it was.
            if (getTheme().resolveAttribute(android.R.attr.selectableItemBackground, out, true)) {
                view.setBackgroundResource(out.resourceId);
            }
        }
    }

    /** A rounded background: radius and stroke in pixels, no stroke when strokeWidth is 0. */
    protected GradientDrawable getGradientDrawable(int radius, int fillColor, int strokeWidth, int strokeColor) {
        GradientDrawable d = new GradientDrawable();
        d.setCornerRadius(radius);
        d.setColor(fillColor);
        // strokeColor is ignored when the width is 0 or below.
        if (strokeWidth > 0) {
            d.setStroke(strokeWidth, strokeColor);
        }
        return d;
    }

    /** A rounded background in the skin's button colour: radius in dp, stroke width in pixels. */
    protected GradientDrawable getSkinDrawable(float radiusDp, int strokeWidth) {
        int color = SkinThemeUtil.getButtonBackgroundColor();
        // Stroke and fill share the skin colour, so a stroke widens the shape's edge without
        // showing a separate border.
        return getGradientDrawable(dip(this, radiusDp), color, strokeWidth, color);
    }

    // ------------------------------------------------------------------ dialogs

    /** A question with cancel and confirm; the bundle goes back to the callback. */
    public static AlertDialog showChoiceDialog(Context ctx, String title, String msg, Bundle params,
                                               ChoiceDialog.ChoiceCallback callback) {
        return ChoiceDialog.show(ctx, title, msg, params, callback, null, null);
    }

    /** A question with cancel and confirm buttons of the given texts. */
    public static AlertDialog showChoiceDialog(Context ctx, String title, String msg, Bundle params,
                                               ChoiceDialog.ChoiceCallback callback, String cancelText,
                                               String okText) {
        return ChoiceDialog.show(ctx, title, msg, params, callback, cancelText, okText);
    }

    /** A one-line input; the text goes back under ChoiceDialog.KEY_CONTENT. */
    public static AlertDialog showInputDialog(Context ctx, String hint, String title, String initValue,
                                              Bundle params, ChoiceDialog.ChoiceCallback callback) {
        return ChoiceDialog.showInput(ctx, title, hint, initValue, params, callback);
    }

    /**
     * Asked when the server refuses a post because the account has no phone number: the user may
     * go to the bind-phone screen (LoginActivityNew in its bind form) or give up the action.
     */
    public void showCommetsBindTelDialog(String action) {
        // The caller's action text is put before the fixed message, so callers pass the name of
        // what was refused. Confirming opens the bind screen by class name with login_type 0;
        // cancelling does nothing.
        showChoiceDialog(this, "绑定手机", action + "前需要先绑定手机", null, new ChoiceDialog.ChoiceCallback() {
            @Override
            public void onOK(Bundle params) {
                startActivity(new Intent().setClassName(SupperActivity.this, BIND_MOBILE_ACTIVITY)
                        .putExtra("login_type", 0));
            }

            @Override
            public void onCancel(Bundle params) {
            }
        }, "放弃", "去绑定");
    }

    /** A message with one button; the callback gets the bundle when it closes. */
    public static AlertDialog showConfirmDialog(final Context ctx, String title, String msg, String okText,
                                                final DialogHelper.DismissCallback callback,
                                                final Bundle params) {
        AlertDialog dialog = new AlertDialog.Builder(ctx).setTitle(title).setMessage(msg)
                .setPositiveButton(okText == null ? "确定" : okText, null).create();
        if (callback != null) {
            // Dismiss covers every way the dialog closes (button, back key, touch outside), so the
            // callback runs however the user leaves it.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    callback.onDismiss(ctx, params);
                }
            });
        }
        dialog.show();
        return dialog;
    }

    /** An activity's picture with the activity's text; the answer goes to the callback with params. */
    public static AlertDialog showHuoDongDialog(Activity act, Bitmap bitmap, String content,
                                                ChoiceDialog.ChoiceCallback callback, Bundle params) {
        LinearLayout layout = new LinearLayout(act);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Picture and text are each optional; with neither, the dialog shows only its button.
        if (bitmap != null) {
            ImageView iv = new ImageView(act);
            iv.setAdjustViewBounds(true);
            iv.setImageBitmap(bitmap);
            layout.addView(iv);
        }
        if (content != null) {
            TextView tv = new TextView(act);
            tv.setText(content);
            layout.addView(tv);
        }
        AlertDialog dialog = new AlertDialog.Builder(act).setView(layout).create();
        final ChoiceDialog.ChoiceCallback cb = callback;
        // A null params becomes an empty Bundle, so both callback methods always get a non-null
        // bundle.
        final Bundle data = params == null ? new Bundle() : params;
        // A one-element array, because the anonymous listeners can only capture final locals. It
        // carries the button click over to the dismiss listener.
        final boolean[] ok = {false};
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "去看看", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                // Set before the dialog closes: the click handler runs first, then the dismiss,
                // which then skips onCancel. Every other way of closing reaches onDismiss with the
                // flag false and calls onCancel.
                ok[0] = true;
                if (cb != null) {
                    cb.onOK(data);
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (!ok[0] && cb != null) {
                    cb.onCancel(data);
                }
            }
        });
        dialog.show();
        return dialog;
    }

    /** Asks whether to leave the app; confirming closes the screen. */
    public static AlertDialog showExitDialog(final Activity act) {
        return ChoiceDialog.show(act, "提示", "确定要退出吗？", null, new ChoiceDialog.ChoiceCallback() {
            @Override
            public void onOK(Bundle params) {
                // Only this activity is finished; other screens on the back stack remain.
                act.finish();
            }

            @Override
            public void onCancel(Bundle params) {
            }
        }, "取消", "退出");
    }

    /**
     * Asks the user to turn the network on: "设置" opens the system's network settings.
     */
    public void showNetWorkDialog(String title, String message) {
        // No dialog is shown over a screen that is finishing, whose window is going away.
        if (isFinishing()) {
            return;
        }
        new AlertDialog.Builder(this).setTitle(title).setMessage(message)
                .setNegativeButton("取消", null)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the system's wireless settings; the button click also closes the
                        // dialog.
                        startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                    }
                }).show();
    }

    /**
     * Turns off the swipe gestures for this screen. The screens of this build have no swipe-back
     * gesture, so there is nothing that a swipe would start; the call is kept for the screens
     * that ask for it.
     */
    public void setDisableSwipe() {
    }

    /** The key this screen's statistics are filed under: its class name, unless it names a sub-page. */
    protected String getCurAddress() {
        return getClass().getSimpleName();
    }

    /** Whether this screen's page views are counted for it; screens that count their own say false. */
    protected boolean needTj() {
        return true;
    }

    // ------------------------------------------------------------------ shelf and links

    /** Tells the shelf its books changed (it reloads the group {@code groupId}, 0 for all). */
    public static void notifyBookListChanged(int groupId) {
        // The UserManager notice comes first and happens even when no message sender is
        // registered. The event only goes out when there is one.
        UserManager.notifyBooksChanged();
        LoadCallback sender = BaseApplication.getDefaultMessageSender();
        if (sender != null) {
            BaseEvent event = new BaseEvent(new AppInfo(SupperActivity.class.getName()), SettingService.SHELF_REFRESH_EVENT);
            // The group id rides on the event as its data, boxed to an Integer.
            event.setData(groupId);
            sender.sendEvent(event);
        }
    }

    /** Tells the shelf its books changed. */
    public void notifyBookListChanged() {
        notifyBookListChanged(0);
    }

    /**
     * Opens a deep link that was kept for later (when the server asked to defer links): it is
     * marked handled, forgotten, and handed to the app's own screen for the link.
     */
    public static void checkHasNoHandUri(Activity act) {
        DeepLinkRecord record = UserManager.getDeepLinkRecord();
        // Nothing happens without an activity, without a stored link, or when that link was
        // already handled.
        if (act == null || record == null || record.getUrl() == null
                || SupperApplication.isDeepLinkHandled(record.getUrl())) {
            return;
        }
        // The link is marked handled and the record cleared before it is started, so a second
        // call, such as one from another screen, cannot open it twice. When no screen of this app
        // resolves it, it is dropped all the same.
        SupperApplication.markDeepLinkHandled(record.getUrl());
        UserManager.saveDeepLinkRecord(null);
        // setPackage keeps the link inside this app, so no other app's screen receives it.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(record.getUrl())).setPackage(act.getPackageName());
        if (view.resolveActivity(act.getPackageManager()) != null) {
            act.startActivity(view);
        }
    }

    /**
     * Handles an intent from the home-screen widget: its "book_id" extra becomes the book the
     * shelf shows as last read.
     */
    public static void handIntentByWidget(Intent intent) {
        String bookId = intent == null ? null : intent.getStringExtra("book_id");
        // An intent without a book id, or with an empty one, leaves the last-read book as it was.
        if (bookId != null && bookId.length() > 0) {
            UserManager.setLastReadBookId(bookId);
        }
    }

    // ------------------------------------------------------------------ window

    /** Hides the status bar: the screen takes the full height. */
    public void hideStatusBar() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** Shows the status bar again. */
    public void showStatusBar() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** True when the device draws a navigation bar below the app. */
    public static boolean hasNavigationBar(Activity act) {
        if (act == null) {
            return false;
        }
        // getRealMetrics gives the whole display and getMetrics only the area left to the app, so
        // a bar shows up as the difference.
        Display display = ((WindowManager) act.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        DisplayMetrics shown = new DisplayMetrics();
        display.getRealMetrics(real);
        display.getMetrics(shown);
        // The height counts a bar at the bottom and the width one at the side. Example: real
        // height 1920 against app height 1794 leaves 126 px, so the result is true. Anything else
        // that shrinks the app area counts the same way.
        return real.heightPixels - shown.heightPixels > 0 || real.widthPixels - shown.widthPixels > 0;
    }

    /** Hides the navigation bar for the screen (it comes back on a swipe). */
    public static void hideNavigation(Activity act) {
        if (act == null || act.getWindow() == null) {
            return;
        }
        View decor = act.getWindow().getDecorView();
        // setSystemUiVisibility replaces the decor view's earlier flags rather than adding to
        // them. IMMERSIVE_STICKY lets a swipe show the bar for a moment and then hides it again by
        // itself.
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
