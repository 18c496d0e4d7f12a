package com.yq.activity;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import com.core.sk.ui.TabAcitivty;
import com.google.inject.Inject;
import com.soltebex.pay.BasePay;
import com.soltebex.pay.retry.MyHelper;
import com.yq.adt.ADCallback;
import com.yq.adt.ADRunnable;
import com.yq.adt.AdvProxyScheduler;
import com.app.model.HuoDongModel;
import com.app.model.MsgLandModel;
import com.app.model.OpenTargetBook;
import com.app.model.OperateAd;
import com.app.model.VersionItem;
import com.app.util.PageHelper;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import pl.droidsonroids.gif.GifImageView;

import roboguice.inject.InjectView;

/**
 * 应用主页面
 */
public class MainActivity extends TabAcitivty implements View.OnClickListener {

    /**
     * Holds the activity weakly so that a queued task does not keep it alive.
     */
    public static class Worker5 extends WorkLoader.Worker {
        private WeakReference<MainActivity> activityRef;

        public Worker5(MainActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            // The activity may already be collected when the task runs, so checkAppUpdate can
            // receive null and has to handle it.
            MainActivity.checkAppUpdate(activityRef.get());
        }
    }

    public interface ItemClickListener {
        void onItemClick(View parent, int position);
    }

    public static class Worker4 extends WorkLoader.Worker {
        private WeakReference<MainActivity> activityRef;
        /**
         * Fixed at construction; the task always works on this item.
         */
        private final VersionItem versionItem;

        public Worker4(MainActivity activity, VersionItem versionItem) {
            activityRef = new WeakReference<>(activity);
            this.versionItem = versionItem;
        }

        @Override
        public void run() {
            // The first argument is null once the activity is gone, while versionItem stays
            // strongly held by this worker.
            MainActivity.handleVersionItem(activityRef.get(), versionItem);
        }
    }

    public static class Worker3 extends WorkLoader.Worker {
        private WeakReference<MainActivity> activityRef;

        public Worker3(MainActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            // runWorker3Task gets null if the activity was collected before this task ran.
            MainActivity.runWorker3Task(activityRef.get());
        }
    }

    public interface TabListener {
        int getTabIndex();

        void setTabIndex(int index);
    }

    public interface KeyHandler {
        boolean onKey(int keyCode, KeyEvent event);
    }

    /**
     * 维护当前主页的Activity
     */
    private static volatile WeakReference<Activity> currentActivity;
    /**
     * Atomic flag starting false, so a compare-and-set can change it from one thread at a time.
     */
    private static final AtomicBoolean initStarted;
    private static final List<MainActivity.DownloadFileWatcher> pendingTasks;
    private static List<MainActivity.TabListener> tabListeners;
    private static final AtomicBoolean checkStarted;
    private static Map<String, String> extraParams;
    private static volatile AtomicLong lastCheckTime;
    private static volatile int pendingCount;
    /**
     * Volatile so a change written on one thread is seen by readers on other threads.
     */
    static volatile boolean isForeground;
    private static final AtomicInteger selectedIndex;
    private static volatile int retryCount;
    private static volatile int showCount;
    private static final LinkedList<MsgLandModel> msgLandQueue;
    private static List<MainActivity.ItemClickListener> itemClickListeners;
    private static BasePay basePay;
    private static MyHelper retryHelper;
    private static volatile ADRunnable firstAdRunnable;
    private static volatile ADRunnable secondAdRunnable;
    private static volatile AdvProxyScheduler advProxyScheduler;
    /**
     * Unbounded FIFO queue that threads may add to and take from without extra locking.
     */
    private static final LinkedBlockingQueue<OpenTargetBook> messageQueue;
    @InjectView(com.yq.R.id.act_tabhost_TabWidget_top_line)
    View tabTopLine;
    @InjectView(com.yq.R.id.act_tabhost_bottom_layout)
    View bottomLayout;
    @InjectView(com.yq.R.id.act_tabhost_bottom_layout_jian_bian)
    View bottomGradientLayout;
    /**
     * Bound to the same view id as bottomLayout, so both fields refer to one view.
     */
    @InjectView(com.yq.R.id.act_tabhost_bottom_layout)
    View bottomBar;
    @Inject
    volatile AccountManager accountManager;
    Worker3 worker3;
    Worker4 worker4;
    Worker5 worker5;
    GifImageView gifImageView;
    private ViewGroup contentContainer;
    private ViewGroup bottomContainer;
    private PageHelper loader;
    private String lastActPage;
    private AlertDialog alertDialog;
    /**
     * Int keys are stored without boxing them into Integer objects.
     */
    private final SparseArray<String> stringArray = new SparseArray<>();
    Field reflectField = null;
    private boolean firstRun = true;
    private volatile MainActivity.TabListener callbackListener = null;
    private boolean hasLoaded = false;
    private long lastActionTime = 0L;
    /**
     * Insertion order is kept, so handlers are visited in the order they were added.
     */
    private final LinkedHashMap<String, MainActivity.KeyHandler> keyHandlers = new LinkedHashMap<>();
    private HuoDongModel huoDongModel = null;
    private Bitmap bitmap = null;
    boolean isDownload = false;
    private boolean overDouble = false;
    private ADCallback adCallback = null;
    List<OperateAd> operateAds = null;
    private boolean clipboardChecking = false;
    private final String appTag;

    static {
        currentActivity = null;
        initStarted = new AtomicBoolean(false);
        pendingTasks = new ArrayList<>();
        tabListeners = new ArrayList<>();
        checkStarted = new AtomicBoolean(false);
        extraParams = new HashMap<>();
        lastCheckTime = new AtomicLong(0L);
        pendingCount = 0;
        isForeground = false;
        // Starts at -1 rather than 0, so an index that was actually recorded can be told apart
        // from no value yet.
        selectedIndex = new AtomicInteger(-1);
        retryCount = 0;
        showCount = 0;
        msgLandQueue = new LinkedList<>();
        itemClickListeners = new ArrayList<>();
        basePay = null;
        retryHelper = null;
        firstAdRunnable = null;
        secondAdRunnable = null;
        advProxyScheduler = null;
        messageQueue = new LinkedBlockingQueue<>();
    }
}
