package com.yq.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import com.core.sk.ui.TabAcitivty;
import com.core.sk.ui.menu.MenuDrawer;
import com.soltebex.pay.BasePay;
import com.yq.R;
import com.yq.adt.ADCallback;
import com.yq.adt.ADRunnable;
import com.yq.base.SupperApplication;
import com.app.model.HuoDongModel;
import com.app.model.MsgLandModel;
import com.app.model.VersionItem;
import com.app.util.PageHelper;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import roboguice.inject.InjectView;

public class MainActivity extends TabAcitivty implements View.OnClickListener {
    static volatile boolean blockingBack;
    @InjectView(R.id.act_tabhost_TabWidget_top_line)
    View tabTopLine;
    @InjectView(R.id.act_tabhost_bottom_layout)
    View bottomLayout;
    @InjectView(R.id.act_tabhost_bottom_layout_jian_bian)
    View bottomGradientLayout;
    /**
     * Same view id as bottomLayout, so both fields are injected with the same view.
     */
    @InjectView(R.id.act_tabhost_bottom_layout)
    View bottomBar;
    private static BasePay p;
    private HuoDongModel huoDongModel = null;
    private Bitmap bitmap = null;
    private boolean isLoadedjb = false;

    private static final AtomicBoolean isLoaded;
    private PageHelper ph;
    private AlertDialog ad;
    Field mDragModeField = null;
    private ADCallback callback3 = null;
    private boolean tryShowLand = false;
    private volatile TabListener listener = null;

    private static final List<TaskCallback> taskCallbacks;
    private static volatile AtomicLong lastStamp;
    private static volatile int lastIndex;
    private static volatile int savedIndex;
    private static final LinkedList<MsgLandModel> msgLandQueue;
    private static volatile ADRunnable firstAdRunnable;
    private static volatile ADRunnable secondAdRunnable;
    // 右下角广告加载的标识
    private final String bottomRightAdTag;

    public MainActivity() {
        bottomRightAdTag = "loadBottomRightYYAd";
    }

    public static Intent createIntent(Context ctx) {
        // A null context falls back to the application-level context from SupperApplication, so
        // callers without an Activity can still build the intent.
        ctx = ctx == null ? SupperApplication.g() : ctx;
        Intent i = new Intent(ctx, MainActivity.class);
        // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP, so an existing MainActivity in the task is
        // brought forward and the activities above it are finished. setFlags replaces any flags
        // already on the intent.
        i.setFlags(67108864);
        return i;
    }

    public static Intent createIntent(Context ctx, int tab_index) {
        ctx = ctx == null ? SupperApplication.g() : ctx;
        Intent i = new Intent(ctx, MainActivity.class);
        i.putExtra("tab_index", tab_index);
        i.setFlags(67108864);
        return i;
    }

    public static Intent createIntentByFree(Context ctx) {
        ctx = ctx == null ? SupperApplication.g() : ctx;
        Intent i = new Intent(ctx, MainActivity.class);
        i.setFlags(67108864);
        // Always requests tab index 1. It differs from createIntent(ctx, 1) only in the order of
        // the two calls.
        i.putExtra("tab_index", 1);
        return i;
    }


    public interface TabListener {
        void setTabIndex2(int tabindex);

        int getTabIndex3();
    }


    public MenuDrawer getMenuDrawer() {
        return mMenuDrawer;
    }

    public boolean isDrawerVisible() {
        // False while the drawer has not been created.
        return mMenuDrawer != null && mMenuDrawer.isMenuVisible();
    }

    private ViewGroup contentContainer;
    private ViewGroup bottomContainer;


    private static volatile WeakReference<Activity> currentActivity;
    /**
     * Returns null when no activity was ever recorded or the recorded one has been garbage
     * collected.
     */
    public static Activity getActivityFromWeakReference() {
        Activity r = null;
        if (currentActivity != null) {
            r = currentActivity.get();
        }

        return r;
    }

    public static boolean isAlreadyLoaded() {
        return isAlreadlyLoaded.get();
    }

    private static List<ItemClickListener> listeners;

    // 按键处理回调
    public interface KeyHandler {
        public boolean onKey(int keyCode, KeyEvent event);
    }

    @Override
    protected int getContentView() {
        return R.layout.act_tabhost_main;
    }

    @Override
    protected int getItemTabLayout() {
        return R.layout.item_tab_main;
    }

    private static final AtomicBoolean isAlreadlyLoaded;


    public static class ActivityTask extends Workers.Worker {


        /**
         * Held weakly so a queued task does not keep a finished activity in memory.
         */
        private WeakReference<MainActivity> activityRef;
        private final VersionItem versioItem;

        public ActivityTask(MainActivity mainActivity, VersionItem mainActivity2) {

            activityRef = new WeakReference<MainActivity>(mainActivity);
            versioItem = mainActivity2;
        }


        @Override
        public void run() {
            MainActivity activity = activityRef.get();
            // If the activity has been collected, the update dialog is skipped.
            if (activity != null) {
                activity.showUpdateDialog(versioItem);
            }
        }
    }

}
