/*
 * Hosts the app's main tabbed screen. onCreate builds the shelf, featured and library tabs inside
 * a side-menu drawer, themes the status bar and tab icons, and starts background work:
 * temporary-user creation, self-validation, update checks, Google Play order recovery and the
 * floating corner ad. Other screens reach it through static state: a weak reference to the live
 * instance, static listener lists, and two queues (book-open jobs and landing messages) that
 * onResume and onNewIntent drain. Bus events arrive in executeEvent and are mostly posted to the
 * UI thread. Update, activity and notification prompts are queued as Worker objects on
 * WorkerManager, and each is completed from its dialog callbacks.
 */
package com.yq.activity;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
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
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import android.content.Context;
import android.content.Intent;
import com.core.sk.ui.menu.MenuDrawer;
import com.yq.R;
import com.yq.base.SupperApplication;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TabWidget;
import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import app.net.UmengConfigLoader;
import com.core.log.BaseActivity;
import com.core.log.BaseEvent;
import com.core.log.OnViewSizeConfirmedListener;
import com.yq.base.SupperActivity;
import com.pelvivik.core.ReaderStyle;
import com.yq.fragment.BookCityFragment;
import com.yq.fragment.BookLibraryCategoryFragment;
import com.yq.fragment.BookLibraryFragment;
import com.yq.fragment.BookSearchFragmentNew;
import com.yq.fragment.BookShelfFragment;
import com.yq.fragment.SocialFragment;
import com.yq.fragment.UserCenterFragment;
import com.app.model.SocialConfig;
import com.yq.service.SettingService;
import com.zalratec.task.FontThemeLoadTask;
import com.zalratec.task.ReadStyleLoadTask;
import com.app.util.ActivityLifecycleManager;
import com.app.util.Analytics;
import com.app.util.ScreenShotViewHelper;
import com.app.util.SkinThemeUtil;
import com.app.util.UserManager;
import com.app.util.ValidateUtil;
import com.yq.util.old.DeviceUtils;
import in.srain.cube.views.ptr.PtrFrameLayout;
import app.stat.StatUploadHelper;
import app.stat2.ActionType;
import app.stat2.PageLifecycleTracker;
import com.yq.worker.Worker;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Message;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.core.log.BaseApplication;
import com.core.log.LoadCallback;
import com.core.log.Location;
import com.core.sk.task.BaseTask;
import com.core.sk.task.TaskService;
import com.umeng.analytics.MobclickAgent;
import com.app.util.BfdUtil;
import com.app.util.EyeTimer;
import com.app.util.PathUtil;
import com.app.util.StatisticsUtil;
import app.dialog.ShieldDialog;
import app.image.FileDownloader;
import theme.ThemeManager;
import app.stat2.StatRecord;
import java.io.File;
import text.Md5Util;
import text.NetworkUtil;
import text.StringUtils;
import text.ToastUtil;
import android.accounts.Account;
import com.core.log.AppInfo;
import com.core.log.UITask;
import com.yq.base.TaskCallback;
import com.yq.account.AccountUtil;
import com.app.model.AppContast;
import com.app.model.UserInfo;
import com.zalratec.task.CheckSelfValidTask;
import com.zalratec.task.CreateTmpUserTask;
import com.zalratec.task.UserLoadTask;
import com.zalratec.task.SyncVipHelper;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.AbsListView;
import app.net.CdnUrlUtil;
import com.core.log.Logger;
import com.yq.fragment.BookHotFragment;
import com.zalratec.task.UserCloudUpdateLocalProgressTask;
import com.zalratec.task.UserCloudUpdateProgressTask;
import com.zalratec.task.UserNotesUploadTask;
import com.yq.task.hotfg.LoadBookShelfHuoDongTask;
import com.app.util.ImageLoaderUtil;
import com.app.util.LandUtil;
import text.DateUtils;
import text.DensityUtil;
import text.LayoutUtil;
import app.stat.SF;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.yq.worker.WorkerManager;
import com.app.model.AppVersion;
import com.zalratec.task.CheckAppUpdateTask;
import com.zalratec.task.CheckLoginHighTask;
import com.yq.util.old.BookPathUtils;
import text.GsonHolder;
import java.lang.reflect.Method;
import com.facebook.appevents.AppEventsLogger;
import com.soltebex.pay.InventoryListener;
import com.soltebex.pay.PayUtil;
import com.soltebex.pay.SXPay;
import com.soltebex.pay.retry.MyCallable;
import com.yq.googlepay.FBEventHelper;
import com.yq.googlepay.GGPayActivity;
import com.zalratec.task.CheckClipboardTask;
import com.app.util.NotificationUtil;
import com.yq.widget.factory.LayoutFactory;
import db.RecordDb;
import dialog.ChoiceDialog;
import pay.GGRechargeCallable;
import app.stat2.StatPage;
import android.widget.Toast;
import com.core.sk.task.Task2;
import com.core.sk.task.TaskType;
import com.core.sk.task.TaskWatcher;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.yq.base.AppContext;
import com.app.model.Book2;
import com.zalratec.task.CommonAdvertTask;
import com.zalratec.task.DownloadFileAsyncTask;
import com.app.util.PdfReaderHelper;
import text.ApkInstallUtil;
import text.FileUtils3;
import af.loading.Gender;
import java.io.Serializable;
import pl.droidsonroids.gif.GifDrawable;

/**
 * 应用主页面
 */
public class MainActivity extends TabAcitivty implements View.OnClickListener {

    /**
     * Called by onTabSameClick, in registration order, with the tapped tab view and its position
     * whenever the already selected tab is tapped again; listeners register through
     * addTabSameClickListener.
     */
    public interface ItemClickListener {
        void onItemClick(View parent, int position);
    }

	/**
	 * Implemented by pages that follow tab switches. onTabChanged(int) passes the new index to
	 * setTabIndex2 on every registered listener, and the listener whose getTabIndex3 equals that
	 * index is treated as the shown page for the status bar and page-time tracking.
	 */
	public static interface TabListener {
		/**
		 * 向接口传递tabIndex
		 * 
		 * @param currentTab
		 */
		void setTabIndex2(int currentTab);

		/**
		 * 获取接口当前的tabIndex
		 */
		int getTabIndex3();
	}

	/**
	 * Handlers registered by name with addKeyHandler. onKeyDown offers each back press to them in
	 * insertion order, and the first one that returns true consumes it before the double-press
	 * exit logic runs.
	 */
	public static interface KeyHandler {
		/**
		 * 回调方法
		 * 
		 * @param keyCode
		 * @param event
		 * @return 返回onKeyDown事件处理
		 */
		boolean onKey(int keyCode, KeyEvent event);
	}

    /**
     * 维护当前主页的Activity
     */
    private static volatile WeakReference<Activity> currentActivity;

    private static final AtomicBoolean initStarted;

    /**
     * Watchers of downloads started by startDownload. Each watcher removes itself when its task
     * succeeds, fails or is cancelled, and onCreate and onDestroy empty the list.
     */
    private static final List<MainActivity.DownloadFileWatcher> pendingTasks;

    /**
     * Tab-switch listeners, shared by all instances. onTabChanged(int) waits and retries while
     * this list is empty, and onCreate and onDestroy clear it. Adding the same listener twice
     * makes it notified twice, and removeTabListener drops one occurrence.
     */
    private static List<MainActivity.TabListener> tabListeners;

    private static final AtomicBoolean checkStarted;

    private static Map<String, String> extraParams;

    private static volatile AtomicLong lastCheckTime;

    /**
     * Caches the fixed tab bar height in pixels computed by getTabBarHeight; 0 means it has not
     * been computed yet.
     */
    private static volatile int pendingCount;

    static volatile boolean isForeground;

    private static final AtomicInteger selectedIndex;

    private static volatile int retryCount;

    private static volatile int showCount;

    private static final LinkedList<MsgLandModel> msgLandQueue;

    private static List<MainActivity.ItemClickListener> itemClickListeners;

    private static BasePay basePay;

    /**
     * Retry queue for Google Play orders. addGooglePayLoseOrder2 takes it lazily from
     * MyHelper.get() the first time it is called, and onDestroy destroys it.
     */
    private static MyHelper retryHelper;

    private static volatile ADRunnable firstAdRunnable;

    private static volatile ADRunnable secondAdRunnable;

    private static volatile AdvProxyScheduler advProxyScheduler;

    /**
     * Book-open jobs queued from anywhere through addWork2. onResume runs at most one of them per
     * resume, and runWorkWithContext runs one with a caller's context. The blocking queue is
     * thread-safe on its own; addWork2 and getWorkCount also lock on it.
     */
    private static final LinkedBlockingQueue<OpenTargetBook> messageQueue;

    /**
     * Line above the tab bar, recolored by updateTabIcons according to the skin's grain state.
     */
    @InjectView(com.yq.R.id.act_tabhost_TabWidget_top_line)
    View tabTopLine;

    /**
     * Bottom tab bar. onCreate measures it so its height can be saved through saveBottomHeight.
     */
    @InjectView(com.yq.R.id.act_tabhost_bottom_layout)
    View bottomLayout;

    /**
     * Gradient strip that setBottomVisible keeps at the same visibility as the bar.
     */
    @InjectView(com.yq.R.id.act_tabhost_bottom_layout_jian_bian)
    View bottomGradientLayout;

    /**
     * Bound to the same view id as bottomLayout, so both fields hold the same view.
     */
    @InjectView(com.yq.R.id.act_tabhost_bottom_layout)
    View bottomBar;

    @Inject
    volatile AccountManager accountManager;

    GifImageView gifImageView;

    private ViewGroup contentContainer;

    private ViewGroup bottomContainer;

    private PageHelper loader;

    private String lastActPage;

    private AlertDialog alertDialog;

    private final SparseArray<String> stringArray = new SparseArray<>();

    /**
     * Cached reflective handle to PtrFrameLayout's private status field. getPtrStatus looks it up
     * once and reuses it for every later drag check.
     */
    Field reflectField = null;

    /**
     * True until the first tab change that reaches registered listeners, so the initial selection
     * is not reported as a tab click.
     */
    private boolean firstRun = true;

    private volatile MainActivity.TabListener callbackListener = null;

    /**
     * Set true in onPause and false in onResume.
     */
    private boolean hasLoaded = false;

    /**
     * Time of the last back press that showed the exit hint; 0 means none yet. onKeyDown compares
     * against it to decide whether the next press exits.
     */
    private long lastActionTime = 0L;

    private final LinkedHashMap<String, MainActivity.KeyHandler> keyHandlers = new LinkedHashMap<>();

    private HuoDongModel huoDongModel = null;

    /**
     * Rounded copy of the activity banner. loadActivityBanner makes it, showPopupDialog displays
     * it and recycles it when the user answers.
     */
    private Bitmap bitmap = null;

    boolean isDownload = false;

    private boolean overDouble = false;

    private ADCallback adCallback = null;

    List<OperateAd> operateAds = null;

    /**
     * Prevents a second clipboard check from starting while one is still running. checkClipboard
     * sets it and the task's onFinally clears it.
     */
    private boolean clipboardChecking = false;

    private String appTag;

