/*
 * Holds the process-wide state of the app in statics that any screen can reach without a Context.
 * onCreate sets the instance first, then reads the channel, builds the injector, prepares the
 * folders, starts the image loaders and the task service, hooks the activity lifecycle manager and
 * starts the network watch. The statics that read resources need onCreate to have run. The
 * start-up flags (guide, main screen, deep links) are set and read by the screens through the
 * static setters and getters, so they last as long as the process.
 */
package com.yq.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.app.util.ActivityLifecycleManager;
import com.app.util.PathUtil;
import com.app.util.UserManager;
import com.core.log.BaseApplication;
import com.core.sk.task.TaskService;
import com.yq.task.conf.InitImageLoaderTask;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import app.stat.StatUploadHelper;
import event.NetworkStateEvent;
import app.stat2.ActionType;
import app.stat2.StatRecord;
import roboguice.RoboGuice;

/**
 * The app's application (named in the manifest). It turns RoboGuice's annotation databases off and
 * builds the injector from the modules the manifest names (com.yq.roboguice.GuiceModule), and
 * offers the statics the screens use: the application context, the screen size, the channel and
 * the start-up state (guide shown, main screen alive, deep links handled).
 */
public class SupperApplication extends BaseApplication {

    static {
        // The app ships no RoboGuice annotation databases; reflection is used instead.
        RoboGuice.setUseAnnotationDatabases(false);
    }

    /** The manifest meta-data that names the distribution channel. */
    private static final String CHANNEL_META = "UMENG_CHANNEL";

    /**
     * Set first thing in onCreate and never cleared; every static accessor below returns it, so
     * they all give null before onCreate.
     */
    private static volatile SupperApplication instance;

    /** Set by the shelf when it must reload: -1 means nothing pending. */
    public static final AtomicInteger shelfRefreshFlag = new AtomicInteger(-1);

    /**
     * Null until onCreate reads it; after that it is never null, since readChannel turns every
     * failure into an empty string.
     */
    private static volatile String channel;
    private static volatile boolean guideCreated;
    private static volatile boolean launched;
    /**
     * A weak reference, so holding the main screen here does not keep it in memory after it is
     * destroyed.
     */
    private static volatile WeakReference<Activity> mainActivity;
    /**
     * Grows for the life of the process; synchronized because links can be marked and checked from
     * different threads.
     */
    private static final Set<String> handledDeepLinks = Collections.synchronizedSet(new HashSet<String>());

    @Override
    public void onCreate() {
        // Set again here, before the injector below is built.
        RoboGuice.setUseAnnotationDatabases(false);
        // Assigned before super.onCreate() so that any static accessor reached from there already
        // finds the application.
        instance = this;
        super.onCreate();
        // Read before the injector and the tasks start, so getChannel gives the real value to
        // everything started below.
        channel = readChannel(this);
        // Made now so that a bad module shows at start and not in the first screen.
        RoboGuice.getOrCreateBaseApplicationInjector(this);
        PathUtil.init(this);
        // Imports write into the text and import folders, so they exist from the start.
        PathUtil.createDirs();
        // The image loaders cache under the app's folders, so they start after PathUtil.
        new InitImageLoaderTask(this).run();
        TaskService.start(this);
        // Registered in onCreate, before any activity is created, so the manager sees the
        // lifecycle of every screen.
        registerActivityLifecycleCallbacks(ActivityLifecycleManager.getInstance());
        watchNetwork();
    }