    static {
        // Every static queue, list and flag starts empty, false or zero here, and selectedIndex
        // starts at -1.
        currentActivity = null;
        initStarted = new AtomicBoolean(false);
        pendingTasks = new ArrayList<>();
        tabListeners = new ArrayList<>();
        checkStarted = new AtomicBoolean(false);
        extraParams = new HashMap<>();
        lastCheckTime = new AtomicLong(0L);
        pendingCount = 0;
        isForeground = false;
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

    private static JoinPoint.StaticPart createIntentPoint = null;

    private static JoinPoint.StaticPart createIntentTabPoint = null;

    private static JoinPoint.StaticPart createIntentByFreePoint = null;

    private static JoinPoint.StaticPart pausedPoint = null;

    private static JoinPoint.StaticPart onResumePoint = null;

    private static JoinPoint.StaticPart onPausePoint = null;

    private static JoinPoint.StaticPart onKeyDownPoint = null;

    private static JoinPoint.StaticPart onDestroyPoint = null;

    private static JoinPoint.StaticPart addBackPressListenerPoint = null;

    private static JoinPoint.StaticPart removeBackPressListenerPoint = null;

    private static JoinPoint.StaticPart clearKeyHandlersJoinPoint = null;

    private static JoinPoint.StaticPart onStartPoint = null;

    private static JoinPoint.StaticPart onStopPoint = null;

    private static JoinPoint.StaticPart sendReLoginEventPoint = null;

    private static JoinPoint.StaticPart sendLoginEventByValCodePoint = null;

    private static JoinPoint.StaticPart sendLoginEventByUidPwdPoint = null;

    private static JoinPoint.StaticPart sendLoginSucEventPoint = null;

    private static JoinPoint.StaticPart sendHandKPLandEventPoint = null;

    private static JoinPoint.StaticPart executeEventPoint = null;

    private static JoinPoint.StaticPart onNewIntentPoint = null;

    private static JoinPoint.StaticPart executeMessagePoint = null;

    private static JoinPoint.StaticPart reLoginPoint = null;

    private static JoinPoint.StaticPart sendUserGoldNumChangedEventPoint = null;

    private static JoinPoint.StaticPart sendRechargeFailedEventPoint = null;

    private static JoinPoint.StaticPart addFragmentChangedListenerPoint = null;

    private static JoinPoint.StaticPart removeFragmentChangedListenerPoint = null;

    private static JoinPoint.StaticPart clearListenersPoint = null;

    private static JoinPoint.StaticPart createTempUserPoint = null;

    private static JoinPoint.StaticPart createTempUserBySelfPoint = null;

    private static JoinPoint.StaticPart createIntentByNotificationPoint = null;

    private static JoinPoint.StaticPart getMenuDrawerPoint = null;

    private static JoinPoint.StaticPart menuDrawerIsShowingPoint = null;

    private static JoinPoint.StaticPart getActivityFromWeakReferencePoint = null;

    private static JoinPoint.StaticPart isAlreadlyLoadedPoint = null;

    private static JoinPoint.StaticPart getContentViewPoint = null;

    private static JoinPoint.StaticPart getItemTabLayoutPoint = null;

    private static JoinPoint.StaticPart addTabPoint = null;

    private static JoinPoint.StaticPart onCreatePoint = null;

    private static JoinPoint.StaticPart setupScreenShotListenerPoint = null;

    private static JoinPoint.StaticPart setStatusBarShowOrHiddenPoint = null;

    private static JoinPoint.StaticPart handOnTabChangedForStatusBarPoint = null;

    private static JoinPoint.StaticPart getPtrFrameStatePoint = null;

    private static JoinPoint.StaticPart openMenuPoint = null;

    private static JoinPoint.StaticPart closeMenuViewPoint = null;

    private static JoinPoint.StaticPart onTabChangedTabIdPoint = null;

    private static JoinPoint.StaticPart onTabChangedPosPoint = null;

    private static JoinPoint.StaticPart getCurrentTabIndexJoinPoint = null;

    private static JoinPoint.StaticPart getAnimationTypeJoinPoint = null;

    private static JoinPoint.StaticPart getNeedDestoryJoinPoint = null;

    private static JoinPoint.StaticPart changeTabIndexPoint = null;

    private static JoinPoint.StaticPart umengTjPoint = null;

    private static JoinPoint.StaticPart showAppUpdateDialogPoint = null;

    private static JoinPoint.StaticPart cancelUpdateDialogPoint = null;

    private static JoinPoint.StaticPart downloadApkJoinPoint = null;

    private static JoinPoint.StaticPart processFileDownloadToFilePoint = null;

    private static JoinPoint.StaticPart showHuoDongDialogPoint = null;

    private static JoinPoint.StaticPart getActivityPoint = null;

    private static JoinPoint.StaticPart loadAppUpdateInfoPoint = null;

    private static JoinPoint.StaticPart showReadTimeExchangeDialogPoint = null;

    private static JoinPoint.StaticPart activityResultPoint = null;

    private static JoinPoint.StaticPart addTabListenerPoint = null;

    private static JoinPoint.StaticPart onTabSameClickPoint = null;

    private static JoinPoint.StaticPart getTabIndexPoint = null;

    private static JoinPoint.StaticPart hwConnectPoint = null;

    private static JoinPoint.StaticPart checkClipboardPoint = null;

    private static JoinPoint.StaticPart showSxPassCodeDialogPoint = null;

    private static JoinPoint.StaticPart buildPageActionPoint = null;

    private static JoinPoint.StaticPart getSystemServicePoint = null;

    private static JoinPoint.StaticPart checkGGLoseOrderPoint = null;

    private static JoinPoint.StaticPart consumeGoogleProductPoint = null;

    private static JoinPoint.StaticPart hideOrShowTabWidgetPoint = null;

    private static JoinPoint.StaticPart addGooglePayLoseOrderPoint = null;

    private static JoinPoint.StaticPart checkNotificationEnabledPoint = null;

    private static JoinPoint.StaticPart showNotificationOpenDialogPoint = null;

    private static JoinPoint.StaticPart getPageAdRunnableProxyPoint = null;

    private static JoinPoint.StaticPart getPageAdRunnableProxyVerPoint = null;

    private static JoinPoint.StaticPart getAdvProxySchedulerPoint = null;

    private static JoinPoint.StaticPart initPageAdRunnablePoint = null;

    private static JoinPoint.StaticPart getReserveAd1Point = null;

    private static JoinPoint.StaticPart getReserveAd2Point = null;

    private static JoinPoint.StaticPart getC2CVideoPoint = null;

    private static JoinPoint.StaticPart checkAppIsValidPoint = null;

    private static JoinPoint.StaticPart buildShowReadPointMapPoint = null;

    private static JoinPoint.StaticPart syncUpdateProgressPoint = null;

    private static JoinPoint.StaticPart updateLocalProgressPoint = null;

    private static JoinPoint.StaticPart syncNotePoint = null;

    private static JoinPoint.StaticPart checkUpdateSyncProgressPoint = null;

    private static JoinPoint.StaticPart changeRefreshStatusPoint = null;

    private static JoinPoint.StaticPart getRefreshStatusPoint = null;

    private static JoinPoint.StaticPart createTabDrawablePoint = null;

    /**
     * The further join points that initJoinPoints assigns: accessors, lambdas and the
     * methods the list above does not name.
     */
    private static JoinPoint.StaticPart getC2CImagePoint, getChapterAdRunnableProxyPoint,
            getChapterMiddleAdRunnableProxyPoint, getBookCityFragmentAdRunnableProxyPoint,
            addWorkPoint, getWorkCountPoint, handWorkQueueCtxPoint, handWorkQueuePoint,
            removeAllCallbackPoint, firebaseEventPoint, loadBottomRightYYAdPoint,
            subscribeToTopicPoint, unSubscribeToTopicPoint, addGooglePayLoseOrderCallbackPoint,
            checkGGLoseOrderCallbackPoint, onCreateLambdaPoint, tabHostAccessPoint,
            accessWithIntPoint, accessIntResultPoint, fragmentListenerAccessPoint,
            ptrFrameStateAccessPoint, screenShotManagerAccessPoint, accessVoidPoint600,
            alertDialogAccessPoint700, accessStringVoidPoint800, accessVoidPoint900,
            accessVoidPoint1000, accessWithIntPoint1100, headerViewAccessPoint,
            contentViewAccessPoint, listAccessPoint, atomicBooleanAccessPoint, accessVoidPoint1700,
            accessVoidPoint1800, huoDongModelSetAccessPoint, accessVoidPoint2000,
            huoDongModelAccessPoint, accessVoidPoint2100, bitmapSetAccessPoint, accessVoidPoint2300,
            versionItemAccessPoint, activityAccessPoint, bitmapAccessPoint, accessVoidPoint2600,
            booleanSetAccessPoint, sxPassCodeItemAccessPoint, alertDialogAccessPoint2900,
            alertDialogStringAccessPoint, accessVoidPoint3100, accessVoidPoint3200,
            adRunnableAccessPoint, adRunnableSetAccessPoint, adRunnableAccessPoint3400,
            adRunnableSetAccessPoint3402, advProxySchedulerSetAccessPoint,
            booleanSetAccessPoint3602, statRecordAccessPoint, getStateDrawableUrlsPoint,
            getGradientDrawablePoint, handOnTabChangedForSkinPoint, startAlphaAnimActivityPoint,
            startActivityWithAnimPoint, onClickPoint, getCurrentUserIdPoint,
            gotoNewcomerWelfareActPoint, getTabBarHeightPoint, getDefaultTabBarHeightPoint,
            createSpacerViewPoint, getStatusBarHeightPoint, addToQueuePoint, drainPendingItemsPoint,
            updateUserIconPoint, loadHuoDongPoint, bannerLoadPoint;


    // Builds the AspectJ static join points for the woven method executions.
    private static void initJoinPoints() {
        // The factory ties every join point below to this class and its source file name.
        Factory factory = new Factory("MainActivity.java", MainActivity.class);
        // Each signature passes the modifiers as a hexadecimal string, then the method name, the
        // declaring type, the parameter types and names joined by colons, the declared exceptions
        // and the return type; "9" is 0x8 static plus 0x1 public.
        createIntentPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "createIntent", "com.yq.activity.MainActivity", "android.content.Context", "ctx", "", "android.content.Intent"), 192);
        createIntentTabPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "createIntent", "com.yq.activity.MainActivity", "android.content.Context:int", "ctx:tabIndex", "", "android.content.Intent"), 201);
        addTabPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "addTab", "com.yq.activity.MainActivity", "com.yq.model.SocialConfig", "sc", "", "void"), 275);
        getPageAdRunnableProxyPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getPageAdRunnableProxy", "com.yq.activity.MainActivity", "", "", "", "com.yq.adt.ADRunnable"), 2485);
        getPageAdRunnableProxyVerPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getPageAdRunnableProxy_ver", "com.yq.activity.MainActivity", "", "", "", "com.yq.adt.ADRunnable"), 2488);
        getAdvProxySchedulerPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getAdvProxyScheduler", "com.yq.activity.MainActivity", "", "", "", "com.yq.adt.AdvProxyScheduler"), 2491);
        initPageAdRunnablePoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "initPageAdRunnable", "com.yq.activity.MainActivity", "", "", "", "void"), 2497);
        getReserveAd1Point = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getVideoPageAdRunnableProxy", "com.yq.activity.MainActivity", "", "", "", "com.yq.adt.ADRunnable"), 2541);
        getReserveAd2Point = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getVideoPageC2CAdRunnableProxy", "com.yq.activity.MainActivity", "", "", "", "com.yq.adt.ADRunnable"), 2547);
        getC2CVideoPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getC2C_Video", "com.yq.activity.MainActivity", "", "", "", "com.yq.adt.ADRunnable"), 2551);
        getC2CImagePoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getC2C_Image", "com.yq.activity.MainActivity", "", "", "", "com.yq.adt.ADRunnable"), 2555);
        getChapterAdRunnableProxyPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getChapterAdRunnableProxy", "com.yq.activity.MainActivity", "", "", "", "com.yq.adt.ADRunnable"), 2559);
        getChapterMiddleAdRunnableProxyPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getChapterMiddleAdRunnableProxy", "com.yq.activity.MainActivity", "", "", "", "com.yq.adt.ADRunnable"), 2563);
        onCreatePoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.yq.activity.MainActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 299);
        getBookCityFragmentAdRunnableProxyPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getBookCityFragmentAdRunnableProxy", "com.yq.activity.MainActivity", "", "", "", "com.yq.adt.ADRunnable"), 2567);
        addWorkPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "addWork", "com.yq.activity.MainActivity", "com.yq.model.OpenTargetBook:java.lang.String", "runnable:from", "", "void"), 2572);
        getWorkCountPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getWorkQueueSize", "com.yq.activity.MainActivity", "", "", "", "int"), 2578);
        handWorkQueueCtxPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "handWorkQueue", "com.yq.activity.MainActivity", "android.content.Context", "ctx", "", "void"), 2584);
        handWorkQueuePoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "handWorkQueue", "com.yq.activity.MainActivity", "", "", "", "void"), 2595);
        removeAllCallbackPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "removeAllCallback", "com.yq.activity.MainActivity", "", "", "", "void"), 2607);
        firebaseEventPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "firebaseEvent", "com.yq.activity.MainActivity", "", "", "", "void"), 2616);
        loadBottomRightYYAdPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "loadBottomRightYYAd", "com.yq.activity.MainActivity", "", "", "", "void"), 2630);
        subscribeToTopicPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "subscribeToTopic", "com.yq.activity.MainActivity", "com.yq.enums.UserHobbyType", "userHobbyType", "", "void"), 2708);
        unSubscribeToTopicPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "unSubscribeToTopic", "com.yq.activity.MainActivity", "com.yq.enums.UserHobbyType", "userHobbyType", "", "void"), 2723);
        setupScreenShotListenerPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "setupScreenShotListener", "com.yq.activity.MainActivity", "", "", "", "void"), 507);
        // "100a" is 0x1000 synthetic, 0x8 static and 0x2 private, the flags of these lambda
        // bodies.
        addGooglePayLoseOrderCallbackPoint = factory.makeSJP("method-execution", factory.makeMethodSig("100a", "lambda$addGooglePayLoseOrder$2", "com.yq.activity.MainActivity", "boolean:com.soltebex.pay.retry.MyCallable:java.util.Map", "suc:cb:map", "", "void"), 2428);
        checkGGLoseOrderCallbackPoint = factory.makeSJP("method-execution", factory.makeMethodSig("100a", "lambda$checkGGLoseOrder$1", "com.yq.activity.MainActivity", "boolean:com.soltebex.pay.retry.MyCallable:java.util.Map", "suc:cb:map", "", "void"), 2387);
        onCreateLambdaPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$onCreate$0", "com.yq.activity.MainActivity", "", "", "", "void"), 469);
        // "1008" is 0x1000 synthetic plus 0x8 static, the flags of the synthetic access$ accessors
        // that let inner classes reach private members.
        tabHostAccessPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$000", "com.yq.activity.MainActivity", "com.yq.activity.MainActivity", "x0", "", "android.widget.TabHost"), 189);
        accessWithIntPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$100", "com.yq.activity.MainActivity", "com.yq.activity.MainActivity:int", "x0:x1", "", "void"), 189);
        accessIntResultPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$202", "com.yq.activity.MainActivity", "int", "x0", "", "int"), 189);
        fragmentListenerAccessPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$300", "com.yq.activity.MainActivity", "com.yq.activity.MainActivity", "x0", "", "com.yq.activity.MainActivity$OnFragmentChangedListener"), 189);
        ptrFrameStateAccessPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$400", "com.yq.activity.MainActivity", "com.yq.activity.MainActivity:in.srain.cube.views.ptr.PtrFrameLayout", "x0:x1", "", "byte"), 189);
        screenShotManagerAccessPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$500", "com.yq.activity.MainActivity", "com.yq.activity.MainActivity", "x0", "", "com.yq.util.ScreenShotListenManager"), 189);
        accessVoidPoint600 = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$600", "com.yq.activity.MainActivity", "com.yq.activity.MainActivity", "x0", "", "void"), 189);
        setStatusBarShowOrHiddenPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setStatusBarShowOrHidden", "com.yq.activity.MainActivity", "int", "advCount", "", "void"), 537);
        alertDialogAccessPoint700 = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$700", "com.yq.activity.MainActivity", "com.yq.activity.MainActivity", "x0", "", "android.app.AlertDialog"), 189);
        accessStringVoidPoint800 = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$800", "com.yq.activity.MainActivity", "com.yq.activity.MainActivity:java.lang.String", "x0:x1", "", "void"), 189);
        accessVoidPoint900 = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$900", "com.yq.activity.MainActivity", "com.yq.activity.MainActivity", "x0", "", "void"), 189);
        accessVoidPoint1000 = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$1000", "com.yq.activity.MainActivity", "com.yq.activity.MainActivity", "x0", "", "void"), 189);
        accessWithIntPoint1100 = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$1100", "com.yq.activity.MainActivity", "com.yq.activity.MainActivity:int", "x0:x1", "", "void"), 189);
        headerViewAccessPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$1200", "com.yq.activity.MainActivity", "com.yq.activity.MainActivity", "x0", "", "android.view.ViewGroup"), 189);
        contentViewAccessPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$1300", "com.yq.activity.MainActivity", "com.yq.activity.MainActivity", "x0", "", "android.view.ViewGroup"), 189);
        listAccessPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$1400", "com.yq.activity.MainActivity", "", "", "", "java.util.List"), 189);
        atomicBooleanAccessPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$1600", "com.yq.activity.MainActivity", "", "", "", "java.util.concurrent.atomic.AtomicBoolean"), 189);
        accessVoidPoint1700 = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$1700", "com.yq.activity.MainActivity", "com.yq.activity.MainActivity", "x0", "", "void"), 189);
        handOnTabChangedForStatusBarPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "handOnTabChangedForStatusBar", "com.yq.activity.MainActivity", "int", "tabIndex", "", "void"), 554);
        accessVoidPoint1800 = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$1800", "com.yq.activity.MainActivity", "com.yq.activity.MainActivity", "x0", "", "void"), 189);
        huoDongModelSetAccessPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$1902", "com.yq.activity.MainActivity", "com.yq.activity.MainActivity:com.yq.model.HuoDongModel", "x0:x1", "", "com.yq.model.HuoDongModel"), 189);
        accessVoidPoint2000 = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$2000", "com.yq.activity.MainActivity", "com.yq.activity.MainActivity", "x0", "", "void"), 189);
        huoDongModelAccessPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$1900", "com.yq.activity.MainActivity", "com.yq.activity.MainActivity", "x0", "", "com.yq.model.HuoDongModel"), 189);
        accessVoidPoint2100 = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$2100", "com.yq.activity.MainActivity", "com.yq.activity.MainActivity", "x0", "", "void"), 189);
        bitmapSetAccessPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$2202", "com.yq.activity.MainActivity", "com.yq.activity.MainActivity:android.graphics.Bitmap", "x0:x1", "", "android.graphics.Bitmap"), 189);
        accessVoidPoint2300 = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$2300", "com.yq.activity.MainActivity", "com.yq.activity.MainActivity", "x0", "", "void"), 189);
        versionItemAccessPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$2400", "com.yq.activity.MainActivity", "com.yq.activity.MainActivity:com.yq.model.VersionItem", "x0:x1", "", "void"), 189);
        activityAccessPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$2500", "com.yq.activity.MainActivity", "com.yq.activity.MainActivity", "x0", "", "android.app.Activity"), 189);
        bitmapAccessPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$2200", "com.yq.activity.MainActivity", "com.yq.activity.MainActivity", "x0", "", "android.graphics.Bitmap"), 189);
        getPtrFrameStatePoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "getPtrFrameState", "com.yq.activity.MainActivity", "in.srain.cube.views.ptr.PtrFrameLayout", "ptr", "", "byte"), 574);
        accessVoidPoint2600 = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$2600", "com.yq.activity.MainActivity", "com.yq.activity.MainActivity", "x0", "", "void"), 189);
        booleanSetAccessPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$2702", "com.yq.activity.MainActivity", "com.yq.activity.MainActivity:boolean", "x0:x1", "", "boolean"), 189);
        sxPassCodeItemAccessPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$2800", "com.yq.activity.MainActivity", "com.yq.activity.MainActivity:com.yq.model.SxPassCodeItem", "x0:x1", "", "void"), 189);
        alertDialogAccessPoint2900 = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$2900", "com.yq.activity.MainActivity", "com.yq.activity.MainActivity", "x0", "", "android.app.AlertDialog"), 189);
        alertDialogStringAccessPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$3000", "com.yq.activity.MainActivity", "com.yq.activity.MainActivity:java.lang.String", "x0:x1", "", "android.app.AlertDialog"), 189);
        accessVoidPoint3100 = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$3100", "com.yq.activity.MainActivity", "com.yq.activity.MainActivity", "x0", "", "void"), 189);
        accessVoidPoint3200 = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$3200", "com.yq.activity.MainActivity", "com.yq.activity.MainActivity", "x0", "", "void"), 189);
        adRunnableAccessPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$3300", "com.yq.activity.MainActivity", "", "", "", "com.yq.adt.ADRunnable"), 189);
        adRunnableSetAccessPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$3302", "com.yq.activity.MainActivity", "com.yq.adt.ADRunnable", "x0", "", "com.yq.adt.ADRunnable"), 189);
        adRunnableAccessPoint3400 = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$3400", "com.yq.activity.MainActivity", "", "", "", "com.yq.adt.ADRunnable"), 189);
        openMenuPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "openMenu", "com.yq.activity.MainActivity", "", "", "", "void"), 586);
        adRunnableSetAccessPoint3402 = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$3402", "com.yq.activity.MainActivity", "com.yq.adt.ADRunnable", "x0", "", "com.yq.adt.ADRunnable"), 189);
        advProxySchedulerSetAccessPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$3502", "com.yq.activity.MainActivity", "com.yq.adt.AdvProxyScheduler", "x0", "", "com.yq.adt.AdvProxyScheduler"), 189);
        booleanSetAccessPoint3602 = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$3602", "com.yq.activity.MainActivity", "com.yq.activity.MainActivity:boolean", "x0:x1", "", "boolean"), 189);
        statRecordAccessPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$3700", "com.yq.activity.MainActivity", "com.yq.activity.MainActivity:com.yq.model.tj.StatActionType:java.lang.Object:java.lang.String", "x0:x1:x2:x3", "", "com.yq.model.tj.StatRecord"), 189);
        closeMenuViewPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "closeMenuView", "com.yq.activity.MainActivity", "", "", "", "void"), 592);
        onTabChangedTabIdPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onTabChanged", "com.yq.activity.MainActivity", "java.lang.String", "tabId", "", "void"), 601);
        onTabChangedPosPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onTabChanged", "com.yq.activity.MainActivity", "int", "pos", "", "void"), 634);
        createIntentByFreePoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "createIntentByFree", "com.yq.activity.MainActivity", "android.content.Context", "ctx", "", "android.content.Intent"), 211);
        getCurrentTabIndexJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getCurrentTabIndex", "com.yq.activity.MainActivity", "", "", "", "int"), 677);
        getAnimationTypeJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "getAnimationType", "com.yq.activity.MainActivity", "", "", "", "com.core.sk.ui.TabAcitivty$Fragment_Animation_Type"), 682);
        getNeedDestoryJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "getNeedDestoryOnTabChanged", "com.yq.activity.MainActivity", "", "", "", "boolean"), 687);
        changeTabIndexPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "changeTabIndex", "com.yq.activity.MainActivity", "int", "index", "", "void"), 691);
        umengTjPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "umengTj", "com.yq.activity.MainActivity", "java.lang.String", "key", "", "void"), 700);
        showAppUpdateDialogPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "showAppUpdateDialog", "com.yq.activity.MainActivity", "com.yq.model.VersionItem", "versionItem", "", "void"), 706);
        cancelUpdateDialogPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "cancelUpdateDialog", "com.yq.activity.MainActivity", "", "", "", "void"), 762);
        downloadApkJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "processFileDownload", "com.yq.activity.MainActivity", "java.lang.String:java.lang.String", "url:fn", "", "void"), 775);
        processFileDownloadToFilePoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "processFileDownload", "com.yq.activity.MainActivity", "java.lang.String:java.io.File:android.os.Bundle", "urlStr:saveFile:bd", "", "void"), 790);
        pausedPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "paused", "com.yq.activity.MainActivity", "", "", "", "boolean"), 855);
        createIntentByNotificationPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "createIntentByNotification", "com.yq.activity.MainActivity", "android.content.Context", "ctx", "", "android.content.Intent"), 221);
        onResumePoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onResume", "com.yq.activity.MainActivity", "", "", "", "void"), 860);
        onPausePoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onPause", "com.yq.activity.MainActivity", "", "", "", "void"), 893);
        onKeyDownPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onKeyDown", "com.yq.activity.MainActivity", "int:android.view.KeyEvent", "keyCode:event", "", "boolean"), 907);
        onDestroyPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "com.yq.activity.MainActivity", "", "", "", "void"), 942);
        addBackPressListenerPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "addBackPressListener", "com.yq.activity.MainActivity", "java.lang.String:com.yq.activity.MainActivity$OnBackPressListener", "key:listener", "", "void"), 997);
        removeBackPressListenerPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "removeBackPressListener", "com.yq.activity.MainActivity", "java.lang.String", "key", "", "void"), 1001);
        clearKeyHandlersJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "removeAllBackPressListener", "com.yq.activity.MainActivity", "", "", "", "void"), 1005);
        onStartPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onStart", "com.yq.activity.MainActivity", "", "", "", "void"), 1035);
        onStopPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onStop", "com.yq.activity.MainActivity", "", "", "", "void"), 1040);
        sendReLoginEventPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "sendReLoginEvent", "com.yq.activity.MainActivity", "com.core.sk.core.MessageSendListener:com.core.sk.core.Location", "sender:fromLocation", "", "void"), 1047);
        getMenuDrawerPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getMenuDrawer", "com.yq.activity.MainActivity", "", "", "", "com.core.sk.ui.menu.MenuDrawer"), 249);
        sendLoginEventByValCodePoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "sendLoginEventByValCode", "com.yq.activity.MainActivity", "com.core.sk.core.MessageSendListener:com.core.sk.core.Location:com.core.sk.core.Location:java.lang.String:java.lang.String", "sender:fromLocation:toLocation:loginName:logPwd", "", "void"), 1056);
        sendLoginEventByUidPwdPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "sendLoginEventByUidPwd", "com.yq.activity.MainActivity", "com.core.sk.core.MessageSendListener:com.core.sk.core.Location:java.lang.String:java.lang.String", "sender:fromLocation:loginName:logPwd", "", "void"), 1069);
        sendLoginSucEventPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "sendLoginSucEvent", "com.yq.activity.MainActivity", "", "", "", "void"), 1082);
        sendHandKPLandEventPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "sendHandKPLandEvent", "com.yq.activity.MainActivity", "", "", "", "void"), 1090);
        executeEventPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "executeEvent", "com.yq.activity.MainActivity", "com.core.sk.core.BaseEvent", "evt", "", "void"), 1099);
        onNewIntentPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onNewIntent", "com.yq.activity.MainActivity", "android.content.Intent", "intent", "", "void"), 1216);
        executeMessagePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "executeMessage", "com.yq.activity.MainActivity", "android.os.Message", "msg", "", "void"), 1239);
        reLoginPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "reLogin", "com.yq.activity.MainActivity", "java.lang.String:java.lang.String", "userId:pwd", "", "void"), 1249);
        sendUserGoldNumChangedEventPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "sendUserGoldNumChangedEvent", "com.yq.activity.MainActivity", "com.core.sk.core.MessageSendListener:com.core.sk.core.Location:com.core.sk.core.Location:java.lang.String", "sender:from:to:orderNum", "", "void"), 1261);
        sendRechargeFailedEventPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "sendRechargeFailedEvent", "com.yq.activity.MainActivity", "com.core.sk.core.MessageSendListener:com.core.sk.core.Location:com.core.sk.core.Location", "sender:from:to", "", "void"), 1276);
        menuDrawerIsShowingPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "menuDrawerIsShowing", "com.yq.activity.MainActivity", "", "", "", "boolean"), 253);
        addFragmentChangedListenerPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "addFragmentChangedListener", "com.yq.activity.MainActivity", "com.yq.activity.MainActivity$OnFragmentChangedListener", "listener", "", "void"), 1418);
        removeFragmentChangedListenerPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "removeFragmentChangedListener", "com.yq.activity.MainActivity", "com.yq.activity.MainActivity$OnFragmentChangedListener", "listener", "", "void"), 1424);
        clearListenersPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "removeAllFragmentChangedListener", "com.yq.activity.MainActivity", "", "", "", "void"), 1430);
        createTempUserPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "createTempUser", "com.yq.activity.MainActivity", "java.lang.String", "page_name", "", "void"), 1447);
        createTempUserBySelfPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "createTempUserBySelf", "com.yq.activity.MainActivity", "android.content.Context:int", "act:from", "", "void"), 1485);
        checkAppIsValidPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "checkAppIsValid", "com.yq.activity.MainActivity", "", "", "", "void"), 1511);
        buildShowReadPointMapPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "buildShowReadPointMap", "com.yq.activity.MainActivity", "", "", "", "java.util.Map"), 1530);
        syncUpdateProgressPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "syncUpdateProgress", "com.yq.activity.MainActivity", "", "", "", "void"), 1553);
        updateLocalProgressPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "updateLocalProgress", "com.yq.activity.MainActivity", "", "", "", "void"), 1583);
        syncNotePoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "syncNote", "com.yq.activity.MainActivity", "", "", "", "void"), 1595);
        getActivityFromWeakReferencePoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getActivityFromWeakReference", "com.yq.activity.MainActivity", "", "", "", "android.app.Activity"), 258);
        checkUpdateSyncProgressPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "checkUpdateSyncProgress", "com.yq.activity.MainActivity", "", "", "", "void"), 1625);
        changeRefreshStatusPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "changeRefreshStatus", "com.yq.activity.MainActivity", "", "", "", "void"), 1653);
        getRefreshStatusPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getRefreshStatus", "com.yq.activity.MainActivity", "", "", "", "int"), 1657);
        createTabDrawablePoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getStateDrawable", "com.yq.activity.MainActivity", "android.content.Context:int:int", "context:idNormal:idPressed", "", "android.graphics.drawable.StateListDrawable"), 1664);
        getStateDrawableUrlsPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getStateDrawable", "com.yq.activity.MainActivity", "java.lang.String:java.lang.String", "normalPicUrl:selectedPicUrl", "", "android.graphics.drawable.StateListDrawable"), 1677);
        getGradientDrawablePoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getGradientDrawable", "com.yq.activity.MainActivity", "int:int:int:int", "strokeWidth:roundRadius:strokeColor:fillColor", "", "android.graphics.drawable.GradientDrawable"), 1718);
        handOnTabChangedForSkinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "handOnTabChangedForSkin", "com.yq.activity.MainActivity", "int", "pos", "", "void"), 1729);
        startAlphaAnimActivityPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "startAlphaAnimActivity", "com.yq.activity.MainActivity", "android.content.Intent", "intent", "", "void"), 1785);
        startActivityWithAnimPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "startActivityWithAnim", "com.yq.activity.MainActivity", "android.content.Intent:int:int", "intent:enterAnim:exitAnim", "", "void"), 1791);
        onClickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.yq.activity.MainActivity", "android.view.View", "v", "", "void"), 1797);
        isAlreadlyLoadedPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "isAlreadlyLoaded", "com.yq.activity.MainActivity", "", "", "", "boolean"), 262);
        getCurrentUserIdPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "getCurrentUserId", "com.yq.activity.MainActivity", "", "", "", "java.lang.String"), 1810);
        gotoNewcomerWelfareActPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "gotoNewcomerWelfareAct", "com.yq.activity.MainActivity", "int", "goldBean", "", "void"), 1815);
        getTabBarHeightPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getTabLayoutHeight", "com.yq.activity.MainActivity", "", "", "", "int"), 1840);
        getDefaultTabBarHeightPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getTabWidgetHeight", "com.yq.activity.MainActivity", "", "", "", "int"), 1847);
        createSpacerViewPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getListFooterView", "com.yq.activity.MainActivity", "android.content.Context", "ctx", "", "android.view.View"), 1858);
        getStatusBarHeightPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getStatusBarHeight", "com.yq.activity.MainActivity", "android.app.Activity", "act", "", "int"), 1866);
        addToQueuePoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "addToQueue", "com.yq.activity.MainActivity", "com.yq.model.MsgLandModel", "ali", "", "void"), 1877);
        drainPendingItemsPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "handQueue", "com.yq.activity.MainActivity", "", "", "", "void"), 1885);
        updateUserIconPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "updateUserIcon", "com.yq.activity.MainActivity", "android.widget.ImageView:java.lang.StringBuffer", "iv:oldIconUrl", "", "void"), 1897);
        loadHuoDongPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "loadHuoDong", "com.yq.activity.MainActivity", "", "", "", "void"), 1917);
        getContentViewPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "getContentView", "com.yq.activity.MainActivity", "", "", "", "int"), 267);
        bannerLoadPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "synLoadAdImage", "com.yq.activity.MainActivity", "", "", "", "void"), 1944);
        showHuoDongDialogPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "showHuoDongDialog", "com.yq.activity.MainActivity", "", "", "", "void"), 2012);
        getActivityPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "getActivity", "com.yq.activity.MainActivity", "", "", "", "android.app.Activity"), 2090);
        loadAppUpdateInfoPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "loadAppUpdateInfo", "com.yq.activity.MainActivity", "", "", "", "void"), 2099);
        showReadTimeExchangeDialogPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "showReadTimeExchangeDialog", "com.yq.activity.MainActivity", "", "", "", "void"), 2143);
        activityResultPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onActivityResult", "com.yq.activity.MainActivity", "int:int:android.content.Intent", "requestCode:resultCode:data", "", "void"), 2179);
        addTabListenerPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "addTabSameClickListener", "com.yq.activity.MainActivity", "com.yq.activity.MainActivity$OnTabSameClickListener", "listener", "", "void"), 2189);
        onTabSameClickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onTabSameClick", "com.yq.activity.MainActivity", "android.view.View:int", "v:tabIndex", "", "void"), 2196);
        getTabIndexPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getTabIndex", "com.yq.activity.MainActivity", "java.lang.Class", "cls", "", "int"), 2205);
        hwConnectPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "startConnectHw", "com.yq.activity.MainActivity", "", "", "", "void"), 2215);
        getItemTabLayoutPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "getItemTabLayout", "com.yq.activity.MainActivity", "", "", "", "int"), 271);
        checkClipboardPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "checkRegistCode", "com.yq.activity.MainActivity", "", "", "", "void"), 2236);
        showSxPassCodeDialogPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "showSxPassCodeDialog", "com.yq.activity.MainActivity", "com.yq.model.SxPassCodeItem", "result", "", "void"), 2277);
        buildPageActionPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "getMySR", "com.yq.activity.MainActivity", "com.yq.model.tj.StatActionType:java.lang.Object:java.lang.String", "action:actionParams:target", "", "com.yq.model.tj.StatRecord"), 2342);
        getSystemServicePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getSystemService", "com.yq.activity.MainActivity", "java.lang.String", "name", "", "java.lang.Object"), 2356);
        // "a" is 0x8 static plus 0x2 private.
        checkGGLoseOrderPoint = factory.makeSJP("method-execution", factory.makeMethodSig("a", "checkGGLoseOrder", "com.yq.activity.MainActivity", "android.app.Activity", "activity", "", "void"), 2375);
        consumeGoogleProductPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "consumeGoogleProduct", "com.yq.activity.MainActivity", "java.lang.Object", "googlePurchase", "", "void"), 2397);
        hideOrShowTabWidgetPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "hideOrShowTabWidget", "com.yq.activity.MainActivity", "boolean", "hide", "", "void"), 2405);
        addGooglePayLoseOrderPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "addGooglePayLoseOrder", "com.yq.activity.MainActivity", "java.util.Map", "orderData", "", "void"), 2410);
        checkNotificationEnabledPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "checkNotificationEnabled", "com.yq.activity.MainActivity", "", "", "", "void"), 2434);
        showNotificationOpenDialogPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "showNotificationOpenDialog", "com.yq.activity.MainActivity", "", "", "", "void"), 2456);
    }

	/**
	 * When true, back presses are swallowed right after the drawer check, so neither the
	 * registered key handlers nor the exit hint run.
	 */
	static volatile boolean blockingBack = false;

    private static BasePay p;

    private boolean isLoadedjb = false;

    private static AtomicBoolean isLoaded;

    private PageHelper ph;

    private AlertDialog ad;

    Field mDragModeField = null;

    private ADCallback callback3 = null;

    private boolean tryShowLand = false;

    private volatile TabListener listener = null;

    private static List<TaskCallback> taskCallbacks;

    private static volatile AtomicLong lastStamp;

    private static volatile int lastIndex;

    private static volatile int savedIndex;

    // 右下角广告加载的标识
    private final String bottomRightAdTag;

    public MainActivity() {
        bottomRightAdTag = "loadBottomRightYYAd";
    }

    public static Intent createIntent(Context ctx) {
        // A null context falls back to the context from SupperApplication.g(), so callers without
        // an activity can still build the intent.
        ctx = ctx == null ? SupperApplication.g() : ctx;
        Intent i = new Intent(ctx, MainActivity.class);
        // With Intent.FLAG_ACTIVITY_CLEAR_TOP an existing MainActivity in the task is
        // brought forward and the activities above it are finished. setFlags replaces any flags
        // already on the intent.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return i;
    }

    /**
     * Builds the same intent as above plus the tab_index extra, which onCreate and onNewIntent
     * pass to setTabIndex. The extra survives setFlags because flags and extras are stored
     * separately.
     */
    public static Intent createIntent(Context ctx, int tab_index) {
        ctx = ctx == null ? SupperApplication.g() : ctx;
        Intent i = new Intent(ctx, MainActivity.class);
        i.putExtra("tab_index", tab_index);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return i;
    }

    /**
     * Shortcut for opening tab index 1, the position of the second tab that onCreate adds.
     */
    public static Intent createIntentByFree(Context ctx) {
        ctx = ctx == null ? SupperApplication.g() : ctx;
        Intent i = new Intent(ctx, MainActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("tab_index", 1);
        return i;
    }

    public MenuDrawer getMenuDrawer() {
        return mMenuDrawer;
    }

    /**
     * True only when the drawer exists and its menu is showing. onTabChanged, onResume and onPause
     * use it to leave page-time tracking to the drawer's own state listener while the menu is
     * open.
     */
    public boolean isDrawerVisible() {
        return mMenuDrawer != null && mMenuDrawer.isMenuVisible();
    }

    /**
     * Returns the last created instance, or null once onDestroy has cleared the reference or the
     * instance has been collected; callers must check for null.
     */
    public static Activity getActivityFromWeakReference() {
        Activity r = null;
        if (currentActivity != null) {
            r = currentActivity.get();
        }

        return r;
    }

    /**
     * True from onResume until onDestroy, because onResume sets initFlag and onDestroy clears it.
     * onPause does not reset it.
     */
    public static boolean isAlreadyLoaded() {
        return initFlag.get();
    }

    /**
     * Same-tab click listeners shared by all instances. onTabSameClick calls each of them in the
     * order they were added, and nothing here removes them.
     */
    private static List<ItemClickListener> listeners = new ArrayList<ItemClickListener>();

    @Override
    protected int getContentView() {
        return R.layout.act_tabhost_main;
    }

    @Override
    protected int getItemTabLayout() {
        return R.layout.item_tab_main;
    }

	/**
	 * Queued worker that shows the update prompt for one version. It holds the activity weakly, so
	 * the activity can be collected while the worker waits in WorkerManager; if the activity is
	 * gone when the worker runs, nothing is shown.
	 */
	public static class ActivityTask extends Worker {
		private WeakReference<MainActivity> activityRef;
		private final VersionItem item;

		public ActivityTask(MainActivity activity, VersionItem item) {
			super();
			activityRef = new WeakReference<MainActivity>(activity);
			this.item = item;
		}

		@Override
		public void run() {
			MainActivity ma = activityRef.get();
			if (ma == null) {
				return;
			}
			// The prompt's dismiss listener completes dataTask, which checkAppUpdate set to this
			// worker before queueing it.
			ma.showUpdateDialog(item);
		}

	}

    /**
     * Floating corner ad. loadBottomRightAd stores the OperateAd in its tag and onClick reads it
     * back, so a click before the ad config arrives does nothing.
     */
    GifImageView adImageView;

	/**
	 * Shared by createTempUser and createSelfTempUser so only one temporary-user creation runs at
	 * a time. Each task clears it in onFinally, whether it succeeded or failed.
	 */
	private static final AtomicBoolean busy = new AtomicBoolean(false);

    /**
     * Gates the per-tab show-or-hide of the floating ad in updateTabIcons.
     */
    private boolean floatingEnabled = false;

    /**
     * Measured tab widget height in pixels, set after the first layout by updateTabWidgetHeight.
     * It stays 0 until then, and getDefaultTabBarHeight falls back to 49 dp while it is 0.
     */
    private static volatile int activeCount;

	/**
	 * Landing messages queued by enqueuePending and consumed in order by drainPendingItems from
	 * onResume and onNewIntent. onCreate skips the update check while any are waiting.
	 */
	private static final LinkedList<MsgLandModel> pendingItems = new LinkedList<MsgLandModel>();

    private static volatile ADRunnable currentAdRunnable;

	private static final AtomicInteger currentIndex = new AtomicInteger();

    /**
     * Tab positions listed here are left unchanged by setStatusBarForTab. They are also the
     * positions for which updateStatusBarForTab clears the padding.
     */
    private final SparseArray<String> tabTitles =
            new SparseArray<String>();

    /**
     * Tag of the tab last accepted by onTabChanged(String). When the social tab is configured to
     * open a web page, the host jumps back to this tag.
     */
    private String currentTabTag;

    /**
     * Tab ids whose red point should be cleared the first time the tab is opened.
     * buildShowReadPointMap rebuilds it, and onTabChanged(String) removes entries one by one.
     */
    private static Map<String, String> cacheMap = new HashMap<String, String>();

    private String pageName;

    /**
     * Set when checkAppUpdate queues an update prompt. While it is false, the update check's
     * onFinally loads the activity banner instead.
     */
    boolean isReady = false;

    /**
     * Builds the screen in a fixed order. Window flags and the fragment-state cleanup must come
     * before super.onCreate. Tabs are added while the host's current tab is pinned, and the
     * requested tab is selected only after all tabs and drawer listeners exist. Afterwards the
     * method schedules delayed init, measures the tab widget and starts update, payment and ad
     * work.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
    	Window window = getWindow();
        // In immersive mode the translucent flags are cleared and the layout is drawn behind the
        // status bar. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the window color the bar itself, and
        // the light-status-bar flag switches the status icons to dark.
        if (Analytics.isImmersive()) {//沉浸式状态栏
			 window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
					| WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			 
			 if(Analytics.isLightStatusBar()){
				 window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_STABLE |View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			 }else{
				 window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
							| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			 }
			 window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        
        // Nulling the support library's saved fragment state before super.onCreate stops the
        // FragmentManager from restoring old tab fragments when the activity is recreated, so the
        // tabs added below are the only ones created.
        if(savedInstanceState != null){  //清除保存的Fragment状态
        	try {
				savedInstanceState.putParcelable("android:support:fragments", null);
			} catch (Exception e) {
				e.printStackTrace();
			}
            
        }
        super.onCreate(savedInstanceState);
		// Looked up after super.onCreate. Clicks on it reach onClick, which acts only once
		// loadBottomRightAd has tagged it.
		adImageView = (GifImageView)findViewById(R.id.act_tabhost_yy_ad);//广告图
		adImageView.setOnClickListener(this);
		// Published for getActivityFromWeakReference; onDestroy clears it.
		currentActivity = new WeakReference<Activity>(this);
   		connectHwDevice();
     
		UserManager.init();
		
		// Makes sure a user exists before the clipboard check runs; see createSelfTempUser.
		createSelfTempUser(MainActivity.this, 1);
		// Drops watchers left over from an earlier instance, so only downloads started from now on
		// are tracked.
		pendingTasks.clear();
    	SupperActivity.handIntentByWidget(getIntent());
		SupperApplication.setMainActivity(MainActivity.this);
		ThemeManager.getInstance().register(getGlobalView());

		checkSelfValid();
		// The listener lists are static, so listeners left by a previous instance are removed
		// before the new tabs register theirs.
		clearTabListeners();
		FontThemeLoadTask.initThemeList();
		// A saved tab index from a recreated instance overrides the intent's tab_index. Both
		// default to 0, the first tab.
		int mTabIndex = getIntent().getIntExtra("tab_index", 0);
		if(null != savedInstanceState){
			mTabIndex  = savedInstanceState.getInt("tabIndex", 0) ;
		}
		//切为书架
		boolean isSetCurrentTab = false;
		// For a non-zero start tab, the platform TabHost would select and build the first tab as
		// soon as a tab is added while its current tab is -1. Pinning the current tab at 0
		// prevents that until the real tab is chosen.
		if(mTabIndex !=0){
			try{
	            //通过反射强制设为0，之后再设为-1
	            Field currentTab=mTabHost.getClass().getDeclaredField("mCurrentTab");
	            currentTab.setAccessible(true);
	            currentTab.setInt(mTabHost, 0);
            }catch (Exception e) {
            	e.printStackTrace();
            }
			isSetCurrentTab = true;
		}
          // Copies the tab index stored by SettingService into UserManager when the two differ,
          // keeping both in step before the tabs are built.
          int tabIndex = SettingService.getTabIndex();
           if(tabIndex != UserManager.getTabIndex()){
        	   UserManager.setTabIndex(tabIndex);
           }
		

		createTabDrawable(this,R.drawable.ic_znz_normal,R.drawable.ic_znz_pressed);
		// Each tab uses a state drawable whose pressed and selected states show the highlighted
		// icon. updateTabIcons pairs the tab views with its icon lists in this same shelf,
		// featured, library order.
		addTab("书架", createTabDrawable(this,R.drawable.ic_bookshelf_nor,R.drawable.ic_bookshelf_pressed), 0,BookShelfFragment.class, null);
		addTab("精选", createTabDrawable(this,R.drawable.ic_hot_nor,R.drawable.ic_hot_pressed), 0,BookCityFragment.class, null);
		addTab("书库", createTabDrawable(this,R.drawable.ic_recommand_nor,R.drawable.ic_recommand_pressed), 0,BookLibraryCategoryFragment.class, null);

		
		// The bar's height is known only after layout, so it is saved from the measurement
		// callback instead of being read here.
		calcViewSize(bottomLayout,new OnViewSizeConfirmedListener() {
			@Override
			public void onViewSizeConfirmed(View view, int width, int height) {
				saveBottomHeight(height);
			}
		});//底部菜单栏
		// 下面要为侧滑栏设置视图，分两步，MenuDrawer为侧滑栏对象
        mMenuDrawer.setMenuView(R.layout.fg_menu);
		mMenuDrawer.setOnDrawerStateChangeListener(new MenuDrawer.OnDrawerStateChangeListener() {
			@Override
			public void onDrawerSlide(float openRatio, int offsetPixels) {
			}
			@Override
			public void onDrawerStateChange(int oldState, int newState) {
				if (newState == 8) {//侧栏打开
					// Opening the drawer logs a person-page view, asks UserCenterFragment to
					// refresh, and moves page-time tracking from the shown tab's page to the user
					// center.
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("Person_PV", "PanAll");
					Analytics.onEvent(MainActivity.this, "Person_PV", map);
					
					sendEvent(new BaseEvent(BaseActivity.findLocation(UserCenterFragment.class), SettingService.REFRESH_USER_CENTER));  //更新个人中心
					PageLifecycleTracker.onResume(UserCenterFragment.pageKey);
					PageLifecycleTracker.onPause(getShowPageKey(), PageLifecycleTracker.get_act_sr());

				}else if(newState==0){
		            PageLifecycleTracker.onPause(UserCenterFragment.pageKey, PageLifecycleTracker.get_act_sr(StatPage.ge_ren_zhong_xin.name(), null));
				}
			}
		});
		mMenuDrawer.setOnInterceptMoveEventListener(new MenuDrawer.OnInterceptMoveEventListener() {
			@Override
			public boolean isViewDraggable(View v, int dx, int x, int y) {

				// Decides, for the touched view, whether that view handles the horizontal drag.
				// Each branch below returns true only under its own condition, and any other view
				// returns false.
				if (v instanceof TabWidget) {  //返回true,就是开了侧滑了
					// For the tab bar, only moves under 16 pixels count: dx 10 gives true and dx
					// 20 gives false.
					if (dx < 16) {
                        return true;
                    }
					return false;
				} else if (v instanceof FamiliarRecyclerView
						&& getCurrentTabIndex() == 0) {//第一个
					FamiliarRecyclerView mRecyclerView=(FamiliarRecyclerView) v;
					if (mRecyclerView.isVerSlide() || mRecyclerView.getItemViewHandLongClick()) {
						return true;
					}else{
						return false;
					}
				}else if (v instanceof PtrFrameLayout
						&& getCurrentTabIndex() == 0) {
							// Reads the pull-to-refresh layout's private status by reflection.
							// Status 2 claims the drag; a failed read yields 0 and returns false.
							byte mStatus = getPtrStatus((PtrFrameLayout) v);
							if (mStatus == 2) {
								return true;
							}else{
								return false;
							}
				} else if (v.getId() == R.id.layout_hot_header_view_pager && getCurrentTabIndex() == 1) {
					try {
						ViewPager mViewPager = (ViewPager) v;
						int currentItem = mViewPager.getCurrentItem();
						int tag = (Integer) mViewPager.getTag();
                        return currentItem != 0 || tag != 0 || dx < 0;
					} catch (Exception e) {
						e.printStackTrace();
					}
					return false;
				}

				return false;
			}
		});
		// Resetting the current tab to -1 means the host's next switch does not try to close the
		// content of tab 0, which was pinned but never opened.
		if(isSetCurrentTab){//切为书架
			try {
	            Field currentTab=mTabHost.getClass().getDeclaredField("mCurrentTab");
	            currentTab.setAccessible(true);
	            currentTab.set(mTabHost, -1);
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
			
		}
		// Selects the requested tab and remembers its tag as the baseline for the social-tab
		// redirect in onTabChanged(String).
		setTabIndex(mTabIndex);
		currentTabTag  = mTabHost.getCurrentTabTag();
        // Tints the icons for the starting tab; onTabChanged(int) repeats this on each switch.
        updateTabIcons(mTabIndex);

		// Loads the reader style in the background and hands it to the reading screen once it is
		// ready.
		new ReadStyleLoadTask(SupperApplication.getAppContext()) {
            @Override
            protected void onSuccess(ReaderStyle rs) throws Exception {
                BookReadingActivityNew.setReaderListener(rs);
            }
		}.execute();

		// Posts SettingService.MSG_DELAY_INIT with a 1000 ms delay. This class's executeMessage
		// handles only its own retry code and passes everything to the base class first.
		sendEmptyMessageDelayed(SettingService.MSG_DELAY_INIT,1000);

		// Posted so the height is read after the tab widget has been laid out; reading it directly
		// here would typically give 0.
		mTabWidget.post(new Runnable() {
           public void run() {
        	   updateTabWidgetHeight();
           }
        });

		// In immersive mode on API 21 and later, the bottom container (the first child of the
		// drawer's content) gets top padding equal to the status bar height and the action-bar
		// color, so its content starts below the bar drawn over it.
		contentContainer = mMenuDrawer.getMenuContainer();
	    bottomContainer = (ViewGroup) mMenuDrawer.getContentContainer().getChildAt(0);
		
		if (Analytics.isImmersive() && Build.VERSION.SDK_INT >= 21) {
            final int statusHeight = getStatusBarHeight(MainActivity.this);
            contentContainer.setBackgroundColor(Color.TRANSPARENT);
            bottomContainer.setPadding(0, statusHeight, 0, 0);
            bottomContainer.setBackgroundColor(SkinThemeUtil.getActionBarBgColor());
            
            getWindow().setStatusBarColor(Analytics.getStatusBarColor(true));
        }
		
		 // The update check runs only when neither queue holds work. With a pending landing
		 // message or book-open job, this instance queues no update prompt.
		 boolean isF = pendingItems.size() > 0;
         boolean isDown = messageQueue.size() > 0;
         if (!isF && !isDown)checkAppUpdate();
		 SupperApplication.onMainActivityCreated();
		 
		 // Sets up Google Play billing. Purchases reported by its inventory query are fed to the
		 // retry queue through addGooglePayLoseOrder2.
		 initGooglePay(MainActivity.this);
		 DeviceUtils.print_device_map();
		
		// Starts the screenshot listener, logs the main-page visit to Facebook app events, and
		// requests the floating corner ad.
		this.setupListeners();
	    this.logMainVisit();
	    this.loadBottomRightAd();
    }

	/**
	 * Prefers the laid-out height and falls back to the measured height when layout has not
	 * produced one. getDefaultTabBarHeight and createSpacerView read the result.
	 */
	private void updateTabWidgetHeight() {
		activeCount = mTabWidget.getHeight();
		if (activeCount <= 0) {
			activeCount = mTabWidget.getMeasuredHeight();
		}
	}

	/**
	 * The screenshot helper is started now and then follows the app: it starts when the app comes
	 * to the foreground and stops when it goes to the background.
	 */
	private void setupListeners() {
		
		loader = PageHelper.create(SupperApplication.getAppContext());
		loader.start();
		loader.setOnShotListener(new PageHelper.OnShotListener()  {
			@Override
			public void onShot(String path) {
				Activity top = ActivityLifecycleManager.getInstance().getTopActivity();
				
				// A screenshot preview is shown for 5000 ms only when the path is valid, the app
				// is in the foreground and the top activity is a FragmentActivity, which
				// ScreenShotViewHelper.with requires.
				if(ValidateUtil.isValidate(path)
						&&ActivityLifecycleManager.getInstance().isForeground()
						&& top != null
						&&top instanceof FragmentActivity
						){
					long showTime = 5000;
					ScreenShotViewHelper.with((FragmentActivity)top).show(path, showTime);
				}
			}
		});

		ActivityLifecycleManager.getInstance().addOnBackGroundListener(new ActivityLifecycleManager.OnBackGroundListener() {
			@Override
			public void onForeground(Activity activity) {
				loader.start();
			}

			@Override
			public void onBackground(Activity activity) {
				loader.stop();
			}
		});



	}

	
	 /**
	  * For a positive tab position, the padding is cleared only when the selected tab is 0 or is
	  * listed in tabTitles. Position 0 or less restores status-bar padding and the action-bar
	  * color. The status bar color is reset in every immersive case.
	  */
	 public void updateStatusBarForTab(int tabPostion) {
        if (Analytics.isImmersive() && Build.VERSION.SDK_INT >= 21) { //如果不是沉浸式，，api小于21，直接返回
            if (tabPostion > 0) {
                int position = getCurrentTabIndex();
                if (tabTitles.indexOfKey(position) >= 0 || position == 0) {
    	            bottomContainer.setPadding(0, 0, 0, 0);
                    bottomContainer.setBackgroundColor(Color.TRANSPARENT);    
                }
            } else {
                int statusHeight = getStatusBarHeight(MainActivity.this);
                bottomContainer.setPadding(0, statusHeight, 0, 0);
                bottomContainer.setBackgroundColor(SkinThemeUtil.getActionBarBgColor());
            }

            getWindow().setStatusBarColor(Analytics.getStatusBarColor(true));
        }
    }

	
	
	/**
     * 通知修改状态栏
     */
     public void setStatusBarForTab(int position) {
        // Position 0 draws the page under a transparent status area. Other positions not listed in
        // tabTitles get status-bar padding and the action-bar color; listed positions are left
        // unchanged. onTabChanged(int) calls this for the shown page's listener.
        if (Analytics.isImmersive() && Build.VERSION.SDK_INT >= 21) {
            if (position == 0) {
                bottomContainer.setPadding(0, 0, 0, 0);
                bottomContainer.setBackgroundColor(Color.TRANSPARENT);

                getWindow().setStatusBarColor(Analytics.getStatusBarColor(true));
            } else {
                int statusHeight = getStatusBarHeight(MainActivity.this);
                if (tabTitles.indexOfKey(position) < 0) {
                    bottomContainer.setPadding(0, statusHeight, 0, 0);
                    bottomContainer.setBackgroundColor(SkinThemeUtil.getActionBarBgColor());

                    getWindow().setStatusBarColor(Analytics.getStatusBarColor(true));
                }
            }
        }
    }

	/**
	 * A failed lookup or read returns 0, which isViewDraggable treats as not claiming the drag.
	 */
	private byte getPtrStatus(PtrFrameLayout view) {
		/**
		 * 为了拦截PtrFrameLayout本身的分发
		 */
		 byte mStatus = 0;
		try {
			if (reflectField == null) {
                    reflectField = PtrFrameLayout.class.getDeclaredField("mStatus");
                    reflectField.setAccessible(true);
                }
           mStatus = reflectField.getByte(view);
        } catch (Exception ex) {
        	ex.printStackTrace();
        }
		return mStatus;
	}

	/**
	 * 处理菜单栏点击
	 */
	public void openDrawer(){
		// Does nothing before the drawer exists; the open is animated.
		if(null!=mMenuDrawer){
			mMenuDrawer.openMenu(true);
		}
	}

	
	public void closeDrawer(){
		if(null!=mMenuDrawer){
			mMenuDrawer.closeMenu(true);
		}
	}

	/**
	 * Runs on every tab switch by tag. It clears the tab's red point if one was pending, makes
	 * sure a user exists, handles the social tab's web redirect, and records a tab-bar click with
	 * a readable tab name.
	 */
	@Override
	public void onTabChanged(String tabId) {
		super.onTabChanged(tabId);
		// A tab present in cacheMap has a red point for today. Opening it clears that point in
		// UserManager and removes it from the map, so it is cleared only once.
		if(cacheMap!=null&&cacheMap.size()>0&&cacheMap.containsKey(tabId)){
			UserManager.clearRedPoint(tabId);
			cacheMap.remove(tabId);
		}


		hideCurrentRedPoint();
		// Each tab switch retries temporary-user creation when no user exists yet; when a user
		// exists, it only reruns the clipboard check.
		MainActivity.this.createSelfTempUser(MainActivity.this, 2);

		SocialConfig model = UmengConfigLoader.getSocialConfig();
		// When the social config opens a web page (type 2) and the social tab was picked, the host
		// returns to the previous tab and opens the web page instead, so currentTabTag stays
		// unchanged.
		if(model!=null&&SocialFragment.class.getSimpleName().equalsIgnoreCase(tabId)&&model.getOpenType()==2){//跳回之前的tab，打开webview


             mTabHost.setCurrentTabByTag(currentTabTag);
             Intent intent = WebViewActivity.createIntent(this, model.getItemText(), model.getPageUrl(), false);
			 startActivity(intent);

		}else{
             currentTabTag  = tabId;

		}


		// Stats use Chinese labels for these four page classes; any other tab is reported by its
		// fragment class name.
		if(tabId.equalsIgnoreCase(BookShelfFragment.class.getSimpleName())) tabId = "书架";
        else if(tabId.equalsIgnoreCase(BookCityFragment.class.getSimpleName())) tabId = "精选";
        else if(tabId.equalsIgnoreCase(BookLibraryFragment.class.getSimpleName())) tabId = "书库";
        else if(tabId.equalsIgnoreCase(BookSearchFragmentNew.class.getSimpleName())) tabId = "发现";

		StatUploadHelper.addToDB(
				buildPageAction(ActionType.click,null,"tabbar_item").addParamForAction("tabbar",tabId)
		);
	}

	public interface OnBookShelfRefreshListener{
		public void setTabIndex2(int index);
		public int getTabIndex3();
	}

    /**
     * Queued worker that shows the activity popup. If the activity is gone, it completes at once
     * so later workers can run; otherwise the popup's dismiss listener completes it.
     */
    public static class ActivityRefreshRunnable extends Worker {
        private WeakReference<MainActivity> activityRef;

        public ActivityRefreshRunnable(MainActivity activity) {
            this.activityRef = new WeakReference<MainActivity>(activity);
        }

        @Override
        public void run() {
            MainActivity ma = activityRef.get();
            if (ma == null) {
                onComplete();
                return;
            }
            ma.showPopupDialog();
        }
    }

	ActivityTask activityTask;

	
	/**
	 * Listener of the tab currently shown, chosen in onTabChanged(int). onResume and onPause
	 * resume and pause its page-time tracking unless the drawer is open.
	 */
	private volatile TabListener pageChangeListener = null;

	/**
	 * Back handlers keyed by name, kept in insertion order so onKeyDown consults them in the order
	 * they were first added. Re-adding a name replaces the handler but keeps its place.
	 */
	private final LinkedHashMap<String, KeyHandler> innerKeyListeners = new LinkedHashMap<>();

	boolean stateFlag = false;

	/**
	 * Runs on every tab switch by position. While no listeners are registered, the call is retried
	 * 1500 ms later through WHAT_DRAIN_NO_CALLBACK, and that retry repeats as long as the list
	 * stays empty, so pages that register late still learn the index.
	 */
	@Override
	protected void onTabChanged(int index) {
		super.onTabChanged(index);
		SupperActivity.checkHasNoHandUri(this);
		updateTabIcons(index);
		if (tabListeners.size()==0){
			Message m = new Message();
			m.what = WHAT_DRAIN_NO_CALLBACK;
			m.arg1 = index;
			this.sendMessageDelayed(m, 1500);
			return;
		}else{
			// Every listener learns the new index. The one that owns it becomes pageChangeListener
			// and is resumed in page tracking, and the others are paused. BookCityFragment is left
			// out of both calls, and no tracking changes while the drawer is open.
			for (TabListener l : tabListeners) {
				if (l == null) {
					continue;
				}
				l.setTabIndex2(index);
				final String cls = l.getClass().getName();
				if (index == l.getTabIndex3()) {
					setStatusBarForTab(index);
					pageChangeListener = l;
					if (!isDrawerVisible() && !cls.equals(BookCityFragment.class.getName())) {
						PageLifecycleTracker.onResume(l, "MainActivity");
					}
				} else if (!isDrawerVisible() && !cls.equals(BookCityFragment.class.getName())) {
					PageLifecycleTracker.onPause(l, PageLifecycleTracker.get_act_sr());
				}
			}
		}
		// The first pass that reaches listeners is the initial selection and is not counted as a
		// click; later passes log Tabbar_Click with the index.
		if (!firstRun){
			HashMap<String, String> temp2 = new HashMap<String, String>();
			temp2.put("Tabbar_Click", index + "");
			StatisticsUtil.onEventWithMap(this, "Tabbar_Click", temp2);
		}else{
			firstRun = false;
		}
	}

	public int getCurrentTabIndex() {
		return mTabHost.getCurrentTab();
	}

	/** The position of the tab that shows fragments of this class, or -1 if no tab does. */
	public int getTabIndex(Class<?> cls) {
		TabInfo info = mTabs.get(cls.getSimpleName());
		return info == null ? -1 : info.getTabIndex();
	}

	/**
	 * The user changed (EVENT_REFRESH_TABS): the page of the tab shown is built again, so it
	 * loads the new user's data.
	 */
	private static void refreshMainTabs(MainActivity act) {
		// Detaching and reattaching rebuilds the shown fragment's view. commitAllowingStateLoss
		// lets this run even after the activity state was saved.
		android.support.v4.app.Fragment shown = act.getSupportFragmentManager()
				.findFragmentByTag(act.mTabHost.getCurrentTabTag());
		if (shown != null) {
			act.getSupportFragmentManager().beginTransaction().detach(shown).attach(shown)
					.commitAllowingStateLoss();
		}
	}

	/** 显示首页 (EVENT_SHOW_MAIN): the shelf tab comes to the front, with the side menu closed. */
	private static void refreshBookShelf(MainActivity act) {
		// Closes the drawer first so the shelf is visible, then selects tab 0.
		if (act.isDrawerVisible()) {
			act.closeDrawer();
		}
		act.setTabIndex(0);
	}

	@Override
	protected AnimationType getAnimationType() {
		return AnimationType.none;
	}

	@Override
	protected boolean getNeedDestoryOnTabChanged() {
		return false;
	}

	public void selectTab(int index) {
		setTabIndex(index);
	}

	private void trackEvent(String event) {
		StatisticsUtil.onEvent(this, event);
	}

	/**
	 * 显示更新提示
	 * 
	 * @param item
	 */
	private void showUpdateDialog(final VersionItem item) {
		// The dialog is built only while the activity is neither destroyed nor finishing.
		if (!isSelfDestoryed()) {
			if (!isDestroyed()) {
				if (!isFinishing()) {
					trackEvent("Update_PV");
					alertDialog = ShieldDialog.create(this);
					alertDialog.setCanceledOnTouchOutside(false);
					View view = LayoutInflater.from(this).inflate(R.layout.layout_app_update, null);
					View close = view.findViewById(R.id.layout_app_update_close);
					TextView ver = (TextView) view.findViewById(R.id.layout_app_update_ver);
					ListView desc = (ListView) view.findViewById(R.id.layout_app_update_desc);
					ImageView btn = (ImageView) view.findViewById(R.id.layout_app_update_btn);
					ver.setText("V" + item.getVersionDesc() + "版本");
					desc.setAdapter(new ArrayAdapter<String>(this, R.layout.item_app_update_list, item.getIntro()));
					final String url = item.getUrl();
					// Type 1 means the prompt cannot be closed: the close button is hidden and the
					// ShieldDialog back shield is set. Other types let the close button cancel and
					// remember that choice.
					if (item.getType() != 1) {
						close.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								cancelUpdate();
							}
						});

					} else {
						if (alertDialog instanceof ShieldDialog) {
							((ShieldDialog)alertDialog).setShieldBack(true);
						}
						close.setVisibility(View.INVISIBLE);
					}
					btn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Dismissing before the download starts also fires the dismiss
							// listener, which completes the queued worker.
							if (alertDialog != null) {
								alertDialog.dismiss();
							}
							downloadApk(url, "reader_new.apk");
							trackEvent("Update_Done");
						}
					});
					((ShieldDialog) alertDialog).setOnKeyDownBackListener(new ShieldDialog.BackListener() {
						@Override
						public boolean onBack() {
							// Back on the dialog always counts as cancel and returns true to
							// consume the key.
							cancelUpdate();
							return true;
						}
					});
					// setView gives AlertDialog a view to build its window with. After show,
					// setContentView replaces the window content with the prepared view whose
					// listeners were wired above.
					alertDialog.setView(getLayoutInflater().inflate(R.layout.layout_app_update, null));
					alertDialog.show();
					alertDialog.getWindow().setContentView(view);
					// Every dismissal completes dataTask, whether from the close button, back,
					// or the download button. dataTask must be set before the dialog closes.
					alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							MainActivity.this.dataTask.onComplete();
						}
					});
				}
			}
		}
	}

	/**
	 * Dismissing fires the listener that completes dataTask. The ignored flag makes later update
	 * checks skip this version unless it is a forced type-1 update or a newer version appears.
	 */
	private void cancelUpdate() {
		if (alertDialog != null) {
			final AlertDialog dialog = alertDialog;
			dialog.dismiss();
		}
		UserManager.setUpdateIgnored(true);
		onUpdateCanceled();
		trackEvent("Update_Cancel");
	}

	/**
	 * Called once the update prompt is cancelled. The dialog's dismiss listener has already
	 * completed the queued worker, so nothing further is needed here.
	 */
	private void onUpdateCanceled() {
	}

	/**
	 * Saves the file in the download directory under fileName, for example "reader_new.apk" from
	 * the update prompt. startDownload re-puts the same three keys.
	 */
	public static void downloadApk(final String url, final String fileName) {
		final String savePath = PathUtil.getDownloadDir() + fileName;
		Bundle params = new Bundle();
		params.putString("url", url);
		params.putString("file_name", fileName);
		params.putString("save_path", savePath);
		startDownload(url, new File(savePath), params);
	}

	
	/**
	 * Validates the URL and target, prepares the folder and the parameter bundle, and registers a
	 * watcher. Then, on the task handler thread, it warns about a missing network, reports a
	 * download already running for the same URL, or creates the download task.
	 */
	public static void startDownload(final String url, final File saveFile, Bundle params) {
		Uri uri = null;
		
		try {
			uri = Uri.parse(url);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (uri == null) {
			return;
		}

		if (saveFile == null) {
			return;
		}

		// A bare file name such as "a.apk" has no parent, and the download is dropped.
		File saveDir = saveFile.getParentFile();
		if (saveDir == null) {
			return;
		}

		if (!saveDir.exists()) {
			saveDir.mkdirs();
		}

		final String savePath = saveFile.getAbsolutePath();
		final LoadCallback messageSender = BaseApplication.getDefaultMessageSender();
		if (messageSender == null) {
			return;
		}

		// Old url, file_name and save_path entries are removed and put again, so the bundle always
		// describes this exact download.
		if (params == null) {
			params = new Bundle();
		} else {
			params.remove("url");
			params.remove("file_name");
			params.remove("save_path");
		}

		params.putString("url", url);
		params.putString("file_name", saveFile.getName());
		params.putString("save_path", savePath);

		// An apk_name query parameter names the download in toasts and stats. For example, a URL
		// ending in "?apk_name=Reader" shows "Reader"; otherwise the saved file name is used.
		String apkName = uri.getQueryParameter("apk_name");
		if (StringUtils.isEmpty(apkName)) {
			apkName = saveFile.getName();
		}

		params.putString("apk_name", apkName);
		
		final DownloadFileWatcher taskWatcher = new DownloadFileWatcher(params);
		// Added before the task exists so the watcher is tracked for the whole download; its
		// callbacks remove it.
		pendingTasks.add(taskWatcher);
		
		final String tip = apkName;
		BaseTask.getTaskHandler().post(new Runnable() {
			@Override
			public void run() {
				if (!NetworkUtil.isAvailable(SupperApplication.getContext())) {
					ToastUtil.show(SupperApplication.getContext(), "无网络连接，请检查网络");
				} else {
					// The MD5 of the URL is the key the task service keeps in its poll map, so a
					// second request for the same URL only shows a toast.
					String key = Md5Util.toMd5(url);
					if (TaskService.isExistsFromPollTaskMap(key)) {
						ToastUtil.show(SupperApplication.getContext(), "正在为您下载," + tip);
					} else {
						FileDownloader.createTask(messageSender, taskWatcher, url, savePath);
						ToastUtil.show(SupperApplication.getContext(), "开始为您下载：『" + tip + "』,请稍候...");
					}
				}
			}
		});
	}

	

	@Override
	protected void onResume() {
		super.onResume();
		StatisticsUtil.onResume((Context) this);
		// Queued book-open jobs take priority. When messageQueue has work, only one job runs, and
		// landing messages wait for a resume with an empty queue or for onNewIntent. For example,
		// two jobs and one landing item need three resumes to clear.
		if (pendingItems.size() > 0 || messageQueue.size() > 0) {
			if (messageQueue.size() > 0) {
				runNextWork();
			} else if (pendingItems.size() > 0) {
				drainPendingItems();
			}
		}
		hasLoaded = false;

		removeAllAds();

		System.gc();
		// Marks the main screen as loaded for isAlreadyLoaded.
		initFlag.set(true);
		// Keeps the main screen in portrait. The request is made only when needed, because
		// setRequestedOrientation can trigger a configuration change.
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		MobclickAgent.onResume(this);
		BfdUtil.onResumeAndPageStart(this);
		// Announces MAIN_RESUMED to other components through the event bus.
		sendEvent(new BaseEvent(getLocation(), SettingService.MAIN_RESUMED));
		if (!isDrawerVisible()) {
			PageLifecycleTracker.onResume(pageChangeListener);
		}
		// The primary ad, when one is set, reloads on every resume.
		if(getPrimaryAd() != null){
			getPrimaryAd().reload();
		}
		SupperActivity.checkHasNoHandUri(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		hasLoaded = true;
		StatisticsUtil.onPause(this);
		MobclickAgent.onPause(this);
		BfdUtil.onPauseAndPageEnd(this);
		// While the drawer is open, its own listener owns page tracking, so the shown tab is
		// paused only when the drawer is closed.
		if (!isDrawerVisible()) {
			PageLifecycleTracker.onPause(pageChangeListener, PageLifecycleTracker.get_act_sr());
		}
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first event of a back press is handled here; held-down repeats fall through to
		// the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (isDrawerVisible()) {
				mMenuDrawer.closeMenu();
				return true;
			}
			if (blockingBack) {
				return true;
			}
			if (innerKeyListeners.size() > 0) {
				for (KeyHandler keyHandler : innerKeyListeners.values()) {
					if (keyHandler.onKey(keyCode, event)) {
						return true;
					}
				}
			}
			// Exiting needs a second press within 3500 ms. A press at 0 s shows the hint and one
			// at 2 s exits; a press at 4 s shows the hint again and restarts the window.
			if ((lastActionTime == 0) || ((System.currentTimeMillis() - lastActionTime) > 3500)) {
				ToastUtil.show(SupperApplication.getContext(), "再按一次退出程序");
				lastActionTime = System.currentTimeMillis();
			} else {
				// The exit is recorded before finish and System.exit end the process.
				StatRecord statRecord = StatRecord.getNewInstance();
                statRecord.setPage(StatPage.exit_app.name());
                statRecord.setTarget("物理返回_button");
                statRecord.setAction(ActionType.click.name());
                StatUploadHelper.addToDB(statRecord);
				finish();
				System.exit(0);
			}

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SupperApplication.onMainDestroyed();
		// Static state outlives the instance, so the download watchers, the loaded flag and the
		// instance reference are reset here.
		pendingTasks.clear();
		initFlag.set(false);
		currentActivity = null;
		try {
			if(getPrimaryAd() != null){
				getPrimaryAd().destroy();
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		ThemeManager.getInstance().unregister(getGlobalView());
		// Settings are saved and handlers and listeners cleared inside one try block. The billing
		// helper and retry queue are released in finally, so they are freed even if any of those
		// steps throws.
		try {
			if (UserManager.isDirty()) {
				UserManager.setDirty(false);
			}
			SettingService.saveSettings(this);
			ThemeManager.getInstance().release();
			clearKeyHandlers();
			clearTabListeners();
			EyeTimer.stop();
			// Reading time from EyeTimer is reported with the version code only when it is
			// positive.
			final long count=EyeTimer.getUsedTime();
			if (count>0){
				Map<String,String> params=new HashMap<>();
				params.put("version_code",String.valueOf(SettingService.getVersionCode()));
				params.put("time",String.valueOf(count));
				MobclickAgent.onEventValue(SupperApplication.getContext(),"EYE_COUNT_BY_USED_TIME",params, 1);
			}
			UserManager.setRunning(false);
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			if (payment != null) {
				payment.destroy();
				payment = null;
			}
			if (retryHelper != null) {
				retryHelper.destroy();
			}

		}
	}

	/**
	 * A name already present gets the new handler in its old position.
	 */
	public void addKeyHandler(String name, KeyHandler key) {
		innerKeyListeners.put(name, key);
	}

	public void removeKeyHandler(String key) {
		innerKeyListeners.remove(key);
	}

	private void clearKeyHandlers() {
		innerKeyListeners.clear();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Sends an event from the given location to this activity.
	 */
	public static void sendToMain(LoadCallback sender, Location from) {
		// The event goes from the given location to this activity's location, tagged
		// WHAT_MAIN_EVENT.
		BaseEvent event = new BaseEvent(from, findLocation(MainActivity.class));
		event.setWhat(SettingService.WHAT_MAIN_EVENT);
		sender.sendEvent(event);
	}

	/**
	 * Message code for the delayed tab-change retry; executeMessage turns it back into
	 * onTabChanged with arg1 as the index.
	 */
	private static final int WHAT_DRAIN_NO_CALLBACK = 1111;

	/**
	 * Set in onResume and cleared in onDestroy; read by isAlreadyLoaded.
	 */
	private static final AtomicBoolean initFlag = new AtomicBoolean(false);

	
	/**
	 * Time of the last periodic sync attempt, which runPeriodicSync uses to allow one attempt per
	 * 20 minutes.
	 */
	private static volatile AtomicLong lastActivityTime = new AtomicLong(0);

	/**
	 * Sync state returned by getSyncState: 0 at start, and REFRESH_ON_START after
	 * markSyncRequested.
	 */
	private volatile static int loadCount = 0;

	private static volatile int stateCount;

	private static volatile ADRunnable primaryAd = null;

	private static volatile AdvProxyScheduler adScheduler = null;

	/**
	 * Billing helper from initGooglePay, used by consumeProduct and destroyed in onDestroy.
	 */
	private static BasePay payment=null;

	/**
	 * Normally injected; the account-login branch of executeEvent fetches it from the platform
	 * when injection left it null.
	 */
	@Inject
	volatile AccountManager mAccountManager;

	public interface OnKeyDownListener {
		boolean onKeyDown(int keyCode, KeyEvent event);
	}

	/**
	 * The credentials travel as "uid" and "pwd" in the extra map. When the event is addressed
	 * here, executeEvent's EVENT_LOGIN branch reads them back and logs in.
	 */
	public static void sendLoginEvent(LoadCallback callback, AppInfo fromApp,
									  AppInfo desApp, String uid, String pwd) {

		BaseEvent event = new BaseEvent(fromApp, desApp);
		event.setWhat(SettingService.EVENT_LOGIN);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("uid", uid);
		map.put("pwd", pwd);
		event.setExtra(map);
		callback.sendEvent(event);
	}

	/**
	 * 显示个人中心
	 */
	public static void showUserCenter() {
		// Addressed to the user-center page's location rather than to this activity.
		BaseEvent event = new BaseEvent(findLocation(UserCenterFragment.class),
				SettingService.EVENT_SHOW_USER_CENTER);
		SupperApplication.getDefaultMessageSender().sendEvent(event);
	}

	/**
	 * 显示首页
	 */
	public static void showMainActivity() {

		// Handled in executeEvent, which brings the shelf tab forward on the UI thread.
		BaseEvent event = new BaseEvent(findLocation(MainActivity.class),
				SettingService.EVENT_SHOW_MAIN);
		SupperApplication.getDefaultMessageSender().sendEvent(event);

	}

	@Override
	public void executeEvent(BaseEvent event) {
		// Dispatches bus events by their what code after the base class has seen them. UI work is
		// posted to the UI thread with postRunOnUi, while the login branches start their
		// background tasks directly.
		super.executeEvent(event);
		if (event.getWhat() == SettingService.EVENT_NO_ACTION) {
			return;
		}
		if (event.getWhat() == SettingService.EVENT_REFRESH_TABS) {
			// The user-changed flag is set first, and the rebuild of the shown tab is then posted
			// to the UI thread.
			UserManager.setUserChanged(true);

			postRunOnUi(new UITask() {
				@Override
				public void run() {
					refreshMainTabs(MainActivity.this);
				}
			});

		} else if (event.getWhat() == SettingService.EVENT_SHOW_MAIN) {

			postRunOnUi(new UITask() {
				@Override
				public void run() {
					refreshBookShelf(MainActivity.this);
				}
			});

		} else if (event.getWhat() == SettingService.EVENT_ACCOUNT_LOGIN) {// 登陆事件(收到账号服务的)
			try {
				if (mAccountManager == null) {
					mAccountManager = AccountManager
							.get(getApplicationContext());
				}
				Account account = null;
				// Only the first account is used; with no account, the event is ignored.
				Account[] accs = AccountUtil.getAccounts(mAccountManager);
				if (accs != null && accs.length > 0) {
					account = accs[0];
				}
				if (account == null) {
					return;
				}

				String uid = account.name;
				String pwd = mAccountManager.getPassword(account);
				// A blank account password falls back to the "pwd" user-data entry; for example, a
				// password of "  " trims to empty and the stored user data is tried. Login runs
				// only when both name and password are non-blank.
				if (pwd == null || pwd.trim().length() == 0) {
					String udpwd = mAccountManager.getUserData(account, "pwd");
					if (udpwd != null && udpwd.trim().length() > 0) {
						pwd = udpwd;
					}
				}
				if (uid != null && uid.trim().length() > 0 && pwd != null
						&& pwd.trim().length() > 0) {
					loginWithCredentials(uid, pwd);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (event.getWhat() == SettingService.EVENT_LOGIN) {

			try {
				// A missing extra map throws, and the catch drops the event.
				String uid = event.getExtra().get("uid");
				String pwd = event.getExtra().get("pwd");

				if (uid != null && uid.trim().length() > 0 && pwd != null
						&& pwd.trim().length() > 0) {

					loginWithCredentials(uid, pwd);

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (event.getWhat() == SettingService.EVENT_RELOGIN) {

			try {
				String uid = event.getExtra().get("uid");
				String pwd = event.getExtra().get("pwd");

				if (uid != null && uid.trim().length() > 0 && pwd != null
						&& pwd.trim().length() > 0) {

					loginWithCredentials(uid, pwd);

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (event.getWhat() == SettingService.EVENT_SWITCH_TAB) {
			// 更新tab栏并且跳转
			try {
				// The event data must be the tab index as text, such as "2". Anything else fails
				// to parse and is dropped by the catch.
				int tabIndex = Integer.parseInt(event.getData().toString());
				final Bundle bundle = new Bundle();
				bundle.putInt("tab", tabIndex);

				postRunOnUi(new UITask(MainActivity.this, bundle) {

					public void run() {
						// Reopens this activity through createIntent, whose tab_index extra
						// selects the tab.
						MainActivity.this
								.startActivity(MainActivity
										.createIntent(getContext(), tabIndex));

					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (event.getWhat() == SettingService.EVENT_SYNC) {

			// Throttled inside runPeriodicSync, so frequent sync events start at most one attempt
			// per 20 minutes.
			runPeriodicSync();

		} else if (event.getWhat() == SettingService.EVENT_THEME_CHANGED) {

			// 修改背景主题
			postRunOnUi(new UITask() {
				@Override
				public void run() {
					MainActivity activity = MainActivity.this;
					activity.updateTabIcons(activity.getCurrentTabIndex());

					// Window.setStatusBarColor exists only from API 21 (LOLLIPOP). The tab icons
					// above are still re-tinted on older versions or when theming is off.
					if ((Analytics.isEnabled()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						MainActivity.this.contentContainer.setBackgroundColor(Analytics.getThemeColor());
						MainActivity.this.bottomContainer.setBackgroundColor(SkinThemeUtil.getActionBarBgColor());
						MainActivity.this.getWindow().setStatusBarColor(Analytics.getStatusBarColor(true));
					}
				}
			});

		} else if (event.getWhat() == SettingService.EVENT_CONNECT_CONFLICT) {

			postRunOnUi(new UITask() {

				@Override
				public void run() {

					ToastUtil.show(MainActivity.this,
							MainActivity.this.getString(R.string.connect_conflict));

				}
			});

		} else if (event.getWhat() == SettingService.EVENT_LOGGED_IN_ELSEWHERE) {

			postRunOnUi(new UITask() {

				@Override
				public void run() {

					ToastUtil.show(MainActivity.this,
							"用户在其他设备上登录了账号，如需要通讯功能，需要您重新登录！");

				}
			});

		}

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// An intent without tab_index selects tab 0.
		int index = intent.getIntExtra("tab_index", 0);
		setTabIndex(index);

		// Pending landing messages are handled on each new intent, and the drawer is closed so the
		// selected tab is visible.
		drainPendingItems();
		if (mMenuDrawer.isMenuVisible()) {
			closeDrawer();
		}

		// For a VIEW intent, a tab query parameter in the data URI wins over tab_index; for
		// example, "?tab=2" selects tab 2. A missing URI or a non-numeric value is caught and
		// leaves the earlier selection.
		if ("android.intent.action.VIEW".equalsIgnoreCase(intent
				.getAction())) {

			try {
				Uri uri = intent.getData();
				String tabValue = uri.getQueryParameter("tab");

				if (!StringUtils.isEmpty(tabValue)) {
					int tab = Integer.parseInt(tabValue);
					setTabIndex(tab);
				}
			} catch (Exception e) {

				e.printStackTrace();
			}

		}

	}

	@Override
	public void executeMessage(Message msg) {
		super.executeMessage(msg);
		// Only the tab-change retry code is handled here; every other message is left to the base
		// class, which has already run.
		if (msg.what == WHAT_DRAIN_NO_CALLBACK) {
			onTabChanged(msg.arg1);
		}
	}

	/**
	 * Logs in through SyncVipHelper tagged "reLogin"; every login branch of executeEvent ends
	 * here.
	 */
	private void loginWithCredentials(String username, String password) {
		new SyncVipHelper(this, username, password, "reLogin") {

			@Override
			protected boolean isOpened() {
				return	false;

			}
		}.execute();
	}

	/**
	 * 发送订单号事件
	 */
	public static void sendOrderNumEvent(LoadCallback callback,
										 AppInfo fromApp, AppInfo desApp, String order_num) {
		BaseEvent event = new BaseEvent(fromApp, desApp);
		// The order number is attached only when it is non-empty, so receivers may find no extra
		// map.
		if (StringUtils.isNotEmpty(order_num)) {
			HashMap<String, String> data = new HashMap<String, String>();
			data.put("order_num", order_num);
			event.setExtra(data);
		}

		event.setWhat(SettingService.EVENT_ORDER_NUM);
		callback.sendEvent(event);
	}

	/**
	 * 发送支付事件
	 */
	public static void sendPaymentEvent(LoadCallback callback,
										AppInfo fromApp, AppInfo desApp) {
		try {
			BaseEvent event = new BaseEvent(fromApp, desApp);
			event.setWhat(SettingService.EVENT_PAYMENT_STATE);
			callback.sendEvent(event);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 添加Fragment改变监听接口
	 */
	public static void addTabListener(TabListener listener) {
		// Null listeners are ignored. The list is static and shared, and onTabChanged(int)
		// iterates it directly.
		if (listener == null) {
			return;
		}

		tabListeners.add(listener);
	}

	/**
	 * 删除Fragment改变监听接口
	 */
	public static void removeTabListener(TabListener listener) {
		if (listener == null) {
			return;
		}

		tabListeners.remove(listener);
	}

	/**
	 * 清空Fragment改变监听接口
	 */
	public static void clearTabListeners() {
		tabListeners.clear();
	}

	/**
	 * 创建临时用户
	 */
	public static void createTempUser(final String tjp) {

		// Returns without work when offline, when a user already exists, or while another creation
		// holds busy. The tjp key tags the start, success and failure stats.
		if (!NetworkUtil.isAvailable(SupperApplication.getAppContext())) {
			return;
		}
		if (UserManager.getUser() != null) {
			return;
		}
		if (busy.get()) {
			return;
		}

		busy.set(true);
		SupperApplication.logStat(tjp, AppContast.STAT("创建临时用户_开始"));
		new CreateTmpUserTask("MainActivity") {
			@Override
			protected void onSuccess(final UserInfo user) throws Exception {
				super.onSuccess(user);
				UserLoadTask.statTj(
						user,
						StatPage.background, null, "临时用户",
						null);

			}

			@Override
			protected void onFinally() {
				busy.set(false);
				// Success is judged by whether UserManager now holds a user with an ID, not by
				// which callback ran.
				final UserInfo u = UserManager.getUser();
				if (u != null && !StringUtils.isEmpty(u.getUserID())) {
					SupperApplication.logStat(tjp, AppContast.STAT("创建临时用户_成功"));
				} else {
					SupperApplication.logStat(tjp, AppContast.STAT("创建临时用户_失败"));
				}
			}
		}.execute();

	}

	/**
	 * 创建临时用户，已有用户时直接进入后续处理
	 */
	private void createSelfTempUser(Context context, final int currTab) {
		// With an existing user this goes straight to checkClipboard. Otherwise
		// checkClipboard runs after the task whether it succeeded or not. If another
		// creation holds busy, neither step runs from this call.
		if (UserManager.getUser() != null) {
			checkClipboard();
			return;
		}
		if (busy.get()) {
			return;
		}
		busy.set(true);
		new CreateTmpUserTask("createTempUserBySelf") {
			@Override
			protected void onSuccess(final UserInfo user) throws Exception {
				super.onSuccess(user);
				UserLoadTask.statTj(
						user,
						StatPage.background, null, "临时用户",
						null);
			}

			@Override
			protected void onFinally() throws RuntimeException {
				busy.set(false);
				checkClipboard();
			}
		}.execute();

	}

    private static volatile ADRunnable firstAd;

	private static volatile ADRunnable reserveAd1;

    /**
     * Update-prompt worker set by checkAppUpdate; the prompt's dismiss listener completes it.
     */
    ActivityTask dataTask;

	static volatile boolean syncRequested;

	/**
	 * 校验应用自身是否有效
	 */
	private void checkSelfValid() {
		// Debug builds skip the check; in other builds a false result shows the exit dialog.
		if (AppContast.isDebugModel())
			return;

		new CheckSelfValidTask(this) {
			@Override
			protected void onSuccess(Boolean bool) throws Exception {
				super.onSuccess(bool);
				if (!bool) {

					SupperActivity.showExitDialog(MainActivity.this);

				}
			}
		}.execute();
	}

	private HuoDongModel activityInfo = null;

    List<OperateAd> itemList = null;

    /**
     * Popup worker queued by loadActivityBanner; showPopupDialog's dismiss listener completes it.
     */
    ActivityRefreshRunnable reloadTask;

    private static final int REFRESH_ON_START = 2;

    private static volatile ADRunnable adRunnable;

    /**
     * Notification-prompt worker queued by checkNotificationEnabled; both dialog buttons complete
     * it.
     */
    WeakActivityTask activityWorker;

    @Override
    protected Map<String, String> buildShowReadPointMap() {
        // Refills cacheMap with the tab ids that should show a red point today. The hot page's id
        // is added when the date stored for it, in "yyyyMMdd" form, differs from today's.
        // onTabChanged(String) clears the point and the entry when that tab is opened.
        cacheMap.clear();
        String today = DateUtils.formatDate(
                System.currentTimeMillis(), "yyyyMMdd");
        String showKey = BookHotFragment.class.getSimpleName();
        if (!today.equals(UserManager.getLastShowDate(showKey))) {
            cacheMap.put(showKey, "");
        }
        return cacheMap;
    }

    /**
     * Queued worker for the notification prompt. If the activity is gone, it completes at once;
     * otherwise the dialog buttons complete it.
     */
    public static class WeakActivityTask extends Worker {
        private WeakReference<MainActivity> activityRef;

        public WeakActivityTask(MainActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            MainActivity ma = activityRef.get();
            if (ma == null) {
                onComplete();
                return;
            }
            ma.showNotifyDialog();
        }
    }

    protected void updateCloudProgress() {
        long last = UserManager.getLastProgressSyncTime();
        long now = System.currentTimeMillis();
        // The time elapsed since the last successful sync decides the run. On Wi-Fi, 90 minutes
        // (5,400,000 ms) is under the 7,200,000 ms limit and skips; on mobile, 3 hours (10,800,000
        // ms) is under 14,400,000 ms and skips. A last time of 0 always runs.
        long delta = now - last;
        // at most every 2 hours on Wi-Fi, every 4 hours on mobile networks
        if (NetworkUtil.isWifi(this)) {
            if (delta < 7200000L) return;
        } else if (delta < 14400000L) {
            return;
        }

        new UserCloudUpdateProgressTask(this) {
            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                super.onSuccess(aBoolean);
                // Only a true result marks the sync time and then refreshes the local copy, so a
                // failure is retried on the next due call.
                if (aBoolean == null || !aBoolean) return;
                UserManager.markProgressSynced();
                Logger.debug(tag,
                        "Wifi两小时，移动网络4小时同步完成");
                refreshLocalProgress();
            }
        }.execute();
    }

    private void refreshLocalProgress() {
        new UserCloudUpdateLocalProgressTask(this) {
            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                super.onSuccess(aBoolean);
                if (aBoolean == null || !aBoolean) return;
                Logger.debug(tag, "本地数据刷新成功!");
            }
        }.execute();
    }

    protected void uploadNotesIfDue() {
        // Uses the same Wi-Fi and mobile limits as updateCloudProgress. The upload time is stored
        // on every success callback, whatever value it carries.
        long last = UserManager.getLastNotesUploadTime();
        long now = System.currentTimeMillis();
        // at most every 2 hours on Wi-Fi, every 4 hours on mobile networks
        if (NetworkUtil.isWifi(this)) {
            if ((now - last) < 7200000L) return;
        } else if ((now - last) < 14400000L) {
            return;
        }

        new UserNotesUploadTask(this) {
            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                super.onSuccess(aBoolean);
                UserManager.markNotesUploaded();
            }
        }.execute();
    }

    protected void runPeriodicSync() {
        long now = System.currentTimeMillis();
        // Allows at most one attempt per 20 minutes (1,200,000 ms). The timestamp is taken before
        // the user checks, so a call for a temporary user still uses up the window.
        if (now - lastActivityTime.get() < 1000 * 60 * 20) {
            return;
        }
        lastActivityTime.set(now);
        UserInfo user = UserManager.getCurrentUser();
        if (user == null || user.isTempUser()) return;
        try {
            // Finding no accounts stops the sync, but an error while reading them is only logged
            // and the sync goes ahead.
            AccountManager manager = AccountManager.get(getApplicationContext());
            Account[] accounts = AccountUtil.getAccounts(manager);
            if (accounts == null || accounts.length == 0) return;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each of the two steps then applies its own 2-hour or 4-hour limit.
        updateCloudProgress();
        uploadNotesIfDue();
    }

    public static void markSyncRequested() {
        // Sets the state that getSyncState reports to REFRESH_ON_START.
        loadCount = REFRESH_ON_START;
    }

    public static int getSyncState() {
        return loadCount;
    }

    public static StateListDrawable createTabDrawable(Context context,
                                                      int normalResId,
                                                      int selectedResId) {
        // Builds the tab icon selector; a resource id of -1 leaves that state without a drawable.
        // StateListDrawable uses the first state set that matches, so order matters: a selected,
        // enabled tab matches the selected entry before the enabled one and shows the highlighted
        // icon, and the empty set at the end matches anything left.
        StateListDrawable drawable = new StateListDrawable();
        Drawable normal = normalResId == -1 ? null
                : context.getResources().getDrawable(normalResId);
        Drawable selected = selectedResId == -1 ? null
                : context.getResources().getDrawable(selectedResId);
        drawable.addState(new int[]{android.R.attr.state_pressed}, selected);
        drawable.addState(new int[]{android.R.attr.state_selected}, selected);
        drawable.addState(new int[]{android.R.attr.state_enabled}, normal);
        drawable.addState(new int[]{}, normal);
        return drawable;
    }

    private void updateTabIcons(int selected) {
        if (floatingEnabled) {
            if (adImageView != null) {
                if (selected == 0 || selected == 1) {
                    adImageView.setVisibility(View.VISIBLE);
                } else {
                    adImageView.setVisibility(View.INVISIBLE);
                }
            }
        }
        // The line above the tabs is a warm tone under a grain skin and light gray otherwise.
        int color = SkinThemeUtil.getGrainState() > 0
                ? Color.parseColor("#E3BB88")
                : Color.parseColor("#f2f2f2");
        tabTopLine.setBackgroundColor(color);
        int[] colors = SkinThemeUtil.getItemImageColorState(this);
        int selectedColor = colors[0];
        int normalColor = colors[1];
        // A skin that defines neither color (both 0) leaves the icons as they are.
        if (selectedColor == 0 && normalColor == 0) {
            return;
        } else {
            if (tabViewList != null && tabViewList.size() > 0) {
                List<Integer> normalIcons = new ArrayList<Integer>();
                normalIcons.add(R.drawable.ic_bookshelf_nor);
                normalIcons.add(R.drawable.ic_hot_nor);
                normalIcons.add(R.drawable.ic_recommand_nor);
                normalIcons.add(R.drawable.ic_znz_normal);
                List<Integer> pressedIcons = new ArrayList<Integer>();
                pressedIcons.add(R.drawable.ic_bookshelf_pressed);
                pressedIcons.add(R.drawable.ic_hot_pressed);
                pressedIcons.add(R.drawable.ic_recommand_pressed);
                pressedIcons.add(R.drawable.ic_znz_pressed);
                Integer[] iconArr = normalIcons.toArray(new Integer[normalIcons.size()]);
                Integer[] pressedArr = pressedIcons.toArray(new Integer[pressedIcons.size()]);
                // Tab views and icon lists are matched by position, up to the shorter of the two.
                // With selected 1, tab 1 gets ic_hot_pressed tinted with the selected color, and
                // the others get their normal icon and color, all sized 21 by 21.
                for (int i = 0; i < tabViewList.size() && i < iconArr.length; i++) {
                    View tabView = tabViewList.get(i);
                    ImageView iv = (ImageView) tabView.findViewById(R.id.iv_tab);
                    int iconRes = i == selected ? pressedArr[i] : iconArr[i];
                    iv.setImageResource(iconRes);
                    LayoutUtil.setLayoutParams(iv, 21, 21);
                    int colorVal = i == selected ? selectedColor : normalColor;
                    iv.setColorFilter(colorVal);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == adImageView) {
            // Acts only once the ad's OperateAd config is in the tag. The click opens its landing
            // target and records a click stat with that config.
            if (v.getTag() instanceof OperateAd) {
                OperateAd config = (OperateAd) v.getTag();
                LandUtil.handLand(MainActivity.this, config.getLand());
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("config", config);
                StatUploadHelper.addToDB(buildPageAction(ActionType.click,
                        params, "右下角悬浮gif_button"));
                Analytics.logEvent("homepage_right_icon_click", "阅读页底部广告展示数");
            }
        }
    }

    public int getTabBarHeight() {
        // Computes 49 dp once and caches it; at density 3 that is about 147 pixels.
        if (pendingCount == 0) {
            pendingCount = DensityUtil.dip2px(this, 49.0F);
        }
        return pendingCount;
    }

    public static int getDefaultTabBarHeight() {
        // Returns the measured widget height once it is known. Before that, it converts 49 dp on
        // every call without caching, and returns 0 if the conversion throws.
        if (activeCount == 0) {
            try {
                return DensityUtil.dip2px(
                        SupperApplication.getApp(), 49.0F);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return activeCount;
    }

    public static View createSpacerView(Context context) {
        // A transparent view with list-item layout params, sized to the tab bar height from
        // getDefaultTabBarHeight.
        View spacer = new View(context);
        spacer.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, getDefaultTabBarHeight()));
        spacer.setBackgroundColor(Color.TRANSPARENT);
        return spacer;
    }

    public static int getStatusBarHeight(Activity activity) {
        // Reads the platform's status_bar_height dimension; returns 0 when the resource is not
        // found.
        int resId = activity.getResources().getIdentifier(
                "status_bar_height", "dimen", "android");
        return resId != 0 ? activity.getResources().getDimensionPixelOffset(resId) : 0;
    }

    public static void enqueuePending(MsgLandModel item) {
        // Queued here and handled by drainPendingItems on the next resume with no book-open work,
        // or on the next new intent.
        synchronized (pendingItems) {
            pendingItems.add(item);
        }
    }

    private void drainPendingItems() {
        try {
            // Items are removed one at a time before handling, so an exception stops the loop but
            // leaves later items queued for the next drain.
            for (MsgLandModel item; (item = pendingItems.poll()) != null; ) {
                LandUtil.handLand(MainActivity.this, item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadUserIcon(ImageView iv, StringBuffer tag) {
        // The tag buffer holds the URL last loaded into the image view. A photo equal to it skips
        // reloading; otherwise the CDN URL is loaded and replaces the buffer contents. A
        // default-user result, or no user, returns before any loading.
        UserInfo user = UserManager.getCurrentUser();
        if (UserCenterFragment.setDefaultUser(user, iv)) {
            return;
        } else if (user == null) {
            return;
        }
        String photo = user.getUserIconURL();
        if (StringUtils.isNotEmpty(photo)
                && !photo.equals(tag.toString())) {
            String url = CdnUrlUtil.generateUrl(photo);
            ImageLoaderUtil.loadImage(url, user, iv);
            if (tag.length() > 0) {
                tag.delete(0, tag.length());
            }
            tag.append(url);
        }
    }

    private void loadBookShelfActivities() {
        // Only the first activity model returned is used. It is stored in huoDong and its banner
        // is loaded, which in turn queues the popup.
        new LoadBookShelfHuoDongTask(this) {
            @Override
            protected void onSuccess(List<HuoDongModel> huoDongModels)
                    throws Exception {
                super.onSuccess(huoDongModels);
                if (huoDongModels == null
                        || huoDongModels.size() == 0) return;
                HuoDongModel winner = huoDongModels.get(0);
                if (winner == null) return;
                MainActivity.applyHuoDongModel(MainActivity.this, winner);
                MainActivity.onHuoDongLoaded(MainActivity.this);
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                if (MainActivity.getHuoDongModel(MainActivity.this) == null) {
                    MainActivity.clearHuoDongModel(MainActivity.this);
                }
            }
        }.execute();
    }

    /**
     * Accessors the shelf-activity loader above uses: they keep the loaded model in huoDong, which
     * loadActivityBanner and showPopupDialog read, and go on to load its banner.
     */
    private static void applyHuoDongModel(MainActivity a, HuoDongModel m) { a.huoDong = m; }

    private static HuoDongModel getHuoDongModel(MainActivity a) { return a.huoDong; }

    private static void onHuoDongLoaded(MainActivity a) { a.loadActivityBanner(); }

    private static void clearHuoDongModel(MainActivity a) { a.huoDong = null; }

    static volatile boolean sFlag;

    private static BasePay sBasePay;

    private static MyHelper sPayHelper;

    private static volatile ADRunnable sAdRunnable;

    /**
     * 底部Tab布局
     */
    @InjectView(R.id.act_tabhost_bottom_layout)
    View btLayout;

    @Inject
    volatile AccountManager mgr;

    private final SparseArray<String> mTabsLabel = new SparseArray<String>();

    Field field = null;

    private volatile TabListener mTabListener = null;

    /**
     * Shelf activity shown by the popup; loadActivityBanner does nothing while it is null.
     */
    private HuoDongModel huoDong = null;

    /**
     * 加载活动Banner
     */
    private void loadActivityBanner() {
        if (huoDong == null) {
            return;
        }
        String imgUrl = huoDong.getImgUrl();
        // The request carries an id built from the MD5 of the image URL, so each banner image is
        // requested under its own name.
        ImageLoader.getInstance().loadImage(
                ImageLoaderUtil.addSuffixForImageLoader(imgUrl, "id", "huo_dong_" + BookPathUtils.toMd5(imgUrl) + ".jpgx"),
                ImageLoaderUtil.getDisplayImageOptions(0), new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, final Bitmap
                            loadedImage) {
                        if (loadedImage == null) {
                            return;
                        }

                        // The rounded copy is kept in bitmap for the popup, and the popup is
                        // queued as a worker on the same WorkerManager as the update and
                        // notification prompts.
                        bitmap = toRoundCorner(loadedImage);
                        // The task is kept in reloadTask because the popup's dismiss listener
                        // calls onComplete() on it.
                        reloadTask = new ActivityRefreshRunnable(MainActivity.this);
                        WorkerManager.get().add(reloadTask);
                    }


                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
    }

    private void showPopupDialog(){
        if (isSelfDestoryed() || isDestroyed() || isFinishing()){
            return ;
        }

        if(huoDong ==null){
            return;
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            if(isDestroyed() || isFinishing()){
                return;
            }
        }
        final String content=  huoDong.getIntro();
        // The popup shows the rounded banner and intro. OK opens the activity's landing target
        // with stats and source data attached; Cancel only records the choice. Both recycle the
        // banner bitmap.
        final AlertDialog alertDialog = SupperActivity.showHuoDongDialog(getHostActivity(),
                bitmap,
                content,
                new ChoiceDialog.ChoiceCallback() {
                    @Override
                    public void onOK(Bundle params) {
                        MsgLandModel land = huoDong.getLand();
                        if (land != null) {
                            // sf and the temporary intent data tell the landing page it came from
                            // the popup, and carry the serialized activity and the page history.
                            land.setSf(SF.createTitleMap("027",content));
                            //增加统计页面的进入参数
                            final Map<String,String> headMap =new HashMap<String, String>();
                            headMap.put("_s_from_m_address_e_",StatPage.tan_chuang.name());
                            headMap.put("KEY_FROM_URL_PARAMS",GsonHolder.getGson().toJson(huoDong));

                            headMap.put("KEY_FROM_PAGE_HISTORY", SupperActivity.getPageHistory_append_to_str(getIntent(), null));
                            land.setTempIntentData(headMap);


                            final StatRecord myRecord =  StatRecord.getNewInstance();
                            myRecord.setPage(StatPage.tan_chuang.name());
                            myRecord.setParentPage(null);

                            myRecord.setActionParams(GsonHolder.getGson().toJson(huoDong));
                            myRecord.setAction(ActionType.click.name());
                            myRecord.setTarget(StatPage.page_self.name());
                            StatUploadHelper.addToDB(myRecord);

                            LandUtil.handLand(getHostActivity(), land);
                        }
                        Map<String, String> objectObjectHashMap = new HashMap<String, String>();
                        objectObjectHashMap.put("Popup_Click",content+"+OK");
                        Analytics.onEvent(getHostActivity(),
                                "Popup_Click",
                                objectObjectHashMap);

                        if(bitmap !=null){
                            bitmap.recycle();
                        }
                    }

                    @Override
                    public void onCancel(Bundle params) {
                        Map<String, String> objectObjectHashMap = new HashMap<String, String>();
                        objectObjectHashMap.put("Popup_Click",content+"+Exit");
                        Analytics.onEvent(getHostActivity(),
                                "Popup_Click",
                                objectObjectHashMap);
                        if(bitmap !=null){
                            bitmap.recycle();
                        }
                    }
                },
                null
        );

        if(alertDialog ==null){
            return ;
        }

        // Dismissal completes the worker that showed the popup and ends the popup's page timing.
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                reloadTask.onComplete();
                PageLifecycleTracker.onPause(StatPage.tan_chuang.name(), PageLifecycleTracker.get_act_sr(StatPage.tan_chuang.name(),null));

            }
        });

        // A view record and the start of page timing are logged once the dialog exists.
        StatRecord myRecord =  StatRecord.getNewInstance();
        myRecord.setPage(StatPage.tan_chuang.name());
        myRecord.setParentPage(null);

        myRecord.setPageParams(GsonHolder.getGson().toJson(huoDong));
        myRecord.setAction(ActionType.view.name());
        myRecord.setTarget(StatPage.page_self.name());
        myRecord.addPageHistoryMap(SupperActivity.getPageHistoryMap(getIntent()));
        StatUploadHelper.addToDB(myRecord);

        PageLifecycleTracker.onResume(StatPage.tan_chuang.name());

        HashMap<String, String> objectObjectHashMap = new HashMap<String, String>();
        objectObjectHashMap.put("Popup_PV",content);
        Analytics.onEvent(getHostActivity(),
                "Popup_PV",
                objectObjectHashMap);
    }

    private Activity getHostActivity() {
        return this;
    }

    /**
     * 检查AppUpdate
     */
    private void checkAppUpdate() {
        new CheckAppUpdateTask(MainActivity.this) {
            @Override
            protected void onSuccess(AppVersion appVersion) throws Exception {
                super.onSuccess(appVersion);
                VersionItem versionInfo = null;
                if (appVersion == null) {
                    return;
                }
                if (!appVersion.isExist()) {
                    return;
                }
                versionInfo = appVersion.getVersionInfo();
                if (versionInfo == null) {
                    return;
                }
                // A version newer than the saved one clears the ignored flag and becomes the saved
                // version. With saved 1.2 and server 1.3, the prompt appears again even after an
                // earlier cancel; the same 1.3 on the next launch stays ignored unless its type is
                // 1.
                float vsersion = versionInfo.getVersion();
                if (vsersion > UserManager.getSavedVersion()) {
                    UserManager.setUpdateIgnored(false);
                    UserManager.setSavedVersion(vsersion);
                }
                if ((versionInfo.getType() == 1) || !UserManager.isUpdateIgnored()) {
                    MainActivity.this.isReady = true;
                    // dataTask must be set before the worker is queued, because the prompt's
                    // dismiss listener completes it.
                    dataTask = new ActivityTask(MainActivity.this, versionInfo);
                    WorkerManager.get().add(dataTask);
                }
            }

            @Override
            protected boolean isOpened() {
                return false;
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                // With no update prompt queued, the activity banner is loaded next; when a prompt
                // is queued, nothing here loads it.
                if (!MainActivity.this.isReady) {
                    loadActivityBanner();
                }

            }
        }.execute();
    }

    private void showReadTimeExchangeDialog(){

        // The exchange button closes the dialog and opens the exchange screen only after a login
        // check task succeeds; the close button just records the choice. The dialog is built with
        // the same setView, show and setContentView sequence as the update prompt.
        if (isSelfDestoryed() || isDestroyed() || isFinishing()){
            return ;
        }
        final AlertDialog exchangeDiaog = ShieldDialog.create(this);
        LayoutInflater inflater = LayoutInflater.from (this);
        final View view= inflater.inflate(R.layout.dialog_read_time_exchange,null);
        exchangeDiaog.setView(getLayoutInflater().inflate(R.layout.dialog_read_time_exchange, null));
        exchangeDiaog.show();
        exchangeDiaog.getWindow().setContentView(view);

        ImageView mlai= (ImageView) view.findViewById(R.id.dialog_read_time_ex_lai);
        mlai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exchangeDiaog.dismiss();
                new CheckLoginHighTask(MainActivity.this) {
                    @Override
                    protected void onSuccess(Void aVoid) throws Exception {
                        super.onSuccess(aVoid);
                        MainActivity.this.startActivity(ReadTimeExChangeActivity.createIntent( MainActivity.this));
                        Analytics.onEventValue("Reading_Time_Popups", "去兑换");
                    }
                }.execute();

            }
        });

        ImageView mclose= (ImageView) view.findViewById(R.id.dialog_read_time_ex_close);
        mclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exchangeDiaog.dismiss();
                Analytics.onEventValue("Reading_Time_Popups", "关闭");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onTabSameClick(final View view,final int position) {
        // Forwards a repeated tap on the selected tab to every same-tab listener in registration
        // order.
        if(listeners.size()==0)
            return ;
        for(ItemClickListener listener: listeners){
            listener.onItemClick(view,position);
        }
    }

    /**
     * Adds a listener that is called when the already selected tab is clicked again.
     * @param itemClickListener
     */
    public static  void addTabSameClickListener(final ItemClickListener itemClickListener){
        if(itemClickListener ==null)
            return;
        listeners.add(itemClickListener);
    }

    List<OperateAd> items = null;

    public int getTabIndex2(final Class<?> clazz) {
        // Unlike getTabIndex, a class with no tab makes the lookup return null, and the caught
        // exception yields 0.
        try {
            return mTabs.get(clazz.getSimpleName()).getTabIndex();

        } catch (Exception e) {
            return 0;

        }

    }

    // Calls com.hw.HwConstant.connectHw(Activity) by reflection, if that class is present.
    private void connectHwDevice(){
        // Runs only on the hw channel. Any reflection failure, such as the class being absent, is
        // logged and ignored.
        if(!Analytics.isHwChannel()){
            return ;
        }
        try {
            final Class<?> hwConstantclass = Class.forName("com.hw.HwConstant");
            final Method getFrgHwMoreCnalMethod = hwConstantclass.getDeclaredMethod("connectHw", Activity.class);
            getFrgHwMoreCnalMethod.invoke(null, this);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }

    private static volatile ADRunnable secondAd;

    private void checkClipboard() {
        if (clipboardChecking) return;
        clipboardChecking = true;
        new CheckClipboardTask(this) {

            @Override
            protected void onSuccess(Object v) throws Exception {
                super.onSuccess(v);
                // 如果处理了数据，则发送消息更新书架
                if (getBookAddedCount() > 0) {
                    BookShelfFragment.sendRefreshEvent();
                }
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                clipboardChecking = false;
            }
        }.execute();
    }

    /** Shows or hides the floating ad image in the bottom-right corner. */
    private void showNetworkLoadForumMoreView(boolean show) {
        adImageView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** A copy of the bitmap with corners rounded by a tenth of its width. */
    private static Bitmap toRoundCorner(Bitmap bitmap) {
        // The rounded rectangle is drawn first as a mask, and SRC_IN then keeps source pixels only
        // where that mask is opaque. A 300-pixel-wide image gets a 30-pixel radius.
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float radius = bitmap.getWidth() / 10f;
        canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return out;
    }

    private StatRecord buildPageAction(ActionType action, Object params, String target) {
        // Every record built here belongs to the main page with no parent page; params, when
        // present, are stored as JSON.
        StatRecord record = StatRecord.getNewInstance();
        record.setPage(StatPage.main.name());
        record.setParentPage(null);
        record.setAction(action.name());
        if (params != null)
            record.setActionParams(GsonHolder.getGson().toJson(params));
        record.setTarget(target);
        return record;
    }

    @Override
    public Object getSystemService(String name) {
        // The activity's layout inflater gets LayoutFactory installed once. The null-factory check
        // matters because LayoutInflater allows a factory to be set only once and throws on a
        // second attempt. Other services, and any failure, fall back to the base lookup.
        try {
            if (name.equals(LAYOUT_INFLATER_SERVICE)) {
                LayoutInflater layoutInflater = (LayoutInflater) super.getSystemService(name);
                if (layoutInflater != null && layoutInflater.getFactory() == null) {
                    layoutInflater.setFactory(new LayoutFactory());
                }
                return layoutInflater;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getSystemService(name);
    }

    private static void initGooglePay(Activity activity) {
        try {
            // onQuery passes a Map result to addGooglePayLoseOrder2 and ignores other results. A
            // result of type BasePay is kept in payment; an exception is only logged and leaves
            // payment unchanged.
            SXPay pay = PayUtil.getSXPayByGoogle(activity, null, new InventoryListener() {

                @Override
                public void onQuery(Object r) {
                    if (r instanceof Map)
                        addGooglePayLoseOrder2((Map) r);
                }

                @Override
                public void onQueryCompleted(int success, Object msg) {
                    Logger.e("MainActivity", "onQueryCompleted msg:" + msg);
                }
            }, MainActivity::logStatCallback);
            if (pay instanceof BasePay) payment = (BasePay) pay;
        } catch (Exception e) {
            Logger.e("MainActivity", "error:" + e.getMessage());
        }
    }

    // No statistics are recorded for this query.
    private static void logStatCallback(boolean success, MyCallable c, Map response) {
    }

    public static void consumeProduct(Object product) {
        // Reads payment once into a local, so the null check and the call use the same instance.
        BasePay pay = payment;
        if (null != pay) pay.consumeProduct(product);
        else Logger.e("MainActivity", "mGooglePayManager is null");
    }

    public void setBottomVisible(boolean visible) {
        bottomBar.setVisibility(visible ? View.GONE : View.VISIBLE);
        // The gradient strip always copies the bar's visibility.
        bottomGradientLayout.setVisibility(bottomBar.getVisibility());
    }

    public static void addGooglePayLoseOrder2(Map<String, Object> params) {
        // Queues a Google Play order for retry only when Token, OrderId and ProductId are all
        // present. Each is stored as text, the purchase object is passed alongside, and the stat
        // callback writes success or failure to the record database.
        if (params == null || params.size() == 0) return;
        if (null == retryHelper) retryHelper = MyHelper.get();
        Map<String, String> m = new HashMap<>(16);
        Object o = params.get("Token");
        if (o == null) return;
        Object orderId = params.get("OrderId");
        if (orderId == null) return;
        Object productId = params.get("ProductId");
        if (productId == null) return;
        m.put("Token", o.toString());
        m.put("OrderId", orderId.toString());
        m.put("ProductId", productId.toString());
        String desc = "MainActivity->addGooglePayLoseOrder()";
        GGRechargeCallable c = new GGRechargeCallable(orderId.toString(), System.currentTimeMillis(), m, params.get("Purchase"));
        retryHelper.add(c.setStatCallback((success, callable, response) ->
                RecordDb.addToDB2(GGPayActivity.getRecord(success ? "成功" : "失败", response))), desc);
    }

    private void checkNotificationEnabled() {
        // Queues the prompt only when notifications are off and the prompt has never been shown.
        // showNotifyDialog sets the prompted flag, so the prompt appears at most once.
        if (!NotificationUtil.isNotificationEnabled((Context) this) && !UserManager.isNotifyPrompted()) {
            activityWorker = new WeakActivityTask(this);
            WorkerManager.get().add(activityWorker);
        }
    }

    private void showNotifyDialog() {
        if ( isSelfDestoryed() || isDestroyed() || isFinishing()) return;
        // OK opens the system notification settings, and both buttons complete activityWorker.
        UserManager.setNotifyPrompted(true);
        Bundle bd = new Bundle();
        bd.putBoolean("canceled", false);

        SupperActivity.showChoiceDialog(this, "温馨提示", "打开应用通知开关，可获取更多好书精彩哦！", bd, new ChoiceDialog.ChoiceCallback() {
            @Override
            public void onOK(Bundle arg) {
                NotificationUtil.openNotificationSettings(MainActivity.this);
                activityWorker.onComplete();
            }

            @Override
            public void onCancel(Bundle arg) {
                activityWorker.onComplete();
            }
        }, "不用了", "去开启");
    }

    public static ADRunnable getPrimaryAd() {
        // onResume reloads this ad and onDestroy destroys it, each only when it is set.
        return firstAd;
    }

    public static ADRunnable getSecondaryAd() {
        return secondAd;
    }

    public static ADRunnable getReserveAd1() {
        return null;
    }

    public static ADRunnable getReserveAd2() {
        return null;
    }

    public static ADRunnable getReserveAd3() {
        return null;
    }

    public static ADRunnable getReserveAd4() {
        return null;
    }

    public static ADRunnable getReserveAd5() {
        return null;
    }

    public static ADRunnable getReserveAd6() {
        return null;
    }

    public static ADRunnable getReserveAd7() {
        return null;
    }

    public static void addWork2(OpenTargetBook openTargetBook, String from) {
        synchronized (messageQueue) {
            // The source label is only logged; the job waits until onResume or runWorkWithContext
            // runs it.
            Logger.e("MainActivity", "addWork(),from=" + from);
            messageQueue.add(openTargetBook);
        }
    }

    public static int getWorkCount() {
        synchronized (messageQueue) {
            return messageQueue.size();
        }
    }

    public static void runWorkWithContext(Context ctx) {
        try {
            // Runs only the head job, with the caller's context. Errors are logged and the job is
            // not requeued.
            OpenTargetBook work = messageQueue.poll();
            if (null != work) {
                work.setCtx(ctx);
                work.run();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void runNextWork() {
        try {
            // Same as runWorkWithContext, with this activity as the context.
            OpenTargetBook work = messageQueue.poll();
            if (null != work) {
                work.setCtx(this);
                work.run();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void removeAllAds() {
        // Called on every resume; errors are only logged.
        try {
            if (null != firstAd) {
                firstAd.removeAll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void logMainVisit() {
        AppEventsLogger logger = AppEventsLogger.newLogger(this);
        FBEventHelper.logEvent(logger, "visit_main");
    }

    private void loadBottomRightAd() {
        // Requests one ad slot and uses the first ad of the first list. Its tag is set at once so
        // clicks work, but the image becomes visible only after the download succeeds. The view
        // stat is recorded as soon as the config is known, whatever the download result.
        List<String> bannerIdsList = new ArrayList<String>();
        bannerIdsList.add("BookSelfSuspensiontAd");

        new CommonAdvertTask(getHostActivity(), bannerIdsList) {
            @Override
            protected void onException(Exception e) throws RuntimeException {
                super.onException(e);
                Logger.e("loadBottomRightYYAd", "onException:" + e.getMessage());
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                Logger.e("loadBottomRightYYAd", "onFinally");
                List<List<OperateAd>> banners = getResultList();
                // 显示广告
                if (banners != null && banners.size() > 0) {
                    List<OperateAd> hotBanners = banners.get(0);
                    if (hotBanners != null && hotBanners.size() > 0) {
                        final OperateAd ad = hotBanners.get(0);
                        if (ad != null) {
                            Logger.e("loadBottomRightYYAd", "onFinally:operateAd suc");
                            adImageView.setTag(ad);
                            //判断是否是gif动画
                            final String imgUrl = ad.getImg();
                            if (StringUtils.isEmpty(imgUrl)) {
                                return;
                            }
                            // The file is saved under the MD5 of the image URL in the external
                            // storage path, with a slash added when missing: "/sdcard/app" becomes
                            // "/sdcard/app/" plus the hash. A ".gif" URL is shown through
                            // GifDrawable, and anything else through setImageURI.
                            final boolean isGif = imgUrl.endsWith(".gif");
                            final String outSDCardPath = AppContext.getInstance().getOutSdCardPath();
                            String gifPath;
                            if (outSDCardPath.endsWith("/")) {
                                gifPath = outSDCardPath + Md5Util.toMd5(imgUrl);
                            } else {
                                gifPath = outSDCardPath + "/" + Md5Util.toMd5(imgUrl);
                            }
                            final String path = gifPath;
                            // 下载广告背景图片
                            DownloadFileAsyncTask downloadFileAsyncTask = new DownloadFileAsyncTask(path, imgUrl) {
                                @Override
                                protected void onSuccess(Boolean result) throws Exception {
                                    // onSuccess routes to showResult, which calls the base
                                    // onSuccess first and then shows the image only for a true
                                    // result.
                                    showResult(result);
                                }

                                @Override
                                protected void onException(Exception e) {
                                    super.onException(e);
                                    Logger.e("loadBottomRightYYAd", "onException gif load fail:" + e.getMessage());
                                }

                                protected void showResult(Boolean result) throws Exception {
                                    super.onSuccess(result);
                                    if (result != null && result) {
                                        try {
                                            showNetworkLoadForumMoreView(true);
                                            if (isGif) {
                                                GifDrawable gifFromPath = new GifDrawable(path);
                                                adImageView.setImageDrawable(gifFromPath);
                                                Logger.e("loadBottomRightYYAd", "load suc is gif.");

                                            } else {
                                                Uri uri = Uri.fromFile(new File(path));
                                                adImageView.setImageURI(uri);
                                                Logger.e("loadBottomRightYYAd", "load suc is static.");
                                            }
                                            adImageView.setVisibility(View.VISIBLE);
                                        } catch (Exception e) {
                                            Logger.e("loadBottomRightYYAd", "onSuccess gif load fail:" + e.getMessage());
                                        }
                                    }
                                }
                            };
                            downloadFileAsyncTask.execute();
                            //统计数据
                            Map<String, Object> params = new HashMap<>();
                            params.put("config", ad);
                            StatUploadHelper.addToDB(buildPageAction(ActionType.view, params, "右下角悬浮gif_button"));
                            Analytics.onEvent("homepage_right_icon _PV", "阅读页底部广告展示数");
                        }
                    }
                }
            }
        }.execute();
    }

    public static void subscribeTopic(Gender gender) {
        // The topic name is the gender constant's name; completion is only logged.
        FirebaseMessaging.getInstance().subscribeToTopic(gender.name())
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        Logger.d("MainActivity", "取消订阅：" + task.isSuccessful());
                    }
                });
    }

    public static void unsubscribeTopic(Gender gender) {
        FirebaseMessaging.getInstance().unsubscribeFromTopic(gender.name())
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        Logger.d("MainActivity", "订阅：" + task.isSuccessful());
                    }
                });
    }

    /**
     * Observes one download started by startDownload. It records task ids as tasks are created,
     * removes itself from pendingTasks on success, error or cancel, and on success hands a PDF
     * attachment or an APK to the matching installer.
     */
    private static class DownloadFileWatcher implements TaskWatcher {

        private final String tag = DownloadFileWatcher.class.getSimpleName();
        private final Bundle arguments;
        List<String> taskIds = new ArrayList<String>();
        private final String apkName;
        private final String url;

        @Override
        public void onSuccess(String taskId, Object result) {
            handleSuccess(taskId, (String) result);
        }

        public DownloadFileWatcher(Bundle arguments) {
            // A null bundle becomes an empty one, so apk_name and url read as null.
            if (arguments == null) {
                arguments = new Bundle();
            }
            this.arguments = arguments;
            this.apkName = this.arguments.getString("apk_name");
            this.url = this.arguments.getString("url");
        }

        public void handleSuccess(String taskId, String dataResult) {
            Logger.i(tag, "onSuccess(),task_id=" + taskId + ",url=" + arguments.get("url"));
            // Removal comes first, so the watcher is released even when the result below is
            // unusable.
            pendingTasks.remove(this);

            if (StringUtils.isEmpty(dataResult)) {
                return;
            }
            File file = new File(dataResult);
            // A missing or empty file ends handling without any install.
            if (!file.exists() || file.length() <= 0) {
                return;
            }
            Logger.i(tag, "onSuccess(),task_id=" + taskId + ",filePath=" + dataResult + ",fileLen=" + file.length());

            Serializable object = arguments.getSerializable("ACTION_DOWNLOAD_COMPLETED");
            // A Book2 stored under ACTION_DOWNLOAD_COMPLETED marks an attachment: PdfReaderHelper
            // installs it and no APK handling follows.
            if (object != null && (object instanceof Book2)) {
                try {
                    Book2 attachment = (Book2) object;
                    PdfReaderHelper.installByFile(SupperApplication.getInstance(), dataResult, attachment);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }

            String fileSuffix = FileUtils3.getFileSuffix(file);
            if (fileSuffix != null) {
                // Only a ".apk" suffix, in any case, records the completion stat and starts
                // installation; other files stay where they were saved.
                if (fileSuffix.equalsIgnoreCase(".apk")) {
                    // 上报数据统计
                    StatRecord statRecord = StatRecord.getNewInstance();
                    statRecord.setPage("APK下载");
                    statRecord.setTarget("完成下载");
                    statRecord.setAction(ActionType.click.name());
                    statRecord.addParamForAction("url", url);
                    statRecord.addParamForAction("appName", apkName);
                    StatUploadHelper.addToDB(statRecord);

                    // 安装应用
                    ApkInstallUtil.installApk(file, SupperApplication.getInstance());
                }
            }
        }

        @Override
        public void onError(String taskId, Throwable ex) {
            Logger.i(tag, "onError(),task_id=" + taskId);
            pendingTasks.remove(this);
            // The failure toast, naming the saved file, is posted through the application's UI
            // task queue.
            SupperApplication.getInstance().postRunOnUi(new UITask(SupperApplication.getInstance(), arguments) {
                @Override
                public void run() {
                    String fileName = arguments.getString("file_name");
                    ToastUtil.show(SupperApplication.getInstance(), fileName + "下载失败", Toast.LENGTH_LONG);
                }
            });
        }

        @Override
        public void onProgressUpdate(String taskId, Task2.TaskProgress progressInfo) {
        }

        @Override
        public void onCanceled(String taskId) {
            Logger.i(tag, "onCanceled(),task_id=" + taskId);
            pendingTasks.remove(this);
        }

        @Override
        public List<String> getTaskIdList() {
            return taskIds;
        }

        @Override
        public void onCreated(Task2 task) {
            if (task == null) {
                return;
            }
            taskIds.add(task.getId());
            Logger.i(tag, "onCreated(),task_id=" + task.getId() + " created");
            // A start stat is recorded only for URLs containing ".apk" in any letter case.
            if (StringUtils.isNotEmpty(url) && StringUtils.toLowerCase(url).contains(".apk")) {
                // 上报数据统计
                //上报开始下载时间
                StatRecord statRecord = StatRecord.getNewInstance();
                statRecord.setPage("APK下载");
                statRecord.setTarget("开始下载");
                statRecord.setAction(ActionType.click.name());
                statRecord.addParamForAction("url", url);
                statRecord.addParamForAction("appName", apkName);
                StatUploadHelper.addToDB(statRecord);
            }
        }

        @Override
        public void onStatusChanged(String taskId, Task2 task, Task2.Status newStatus, Task2.Status oldStatus) {
            Logger.i(tag, "onStatusChanged(),task_id=" + taskId + ",newStatus=" + newStatus.name() + ",oldStatus=" + oldStatus.name());
        }

        @Override
        public int getType() {
            return 1;
        }

        @Override
        public TaskType getTaskType() {
            return TaskType.download;
        }

        @Override
        public boolean isDisabled() {
            return false;
        }
    }
}