    /** Tells every screen (NetworkStateEvent) when the device goes on or off line. */
    private void watchNetwork() {
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Each connectivity broadcast reads the active network afresh: no active network,
                // or one that is not connected, sends false.
                ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
                sendEvent(new NetworkStateEvent(info != null && info.isConnected()));
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static SupperApplication getInstance() {
        return instance;
    }

    /**
     * getContext and getAppContext both return the application itself, so the context they give
     * lives as long as the process and holds no screen.
     */
    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    /** Same as {@link #getInstance()}; the name the main screen calls. */
    public static SupperApplication g() {
        return instance;
    }

    /** Same as {@link #getInstance()}; the name the main screen calls. */
    public static SupperApplication getApp() {
        return instance;
    }

    /**
     * Read from the application's resources on each call, so a rotation or size change shows in
     * the next call.
     */
    private static DisplayMetrics metrics() {
        return instance.getResources().getDisplayMetrics();
    }

    /** The screen width in pixels. */
    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    /** The screen height in pixels. */
    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    /** The reader's default text size: 18sp in pixels. */
    public static float getDefaultTextSize() {
        // applyDimension scales by the user's font scale: at a scaled density of 3, 18sp gives 54
        // pixels.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, metrics());
    }

    /** The height of the navigation bar in pixels (the padding below the user centre's list). */
    public static Integer getDefaultExtra() {
        // Looked up by name among the platform's dimensions; getIdentifier returns 0 when there is
        // none, and the padding is then 0.
        int id = instance.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? instance.getResources().getDimensionPixelSize(id) : 0;
    }

    /** What event labels end with: the channel of the build. */
    public static String getEventSuffix() {
        // Empty while the channel is not read yet, as getChannel gives "" then.
        return getChannel();
    }

    /** Records that {@code target} happened on {@code page} (a view statistics record). */
    public static void recordStat(String page, String target) {
        // Every record made here has the view action; only page and target vary, and it is stored
        // with StatUploadHelper.addToDB.
        StatRecord sr = StatRecord.getNewInstance().setPage(page).setTarget(target)
                .setAction(ActionType.view.name());
        StatUploadHelper.addToDB(sr);
    }

    /** Same as {@link #recordStat}; the name the main screen calls. */
    public static void logStat(String page, String target) {
        recordStat(page, target);
    }

    /**
     * The state of the once-only reports to Facebook's app events (FBEventHelper's recharge-page,
     * paid and sign-buy levels), for the self-check screen.
     */
    public static Map<String, Boolean> getFacebookLog() {
        // A fresh map on each call, holding the three flags UserManager keeps under fixed keys
        // that the self-check screen shows.
        Map<String, Boolean> log = new HashMap<>();
        log.put("recharge_page_visited", UserManager.isRechargePageVisited());
        log.put("pay_suc_requested", UserManager.isPaySucRequested());
        log.put("sign_buy_page_visited", UserManager.isSignBuyPageVisited());
        return log;
    }

    /** The channel the app was built for (manifest meta-data UMENG_CHANNEL), or "" if none. */
    public static String getChannel() {
        // Before onCreate has read it this gives "", the same as a build with no channel;
        // isChannelNotInitialized tells the two apart.
        return channel == null ? "" : channel;
    }

    /** True until the application has read its channel. */
    public static boolean isChannelNotInitialized() {
        return channel == null;
    }

    private static String readChannel(Context ctx) {
        try {
            // GET_META_DATA is needed, or metaData stays null. Any failure gives "", so the
            // channel still counts as read.
            ApplicationInfo ai = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle meta = ai.metaData;
            Object value = meta == null ? null : meta.get(CHANNEL_META);
            // A manifest value made only of digits is stored as a number; String.valueOf turns
            // 1001 into "1001".
            return value == null ? "" : String.valueOf(value);
        } catch (Exception e) {
            return "";
        }
    }

    public static void setGuideCreated(boolean created) {
        guideCreated = created;
    }

    /** True once the splash screen has been created in this process. */
    public static boolean isGuideCreated() {
        return guideCreated;
    }

    /** Remembers the main screen; the app counts as launched from then on. */
    public static void setMainActivity(Activity activity) {
        // Each call replaces the old reference; onMainDestroyed clears both the reference and the
        // launched flag.
        mainActivity = new WeakReference<>(activity);
        launched = true;
    }

    /**
     * Sets only the flag, so isLaunched is true while isBookShelfCreated stays false until
     * setMainActivity is called.
     */
    public static void onMainActivityCreated() {
        launched = true;
    }

    public static void onMainDestroyed() {
        mainActivity = null;
        launched = false;
    }

    /** True while the main screen is alive (so the book shelf exists). */
    public static boolean isLaunched() {
        return launched;
    }

    /** True while the main screen, which holds the book shelf, is alive. */
    public static boolean isBookShelfCreated() {
        // Read into a local once, so the null check and get() work on the same reference even if
        // the field is cleared meanwhile.
        WeakReference<Activity> ref = mainActivity;
        Activity act = ref == null ? null : ref.get();
        // A screen that is finishing counts as gone, even before onMainDestroyed runs.
        return act != null && !act.isFinishing();
    }

    /** Marks a deep link as handled, so that it is not opened twice. */
    public static void markDeepLinkHandled(String url) {
        // Null links are never stored and never reported as handled.
        if (url != null) {
            handledDeepLinks.add(url);
        }
    }

    public static boolean isDeepLinkHandled(String url) {
        return url != null && handledDeepLinks.contains(url);
    }

    /** The query parameters of a link, each under its name. */
    public static Map<String, String> getQueryMap(Uri uri) {
        Map<String, String> map = new HashMap<>();
        // Opaque links such as mailto: have no query to read (getQueryParameterNames throws for
        // them), so they give an empty map, as null does.
        if (uri == null || uri.isOpaque()) {
            return map;
        }
        for (String name : uri.getQueryParameterNames()) {
            // getQueryParameter returns the first value of a name, decoded: for ?a=1&a=2 the map
            // holds a=1.
            map.put(name, uri.getQueryParameter(name));
        }
        return map;
    }
}
