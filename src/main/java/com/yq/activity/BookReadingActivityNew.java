package com.yq.activity;

import app.reader.OnLineReadCallback;
import android.animation.Animator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import com.core.log.AppInfo;
import com.youloft.TestReader;
import com.yq.adapter.FontThemeAdapter;
import com.yq.adapter.GlobalSearchAdapter;
import com.yq.adt.ADRunnable;
import com.yq.adt.AdvProxyByRewardVideo;
import com.yq.adt.Adv_Type;
import com.yq.adt.NativeAdResponse;
import com.yq.adt.impl.ClickModel;
import com.yq.adt.impl.PresentModel;
import com.pelvivik.core.ChapterInfo;
import com.pelvivik.core.ErrorHandler;
import com.pelvivik.core.PageInfo;
import com.pelvivik.core.ReadRecord;
import com.pelvivik.core.ReaderCallback;
import com.pelvivik.core.ReaderStyle;
import com.yq.core.wdiget.SelectionView;
import com.yq.core.wdiget.SimpleReaderView;
import com.yq.fragment.OnBackRecommendDialog;
import com.app.model.Book2;
import com.app.model.FontTheme;
import com.app.model.OnlineChapterInfo;
import com.app.model.OperateAd;
import af.loading.AdvLoadStatus;
import af.loading.BuyState;
import app.recharge.RecDiscount;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.facebook.appevents.AppEventsLogger;
import android.app.Dialog;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import roboguice.inject.InjectView;
import com.pelvivik.core.ReaderActionListener;
import com.pelvivik.core.ReaderPageListener;
import com.yq.R;
import com.app.model.MyTouchListener;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import com.google.inject.Inject;
import com.yq.base.SupperApplication;
import com.zalratec.db.ReadRecordDao;
import com.zalratec.db.ReaderStyleDao;
import com.app.util.Analytics;
import text.GsonHolder;
import text.StringUtils;
import android.content.IntentFilter;
import android.os.Build;
import android.view.WindowManager;
import com.core.log.Logger;
import com.yq.base.SupperActivity;
import com.app.model.AppContast;
import com.app.model.ValidateParam;
import com.app.model.ValidateToken;
import com.app.model.VipInfo;
import com.zalratec.task.FontThemeLoadTask;
import com.app.util.UserManager;
import com.yq.widget.BatteryView;
import app.dialog.DialogHelper;
import app.stat.SF;
import app.notch.NotchUtil;
import theme.ThemeManager;
import app.error.BasicException;
import app.error.DefaultCodedException;
import app.error.EpubNeedBuyException;
import app.error.ErrorCode;
import app.error.MessageException;
import app.error.MyNetworkOnMainThreadException;
import app.error.NotCanAutoDownloadException;
import app.stat.StatUploadHelper;
import app.stat2.ActionType;
import app.stat2.StatRecord;
import com.core.log.CoreManager;
import com.core.log.UITask;
import com.yq.googlepay.FBEventHelper;
import com.zalratec.task.BookExtraInfoLoadTask;
import com.zalratec.task.BookFeedDelTask;
import com.zalratec.task.LoadBookByIdTask;
import com.app.util.PathUtil;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Set;
import org.apache.http.conn.ConnectTimeoutException;
import text.DateUtils;
import text.ExceptionUtils;
import text.NetworkUtil;
import text.ToastUtil;
import af.loading.CommentType;
import app.reader.BaseReaderHelper;
import app.stat2.StatPage;
import tracker.BookTracker;
import com.yq.fragment.BookShelfFragment;
import com.app.model.UserInfo;
import com.yq.service.SettingService;
import com.zalratec.task.BookAllInfoUpdateTask;
import com.zalratec.task.ChapterInfoLoadTask;
import com.zalratec.task.ReadRecordAllListLoadTask;
import com.yq.task.online.ChapterInfoUpdateTask;
import text.DensityUtil;
import android.app.Activity;
import android.provider.Settings;
import com.umeng.analytics.MobclickAgent;
import com.app.model.Bookmark;
import com.app.model.PageInfoPositionRecord;
import com.zalratec.task.BookOpenInitTask;
import com.yq.task.online.TaskStatus;
import com.app.util.AppStorage;
import com.app.util.EyeShieldHelper;
import com.app.util.ReglexUtil;
import com.core.log.CoreModule;
import app.resp2.AwardInfo;
import android.view.MotionEvent;
import af.loading.BuyAction;
import com.core.log.BaseEvent;
import com.core.sk.ui.adapter.AdapterItem2;
import com.yq.core.wdiget.CurlView;
import com.zalratec.db.PageInfoPositionRecordDao;
import com.app.model.BookClub;
import com.app.model.LandModel;
import com.app.model.SecondaryTitle;
import com.app.util.BrightnessUtil;
import com.app.util.LandUtil;
import app.holder.FontThemeStatus;
import org.aspectj.runtime.internal.Conversions;
import app.reader.ReaderShowable;
import app.resp.UrlInfo;
import app.stat.TempUserSourceParam;
import com.app.model.ReadLog;
import com.app.model.ReadTimeItem;
import android.os.Message;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.app.model.TempPayInfo;
import com.app.model.TitleWeighted;
import com.app.util.AnimationUtil;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.widget.PopupWindow;
import android.widget.Toast;
import com.zalratec.task.BookMarkAddTask;
import text.NumberUtil;
import android.accounts.Account;
import android.accounts.OperationCanceledException;
import com.core.log.BaseApplication;
import com.app.model.BfdParams;
import com.zalratec.task.BatchDownloadAllTask;
import com.zalratec.task.BookCheckExistsFromDBTask;
import com.zalratec.task.BuyBookTask;
import com.zalratec.task.ChapterDownloadTask;
import com.zalratec.db.BookDao;
import com.yq.task.online.BoughtChapterIdTask;
import com.app.util.BfdUtil;
import java.io.File;
import app.error.GeneralException;
import app.net.BookService;
import af.loading.LoadType;
import android.animation.ObjectAnimator;
import com.core.log.LogUtil;
import com.zalratec.task.BatchBuyChapterTask;
import com.zalratec.task.BookExtraInfoBuyRecordLoadTask;
import com.zalratec.task.LoadVipTask;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import com.zalratec.task.GetBookShelfBannerTask;
import com.zalratec.task.LimitFreeTask;
import com.zalratec.task.LoadChapterCommentsCount;
import com.zalratec.task.SyncUserGoldNumTask;
import java.util.Locale;
import loading.BookShelfState;
import app.recharge.RecConfig;
import android.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import com.app.model.WatchVideoUnlockChapterInfo;
import com.zalratec.task.AdvertOnOffTask;
import com.zalratec.task.GetAdvVideoChapterCofTask;
import app.dialog.ShieldDialog;
import java.lang.invoke.MethodHandles;
import java.util.Random;
import com.yq.adt.ADCallback;
import com.yq.adt.AdvProxyByReadingBanner;
import com.yq.adt.impl.DismissModel;
import com.yq.adt.impl.FailModel;
import com.zalratec.task.LoadAdvertSelfTask;
import permission.PermissionCallback;
import permission.PermissionHelper;
import pub.devrel.easypermissions.EasyPermissions;
import app.resp2.AdvPosResult;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.app.model.GlobalConfig;
import com.app.util.ImageLoaderUtil;
import app.resp2.AdvPos;
import app.resp2.AdvPosLst;
import com.yq.adt.ADUtil;
import com.zalratec.task.LoadAdvertContentTask;
import com.yq.adt.ADStyle;
import com.yq.adt.AdvProxyByChapterPageV2;
import com.yq.adt.AdvProxyByRewardVideoByNoAdv;
import com.yq.adt.VideoADCallback;
import com.app.model.ReadConfigResult;
import app.net.CdnUrlUtil;

/**
 * One instance serves as the click, touch, item-click, radio, seek-bar, error and reader callback,
 * so each handler gets events from every view it is registered on.
 */
public class BookReadingActivityNew extends R2cActivity implements OnLineReadCallback, View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener, ErrorHandler, ReaderCallback, ReaderPageListener, ReaderActionListener {

    private static final JoinPoint.StaticPart joinPoint = null;

    private static final JoinPoint.StaticPart extraJoinPoint = null;

    private static final JoinPoint.StaticPart defaultBannerPoint = null;

    /**
     * These statics are shared by every instance of this activity and last for the life of the
     * process, so a recreated activity sees values left by the previous one.
     */
    private static List<ErrorHandler> listeners;

    private static final Object listenerLock;

    public static final AppInfo logger;

    /**
     * Volatile makes a newly assigned reference visible to other threads at once. It does not
     * guard reads or writes inside the object it points to.
     */
    private static volatile ReaderStyle readerListener;

    private static List<ChapterInfo> chapterList;

    private static int pageState;

    private static String currentBookId;

    /**
     * Only the map reference is volatile; changes to its entries get no visibility guarantee from
     * that keyword.
     */
    private static volatile HashMap<String, String> settingsCache;

    private static final Object settingsLock;

    /**
     * 电量广播接收器
     */
	private class BatteryReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// This receiver may also be handed other intents, so anything that is not a battery
			// change is ignored.
			if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
				// The raw "level" extra is passed on unscaled; it counts up to the intent's
				// "scale" extra, so it is a percentage only when scale is 100.
				int level = intent.getExtras().getInt("level");
				batteryView.setPower(level);
			}
		}

	}

    @InjectView(com.yq.R.id.act_book_reading_progress_loading)
    View progressLoading;

    @InjectView(com.yq.R.id.act_book_reading_layout)
    private volatile SimpleReaderView readerView;

    private boolean freeReadTipShown;

    @InjectView(com.yq.R.id.act_book_reading_progress_layout_child_pro)
    ProgressBar progressBar;

    private Animator enterAnimator;

    private Animator exitAnimator;

    @InjectView(com.yq.R.id.act_book_reading_self_banner_iv)
    private ImageView selfBannerImage;

    private String bookId;

    @InjectView(com.yq.R.id.act_book_reading_progress_layout_child_pro_night)
    ProgressBar progressBarNight;

    private ADRunnable adRunnable2;

    private String bookId3;

    private View adView;

    private AdvProxyByRewardVideo rewardVideoAd;

    @InjectView(com.yq.R.id.act_read_sel_start_iv)
    ImageView selStartImage;

    @InjectView(com.yq.R.id.act_read_sel_end_iv)
    ImageView selEndImage;

    @InjectView(com.yq.R.id.act_read_sel_canvas_sv)
    SelectionView selectionCanvas;

    @InjectView(com.yq.R.id.layout_reader_bottom_add_to_book_shelf)
    View addToShelfView;

    @InjectView(com.yq.R.id.layout_reader_style_content_group)
    ViewGroup styleContentGroup;

    @InjectView(com.yq.R.id.layout_reader_style_root)
    ViewGroup styleRoot;

    @InjectView(com.yq.R.id.layout_reader_style_font_size_reduce)
    TextView fontSizeReduceView;

    @InjectView(com.yq.R.id.layout_reader_style_font_size_plus)
    TextView fontSizePlusView;

    @InjectView(com.yq.R.id.layout_reader_style_seekbar_day)
    SeekBar daySeekBar;

    @InjectView(com.yq.R.id.layout_reader_style_seekbar_night)
    SeekBar nightSeekBar;

    @InjectView(com.yq.R.id.layout_reader_style_font_theme_lv)
    GridView fontThemeGrid;

    FontThemeAdapter fontThemeAdapter;

    @InjectView(com.yq.R.id.layout_reader_style_more_setting)
    TextView moreSettingView;

    @InjectView(com.yq.R.id.layout_reader_bottom_menu_root)
    ViewGroup bottomMenuRoot;

    @InjectView(com.yq.R.id.layout_reader_bottom_menu_dir)
    View dirView;

    @InjectView(com.yq.R.id.layout_reader_bottom_menu_more_iv)
    View moreIconView;

    @InjectView(com.yq.R.id.layout_reader_bottom_menu_options)
    View optionsView;

    @InjectView(com.yq.R.id.layout_reader_bottom_menu_comments)
    View commentsView;

    @InjectView(com.yq.R.id.layout_reader_bottom_menu_night)
    View bottomNight;

    @InjectView(com.yq.R.id.layout_reader_bottom_menu_top_left_layout)
    View bottomTopLeft;

    @InjectView(com.yq.R.id.layout_reader_bottom_menu_title)
    TextView titleView;

    @InjectView(com.yq.R.id.layout_reader_progress_chapter_pre)
    View chapterPreView;

    /**
     * Stays null until a receiver is created, so any code that uses it has to handle that case.
     */
    private BatteryReceiver batteryReceiver = null;

    private int currentPage = 0;


    GlobalSearchAdapter searchAdapter = null;

    /**
     * Volatile so a value written on one thread is seen at once by reads on another.
     */
    private volatile int readState = 0;

    private int waitVipPay;

    private final String purchaseLabel = "\u8d2d\u4e70\u672c\u4e66";

	private final AtomicLong lastReadTimestamp = new AtomicLong();

    private volatile PageInfo pageInfo;

    private AtomicLong adRequestTime;

    private long freePageLimit;

    private ReadRecord readRecord;

	private boolean isDownloading = true;

	private int loadState = 0;

    private final AtomicBoolean destroyedFlag = new AtomicBoolean(false);

    private FontTheme fontTheme;

    private int topMargin;

	private final int bottomMargin = -3;

	private final int leftMargin = -1205;

    private int rightMargin;

	private final int dpHeight = -4;

	private final int colorDay = 111;

	private final int colorNight = 112;

	private final AtomicLong lastAdTime = new AtomicLong(0L);

	/**
	 * Starts at -1 rather than 0, unlike the other counters here, so a first increment yields 0.
	 */
	private final AtomicInteger adShowCount = new AtomicInteger(-1);

	private final AtomicLong lastBannerTime = new AtomicLong(0L);

    private volatile int flagLevel = 0;

	private final AtomicLong lastClickTime = new AtomicLong();

	/**
	 * 2 * 60 = 120 seconds, the same two minutes as idleDelayMs but in seconds, so the two are not
	 * interchangeable without converting units.
	 */
	private final int idleTimeoutSec = 2 * 60;

    private int brightness = 0;

    /**
     * 回退阅读推荐弹窗的回调
     */
    private final OnBackRecommendDialog.OnBackButtonClick backRecommendListener =
            this::handleActionCode;

	private String currentUrl = null;

    private volatile int idleCount = 0;

	private AdvLoadStatus bannerLoadStatus = AdvLoadStatus.IDLE;

    private volatile List<OnlineChapterInfo> chapterList2 = null;

    private volatile boolean hasApkReady;

    private String custom_book_cover;

	private final AtomicReference<RecDiscount> discountRef = new AtomicReference<>();

	private final Map<String,String> extraParams = new HashMap<>();

	private final AtomicBoolean adEnabled = new AtomicBoolean(false);

    private volatile int buyState2;

	private final int colorPaper = 114;

    private int purchaseCode;

	private final int adLoadFailCode = -1206;

    private int brightnessStep;

    private long lastActionTime;

	private final AtomicBoolean isScreenOn = new AtomicBoolean(false);

	private final AtomicBoolean adStatsEnabled = new AtomicBoolean(false);

	private final List<OperateAd> bannerList = new ArrayList<>();

	private volatile Adv_Type advType = Adv_Type.none;

    private int useDefaultCount;

    private final AtomicLong lastActivityTime = new AtomicLong(0L);

	private Bitmap coverBitmap = null;

    private volatile BuyState buyState = BuyState.unknow;

	private final AtomicInteger bannerTurnCount = new AtomicInteger(0);

	private final AtomicInteger bannerShowCount = new AtomicInteger(0);

    private volatile int chapterIndex2 = -1;

	private boolean downloadFlag = false;

    private int debugEnabled;

    private volatile int requestState;

    private volatile boolean autoBuyEnabled = false;

    private AtomicLong lastLoadTime;

    NativeAdResponse nativeAdResponse;

    ChapterEndClickCallback chapterEndCallback;

    ChapterMiddleClickCallback chapterMiddleCallback;

    AllUploadTjPageClickCallback pageClickCallback;

    AllUploadTjPageClickVideoCallback videoClickCallback;

	private Adv_Type adType = Adv_Type.none;

    private PresentModel presentModel;

	private ClickModel clickModel = null;

	private final AtomicInteger adCount = new AtomicInteger(0);

	private AtomicInteger adRequestCount = new AtomicInteger(0);

    private int adIndex;

	private boolean isNightMode = false;

    /**
     * Every field starts as null and gets its value only inside initJoinPoints. Advice that reads
     * a field before that call sees null. There is one field per method signature, so overloads
     * sharing a name each get their own field.
     */
    private static JoinPoint.StaticPart createIntentJoinPoint = null;

    /**
     * createIntent has two overloads. This field is the (Context, Book, boolean) one, and
     * createIntentJoinPoint is the (Context, Book) one. Only the parameter list inside each
     * signature tells them apart.
     */
    private static JoinPoint.StaticPart createIntentWithFattenedJoinPoint = null;

    private static JoinPoint.StaticPart createIntentByBookDirJoinPoint = null;

    private static JoinPoint.StaticPart createIntentByOpenInJoinPoint = null;

    /**
     * createIntentByBookId is overloaded. This field holds the (Context, String) form.
     */
    private static JoinPoint.StaticPart createIntentByBookIdJoinPoint = null;

    /**
     * This field holds the five-argument createIntentByBookId form that also takes
     * needAddToBookShelf, chapterId and chapterIndex.
     */
    private static JoinPoint.StaticPart createIntentByBookIdWithChapterJoinPoint = null;

    private static JoinPoint.StaticPart getContentViewJoinPoint = null;

    private static JoinPoint.StaticPart setFilterStatusBarColorJoinPoint = null;

    private static JoinPoint.StaticPart onCreateJoinPoint = null;

    private static JoinPoint.StaticPart isNightModeJoinPoint = null;

    private static JoinPoint.StaticPart onStartJoinPoint = null;

    private static JoinPoint.StaticPart hideNavBySelfJoinPoint = null;

    /**
     * The field name differs from the method it describes. The signature string in initJoinPoints
     * carries the declared name, handNewntent.
     */
    private static JoinPoint.StaticPart handNewIntentJoinPoint = null;

    private static JoinPoint.StaticPart onNewIntentJoinPoint = null;

    private static JoinPoint.StaticPart startLoadBookByRecordJoinPoint = null;

    private static JoinPoint.StaticPart uncaughtExceptionJoinPoint = null;

    private static JoinPoint.StaticPart handExceptionJoinPoint = null;

    private static JoinPoint.StaticPart resetLastRequestCodeJoinPoint = null;

    /**
     * The described method is declared as gotoSignleBuyActivity, and that is the name its
     * signature carries.
     */
    private static JoinPoint.StaticPart gotoSingleBuyActivityJoinPoint = null;

    private static JoinPoint.StaticPart getMySRJoinPoint = null;

    private static JoinPoint.StaticPart setTurnCountJoinPoint = null;

    /**
     * The described method is declared as resetTunCount, and that spelling is what the signature
     * reports.
     */
    private static JoinPoint.StaticPart resetTurnCountJoinPoint = null;

    private static JoinPoint.StaticPart getPageParamsJoinPoint = null;

    private static JoinPoint.StaticPart getCurPageParamsJoinPoint = null;

    private static JoinPoint.StaticPart checkBookIsValidJoinPoint = null;

    private static JoinPoint.StaticPart needAddToBookShelfJoinPoint = null;

    private static JoinPoint.StaticPart addExceptionHandlerJoinPoint = null;

    private static JoinPoint.StaticPart removeAllExceptionHandlerJoinPoint = null;

    private static JoinPoint.StaticPart getFirstExceptionHandlerJoinPoint = null;

    /**
     * This describes getmReaderStyle. The field name drops the "m", but the signature keeps it.
     */
    private static JoinPoint.StaticPart getReaderStyleJoinPoint = null;

    /**
     * This describes setmReaderStyle, with the same naming gap as getReaderStyleJoinPoint.
     */
    private static JoinPoint.StaticPart setReaderStyleJoinPoint = null;

    private static JoinPoint.StaticPart setCurBookJoinPoint = null;

    private static JoinPoint.StaticPart getCurBookJoinPoint = null;

    private static JoinPoint.StaticPart createIntentByUriJoinPoint = null;

    private static JoinPoint.StaticPart convertProgressToReadRecordJoinPoint = null;

    private static JoinPoint.StaticPart onNextPageJoinPoint = null;

    /**
     * addReadTime is overloaded. This field is the no-argument form, and
     * addReadTimeWithFlagJoinPoint is the (int flag) form.
     */
    private static JoinPoint.StaticPart addReadTimeJoinPoint = null;

    /**
     * This is the (int flag) overload of addReadTime. It shares its method name with
     * addReadTimeJoinPoint.
     */
    private static JoinPoint.StaticPart addReadTimeWithFlagJoinPoint = null;

    private static JoinPoint.StaticPart onLoadFinishedJoinPoint = null;

    private static JoinPoint.StaticPart doLoadNextOrPrePageInfoJoinPoint = null;

    private static JoinPoint.StaticPart clickCenterJoinPoint = null;

    private static JoinPoint.StaticPart onPrePageJoinPoint = null;

    private static JoinPoint.StaticPart executeEventJoinPoint = null;

    private static JoinPoint.StaticPart initThemeDataJoinPoint = null;

    private static JoinPoint.StaticPart toggleForBottomMenuLayoutJoinPoint = null;

    private static JoinPoint.StaticPart toggleForStyleLayoutJoinPoint = null;

    private static JoinPoint.StaticPart backActivityJoinPoint = null;

    private static JoinPoint.StaticPart toggleNightJoinPoint = null;

    private static JoinPoint.StaticPart toggleNightForReaderStyleJoinPoint = null;

    private static JoinPoint.StaticPart dsyncSetMarginTopJoinPoint = null;

    private static JoinPoint.StaticPart reduceFontSizeJoinPoint = null;

    private static JoinPoint.StaticPart increaseFontSizeJoinPoint = null;

    /**
     * The described method is declared as procressChangeSample, and the signature uses that name.
     */
    private static JoinPoint.StaticPart processChangeSampleJoinPoint = null;

    private static JoinPoint.StaticPart updateShowStyleAndReLoadCurPageInfoJoinPoint = null;

    private static JoinPoint.StaticPart setEnableForFontJoinPoint = null;

    private static JoinPoint.StaticPart executeMessageJoinPoint = null;

    private static JoinPoint.StaticPart tjLastReadChapterIdJoinPoint = null;

    /**
     * The described method is named TYPE_TEXT in upper case. It is a method, not a constant, and
     * takes no arguments.
     */
    private static JoinPoint.StaticPart typeTextJoinPoint = null;

    /**
     * The described method is declared as showGrobalProgressIndex, and the signature uses that
     * spelling.
     */
    private static JoinPoint.StaticPart showGlobalProgressIndexJoinPoint = null;

    private static JoinPoint.StaticPart cutStrJoinPoint = null;

    private static JoinPoint.StaticPart loadBookExtraInfoJoinPoint = null;

    private static JoinPoint.StaticPart checkAndGetUpdateChapterInfoListJoinPoint = null;

    private static JoinPoint.StaticPart startUpdateChapterListJoinPoint = null;

    private static JoinPoint.StaticPart sendReleaseWakeLockJoinPoint = null;

    private static JoinPoint.StaticPart onResumeJoinPoint = null;

    private static JoinPoint.StaticPart onPauseJoinPoint = null;

    private static JoinPoint.StaticPart saveReadRecordJoinPoint = null;

    private static JoinPoint.StaticPart saveReadStyleJoinPoint = null;

    private static JoinPoint.StaticPart setLoadingViewBackgroundJoinPoint = null;

    private static JoinPoint.StaticPart onDestroyJoinPoint = null;

    private static JoinPoint.StaticPart onActivityResultJoinPoint = null;

    /**
     * The described method is declared as procressChangeChapterIndex.
     */
    private static JoinPoint.StaticPart processChangeChapterIndexJoinPoint = null;

    private static JoinPoint.StaticPart startBookOpenInitTaskJoinPoint = null;

    private static JoinPoint.StaticPart setBgLoadingViewVisibleJoinPoint = null;

    private static JoinPoint.StaticPart updateHelperJoinPoint = null;

    private static JoinPoint.StaticPart setChapterInfoListJoinPoint = null;

    private static JoinPoint.StaticPart getTempParentMapJoinPoint = null;

    private static JoinPoint.StaticPart onClickJoinPoint = null;

    private static JoinPoint.StaticPart fffJoinPoint = null;

    private static JoinPoint.StaticPart getNewReadRecordJoinPoint = null;

    private static JoinPoint.StaticPart onTouchJoinPoint = null;

    private static JoinPoint.StaticPart onItemClickJoinPoint = null;

    private static JoinPoint.StaticPart onProgressChangedJoinPoint = null;

    private static JoinPoint.StaticPart changeLiangDuJoinPoint = null;

    private static JoinPoint.StaticPart onStartTrackingTouchJoinPoint = null;

    private static JoinPoint.StaticPart onStopTrackingTouchJoinPoint = null;

    private static JoinPoint.StaticPart checkBookExistsFromDBJoinPoint = null;

    /**
     * The described method is declared as addChapterToDowload.
     */
    private static JoinPoint.StaticPart addChapterToDownloadJoinPoint = null;

    private static JoinPoint.StaticPart processBuyBookForOnLineJoinPoint = null;

    private static JoinPoint.StaticPart checkFileExistsJoinPoint = null;

    /**
     * The further join points that the initialiser below assigns and no other declaration names.
     */
    private static JoinPoint.StaticPart onShareCloseJoinPoint, onDeleteClickJoinPoint,
            onNetworkStateChangedJoinPoint, showMorePopupWindowJoinPoint,
            loadBuyHistoryByBookIdJoinPoint, setBuyedMapJoinPoint, getBuyedMapJoinPoint,
            isBuyedJoinPoint, addBuyedChapterIdToMapJoinPoint, destroyBuyedMapJoinPoint,
            setIsExistsFromDBJoinPoint, resetIsExistsFromDBJoinPoint, processBuyBookForOldJoinPoint,
            loadBuyHistoryForOldJoinPoint, finishJoinPoint, onCheckedChangedJoinPoint,
            getCurrentSFJoinPoint, showSuperProgressDialogJoinPoint,
            closeSuperProgressDialogJoinPoint, startBatchBuyJoinPoint,
            handOnZenBenDialogCloseJoinPoint, getSelIndexJoinPoint,
            getOnLineChapterInfoBySelIndexJoinPoint, getCurrentBookJoinPoint,
            getChapterListSizeJoinPoint, loadVipJoinPoint, setBuyButtonVisibleJoinPoint,
            startSortMethodAnimJoinPoint, endSortMethodAnimJoinPoint, loadChapterCommentsJoinPoint,
            updateBuyInfoJoinPoint, onGoldNumRefreshSuccessJoinPoint, onAddBookDBCallbackJoinPoint,
            onPayTypeLoadSuccessJoinPoint, toastFreeJoinPoint, getFreeTimeTextJoinPoint,
            setJumpActAnimJoinPoint, updateBuyIconJoinPoint, handOnRecDialogCloseJoinPoint,
            onNoBuyItemJoinPoint, initBannerChangeTimeJoinPoint, hideSoftInputJoinPoint,
            tjPageJoinPoint, gdtUpdateButtonJoinPoint, allAlertAdvertTipsDialogJoinPoint,
            allAlertAdvertOpenDialogJoinPoint, setTextViewStyleJoinPoint, getMySRViewPageJoinPoint,
            getValidAdListJoinPoint, getValidAdJoinPoint, useSelfJoinPoint, isShowFromListJoinPoint,
            getBannerTypeJoinPoint, setLoadStatusJoinPoint, getLoadStatusJoinPoint,
            showOrHideAdvertJoinPoint, needShowAdvertByCurChapterJoinPoint,
            advPosForChapterPageJoinPoint, setShowOrHideJoinPoint,
            loadWatchVideoUnlockChapterCofJoinPoint, uploadUmengTjJoinPoint, deepLinkHandJoinPoint,
            deeplinkErrorJoinPoint, startWebStaticsJoinPoint, initWebViewSettingJoinPoint,
            showSdkAdvertStep1JoinPoint, showSdkAdvertStep2JoinPoint, showSdkAdvertStep3JoinPoint,
            showSdkAdvertStep4JoinPoint, gdtUpdateMarginTopJoinPoint, showSdkAdvertStep5JoinPoint,
            gdtChangeBannerViewJoinPoint, isSdkJoinPoint, isSelfJoinPoint, isNoneJoinPoint,
            allSetVisibleForBannerViewJoinPoint, updateBannerLayoutVisibleJoinPoint,
            reloadBannerDelayJoinPoint, reloadBannerNowJoinPoint,
            updateBannerAdViewBgColorJoinPoint, getColorByThemeIdJoinPoint,
            selfChangeBannerViewJoinPoint, checkForAdPresentJoinPoint, allCloseBannerJoinPoint,
            allLoadAdvertConfigJoinPoint, reloadBannerOnLoadFailedJoinPoint,
            allUploadTjBannerViewOldJoinPoint, allUploadTjBannerClickOldJoinPoint,
            initTopBannerViewRunnableJoinPoint, allUploadTjTopBannerViewJoinPoint,
            allUploadTjTopBannerClickJoinPoint, loadAdvertContentJoinPoint,
            handZhiKeForBottomBannerJoinPoint, handZhiKeForTopBannerJoinPoint,
            allUploadTjBannerViewJoinPoint, allUploadTjBannerClickJoinPoint,
            allUploadTjChapterMiddleViewJoinPoint, allUploadTjChapterMiddleClickJoinPoint,
            allUploadTjChapterEndViewJoinPoint, allUploadTjChapterEndClickJoinPoint,
            showCurChapterTitleAndProgressJoinPoint, checkChapterHasChangedJoinPoint,
            allUploadTjPageViewJoinPoint, allUploadTjPageClickJoinPoint,
            getAdvTypeByADRunnableJoinPoint, getAdvModeByVideoStatusJoinPoint,
            onLookVideoNoAdvertTvClickJoinPoint, initTTRewardVideoAdJoinPoint,
            showTTRewardVideoAdJoinPoint, isLoginJoinPoint, videoAdSDKLoadParamsJoinPoint,
            getMyRewardVideoSRJoinPoint, needCheckHasNoHandUriJoinPoint, lambdaNew0JoinPoint,
            access100JoinPoint, access200JoinPoint, access300JoinPoint, access400JoinPoint,
            access500JoinPoint, access600JoinPoint, access700JoinPoint, access800JoinPoint,
            access900JoinPoint, access1000JoinPoint, access1100JoinPoint, access1200JoinPoint,
            access1300JoinPoint, access1400JoinPoint, access1500JoinPoint, access1600JoinPoint,
            access1700JoinPoint, access1802JoinPoint, access1900JoinPoint, access2000JoinPoint,
            access2100JoinPoint, access2102JoinPoint, access2200JoinPoint, access2302JoinPoint,
            access2400JoinPoint, access2500JoinPoint, access2600JoinPoint, access2700JoinPoint,
            access2800JoinPoint, access3000JoinPoint, access3100JoinPoint, access3200JoinPoint,
            access3300JoinPoint, access3400JoinPoint, access3500JoinPoint, access3600JoinPoint,
            access3700JoinPoint, access3800JoinPoint, access3900JoinPoint, access4000JoinPoint,
            access4100JoinPoint, access4200JoinPoint, access4300JoinPoint, access4402JoinPoint,
            access4500JoinPoint, access4600JoinPoint, access4700JoinPoint, access4800JoinPoint,
            access4900JoinPoint, access5000JoinPoint, access5100JoinPoint, access5200JoinPoint,
            access1800JoinPoint, access5302JoinPoint, access5402JoinPoint, access5500JoinPoint,
            access5600JoinPoint, access5700JoinPoint, access5802JoinPoint, access5900JoinPoint,
            access6000JoinPoint, access6100JoinPoint, access6202JoinPoint, access6302JoinPoint,
            access6400JoinPoint, access6500JoinPoint, access6600JoinPoint, access6700JoinPoint,
            access6800JoinPoint, access6902JoinPoint, access7000JoinPoint, access7100JoinPoint,
            access7102JoinPoint, access7200JoinPoint, access7300JoinPoint, access7400JoinPoint,
            access7502JoinPoint, access7602JoinPoint, access7700JoinPoint, access7800JoinPoint,
            access7900JoinPoint, access8000JoinPoint, access7500JoinPoint, access8100JoinPoint,
            access8600JoinPoint, access8700JoinPoint, access8800JoinPoint, access8900JoinPoint,
            access9000JoinPoint, access9100JoinPoint, access9200JoinPoint, access9300JoinPoint,
            access9400JoinPoint, access8602JoinPoint, access9500JoinPoint, access9502JoinPoint,
            access9600JoinPoint, access9700JoinPoint, updateLastBottomLayoutColorJoinPoint,
            addBookmarkJoinPoint, simulationTouchEventJoinPoint,
            simulationTouchEventForCenterJoinPoint, onKeyDownJoinPoint, onKeyUpJoinPoint,
            onCopyClickJoinPoint, onNoteClickJoinPoint, wrapperForPageInfoPositionRecordJoinPoint,
            onHighClickJoinPoint, onDictClickJoinPoint, replaceTextJoinPoint,
            loadCurPageInfoJoinPoint, onShareClickJoinPoint, setScreenBrightnessJoinPoint,
            TYPE_TEXTJoinPoint;

    /**
     * Creates the AspectJ join point descriptors for the methods of this class.
     */
    private static void initJoinPoints() {
        // All join points below come from this single factory. The file name becomes the file in
        // each join point's source location. The class becomes the declaring type used when a
        // signature resolves its method reflectively.
        Factory factory = new Factory("BookReadingActivityNew.java", BookReadingActivityNew.class);
        // Each entry calls makeSJP(kind, signature, line). "method-execution" means the join point
        // is the running of the method body, so advice sees the callee side. makeMethodSig takes,
        // in order: the modifiers as a hex string, the method name, the declaring type, the
        // colon-joined parameter types, the colon-joined parameter names, the colon-joined
        // declared exception types, and the return type. Here "9" is parsed as hex 0x9, which is
        // public (0x1) plus static (0x8). An empty exception string means the method declares no
        // throws clause.
        addExceptionHandlerJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "addExceptionHandler", "com.yq.activity.BookReadingActivityNew",
                "com.yq.core.NotDownloadExceptionHandler", "handler", "", "void"), 251);
        // Parameter types and parameter names are both empty, which marks a no-argument method.
        // The two lists must stay the same length, so if one is empty the other must be empty too.
        removeAllExceptionHandlerJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "removeAllExceptionHandler", "com.yq.activity.BookReadingActivityNew", "",
                "", "", "void"), 259);
        // The name is written createIntentByBookDIR with upper-case DIR, matching the declaration.
        // Reflective lookup through the signature compares names exactly, including case.
        createIntentByBookDirJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "createIntentByBookDIR", "com.yq.activity.BookReadingActivityNew",
                "android.content.Context:com.yq.model.Book", "ctx:book", "", "android.content.Intent"), 586);
        // "2" is private (0x2). This field and several below are assigned here without a
        // declaration among the fields listed above the method.
        onShareCloseJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "onShareClose", "com.yq.activity.BookReadingActivityNew", "", "", "", "void"),
                3616);
        // The single parameter pairs type com.yq.model.PageInfoPositionRecord with the name ppr.
        // Types and names line up by position.
        onDeleteClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDeleteClick", "com.yq.activity.BookReadingActivityNew",
                "com.yq.model.PageInfoPositionRecord", "ppr", "", "void"), 3623);
        // "4" is protected (0x4).
        onNetworkStateChangedJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onNetworkStateChanged", "com.yq.activity.BookReadingActivityNew",
                "com.core.sk.event.NetWorkEvent", "evt", "", "void"), 3638);
        // A private, no-argument, void method. All three of its list strings are empty.
        showMorePopupWindowJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "showMorePopupWindow", "com.yq.activity.BookReadingActivityNew", "", "", "",
                "void"), 3647);
        // The nested runnable is written with '$', as BookReadingActivityNew$MyRunnable. This is
        // the binary-name form that reflection resolves. A dot before MyRunnable would name a
        // different class.
        loadBuyHistoryByBookIdJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "loadBuyHistoryByBookId", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew$MyRunnable", "mr", "", "void"), 3710);
        // The parameter and return types are the erased raw java.util.HashMap. Type arguments
        // never appear in these strings.
        setBuyedMapJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "setBuyedMap", "com.yq.activity.BookReadingActivityNew", "java.util.HashMap",
                "map", "", "void"), 3749);
        getBuyedMapJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "getBuyedMap", "com.yq.activity.BookReadingActivityNew", "", "", "",
                "java.util.HashMap"), 3758);
        // isBuyed takes one String and returns a boolean. The return type is given by its
        // primitive name, "boolean".
        isBuyedJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "isBuyed", "com.yq.activity.BookReadingActivityNew", "java.lang.String",
                "chapterId", "", "boolean"), 3770);
        addBuyedChapterIdToMapJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "addBuyedChapterIdToMap", "com.yq.activity.BookReadingActivityNew",
                "java.lang.String", "chapterId", "", "void"), 3774);
        // The described method is declared as destoryBuyedMap, and the name string keeps that
        // spelling.
        destroyBuyedMapJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "destoryBuyedMap", "com.yq.activity.BookReadingActivityNew", "", "", "",
                "void"), 3778);
        // The order of the assignments in this method does not matter, because each one is
        // independent. It follows neither the field order nor the source order of the methods.
        createIntentByOpenInJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "createIntentByOpenIn", "com.yq.activity.BookReadingActivityNew",
                "android.content.Context:com.yq.model.Book", "ctx:book", "", "android.content.Intent"), 603);
        // com.yq.enums.BookDBStatus is passed as a plain type name. Enum parameters are listed
        // like any other class.
        setIsExistsFromDBJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setIsExistsFromDB", "com.yq.activity.BookReadingActivityNew",
                "com.yq.enums.BookDBStatus", "st", "", "void"), 3787);
        resetIsExistsFromDBJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "resetIsExistsFromDB", "com.yq.activity.BookReadingActivityNew", "", "", "",
                "void"), 3796);
        checkBookExistsFromDBJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "checkBookExistsFromDB", "com.yq.activity.BookReadingActivityNew",
                "com.yq.model.Book", "book", "", "void"), 3805);
        // The name string is addChapterToDowload, the same as the declared method.
        addChapterToDownloadJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "addChapterToDowload", "com.yq.activity.BookReadingActivityNew", "", "", "",
                "void"), 3828);
        // Three types pair with three names by position. startChapterId is a String, payGoldNum is
        // an int, and whereFrom is an int. Adding a parameter means extending both lists in the
        // same slot.
        processBuyBookForOnLineJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "processBuyBookForOnLine", "com.yq.activity.BookReadingActivityNew",
                "java.lang.String:int:int", "startChapterId:payGoldNum:whereFrom", "", "void"), 3845);
        checkFileExistsJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "checkFileExists", "com.yq.activity.BookReadingActivityNew",
                "com.yq.model.OnLineChapterInfo", "oci", "", "boolean"), 3968);
        processBuyBookForOldJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "processBuyBookForOld", "com.yq.activity.BookReadingActivityNew", "int",
                "goldNum", "", "void"), 3976);
        // This has two parameters, bkId as a String and mr as the nested MyRunnable type. The
        // colon separates both the type list and the name list.
        loadBuyHistoryForOldJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "loadBuyHistoryForOld", "com.yq.activity.BookReadingActivityNew",
                "java.lang.String:com.yq.activity.BookReadingActivityNew$MyRunnable", "bkId:mr", "", "void"), 4013);
        // "1" is public (0x1). finish has no parameters and returns void.
        finishJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "finish", "com.yq.activity.BookReadingActivityNew", "", "", "", "void"),
                4042);
        // onCheckedChanged comes from RadioGroup.OnCheckedChangeListener. Its parameters are the
        // group and the checked id, and it is public as the interface requires.
        onCheckedChangedJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCheckedChanged", "com.yq.activity.BookReadingActivityNew",
                "android.widget.RadioGroup:int", "group:checkedId", "", "void"), 4054);
        // This is the two-argument createIntentByBookId overload, (Context, String). The
        // five-argument form is assigned to createIntentByBookIdWithChapterJoinPoint.
        createIntentByBookIdJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "createIntentByBookId", "com.yq.activity.BookReadingActivityNew",
                "android.content.Context:java.lang.String", "ctx:bookId", "", "android.content.Intent"), 612);
        // The return type is given as the fully qualified com.yq.model.temp.SF and left as it
        // stands.
        getCurrentSFJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "getCurrentSF", "com.yq.activity.BookReadingActivityNew", "", "", "",
                "com.yq.model.temp.SF"), 4059);
        // The name string starts with a capital S, ShowSuperProgressDialog, matching the
        // declaration.
        showSuperProgressDialogJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "ShowSuperProgressDialog", "com.yq.activity.BookReadingActivityNew",
                "java.lang.String", "msg", "", "void"), 4068);
        // The name string is closeSuperProgressDialg, spelled as the method is declared.
        closeSuperProgressDialogJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "closeSuperProgressDialg", "com.yq.activity.BookReadingActivityNew", "", "",
                "", "void"), 4072);
        // The name string is startBatchBUy with a capital U. The method takes an int buyCount and
        // returns an int.
        startBatchBuyJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "startBatchBUy", "com.yq.activity.BookReadingActivityNew", "int", "buyCount",
                "", "int"), 4077);
        handOnZenBenDialogCloseJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "handOnZenBenDialogClose", "com.yq.activity.BookReadingActivityNew", "", "",
                "", "void"), 4240);
        // getSelIndex is public, takes no arguments, and returns an int.
        getSelIndexJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getSelIndex", "com.yq.activity.BookReadingActivityNew", "", "", "", "int"),
                4256);
        getOnLineChapterInfoBySelIndexJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getOnLineChapterInfoBySelIndex", "com.yq.activity.BookReadingActivityNew",
                "int", "selIndex", "", "com.yq.model.OnLineChapterInfo"), 4270);
        getCurrentBookJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getCurrentBook", "com.yq.activity.BookReadingActivityNew", "", "", "",
                "com.yq.model.Book"), 4285);
        getChapterListSizeJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getChapterListSize", "com.yq.activity.BookReadingActivityNew", "", "", "",
                "int"), 4289);
        loadVipJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "loadVip", "com.yq.activity.BookReadingActivityNew", "", "", "", "void"),
                4295);
        // This is the five-argument createIntentByBookId. Types and names pair by position:
        // Context ctx, String bookId, boolean needAddToBookShelf, String chapterId, int
        // chapterIndex.
        createIntentByBookIdWithChapterJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "createIntentByBookId", "com.yq.activity.BookReadingActivityNew",
                "android.content.Context:java.lang.String:boolean:java.lang.String:int",
                "ctx:bookId:needAddToBookShelf:chapterId:chapterIndex", "", "android.content.Intent"), 622);
        // setBuyButtonVisible takes a boolean and a String. Its names are show and from.
        setBuyButtonVisibleJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "setBuyButtonVisible", "com.yq.activity.BookReadingActivityNew",
                "boolean:java.lang.String", "show:from", "", "void"), 4305);
        startSortMethodAnimJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "startSortMethodAnim", "com.yq.activity.BookReadingActivityNew", "", "", "",
                "void"), 4320);
        endSortMethodAnimJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "endSortMethodAnim", "com.yq.activity.BookReadingActivityNew", "", "", "",
                "void"), 4328);
        loadChapterCommentsJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "loadChapterComments", "com.yq.activity.BookReadingActivityNew", "boolean",
                "forceShow", "", "void"), 4345);
        updateBuyInfoJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "updateBuyInfo", "com.yq.activity.BookReadingActivityNew",
                "com.yq.model.Book", "book", "", "void"), 4455);
        onGoldNumRefreshSuccessJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onGoldNumRefreshSuccess", "com.yq.activity.BookReadingActivityNew", "", "",
                "", "void"), 4461);
        onAddBookDBCallbackJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onAddBookDBCallback", "com.yq.activity.BookReadingActivityNew", "", "", "",
                "void"), 4477);
        onPayTypeLoadSuccessJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onPayTypeLoadSuccess", "com.yq.activity.BookReadingActivityNew",
                "com.yq.model.recharge.DataRecConfig:android.os.Bundle", "drc:bd", "", "void"), 4486);
        toastFreeJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "toastFree", "com.yq.activity.BookReadingActivityNew", "", "", "", "void"),
                4497);
        // "a" is parsed as hex 0xA, which is private (0x2) plus static (0x8). A letter digit only
        // works because the modifiers string is read in base 16.
        getFreeTimeTextJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("a", "getFreeTimeText", "com.yq.activity.BookReadingActivityNew", "long",
                "expireTime", "", "java.lang.String"), 4550);
        // getContentView is protected and returns an int.
        getContentViewJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "getContentView", "com.yq.activity.BookReadingActivityNew", "", "", "",
                "int"), 640);
        setJumpActAnimJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setJumpActAnim", "com.yq.activity.BookReadingActivityNew", "", "", "",
                "void"), 4564);
        updateBuyIconJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "updateBuyIcon", "com.yq.activity.BookReadingActivityNew", "", "", "",
                "void"), 4568);
        handOnRecDialogCloseJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "handOnRecDialogClose", "com.yq.activity.BookReadingActivityNew",
                "java.lang.String", "from", "", "int"), 4604);
        onNoBuyItemJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onNoBuyItem", "com.yq.activity.BookReadingActivityNew", "", "", "",
                "boolean"), 4638);
        initBannerChangeTimeJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "initBannerChangeTime", "com.yq.activity.BookReadingActivityNew", "", "", "",
                "void"), 4659);
        // "a" again, so private static. hideSoftInput takes an android.app.Activity, so it acts on
        // whichever activity it is given.
        hideSoftInputJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("a", "hideSoftInput", "com.yq.activity.BookReadingActivityNew",
                "android.app.Activity", "activity", "", "void"), 4672);
        // The method name is tj_page, with an underscore, exactly as declared.
        tjPageJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "tj_page", "com.yq.activity.BookReadingActivityNew", "", "", "", "void"),
                4699);
        gdtUpdateButtonJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "gdt_update_button", "com.yq.activity.BookReadingActivityNew", "", "", "",
                "void"), 4708);
        // all_alert_advert_tips_dialog is private and takes an Activity named ctx.
        // all_alert_advert_open_dialog below is public and adds a String from.
        allAlertAdvertTipsDialogJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "all_alert_advert_tips_dialog", "com.yq.activity.BookReadingActivityNew",
                "android.app.Activity", "ctx", "", "void"), 4716);
        allAlertAdvertOpenDialogJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "all_alert_advert_open_dialog", "com.yq.activity.BookReadingActivityNew",
                "android.app.Activity:java.lang.String", "ctx:from", "", "void"), 4770);
        setFilterStatusBarColorJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "setFilterStatusBarColor", "com.yq.activity.BookReadingActivityNew", "", "",
                "", "void"), 648);
        setTextViewStyleJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "setTextViewStyle", "com.yq.activity.BookReadingActivityNew",
                "android.view.View", "view", "", "void"), 4839);
        // The name is getMySR_view_page. It takes a StatActionType and a String and returns a
        // com.yq.model.tj.StatRecord.
        getMySRViewPageJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getMySR_view_page", "com.yq.activity.BookReadingActivityNew",
                "com.yq.model.tj.StatActionType:java.lang.String", "action:target", "", "com.yq.model.tj.StatRecord"),
                4868);
        // "9" means public static. The parameter and return types are the raw java.util.List,
        // because type arguments are erased in these strings.
        getValidAdListJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "getValidAdList", "com.yq.activity.BookReadingActivityNew", "java.util.List",
                "adLst", "", "java.util.List"), 4888);
        getValidAdJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "getValidAd", "com.yq.activity.BookReadingActivityNew", "java.util.List",
                "validList", "", "com.yq.model.OperateAd"), 4905);
        // useSelf is public static, taking an int weight and returning a boolean.
        useSelfJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "useSelf", "com.yq.activity.BookReadingActivityNew", "int", "weight", "",
                "boolean"), 4931);
        // The name is is_show_from_lst, written as declared.
        isShowFromListJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "is_show_from_lst", "com.yq.activity.BookReadingActivityNew",
                "java.util.List", "lst", "", "boolean"), 4945);
        // The return type com.yq.adt.Adv_Type keeps its underscore.
        getBannerTypeJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getBannerType", "com.yq.activity.BookReadingActivityNew", "", "", "",
                "com.yq.adt.Adv_Type"), 4973);
        setLoadStatusJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "setLoadStatus", "com.yq.activity.BookReadingActivityNew",
                "com.yq.enums.LoadStatus:java.lang.String", "st:from", "", "void"), 4991);
        getLoadStatusJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getLoadStatus", "com.yq.activity.BookReadingActivityNew", "", "", "",
                "com.yq.enums.LoadStatus"), 4995);
        showOrHideAdvertJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "showOrHideAdvert", "com.yq.activity.BookReadingActivityNew", "", "", "",
                "void"), 5005);
        // onCreate is protected and takes a Bundle named savedInstanceState, matching the Activity
        // lifecycle method it overrides.
        onCreateJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.yq.activity.BookReadingActivityNew", "android.os.Bundle",
                "savedInstanceState", "", "void"), 656);
        needShowAdvertByCurChapterJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "needShowAdvertByCurChapter", "com.yq.activity.BookReadingActivityNew", "",
                "", "", "boolean"), 5034);
        // "19" is read as hex 0x19, which is public (0x1) plus static (0x8) plus final (0x10).
        // Read as decimal 19 it would be 0x13, which is public, private and final together, an
        // impossible mix. This entry therefore depends on the hex reading. The name
        // ADV_POS_FOR_CHAPTER_PAGE belongs to a method taking an int and returning a String.
        advPosForChapterPageJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("19", "ADV_POS_FOR_CHAPTER_PAGE", "com.yq.activity.BookReadingActivityNew", "int",
                "adv_mode", "", "java.lang.String"), 5063);
        setShowOrHideJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "setShowOrHide", "com.yq.activity.BookReadingActivityNew", "boolean", "show",
                "", "void"), 5099);
        loadWatchVideoUnlockChapterCofJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "loadWatchVideoUnlockChapterCof", "com.yq.activity.BookReadingActivityNew",
                "", "", "", "void"), 5106);
        // The third parameter type is java.lang.Object, named config.
        uploadUmengTjJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "upload_umeng_tj", "com.yq.activity.BookReadingActivityNew",
                "com.yq.adt.Adv_Type:java.lang.String:java.lang.Object", "at:key:config", "", "void"), 5125);
        // deep_link_hand takes an android.net.Uri named uri.
        deepLinkHandJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "deep_link_hand", "com.yq.activity.BookReadingActivityNew",
                "android.net.Uri", "uri", "", "void"), 5146);
        deeplinkErrorJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "deeplinkError", "com.yq.activity.BookReadingActivityNew",
                "java.lang.String", "errMsg", "", "void"), 5209);
        // The second parameter name is spelled postion, as in the declaration. These names are
        // what advice reads as the parameter names.
        startWebStaticsJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "startWebStatics", "com.yq.activity.BookReadingActivityNew",
                "java.lang.String:java.lang.String", "postion:source", "", "void"), 5217);
        initWebViewSettingJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "initWebViewSetting", "com.yq.activity.BookReadingActivityNew", "", "", "",
                "void"), 5228);
        showSdkAdvertStep1JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "show_sdk_advert_step_1", "com.yq.activity.BookReadingActivityNew",
                "java.lang.String", "from", "", "void"), 5252);
        // isNightMode is private, takes no arguments, and returns a boolean.
        isNightModeJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "isNightMode", "com.yq.activity.BookReadingActivityNew", "", "", "",
                "boolean"), 790);
        showSdkAdvertStep2JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "show_sdk_advert_step_2", "com.yq.activity.BookReadingActivityNew",
                "java.lang.String", "from", "", "void"), 5283);
        showSdkAdvertStep3JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "show_sdk_advert_step_3", "com.yq.activity.BookReadingActivityNew",
                "java.lang.String", "from", "", "void"), 5316);
        // show_sdk_advert_step_4 is the one step method with no parameters and a boolean result.
        // The other step methods take a String from and return void.
        showSdkAdvertStep4JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "show_sdk_advert_step_4", "com.yq.activity.BookReadingActivityNew", "", "",
                "", "boolean"), 5344);
        gdtUpdateMarginTopJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "gdt_updateMarginTop", "com.yq.activity.BookReadingActivityNew", "", "", "",
                "void"), 5384);
        showSdkAdvertStep5JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "show_sdk_advert_step_5", "com.yq.activity.BookReadingActivityNew", "", "",
                "", "void"), 5408);
        // The first parameter is com.yq.adt.impl.PresentModel, and the second is a String from.
        gdtChangeBannerViewJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "gdt_change_banner_view", "com.yq.activity.BookReadingActivityNew",
                "com.yq.adt.impl.PresentModel:java.lang.String", "pm:from", "", "void"), 5481);
        isSdkJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "is_sdk", "com.yq.activity.BookReadingActivityNew", "", "", "", "boolean"),
                5539);
        isSelfJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "is_self", "com.yq.activity.BookReadingActivityNew", "", "", "", "boolean"),
                5549);
        isNoneJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "is_none", "com.yq.activity.BookReadingActivityNew", "", "", "", "boolean"),
                5553);
        allSetVisibleForBannerViewJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "all_set_visible_for_banner_view", "com.yq.activity.BookReadingActivityNew",
                "int:java.lang.String", "mode:from", "", "void"), 5564);
        // onStart is protected, with no arguments, matching the lifecycle override.
        onStartJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onStart", "com.yq.activity.BookReadingActivityNew", "", "", "", "void"),
                795);
        updateBannerLayoutVisibleJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "updateBannerLayoutVisible", "com.yq.activity.BookReadingActivityNew",
                "int:java.lang.String", "oldVisibility:from", "", "void"), 5595);
        reloadBannerDelayJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "reloadBannerDelay", "com.yq.activity.BookReadingActivityNew", "", "", "",
                "void"), 5637);
        reloadBannerNowJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "reloadBannerNow", "com.yq.activity.BookReadingActivityNew", "", "", "",
                "void"), 5641);
        updateBannerAdViewBgColorJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "updateBannerAdViewBgColor", "com.yq.activity.BookReadingActivityNew",
                "java.lang.String", "from", "", "void"), 5647);
        // getColorByThemeId is public static. It takes an Adv_Type and returns an int.
        getColorByThemeIdJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "getColorByThemeId", "com.yq.activity.BookReadingActivityNew",
                "com.yq.adt.Adv_Type", "advType", "", "int"), 5660);
        selfChangeBannerViewJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "self_change_banner_view", "com.yq.activity.BookReadingActivityNew",
                "com.yq.adt.impl.PresentModel", "pm", "", "void"), 5677);
        // checkForAdPresent takes an int named from, while most other "from" parameters in this
        // class are Strings. The type list gives the actual type.
        checkForAdPresentJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "checkForAdPresent", "com.yq.activity.BookReadingActivityNew",
                "com.yq.adt.impl.PresentModel:int", "pm:from", "", "void"), 5760);
        allCloseBannerJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "all_close_banner", "com.yq.activity.BookReadingActivityNew",
                "java.lang.String", "from", "", "void"), 5771);
        // all_load_advert_config takes an int named from.
        allLoadAdvertConfigJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "all_load_advert_config", "com.yq.activity.BookReadingActivityNew", "int",
                "from", "", "void"), 5824);
        reloadBannerOnLoadFailedJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "reloadBannerOnLoadFailed", "com.yq.activity.BookReadingActivityNew", "", "",
                "", "boolean"), 5852);
        // hideNavBySelf takes a String named from.
        hideNavBySelfJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "hideNavBySelf", "com.yq.activity.BookReadingActivityNew",
                "java.lang.String", "from", "", "void"), 801);
        allUploadTjBannerViewOldJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "all_upload_tj_banner_view_old", "com.yq.activity.BookReadingActivityNew",
                "int", "flag", "", "void"), 5955);
        allUploadTjBannerClickOldJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "all_upload_tj_banner_click_old", "com.yq.activity.BookReadingActivityNew",
                "com.yq.adt.impl.ClickModel", "cm", "", "void"), 6015);
        initTopBannerViewRunnableJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "initTopBannerViewRunnable", "com.yq.activity.BookReadingActivityNew", "",
                "", "", "void"), 6042);
        allUploadTjTopBannerViewJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "all_upload_tj_top_banner_view", "com.yq.activity.BookReadingActivityNew",
                "com.yq.adt.Adv_Type", "at", "", "void"), 6133);
        allUploadTjTopBannerClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "all_upload_tj_top_banner_click", "com.yq.activity.BookReadingActivityNew",
                "com.yq.adt.Adv_Type", "at", "", "void"), 6164);
        loadAdvertContentJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "loadAdvertContent", "com.yq.activity.BookReadingActivityNew", "", "", "",
                "void"), 6199);
        handZhiKeForBottomBannerJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "handZhiKeForBottomBanner", "com.yq.activity.BookReadingActivityNew",
                "com.yq.model.OperateAd", "oa", "", "void"), 6289);
        handZhiKeForTopBannerJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "handZhiKeForTopBanner", "com.yq.activity.BookReadingActivityNew",
                "com.yq.model.JXTitle2", "jxTitle", "", "void"), 6310);
        allUploadTjBannerViewJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "all_upload_tj_banner_view", "com.yq.activity.BookReadingActivityNew",
                "com.yq.adt.impl.PresentModel", "pm", "", "void"), 6313);
        allUploadTjBannerClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "all_upload_tj_banner_click", "com.yq.activity.BookReadingActivityNew",
                "com.yq.adt.impl.ClickModel", "cm", "", "void"), 6365);
        getFirstExceptionHandlerJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "getFirstExceptionHandler", "com.yq.activity.BookReadingActivityNew", "", "",
                "", "com.yq.core.NotDownloadExceptionHandler"), 265);
        // The method name is handNewntent, which differs from the field name. It takes an Intent
        // named it.
        handNewIntentJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "handNewntent", "com.yq.activity.BookReadingActivityNew",
                "android.content.Intent", "it", "", "void"), 834);
        allUploadTjChapterMiddleViewJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "all_upload_tj_chapter_middle_view",
                "com.yq.activity.BookReadingActivityNew", "com.yq.core.PageInfo", "pi", "", "void"), 6403);
        allUploadTjChapterMiddleClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "all_upload_tj_chapter_middle_click",
                "com.yq.activity.BookReadingActivityNew", "com.yq.adt.impl.ClickModel", "cm", "", "void"), 6437);
        allUploadTjChapterEndViewJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "all_upload_tj_chapter_end_view", "com.yq.activity.BookReadingActivityNew",
                "com.yq.core.PageInfo", "pi", "", "void"), 6465);
        allUploadTjChapterEndClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "all_upload_tj_chapter_end_click", "com.yq.activity.BookReadingActivityNew",
                "com.yq.adt.impl.ClickModel", "cm", "", "void"), 6509);
        showCurChapterTitleAndProgressJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "showCurChapterTitleAndProgress", "com.yq.activity.BookReadingActivityNew",
                "", "", "", "void"), 6552);
        checkChapterHasChangedJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "checkChapterHasChanged", "com.yq.activity.BookReadingActivityNew", "", "",
                "", "void"), 6628);
        allUploadTjPageViewJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "all_upload_tj_page_view", "com.yq.activity.BookReadingActivityNew",
                "com.yq.core.PageInfo", "pi", "", "void"), 6632);
        allUploadTjPageClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "all_upload_tj_page_click", "com.yq.activity.BookReadingActivityNew",
                "com.yq.adt.impl.ClickModel", "cm", "", "void"), 6706);
        // This takes two parameters, com.yq.adt.ADRunnable ar and com.yq.adt.NativeAdResponse nar,
        // and returns an Adv_Type.
        getAdvTypeByADRunnableJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getAdvTypeByADRunnable", "com.yq.activity.BookReadingActivityNew",
                "com.yq.adt.ADRunnable:com.yq.adt.NativeAdResponse", "ar:nar", "", "com.yq.adt.Adv_Type"), 6766);
        getAdvModeByVideoStatusJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getAdvModeByVideoStatus", "com.yq.activity.BookReadingActivityNew", "int",
                "vs", "", "int"), 6791);
        // onNewIntent is protected and takes the delivered Intent, matching the Activity override.
        onNewIntentJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onNewIntent", "com.yq.activity.BookReadingActivityNew",
                "android.content.Intent", "intent", "", "void"), 860);
        onLookVideoNoAdvertTvClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onLookVideoNoAdvertTvClick", "com.yq.activity.BookReadingActivityNew", "",
                "", "", "void"), 6805);
        initTTRewardVideoAdJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "initTTRewardVideoAd", "com.yq.activity.BookReadingActivityNew", "int",
                "videoSource", "", "void"), 6832);
        // The ADRunnable parameter is named videoManager. Names are reported as declared, whatever
        // the type is.
        showTTRewardVideoAdJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "showTTRewardVideoAd", "com.yq.activity.BookReadingActivityNew",
                "com.yq.adt.ADRunnable:int", "videoManager:videoSource", "", "void"), 7104);
        isLoginJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "isLogin", "com.yq.activity.BookReadingActivityNew", "", "", "", "boolean"),
                7120);
        // This has four String-or-Adv_Type parameters that pair by position with position, status,
        // adid and adv_type. The return type is the raw java.util.Map.
        videoAdSDKLoadParamsJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "videoAdSDKLoadParams", "com.yq.activity.BookReadingActivityNew",
                "java.lang.String:java.lang.String:java.lang.String:com.yq.adt.Adv_Type",
                "position:status:adid:adv_type", "", "java.util.Map"), 7125);
        // This has the same parameter layout as getMySR: StatActionType, Object, String. Only the
        // name differs.
        getMyRewardVideoSRJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getMyRewardVideoSR", "com.yq.activity.BookReadingActivityNew",
                "com.yq.model.tj.StatActionType:java.lang.Object:java.lang.String", "action:actionParams:target", "",
                "com.yq.model.tj.StatRecord"), 7134);
        needCheckHasNoHandUriJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "needCheckHasNoHandUri", "com.yq.activity.BookReadingActivityNew", "", "",
                "", "boolean"), 7152);
        // "1002" is hex 0x1002, which is private (0x2) plus the 0x1000 synthetic bit from the JVM
        // access flags. The name lambda$new$0 must stay exactly as it is, including both '$'
        // signs.
        lambdaNew0JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$new$0", "com.yq.activity.BookReadingActivityNew",
                "int:java.lang.Object", "mode:obj", "", "void"), 2903);
        // "1008" is hex 0x1008, which is static (0x8) plus the 0x1000 synthetic bit. The first
        // parameter, x0, is the activity itself, so each of these static methods works on the
        // instance it is handed. Every access$ entry carries the same line value, 244, so only the
        // name and parameter list tell them apart.
        access100JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$100", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "void"), 244);
        access200JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$200", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "com.yq.model.Book"), 244);
        startLoadBookByRecordJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "startLoadBookByRecord", "com.yq.activity.BookReadingActivityNew",
                "com.yq.core.ReadRecord", "rr", "", "void"), 868);
        access300JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$300", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "int"), 244);
        // This has four parameters: the activity, a ReadRecord, a boolean and a String. They are
        // named x0 through x3 in order.
        access400JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$400", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:com.yq.core.ReadRecord:boolean:java.lang.String", "x0:x1:x2:x3",
                "", "void"), 244);
        access500JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$500", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "java.util.concurrent.atomic.AtomicLong"), 244);
        access600JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$600", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "boolean"), 244);
        access700JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$700", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "java.util.concurrent.atomic.AtomicLong"), 244);
        access800JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$800", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:com.yq.model.Book:java.lang.String", "x0:x1:x2", "", "void"),
                244);
        access900JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$900", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "boolean"), 244);
        access1000JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$1000", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "void"), 244);
        // The return type is com.facebook.appevents.AppEventsLogger, from the Facebook SDK.
        access1100JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$1100", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "com.facebook.appevents.AppEventsLogger"), 244);
        access1200JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$1200", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "void"), 244);
        // uncaughtException is public. It takes a Throwable and a String and returns a boolean.
        uncaughtExceptionJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "uncaughtException", "com.yq.activity.BookReadingActivityNew",
                "java.lang.Throwable:java.lang.String", "ex:from", "", "boolean"), 946);
        access1300JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$1300", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:long", "x0:x1", "", "void"), 244);
        access1400JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$1400", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:com.yq.core.ReadRecord", "x0:x1", "", "void"), 244);
        access1500JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$1500", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:boolean:java.lang.String", "x0:x1:x2", "", "void"), 244);
        access1600JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$1600", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:com.yq.core.old.BaseReaderHelper", "x0:x1", "", "void"), 244);
        access1700JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$1700", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:java.lang.Throwable:int:java.lang.String", "x0:x1:x2:x3", "",
                "boolean"), 244);
        // access$1802 takes the activity and an int and returns an int. It is separate from
        // access$1800, which takes only the activity.
        access1802JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$1802", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:int", "x0:x1", "", "int"), 244);
        access1900JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$1900", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "void"), 244);
        access2000JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$2000", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "java.util.concurrent.atomic.AtomicBoolean"), 244);
        access2100JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$2100", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "int"), 244);
        access2102JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$2102", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:int", "x0:x1", "", "int"), 244);
        // handException is private. It has three parameters: the Throwable ex, the int action and
        // the String from.
        handExceptionJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "handException", "com.yq.activity.BookReadingActivityNew",
                "java.lang.Throwable:int:java.lang.String", "ex:action:from", "", "boolean"), 952);
        access2200JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$2200", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "java.util.concurrent.atomic.AtomicLong"), 244);
        access2302JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$2302", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:boolean", "x0:x1", "", "boolean"), 244);
        access2400JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$2400", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:com.yq.model.Book", "x0:x1", "", "void"), 244);
        // There is no parameter at all, not even the activity. This access$ method works without
        // any instance and returns a java.util.List.
        access2500JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$2500", "com.yq.activity.BookReadingActivityNew", "", "", "",
                "java.util.List"), 244);
        access2600JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$2600", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:boolean", "x0:x1", "", "void"), 244);
        access2700JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$2700", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "void"), 244);
        access2800JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$2800", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:boolean", "x0:x1", "", "void"), 244);
        access3000JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$3000", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "com.yq.core.wdiget.SimpleReaderView"), 244);
        access3100JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$3100", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "java.lang.String"), 244);
        access3200JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$3200", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "void"), 244);
        // "a" means private static. resetLastRequestCode takes no arguments and so touches no
        // instance passed in.
        resetLastRequestCodeJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("a", "resetLastRequestCode", "com.yq.activity.BookReadingActivityNew", "", "", "",
                "void"), 1054);
        access3300JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$3300", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "void"), 244);
        access3400JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$3400", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "void"), 244);
        access3500JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$3500", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "void"), 244);
        access3600JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$3600", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:int", "x0:x1", "", "void"), 244);
        access3700JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$3700", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:int:java.lang.String", "x0:x1:x2", "", "void"), 244);
        // Like access$2500, this takes no instance. It returns a com.yq.core.ReaderStyle.
        access3800JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$3800", "com.yq.activity.BookReadingActivityNew", "", "", "",
                "com.yq.core.ReaderStyle"), 244);
        access3900JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$3900", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "android.view.ViewGroup"), 244);
        access4000JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$4000", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "android.view.ViewGroup"), 244);
        access4100JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$4100", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "void"), 244);
        access4200JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$4200", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "void"), 244);
        // The name is gotoSignleBuyActivity, spelled as declared. Its five parameters pair by
        // position: Context, OnLineChapterInfo, int, boolean, String.
        gotoSingleBuyActivityJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "gotoSignleBuyActivity", "com.yq.activity.BookReadingActivityNew",
                "android.content.Context:com.yq.model.OnLineChapterInfo:int:boolean:java.lang.String",
                "ctx:onLineChapterInfo:action:needCloseHelper:from", "", "void"), 1064);
        access4300JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$4300", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:boolean:java.lang.String", "x0:x1:x2", "", "void"), 244);
        access4402JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$4402", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:java.util.List", "x0:x1", "", "java.util.List"), 244);
        access4500JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$4500", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "void"), 244);
        // "[Ljava.lang.String;" is the JVM binary name of String[]. It is the form Class.forName
        // accepts, and "java.lang.String[]" would not resolve.
        access4600JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$4600", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:[Ljava.lang.String;", "x0:x1", "", "void"), 244);
        access4700JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$4700", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "com.yq.core.ReadRecord"), 244);
        access4800JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$4800", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:[Ljava.lang.String;", "x0:x1", "", "void"), 244);
        access4900JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$4900", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:java.lang.String", "x0:x1", "", "void"), 244);
        access5000JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$5000", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:[Ljava.lang.String;", "x0:x1", "", "void"), 244);
        access5100JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$5100", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "void"), 244);
        access5200JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$5200", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "void"), 244);
        // getMySR is public. It takes StatActionType, Object and String and returns a StatRecord.
        getMySRJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getMySR", "com.yq.activity.BookReadingActivityNew",
                "com.yq.model.tj.StatActionType:java.lang.Object:java.lang.String", "action:actionParams:target", "",
                "com.yq.model.tj.StatRecord"), 1133);
        // access$1800 is assigned well after access$1802. Assignment order has no effect, since
        // each field is set once here.
        access1800JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$1800", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "int"), 244);
        access5302JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$5302", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:boolean", "x0:x1", "", "boolean"), 244);
        access5402JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$5402", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:java.lang.String", "x0:x1", "", "java.lang.String"), 244);
        access5500JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$5500", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:java.lang.String", "x0:x1", "", "void"), 244);
        access5600JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$5600", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "java.util.List"), 244);
        access5700JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$5700", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:com.yq.model.OperateAd", "x0:x1", "", "void"), 244);
        access5802JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$5802", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:int", "x0:x1", "", "int"), 244);
        access5900JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$5900", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:java.lang.String", "x0:x1", "", "void"), 244);
        // This has three parameters: the activity, a com.yq.enums.LoadStatus and a String.
        access6000JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$6000", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:com.yq.enums.LoadStatus:java.lang.String", "x0:x1:x2", "",
                "void"), 244);
        access6100JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$6100", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "java.util.concurrent.atomic.AtomicBoolean"), 244);
        // setTurnCount is private and takes no arguments.
        setTurnCountJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "setTurnCount", "com.yq.activity.BookReadingActivityNew", "", "", "", "void"),
                1147);
        access6202JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$6202", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:int", "x0:x1", "", "int"), 244);
        access6302JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$6302", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:com.yq.adt.Adv_Type", "x0:x1", "", "com.yq.adt.Adv_Type"), 244);
        access6400JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$6400", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:com.yq.adt.impl.PresentModel:java.lang.String", "x0:x1:x2", "",
                "void"), 244);
        access6500JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$6500", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "void"), 244);
        access6600JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$6600", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:com.yq.adt.impl.ClickModel", "x0:x1", "", "void"), 244);
        access6700JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$6700", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:java.lang.String", "x0:x1", "", "void"), 244);
        access6800JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$6800", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "android.widget.ImageView"), 244);
        access6902JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$6902", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:java.lang.String", "x0:x1", "", "java.lang.String"), 244);
        access7000JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$7000", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:com.yq.adt.impl.PresentModel:int", "x0:x1:x2", "", "void"), 244);
        access7100JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$7100", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "android.graphics.Bitmap"), 244);
        // The name string is resetTunCount, matching the declaration, while the field says
        // resetTurnCount.
        resetTurnCountJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "resetTunCount", "com.yq.activity.BookReadingActivityNew", "", "", "",
                "void"), 1151);
        // access$7102 takes a Bitmap and returns a Bitmap. access$7100 above takes only the
        // activity and returns one.
        access7102JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$7102", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:android.graphics.Bitmap", "x0:x1", "",
                "android.graphics.Bitmap"), 244);
        access7200JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$7200", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:com.yq.adt.impl.ClickModel", "x0:x1", "", "void"), 244);
        access7300JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$7300", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:com.yq.adt.impl.ClickModel", "x0:x1", "", "void"), 244);
        access7400JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$7400", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:com.yq.adt.impl.ClickModel", "x0:x1", "", "void"), 244);
        access7502JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$7502", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:com.yq.adt.Adv_Type", "x0:x1", "", "com.yq.adt.Adv_Type"), 244);
        access7602JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$7602", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:com.yq.adt.impl.PresentModel", "x0:x1", "",
                "com.yq.adt.impl.PresentModel"), 244);
        access7700JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$7700", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:boolean", "x0:x1", "", "void"), 244);
        access7800JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$7800", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:com.yq.adt.Adv_Type", "x0:x1", "", "void"), 244);
        access7900JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$7900", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:com.yq.model.JXTitle2", "x0:x1", "", "void"), 244);
        access8000JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$8000", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "void"), 244);
        // "9" means public static. The name is getmReaderStyle, and the field drops the "m".
        getReaderStyleJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "getmReaderStyle", "com.yq.activity.BookReadingActivityNew", "", "", "",
                "com.yq.core.ReaderStyle"), 500);
        getPageParamsJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getPageParams", "com.yq.activity.BookReadingActivityNew", "", "", "",
                "java.util.Map"), 1158);
        access7500JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$7500", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "com.yq.adt.Adv_Type"), 244);
        access8100JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$8100", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "java.util.concurrent.atomic.AtomicInteger"), 244);
        access8600JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$8600", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "boolean"), 244);
        access8700JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$8700", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "android.app.AlertDialog"), 244);
        access8800JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$8800", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "android.app.AlertDialog"), 244);
        access8900JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$8900", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "android.app.AlertDialog"), 244);
        access9000JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$9000", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "android.app.AlertDialog"), 244);
        access9100JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$9100", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "com.yq.adt.AdvProxyByRewardVideo"), 244);
        access9200JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$9200", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "void"), 244);
        access9300JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$9300", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "android.view.ViewGroup"), 244);
        getCurPageParamsJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getCurPageParams", "com.yq.activity.BookReadingActivityNew", "", "", "",
                "java.util.Map"), 1182);
        // This has five parameters. x1 through x3 are Strings and x4 is an Adv_Type. Five types
        // match five names.
        access9400JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$9400", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:java.lang.String:java.lang.String:java.lang.String:com.yq.adt.Adv_Type",
                "x0:x1:x2:x3:x4", "", "java.util.Map"), 244);
        access8602JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$8602", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:boolean", "x0:x1", "", "boolean"), 244);
        access9500JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$9500", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "int"), 244);
        access9502JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$9502", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew:int", "x0:x1", "", "int"), 244);
        access9600JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$9600", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "void"), 244);
        access9700JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$9700", "com.yq.activity.BookReadingActivityNew",
                "com.yq.activity.BookReadingActivityNew", "x0", "", "void"), 244);
        // checkBookIsValid takes a Book and an int named from.
        checkBookIsValidJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "checkBookIsValid", "com.yq.activity.BookReadingActivityNew",
                "com.yq.model.Book:int", "bk:from", "", "void"), 1187);
        needAddToBookShelfJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "needAddToBookShelf", "com.yq.activity.BookReadingActivityNew", "", "", "",
                "boolean"), 1275);
        loadBookExtraInfoJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "loadBookExtraInfo", "com.yq.activity.BookReadingActivityNew",
                "java.lang.String", "bkId", "", "void"), 1282);
        checkAndGetUpdateChapterInfoListJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "checkAndGetUpdateChapterInfoList", "com.yq.activity.BookReadingActivityNew",
                "", "", "", "void"), 1290);
        // The long parameter is named lastChapterUpdateTimeByServer.
        startUpdateChapterListJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "startUpdateChapterList", "com.yq.activity.BookReadingActivityNew", "long",
                "lastChapterUpdateTimeByServer", "", "void"), 1339);
        sendReleaseWakeLockJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "sendReleaseWakeLock", "com.yq.activity.BookReadingActivityNew", "", "", "",
                "void"), 1365);
        onResumeJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onResume", "com.yq.activity.BookReadingActivityNew", "", "", "", "void"),
                1371);
        onPauseJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onPause", "com.yq.activity.BookReadingActivityNew", "", "", "", "void"),
                1434);
        // "9" means public static. The name is setmReaderStyle, and it takes a ReaderStyle rs.
        setReaderStyleJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "setmReaderStyle", "com.yq.activity.BookReadingActivityNew",
                "com.yq.core.ReaderStyle", "rs", "", "void"), 504);
        // saveReadRecord and saveReadStyle each take one boolean named sync.
        saveReadRecordJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "saveReadRecord", "com.yq.activity.BookReadingActivityNew", "boolean",
                "sync", "", "void"), 1453);
        saveReadStyleJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "saveReadStyle", "com.yq.activity.BookReadingActivityNew", "boolean", "sync",
                "", "void"), 1481);
        setLoadingViewBackgroundJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "setLoadingViewBackground", "com.yq.activity.BookReadingActivityNew", "", "",
                "", "void"), 1499);
        onDestroyJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.yq.activity.BookReadingActivityNew", "", "", "", "void"),
                1523);
        // onActivityResult is protected. It takes two ints and an Intent, as requestCode,
        // resultCode and data.
        onActivityResultJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onActivityResult", "com.yq.activity.BookReadingActivityNew",
                "int:int:android.content.Intent", "requestCode:resultCode:data", "", "void"), 1599);
        // The name is procressChangeChapterIndex, spelled as declared, with one int parameter.
        processChangeChapterIndexJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "procressChangeChapterIndex", "com.yq.activity.BookReadingActivityNew",
                "int", "chapterIndex", "", "void"), 1778);
        // startBookOpenInitTask takes a ReadRecord rr, a boolean checkFile and a String from.
        startBookOpenInitTaskJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "startBookOpenInitTask", "com.yq.activity.BookReadingActivityNew",
                "com.yq.core.ReadRecord:boolean:java.lang.String", "rr:checkFile:from", "", "void"), 1844);
        setBgLoadingViewVisibleJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "setBgLoadingViewVisible", "com.yq.activity.BookReadingActivityNew",
                "boolean:java.lang.String", "show:from", "", "void"), 1944);
        // The parameter type is com.yq.core.old.BaseReaderHelper, named t.
        updateHelperJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "updateHelper", "com.yq.activity.BookReadingActivityNew",
                "com.yq.core.old.BaseReaderHelper", "t", "", "void"), 1987);
        // setChapterInfoList is public static. It takes a String bookId and a raw java.util.List.
        setChapterInfoListJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "setChapterInfoList", "com.yq.activity.BookReadingActivityNew",
                "java.lang.String:java.util.List", "bookId:lst", "", "void"), 2066);
        // setCurBook is private and takes a Book bk and a String from. getCurBook is assigned
        // further down.
        setCurBookJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "setCurBook", "com.yq.activity.BookReadingActivityNew",
                "com.yq.model.Book:java.lang.String", "bk:from", "", "void"), 535);
        getTempParentMapJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getTempParentMap", "com.yq.activity.BookReadingActivityNew", "", "", "",
                "java.util.Map"), 2088);
        // onClick is public, as View.OnClickListener requires, and takes the clicked View.
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.yq.activity.BookReadingActivityNew", "android.view.View",
                "v", "", "void"), 2103);
        // The name string is fff. It is private, takes no arguments and returns void.
        fffJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "fff", "com.yq.activity.BookReadingActivityNew", "", "", "", "void"), 2378);
        getNewReadRecordJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getNewReadRecord", "com.yq.activity.BookReadingActivityNew", "", "", "",
                "com.yq.core.ReadRecord"), 2387);
        // onTouch returns a boolean. It takes the View and the MotionEvent.
        onTouchJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onTouch", "com.yq.activity.BookReadingActivityNew",
                "android.view.View:android.view.MotionEvent", "v:event", "", "boolean"), 2397);
        // onItemClick's last parameter is a long id. The type list keeps it as "long", not "int".
        onItemClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClick", "com.yq.activity.BookReadingActivityNew",
                "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 2404);
        // onProgressChanged takes a SeekBar, an int progress and a boolean fromUser.
        onProgressChangedJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onProgressChanged", "com.yq.activity.BookReadingActivityNew",
                "android.widget.SeekBar:int:boolean", "seekBar:progress:fromUser", "", "void"), 2434);
        // changeLiangDu is private and takes an int named tmpInt.
        changeLiangDuJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "changeLiangDu", "com.yq.activity.BookReadingActivityNew", "int", "tmpInt",
                "", "void"), 2468);
        onStartTrackingTouchJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onStartTrackingTouch", "com.yq.activity.BookReadingActivityNew",
                "android.widget.SeekBar", "seekBar", "", "void"), 2483);
        onStopTrackingTouchJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onStopTrackingTouch", "com.yq.activity.BookReadingActivityNew",
                "android.widget.SeekBar", "seekBar", "", "void"), 2487);
        getCurBookJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getCurBook", "com.yq.activity.BookReadingActivityNew", "", "", "",
                "com.yq.model.Book"), 543);
        // convertProgressToReadRecord is public static. It takes a float progress and a
        // BaseReaderHelper and returns a ReadRecord.
        convertProgressToReadRecordJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "convertProgressToReadRecord", "com.yq.activity.BookReadingActivityNew",
                "float:com.yq.core.old.BaseReaderHelper", "progress:baseHelper", "", "com.yq.core.ReadRecord"), 2509);
        onNextPageJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onNextPage", "com.yq.activity.BookReadingActivityNew", "", "", "", "void"),
                2551);
        // This is the no-argument addReadTime.
        addReadTimeJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "addReadTime", "com.yq.activity.BookReadingActivityNew", "", "", "", "void"),
                2603);
        // This is the addReadTime(int flag) overload. It has the same method name as the entry
        // above, so only "int" in the type list tells the two apart.
        addReadTimeWithFlagJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "addReadTime", "com.yq.activity.BookReadingActivityNew", "int", "flag", "",
                "void"), 2612);
        // onLoadFinished takes a long named num.
        onLoadFinishedJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onLoadFinished", "com.yq.activity.BookReadingActivityNew", "long", "num",
                "", "void"), 2634);
        // doLoadNextOrPrePageInfo takes one boolean named nextOrPre.
        doLoadNextOrPrePageInfoJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "doLoadNextOrPrePageInfo", "com.yq.activity.BookReadingActivityNew",
                "boolean", "nextOrPre", "", "void"), 2650);
        clickCenterJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "clickCenter", "com.yq.activity.BookReadingActivityNew", "", "", "", "void"),
                2659);
        onPrePageJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onPrePage", "com.yq.activity.BookReadingActivityNew", "", "", "", "void"),
                2677);
        // The event parameter type is com.core.sk.core.BaseEvent.
        executeEventJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "executeEvent", "com.yq.activity.BookReadingActivityNew",
                "com.core.sk.core.BaseEvent", "evt", "", "void"), 2706);
        initThemeDataJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "initThemeData", "com.yq.activity.BookReadingActivityNew", "", "", "",
                "void"), 2795);
        createIntentByUriJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "createIntentByUri", "com.yq.activity.BookReadingActivityNew",
                "android.content.Context:android.net.Uri", "ctx:uri", "", "android.content.Intent"), 553);
        toggleForBottomMenuLayoutJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "toggleForBottomMenuLayout", "com.yq.activity.BookReadingActivityNew", "",
                "", "", "void"), 2830);
        toggleForStyleLayoutJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "toggleForStyleLayout", "com.yq.activity.BookReadingActivityNew", "", "", "",
                "void"), 2896);
        backActivityJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "backActivity", "com.yq.activity.BookReadingActivityNew", "", "", "", "void"),
                2918);
        toggleNightJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "toggleNight", "com.yq.activity.BookReadingActivityNew", "", "", "", "void"),
                2944);
        toggleNightForReaderStyleJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "toggleNightForReaderStyle", "com.yq.activity.BookReadingActivityNew", "",
                "", "", "void"), 2965);
        // dsyncSetMarginTop takes an int named top.
        dsyncSetMarginTopJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "dsyncSetMarginTop", "com.yq.activity.BookReadingActivityNew", "int", "top",
                "", "void"), 2979);
        reduceFontSizeJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "reduceFontSize", "com.yq.activity.BookReadingActivityNew", "", "", "",
                "void"), 2999);
        increaseFontSizeJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "increaseFontSize", "com.yq.activity.BookReadingActivityNew", "", "", "",
                "void"), 3019);
        // The name is procressChangeSample. It takes a boolean reCutPageInfo.
        processChangeSampleJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "procressChangeSample", "com.yq.activity.BookReadingActivityNew", "boolean",
                "reCutPageInfo", "", "void"), 3039);
        // updateShowStyleAndReLoadCurPageInfo takes a boolean named loadAll, the same parameter
        // name as loadCurPageInfo.
        updateShowStyleAndReLoadCurPageInfoJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "updateShowStyleAndReLoadCurPageInfo",
                "com.yq.activity.BookReadingActivityNew", "boolean", "loadAll", "", "void"), 3048);
        // This is the two-argument createIntent(Context, Book). The three-argument overload is
        // assigned to createIntentWithFattenedJoinPoint.
        createIntentJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "createIntent", "com.yq.activity.BookReadingActivityNew",
                "android.content.Context:com.yq.model.Book", "ctx:book", "", "android.content.Intent"), 560);
        setEnableForFontJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "setEnableForFont", "com.yq.activity.BookReadingActivityNew", "boolean",
                "enable", "", "void"), 3069);
        // executeMessage is public and takes an android.os.Message.
        executeMessageJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "executeMessage", "com.yq.activity.BookReadingActivityNew",
                "android.os.Message", "msg", "", "void"), 3080);
        tjLastReadChapterIdJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "tjLastReadChapterId", "com.yq.activity.BookReadingActivityNew",
                "java.lang.String", "cid", "", "void"), 3188);
        // TYPE_TEXT is a private method with no arguments that returns a String.
        typeTextJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "TYPE_TEXT", "com.yq.activity.BookReadingActivityNew", "", "", "",
                "java.lang.String"), 3219);
        // The name is showGrobalProgressIndex. It takes a PageInfo curPi and a String from.
        showGlobalProgressIndexJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "showGrobalProgressIndex", "com.yq.activity.BookReadingActivityNew",
                "com.yq.core.PageInfo:java.lang.String", "curPi:from", "", "void"), 3255);
        // "a" means private static. cutStr takes a String named proStr and returns a String.
        cutStrJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("a", "cutStr", "com.yq.activity.BookReadingActivityNew", "java.lang.String",
                "proStr", "", "java.lang.String"), 3342);
        updateLastBottomLayoutColorJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "updateLastBottomLayoutColor", "com.yq.activity.BookReadingActivityNew", "",
                "", "", "void"), 3368);
        addBookmarkJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "addBookmark", "com.yq.activity.BookReadingActivityNew", "", "", "", "void"),
                3375);
        // simulationTouchEvent is public and takes a boolean isNextPage.
        // simulationTouchEventForCenter below is private with no arguments.
        simulationTouchEventJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "simulationTouchEvent", "com.yq.activity.BookReadingActivityNew", "boolean",
                "isNextPage", "", "void"), 3402);
        simulationTouchEventForCenterJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "simulationTouchEventForCenter", "com.yq.activity.BookReadingActivityNew",
                "", "", "", "void"), 3430);
        // This is createIntent(Context, Book, boolean). It shares its name with the two-argument
        // form assigned to createIntentJoinPoint.
        createIntentWithFattenedJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "createIntent", "com.yq.activity.BookReadingActivityNew",
                "android.content.Context:com.yq.model.Book:boolean", "ctx:book:isFattenedBook", "",
                "android.content.Intent"), 566);
        // onKeyDown and onKeyUp both take an int keyCode and a KeyEvent and return a boolean.
        onKeyDownJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onKeyDown", "com.yq.activity.BookReadingActivityNew",
                "int:android.view.KeyEvent", "keyCode:event", "", "boolean"), 3456);
        onKeyUpJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onKeyUp", "com.yq.activity.BookReadingActivityNew",
                "int:android.view.KeyEvent", "keyCode:event", "", "boolean"), 3497);
        onCopyClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCopyClick", "com.yq.activity.BookReadingActivityNew", "java.lang.String",
                "text", "", "void"), 3513);
        // onNoteClick and onHighClick both take a String text and a PageInfoPositionRecord rr.
        onNoteClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onNoteClick", "com.yq.activity.BookReadingActivityNew",
                "java.lang.String:com.yq.model.PageInfoPositionRecord", "text:rr", "", "void"), 3521);
        // The name is wrapperFOrPageInfoPositionRecord, with a capital O, as declared.
        wrapperForPageInfoPositionRecordJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "wrapperFOrPageInfoPositionRecord", "com.yq.activity.BookReadingActivityNew",
                "com.yq.model.PageInfoPositionRecord", "rr", "", "void"), 3529);
        onHighClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onHighClick", "com.yq.activity.BookReadingActivityNew",
                "java.lang.String:com.yq.model.PageInfoPositionRecord", "text:rr", "", "void"), 3550);
        onDictClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDictClick", "com.yq.activity.BookReadingActivityNew", "java.lang.String",
                "text", "", "void"), 3570);
        // "a" means private static. replaceText takes a String named bodystr and returns a String.
        replaceTextJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("a", "replaceText", "com.yq.activity.BookReadingActivityNew", "java.lang.String",
                "bodystr", "", "java.lang.String"), 3581);
        // loadCurPageInfo is private and takes a boolean loadAll.
        loadCurPageInfoJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "loadCurPageInfo", "com.yq.activity.BookReadingActivityNew", "boolean",
                "loadAll", "", "void"), 3593);
        onShareClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onShareClick", "com.yq.activity.BookReadingActivityNew", "java.lang.String",
                "text", "", "void"), 3613);
    }

	private final int errorCode = -13;

    @InjectView(com.yq.R.id.layout_reader_bottom_menu_top_layout)
    View bottomMenuTopLayout;

    @InjectView(com.yq.R.id.act_book_reading_self_banner_layout)
    ViewGroup selfBannerLayout;

	private final AtomicLong clickCount = new AtomicLong(0L);

	/**
	 * Volatile makes a new page visible to other threads at once, but a read followed by a write
	 * is not atomic.
	 */
	private volatile PageInfo curPage = null;

    /**
     * 2 * 60 * 1000 = 120000 ms, which is two minutes.
     */
    private long idleDelayMs = 2 * 60 * 1000L;

	private ReadRecord bookInfo = null;

    private boolean adReady = false;

    private int chapterIndex = 0;

	private MyTouchListener bookMark = new MyTouchListenerImpl();

	private final int pageRetryLimit = 10;

	private final int lineSpacing = 11;

	private final int pageErrorCode = 12;

	private final int payCancelCode = 110;

    int pageIndex = 0;

    /**
     * These fields are volatile for cross-thread visibility only; updating several of them
     * together is not atomic.
     */
    private  volatile String bookId2 = null;

	private final int cancelRequestCode = -2;

	/**
	 * 15 * 1000 = 15000 ms, which is fifteen seconds.
	 */
	private long adTimeoutMillis = 15 * 1000L;

	private int chapterIndex3 = -1;

    private volatile int advState = -1;

	private final AtomicLong downloadedAt   = new AtomicLong(0L);

	NativeAdResponse nativeAd = null;

    AllUploadTjPageClickVideoCallback adCallbackA;

    AllUploadTjPageClickCallback adCallbackB;

    //点击回调与广告监听
    ChapterEndClickCallback adCallback;

    ChapterMiddleClickCallback adCallbackB2;

	private PresentModel presentModel2 = null;

    private AtomicLong lastCheckTime;

//购买图标
    ADRunnable adRunnable;

    /**
     * 阅读中的广告图片
     */
    @InjectView(com.yq.R.id.layout_reader_advert_content_iv)
    ImageView advertContentImage;

    /**
     * 购买
     */
    @InjectView(com.yq.R.id.layout_reader_bottom_menu_buy)
    ImageView buyIcon;

    /**
     * 夜间模式文字
     */
    @InjectView(com.yq.R.id.layout_reader_bottom_menu_night_tv)
    TextView nightText;

    /**
     * 评论数
     */
    @InjectView(com.yq.R.id.layout_reader_bottom_menu_comments_count)
    TextView commentsCountView;

    private String pendingText;

    private int pendingIndex;

    @Inject
    ReadRecordDao readRecordDao;

    @Inject
    ReaderStyleDao   bookDao2;

    /**
     * 添加一个监听
     */
    public static void addListener(final ErrorHandler errorHandler) {
        // Null handlers are ignored, so the list never holds null.
        if (errorHandler == null) {
            return;
        }
        // Every access to the static listener list is synchronized on listenerLock, including
        // reads in getListener.
        synchronized (listenerLock) {
            listeners.add(errorHandler);
        }
    }

    /**
     * 清除所有的
     */
    public static void clearListeners() {
        synchronized (listenerLock) {
            listeners.clear();
        }
    }

    public static ErrorHandler getListener() {
        synchronized (listenerLock) {
            // Returns the earliest registered handler, or null when none is registered.
            if (listeners.size() == 0) {
                return null;
            }
            return listeners.get(0);
        }
    }

    public static ReaderStyle getReaderListener() {
        return readerListener;
    }

    public static void setReaderListener(ReaderStyle listener) {
        // A null listener is ignored, so once one is set this method cannot clear it.
        if (listener == null) {
            return;
        }
        readerListener = listener;
        // The same style under the name onPause saves and the next open task starts from.
        readerStyle = listener;
    }

    /**
     * 返回 { R.layout.act_book_reading }
     *
     * @return 布局资源id
     */
    @Override
    protected int getContentView() {
        return com.yq.R.layout.act_book_reading;
    }

    /**
     * 统一化系统栏的颜色
     */
    @Override
    protected void setFilterStatusBarColor() {
        // The bar colour is changed only where supported. Night mode uses col_101418 (the night
        // background), and day mode uses black.
        if (Analytics.isStatusBarColorSupported()) {
            Window window = getWindow();
            boolean flag = isNightMode();
            Analytics.setStatusBarColor(window, flag ? getResources().getColor(com.yq.R.color.col_101418) : Color.BLACK);
        }
    }

    // 设置当前书籍
    private void setCurBook2(final Book2 book, String from) {
        // A null book is ignored, and the previously set book stays current.
        if (book != null) {
            // Logs the book's SF data as JSON, or an empty string when it has none.
            com.core.log.Logger.e(tag, "setCurBook()," + "from=" + from + ",sf=" + (book.getBookSF() != null ? GsonHolder.getGson().toJson(book.getBookSF()) : ""));
            setCurrentBook(book);
        }
    }

    private Book2 getCurBook() {
        return getCurrentBook();
    }

    /**
     * @param context
     * @param book
     * @return Intent
     */
    public static Intent createIntentForBook(Context context, Book2 book) {
        return createIntentForBookFattened(context, book, false);
    }

    /**
     * @param context 为空时使用应用上下文并新建任务
     * @param book
     * @return Intent
     */
    public static Intent createIntentForBookFattened(Context context, Book2 book, boolean isFattenedBook) {
        Intent intent;
        if (context != null) {
            intent = new Intent(context, BookReadingActivityNew.class);
        } else {
            intent = new Intent(SupperApplication.getAppContext(), BookReadingActivityNew.class);
            // Starting an activity from the application context requires a new task, so the flag
            // is added only on this fallback path.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setAction("ACTION_NORMAL_DEFAULT");
        Bundle bundle = new Bundle();
        bundle.putSerializable("book", book);
        if (book != null) {
            // The id is added only when a book is given. A null book still produces an intent with
            // a null "book" extra and no "book_id".
            bundle.putSerializable("book_id", book.getBookID());
        }
        intent.putExtras(bundle);
        // Only this factory sets "isFattenedBook", so intents from the other factories leave it
        // unset.
        intent.putExtra("isFattenedBook", isFattenedBook);
        return intent;
    }

    /**
     * book detail 进入的intent
     *
     * @param context
     * @param book
     * @return Intent
     */
    public static Intent createChangeIndexIntent(Context context, Book2 book) {
        Intent intent;
        if (context != null) {
            intent = new Intent(context, BookReadingActivityNew.class);
        } else {
            intent = new Intent(SupperApplication.getAppContext(), BookReadingActivityNew.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // This action marks entry from book detail with a changed index, as opposed to
        // "ACTION_NORMAL_DEFAULT".
        intent.setAction("ACTION_CHANGE_INDEX_FROM_BOOK_DETAIL");
        Bundle bundle = new Bundle();
        bundle.putSerializable("book", book);
        if (book != null) {
            bundle.putSerializable("book_id", book.getBookID());
        }
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * @param context
     * @param bookId
     * @return Intent
     */
    public static Intent createIntentByBookId3(Context context, String bookId) {
        // Unlike the book-based factories, a null context is not replaced with the application
        // context here.
        Intent intent = new Intent(context, BookReadingActivityNew.class);
        intent.setAction("ACTION_NORMAL_DEFAULT");
        Bundle bundle = new Bundle();
        bundle.putSerializable("book_id", bookId);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * 优先按章节id定位，否则按非负的章节序号定位
     *
     * @param context
     * @return Intent
     */
    public static Intent createIntentByBookId2(Context context, String bookId, boolean isNeedAddShelf,
                                               String chapterId, int chapterIndex) {
        com.core.log.Logger.e("TAG_FILTER_ACTION", "createIntentByBookId(2)");
        final Intent intent = new Intent(context, BookReadingActivityNew.class);
        intent.setAction("ACTION_NORMAL_DEFAULT");
        Bundle bundle = new Bundle();
        // Stored with putString, while the other factories store book_id with putSerializable.
        bundle.putString("book_id", bookId);
        // A non-empty chapter id takes precedence, and the index is then dropped. A negative index
        // with no id leaves both keys out, so no target chapter is passed.
        if (StringUtils.isNotEmpty(chapterId)) {
            bundle.putString("_target_chap_id_", chapterId);
        } else if (chapterIndex >= 0) {
            // The index is stored as a string, for example 12 becomes "12", so readers must fetch
            // it with getString and parse it.
            bundle.putString("_target_chap_index_", String.valueOf(chapterIndex));
        }
        bundle.putBoolean("_need_add_to_book_shelf_", isNeedAddShelf);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * @param context
     * @return Intent
     */
    public static Intent createIntentByUri(Context context, Uri uri) {
        final Intent intent = new Intent(context, BookReadingActivityNew.class);
        intent.setData(uri);
        // Carries only the uri and ACTION_VIEW, with no book or book_id extras.
        intent.setAction(Intent.ACTION_VIEW);
        return intent;
    }

	
	/**顶部面板*/
	@InjectView(R.id.act_book_reading_top_panel) View topPanel;

    @InjectView(com.yq.R.id.layout_reader_bottom_menu_night_iv)
    ImageView nightIcon;

    @InjectView(com.yq.R.id.act_book_reading_cur_time_tv)
    TextView currentTimeView;

    @InjectView(com.yq.R.id.act_book_reading_battery_tv)
    BatteryView batteryView;

    @InjectView(com.yq.R.id.layout_reader_style_seekbar_day)
    SeekBar daySeekBar2;

	/**下一章*/
	@InjectView(R.id.layout_reader_progress_chapter_next)
	View chapterNextView;

    @InjectView(com.yq.R.id.layout_reader_progress_seekbar_night)
    SeekBar nightProgressSeekBar;

    @Inject
    ReadRecordDao bookDao;

    /**
     * Views and listeners are touched only after super.onCreate(). The intent is handled near the
     * end, once every listener is already attached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.e("BookReadingActivityNew", "onCreate()," + "notchStatus=" + NotchUtil.enableNotchScreen(this));
        super.onCreate(savedInstanceState);
        MainActivity.createTempUser(BookReadingActivityNew.class.getSimpleName());
        initBannerChangeTime2();
        ValidateToken.getInstance().put(StatPage.yu_du, ValidateParam.getNewInstance());
        setDisableSwipe();
        resetBuyState();
        clearBoughtCache();
        FontThemeLoadTask.initThemeList();
        applyBackground();
        readerView.setSelectView(selStartImage, selEndImage, selectionCanvas);
        //阅读模式
        readerView.setOnTextSelectedListener(this);
        readerView.setUserActionListener(this, this);
        styleRoot.setOnClickListener(this);
        fontSizeReduceView.setOnClickListener(this);
        fontSizePlusView.setOnClickListener(this);
        moreSettingView.setOnClickListener(this);
        styleContentGroup.setOnClickListener(this);

        float alpha = UserManager.getReadAlpha();
        // Maps the stored panel alpha onto the seek bar scale. For example, alpha 0.3 gives (0.5 -
        // 0.3) / 0.005 = 40, alpha 0.5 gives 0 and alpha 0 gives 100. Both style seek bars start
        // at the same position.
        int progress = (int) ((0.5f - alpha) / 0.005f);
        topPanel.setAlpha(alpha);
        daySeekBar2.setProgress(progress);
        daySeekBar2.setOnSeekBarChangeListener(this);
        nightSeekBar.setProgress(progress);
        nightSeekBar.setOnSeekBarChangeListener(this);
        bottomMenuRoot.setOnClickListener(this);
        dirView.setOnClickListener(this);
        bottomNight.setOnClickListener(this);
        optionsView.setOnClickListener(this);
        commentsView.setOnClickListener(this);
        bottomTopLeft.setOnClickListener(this);
        chapterPreView.setOnClickListener(this);
        chapterNextView.setOnClickListener(this);
        daySeekBar.setOnSeekBarChangeListener(this);
        nightProgressSeekBar.setOnSeekBarChangeListener(this);
        moreIconView.setOnClickListener(this);
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current level
        // right after registering instead of waiting for the next change.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        batteryReceiver = new BatteryReceiver();
        registerReceiver(batteryReceiver, intentFilter);
        addToShelfView.setOnClickListener(this);
        buyIcon.setOnClickListener(this);
        // The reader open is the one handler of the helpers' errors; earlier readers' are dropped.
        clearListeners();
        addListener(this);
        UserManager.refresh();

        try {
            if (Build.VERSION.SDK_INT < 19) {
                //19以下通过此种方式控制沉浸式状态栏
                getGlobalView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        // Runs only when the bars come back. It schedules message -13 for 600 ms
                        // later.
                        if (visibility == View.SYSTEM_UI_FLAG_VISIBLE) {
                            sendEmptyMessageDelayed(-13, 600);
                        }
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        ThemeManager.getInstance().applyTheme(getGlobalView());
        nightIcon.setSelected(isNightMode());
        // The label names the mode a tap would switch to, so it reads "日间" while night mode is on.
        if (nightIcon.isSelected()) {
            nightText.setText("日间");
        } else {
            nightText.setText("夜间");
        }
        Intent intent = getIntent();
        String action = intent.getAction();
        // This path also accepts ACTION_CHANGE_INDEX_FROM_BOOK_DETAIL and sets the current book
        // before validating it. handleIntent does neither, and it passes 2 instead of 1. Any other
        // action is ignored here without a message.
        if ("android.intent.action.VIEW".equalsIgnoreCase(action)) {

            Uri uriString = intent.getData();
            handleDeepLink(uriString);
        } else if ("ACTION_NORMAL_DEFAULT".equalsIgnoreCase(action) || "ACTION_OPEN_IN".equalsIgnoreCase(action) || "ACTION_CHANGE_INDEX_FROM_BOOK_DETAIL".equalsIgnoreCase(action)) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                clearBoughtCache();
                Book2 mBook = (Book2) bundle.getSerializable("book");
                setCurBook2(mBook, "onCreate()");
                checkBookIsValid2(mBook, 1);
            } else {
                SupperActivity.showConfirmDialog(this, "错误提示", "参数异常，Book对象为空", "关闭", new DialogHelper.DismissCallback() {
                    @Override
                    public void onDismiss(Context mContext, Bundle params) {
                        finish();
                    }
                }, null);
            }
        }

        loadAdvertConfig(1);
        loadWatchVideoUnlockConfig();
        loadRewardVideo(2);
    }

    private boolean isNightMode() {
        return ReaderStyle.isNight();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, because the bars can be visible again after the activity returns to
        // the foreground.
        hideSystemUi("onStart()");

    }

    private void hideSystemUi(String from) {
        hideStatusBarForReading();
        int flag = 0;

        try {
            Logger.e(tag, "hideNavBySelf(),from=" + from);
            // 19+: immersive sticky with hidden navigation and stable fullscreen layout; below: hidden navigation only
            flag = Build.VERSION.SDK_INT >= 19 ? 5890 : 1026;
            getWindow().getDecorView().setSystemUiVisibility(flag);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // On API 19+ the same flags are also written into the window attributes, so the window
        // layout params and the decor view hold the same visibility.
        if (Build.VERSION.SDK_INT >= 19 && flag != 0) {
            Window _window = getWindow();
            WindowManager.LayoutParams params = _window.getAttributes();
            params.systemUiVisibility = flag;
            _window.setAttributes(params);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that later getIntent() calls see it rather than the launch
        // intent.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        String action = intent.getAction();
        if ("android.intent.action.VIEW".equalsIgnoreCase(action)) {

            Uri uriString = intent.getData();
            handleDeepLink(uriString);

        } else if ("ACTION_NORMAL_DEFAULT".equalsIgnoreCase(action) || "ACTION_OPEN_IN".equalsIgnoreCase(action)) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                Book2 mBook = (Book2) bundle.getSerializable("book");
                checkBookIsValid2(mBook, 2);
            } else {
                SupperActivity.showConfirmDialog(this, "错误提示", "参数异常，Book对象为空", "关闭", new DialogHelper.DismissCallback() {
                    @Override
                    public void onDismiss(Context mContext, Bundle params) {
                        finish();
                    }
                }, null);
            }
        } else {
            // The unknown action is reported only in debug builds. Release builds ignore it
            // without any message.
            if (AppContast.isDebugModel()) {
                ToastUtil.show(this, "参数异常,Action=" + action);
            }
        }
    }

    private void applyBook(ReadRecord record) {
        Book2 book = getCurBook();
        // The concatenation turns a null title into the text "null" instead of throwing. The
        // cleaned title is written back to the book, so later readers of it see no CR or LF.
        String bookTitle = "" + book.getBookTitle();
        bookTitle = bookTitle.trim();
        bookTitle = bookTitle.replace("\r", "");
        bookTitle = bookTitle.replace("\n", "");
        titleView.setText(bookTitle);
        book.setBookTitle(bookTitle);
        // MyRunnable(record, ...) must run exactly once. Online books defer it to
        // runWhenBookReady. Paid EPUBs for users without VIP free time defer it to checkBought.
        // Every other case clears nothing and runs it directly at the end.
        boolean loadBuyHistoryForOld = true;
        if (book.getBookType() == Book2.BookType.ONLINE) {
            if (book.notBatchBuy()) {
                //不批量购买
                setBuyButtonVisible(false, "book.hasFree()||book.hasDiscount()");
            } else {
                if (book.hasFree()) {

                    setBuyButtonVisible(false, "book.hasFree()_22");
                } else {
                    setBuyButtonVisible(true, "ABCD");
                }
            }
            updateBuyIcon();
            //处理购买记录
            runWhenBookReady(new MyRunnable(record, "loadBuyHistoryByBookId()"));
            loadBuyHistoryForOld = false;
        } else if (book.getBookType() == Book2.BookType.EPUB && book.getBookScore() > 0) {
            VipInfo vipInfo = UserManager.getVipInfo();
            if (book.isVip() && vipInfo != null && vipInfo.getVipFreeTime() > 0) {
                setBuyButtonVisible(false, "vipUser read vipBook");
            } else {
                // 查询书籍是否需要付费、是否已经付费
                loadBuyHistoryForOld = false;
                checkBought(book.getBookID(), new MyRunnable(record, "loadBuyHistoryForOld()"));
            }
        } else if (book.getBookType() != Book2.BookType.ONLINE && book.getBookScore() == 0) {
            setBuyButtonVisible(false, "book.getBookScore() == 0");
        }
        //是否支持评论
        if (book.isDownloadBook()) {
            commentsView.setVisibility(View.VISIBLE);
        } else {
            commentsView.setVisibility(View.GONE);
        }

        // This check comes after the type checks, so an imported book always hides the buy button,
        // whatever they decided.
        if (book.isImportedBook()) {
            setBuyButtonVisible(false, "book.isImportedBook2()");
        }


        if (loadBuyHistoryForOld) {
            new MyRunnable(record, "other").run();
        }
    }

    @Override
    public boolean handle(Throwable e, String bookId) {
        // Forwards reader errors to handleException with 0 as the second argument and returns its
        // result.
        return handleException(e, 0, bookId);
    }

	public static CoreManager CORE_MANAGER;

	private static final int pageBuySingle = 12;

    /**
     * 全局进度
     */
    @InjectView(R.id.act_book_reading_grobal_progress_tv)
    TextView globalProgressText;

	
	/** 总翻页次数。 */
	private final AtomicLong at_total_turn_count = new AtomicLong(0);

	
	@InjectView(R.id.layout_reader_style_font_theme_lv)
	GridView themeGridView;

    @InjectView(com.yq.R.id.layout_reader_bottom_menu_dir)
    View dirMenuView;

	@InjectView(R.id.layout_reader_bottom_menu_options) View optionsMenuView;

    @InjectView(R.id.act_book_reading_gdt_banner_default_layout)
    View gdtBannerDefaultLayout;

	
	
	/**
	 * Returns true once the error has been dealt with here; false only when no branch matched and
	 * debug mode is off. A null error counts as handled. The checks run in order, so the first
	 * matching type wins.
	 */
	private boolean handleException(Throwable ex, int requestCode, String errorMessage) {
		if (ex == null) {
			return true;
		}
		
		
		final Book2 curBook = getCurBook();
		Logger.e("BookReadingActivityNew", "handException(" + errorMessage + "):", ex);

		if (ex instanceof EpubNeedBuyException) {
			Bundle data = new Bundle();
			data.putInt("chapter_index", ((EpubNeedBuyException) ex).getChapterIndex());
			postRunOnUi(new UITask(this,data) {
				@Override
				public void run() {
					updateBuyInfo(curBook);
					loadingFlag.set(1);
				}
			});
			return true;
		}
		
		String tmpSimName = ex.getClass().getSimpleName();
		ex.printStackTrace();
		// Also matched by simple class name, ignoring case, so the platform's own exception is
		// retried like the app's one.
		if (ex instanceof MyNetworkOnMainThreadException || "NetworkOnMainThreadException".equalsIgnoreCase(tmpSimName)) {
			startBookOpenInitTask(readerView.getCurrentReaderRecord(),false, "procressException(1)");
			return true;
		}
		if (ex instanceof DefaultCodedException) {
			DefaultCodedException ex2 = (DefaultCodedException) ex;
			ErrorCode code = ex2.getErrCode();
			if (code == ErrorCode.CODE_001) {
				startBookOpenInitTask(readerView.getCurrentReaderRecord(),false, "procressException(2)");
				return true;
			}
		}
		// A downloaded, non-online book that hits a message error goes back to its details page,
		// and this screen closes.
		if(ex instanceof MessageException
				&& curBook != null && curBook.isDownloadBook() && curBook.getBookType()!=Book2.BookType.ONLINE) {
			postRunOnUi(new UITask(this) {

				@Override
				public void run() {
					Context ctx = SupperApplication.getInstance();
					startActivity(BookDetailsActivity.createIntent(ctx, curBook.getBookID(), 
							curBook.getBookTitle(), 
							BookReadingActivityNew.class.getSimpleName()));
					finish();
				}
			});
			return true;
		}
		if (ex instanceof NotCanAutoDownloadException) {
			NotCanAutoDownloadException ex2 = (NotCanAutoDownloadException) ex;
			
			if (curBook != null && curBook.isNeedBuyAll()) {
				postRunOnUi(new UITask(this,ex2.getOnLineChapterInfo()) {
					@Override
					public void run() {
						updateBuyInfo(curBook);
					}
				});
			}else {
				postRunOnUi(new UITask(this,ex2.getOnLineChapterInfo()) {
					@Override
					public void run() {
						// 5秒内刚请求成功过时不再打开购买页
						long nt_value = lastSuccessRequestTime.get();
						// Skips the buy page when a request succeeded within the last 5000 ms. For
						// example, a success at 10000 and this error at 13000 gives 3000 <= 5000,
						// so nothing opens.
						if (nt_value > 0
								&& System.currentTimeMillis() - lastSuccessRequestTime.get() <= 5000) {
							return;
						}
						OnlineChapterInfo info2 = (OnlineChapterInfo) getData();
						startBuyActivity(getContext(),info2, requestCode, true, BookReadingActivityNew.class.getName());
					}
				});
			}
			return true;
		}
		// Network failures, or no connection at all, are swallowed here; a toast shows only in
		// debug mode.
		if(!NetworkUtil.isAvailable(SupperApplication.getInstance())
				|| ex instanceof UnknownHostException
				|| ex instanceof SocketTimeoutException
				|| ex instanceof ConnectException 
				|| ex instanceof ConnectTimeoutException
				||ex instanceof BasicException){
			if(AppContast.isDebugModel()){
				ToastUtil.show(SupperApplication.getInstance(), "请打开网络");
			}
			return true;
		}
		Logger.e(tag , "Exception:",ex);
		if (AppContast.isDebugModel()) {
			postRunOnUi(new UITask(this,ex) {
				@Override
				public void run() {
					if (isFinishing() || DialogHelper.getStatus() == DialogHelper.Status.showing)
						return;
					showConfirmDialog(
							BookReadingActivityNew.this,
							"error",
							ExceptionUtils.getStackTrace((Exception) getData()),
							"ok", null, null);
				}
			});
			return true;
		}
		return false;
	}

	
	
	/**
	 * Any value other than pageBuySingle lets startBuyActivity open the buy page again.
	 */
	private static void resetPageState(){
		pageState = -100;
	}

	

	
	public void startBuyActivity(Context context, OnlineChapterInfo info,
			int requestCode, boolean showToast, String from_class) {
		
		Book2 book = getCurBook();
		// For books sold whole, a chapter with a price updates the buy info instead of opening a
		// per-chapter page.
		if(book.isNeedBuyAll() && info !=null && info.getCoin()>0){
			updateBuyInfo(book);
			return;
		}
		// While a buy page opened from here is pending, further calls do nothing; resetPageState
		// clears this.
		if (pageState == BookReadingActivityNew.pageBuySingle) {
			return;
		}
		
		PageInfo pi = readerView.getCurPageInfo();
		if (pi != null) {
			ReadRecord record = readerView.getHelper().getReaderRecord();
			boolean notFirstPage = (record == null)
					|| (record.getChapterIndex() != 0)
					|| (record.getPageIndex() != 0);
			// 请求码不为1且不在书的开头时，只记录当前页，不打开购买页
			boolean skip = requestCode != 1 && notFirstPage
					&& (curPage == null || curPage.isLastPage());
			curPage = pi;
			if (skip) {
				return;
			}
		} else {
			Logger.e(tag, "pi is null");
		}
		
	
		Intent intent = null;
		
		freeReadTipShown = PathUtil.hasFreeReadTip(book.getBookID());
		
		// The tag records which branch chose the intent: A for single buy, B for a free-read book,
		// C for purchase, D for a user who is not logged in. Every branch sets an intent.
		String tagString = "A";
		if(UserManager.isLogin()){
			if (Analytics.isSingleBuyEnabled()) {
				intent = SignleBuyActivity.newIntent(context, book, info);
				tagString = "A";
			}else{
				if(LoadBookByIdTask.isFreeRead(getCurBook().getBookID())){
					intent = SignleBuyActivity.newIntent(context, book, info);
					tagString = "B";
				}else {
					intent = SignlePurchaseActivity.newIntent(context, book, info);
					tagString = "C";
				}
			}
		}else {
			intent = SignleBuyActivity.newIntent(context, book, info);
			tagString = "D";
		}
			
		
		try {
			if (AppContast.isTestModel() ||AppContast.isDebugModel()) {
				long time = System.currentTimeMillis();
				String date = DateUtils.formatDate(time, "yyyyMMdd");
				if (Integer.parseInt(date) <= Integer.parseInt("20190910")) {
					ToastUtil.show(this, tagString, 1);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		intent.putExtra("from_class", from_class);
		SupperActivity.putSfToIntent(getSfByIntent(), intent);
		startActivityForResult(intent,12);
		// The stored page is dropped and the pending state is set only after the buy page has
		// started.
		curPage = null;

		pageState = BookReadingActivityNew.pageBuySingle;
	}

	

	
	public StatRecord buildStatEvent(ActionType action,Object params,String target){
		StatRecord record = StatRecord.getNewInstance();
		record.setPage(StatPage.yu_du.name());
		record.setParentPage(getParentPage());
		Map<String, Object> maps = buildPageParams();
		record.addParamForPage(maps);
		record.setAction(action.name());
		// Params are sent as JSON only when given; otherwise no action params are set.
		if (params != null) {
			String param_action = GsonHolder.getGson().toJson(params);
			record.setActionParams(param_action);
		}
		record.setTarget(target);
		return record;
	}

	/**记录翻页*/
	private void increaseTurnCount() {
		// Atomic, so turns counted from any thread are not lost; the total is sent as "number" in
		// the page params.
		at_total_turn_count.incrementAndGet();
		Logger.e("BookReadingActivityNew", "setTurnCount(),at_total_turn_count="
				+ at_total_turn_count.get());
	}

	/**重置翻页*/
	private void resetTurnCount() {
		at_total_turn_count.set(0);
		Logger.e("BookReadingActivityNew",
				"resetTunCount(),at_total_turn_count=0");
	}

	private Map<String, Object> buildPageParams(){
		Map<String, Object> maps = new HashMap<>();
		Book2 book =getCurBook();
		if (book != null) {
			String bookId = book.getBookID();
			// Imported books send their title as book_id and are flagged with import=1.
			if (book.isImportedBook()) {
				bookId = book.getBookTitle();
				maps.put("import", "1");
			}
			maps.put("book_id", bookId);
			maps.put("book_source", book.getFromSource());
			// Source entries are copied after book_id and book_source, so a key with the same name
			// replaces them. page_name and number are put last, so they always win.
			Map<String, String> fromMap = book.getFromMap();
			if (fromMap != null) {
				Set<String> keySet = fromMap.keySet();
				for (String key : keySet) {
					Object value = fromMap.get(key);
					maps.put(key, value);
				}
			}
		}
		maps.put("page_name", "阅读页");
		// The turn count at the moment the params are built.
		maps.put("number", at_total_turn_count.get());
		return maps;
	}

	@Override
	public Map<String, Object> getCurPageParams() {
		return buildPageParams();
	}

	private void checkBookIsValid2(final Book2 book,int from) {
		
		String intentId;
		// Source 3 uses the stored bookId3; any other source reads the intent. The passed book's
		// id is used only when that id is empty.
		if (from == 3) {
			intentId = this.bookId3;
		}else {
			intentId = getIntent().getStringExtra("book_id");
		}
		
		final String id = StringUtils.isEmpty(intentId) 
				&& book != null && StringUtils.isNotEmpty(book.getBookID())
				? book.getBookID() : intentId;
		// With no id at all, nothing is loaded and no progress dialog is shown.
		if (StringUtils.isEmpty(id)) {
			return;
		}
		
		prefetchBook(id);
		
		
		// Source 2 switches books. The same id as the current book returns early, after the
		// prefetch has already started. A new book first clears the buy state, the bought cache
		// and the reader view.
		if(from == 2){
			Book2 curBook = getCurBook();
			if(curBook != null && id.equalsIgnoreCase(curBook.getBookID())){
				return;
			}
			resetBuyState();
			clearBoughtCache();
			if (readerView != null) {
				readerView.changeToNewBook();
			}
			if(book != null){
				setCurBook2(book, "checkBookIsValid()");
			}
		}
		Logger.e(tag, "checkBookIsValid,bookId=" + id+",from="+from);
		final String tmp_chap_id = getIntent().getStringExtra("_target_chap_id_");
		final String tmp_chap_index = getIntent().getStringExtra("_target_chap_index_");
		
		
		LoadBookByIdTask task = new LoadBookByIdTask(this, id, book) {
			
			@Override
			protected void onSuccess(Book2 result) throws Exception {
				super.onSuccess(result);
				if (result != null) {
					setCurBook2(result, "LoadBookByIdTask()");
				}
			}

			@Override
			protected void onPreExecute() throws Exception {
				super.onPreExecute();
				BookReadingActivityNew.this.showProgressDialog("");
			}

			@Override
			protected void onFinally() throws RuntimeException {
				super.onFinally();
				// The progress view, the last-read id and the entry stat are handled only for
				// source 3 or the first load from source 1.
				if (from == 3 
						|| (from == 1 && !loadSuccess.get())) {
					BookReadingActivityNew.this.hideProgress();
					UserManager.saveLastReadBookId(getBookId());
					

					
					try {
						// The entry stat is skipped for the marker id "invalid_chapter_id". A
						// failure while logging it is caught, so the steps after still run.
						if (!"invalid_chapter_id".equalsIgnoreCase(tmp_chap_id)) {
							StatRecord record = BookReadingActivityNew.this.buildStatEvent(ActionType.view
									, null
									, "单本书投放进入阅读页");
							Map<String, Object> maps = new HashMap<>();
							if (StringUtils.isNotEmpty(tmp_chap_id)) {
								maps.put("chapter_id", tmp_chap_id);
							}
							if (StringUtils.isNotEmpty(tmp_chap_index)) {
								maps.put("chapter_index", tmp_chap_index);
							}
							maps.put("book_id", this.getBookId());
							for (Map.Entry<String, Object> en : maps.entrySet()) {
								record.addParamForAction(en.getKey(), en.getValue());
							}
							StatUploadHelper.addToDB2(record);
						}
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					
				}
				refreshReaderState();
				// If loading ends with no current chapter, the activity closes.
				if (getCurBook() != null) {
					FBEventHelper.logViewContentEvent(AppEventsLogger.newLogger(BookReadingActivityNew.this), getCurBook());
					openCurrentBook();
					
					boolean fromFattened = BookReadingActivityNew.this
							.getIntent().getBooleanExtra(
									"isFattenedBook", false);
					if (fromFattened) {
						new BookFeedDelTask(getContext(), id).execute();
					}
					
				} else {
					BookReadingActivityNew.this.finish();
				}
				
				
			}
		};
		task.setChapterId(tmp_chap_id).execute();

	}

	
	
	
	private boolean needAddToBookShelf(){
		boolean needAddToBookShelf = getIntent().getBooleanExtra("_need_add_to_book_shelf_", false);
		return needAddToBookShelf;
	}

	
	
	
	
	private void prefetchBook(String bookId) {
		new BookExtraInfoLoadTask(this, bookId) {
		}.execute();
	}

    public static AppInfo appInfo;

    // These statics outlive any single instance, so onDestroy clears them. A new instance must not
    // see the previous book's style or chapters.
    private static volatile ReaderStyle readerStyle = null;

    @Override
    protected void onResume() {
        super.onResume();
        this.isScreenOn.set(true);
        final ADRunnable selectedAdRunnable = BaseReaderHelper.getSelectedAdRunnable(true);
        if (selectedAdRunnable != null) {
            selectedAdRunnable.resume(null);
        }
        if (isSelfAdvert()) {
            changeSelfBannerView(this.presentModel);
        } else if (this.isSdkAdvert() && !this.isDownloading) {
            this.changeBannerView(this.presentModel, "onResume()");
        }
        loadAdvertConfig(2);
        this.updateBuyIcon();
        this.removeMessage(-2);
        readerView.onResume();
        this.idleCount = 0;
        // Only fills currentPage when it is unset. A positive value kept from an earlier resume is
        // left alone.
        if (this.currentPage <= 0) {
            this.currentPage = DensityUtil.getStatusBarHeight(this);
        }
        this.sendEmptyMessage(SettingService.MSG_IDLE_CHECK);
        // Zero means there is no style; it falls through to the 2-minute default below.
        int screenOpenTime = 0;
        if (readerStyle != null) {
            screenOpenTime = readerStyle.getScreenOpenTime();
            // The configured minutes are clamped to 2..10 before conversion. For example, 15
            // becomes 10, which gives 600000 ms, and 1 becomes 2, which gives 120000 ms.
            if (screenOpenTime > 10) {
                screenOpenTime = 10;
            } else if (screenOpenTime < 2) {
                screenOpenTime = 2;
            }
            screenOpenTime = screenOpenTime * 60 * 1000;
        }
        idleDelayMs = screenOpenTime == 0 ? 2 * 60 * 1000 : screenOpenTime;
        try {
            // Message -2 is cleared a few lines up and again inside, so only one idle message is
            // ever pending.
            this.scheduleIdleTimer();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        final UserInfo userInfo = UserManager.getUserInfo();
        if (userInfo != null) {
            final Book2 book = this.getCurBook();
            // Imported books have no server state, so the user refresh is skipped for them. A
            // missing book still triggers it.
            if (book == null || !book.isImportedBook()) {
                this.refreshUserData(userInfo.getUserID());
            }
        }
        if (this.bottomMenuRoot.getVisibility() == View.VISIBLE) {
            this.showStatusBarForReading();
        }
        this.isDownloading = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.isScreenOn.set(false);
        // Position and style are written on every pause, not just on destroy, so the latest state
        // survives if the process is killed.
        this.resetTurnCount();
        readerView.onPause();
        if (readerView.getHelper() != null) {
            final PageInfo curPage = readerView.getCurPageInfo();
            if (curPage != null && curPage.getPositionRecord() != null) {
                // The record is taken from the visible page, so bookInfo matches the position at
                // the moment of pausing.
                this.bookInfo = curPage.getReadRecord();
            }
        }
        this.saveRecord(true);
        this.saveStyle(true);
    }

    private void saveRecord(final boolean syncSvr) {
        if (readerView.getHelper() == null)
            return;
        try {
            final Book2 book = this.getCurBook();
            if (readerView.getCurrentReaderRecord() != null) {
                final ReadRecord currentReaderRecord = readerView.getCurrentReaderRecord();
                if (currentReaderRecord != null) {
                    try {
                        ReadRecord pageRecord = readerView.getCurPageInfo().getReadRecord();
                        currentReaderRecord.setShowableIndex(pageRecord.getShowableIndex());
                        currentReaderRecord.setIndexOfShowable(pageRecord.getIndexOfShowable());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                // The in-memory map is updated before the DAO write, so readers of the map see the
                // new position even if the write throws.
                ReadRecordAllListLoadTask.setBookRecordMap(book.getBookID(), currentReaderRecord);
                this.bookDao.saveReadRecord(currentReaderRecord);
                final int intExtra = this.getIntent().getIntExtra("book_index", -1);
                BookShelfFragment.sendBookIndexEvent(book.getBookID(), intExtra, this);
            }
        } catch (Exception ex2) {
            ex2.printStackTrace();
        }
    }

    private void saveStyle(final boolean syncSvr) {
        if (readerStyle == null)
            return;
        // True writes through the DAO. False keeps the style only in SettingService.
        if (syncSvr) {
            try {
                this.bookDao2.saveReadStyle(readerStyle);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            SettingService.saveReaderStyle(readerStyle, this);
        }
    }

    private void updateLoadingBackground() {
        try {
            if (isNightMode()) {
                // semi-transparent dark background for night mode
                this.progressLoading.setBackgroundColor(-2146496753);
            } else {
                try {
                    // With no style the loading view keeps whatever background it already has.
                    if (readerStyle == null) {
                        return;
                    }
                    final FontTheme fontTheme = com.pelvivik.core.ThemeManager.getFontThemeById(getReaderListener().getThemeId());
                    // A theme background resource takes precedence. The plain colour is used only
                    // when no resource id is set.
                    if (fontTheme.getBgRes() > 0) {
                        this.progressLoading.setBackgroundResource(fontTheme.getBgRes());
                    } else {
                        this.progressLoading.setBackgroundColor(fontTheme.getBgColor());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception ex2) {
            ex2.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        this.uploadBannerStats(-1);
        this.closeAllBanners("onDestroy()");
        try {
            final ADRunnable reserveAd5 = MainActivity.getReserveAd5();
            if (reserveAd5 != null) {
                reserveAd5.destroy();
            }
            final ADRunnable reserveAd6 = MainActivity.getReserveAd6();
            if (reserveAd6 != null) {
                reserveAd6.destroy();
            }
            final ADRunnable primaryAd = MainActivity.getPrimaryAd();
            if (primaryAd != null) {
                primaryAd.destroy();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        this.saveReadTime(1);
        if (this.coverBitmap != null) {
            try {
                // The bitmap is detached from the ImageView before recycling, so the view never
                // draws a recycled bitmap.
                this.selfBannerImage.setImageBitmap(null);
                this.coverBitmap.recycle();
            } catch (Exception ex2) {
                ex2.printStackTrace();
            }
            // Cleared even if recycle threw, so a failed recycle is not retried.
            this.coverBitmap = null;
        }
        ThemeManager.getInstance().unregister(this.getGlobalView());
        startDialogLayoutAnim();
        try {
            BaseReaderHelper.removeAllPPR();
            if (this.batteryReceiver != null) {
                this.unregisterReceiver((BroadcastReceiver) this.batteryReceiver);
            }
            if (this.searchAdapter != null) {
                this.searchAdapter.destory();
                this.searchAdapter = null;
            }
        } catch (Exception ex3) {
            ex3.printStackTrace();
        }
        ChapterInfoLoadTask.saveReadRecordMapToFile();
        clearBoughtCache();
        if (this.readerView != null) {
            this.readerView.destory();
        }
        try {
            if (this.curPage != null && this.curPage.getBitmap() != null && !this.curPage.getBitmap().isRecycled()) {
                this.curPage.getBitmap().recycle();
                this.curPage = null;
            }
        } catch (Exception ex4) {
            ex4.printStackTrace();
        }
        // The guide is started only after super.onDestroy. It applies only to files opened from
        // outside while the app itself was never launched.
        super.onDestroy();
        if ("ACTION_OPEN_IN".equalsIgnoreCase(this.getIntent().getAction()) && !SupperApplication.isLaunched()) {
            this.startActivity(GuideActivity.createIntent(this.getApplicationContext()));
        }
        if (chapterList != null) {
            chapterList.clear();
        }
        readerStyle = null;
        if (topPanel != null) {
            UserManager.setAlpha(topPanel.getAlpha());
        }
    }

    private void openCurrentBook() {
        final Book2 curBook = getCurBook();
        if (curBook == null)
            return;
        BookTracker.track(curBook.getBookID(), CommentType.Read, curBook.getRequestId());
        String str = null;
        StatUploadHelper.addToDB(buildStatEvent(ActionType.view, str, StatPage.page_self.name()).addPageHistoryMap(getPageHistoryMap()));
        // Imported books have no online chapters or info, so they open at once.
        if (curBook.isImportedBook()) {
            this.applyBook((ReadRecord) null);
            return;
        }
        final boolean chapterOutdated = BookShelfFragment.hasChapterUpdate(curBook);
        final boolean infoOutdated = BookShelfFragment.hasNewerLastUpdate(curBook);
        if (!chapterOutdated && !infoOutdated) {
            this.applyBook((ReadRecord) null);
            return;
        }
        // When both are stale, the info update runs first. Its completion starts the chapter
        // refresh, and that refresh applies the book.
        if (chapterOutdated && infoOutdated) {
            new BookAllInfoUpdateTask(this, curBook.getBookID()) {
                @Override
                protected void onFinally() throws RuntimeException {
                    super.onFinally();
                    final long chapterStart = BookShelfFragment.getChapterUpdateTime(BookReadingActivityNew.this.getCurBook().getBookID());
                    BookReadingActivityNew.this.refreshOnlineChapters(chapterStart);
                }
            }.execute();
            return;
        }
        // At most one of this branch and the next runs, because the both-stale case has already
        // returned. Either way, applyBook runs once the async task ends.
        if (chapterOutdated) {
            refreshOnlineChapters(BookShelfFragment.getChapterUpdateTime(curBook.getBookID()));
        }
        if (infoOutdated) {
            new BookAllInfoUpdateTask(this, curBook.getBookID()) {
                @Override
                protected void onFinally() throws RuntimeException {
                    super.onFinally();
                    BookReadingActivityNew.this.applyBook((ReadRecord) null);
                    BookShelfFragment.sendUpdateEvent();
                }
            }.execute();
        }
    }

    //刷新这本书的章节列表
    private void refreshOnlineChapters(final long chapterStart) {
        final Book2 curBook = this.getCurBook();
        // applyBook runs in onFinally rather than onSuccess, so the book is applied even when the
        // chapter update does not succeed.
        new ChapterInfoUpdateTask(this, curBook, chapterStart) {
            @Override
            protected void onSuccess(final List<OnlineChapterInfo> chapterList) throws Exception {
                super.onSuccess(chapterList);
                Logger.e(this.tag, "章节更新成功！");
            }

            @Override
            protected void onPreExecute() throws Exception {
                super.onPreExecute();
                BookReadingActivityNew.this.setBgLoadingViewVisible(true, "startUpdateChapterList");
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                BookReadingActivityNew.this.applyBook((ReadRecord) null);
                BookShelfFragment.sendUpdateEvent();
            }
        }.execute();
    }

    private void scheduleIdleTimer() {
        this.removeMessage(-2);
        // The delay never exceeds 120000 ms, even when the style gives a longer idle time.
        this.sendEmptyMessageDelayed(-2, Math.min(this.idleDelayMs, 120000L));
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Runs for every result before any request code is checked.
		showOrHideAdvert2();

		Book2 curBook = getCurBook();

		// Only reports the missing write-settings permission; nothing is retried.
		if (requestCode == 110) {
			// 动态申请写设置权限的回调
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(this)) {
				ToastUtil.show(this, "未获取到权限，导致初始化失败！");
			}
			return;
		} else if (requestCode == 41394
				&& resultCode == Activity.RESULT_OK) {
			loadVipInfo();
			return;
		} else if (requestCode == 114 && data != null) {
			ReglexUtil.SearchResult searchResult = (ReglexUtil.SearchResult) data
					.getSerializableExtra("search_result");
			if (searchResult == null) {
				return;
			}
			// Reopens the book at the search hit's chapter and start offset, showing the progress
			// view while the task runs.
			new BookOpenInitTask(this, curBook, readerListener, searchResult.getChapterIndex(),
					searchResult.getStart()) {

				@Override
				protected void onPreExecute() throws Exception {
					BookReadingActivityNew.this.setBgLoadingViewVisible(true,
							"onActivityResult_GLOBAL_SEARCH");
				}

				@Override
				protected void onSuccess(BaseReaderHelper t) throws Exception {
					BookReadingActivityNew.this.updateHelper(t);
				}

				@Override
				protected void onFinally() throws RuntimeException {
					BookReadingActivityNew.this.setBgLoadingViewVisible(false,
							"onActivityResult_GLOBAL_SEARCH");
				}

				@Override
				protected void onException(Exception e) throws RuntimeException {
					// Errors that errorHandle does not take are passed to the task's default
					// handling.
					boolean isHandleErr = handleException(e, 1,
							"BookReadingActivityNew_onActivityResult()");
					if (!isHandleErr) {
						super.onException(e);
					}
				}
			}.execute();
		}

		// 跳出其他页面，重置文本选择框页面
		resetSecTextPage();

		// Both sliders are checked, so if both are visible the night value is applied last and
		// wins. Progress below 5 is raised to 5, so a slider at 0 still sets brightness 5.
		if (requestCode == 112) {
			// 有写设置权限时按当前亮度条重新设置亮度
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.System.canWrite(this)) {
				if (daySeekBar2 != null && daySeekBar2.getVisibility() == View.VISIBLE) {
					int brightness = daySeekBar2.getProgress();
					if (brightness < 5) {
						brightness = 5;
					}
					setScreenBrightness(brightness);
				}
				if (nightSeekBar != null && nightSeekBar.getVisibility() == View.VISIBLE) {
					int brightness = nightSeekBar.getProgress();
					if (brightness < 5) {
						brightness = 5;
					}
					setScreenBrightness(brightness);
				}
			}
			return;
		}

		if (requestCode == 12) {
			// 从购买页面返回
			if (resultCode != Activity.RESULT_OK) {
				// Purchase not completed. With no helper there is no page to stay on, so the
				// reader closes. For buy-all books it also closes when the next chapter costs
				// coins, but stays open on the last chapter.
				if (readerView == null || readerView.getHelper() == null) {
					finish();
				} else if (curBook != null && curBook.isNeedBuyAll()) {
					try {
						ReadRecord cpi = readerView.getCurrentReaderRecord();
						if (cpi != null && chapterList != null) {
							int chapterIndex = cpi.getChapterIndex();
							int maxChapterIndex = chapterList.size() - 1;
							// True only on the last chapter, e.g. 10 chapters gives max index 9,
							// and reading index 9 checks 10 > 9.
							if (chapterIndex + 1 > maxChapterIndex) {
								// 已是最后一章,不关闭
								return;
							}
							OnlineChapterInfo oChapter = chapterList.get(chapterIndex + 1).getOnLineChapterInfo();
							if (oChapter.getCoin() > 0) {
								finish();
								return;
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				return;
			}
			if (!freeReadTipShown && AppStorage.isFreeReadWithAd(curBook.getBookID())) {
				text.ToastUtil.show(this, "可在【阅读菜单】-【设置】中\n关闭“免费阅读（有广告）”功能");
			}
			int chapterIndex = data.getIntExtra("start_chapter_id_index", 0);
			int curChapter = -1;
			PageInfo pi = null;
			if (readerView != null &&
					(pi = readerView.getCurPageInfo()) != null
					&& pi.getReadRecord() != null) {
				ReadRecord cr = pi.getReadRecord();
				if (cr != null) {
					curChapter = cr.getChapterIndex();
				}
			}
			ReadRecord targetR = new ReadRecord();
			targetR.setChapterIndex(chapterIndex);
			targetR.setBookId(curBook.getBookID());
			// curChapter stays -1 when the current position is unknown; the target then opens with
			// default positions. Same chapter returns without reopening, an earlier chapter opens
			// backward, a later one opens from offset 0.
			if (curChapter != -1) {
				if (chapterIndex == curChapter) {
					return;
				} else if (curChapter > chapterIndex) {
					targetR.setPerInChapter(100f);
					targetR.setNeedRelocate(true);
				} else if (curChapter < chapterIndex) {
					targetR.setShowableIndex(0);
					targetR.setIndexOfShowable(0);
				}
			}
			startBookOpenInitTask(targetR, false,
					"onActivityResult(buy)");
			refreshReaderState();
			return;
		}
		// Every request code handled below needs RESULT_OK; cancelled results stop here.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}

		if (requestCode == 11) {
			PageInfoPositionRecord pprd = (PageInfoPositionRecord) data
					.getSerializableExtra("data");
			// The record is added before the reload so the current page is drawn with it.
			BaseReaderHelper.addPPR(pprd);
			loadCurrentPage(false);
		} else if (requestCode == 111) {
			// 护眼模式所需的悬浮窗权限回调
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				// On grant, eye shield is turned on and applied, and an analytics event is sent
				// with the app version code and value 1.
				if (Settings.canDrawOverlays(SupperApplication.getInstance())) {
					UserManager.setEyeShieldOpen(true);
					EyeShieldHelper.apply(this);
					Map<String, String> map = new HashMap<String, String>();
					map.put("version_code", "" + SettingService.getVersionCode());
					MobclickAgent.onEventValue(SupperApplication.getInstance(), "EYE_COUNT_BY_OPEN", //事件ID
							map,
							1);
				} else {
					ToastUtil.show(this, "未获取到“允许在其它应用的上层显示”权限，护眼模式将不能正常使用");
				}
			}
		} else if (requestCode == 10) {
			if ("ACTION_BOOK_DIR".equals(data.getAction())) {
				int chapterIndex = data.getIntExtra("index", -1);
				// A missing index extra defaults to -1 and is reported as a parameter error.
				if (chapterIndex >= 0) {
					changeChapterIndex(chapterIndex);
				} else {
					ToastUtil.show(this, "参数错误,请重试!chapterIndex=" + chapterIndex);
				}
			} else if ("ACTION_BOOK_MARK".equals(data.getAction())) {
				final Bookmark bookmark = (Bookmark) data.getSerializableExtra("data");
				if (bookmark == null) {
					return;
				}
				new BookOpenInitTask(BookReadingActivityNew.this.getApplicationContext(), curBook,
						readerListener, bookmark) {

					@Override
					protected void onPreExecute() throws Exception {
						BookReadingActivityNew.this.setBgLoadingViewVisible(true, "ACTION_BOOK_MARK");
					}

					@Override
					protected void onSuccess(BaseReaderHelper t) throws Exception {
						BookReadingActivityNew.this.updateHelper(t);
					}

					@Override
					protected void onFinally() throws RuntimeException {
						BookReadingActivityNew.this.setBgLoadingViewVisible(false, "ACTION_BOOK_MARK");
					}

				}.execute();
			} else if ("ACTION_BOOK_NOTE".equals(data.getAction())) {
				PageInfoPositionRecord ppr = (PageInfoPositionRecord) data.getSerializableExtra
						("data");
				if (ppr == null) {
					return;
				}
				// Reuses the current read record when there is one, keeping its other fields, and
				// overwrites only the chapter and page positions from the note.
				ReadRecord curr = readerView.getCurrentReaderRecord();
				if (curr == null) {
					curr = new ReadRecord();
					curr.setBookId(curBook.getBookID());
				}

				curr.setChapterIndex(ppr.getChapterIndex());
				curr.setShowableIndex(ppr.getPageStartShowableIndex());
				curr.setIndexOfShowable(ppr.getPageStartIndexOfShowable());
				startBookOpenInitTask(curr, false, "onActivityResult(笔记)");
			}
		}

	}

	/**
	 * 更改章节
	 */
	private void changeChapterIndex(int chapterIndex) {
		// Negative, empty-list and out-of-range indexes are ignored silently, with no toast.
		if (chapterIndex < 0) {
			return;
		}
		Book2 curBook = getCurBook();
		ReadRecord targetR = new ReadRecord();
		targetR.setBookId(curBook.getBookID());
		targetR.setChapterIndex(chapterIndex);
		targetR.setShowableIndex(0);
		targetR.setIndexOfShowable(0);
		if (chapterList == null || chapterList.size() == 0) {
			return;
		}
		if (chapterIndex >= chapterList.size()) {
			return;
		}
		// Opening order for online books: free book or global free, then VIP free time, then a
		// per-chapter check. Non-online books open without any check.
		if (curBook.getBookType() == Book2.BookType.ONLINE) {
			if (curBook.hasFree() || UserInfo.hasGlobalFree()) {//bookinfo本身免费或者用户是全部免费的
				startBookOpenInitTask(targetR, false, "procressChangeChapterIndex(1)");
				return;
			}
			if (curBook.isVip()) {
				//如果是VIP用户，只判断VIP是否是免费阅读就可以了
				VipInfo vipInfo = UserManager.getVipInfo();
				if (vipInfo != null && vipInfo.getVipFreeTime() > 0) {
					startBookOpenInitTask(targetR, false, "procressChangeChapterIndex(2)");
					return;
				}
			}

			if (chapterList == null && readerView.getHelper() != null) {
				chapterList = readerView.getHelper().getChapters();
			}
			boolean canFreeRead = false;
			OnlineChapterInfo oChapter = null;
			//防止索引越界
			if (chapterList != null && chapterList.size() > 0 && chapterIndex < chapterList.size()) {
				oChapter = chapterList.get(chapterIndex).getOnLineChapterInfo();
			}

			// A chapter with no coin price, or with no chapter info, counts as free. A priced
			// chapter opens only if it is cached or auto-download returns STATUS_OK; otherwise the
			// buy page opens.
			if (oChapter != null && oChapter.getCoin() > 0) {
				if (isChapterCached(oChapter)) {
					canFreeRead = true;
				} else {
					int status = TaskStatus.canAutoDownload(oChapter, curBook, R2aActivity.getPayInfo(oChapter,
							oChapter.getCoin(), curBook).getPayNum());
					if (status == TaskStatus.STATUS_OK) {
						canFreeRead = true;
					}
				}
			} else {
				canFreeRead = true;
			}
			if (!canFreeRead) {
				startBuyActivity(this, oChapter, 1, true, BookReadingActivityNew.class
						.getName());
			} else {
				startBookOpenInitTask(targetR, false,
						"procressChangeChapterIndex(3)");
				return;
			}
		} else {
			startBookOpenInitTask(targetR, false,
					"procressChangeChapterIndex(4)");
			return;
		}
	}

    public static CoreModule CORE_MODULE;

    /** 打开图书任务正在执行时为 true */
    private boolean bookOpening;

    @InjectView(com.yq.R.id.layout_reader_progress_show_index)
    TextView progressIndexText;

    // === starts a task [BookOpenInitTask] {{{
    private void startBookOpenInitTask(final ReadRecord record,
                                              final boolean ignoreBookmark, final String from) {
        // A second open request made while an open task is running is dropped without notice, so
        // only one BookOpenInitTask runs at a time. The flag is set before the task is built and
        // is cleared only in onFinally.
        if (this.bookOpening == true) {
            return;
        }

        final Book2 book = this.getCurBook();
        this.bookOpening = true;
        this.setCurBook2(book, "startBookOpenInitTask");

        final BookOpenInitTask task = new BookOpenInitTask(
                this,
                book,
                readerStyle,
                record,
                ignoreBookmark) {
            @Override
            protected void onSuccess(BaseReaderHelper t) throws Exception {
                // The book swap, award total, buy state and loadSuccess are only touched when
                // isCheckFile() holds.
                if (this.isCheckFile()) {
                    final Book2 book = getMyBook();
                    setCurBook2(book, "BookOpenInitTask()");
                    AwardInfo dto = getAwardInfo();
                    if (dto != null){
                        BookReadingActivityNew.this.awardUserTotal = dto.getAwardUserTotal();
                    }
                }
                ReadRecord rd=getMyReadRecord();
                // A record at chapter 0, page 0 resets both the day and the night seek bars to the
                // start.
                if(rd!=null&&rd.getChapterIndex()==0&&rd.getPageIndex()==0){
                    daySeekBar.setProgress(0);
                    nightProgressSeekBar.setProgress(0);
                }
                if (this.isCheckFile()) {
                    resetBuyState();
                }
                BookReadingActivityNew.this.updateHelper(t);

                if (this.isCheckFile()) {
                    BookReadingActivityNew.this.loadSuccess.set(true);
                }
                final Book2 curBook=getCurBook();

                // epub 书籍加入书架
                if(BookReadingActivityNew.this.readState==0&&curBook!=null&&curBook.getBookType()== Book2.BookType.EPUB){
                    final int position=BookReadingActivityNew.this.getIntent().getIntExtra("book_index",-1);
                    BookShelfFragment.sendBookIndexEvent(curBook.getBookID(),position,BookReadingActivityNew.this);
                    BookReadingActivityNew.this.readState=1;
                }

                BookReadingActivityNew.this.lastOpenTime.set(System.currentTimeMillis());
                // The read time counts from the first open; saveReadTime adds nothing until it starts.
                BookReadingActivityNew.this.lastReadTimestamp.compareAndSet(0L, System.currentTimeMillis());
            }

            @Override protected void onPreExecute() throws Exception {
                setBgLoadingViewVisible(true,
                        "startBookOpenInitTask_" + from);
            }

            @Override
            protected void onFinally() throws RuntimeException {
                // This is cleared first in onFinally, so the next open request can run whether
                // this task succeeded or threw.
                BookReadingActivityNew.this.bookOpening = false;
                if (this.isCheckFile()) {
                    refreshBuyState(getCurBook());
                }
                // This is a fallback used only when no chapter items are shown yet. The static
                // chapterList is preferred, then the helper's own chapters. If both are null or
                // empty, nothing is applied.
                if (BookReadingActivityNew.super.chapterList == null
                        || BookReadingActivityNew.super.chapterList.size() == 0) {
                    if (chapterList != null
                            && chapterList.size() > 0) {
                        BookReadingActivityNew.this.applyChapterList(chapterList);
                    } else
                        if (getMyBaseReaderHelper() != null
                                && getMyBaseReaderHelper().getChapters() != null) {
                            BookReadingActivityNew.this.applyChapterList(getMyBaseReaderHelper().getChapters());
                        }
                }

                // When isCheckFile() holds, the overlay is hidden here only if loading failed. On
                // success it is left as it is, and MSG_AFTER_BOOK_OPEN is posted after 50000 ms,
                // which is 50 s.
                if (this.isCheckFile()) {
                    if (!isLoadSuc()) {
                        setBgLoadingViewVisible(false,
                                "startBookOpenInitTask-2");
                    } else {
                        BookReadingActivityNew.this.sendEmptyMessageDelayed(
                                SettingService.MSG_AFTER_BOOK_OPEN, 50000L);
                    }
                } else {
                    setBgLoadingViewVisible(false,
                            "startBookOpenInitTask-3");
                }

                BookReadingActivityNew.this.setPaused(false);
                BookReadingActivityNew.this.checkNeedShowAdvert();

                BookReadingActivityNew.this.simulateTap(true);

            }

            // 加载错误
            @Override protected void onException(Exception e)
                    throws RuntimeException {
                final Book2 book = BookReadingActivityNew.this.getCurBook();
                // 在线书籍联网失败处理
                if (isCheckFile()
                        && book.getBookType() == Book2.BookType.ONLINE
                        && (!NetworkUtil.isAvailable(SupperApplication.getAppContext())
                                || e instanceof UnknownHostException
                                || e instanceof SocketTimeoutException
                                || e instanceof ConnectException
                                || e instanceof ConnectTimeoutException
                                || e instanceof BasicException)) {

                    SupperActivity.showConfirmDialog(BookReadingActivityNew.this,
                            "错误提示",
                            "网络不好,请检查网络设置\n重新获取",
                            "关闭",
                            new DialogHelper.DismissCallback() {
                                @Override
                                public void onDismiss(
                                        Context context, Bundle params) {
                                    BookReadingActivityNew.this.finish();
                                }
                            },
                            null);
                } else {
                    boolean finished = handleException(e, 1,
                            "BookReadingActivityNew_startBookOpenInitTask(" + from + ")");
                    if (!finished) {
                        SupperActivity.showConfirmDialog(BookReadingActivityNew.this,
                                "错误提示",
                                String.valueOf(e.getMessage()),
                                "关闭",
                                new DialogHelper.DismissCallback() {
                                    @Override
                                    public void onDismiss(Context context,
                                            Bundle params) {
                                        BookReadingActivityNew.this.finish();
                                    }
                                }, null);
                    }
                }

            }

        };

        task.execute();
    }

    //显示/隐藏自定义背景图片，用于阅读界面加载时遮蔽阅读界面
    private void setBgLoadingViewVisible(boolean visible, String from) {
        Logger.e(tag, "setBgLoadingViewVisible("
                + visible + ")" + ",from=" + from);
        if (visible) {
            if (isNightMode()) {
                // The visibility checks skip setVisibility calls when the view is already in the
                // wanted state.
                if (this.progressBar.getVisibility() != View.GONE) {
                    this.progressBar.setVisibility(View.GONE);
                }

                if (this.progressBarNight.getVisibility() != View.VISIBLE) {
            this.progressBarNight.setVisibility(View.VISIBLE);
                }

                // This is an ARGB colour: alpha 0x80, about 50 % opacity, over near-black.
                this.progressLoading.setBackgroundColor(0x800F0F0F);
            } else {
                if (this.progressBar.getVisibility() != View.VISIBLE) {
                    this.progressBar.setVisibility(View.VISIBLE);
                }

                if (this.progressBarNight.getVisibility() != View.GONE) {
                    this.progressBarNight.setVisibility(View.GONE);
                }

                try {
                    final FontTheme ft = com.pelvivik.core.ThemeManager
                            .getFontThemeById(getReaderListener() != null ? getReaderListener().getThemeId() : "1");
                    // A positive resource id wins. Otherwise the theme's plain colour is used. Any
                    // exception is printed and swallowed, so the overlay is still made visible
                    // below.
                    if (ft.getBgRes() > 0) {
                        this.progressLoading.setBackgroundResource(
                                ft.getBgRes());
                    } else {
                        this.progressLoading.setBackgroundColor(ft.getBgColor());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (this.progressLoading.getVisibility() != View.VISIBLE) {
                this.progressLoading.setVisibility(View.VISIBLE);
            }

        } else {
            if (this.progressLoading
                    .getVisibility() != View.GONE) {
                this.progressLoading.setVisibility(View.GONE);
            }

        }
    }

    // 开启核心阅读器
    private void updateHelper(BaseReaderHelper helper) {
        if (helper == null) {
            return;
        }

        final Book2 book = getCurBook();
        //设置目录
        setReaderListener(helper.getReaderConfig());
        setupFontThemes();
        // chapterList and currentBookId are static, so they are shared by every instance of this
        // activity. currentBookId is what setChapterList compares incoming ids against.
        chapterList = helper.getChapters();
        applyChapterList(chapterList);
        if (book != null) {
            currentBookId = book.getBookID();
        }
        // The helper must be set before loadCurPageInfoByFirst. A failure while loading the page
        // is swallowed, so refreshReaderState and the bookmark setup still run.
        readerView.setHelper(helper);
        try {
            readerView.loadCurPageInfoByFirst("BookReadingActivityNew_updateHelper()");
        } catch (Exception e) {
            e.printStackTrace();
        }
        refreshReaderState();

        //设置书签
        if (readerView != null && readerView.getMyTouchListener() == null) {
            readerView.setMyTouchListener(bookMark);
        }
    }

    // 同步章节信息
    public static void setChapterList(String b_id, List<ChapterInfo> infoList) {
        if (infoList == null || infoList.size() == 0
                || StringUtils.isEmpty(b_id)) {
            return;
        }

        // The list replaces the stored one only when the id matches the current book, ignoring
        // case. For any other id it only fills an empty store, so it never overwrites chapters
        // already loaded. A null or empty list, or an empty id, is ignored.
        if (StringUtils.isNotEmpty(currentBookId)
                && currentBookId.equalsIgnoreCase(b_id)) {
            chapterList = infoList;
        } else if (chapterList == null || chapterList.size() == 0) {
            chapterList = infoList;
        }
    }

    private Map<String, String> buildReaderParams() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("_s_from_m_address_e_", StatPage.yu_du.name());
        map.put("KEY_FROM_PAGE_HISTORY",
                SupperActivity.getPageHistory_append_to_str(getIntent(), null));

        Map<String, Object> params = this.buildPageParams();
        // URL params are added as a Gson JSON string, and only when there is at least one entry.
        if (params != null && params.size() > 0) {
            map.put("KEY_FROM_URL_PARAMS",
                    text.GsonHolder.getGson().toJson(params));
        }

        return map;
    }

	private static final JoinPoint.StaticPart readerJoinPoint = null;

	private static final JoinPoint.StaticPart batchBuyJoinPoint = null;

	private static final JoinPoint.StaticPart createEmptyRecordPoint = null;

	private static final JoinPoint.StaticPart activityJoinPoint = null;

	/**章节标题*/
	@InjectView(R.id.layout_reader_progress_chapter_title)
	TextView chapterTitleView;

    /**
     * 注入仓库管理
     */
    @Inject
    PageInfoPositionRecordDao pageInfoPositionRecordDao;

    @InjectView(com.yq.R.id.layout_reader_advert_content_iv)
    ImageView advertContentView;

	/**
	 * Self-run banner config; a banner tap does nothing while this is null.
	 */
	SecondaryTitle adConfig;

    @InjectView(com.yq.R.id.layout_reader_advert_top_banner_ping_bi_view)
    View topBannerPingBiView;

    @InjectView(com.yq.R.id.act_book_reading_adv_tips)
    TextView advTipsView;

    @InjectView(R.id.act_book_reading_gdt_banner_close_iv_layout)
    ViewGroup gdtBannerCloseLayout;

    /**
     * 底部广告
     */
    @InjectView(com.yq.R.id.layout_reader_bottom_vip_advert)
    ImageView vipAdvertImage;

	int chapterPageOffset=0;

	@Override
	public void onClick(View v) {
		JoinPoint makeJP = Factory.makeJP(onClickJoinPoint, this, this, v);
		TestReader.aspectOf().before(makeJP);
		if (v == addToShelfView) {//加入书架
			Book2 book2 = getCurBook();
			if (book2 != null && book2.getBookType() == Book2.BookType.ONLINE) {

				// Only online books that are not yet on the shelf are added. The click event is
				// logged only when no chapters have been bought, but the book is added either way.
				if (buyState == BuyState.unexists) {
					int bought = getBoughtCache().size();
					if (bought > 0) {
						addToBookShelf(false);
					} else {
						StatRecord record = buildStatEvent(ActionType.click, null, "加入书架_button");
						try {
							record.addParamForAction("chapter_id", readerView.getCurPageInfo().getChapterId());
						} catch (Exception e) {
							e.printStackTrace();
						}
						StatUploadHelper.addToDB(record);
						addToBookShelf(false);
					}
				}
			}
			// Returns for every shelf click, so no later branch sees this view.
			return;
		}
		if (v.getId() == R.id.popup_book_reading_menu_more_setting) {
			closePopupWindow();
			Intent intent = BookReadSetting.createIntent(this, readerListener, getCurBook());
			startActivity(intent);
			return;
		}
		if (v.getId() == R.id.popup_book_reading_menu_download_chapters) {
			String ss = null;
			int curChapterIndex = -1;
			try {
				if (readerView != null) {
					PageInfo curPageInfo = readerView.getCurPageInfo();
					if (curPageInfo != null) {
						ss = curPageInfo.getChapterId();
						ReadRecord recordr = curPageInfo.getReadRecord();
						if (recordr != null) {
							curChapterIndex = recordr.getChapterIndex();
						}
					}
					// Chapter index falls back from the page's record to the reader's record, then
					// to 0. It stays -1 only when readerView is null.
					if (curChapterIndex == -1) {
						ReadRecord currentRecord = readerView.getCurrentReaderRecord();
						if (currentRecord != null) {
							curChapterIndex = currentRecord.getChapterIndex();
						} else {
							curChapterIndex = 0;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The chapter id is preferred; the index is used only when no id was found.
			if (StringUtils.isNotEmpty(ss)) {
				startActivity(BatchDownloadActivity.createIntent(this, getCurBook(), ss));
			} else {
				startActivity(BatchDownloadActivity.createIntent(this, getCurBook(), curChapterIndex));
			}
			return;
		}

		if (vipAdvertImage == v) {
			// The literal "null" is sent when the chapter lookup throws.
			String chapterId = "null";
			try {
				chapterId = readerView.getCurPageInfo().getChapterId();
			} catch (Exception e) {
				e.printStackTrace();
			}
			StatUploadHelper.addToDB(buildStatEvent(ActionType.click, null, "去广告_button").addParamForAction("chapter_id", chapterId));
			closeAllBanners("去广告");
		} else if (gdtBannerCloseLayout == v) {
            String chapterId2 = "null";
			try {
				chapterId2 = readerView.getCurPageInfo().getChapterId();
			} catch (Exception e) {
				e.printStackTrace();
			}
			StatRecord record = buildStatEvent(ActionType.click, null, "关闭广告_button").addParamForAction("chapter_id", chapterId2);
			record.addParamForAction("position", "底部");
			record.addParamForAction("book_id", getCurBook().getBookID());
			record.addParamForAction("source", GuideActivity.getSourceByAdvertType(currentAdvType()));

			StatUploadHelper.addToDB(record);
			showAdOpenDialog(this, "onClick()");
		} else {
			super.onClick(v);

			Book2 book = getCurBook();
			if (v == advertContentImage) {

				if(adConfig != null){
					uploadBannerClick(Adv_Type.self);
					LandModel land=adConfig.getLand();
					land.setTempIntentData(buildReaderParams());
					LandUtil.handLand(this, land);
				}

			}  else if (v == buyDialogView) {

				// Only the click that finds the count at exactly 1 acts, and it lowers the count.
				// A blank current page then reopens the book from its start.
				if (clickCount.get() == 1) {
					clickCount.decrementAndGet();
					PageInfo curPageInfo = readerView.getCurPageInfo();
					if (curPageInfo == null || curPageInfo.getContentList() == null || curPageInfo.getContentList().size() <= 0) {
						startBookOpenInitTask(createEmptyRecord(), false, "onClick(buyBookDialogLayout)");
					}
				}
			}else if (v.getId() == R.id.popup_book_reading_menu_book_detail) {
				Analytics.onEvent("Read_Nav_Click", "书籍详情");
				closePopupWindow();
				Intent intent = BookDetailsActivity.createIntent(this, book, BookReadingActivityNew.class.getSimpleName() + "_" + book.getBookTitle() + "_" + book.getBookType().name() + "_" + book.getBookFrom());
				startActivity(intent);
				toggleBottomMenu();
			}else if (v == moreIconView) {
				Analytics.onEvent("Read_Nav_Click", "更多");
				startRotateIcon();
				showReadingMenu();
			} else if (v.getId() == R.id.popup_book_reading_menu_market_tv) {
				Analytics.onEvent("Read_Nav_Click", "添加书签");
				closePopupWindow();
				addBookmark();
			} else if (v == fontSizeReduceView) {

				decreaseFontSize();
			} else if (v == fontSizePlusView) {

				increaseFontSize();
			} else if (v == dirView) {
				Analytics.onEvent("Read_Tabbar_Click", "目录");
				ReadRecord record = readerView.getCurrentReaderRecord();
				if (record == null) {
					ToastUtil.show(this, "helper 未初始化成功！");
					return;
				}
				toggleBottomMenu();
				Intent intent = BookDirNewActivity.createIntent(this, book, record.getChapterIndex());
				// Request code 10 identifies the result coming back from the chapter list.
				startActivityForResult(intent, 10);
			} else if (v == optionsView) {
				Analytics.onEvent("Read_Tabbar_Click", "设置");
				PageInfo curPageInfo = readerView.getCurPageInfo();
				CurlView.logPageInfoText(tag, curPageInfo);
				toggleBottomMenu();
				toggleStyleLayout();
			} else if (v == commentsView) {
				Analytics.onEvent("Read_Nav_Click", "评论");
				Book2.BookType bt = book.getBookType();
				if (bt == Book2.BookType.ONLINE) {
					ReadRecord record = readerView.getCurPageInfo().getReadRecord();
					String chapterID = readerView.getHelper().getChapterId(record.getChapterIndex());
                    String chapterDesc =readerView.getHelper().getChapterTitleByIndex(record.getChapterIndex());
                    Analytics.onEvent("Read_Nav_Click", "章节评论");
                    startActivity(BookReadChapterDiscussActivity.createIntent(this,chapterID,chapterDesc,book));

				} else if (bt == Book2.BookType.EPUB || bt == Book2.BookType.PDF || bt == Book2.BookType.TXT || bt == Book2.BookType.PDFV2 || bt == Book2.BookType.EBK2 || bt == Book2.BookType.UMD) {
					String evaluateUrl = UrlInfo.makeCheckTokenUrl("https://m.bookapp.example/client/community/home/", book.getBookID());
					Intent intent = WebViewActivity.createIntent(BookReadingActivityNew.this, book.getBookTitle(), evaluateUrl, false);
					startActivity(intent);

				} else {
					BookClub club = new BookClub(book.getBookID(), book.getBookDesc(), book.getBookTitle(), book.getBookCoverURL(), 0);
					club.setCartoon(book.isCartoonBook());
					Intent intent = BookClubSpecialActivity.createIntentByComment(this, club, club.isCartoon());
					startActivity(intent);
				}
				commentsCountView.setVisibility(View.GONE);
			}else if (v == bottomNight) {
				// The theme is read before the switch. The reader style gets the inverse, so it
				// follows the new theme.
				boolean isNight = "night".equals(ThemeManager.getInstance().getThemeName());
				Analytics.onEvent("Read_Tabbar_Click", isNight ? "白天" : "黑夜");
				String themeName = isNight ? "day" : "night";
				ThemeManager.getInstance().setThemeName(themeName);
				sendEvent(new BaseEvent(AppInfo.any, SettingService.EVENT_THEME_CHANGED));
				if (readerListener != null) {
					readerListener.setNight(!isNight);
				}
				setFilterStatusBarColor();
				toggleBottomMenu();
				// The ad timer restarts before the page is rebuilt in the new colors.
				lastAdTime.set(System.currentTimeMillis());
				reloadPage(true);
			}else if (v == bottomMenuRoot) {
				toggleBottomMenu();
			}else if (v == styleRoot) {
				toggleStyleLayout();
			} else if (v == bottomTopLeft) {//退出阅读
				exitReader();
			} else if (v == moreSettingView) {
				toggleStyleLayout();
				Intent intent = BookReadSetting.createIntent(this, readerListener, book);
				startActivity(intent);
			} else if (v == chapterNextView) {//下一章
				Analytics.onEvent("Read_Schedule_Click", "下一章");
				if (readerView == null || readerView.getHelper() == null) {
					return;
				}
				if (readerView.getHelper().isLastChapter()) {
					ToastUtil.show(this, "当前已是最后一章");
					return;
				}
				ReadRecord record = readerView.getCurrentReaderRecord();
				if (record != null) {
					changeChapterIndex(record.getChapterIndex() + 1);
				}
			} else if (v == chapterPreView) {//上一章
				Analytics.onEvent("Read_Schedule_Click", "上一章");
				if (readerView == null || readerView.getHelper() == null) {
					return;
				}
				if (readerView.getHelper().isFirstChapter()) {
					ToastUtil.show(this, "当前已是第一章");
					return;
				}
				ReadRecord record = readerView.getCurrentReaderRecord();
				if (record != null) {
					changeChapterIndex(record.getChapterIndex() - 1);
				}
			} else if (v == buyIcon) {//批量下载
				if (readerView == null || readerView.getHelper() == null) {
					return;
				}
				VipInfo vipInfo = UserManager.getVipInfo();
				int state = 0;
				// States: 1 for books with no score (free), 2 or 3 for VIP books while VIP free
				// time is left, 5 for chapter-by-chapter purchase. Whole-book purchase outside VIP
				// shows buy info and returns here.
				if (book.getBookScore() <= 0) {
					state = 1;
					Analytics.onEvent("Read_Nav_Click", "批量下载");
				} else if (book.isVip() && vipInfo != null && vipInfo.getVipFreeTime() > 0) {
					if (book.isNeedBuyAll()) {
						state = 2;
						Analytics.onEvent("Read_Nav_Click", "批量下载");
					} else {
						state = 3;
						Analytics.onEvent("Read_Nav_Click", "批量下载");
					}
				} else {
					if (book.isNeedBuyAll()) {//如果整本购买
						Analytics.onEvent("Read_Nav_Click", "整本购买");
						updateBuyInfo(book);
						return;
					} else {
						state = 5;
						Analytics.onEvent("Read_Nav_Click", "批量购买");
					}

				}
				if (book != null && book.isImportedBook()) {
					setBuyButtonVisible(false,"book.isImportedBook()");
				}
				updateBuyIcon();
				if (state == 1) {
					if (book.getBookType() == Book2.BookType.ONLINE) {
						batchBuy();
					}
				} else if (state == 2 || state == 3) {
					// Whole-book titles, state 2, never open batch purchase here; state 3 does
					// only for online books.
					if (!book.isNeedBuyAll() && book.getBookType() == Book2.BookType.ONLINE) {
						batchBuy();
					}
				} else if (state == 5) {
					batchBuy();
				}
			}
		}
	}

	private void batchBuy() {
		JoinPoint makeJP = Factory.makeJP(batchBuyJoinPoint, this, this);
		TestReader.aspectOf().before(makeJP);
		setBuyAction(BuyAction.batch_buy);
		resetBuyState();

		// Hides the purchase dialog so it does not stay on top of the batch flow.
		if (buyDialogView.getVisibility() == View.VISIBLE) {
			buyDialogView.setVisibility(View.GONE);
		}
		toggleBottomMenu();
	}

	private ReadRecord createEmptyRecord() {
		JoinPoint makeJP = Factory.makeJP(createEmptyRecordPoint, this, this);
		TestReader.aspectOf().before(makeJP);
		// A record at the very start of the current book: chapter 0, paragraph 0, offset 0.
		ReadRecord readRecord = new ReadRecord();
		readRecord.setBookId(getCurBook().getBookID());
		readRecord.setChapterIndex(0);
		readRecord.setShowableIndex(0);
		readRecord.setIndexOfShowable(0);
		return readRecord;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		JoinPoint makeJP = Factory.makeJP(onTouchJoinPoint, this, this, v, event);
		TestReader.aspectOf().before(makeJP);
		// Touches on this listener's views are handed to the activity's own touch handling.
		return super.onTouchEvent(event);
	}

	/** Hides the paragraph selection a long press left on the page. */
	private void resetSecTextPage() {
		selectionCanvas.setVisibility(View.GONE);
		selStartImage.setVisibility(View.GONE);
		selEndImage.setVisibility(View.GONE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		JoinPoint makeJP = Factory.makeJP(onItemClickJoinPoint, this, this, new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)});
		TestReader.aspectOf().before(makeJP);
				if (parent == fontThemeGrid) {
			String curCheckedThemeId = fontThemeAdapter.getItem(position).getData().getId();
			// Exactly one theme item, the tapped one, is marked selected.
			for (AdapterItem2<FontTheme, FontThemeStatus> item : fontThemeAdapter.getItems()) {
				item.getState().setSelected(item.getData().getId().equals(curCheckedThemeId));
			}
			readerListener.setThemeId(curCheckedThemeId);

			// In night mode a background choice also forces the "day" theme and shows the day
			// brightness bar instead of the night one.
			if (isNightMode()) {
				ThemeManager.getInstance().setThemeName("day");
				sendEvent(new BaseEvent(AppInfo.any, SettingService.EVENT_THEME_CHANGED));

				daySeekBar2.setVisibility(View.VISIBLE);
				nightSeekBar.setVisibility(View.GONE);
			}
			lastAdTime.set(System.currentTimeMillis());
			reloadPage(true);
			fontThemeAdapter.notifyDataSetChanged();
			updateBannerAdBackground("onItemClick()");
			Analytics.onEvent("Read_Setting_Used", "背景_" + fontThemeAdapter.getItem(position).getData().getName());
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		JoinPoint makeJP = Factory.makeJP(onProgressChangedJoinPoint, this, this, new Object[]{seekBar, Conversions.intObject(progress), Conversions.booleanObject(fromUser)});
		TestReader.aspectOf().before(makeJP);
		if (seekBar == daySeekBar2 || seekBar == nightSeekBar) {
			if (fromUser) {
				// From API 23 on, writing system settings needs the user's grant. Without it the
				// drag changes nothing and asks for it once; the flag keeps a second dialog from
				// stacking while one is open.
				if (Build.VERSION.SDK_INT >= 23 && !Settings.System.canWrite(this)) {
					if (ab_dialog_is_showing.get()) {
						return;
					}
					showRequestPermDialogByWRITE_SETTINGS(112, "屏幕亮度调节");
					return;
				}
				if (BrightnessUtil.isAutoBrightness(getContentResolver())) {
					BrightnessUtil.stopAutoBrightness(this);
				}
				progress = Math.max(seekBar.getProgress(), 0);
				// Overlay alpha falls as brightness rises: progress 0 gives 0.5, 50 gives 0.25,
				// 100 gives 0.
				float newAlpha = 0.5f - progress * 0.005f;
				topPanel.setAlpha(newAlpha);
				// Keeps the day and night brightness bars at the same value. setProgress from code
				// calls back with fromUser false, so this does not loop.
				if (seekBar == nightSeekBar) {
					daySeekBar2.setProgress(progress);
				} else if (seekBar == daySeekBar2) {
					nightSeekBar.setProgress(progress);
				}
			}
		} else if (seekBar == daySeekBar || seekBar == nightProgressSeekBar) {
			if (fromUser) {
				// Capped at 99 so onStopTrackingTouch never jumps with 100. The value is kept here
				// and applied only when the drag ends.
				adShowCount.set(Math.min(99, seekBar.getProgress()));
				progressIndexText.setText(adShowCount.get() + "%");
				if (chapterLayout.getVisibility() != View.VISIBLE) {
					chapterLayout.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	private void setScreenBrightness(int value) {
		JoinPoint makeJP = Factory.makeJP(setScreenBrightnessJoinPoint, this, this, Conversions.intObject(value));
		TestReader.aspectOf().before(makeJP);
		try {
			// The value is read back after writing; the window brightness changes only for 1..255,
			// mapped to 0..1 (e.g. 255 gives 1.0, 51 gives 0.2). A failed read gives -1 and leaves
			// the window as it is.
			Settings.System.putInt(getContentResolver(), "screen_brightness", value);
			int tmpInt = Settings.System.getInt(getContentResolver(),
					"screen_brightness", -1);
			WindowManager.LayoutParams wl = getWindow().getAttributes();
			if (tmpInt >= 1 && tmpInt <= 255) {
				float tmpFloat = (float) tmpInt / (float) 255;
				wl.screenBrightness = Float.valueOf(tmpFloat);
				getWindow().setAttributes(wl);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		JoinPoint makeJP = Factory.makeJP(onStartTrackingTouchJoinPoint, this, this, seekBar);
		TestReader.aspectOf().before(makeJP);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		JoinPoint makeJP = Factory.makeJP(onStopTrackingTouchJoinPoint, this, this, seekBar);
		TestReader.aspectOf().before(makeJP);
		if (seekBar == daySeekBar || seekBar == nightProgressSeekBar) {
			// -1 means no chapter position was picked, so nothing is moved.
			if (adShowCount.get() != -1) {
				ReadRecord record = findRecordAtPercent(adShowCount.get(), readerView.getHelper());
				if (record != null) {
					try {
						// The record goes to the helper before the page reload, so the reload
						// starts at the chosen paragraph and offset.
						readerView.getHelper().setBook(record);
						Logger.i(tag, "seek to " + record);
						readerView.loadCurPageInfoByFirst("BookReadingActivityNew_onStopTrackingTouch()");
						refreshReaderState();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				chapterLayout.setVisibility(View.VISIBLE);
			}
		} else if (seekBar == daySeekBar2 || seekBar == nightSeekBar) {
			// Brightness is saved once, at the end of the drag, not on every step.
			float ff = topPanel.getAlpha();
			UserManager.saveScreenAlpha(ff);
		}
	}

	/**按章节内百分比定位阅读记录*/
	public static ReadRecord findRecordAtPercent(float percentChapter, BaseReaderHelper helper) {
		// Percent is measured against the characters of the helper's current showable list, so it
		// locates a spot inside the loaded chapter only. Values above 100 are cut to 100 below.
		JoinPoint makeJP = Factory.makeJP(convertProgressToReadRecordJoinPoint, null, null, Conversions.floatObject(percentChapter), helper);
		TestReader.aspectOf().before(makeJP);
		if (percentChapter > 100) {
			percentChapter = 100;
		}
		if (helper == null) {
			return null;
		}

		// When the helper has a record, that same object is changed and returned. A new record
		// starts at chapter 0 of the helper's book.
		ArrayList<ReaderShowable> contentList = helper.getmCurShowableList();
		ReadRecord record = helper.getReaderRecord();
		if (record == null) {
			record = new ReadRecord();
			record.setChapterIndex(0);
			record.setBookId(helper.getBook().getBookID());
		}
		// With no content the record comes back with its paragraph index and char offset
		// unchanged.
		if (contentList == null || contentList.size() == 0) {
			return record;
		}
		int totalChars = 0;
		for (ReaderShowable pi : contentList) {
			String ss = pi.getContent();
			totalChars += ss.length();
		}
		float ff = percentChapter / 100f;
		// Target character, e.g. paragraphs of 10, 20 and 30 chars give 60 in total; 50% gives
		// charc 30.
		int charc = (int) (ff * totalChars);
		int curOffsetInChapter = 0;
		int pos = 0;
		for (ReaderShowable pi : contentList) {
			String ss = pi.getContent();
			curOffsetInChapter += ss.length();
			// The first paragraph whose running total reaches charc holds the target. In the
			// example the running totals are 10, then 30, so it stops at pos 1 with offset 20 -
			// (30 - 30) = 20. At 0% it always stops at paragraph 0 with offset 0.
			if (curOffsetInChapter >= charc) {
				record.setShowableIndex(pos);
				record.setIndexOfShowable(ss.length() - (curOffsetInChapter - charc));
				break;
			}
			pos++;
		}
		return record;
	}

    private static final JoinPoint.StaticPart jpRefreshPage = null;

    private static final JoinPoint.StaticPart jpOnLoadFinished = null;

    private static final JoinPoint.StaticPart jpOnPrePage = null;

    private static final JoinPoint.StaticPart jpReaderEvent = null;

    /**
     * Counts a page turn, refreshes the reader state, then records the page as shown and saves
     * reading time.
     */
    @Override
    public void onRefresh() {
        TestReader.aspectOf().before(Factory.makeJP(jpRefreshPage, this, this));
        try {
            // If this check throws, the catch block repeats the same work through postRunOnUi.
            checkRunOnUI();
            PageInfo curPage = readerView != null ? readerView.getCurPageInfo() : null;
            // Extra pages are not counted as page turns.
            if (curPage != null && !curPage.isAdPage()) {
                increaseTurnCount();
            }
            refreshReaderState();
        } catch (Exception e) {
            postRunOnUi(new UITask() {
                @Override
                public void run() {
                    try {
                        PageInfo curPage = readerView != null ? readerView.getCurPageInfo() : null;
                        if (curPage != null && !curPage.isAdPage()) {
                            increaseTurnCount();
                        }
                        refreshReaderState();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } finally {
            // Runs whether or not the refresh above succeeded, so the page-shown bookkeeping is
            // always queued.
            postRunOnUi(new UITask() {
                @Override
                public void run() {
                    try {
                        PageInfo curPage = readerView.getCurPageInfo();
                        if (curPage != null && curPage.isRewardPage()) {
                            Analytics.onEvent("Read_Reward_PV", getCurBook().getBookTitle());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    onPageShown();
                    onNextPageShown();
                    setMenuVisible(false);
                    // Level 0 only writes a log once 120 seconds have built up.
                    saveReadTime(0);
                    onPageTurned(0, "onNextPage()");
                }
            });
        }
    }

    /**
     * 保存阅读时间
     */
    private void saveReadTimeNow() {
        TestReader.aspectOf().before(Factory.makeJP(addReadTimeJoinPoint, this, this));
        saveReadTime(0);
    }

    /**
     * 保存阅读时长
     *
     * @param level 保存级别 为1时不等累计满120秒直接保存
     */
    private void saveReadTime(int level) {
        TestReader.aspectOf().before(Factory.makeJP(addReadTimeWithFlagJoinPoint, this, this,
                Conversions.intObject(level)));
        // Locking on lastReadTimestamp keeps the read, accumulate and reset steps together when
        // calls come from different threads.
        synchronized (lastReadTimestamp) {
            long last = lastReadTimestamp.get();
            // A timestamp of 0 or less means timing has not started, so nothing is added and the
            // timestamp stays unchanged.
            if (last > 0) {
                long current = System.currentTimeMillis();
                // abs keeps the interval positive if the clock moves backwards.
                long disf = Math.abs(current - last);
                // Example: 45,300 ms adds 45 to flagLevel. 300,000 ms is capped at 120.
                int lvf = (int) (disf / 1000L);
                lvf = Math.min(lvf, 120);
                flagLevel += lvf;
                lastClickTime.addAndGet(Math.min(disf, 120));
                String cdate = DateUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
                // With level 1 the threshold is 0, so any total, even 0, is saved at once.
                if (flagLevel >= (level == 1 ? 0 : 120)) {
                    ReadTimeItem rtItem = new ReadTimeItem(getCurBook().getBookID(), flagLevel, cdate);
                    ReadLog.saveReadLog2(rtItem, true);
                    flagLevel = 0;
                }
                // The next interval is measured from this call, whether or not a log was written.
                lastReadTimestamp.set(current);
            }
        }
    }

    @Override
    public void setInterval(long val) {
        TestReader.aspectOf().before(Factory.makeJP(jpOnLoadFinished, this, this, Conversions.longObject(val)));
        Logger.i(tag, "onLoadFinished(" + val + ")");
        // -1 hides the loading view after a 1-second delay and 2 hides it at once. Other values
        // are ignored, and so is the case where the view is not visible.
        if (val == -1) {
            if (progressLoading.getVisibility() == View.VISIBLE) {
                sendEmptyMessageDelayed(SettingService.INT_HIDE_LOADING, 1000L);
            }
        } else if (val == 2) {
            if (progressLoading.getVisibility() == View.VISIBLE) {
                sendEmptyMessage(SettingService.INT_HIDE_LOADING);
            }
        }
    }

    @Override
    public void setPaused(boolean forward) {
        TestReader.aspectOf().before(Factory.makeJP(doLoadNextOrPrePageInfoJoinPoint, this, this,
                Conversions.booleanObject(forward)));
        // Forwards the direction straight to simulateTap.
        simulateTap(forward);
    }

    @Override
    public void onPageChanged() {
        TestReader.aspectOf().before(Factory.makeJP(clickCenterJoinPoint, this, this));
        try {
            checkRunOnUI();
            toggleBottomMenu();
        } catch (Exception e) {
            postRunOnUi(new UITask() {
                @Override
                public void run() {
                    toggleBottomMenu();
                }
            });
        }
    }

    /**
     * Same pattern as onRefresh, but without counting a page turn or calling onNextPageShown.
     */
    @Override
    public void onClose() {
        TestReader.aspectOf().before(Factory.makeJP(jpOnPrePage, this, this));
        try {
            checkRunOnUI();
            refreshReaderState();
        } catch (Exception e) {
            postRunOnUi(new UITask() {
                @Override
                public void run() {
                    try {
                        refreshReaderState();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } finally {
            postRunOnUi(new UITask() {
                @Override
                public void run() {
                    onPageShown();
                    setMenuVisible(false);
                    saveReadTime(0);
                    onPageTurned(0, "onPrePage()");
                }
            });
        }
    }

    @Override
    public void executeEvent(BaseEvent event) {
        TestReader.aspectOf().before(Factory.makeJP(executeEventJoinPoint, this, this, event));
        // The base class handles every event first. INT_AD_SHOW needs nothing more.
        super.executeEvent(event);
        if (event.getWhat() == SettingService.INT_AD_SHOW) {
            return;
        }
        if (event.getWhat() == SettingService.INT_RECHARGE_RESULT) {
            postRunOnUi(new UITask(this, event) {
                @Override
                public void run() {
                    try {
                        // With no payHelper the recharge is ignored entirely.
                        if (BookReadingActivityNew.this.getPendingChapters().isEmpty()) {
                            return;
                        }
                        try {
                            BookReadingActivityNew.this.refreshUserData(UserManager.getUserId());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        BaseEvent event = (BaseEvent) getData();
                        if (event != null && BookReadingActivityNew.this.isCurrentTask(getClass().getName())) {
                            Book2 curBook = getCurBook();
                            Map extra = event.getExtra();
                            if (extra != null) {
                                Map<String, String> fromMap = null;
                                String fromSource = null;
                                if (curBook != null) {
                                    fromMap = curBook.getFromMap();
                                    fromSource = curBook.getFromSource();
                                }
                                // Statistics are sent only when the current book has a
                                // from-source.
                                if (fromSource != null) {
                                    TempUserSourceParam tp3 = TempUserSourceParam.createByRecharge3(curBook.getBookID(),
                                            fromSource, fromMap);
                                    // A missing or non-numeric _gold_ or _money_ value throws. The
                                    // outer catch then skips the submit.
                                    tp3.setGold(Integer.parseInt((String) extra.get("_gold_")));
                                    tp3.setMoney(Float.parseFloat((String) extra.get("_money_")));
                                    StatUploadHelper.submit(tp3);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            return;
        } else if (event.getWhat() == SettingService.INT_READ_STYLE_CHANGED) {
            ReaderStyle style = (ReaderStyle) event.getData();
            // A null style is logged and ignored, so neither the stored nor the displayed style
            // changes.
            if (style == null) {
                Logger.w(tag, "executeEvent(),style is null");
                return;
            }
            setReaderListener(style);
            try {
                bookDao2.saveReadStyle(readerListener);
            } catch (Exception ex) {
                // A failed save still lets the displayed style update below.
                ex.printStackTrace();
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The theme and style are applied only once the reader view has a helper.
                        if (readerView.getHelper() != null) {
                            if (readerListener != null) {
                                ThemeManager.getInstance().applyTheme(bottomMenuRoot);
                                ThemeManager.getInstance().applyTheme(styleRoot);
                                readerView.updateReaderStyle(readerListener, true);
                            }
                            refreshReaderState();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else if (event.getWhat() == SettingService.INT_USER_REFRESH) {
            UserInfo userInfo = UserManager.getCurrentUser();
            // The user data is refreshed only when a current user with a non-empty ID exists.
            if (userInfo == null) {
                return;
            }
            String userId = userInfo.getUserID();
            if (StringUtils.isEmpty(userId)) {
                return;
            }

            refreshUserData(userId);
        }
    }

    private static final JoinPoint.StaticPart toggleBottomMenuPoint = null;

    private static final JoinPoint.StaticPart setBottomMenuMarginJoinPoint = null;

    private static final JoinPoint.StaticPart decreaseFontSizePoint = null;

    private static final JoinPoint.StaticPart procressChangeSampleJoinPoint = null;

    private static final JoinPoint.StaticPart reloadPagePoint = null;

    private static final JoinPoint.StaticPart otherMethodJoinPoint = null;

    private static final JoinPoint.StaticPart handleActionCodePoint = null;

    @InjectView(com.yq.R.id.layout_reader_advert_top_banner_iv)
    LinearLayout topBannerLayout;

    @InjectView(com.yq.R.id.layout_reader_advert_tmp_1_tmp_two)
    View advertTmpView;

    @InjectView(com.yq.R.id.act_book_reading_bottom_info)
    ViewGroup bottomInfoLayout;

    @InjectView(com.yq.R.id.layout_reader_progress_chapter_layout)
    View chapterLayout;

    /**
     * 初始化阅读主题数据
     */
    private void setupFontThemes() {
        JoinPoint joinPoint = Factory.makeJP(initThemeDataJoinPoint, this, this);
        TestReader.aspectOf().before(joinPoint);
        // 获取当前阅读主题ID
        String id = readerListener.getThemeId();
        fontThemeAdapter = new FontThemeAdapter(this);
        for (FontTheme theme : com.pelvivik.core.ThemeManager.getList()) {
            // A theme is marked current only on an exact id match. If getThemeId() returns null,
            // no theme is marked.
            boolean isCur = theme.getId().equals(id);
            FontThemeStatus bean = new FontThemeStatus(isCur);
            fontThemeAdapter.addItem(theme, bean);
        }
        fontThemeGrid.setAdapter(fontThemeAdapter);
        fontThemeGrid.setOnItemClickListener(this);
        fontThemeGrid.setOnTouchListener(this);
        // 动态设置 字体主题 内容视图大小
        int size = fontThemeAdapter.getCount();

        int padding = DensityUtil.dip2px(this, 25f);
        // Sizes columns so four fit across the screen. For example, with a width of 1080 px and
        // padding of 75 px, (1080 - 75) / 4 - 75 / 5 = 251 - 15 = 236 px per column. Six themes
        // then give a grid width of 236 * 6 + 75 = 1491 px, wider than the screen.
        int colmunWidth = (SupperApplication.getScreenWidth() - padding) / 4 - padding / 5;

        int width = colmunWidth * size + padding;

        // The cast requires the grid's parent to be a LinearLayout. Any other parent throws
        // ClassCastException here.
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) fontThemeGrid
                .getLayoutParams();
        // When no layout params are set yet, height fills the parent. Otherwise only the width is
        // replaced.
        if (param == null) {
            // 设置宽度、高度
            param = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            param.width = width;
        }
        fontThemeGrid.setLayoutParams(param);
        fontThemeGrid.setColumnWidth(colmunWidth);
        fontThemeGrid.setHorizontalSpacing(0);
        fontThemeGrid.setStretchMode(GridView.NO_STRETCH);
        // One column per theme puts every theme on a single row. With NO_STRETCH and zero spacing,
        // the columns match the computed width.
        fontThemeGrid.setNumColumns(size);
    }

    /**
     * 切换底部菜单状态:显示或者隐藏
     */
    private void toggleBottomMenu() {
        JoinPoint joinPoint = Factory.makeJP(toggleBottomMenuPoint, this, this);
        TestReader.aspectOf().before(joinPoint);

        int newVisibility = bottomMenuRoot.getVisibility() == View.VISIBLE ? View.GONE
                : View.VISIBLE;

        bottomMenuRoot.setVisibility(newVisibility);
        // The progress text is refreshed only on showing the menu, and only while pageIndex is 0.
        if (pageIndex == 0 && newVisibility == View.VISIBLE) {
            // 显示底部菜单时刷新进度
            int progress = ReaderStyle.isNight() ? nightProgressSeekBar.getProgress()
                    : daySeekBar.getProgress();
            // The displayed percentage is capped at 100.
            progress = progress >= 100 ? 100 : progress;
            progressIndexText.setText(progress + "%");
            // Anything not VISIBLE, including GONE, becomes INVISIBLE. The layout then keeps its
            // space while hidden, ready for the fade-in on WHAT_SHOW_CHAPTER_LAYOUT.
            if (chapterLayout.getVisibility() != View.VISIBLE) {
                chapterLayout.setVisibility(View.INVISIBLE);
            }
        }
        toggleNightMode();

        // isShow is true when the menu ended up not visible. In that case the system UI is hidden
        // and the margin reset to 0. Otherwise the status bar is shown and the margin is taken
        // from currentPage.
        boolean isShow = bottomMenuRoot.getVisibility() != View.VISIBLE;

        // Failures here are only printed, so the banner, stats and buy-button steps below still
        // run.
        try {
            if (isShow) {
                hideSystemUi("toggleForBottomMenuLayout()");
                setBottomMenuMargin(0);
            } else {
                showStatusBarForReading();
                setBottomMenuMargin(this.currentPage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (newVisibility == View.VISIBLE) {
            uploadBannerView(adType);
            try {
                ThemeManager.getInstance().applyTheme(bottomMenuTopLayout);
            } catch (Exception e) {
                e.printStackTrace();
            }
            //加入书架
            StatRecord statEvent = buildStatEvent(ActionType.view, null, "加入书架_button");
            // The chapter id is best effort. The view event is stored even if the page info lookup
            // throws.
            try {
                PageInfo pageInfo = readerView.getCurPageInfo();
                statEvent.addParamForAction("chapter_id", pageInfo.getChapterId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            StatUploadHelper.addToDB(statEvent);
        }
        hideVipAdverts();

        Book2 book = getCurBook();
        /** 设置购买按钮的显示：非在线且无评分的小说或者免费时，底部菜单不显示购买按钮 */
        if (book != null && book.getBookType() != Book2.BookType.ONLINE && book.getBookScore() == 0) {
            setBuyButtonVisible(false,
                    "toggleForBottomMenuLayout()");
        } else if (UserInfo.hasGlobalFree() || (book != null && book.hasFree())) {
            buyIcon.setVisibility(View.GONE);
            Logger.e(tag,
                    "setBuyButtonVisible(false),from=toggleForBottomMenuLayout(),User.hasGlobalFree(2) or book.hasFree(2)");
        }
    }

    private void toggleStyleLayout() {
        JoinPoint joinPoint = Factory.makeJP(toggleForStyleLayoutJoinPoint, this, this);
        TestReader.aspectOf().before(joinPoint);
        int newVisibility = styleRoot.getVisibility() == View.VISIBLE ? View.GONE
                : View.VISIBLE;
        styleRoot.setVisibility(newVisibility);
        updateNightSeekBars();
    }

    /**
     * 根据命令做相应处理：4、5 时结束页面
     *
     * @param command 命令
     * @param data    数据
     */
    private void handleActionCode(int command, Object data) {
        JoinPoint joinPoint = Factory.makeJP(handleActionCodePoint, this, this, Conversions.intObject(command), data);
        TestReader.aspectOf().before(joinPoint);
        // Only commands 4 and 5 close the page. Every other command, and data, is ignored.
        if (command == 4 || command == 5) {
            // 返回
            finish();
        }
    }

    /**
     * 退出阅读
     */
    private void exitReader() {

        JoinPoint joinPoint = Factory.makeJP(backActivityJoinPoint, this, this);
        TestReader.aspectOf().before(joinPoint);
        // The recommendation dialog is shown only when the book has not been alerted before and
        // the current chapter costs 0 coins. Returning there keeps the reader open. If the chapter
        // lookup throws, the reader finishes as usual.
        if (this.getCurBook() != null) {
            String bookID = this.getCurBook().getBookID();
            // 未提示过
            if (UserManager.getString("back_alerted_" + bookID) == null) {
                OnlineChapterInfo chapterItem = null;

                try {
                    chapterItem = this.getChapterItem(this.getCurrentPageIndex());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (chapterItem != null
                        && chapterItem.getCoin() == 0) {
                    /** 本章免费时提示推荐小说 */
                    UserManager.putString("back_alerted_" + bookID, "1");
                    OnBackRecommendDialog.create(getSupportFragmentManager()).setBookID(bookID).setBtnClick(backRecommendListener).showDialog();
                    return;
                }
            }
        }
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 切换日/夜间模式的显示
     */
    private void toggleNightMode() {
        JoinPoint joinPoint = Factory.makeJP(toggleNightJoinPoint, this, this);
        TestReader.aspectOf().before(joinPoint);
        // The day and night progress bars are shown one at a time. In night mode the night bar is
        // shown, and the icon is selected with the label 日间.
        boolean b = isNightMode();
        nightIcon.setSelected(b);
        if (nightIcon.isSelected()) {
            nightText.setText("日间");
        } else {
            nightText.setText("夜间");
        }
        updateBannerAdBackground("toggleNight()");

        if (b) {
            daySeekBar.setVisibility(View.GONE);
            nightProgressSeekBar.setVisibility(View.VISIBLE);
        } else {
            daySeekBar.setVisibility(View.VISIBLE);
            nightProgressSeekBar.setVisibility(View.GONE);
        }
    }

    private void updateNightSeekBars() {
        JoinPoint joinPoint = Factory.makeJP(toggleNightForReaderStyleJoinPoint, this, this);
        TestReader.aspectOf().before(joinPoint);
        // Uses the same rule as toggleNightMode for the style panel's pair of bars, so both panels
        // agree.
        if (isNightMode()) {
            daySeekBar2.setVisibility(View.GONE);
            nightSeekBar.setVisibility(View.VISIBLE);
        } else {
            daySeekBar2.setVisibility(View.VISIBLE);
            nightSeekBar.setVisibility(View.GONE);
        }
    }

    /**
     * 设置底部菜单的上边距，超过屏幕高度一半时取 50
     */
    private void setBottomMenuMargin(int top) {
        JoinPoint joinPoint = Factory.makeJP(setBottomMenuMarginJoinPoint, this, this, Conversions.intObject(top));
        TestReader.aspectOf().before(joinPoint);
        // Negative offsets become 0. When the screen height is known and the offset exceeds half
        // of it, the offset becomes 50. For example, on a 1920 px screen 1000 becomes 50 and 900
        // is kept.
        if (top < 0) {
            top = 0;
        }
        int screenHeight = SupperApplication.getScreenHeight();
        if (screenHeight > 0 && top > screenHeight / 2) {
            top = 50;
        }
        View menuRoot = bottomMenuRoot;
        if (menuRoot != null) {
            // The cast requires the menu's parent to be a RelativeLayout. Missing views or params
            // leave the margin unchanged.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) menuRoot.getLayoutParams();
            if (params != null) {
                params.setMargins(0, top, 0, 0);
                menuRoot.setLayoutParams(params);
            }
        }
    }

    /**
     * 减小字体
     */
    private void decreaseFontSize() {
        JoinPoint joinPoint = Factory.makeJP(decreaseFontSizePoint, this, this);
        TestReader.aspectOf().before(joinPoint);
        int fontSize = readerListener.getFontSize();

        // At or below 30 the size is left unchanged, the reduce button is disabled and nothing
        // reloads. That disabled state lasts only until the next reloadPage, which re-enables both
        // buttons.
        if (fontSize <= 30) {
            ToastUtil.show(this, "已经是最小字体");
            fontSizeReduceView.setEnabled(false);
            return;

        } else {
            fontSizePlusView.setEnabled(true);
        }

        fontSize -= ReaderStyle.defaultStyleMode;
        // The result never goes below 30. For example, a size of 34 minus a step of 6 gives 28,
        // which is stored as 30.
        readerListener.setFontSize(fontSize >= 30 ? fontSize : 30);
        reloadPage(true);
    }

    /**
     * 增大字体
     */
    private void increaseFontSize() {
        JoinPoint joinPoint = Factory.makeJP(increaseFontSizeJoinPoint, this, this);
        TestReader.aspectOf().before(joinPoint);
        int fontSize = readerListener.getFontSize();

        // At or above maxCacheSize nothing changes and the plus button is disabled. As with
        // reducing, the next reload re-enables it.
        if (fontSize >= ReaderStyle.maxCacheSize) {
            ToastUtil.show(this, "已经是最大字体");
            fontSizePlusView.setEnabled(false);
            return;
        } else {
            fontSizeReduceView.setEnabled(true);
        }
        fontSize += ReaderStyle.defaultStyleMode;
        // The result is clamped to maxCacheSize, so one step never overshoots the maximum.
        readerListener.setFontSize(fontSize > ReaderStyle.maxCacheSize ? ReaderStyle.maxCacheSize : fontSize);
        reloadPage(true);

    }

    /**
     * 如果发生了改变，则重新加载当前页
     */
    private void reloadIfChanged(boolean changed) {
        JoinPoint joinPoint = Factory.makeJP(procressChangeSampleJoinPoint, this, this, Conversions.booleanObject(changed));
        TestReader.aspectOf().before(joinPoint);
        if (changed) {
            reloadPage(true);
        }
    }

    /**
     * 应用阅读样式并重新加载当前页
     */
    private void reloadPage(boolean leveChapter) {
        JoinPoint joinPoint = Factory.makeJP(reloadPagePoint, this, this, Conversions.booleanObject(leveChapter));
        TestReader.aspectOf().before(joinPoint);

        // Both font buttons are disabled while the style applies and the page reloads, so taps
        // cannot start another reload midway. The finally block re-enables them even if loading
        // fails.
        setFontButtonsEnabled(false);
        try {
            // Style and background failures are caught separately from the page load, so
            // loadCurPageInfo is still attempted after them.
            readerView.getHelper().setReaderConfig(readerListener);

            this.applyBackground();

            refreshReaderState();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            readerView.loadCurPageInfo(leveChapter);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            setFontButtonsEnabled(true);
        }
    }

    private void setFontButtonsEnabled(boolean enabled) {
        JoinPoint joinPoint = Factory.makeJP(setEnableForFontJoinPoint, this, this, Conversions.booleanObject(enabled));
        TestReader.aspectOf().before(joinPoint);

        this.fontSizeReduceView.setClickable(enabled);
        this.fontSizePlusView.setClickable(enabled);

        fontSizeReduceView.setEnabled(enabled);
        fontSizePlusView.setEnabled(enabled);
    }

    /**
     * 消息处理
     */
    @Override
    public void executeMessage(Message msg) {
        JoinPoint joinPoint = Factory.makeJP(executeMessageJoinPoint, this, this, msg);
        TestReader.aspectOf().before(joinPoint);
        super.executeMessage(msg);
        removeMessage(msg.what);

        // The branch order matters. The screen-off test comes after the named messages but before
        // WHAT_TIME, so while the screen is off a WHAT_TIME message lands in that branch. It only
        // cancels the pending tick, so the clock stops rescheduling itself until something posts
        // WHAT_TIME again.
        if (msg.what == MSG_BANNER_REFRESH_LOCAL) {
            changeSelfBannerView(presentModel);
        } else if (msg.what == MSG_BANNER_REFRESH_INTERNET) {
            changeBannerView(presentModel, "executeMessage()");
        } else if (msg.what == -3) {
            PageInfo pageInfo = readerView.getCurPageInfo();
            if (pageInfo != null && pageInfo.getOnlineChapter() != null) {
                // 同步阅读进度
                updateProgress(pageInfo, "2");
            }
        } else if (msg.what == -4) {
            resetAdvert();
        } else if (msg.what == -13) {
            hideSystemUi("executeMessage()");
        } else if (msg.what == -2) {
            removeMessage(msg.what);
        } else if (msg.what == SettingService.WHAT_SHOW_CHAPTER_LAYOUT) {
            // When the fade-in ends, the chapter layout is made visible and its hide is posted
            // 1500 ms later. The next step is the fade-out branch below.
            AnimationUtil.alphaInAnim(chapterLayout, new Animation.AnimationListener() {

                private JoinPoint.StaticPart onAnimationStartPoint = null;
                private JoinPoint.StaticPart onAnimationEndPoint = null;
                private JoinPoint.StaticPart onAnimationRepeatPoint = null;

                {
                    initJoinPoints();
                }

                private void initJoinPoints() {
                    Factory factory = new Factory("BookReadingActivityNew.java", BookReadingActivityNew.class);
                    onAnimationStartPoint = factory.makeSJP("method-execution",
                            factory.makeMethodSig("1", "onAnimationStart", "com.yq.activity.BookReadingActivityNew$24",
                                    "android.view.animation.Animation", "animation", "", "void"), 3117);
                    onAnimationEndPoint = factory.makeSJP("method-execution",
                            factory.makeMethodSig("1", "onAnimationEnd", "com.yq.activity.BookReadingActivityNew$24",
                                    "android.view.animation.Animation", "animation", "", "void"), 3121);
                    onAnimationRepeatPoint = factory.makeSJP("method-execution",
                            factory.makeMethodSig("1", "onAnimationRepeat", "com.yq.activity.BookReadingActivityNew$24",
                                    "android.view.animation.Animation", "animation", "", "void"), 3128);
                }

                @Override
                public void onAnimationStart(Animation animation) {
                    JoinPoint joinPoint = Factory.makeJP(onAnimationStartPoint, this, this, animation);
                    TestReader.aspectOf().before(joinPoint);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    JoinPoint joinPoint = Factory.makeJP(onAnimationEndPoint, this, this, animation);
                    TestReader.aspectOf().before(joinPoint);
                    chapterLayout.setVisibility(View.VISIBLE);
                    sendEmptyMessageDelayed(SettingService.WHAT_HIDE_CHAPTER_LAYOUT, 1500L);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    JoinPoint joinPoint = Factory.makeJP(onAnimationRepeatPoint, this, this, animation);
                    TestReader.aspectOf().before(joinPoint);
                }

            }, 1000L);
        } else if (msg.what == SettingService.WHAT_HIDE_CHAPTER_LAYOUT) {
            // When the fade-out ends, the layout is set to GONE, so it no longer takes space until
            // it is shown again.
            AnimationUtil.alphaOutAnim(chapterLayout, new Animation.AnimationListener() {

                private JoinPoint.StaticPart onAnimationStartPoint = null;
                private JoinPoint.StaticPart onAnimationEndPoint = null;
                private JoinPoint.StaticPart onAnimationRepeatPoint = null;

                {
                    initJoinPoints();
                }

                private void initJoinPoints() {
                    Factory factory = new Factory("BookReadingActivityNew.java", BookReadingActivityNew.class);
                    onAnimationStartPoint = factory.makeSJP("method-execution",
                            factory.makeMethodSig("1", "onAnimationStart", "com.yq.activity.BookReadingActivityNew$25",
                                    "android.view.animation.Animation", "animation", "", "void"), 3137);
                    onAnimationEndPoint = factory.makeSJP("method-execution",
                            factory.makeMethodSig("1", "onAnimationEnd", "com.yq.activity.BookReadingActivityNew$25",
                                    "android.view.animation.Animation", "animation", "", "void"), 3141);
                    onAnimationRepeatPoint = factory.makeSJP("method-execution",
                            factory.makeMethodSig("1", "onAnimationRepeat", "com.yq.activity.BookReadingActivityNew$25",
                                    "android.view.animation.Animation", "animation", "", "void"), 3147);
                }

                @Override
                public void onAnimationStart(Animation animation) {
                    JoinPoint joinPoint = Factory.makeJP(onAnimationStartPoint, this, this, animation);
                    TestReader.aspectOf().before(joinPoint);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    JoinPoint joinPoint = Factory.makeJP(onAnimationEndPoint, this, this, animation);
                    TestReader.aspectOf().before(joinPoint);
                    chapterLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    JoinPoint joinPoint = Factory.makeJP(onAnimationRepeatPoint, this, this, animation);
                    TestReader.aspectOf().before(joinPoint);
                }

            }, 1000L);
        } else if (msg.what == SettingService.WHAT_TITLE_UPDATED) {
            // 不做处理
        } else if (msg.what == SettingService.WHAT_DISMISS_BACK_DIALOG) {
            // 不做处理
        } else if (msg.what == SettingService.WHAT_CLOSE_DIALOG) {
            // Closes the background loading view only. The title and back-dialog messages above
            // are deliberately no-ops.
            setBgLoadingViewVisible(false, "WHAT_CLOSE_DIALOG");
        } else if (!isScreenOn.get()) {
            // 屏幕已关闭时清除时间更新消息
            removeMessage(SettingService.WHAT_TIME);
        } else if (msg.what == SettingService.WHAT_TIME) {
            // 更新时间
            String time = DateUtils.formatDate(System.currentTimeMillis(), "HH:mm");
            currentTimeView.setText(time);
            removeMessage(SettingService.WHAT_TIME);
            // Removing before reposting keeps only one tick pending. 45 * 1000 = 45000 ms is under
            // a minute, so the HH:mm text is never more than 45 seconds behind.
            sendEmptyMessageDelayed(SettingService.WHAT_TIME, 45 * 1000);
        }

    }

    /**
     * 统计章节阅读事件，并记录章节id
     */
    private void trackChapterClick(String id) {
        JoinPoint joinPoint = Factory.makeJP(tjLastReadChapterIdJoinPoint, this, this, id);
        TestReader.aspectOf().before(joinPoint);
        // Returns without recording anything when there is no reader view.
        if (readerView == null) {
            return;
        }
        StatRecord statEvent = buildStatEvent(ActionType.view, null, "章节_content");
        try {
            statEvent.addParamForAction("chapter_id", id);

            PageInfo pageInfo = readerView.getCurPageInfo();
            if (pageInfo != null) {

                OnlineChapterInfo info = pageInfo.getOnlineChapter();
                // Uses the same rule as getAdvertTypeDesc: ad-free reading only when both checks
                // pass, otherwise the pay info's description. Keep the two in step.
                boolean showAdv = checkNeedShowAdvert();
                boolean openAdv = PathUtil.isAdvertOpen(getCurBook().getBookID());

                String msg = "showAdv=" + showAdv + ",openAdv=" + openAdv;

                String type = "";
                if (showAdv && openAdv) {
                    type = "看广告免费读";
                    statEvent.addParamForAction("type", "看广告免费读");
                } else {
                    TempPayInfo payInfo = getPayInfo(info, info.getCoin(), getCurBook());
                    type = payInfo.getFetchDesc();
                    statEvent.addParamForAction("type", payInfo.getFetchDesc());
                }
                Logger.e("BookReadingActivityNew", "msg=" + msg + ",type=" + type);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        StatUploadHelper.addToDB(statEvent);
        // The chapter id is recorded only after the stat has been stored.
        bookId2 = id;
    }

    /**
     * 获取当前章节的获取方式描述，无法获取时为 "none"
     */
    private String getAdvertTypeDesc() {
        JoinPoint joinPoint = Factory.makeJP(TYPE_TEXTJoinPoint, this, this);
        TestReader.aspectOf().before(joinPoint);
        SimpleReaderView readerView = this.readerView;
        String type = "none";
        // Returns "none" when there is no reader view or page info, or when the lookup throws.
        if (readerView != null && this.readerView.getCurPageInfo() != null) {
            try {
                PageInfo pageInfo = this.readerView.getCurPageInfo();
                if (pageInfo != null) {
                    OnlineChapterInfo info = pageInfo.getOnlineChapter();
                    boolean showAdv = checkNeedShowAdvert();
                    boolean openAdv = PathUtil.isAdvertOpen(getCurBook().getBookID());

                    String msg = "showAdv=" + showAdv + ",openAdv=" + openAdv;

                    if (showAdv && openAdv) {
                        type = "看广告免费读";
                    } else {
                        type = getPayInfo(info, info.getCoin(), getCurBook()).getFetchDesc();
                    }
                    Logger.e("BookReadingActivityNew", "TYPE_TEXT(),msg=" + msg + ",type=" + type);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return type;
    }

    /**
     * 更新进度信息
     */
    private void updateProgress(PageInfo curPage, String endShowableIndexFlag) {
        ReadRecord readRecord = readerView.getCurrentReaderRecord();
        if (readRecord == null) {
            return;
        }

        try {
            //取分页进行显示
            if (curPage == null) {
                curPage = readerView.getCurPageInfo();
            }

            final int chaptersSize = chapterList.size();
            int curChapterIndex = readRecord.getChapterIndex();
            if (curPage == null || curPage.getPositionRecord() == null) {
            } else {
                curChapterIndex = curPage.getPositionRecord().getChapterIndex();
            }

            // Each chapter gets an equal share of the whole book. With 10 chapters, chapter 3
            // covers 30% to 40%, so the share is 10.
            double curProgressOfChaptersSection = curChapterIndex * 100.0 / chaptersSize;
            double nextProgressOfChaptersSection = (curChapterIndex + 1) * 100.0 / chaptersSize;
            double chapterProgressSection = nextProgressOfChaptersSection-curProgressOfChaptersSection;
            ArrayList<ReaderShowable> readerList = readerView.getHelper().getTargetShowableList(curChapterIndex);
            int totalWord = 0;
            int curWord = 0;
            int curIndex = 0;
            int tmpEndShowableIndex = Math.max(readerView.getHelper().getEndShowableIndex(), 0);
            // With no page range, the end index comes from the helper. If that is 0, it comes from
            // the saved record's showable index.
            if (curPage == null || curPage.getPositionRecord() == null) {
                if (tmpEndShowableIndex == 0) {
                    tmpEndShowableIndex = readerView.getHelper().getReaderRecord().getShowableIndex();
                }
                Logger.e(tag, "proStr=" + ",tmpEndShowableIndex(2)=" + tmpEndShowableIndex);
                // Flag "1" posts message -3 after 500 ms.
                if ("1".equals(endShowableIndexFlag)) {
                    sendEmptyMessageDelayed(-3, 500L);
                }
            } else {
                tmpEndShowableIndex = Math.max(curPage.getPositionRecord().getEndShowableIndex(), 0);
                Logger.e(tag, "proStr=" + ",tmpEndShowableIndex(1)=" + tmpEndShowableIndex);
            }

            // Walks the chapter's showables, adding up content lengths and picking the length at
            // the end showable index.
            for (ReaderShowable showable : readerList) {
                String c = showable.getContent();
                totalWord+= c.length();
                if (curIndex == tmpEndShowableIndex) {
                    curWord = c.length() + totalWord;
                }
                curIndex++;
            }
            // If the end index is never reached, the chapter counts as fully read.
            if (curWord == 0) {
                curWord = totalWord;
            }
            // This adds to the chapter's start. With a share of 10 and half the words read,
            // chapter 3 of 10 gives 30 + 5 = 35%.
            double curProgressOfChapterSection = chapterProgressSection*curWord/totalWord;
            int curProgressOfChapter =  Math.min((int)(curWord*100f/totalWord), 100);

            // A pending override wins over the computed value, then is cleared below, so it
            // applies only once.
            if (adShowCount.get()!=-1) {
                curProgressOfChapter = adShowCount.get();
            } else if (this.chapterIndex2 != curChapterIndex) {
            }

            daySeekBar.setProgress(curProgressOfChapter);
            nightProgressSeekBar.setProgress(curProgressOfChapter);
            progressIndexText.setText(curProgressOfChapter + "%");

            // Reset after the seek bars are set, so the override affects this one update only.
            adShowCount.set(-1);
            // Capped at 100 before formatting.
            Float proFloat = NumberUtil.formatNumber(Math.min(curProgressOfChaptersSection + curProgressOfChapterSection, 100.0));
            final String proStr = proFloat.toString();

            Logger.e(tag, "proStr=" + proStr + ",pb=" + daySeekBar.getProgress() + ",curProgressOfChapter=" + curProgressOfChapter + "," +
                    "oldChapterIndex=" + this.chapterIndex2
                    + ",newChapterIndex=" + (curChapterIndex)
                    + ",curPage="+curWord
                    + ",totalPage="+totalWord
            );
            this.chapterIndex2 = curChapterIndex;
            // The record's progress is written only when a page is known. Otherwise the display
            // uses the stored record for this book, or the computed value if none is stored.
            if (curPage != null) {

                globalProgressText.setText(trimDecimals(proStr)+"%");
                readRecord.setTotalPercent(proFloat.floatValue());
                readRecord.setPerInChapter((float) curProgressOfChapter);
            } else {
                ReadRecord rr = ReadRecordAllListLoadTask.getBookRecordMap(getCurBook().getBookID());
                if (rr != null) {
                    globalProgressText.setText(trimDecimals(""+rr.getTotalPercent())+"%");
                } else {
                    globalProgressText.setText(trimDecimals(proStr)+"%");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 小数部分最多保留两位
     */
    private static String trimDecimals(String decimalsStr) {
        // Truncates rather than rounds: "12.3456" becomes "12.34". "12" and "1.5" come back
        // unchanged.
        String str = decimalsStr;
        if (StringUtils.isNotEmpty(str)) {
            String[] arr = str.split("[.]");
            if (arr.length >1) {
                String r = arr[1];
                if (StringUtils.isNotEmpty(r) && r.length() > 2) {
                    r = r.substring(0, 2);
                }
                str = arr[0]+"."+r;
            }
        }
        return str;
    }

    private void refreshAdBanner() {
    }

    /**
     * 添加书签
     */
    private void addBookmark() {
            try {
                ReadRecord readRecord = readerView.getCurrentReaderRecord();
                if (readRecord == null) {
                    return;
                }
                // Stays empty if the current page info cannot be read. The bookmark is still
                // added.
                String spanIndex = "";
                try {
                    spanIndex = readerView.getCurPageInfo().getContentText();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String title;
                // The title is looked up by the record's chapter index, so the list must cover
                // that index.
                title = chapterList.get(readRecord.getChapterIndex()).getTitle();
                new BookMarkAddTask(this, readRecord, getCurBook().getBookID(), title, spanIndex) {
                    @Override
                    protected void onSuccess(Boolean t) throws Exception {
                        showAddedToast(t);

                    }
                    protected void showAddedToast(Boolean t) throws Exception {
                        ToastUtil.show(BookReadingActivityNew.this.getApplicationContext(), "添加成功");
                    }

                }.execute();

            } catch (Exception e) {
                e.printStackTrace();
            }

    }

    /**
     * 模拟按键
     *
     * @param right 是否往右
     */
    public void simulateTap(final boolean right) {
        // Runs on the UI thread, because the events are fed straight into the reader view.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                long downTime = SystemClock.uptimeMillis();
                // A left tap lands at (1, 1). A right tap lands one pixel inside the bottom-right
                // corner of the screen.
                int yValue = 1;
                int xValue = 1;
                if (right) {
                    xValue = SupperApplication.getScreenWidth() - xValue;
                    yValue = SupperApplication.getScreenHeight() - yValue;
                }
                // The down and up events share a position, so the view sees a tap rather than a
                // drag.
                MotionEvent motionEvent = MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, xValue, yValue, 0                // metaState
                        );
                MotionEvent motionEvent2 = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, xValue, yValue, 0                // metaState
                        );
                readerView.onTouchEvent(motionEvent);
                readerView.onTouchEvent(motionEvent2);
                // Both events are returned to the pool only after the view has handled them.
                motionEvent.recycle();
                motionEvent2.recycle();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //如果设置有菜单按键则隐藏/显示底部菜单
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            toggleBottomMenu();
            return true;
        }
        //如果设置了音量键快速翻页则使用音量键翻页
        if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP)
                && readerListener != null && readerListener.getUseSoundControl() == 1) {
            //向前翻页
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                // Volume down pages forward through a right-side tap, volume up pages backward
                // through a left-side tap.
                simulateTap(true);
            } else {
                //向后翻页
                simulateTap(false);
            }

            // Consumed so the system volume does not change while paging.
            return true;
        }

        // A repeat count of 0 keeps a held back key from closing several layers at once. Layers
        // close in this order: style root, style panel, bottom menu, then the reader exits.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (styleRoot.getVisibility() == View.VISIBLE) {
                styleRoot.setVisibility(View.GONE);
                return true;
            }
            if (styleRootLayout.getVisibility()==View.VISIBLE) {
                styleRootLayout.setVisibility(View.GONE);
                return true;
            }
            if (bottomMenuRoot.getVisibility() == View.VISIBLE) {
                toggleBottomMenu();
                return true;
            }

            exitReader();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The matching key-up is consumed too, so the system never sees half of a volume press.
        if (readerListener != null && readerListener.getUseSoundControl() == 1) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onBookCleared(String str) {
        ToastUtil.show(BookReadingActivityNew.this, "文本复制成功", Toast.LENGTH_LONG);
    }

    /**
     * 添加笔记
     *
     * @param positionRecord
     */
    @Override
    public void onBookChapterChanged(String str, PageInfoPositionRecord positionRecord) {
        // Action type 1. The record is passed to the note editor with request code 11, not saved
        // here.
        positionRecord.setActionType(1);
        positionRecord.setCreateTime(System.currentTimeMillis());
        positionRecord.setBookId(getCurBook().getBookID());
        fillNoteBookInfo(positionRecord);
        startActivityForResult(BookNoteAddActivity.createIntent(this, positionRecord),
                11);
    }

    private void fillNoteBookInfo(PageInfoPositionRecord positionRecord) {
        Book2 book = getCurBook();
        if (positionRecord != null&&book != null) {
            positionRecord.setBookTitle(book.getBookTitle());
            positionRecord.setBookAuthor(book.getBookAuthor());
            positionRecord.setBookCoverUrl(book.getBookCoverURL());
            // A source of 0 or 1 is stored as "1". Every other source is stored as "0".
            if (book.getBookFrom() != 1 && book.getBookFrom() != 0) {
                positionRecord.setBookFrom("0");
            } else {
                positionRecord.setBookFrom("1");
            }
            positionRecord.setBookId(book.getBookID());
            // Op state 0 with a fresh modify time.
            positionRecord.setOpState(0);
            positionRecord.setLastModifyTime(System.currentTimeMillis());
        }
    }

    @Override
    public void onBookChapterUpdated(String str, PageInfoPositionRecord positionRecord) {
        // Action type 2 is saved right away and added to the helper. The page is then reloaded so
        // the change is drawn.
        positionRecord.setActionType(2);
        positionRecord.setCreateTime(System.currentTimeMillis());
        positionRecord.setBookId(getCurBook().getBookID());
        fillNoteBookInfo(positionRecord);
        if (pageInfoPositionRecordDao != null) {
            try {
                pageInfoPositionRecordDao.saveOrUpdate(positionRecord);
                BaseReaderHelper.addPPR(positionRecord);
                //刷新当前页面
                loadCurrentPage(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 取词
     */
    @Override
    public void onBookRefreshed(String str) {
        // Null or blank selections are ignored.
        if (str == null || str.trim().length() == 0) {
            return;
        }
        if (NetworkUtil.isAvailable(BookReadingActivityNew.this)) {
            startActivity(TranslationActivity.createIntent(BookReadingActivityNew.this, cleanText(str)));
        } else {
            showNetWorkDialog("提示", "网络已断开,请设置网络");
        }
    }

    private static String cleanText(String query) {
        // Strips the literal "&.;" sequence, then the &amp; and &quot; entities.
        String text = query.replaceAll("&([.]);", "");
        text = text.replace("&amp;", "");
        text = text.replace("&quot;", "");
        // Removes a backslash followed by a right double quote.
        text = text.replace("\\\u201d", "");
        // Removes ideographic spaces.
        text = text.replaceAll("\u3000", "");
        text = text.replaceAll("##p#", "");
        // Numeric character references are removed, not decoded.
        text = text.replaceAll("&#(\\d+);", "");
        return text;
    }

    /**
     * 重新加载当前页信息
     */
    private void loadCurrentPage(boolean needTimer) {
        try {
            // A load failure is logged and shown as a toast instead of being thrown.
            readerView.loadCurPageInfo(needTimer);
        } catch (Exception e) {
            Logger.e(tag, "Exception:", e);
            ToastUtil.show(this, "加载当前页失败！");
        }
    }

    @Override
    public void onChapterChanged(PageInfoPositionRecord positionRecord) {
        //取消高亮更新状态
        if (pageInfoPositionRecordDao != null) {
            try {
                // Op state 2 with a new modify time is saved over the existing record rather than
                // deleting it.
                positionRecord.setOpState(2);
                positionRecord.setLastModifyTime(System.currentTimeMillis());
                pageInfoPositionRecordDao.saveOrUpdate(positionRecord);
                //刷新当前页面
                loadCurrentPage(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void onNetworkStateChanged(event.NetworkStateEvent networkState)
    {
        if (networkState.isAvailable()) {
            Logger.d(tag, "当前网络可用");
        }
    }

    /**
     * 阅读器右侧弹框菜单
     */
    private void showReadingMenu() {
        loadInflater();
        View menuView = inflater.inflate(R.layout.popup_book_reading_menu, null);
        // dip2px is applied before multiplying, so at density 3 this gives 15 px × 23 = 345 px.
        int menuWidth = DensityUtil.dip2px(this, 5.0F) * 23;
        View rank = menuView.findViewById(R.id.popup_book_reading_menu_market_tv);
        View download = menuView.findViewById(R.id.popup_book_reading_menu_download_chapters);
        View bookDetail = menuView.findViewById(R.id.popup_book_reading_menu_book_detail);
        View moreOpr = menuView.findViewById(R.id.popup_book_reading_menu_more_setting);
        ViewGroup bookMenuGroup = (ViewGroup)menuView.findViewById(R.id.popup_book_reading_menu_book_layout);
        if (getCurBook().isDownloadBook()) {
            bookMenuGroup.setVisibility(View.VISIBLE);
        } else {
            bookMenuGroup.setVisibility(View.GONE);
        }

        try {
            // Download is hidden when there is no book, the book is not online, it must be bought
            // whole, or the version code is below 5461.
            if (getCurBook()==null
                    || !getCurBook().isOnLineBook()||getCurBook().isNeedBuyAll()|| SettingService.getVersionCode()<5461){
                bookMenuGroup.getChildAt(0).setVisibility(View.GONE);
                download.setVisibility(View.GONE);
            } else {
                download.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        download.setOnClickListener(this);
        bookDetail.setOnClickListener(this);
        rank.setOnClickListener(this);
        moreOpr.setOnClickListener(this);
        // Any earlier menu is closed before a new popup replaces the reference.
        if (mPopupWindow != null) {
            closePopupWindow();
        }

        mPopupWindow = new PopupWindow(menuView, menuWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        menuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePopupWindow();
            }
        });
        // A non-null background drawable lets the popup close on an outside touch or the back key
        // on older platform versions.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // The offset aligns the menu's right edge with the screen's right edge under the top bar.
        int x =  SupperApplication.getScreenWidth() - menuWidth;
        mPopupWindow.showAsDropDown(bottomMenuTopLayout, x, 0);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                mPopupWindow = null;
            }
        });
        ThemeManager.getInstance().applyTheme(menuView);
    }

    @InjectView(R.id.act_book_reading_gdt_banner_group)
    RelativeLayout gdtBannerGroup;

    /**
     * Runs next at once for a missing book, a book that is not online, a free book (score <= 0) or
     * a non-empty bought cache. Otherwise it fetches the bought chapter ids first.
     */
    private void runWhenBookReady(Runnable next) {
        Book2 book = getCurBook();
        if (book == null || book.getBookType() != Book2.BookType.ONLINE
                || book.getBookScore() <= 0.0f) {
            next.run();
            return;
        }

        if (getBoughtCache() != null && getBoughtCache().size() > 0) {
            next.run();
            return;
        }

        BoughtChapterIdTask backgroundTask = new BoughtChapterIdTask(this, book.getBookID(), LoadType.load_by_auto) {
            @Override
            protected boolean isOpened() {
                return false;
            }

            @Override
            protected void onSuccess(HashMap<String, String> o) throws Exception {
                this.handleBoughtChapterIds(o);
            }

            @Override
            protected void onFinally() throws RuntimeException {
                // next runs from onFinally, so reading continues whether or not the fetch
                // succeeded. Any exception from next is only printed.
                super.onFinally();
                try {
                    next.run();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            protected void handleBoughtChapterIds(HashMap<String, String> boughtIds) throws Exception {
                super.handleBoughtChapterIds(boughtIds);
                // The background loading view is hidden only for whole-book purchases once some
                // bought ids are known.
                if (getBoughtCache() != null && getBoughtCache().size() > 0 && book.isNeedBuyAll()) {
                    setBgLoadingViewVisible(false, "loadBuyHistoryByBookId()");
                }
            }
        };
        backgroundTask.execute();
    }

    public static void setBoughtCache(HashMap<String, String> map) {
        // A null map is ignored and the current cache stays. Use clearBoughtCache to reset it.
        if (map == null) {
            return;
        }
        synchronized (settingsLock) {
            settingsCache = map;
        }
    }

    public static HashMap<String, String> getBoughtCache() {
        synchronized (settingsLock) {
            // Created lazily, so this never returns null.
            if (settingsCache == null) {
                settingsCache = new HashMap<>();
            }
            return settingsCache;
        }
    }

    public static boolean isBought(String chapterId) {
        // A null or empty id always counts as not bought.
        if (StringUtils.isNotEmpty(chapterId) && getBoughtCache() != null && getBoughtCache().containsKey(chapterId)) {
            return true;
        }
        return false;
    }

    public static void markBought(String chapterId) {
        // Only the key matters, so the value is left empty.
        getBoughtCache().put(chapterId, "");
    }

    public static void clearBoughtCache() {
        // The shared map is emptied before the reference is dropped, so anyone still holding the
        // old map also sees no bought chapters. The next getBoughtCache call creates a fresh map.
        if (getBoughtCache() != null) {
            getBoughtCache().clear();
        }
        settingsCache = null;
    }

    public void setBuyState(BuyState bookOnShelf) {
        this.buyState = bookOnShelf;
        // The add-to-shelf button shows only for states other than unknow and exists.
        if (bookOnShelf == BuyState.unknow || bookOnShelf == BuyState.exists) {
            addToShelfView.setVisibility(View.GONE);
        } else {
            addToShelfView.setVisibility(View.VISIBLE);
        }
    }

    private void resetBuyState() {
        buyState = BuyState.unknow;
    }

    private void refreshBuyState(Book2 book) {
        // Imported books count as already on the shelf without a database check.
        if (book != null && book.isImportedBook()) {
            // These early returns set the field only. The shelf button's visibility changes only
            // through setBuyState in the database callback.
            buyState = BuyState.exists;
            return;
        }
        if (book.getBookType() != Book2.BookType.ONLINE) {
            buyState = BuyState.unknow;
            return;
        }
        BookCheckExistsFromDBTask dbTask = new BookCheckExistsFromDBTask(this, book) {

            @Override
            protected void onSuccess(Boolean flag) throws Exception {
                super.onSuccess(flag);
                BookReadingActivityNew.this.setBuyState(flag ? BuyState.exists : BuyState.unexists);
                BookReadingActivityNew.this.applyChapterIds(this.getChapterIdList());
                BookReadingActivityNew.this.refreshReaderState();
            }
        };
        dbTask.execute();
    }

    private void sendBuyMessages() {
        if (chapterList2 == null || chapterList2.size() == 0) {
            return;
        }
        UserInfo userInfo = UserManager.getUserInfo();
        // With no logged-in user, tasks are created with an empty user id.
        String userId = userInfo != null ? userInfo.getUserID() : "";
        Book2 curbook = getCurBook();
        for (OnlineChapterInfo chapterInfo :
                chapterList2) {
            ChapterDownloadTask.createTask(BaseApplication.getDefaultMessageSender(), null,
                    chapterInfo, userId, curbook);
        }
    }

    @Override
    protected void buyChapters(String startId, int balance, int endIndex) {
        Book2 book = getCurBook();
        if (book == null) {
            return;
        }
        if (chapterList == null || chapterList.size() == 0) {
            ToastUtil.show(this, "章节列表为空");
            return;
        }
        List<OnlineChapterInfo> list = new ArrayList<>();
        // Only entries that carry online chapter info are sent for purchase.
        if (chapterList != null && chapterList.size() > 0) {
            for (final com.pelvivik.core.ChapterInfo thisInfo : chapterList) {
                if (thisInfo.getOnLineChapterInfo() != null) {
                    list.add(thisInfo.getOnLineChapterInfo());
                }
            }
        }
        BatchDownloadAllTask task = new BatchDownloadAllTask(this, book, list, balance) {
            @Override
            protected void onPreExecute() throws Exception {
                // Disabled for the whole task and enabled again in onFinally, so a failed purchase
                // cannot leave the buy icon disabled.
                buyIcon.setEnabled(false);
            }

            @Override
            public Boolean downloadChapters(Account account) throws Exception {
                //批量购买判断是否已经购买
                List<String> boughtList = TaskStatus.getBuyedList(getBookId());
                if (boughtList == null || boughtList.size() == 0) {
                    BookService bookService = new BookService();
                    try {
                        boughtList = bookService.fetchBuyedList(getBookId(), account.name, 0);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    if (boughtList != null && boughtList.size() > 0) {
                        // The fetched list is saved only when non-empty, so an empty server answer
                        // is requested again next time.
                        TaskStatus.addAndSaveBuyedList(boughtList, getBookId());
                    }
                }
                if (boughtList != null && boughtList.size() > 0) {
                    // If any chapter of the book is already bought, the batch is charged as 0
                    // gold. That 0 is also what the purchase event reports below.
                    this.setPayGoldNumber(0);
                }
                return super.downloadChapters(account);
            }

            @Override
            protected void onSuccess(Boolean result) throws Exception {
                super.onSuccess(result);
                UserInfo userInfo = UserManager.getUserInfo();
                String userId = userInfo != null ? userInfo.getUserID() : "";
                for (OnlineChapterInfo chapterInfo : this.getChapterList()) {
                    ChapterDownloadTask.createTask(BaseApplication.getDefaultMessageSender(), null,
                            chapterInfo, userId, this.getThisBook());
                }

                Map<String, String> map = BfdParams.getBfdDefaultParamMap();
                map.put("pay_gold_num", "" + this.getPayGoldNumber());
                map.put("book_id", this.getBookId());
                if (book != null) {
                    map.put("book_title", book.getBookTitle());
                }
                BfdUtil.onEvent(SupperApplication.getAppContext(), "书籍购买", "BFD_BOOK_BUY_INFO", new HashMap<String, Object>(map));

                BookReadingActivityNew.this.setBgLoadingViewVisible(false, "buy");
                ReadRecord readerRecord = null;
                // The do/while(false) serves as a breakable block. processBuyBook runs only when
                // endIndex is -1 or the book must be bought as a whole.
                do {
                    if (endIndex != -1 && (book == null || !book.isNeedBuyAll())) {
                        break;
                    }
                    try {
                        // The current reader record is preferred, with the helper's record as
                        // fallback. Errors are printed and the record may remain null.
                        if ((readerRecord = BookReadingActivityNew.this.readerView
                                .getCurrentReaderRecord()) == null && BookReadingActivityNew.this.readerView
                                .getHelper() != null) {
                            readerRecord = BookReadingActivityNew.this.readerView.getHelper()
                                    .getReaderRecord();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    startBookOpenInitTask(readerRecord, false, "BatchDownloadTask.onSuccess()");
                } while (false);
                ToastUtil.show(SupperApplication.getAppContext(), "购买成功[02]");
                setBgLoadingViewVisible(false, "BatchDownloadAllTask()");
                BookReadingActivityNew.this.refreshReaderState();
                BookReadingActivityNew.this.updateProgress(readerView.getCurPageInfo(), "");
                BookReadingActivityNew.this.updateBuyIcon();
                BookReadingActivityNew.this.refreshUserData(userId);
                // Runs a second whole-book purchase pass only while no buy request is already
                // flagged.
                if (book.isNeedBuyAll() && !destroyedFlag.get()) {
                    startBookOpenInitTask(null, false, "processBuyBookForOnLine(100)");
                }

            }

            @Override
            protected void onException(Exception ex) throws RuntimeException {
                // A GeneralException leads to the login prompt instead of an error message.
                if (ex instanceof GeneralException) {
                    promptLogin();
                } else if (com.app.model.AppContast.isShowErrMsg()) {
                    SupperActivity.showConfirmDialog(BookReadingActivityNew.this, "错误提示", ExceptionUtils.getStackTrace(ex), "关闭", null, null);
                } else {
                    super.onException(ex);

                }
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                buyIcon.setEnabled(true);
            }
        };
        task.setStartChapterId(startId);
        task.execute();
    }

    private boolean isChapterCached(OnlineChapterInfo chapter) {
        File chapterFile = new File(PathUtil.getChapterFilePath(getCurBook().getBookID(), chapter.getId()));
        // A chapter counts as cached only if it is a regular file larger than 10 bytes. Smaller
        // files are treated as not downloaded.
        return chapterFile.exists() && (chapterFile.isFile() && chapterFile.length() > 10);
    }

    protected void processBuyBookForOld2(int payType) {
        Book2 curBook = this.getCurBook();
        if (curBook == null) {
            return;
        }

        new BuyBookTask(this, curBook, payType) {
            @Override
            protected void onSuccess(Boolean result) throws Exception {
                // A false result only shows a failure toast. Bought state and the reader are not
                // touched.
                if (!result) {
                    ToastUtil.show(this.getContext(), "购买失败");
                    return;
                }
                String userId = this.getUser().getUserID();
                BookDetailsActivity.notifyBookBought(BookReadingActivityNew.this.getApplicationContext(), userId,
                        this.getPayGoldNum(), this.getCurrentBook().getBookScore(), this.getBookId());

                ReadRecord readerRecord = null;
                if (readerView != null) {
                    readerRecord = readerView.getCurrentReaderRecord();
                }
                // Falls back to the stored record when the view has none or does not exist.
                if (readerRecord == null) {
                    readerRecord = getCurrentReadRecord();
                }
                refreshUserData(userId);
                startBookOpenInitTask(readerRecord, false, "processBuyBookForOld()");
                setBgLoadingViewVisible(false, "procressBuyBookForOld()");
            }

            @Override
            protected void onException(Exception ex) throws RuntimeException {
                // A cancelled account operation ends silently, with no toast and no login prompt.
                if (ex instanceof OperationCanceledException) {
                    return;
                }
                if (ex instanceof GeneralException) {
                    promptLogin();
                } else {
                    super.onException(ex);
                }
            }
        }.execute();
    }

    private Animator rotateAnimator;

    private Animator fadeOutAnimator;

    /**
     * A VIP book with remaining VIP free time hides the buy button whatever the purchase record
     * says. A null result counts as not bought. myRunnable runs from onFinally, so the caller
     * continues whichever branch onSuccess took.
     */
    private void checkBought(String id, final MyRunnable myRunnable) {
        new BookExtraInfoBuyRecordLoadTask(this, id) {

            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                Book2 mBook = BookReadingActivityNew.this.getCurrentBook();
                if (mBook != null && mBook.isVip()) {
                    VipInfo mVipInfo = UserManager.getVipInfo();
                    if (mVipInfo != null && mVipInfo.getVipFreeTime() > 0L) {
                        BookReadingActivityNew.this.setBuyButtonVisible(false, "checkIsBuyedForOld()");
                        return;
                    }
                }

                if (aBoolean == null || !aBoolean) {
                    BookReadingActivityNew.this.setBuyButtonVisible(true, "checkIsBuyedForOld()");
                    return;
                }

                BookReadingActivityNew.this.setBuyButtonVisible(false, "checkIsBuyedForOld()");
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                myRunnable.run();
            }
        }.execute();
    }

    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition takes effect only when called right after finish(), so it must
        // stay after super.finish(). The fade is used only when config A4 is 1.
        if (UserManager.getAppConfig().getA4() == 1) {
            overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
    }

    protected SF getCurrentSF() {
        // Without a current book, the source info falls back to the base activity's.
        Book2 book = getCurrentBook();
        if (book != null) {
            return book.getBookSF();
        }
        return getSfByIntent();
    }

    private void showProgress(String text) {
        super.showProgressDialog(text);
    }

    private void hideProgress() {
        super.closeProgressDialog();
    }

    /**
     * 从当前章节起批量购买指定数量的收费章节,免费或已购的章节加入下载
     *
     * @return 处理的章节数
     */
    protected int buyChapters(int count) {
        Book2 book = getCurrentBook();
        // Every early exit returns 0, so callers can treat 0 as nothing done.
        BaseReaderHelper helper = readerView.getHelper();
        int chapterSize = helper.getChapterCount();
        if (chapterSize == 0) {
            ToastUtil.show(this, "helper.getChapterCount() is 0");
            return 0;
        }
        if (count == 0) {
            ToastUtil.show(this, "\u8bf7\u9009\u62e9\u7ae0\u8282");
            return 0;
        }
        if (!NetworkUtil.isAvailable(this)) {
            showNetWorkDialog("\u63d0\u793a", "\u7f51\u7edc\u5df2\u65ad\u5f00,\u8bf7\u8bbe\u7f6e\u7f51\u7edc");
            return 0;
        }
                List<OnlineChapterInfo> toBuy = new ArrayList<>();
        List<OnlineChapterInfo> toDownload = new ArrayList<>();
        int index;
        // If the current page or chapter can't be read, the scan starts from the first chapter.
        try {
            index = readerView.getCurPageInfo().getOnlineChapter().getChapterIndex();
        } catch (Exception e) {
            e.printStackTrace();
            index = 0;
        }
        int totalCoin = 0;
        for (; index < chapterSize; index++) {
            OnlineChapterInfo chapter = helper.getChapters().get(index).getOnLineChapterInfo();
            if (chapter.getCoin() <= 0) {
                toDownload.add(chapter);
            } else if (isBought(chapter.getId())) {
                toDownload.add(chapter);
            } else {
                toBuy.add(chapter);
                totalCoin += chapter.getCoin();
                if (toBuy.size() >= count) {
                    break;
                }
            }
        }
        if (getBook().getBookScore() == 0.0F) {
            if (toDownload.size() > 0) {
                UserInfo user = UserManager.getUserInfo();
                String userId = user != null ? user.getUserID() : "";
                for (OnlineChapterInfo chapter : toDownload) {
                    ChapterDownloadTask.createTask(this, null, chapter, userId, getBook());
                }
                ToastUtil.show(this, "\u5df2\u52a0\u5165\u5230\u4e0b\u8f7d\u5217\u8868!");
                refreshOnlineChapters(0L);
            }
            return toDownload.size();
        }
        int size = toBuy.size();
        int cost = getPayInfo(toBuy, totalCoin, getBook()).getPayNum();
        if (size > 0) {
            UserInfo user = UserManager.getUserInfo();
            int gold;
            int coupon;
            if (user != null) {
                gold = (int) user.getAndroidGoldNum();
                coupon = user.getCoupon();
            } else {
                coupon = 0;
                gold = 0;
            }
            VipInfo vipInfo = UserManager.getVipInfo();
            // The balance check is skipped only when the book is VIP and the user still has VIP
            // free time. Otherwise gold plus coupon must cover cost, or the selection is saved as
            // a pending purchase and 0 is returned.
            if (!(getBook().isVip() && vipInfo != null && vipInfo.getVipFreeTime() > 0L) && gold + coupon < cost) {
                showRechargeDialog(cost, 2);
                savePendingPurchase(toBuy, totalCoin, getBook());
                return 0;
            }
            if (!NetworkUtil.isAvailable(this)) {
                showNetWorkDialog("\u63d0\u793a", "\u7f51\u7edc\u5df2\u65ad\u5f00,\u8bf7\u8bbe\u7f6e\u7f51\u7edc");
                return 0;
            }
            new BatchBuyChapterTask(this, book, toBuy, cost) {

                @Override
                protected void onPreExecute() throws Exception {
                    super.onPreExecute();
                    BookReadingActivityNew.this.showProgress("\u5904\u7406\u4e2d...");
                }

                @Override
                protected void onSuccess(Boolean suc) throws Exception {
                    super.onSuccess(suc);
                    // On a failed purchase nothing is marked, queued or refreshed. The progress
                    // dialog is still closed in onFinally.
                    if (!suc) {
                        return;
                    }
                    BookReadingActivityNew.this.markChaptersBought(getTargetBook(), getChapters());
                    StatUploadHelper.addToDB(BookReadingActivityNew.this.buildStatEvent(ActionType.purchase, null, "\u91d1\u5e01\u6d88\u8017")
                            .addParamForAction("chapter_num", Integer.valueOf(getChapterNum()))
                            .addParamForAction("gold", Integer.valueOf(getGold())));
                    String userId = "";
                    Analytics.onEvent("Read_Batch_Purchase", "" + getGold());
                    UserInfo user = UserManager.getUserInfo();
                    if (user != null) {
                        userId = user.getUserID();
                    }
                    for (OnlineChapterInfo chapter : getChapters()) {
                        ChapterDownloadTask.createTask(BaseApplication.getDefaultMessageSender(), null, chapter, userId, getTargetBook());
                    }
                    String message = isDownload() ? "\u4e0b\u8f7d\u6210\u529f" : "\u8d2d\u4e70\u6210\u529f[03]";
                    ToastUtil.show(SupperApplication.getInstance(), message);
                    BookReadingActivityNew.this.refreshBuyState(getCurBook());
                    
                    BookReadingActivityNew.this.refreshOnlineChapters(0L);
                    BookReadingActivityNew.this.loadCurrentPage(false);
                    BookReadingActivityNew.this.refreshUserData(userId);
                }

                @Override
                protected void onException(Exception e) throws RuntimeException {
                    // This exception gets its own handler; every other failure goes to the default
                    // handling.
                    if (e instanceof NotCanAutoDownloadException) {
                        BookReadingActivityNew.this.showRechargeDialog(new String[0]);
                    } else {
                        super.onException(e);
                    }
                }

                @Override
                protected void onFinally() throws RuntimeException {
                    super.onFinally();
                    BookReadingActivityNew.this.hideProgress();
                }
            }.execute();
        } else {
            ToastUtil.show(this, "\u65e0\u9700\u8d2d\u4e70\u6216\u5df2\u7ecf\u8d2d\u4e70");
        }
        // Returns the number of chapters sent to be bought, or 0 when none were selected. It is
        // not the number bought, because the purchase finishes asynchronously.
        return size;
    }

    protected void tryFinish() {
        // Closing is refused while tasks are pending, while a popup was just dismissed by this
        // call, or while the overlay is shown. After destruction this does nothing.
        if (!destroyedFlag.get()) {
            if (getPendingChapters().size() > 0) {
                return;
            }
            if (dismissPopups()) {
                return;
            }
            if (isPopupShown()) {
                return;
            }
            finish();
        }
    }

    public int getCurrentPageIndex() {
        SimpleReaderView readerView = this.readerView;
        int index = 0;
        // Returns 0 when there is no reader view or helper, or when the current page can't be
        // read.
        if (readerView != null && this.readerView.getHelper() != null) {
            BaseReaderHelper helper = this.readerView.getHelper();
            try {
                index = helper.getReaderRecord().getChapterIndex();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return index;
    }

    public OnlineChapterInfo getChapterItem(int index) {
        // Reads the shared static chapter list. A negative index, an index past the end, or a list
        // not yet set gives null.
        if (index >= 0) {
            List<ChapterInfo> chapterList = BookReadingActivityNew.chapterList;
            if (chapterList != null) {
                if (index >= chapterList.size()) {
                    return null;
                }
                return BookReadingActivityNew.chapterList.get(index).getOnLineChapterInfo();
            }
        }
        return null;
    }

    @Override
    public Book2 getBook() {
        return getCurrentBook();
    }

    public int getChapterCount() {
        return readerView.getHelper().getChapterCount();
    }

    private void loadVipInfo() {
        new LoadVipTask(this) {

            @Override
            protected void onSuccess(Void aVoid) throws Exception {
                super.onSuccess(aVoid);
                BookReadingActivityNew.this.hideVipAdverts();
            }
        }.execute();
    }

    /**
     * 全场免费或限时免费时始终隐藏购买按钮
     */
    private void setBuyButtonVisible(boolean visible, String from) {
        Book2 book = getCurrentBook();
        // The visible argument is honoured only when there is no global free and the current book
        // has no free. Otherwise the button is always hidden.
        boolean hasGlobalFree = UserInfo.hasGlobalFree();
        if (!hasGlobalFree && (book == null || !book.hasFree())) {
            LogUtil.e(tag, "setBuyButtonVisible(" + visible + "),from=" + from);
            buyIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
            return;
        }
        buyIcon.setVisibility(View.GONE);
        LogUtil.e(tag,
                "setBuyButtonVisible(" + visible + "), by\u5168\u573a\u514d\u8d39or\u9650\u65f6\u514d\u8d39,from=" + from);
    }

    private void startRotateIcon() {
        // The animator is created once and reused. It rotates the more icon from 0 to 90 degrees
        // in 200 ms, and reverseRotateIcon undoes it.
        if (rotateAnimator == null) {
            rotateAnimator = ObjectAnimator.ofFloat(moreIconView, "rotation", 0.0F, 90.0F);
            rotateAnimator.setDuration(200L);
        }
        rotateAnimator.start();
    }

    private void reverseRotateIcon() {
        // Reused like rotateAnimator, this turns the icon back from 90 to 0 degrees in 200 ms.
        if (fadeOutAnimator == null) {
            fadeOutAnimator = ObjectAnimator.ofFloat(moreIconView, "rotation", 90.0F, 0.0F);
            fadeOutAnimator.setDuration(200L);
        }
        fadeOutAnimator.start();
    }

    @InjectView(com.yq.R.id.layout_reader_bottom_vip_advert_first)
    ImageView vipAdvertFirstImageView;

    @InjectView(com.yq.R.id.act_book_reading_progress_loading)
    View progressLoadingView;

    @InjectView(com.yq.R.id.act_book_reading_progress_layout_child_pro)
    ProgressBar childProgressBar;

    @InjectView(com.yq.R.id.act_read_sel_start_iv)
    ImageView selectionStartIcon;

    @InjectView(com.yq.R.id.act_read_sel_end_iv)
    ImageView selectionEndIcon;

    @InjectView(com.yq.R.id.act_read_sel_canvas_sv)
    SelectionView selectionView;

    @InjectView(com.yq.R.id.layout_reader_bottom_add_to_book_shelf)
    View addToBookShelfView;

    @InjectView(com.yq.R.id.layout_reader_style_root)
    ViewGroup styleRootLayout;

    @InjectView(com.yq.R.id.layout_reader_style_font_size_reduce)
    TextView fontSizeReduceText;

    /**
     * 加载评论数
     */
    private void loadChapterComments2(final boolean showOnUI) {
        if (getCurBook().getBookType() != Book2.BookType.ONLINE) {
            //本地
            commentsCountView.setVisibility(View.GONE);
            return;
        }
        if (readerView == null)
            return;
        PageInfo pageInfo = readerView.getCurPageInfo();
        // Pages with fewer than two showables, or whose second showable has ct 2, get no comment
        // count and leave the view as it is.
        if (pageInfo != null) {
            if (pageInfo.getContentList().size() < 2) {
                return;
            }
            ReaderShowable pageSub1 = pageInfo.getContentList().get(1);
            if (pageSub1.getCt() == 2) {
                return;
            }
        }
        ReadRecord record = readerView.getCurrentReaderRecord();
        if (record == null) {
            commentsCountView.setVisibility(View.GONE);
            return;
        }
        final int chapterIdx = record.getChapterIndex();
        BaseReaderHelper helper = readerView.getHelper();
        if (helper == null)
            return;
        final String url = helper.getChapterId(chapterIdx);
        if (StringUtils.isEmpty(url))
            return;
        if (AppContast.isDebugModel()) {
            Logger.e(tag, "loadChapterComments(),curTitle=" + helper.getChapterTitleByIndex(chapterIdx));
        }
        int commentsCount = LoadChapterCommentsCount.getCommentsCount(url);
        if (commentsCount < 0) {
            // 没有缓存,从网络加载
            if (!autoBuyEnabled) {
                // A failed load still records its url in onFinally, so the same url is not retried
                // on later cache misses.
                if (!url.equals(currentUrl)) {
                    // 新URL,加载
                    autoBuyEnabled = true;
                    List<String> listUrl = new ArrayList<String>();
                    listUrl.add(url);
                    new LoadChapterCommentsCount(this, listUrl, url) {
                        @Override
                        protected void onSuccess(String param) throws Exception {
                            super.onSuccess(param);
                            if (!StringUtils.isEmpty(param)) {
                                try {
                                    int count = Integer.parseInt(param);
                                    // Reads the helper again here instead of using the one
                                    // captured above, because the reader may have changed it while
                                    // the request ran.
                                    readerView.getHelper().updateChapterCommentsCount(chapterIdx, count, awardUserTotal);
                                    // 99 shows "99", 100 or more shows "99+", and 0 is replaced by
                                    // a prompt text below.
                                    String countStr = count >= 100 ? "99+" : (count + "");
                                    if (count == 0) {
                                        countStr = "抢沙发";
                                    }
                                    commentsCountView.setText(countStr);
                                    commentsCountView.setVisibility(View.VISIBLE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        }

                        @Override
                        protected void onException(Exception e) throws RuntimeException {
                            // 忽略加载失败
                        }

                        @Override
                        protected void onFinally() throws RuntimeException {
                            super.onFinally();
                            // Runs after success and failure alike, so the in-flight flag is
                            // always released.
                            autoBuyEnabled = false;
                            currentUrl = this.getId();
                        }
                    }.execute();
                }
            }
        } else {
            // 有数据,直接显示
            try {
                // Same formatting as the network path: 42 shows "42", 150 shows "99+".
                helper.updateChapterCommentsCount(chapterIdx, commentsCount, awardUserTotal);
                String countStr = commentsCount >= 100 ? "99+" : (commentsCount + "");
                if (commentsCount == 0) {
                    countStr = "抢沙发";
                }
                commentsCountView.setText(countStr);
                if (showOnUI)
                    commentsCountView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.e(BookReadingActivityNew.class.getSimpleName(), "ERROR", e);
                if (AppContast.isDebugModel()) {
                    postRunOnUi(new UITask(BookReadingActivityNew.this, ExceptionUtils.getStackTrace(e)) {

                        @Override
                        public void run() {
                            SupperActivity.showConfirmDialog(BookReadingActivityNew.this, "err", this.getData().toString(),
                                    "ok", null, null);
                        }
                    });

                }
            }
        }
    }

    @Override
    public void updateBuyInfo(Book2 book){
        // Buy info is loaded before the base class updates its own state.
        loadBuyInfo(book);
        super.updateBuyInfo(book);
    }

    @Override
    protected void refreshMenu() {
        super.refreshMenu();
        if(getCurBook()!=null){
            try {
                // The whole-book dialog takes precedence; the buy layout is refreshed only when
                // that dialog is not showing.
                if(getCurBook().isNeedBuyAll()&&buyDialogView.getVisibility()==View.VISIBLE){
                    updateBuyInfoImpl(getCurBook());
                }
                else if(buyDialogView.getVisibility()==View.VISIBLE){
                    refreshBuyState(getCurBook());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void onAddToBookShelf() {
        Book2 book = getCurBook();
        if (book != null) {
            // Marks the shelf entry changed before the state switches to exists, so the shelf
            // reloads this book.
            BookShelfFragment.selectBook(book.getBookID());
        }
        updateBookShelfState(BookShelfState.exists);
    }

    protected void onRecConfigLoaded(RecConfig config, Bundle bundle) {
        if (config == null) {
            return;
        }
        RecDiscount discount = config.getDiscount();
        discountRef.set(discount);
    }

    /**
     * 显示全场免费、限时免费或限时优惠的提示
     */
    private void showFreeTipsToast() {
        Book2 book = getCurBook();
        if (UserInfo.hasGlobalFree() && UserInfo.need_tips_for_global_free()) {
            View view = LayoutInflater.from(this).inflate(com.yq.R.layout.toast_book_reading, null);
            ((TextView) view.findViewById(com.yq.R.id.toast_book_reading_tv))
                    .setText("全场免费\n" + UserInfo.getFreeTimeOnGlobalFree());
            Toast toast = new Toast(this);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setView(view);
            toast.show();
            return;
        }
        if (book != null && LimitFreeTask.isLimitFree(book.getBookID())) {
            long endTime = LimitFreeTask.getLimitFreeEndTime(book.getBookID());
            View view = LayoutInflater.from(this).inflate(com.yq.R.layout.toast_book_reading, null);
            ((TextView) view.findViewById(com.yq.R.id.toast_book_reading_tv))
                    .setText("限时免费\n" + formatRemainingTime(endTime));
            Toast toast = new Toast(this);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setView(view);
            toast.show();
            return;
        }
        if (book != null) {
            if (!GetBookShelfBannerTask.containsBookId(book.getBookID())) {
                return;
            }
            View view = LayoutInflater.from(this).inflate(com.yq.R.layout.toast_book_reading, null);
            TextView tipsView = (TextView) view.findViewById(com.yq.R.id.toast_book_reading_tv);
            String discountType = GetBookShelfBannerTask.getCouponTag(book.getBookID());
            // An empty discount type shows an expired notice instead of a remaining time.
            tipsView.setText(StringUtils.isEmpty(discountType) ? "已过期"
                    : (discountType.equals("限免") ? "限时免费" : "限时优惠") + "\n"
                    + book.getFreeTimeOnCoupon());
            Toast toast = new Toast(this);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setView(view);
            toast.show();
        }
    }

    /**
     * 距离结束时间的剩余天、时、分
     */
    private static String formatRemainingTime(long endTime) {
        long abs = Math.abs(endTime - SettingService.currentTimeMillis());
        long dayMillis = 86400000;
        long days = abs / dayMillis;
        long rest = abs % dayMillis;
        long hourMillis = 3600000;
        long hours = rest / hourMillis;
        long minutes = rest % hourMillis / 60000;
        // Locale.CHINA keeps the digits in ASCII whatever the device locale.
        return String.format(Locale.CHINA, "还剩%d天%d时%d分", days, hours, minutes);
    }

    private void updateBuyIcon(){
        Book2 book=getCurBook();
        if(book!=null&&buyIcon!=null){
            try {
                VipInfo vipInfo=UserManager.getVipInfo();
                // A score of zero or below counts as free and gets the download icon.
                if(book.getBookScore()<=0){
                    //免费
                    buyIcon.setImageResource(com.yq.R.drawable.ic_book_read_download);
                }
                else {
                    // A VIP book with vip free time left gets the download icon; every other
                    // priced case gets the buy icon.
                    if (book.isVip() && vipInfo != null && vipInfo.getVipFreeTime() > 0) {
                        //会员
                        if (book.isNeedBuyAll()) {
                            //VIP且会员有效期  -->下载
                            buyIcon.setImageResource(com.yq.R.drawable.ic_book_read_download);
                            // The loading view is hidden only for the VIP whole-book case.
                            setBgLoadingViewVisible(false, "updateBuyIcon-001");
                        } else {
                            //免费章节
                            buyIcon.setImageResource(com.yq.R.drawable.ic_book_read_download);
                        }
                    } else {
                        //非VIP或未开通
                        if (book.isNeedBuyAll()==true) {
                            //非VIP + 收费  --> 购买
                            buyIcon.setImageResource(com.yq.R.drawable.ic_book_read_buy);
                        }
                        else {
                            //非VIP + 免费  --> 购买
                            buyIcon.setImageResource(com.yq.R.drawable.ic_book_read_buy);

                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    protected int executeEvent2(String buyId) {
        // Dialog-closing errors are swallowed so the gold sync and purchase still run.
        try {
            closeDialogLayoutAnim();
            closePopupWindow();
            dismissPopups();
        } catch (Exception e) {
            e.printStackTrace();
        }
        UserInfo user= UserManager.getUserInfo();
        // Without a logged-in user, no sync and no purchase starts, yet 1 is still returned.
        if(user!=null){
            new SyncUserGoldNumTask(BookReadingActivityNew.this, user.getUserID(), tag) {
                @Override
                protected void onPreExecute() throws Exception {
                    super.onPreExecute();
                    // Shown here and hidden in onFinally under the same tag, so the two calls stay
                    // paired.
                    setBgLoadingViewVisible(true,"executeEvent->SyncUserGoldNumTask");
                }
                @Override
                protected void onFinally() throws RuntimeException {
                    super.onFinally();
                    setBgLoadingViewVisible(false,"executeEvent->SyncUserGoldNumTask");
                    Book2 book = BookReadingActivityNew.this.getCurBook();
                    if(buyAction==BuyAction.zenben_buy){
                        BookReadingActivityNew.this.startZenBenBuy(book, readerView.getCurrentReaderRecord());
                    }
                    else if(buyAction==BuyAction.batch_buy) {
                        buyChapters(getPendingChapters().size());
                    }

                }
            }.setDelay().execute();
        }
        return 1;
    }

    /**
     * 显示广告
     */
    protected boolean isAdEnabled() {
        // Always false, so ads are off in this activity.
        return false;
    }

    /**
     * 内部广告时长初始化
     */
    private void initBannerChangeTime2(){

        try {
            int a25= UserManager.getServerConfig().getA25();
            Logger.e("BookReadingActivityNew","initBannerChangeTime(),a25="+a25);
            adTimeoutMillis = Math.max(a25,15)*1000;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏软键盘
     */
    private static void hideSoftInput(Activity activity) {
        try {
            View currentFocus = activity.getCurrentFocus();
            // With no focused view there is no window token to hide the keyboard from.
            if (currentFocus == null) {
                return;
            }
            InputMethodManager inputMethodManager =
                    (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager == null) {
                return;
            }
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideVipAdverts() {
        vipAdvertImage.setVisibility(View.GONE);
        vipAdvertFirstImageView.setVisibility(View.GONE);
    }

    private static final JoinPoint.StaticPart jpAspectPoint = null;

    private static final JoinPoint.StaticPart jpHandleDeepLink = null;

    private static final JoinPoint.StaticPart jpShowToastAndFinish = null;

    private static final JoinPoint.StaticPart jpShowAdOpenDialog = null;

    private static final JoinPoint.StaticPart jpFillAdTips = null;

    private static final JoinPoint.StaticPart jpFilterValidItems = null;

    private static final JoinPoint.StaticPart jpPickWeightedItem = null;

    private static final JoinPoint.StaticPart jpRandomHit = null;

    private static final JoinPoint.StaticPart jpCanShowRandomAdvert = null;

    private static final JoinPoint.StaticPart jpResolveAdvType = null;

    private static final JoinPoint.StaticPart jpSetBannerLoadStatus = null;

    private static final JoinPoint.StaticPart jpGetBannerLoadStatus = null;

    private static final JoinPoint.StaticPart jpShowOrHideAdvert = null;

    private static final JoinPoint.StaticPart jpCheckNeedShowAdvert = null;

    private static final JoinPoint.StaticPart jpGetReadModeLabel = null;

    private static final JoinPoint.StaticPart jpSetAdTipsVisible = null;

    private static final JoinPoint.StaticPart jpLoadWatchVideoUnlock = null;

    private static final JoinPoint.StaticPart jpExtraPoint = null;

    /**
     * 开通VIP去广告提示弹窗
     *
     * @param activity
     */
    public void showAdOpenDialog(Activity activity, String adv_identity) {
        // Each method starts by handing a join point for itself to TestReader's aspect, before any
        // of its own work runs.
        JoinPoint makeJP = Factory.makeJP(jpShowAdOpenDialog, this, this, activity, adv_identity);
        TestReader.aspectOf().before(makeJP);
        final AlertDialog alertDialog = ShieldDialog.create(activity);
        View iconView = LayoutInflater.from(activity).inflate(R.layout.dialog_gdt_advert_open, null);
        // show() comes before getWindow().setContentView(), because the dialog installs its own
        // layout when first shown; content set afterwards replaces it with iconView.
        alertDialog.setView(activity.getLayoutInflater().inflate(
                R.layout.dialog_gdt_advert_open, null));
        alertDialog.show();
        // The click listeners below are attached to iconView, the view actually placed in the
        // window, not to the one passed to setView().
        alertDialog.getWindow().setContentView(iconView);
        alertDialog.setCanceledOnTouchOutside(false);

        fillAdTips(iconView);

        iconView.findViewById(R.id.dialog_close_imageView).setOnClickListener(new View.OnClickListener() {

            private JoinPoint.StaticPart closeJoinPoint = null;

            {
                Factory factory = new Factory("BookReadingActivityNew.java", MethodHandles.lookup().lookupClass());
                closeJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.yq.activity.BookReadingActivityNew$44", "android.view.View", "v", "", "void"), 4784);
            }

            @Override
            public void onClick(View v) {
                JoinPoint makeJP = Factory.makeJP(closeJoinPoint, this, this, v);
                TestReader.aspectOf().before(makeJP);
                alertDialog.dismiss();
                String chapterId;
                // If the current page or its chapter can't be read, the literal text "null" is
                // logged as chapter_id, so the stat is still recorded.
                try {
                    chapterId = readerView.getCurPageInfo().getChapterId();
                } catch (Exception e) {
                    e.printStackTrace();
                    chapterId = "null";
                }
                // The close event is recorded after the dialog is dismissed; the open button below
                // records first, then dismisses and goes to openVip().
                StatUploadHelper.addToDB(buildStatEvent(ActionType.click, null, "关闭提示弹窗_button").addParamForAction("chapter_id", chapterId));
            }
        });
        iconView.findViewById(R.id.dialog_imageView).setOnClickListener(new View.OnClickListener() {

            private JoinPoint.StaticPart openJoinPoint = null;

            {
                Factory factory = new Factory("BookReadingActivityNew.java", MethodHandles.lookup().lookupClass());
                openJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.yq.activity.BookReadingActivityNew$45", "android.view.View", "v", "", "void"), 4800);
            }

            @Override
            public void onClick(View v) {
                JoinPoint makeJP = Factory.makeJP(openJoinPoint, this, this, v);
                TestReader.aspectOf().before(makeJP);
                String chapterId;
                try {
                    chapterId = readerView.getCurPageInfo().getChapterId();
                } catch (Exception e) {
                    e.printStackTrace();
                    chapterId = "null";
                }
                StatUploadHelper.addToDB(buildStatEvent(ActionType.click, null, "立即开通_button").addParamForAction("chapter_id", chapterId));
                alertDialog.dismiss();
                openVip();
            }
        });

        // One "view" event is recorded per dialog shown, with the same "null" fallback as the
        // buttons.
        String chapterId;
        try {
            chapterId = readerView.getCurPageInfo().getChapterId();
        } catch (Exception e) {
            e.printStackTrace();
            chapterId = "null";
        }

        StatUploadHelper.addToDB(buildStatEvent(ActionType.view, null, "去广告提示弹窗").addParamForAction("chapter_id", chapterId));
    }

    /**
     * 填充广告提示文字内容
     *
     * @param layout
     */
    private void fillAdTips(View layout) {
        JoinPoint makeJP = Factory.makeJP(jpFillAdTips, this, this, layout);
        TestReader.aspectOf().before(makeJP);
        TextView dialog_gdt_advert_tips_1 = (TextView) layout.findViewById(R.id.dialog_gdt_advert_tips_1);
        TextView dialog_gdt_advert_tips_2 = (TextView) layout.findViewById(R.id.dialog_gdt_advert_tips_2);
        TextView dialog_gdt_advert_tips_3 = (TextView) layout.findViewById(R.id.dialog_gdt_advert_tips_3);

        // Span offsets are hard-coded against these texts. Here 7 is the index of 全, so the span
        // covers 全站无广告 (7 to 12). Changing the text means changing the offsets.
        String string1 = "开通VIP，享全站无广告纯净阅读";
        SpannableString spannableString1 = new SpannableString(string1);
        spannableString1.setSpan(new ForegroundColorSpan(Color.parseColor("#EA6C1E")), 7, 7 + "全站无广告".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        dialog_gdt_advert_tips_1.setText(spannableString1);

        String priceStr = "8元/月";
        String string2 = "低至" + priceStr + "，全年平均可省" + "1296" + "元";
        SpannableString spannableString2 = new SpannableString(string2);
        // Starts at 2, after 低至, and covers priceStr, so "8元/月" is chars 2 to 6.
        spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor("#EA6C1E")), 2, 2 + priceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Counted from the end, so it keeps covering "1296元" whatever comes before it.
        spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor("#EA6C1E")), string2.length() - "1296元".length(), string2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        dialog_gdt_advert_tips_2.setText(spannableString2);

        String string3 = "上万本精品图书、网文免费阅读";
        SpannableString spannableString3 = new SpannableString(string3);
        // Index 10 is 免, so 免费阅读 (10 to 14) is colored.
        spannableString3.setSpan(new ForegroundColorSpan(Color.parseColor("#EA6C1E")), 10, 10 + "免费阅读".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        dialog_gdt_advert_tips_3.setText(spannableString3);
    }

    /**
     * 过滤出当前生效的条目，并记录累计权重
     *
     * @param advertList
     * @return 生效的条目
     */
    public static List<OperateAd> filterValidItems(List<OperateAd> advertList) {
        // advertList must not be null; the for-each loop would throw.
        JoinPoint makeJP = Factory.makeJP(jpFilterValidItems, null, null, advertList);
        TestReader.aspectOf().before(makeJP);
        List<OperateAd> validItems = new ArrayList<>();
        int i = 0;
        for (OperateAd e : advertList) {
            long fromTime = DateUtils.getMillonsByDateStr(e.getFire(), "yyyy-MM-dd HH:mm:ss");
            long endTime = DateUtils.getMillonsByDateStr(e.getExpire(), "yyyy-MM-dd HH:mm:ss");
            long curTime = System.currentTimeMillis();

            // An item is kept only while now is between its fire and expire times, both ends
            // included. Times use the format "yyyy-MM-dd HH:mm:ss".
            if (curTime < fromTime || curTime > endTime) continue;

            // Running weight total over kept items only. Weights 2, 3, 5 give tmpTotal 2, 5, 10.
            i += e.getWeight();
            e.setTmpTotal(i);
            validItems.add(e);
        }
        return validItems;
    }

    /**
     * 根据权重获取子条目信息
     *
     * @param advertList
     * @return
     */
    public static OperateAd pickWeightedItem(List<OperateAd> advertList) {
        JoinPoint makeJP = Factory.makeJP(jpPickWeightedItem, null, null, advertList);
        TestReader.aspectOf().before(makeJP);
        // An empty list returns null before any random draw.
        int total = 0;
        int size = advertList.size();
        if (size == 0) {
            return null;
        }
        // Cumulative totals are recomputed from zero here, overwriting any tmpTotal set earlier.
        for (OperateAd item : advertList) {
            total += item.getWeight();
            item.setTmpTotal(total);
        }
        // nextInt needs a positive bound, so the weights must sum to at least 1. pick falls in
        // 1..total.
        int pick = new Random().nextInt(total) + 1;
        OperateAd selectItem = null;

        // Takes the first item whose running total reaches pick. With totals 2, 5, 10 and pick 4,
        // the second item wins, so each item's chance is weight/total.
        for (int i = 0; i < size; i++) {
            OperateAd item = advertList.get(i);
            if (item.getTmpTotal() < pick) {
                continue;
            }
            selectItem = item;
            break;
        }
        if (selectItem != null) {
            // Only the chosen item gets the overall total.
            selectItem.setTmpAllTotal(total);
        }
        return selectItem;
    }

    public static boolean randomHit(int percent) {
        JoinPoint makeJP = Factory.makeJP(jpRandomHit, null, null, Conversions.intObject(percent));
        TestReader.aspectOf().before(makeJP);
        // sel is 0..99, so sel + 1 is 1..100. The result is true with chance percent/100: never
        // for 0 or less, always for 100 or more.
        int sel = new Random().nextInt(100);
        return percent >= sel + 1;
    }

    /**
     * 随机广告是否命中
     *
     * @param advFilteredList
     * @return
     */
    public static boolean canShowRandomAdvert(List<OperateAd> advFilteredList) {
        JoinPoint makeJP = Factory.makeJP(jpCanShowRandomAdvert, null, null, advFilteredList);
        TestReader.aspectOf().before(makeJP);
        // No valid items means no limit, so the random advert is allowed.
        if (advFilteredList == null || advFilteredList.size() <= 0) {
            return true;
        }
        try {
            OperateAd advertItem = pickWeightedItem(advFilteredList);
            if (advertItem != null) {
                // The share not taken by configured weights, never below 0. Weights 30 and 50
                // leave 20, and 120 leaves 0.
                int left = Math.max(0, 100 - advertItem.getTmpAllTotal());
                return left >= GuideActivity.buildRanNum(100);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure in the draw, such as weights that sum to 0, also allows the advert.
        return true;
    }

    private Adv_Type currentAdvType() {
        JoinPoint makeJP = Factory.makeJP(jpResolveAdvType, this, this);
        TestReader.aspectOf().before(makeJP);
        // Without an adRunnable there is no advert type. When a native ad is present, it decides
        // the type through resolveAdvType.
        if (adRunnable == null) {
            return Adv_Type.none;
        }
        if (nativeAd != null) {
            return resolveAdvType(adRunnable, nativeAd);
        }
        return adRunnable.getAdvType();
    }

    private void setBannerLoadStatus(AdvLoadStatus st, String QQ_Sdk_TAG) {
        JoinPoint makeJP = Factory.makeJP(jpSetBannerLoadStatus, this, this, st, QQ_Sdk_TAG);
        TestReader.aspectOf().before(makeJP);
        // st must not be null, since name() is called on it.
        Logger.e("TAG_FOR_BANNER", "setLoadStatus(),st=" + st.name() + ",from=" + QQ_Sdk_TAG);
        bannerLoadStatus = st;
    }

    private AdvLoadStatus advLoadState() {
        JoinPoint makeJP = Factory.makeJP(jpGetBannerLoadStatus, this, this);
        TestReader.aspectOf().before(makeJP);
        // Null until setBannerLoadStatus has been called.
        return bannerLoadStatus;
    }

    /**
     * 根据当前章节是否需要广告，显示或隐藏正文广告
     */
    private void showOrHideAdvert2() {
        JoinPoint makeJP = Factory.makeJP(jpShowOrHideAdvert, this, this);
        TestReader.aspectOf().before(makeJP);
        final boolean needShowAdvert = checkNeedShowAdvert();
        Logger.e("BookReadingActivityNew", "showOrHideAdvert(),needShowAdvert=" + needShowAdvert);

        // The decision is stored before any view changes, so adEnabled holds the latest result.
        adEnabled.set(needShowAdvert);

        int adSwitch = UserManager.isAdEnabled() ? 1 : 0;
        // When a03 is 0 the VIP image stays hidden whether or not adverts are needed.
        if (adSwitch == 0) {
            vipAdvertImage.setVisibility(View.GONE);
        } else {
            vipAdvertImage.setVisibility(needShowAdvert ? View.VISIBLE : View.GONE);
        }
        if (advTipsView != null){
            advTipsView.setText(AdvertOnOffTask.getAdvTips());
        }

        if (needShowAdvert) {
            // A banner that already loaded, or is still loading, is left alone so no second load
            // starts. A null status falls through and loads.
            if (advLoadState() == AdvLoadStatus.SUC) {
                return;
            }
            if (advLoadState() == AdvLoadStatus.LOADING) {
                return;
            }
            showSdkAdvert("showOrHideAdvert()");
            loadTopBannerAdvert();
        } else {
            // When no advert is needed, every banner is closed.
            closeAllBanners("showOrHideAdvert()");
        }
    }

    private boolean checkNeedShowAdvert() {
        JoinPoint makeJP = Factory.makeJP(jpCheckNeedShowAdvert, this, this);
        TestReader.aspectOf().before(makeJP);
        boolean needShowAdvert_v1 = false;
        // With no book, reader view or helper, no advert is shown.
        if (getCurBook() != null && readerView != null && readerView.getHelper() != null) {
            BaseReaderHelper helper = readerView.getHelper();
            int advertPriority = helper.needShowAdvert2(getCurBook(), helper.getChapterInfo(getCurrentPageIndex()));
            // An advertPriority of -1024 or any positive value means show; 0 and other negatives
            // mean hide.
            needShowAdvert_v1 = advertPriority == -1024 || advertPriority > 0;
        }
        return needShowAdvert_v1;
    }

    public static final String getReadModeLabel(int readMode) {
        JoinPoint makeJP = Factory.makeJP(jpGetReadModeLabel, null, null, Conversions.intObject(readMode));
        TestReader.aspectOf().before(makeJP);
        if (readMode == 1)
            return "阅读插屏大图";
        if (readMode == 2)
            return "阅读插屏视频";
        if (readMode == 3)
            return "章节插屏视频";
        if (readMode == 4)
            return "章节插屏大图";
        if (readMode == 100)
            return "阅读插屏大图（竖图）";
        // Unknown modes get the same label as mode 1.
        return "阅读插屏大图";
    }

    private void setAdTipsVisible(boolean visible) {
        JoinPoint makeJP = Factory.makeJP(jpSetAdTipsVisible, this, this, Conversions.booleanObject(visible));
        TestReader.aspectOf().before(makeJP);
        if (advertTmpView != null) {
            advertTmpView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void loadWatchVideoUnlockConfig() {
        JoinPoint makeJP = Factory.makeJP(jpLoadWatchVideoUnlock, this, this);
        TestReader.aspectOf().before(makeJP);
        WatchVideoUnlockChapterInfo unlockChapterInfo = UserManager.getWatchVideoUnlockInfo();
        // The config is fetched only when none is stored or the stored one asks for a reset. Both
        // callbacks only log after the base handling.
        if (unlockChapterInfo == null || unlockChapterInfo.isResetData()){
            new GetAdvVideoChapterCofTask(BookReadingActivityNew.this){
                private JoinPoint.StaticPart onSuccessPoint = null;
                private JoinPoint.StaticPart onExceptionPoint = null;

                {
                    Factory factory = new Factory("BookReadingActivityNew.java", MethodHandles.lookup().lookupClass());
                    onSuccessPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onSuccess", "com.yq.activity.BookReadingActivityNew$46", "java.lang.Void", "aVoid", "java.lang.Exception", "void"), 5111);
                    onExceptionPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onException", "com.yq.activity.BookReadingActivityNew$46", "java.lang.Exception", "e", "java.lang.RuntimeException", "void"), 5117);
                }

                @Override
                protected void onSuccess(Void aVoid) throws Exception {
                    JoinPoint makeJP = Factory.makeJP(onSuccessPoint, this, this, aVoid);
                    TestReader.aspectOf().before(makeJP);
                    super.onSuccess(aVoid);
                    Logger.e(tag,"loadWatchVideoUnlockChapterCof onSuccess");
                }

                @Override
                protected void onException(Exception e) throws RuntimeException {
                    JoinPoint makeJP = Factory.makeJP(onExceptionPoint, this, this, e);
                    TestReader.aspectOf().before(makeJP);
                    super.onException(e);
                    Logger.e(tag,"loadWatchVideoUnlockChapterCof onException : "+e.getMessage());
                }
            }.execute();
        }
    }

    private void handleDeepLink(Uri uri) {
        JoinPoint makeJP = Factory.makeJP(jpHandleDeepLink, this, this, uri);
        TestReader.aspectOf().before(makeJP);
        Logger.e("BookReadingActivityNew", "deep_link_hand(),start");
        HashMap hashMap = new HashMap();
        // A null uri returns without recording any stat.
        if (uri == null) {
            Logger.e("BookReadingActivityNew", "deep_link_hand(),uri is null");
            return;
        }
        String scheme = uri.getScheme();
        if (StringUtils.isEmpty(scheme)) {
            StringBuilder sb = new StringBuilder();
            sb.append("schema is null");
            sb.append("");
            hashMap.put("err_msg", sb.toString());
            StatUploadHelper.addToDB2(buildStatEvent(ActionType.view, hashMap, "deeplink"));
            Logger.e("BookReadingActivityNew", "deep_link_hand(),schema is null");
        } else if ("xsxs".equalsIgnoreCase(scheme)) {
            String path = uri.getPath();
            String lowerCase = StringUtils.toLowerCase(path);
            if (lowerCase.contains("bookreading")) {
                String queryParameter = uri.getQueryParameter("bookId");
                String queryParameter2 = uri.getQueryParameter("chapterIndex");
                String queryParameter3 = uri.getQueryParameter("chn");
                String queryParameter4 = uri.getQueryParameter("type");
                // Without bookId the page can't open, so it records the error, shows a toast and
                // finishes.
                if (StringUtils.isEmpty(queryParameter)) {
                    hashMap.put("err_msg", "bookId is empty");
                    StatUploadHelper.addToDB2(buildStatEvent(ActionType.view, hashMap, "deeplink"));
                    showToastAndFinish("deep_link_hand(),bookId is empty");
                    return;
                }
                int i = 0;
                // A missing or non-numeric chapterIndex becomes 0.
                if (!StringUtils.isEmpty(queryParameter2)) {
                    try {
                        i = Integer.parseInt(queryParameter2);
                    } catch (Exception unused) {
                        i = 0;
                    }
                }
                // bookId3 and chapterIndex3 must be set before checkBookIsValid2, which is called
                // with mode 3.
                chapterIndex3 = i;
                bookId3 = queryParameter;
                checkBookIsValid2(null, 3);
                hashMap.put("book_id", queryParameter);
                // The raw chapterIndex text is recorded, not the parsed number, so it may be null
                // or non-numeric.
                hashMap.put("chapter_index", queryParameter2);
                if (StringUtils.isNotEmpty(queryParameter3)) {
                    hashMap.put("promotion", queryParameter3);
                }
                // type defaults to "deeplink" when the link gives none.
                if (StringUtils.isEmpty(queryParameter4)) {
                    hashMap.put("type", "deeplink");
                } else {
                    hashMap.put("type", queryParameter4);
                }
                StatUploadHelper.addToDB2(buildStatEvent(ActionType.view, hashMap, "deeplink"));
                Analytics.logEvent(this, "Deep_Link_Action_Param", hashMap);
            } else {
                StringBuilder sb2 = new StringBuilder();
                sb2.append("path : ");
                sb2.append(lowerCase);
                sb2.append(" not contains bookreading");
                hashMap.put("err_msg", sb2.toString());
                StatUploadHelper.addToDB2(buildStatEvent(ActionType.view, hashMap, "deeplink"));
                Logger.e("BookReadingActivityNew", "deep_link_hand(),path not contains bookReading");
            }
        } else {
            StringBuilder sb3 = new StringBuilder();
            sb3.append("schema : ");
            sb3.append(scheme);
            sb3.append(" not invalid");
            hashMap.put("err_msg", sb3.toString());
            StatUploadHelper.addToDB2(buildStatEvent(ActionType.view, hashMap, "deeplink"));
            Logger.e("BookReadingActivityNew", "deep_link_hand(),schema not equals " + "xsxs");
        }
    }

    private void showToastAndFinish(String content) {
        JoinPoint makeJP = Factory.makeJP(jpShowToastAndFinish, this, this, content);
        TestReader.aspectOf().before(makeJP);
        // The toast gets the application instance, not this activity, which finishes on the next
        // line.
        ToastUtil.show(SupperApplication.getInstance(), content);
        finish();
    }

    FailModel failModel;

    private void showSdkAdvert(final String fromTag){
        final String tag = "show_sdk_advert_step_1("+fromTag+")";
        Logger.e("TAG_FOR_BANNER", "show_sdk_advert_step_1(),from="+fromTag);
        if (!adEnabled.get()) return;

        // When the current chapter should carry no ads, any banner already on screen is closed,
        // not just left unloaded.
        if (!checkNeedShowAdvert()) {
            closeAllBanners(tag);
            return;
        }

        // 没有存储权限时先申请，授权后再加载
        if (GuideActivity.arePermissionsEmpty() || EasyPermissions.hasPermissions(BookReadingActivityNew.this, GuideActivity.permissions)) {
            loadSelfAdvert(tag);
        } else {
            // Without storage permission nothing is loaded until it is granted; on denial only a
            // toast is shown and the banner stays empty.
            PermissionHelper.getInstance().request(BookReadingActivityNew.this, GuideActivity.permissions, new PermissionCallback() {
                @Override
                public void onGranted() {
                    loadSelfAdvert(tag+"_onGranted()");
                }

                @Override
                public void onDenied(String permission) {
                    ToastUtil.show(SupperApplication.getInstance(), "请允许授权SD卡读取权限");
                }
            });
        }

    }

    private void loadSelfAdvert(final String tag) {


        // While a load is in flight a second call is dropped, so overlapping triggers cannot start
        // two tasks.
        if (loadState == 1) {
            //下载中
            return;
        }

        // After the first load the cached bannerList is reused. onFinally sets state 2 even when
        // the task failed, and nothing here sets it back, so a failed load is not retried.
        if (loadState == 2) {
            //下载完成
            showSelfAdvert(tag + "_AAA");
            return;
        }

        gdtBannerCloseLayout.setOnClickListener(this);
        selfBannerLayout.setOnClickListener(this);
        loadState = 1;

        new LoadAdvertSelfTask(BookReadingActivityNew.this) {
            @Override
            protected void onSuccess(Void aVoid) throws Exception {
                super.onSuccess(aVoid);
                bannerList.clear();
                // The list is replaced, not appended, so repeated successes cannot duplicate
                // entries.
                bannerList.addAll(filterValidItems(getBannerAdvertList()));
                if (bannerList.size() > 0) {
                    final OperateAd oad = bannerList.get(0);
                    changeSelfBannerView(PresentModel.getInstance("self", Adv_Type.self));
                }
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                loadState = 2;
                // Runs on success and failure alike, so the SDK banner can still be tried when the
                // self-run list is empty.
                showSelfAdvert(tag + "_BBB");
            }
        }.execute();
    }

    private void showSelfAdvert(String fromTag) {
        // Acts only while no banner owns the slot. The self-run banner is used only when no SDK
        // load was started and the list is non-empty.
        if (advType == Adv_Type.none) {
            boolean needShowBannerSDK = canShowRandomAdvert(bannerList);
            Logger.e("TAG_FOR_BANNER", "show_sdk_advert_step_3(" + fromTag + "),begin->self.banner.size()=" + bannerList.size() + ",needShowBannerSDK=" + needShowBannerSDK);
            boolean is_show_sdk_banner = false;
            if (needShowBannerSDK) {
                is_show_sdk_banner = canShowSdkBanner();
            }
            if (!is_show_sdk_banner && bannerList.size() > 0) {
                advType = Adv_Type.self;
                presentModel = PresentModel.getInstance("self", Adv_Type.self);
                changeSelfBannerView(presentModel);
            }
            Logger.e("TAG_FOR_BANNER", "show_sdk_advert_step_3(" + fromTag + "),is_show_sdk_banner=" + is_show_sdk_banner);
        }
    }

    /**
     * 是否需要展示SDK广告，需要时开始加载
     */
    private boolean canShowSdkBanner() {
        final String FROM = "show_sdk_advert_step_4";
        if (!adEnabled.get()) {
            Logger.e("TAG_FOR_BANNER", "ab_has_advert.get()=false,will return");
            return false;
        }

        if (!checkNeedShowAdvert()) {
            Logger.e("TAG_FOR_BANNER", FROM + "(),本章不显示广告");
            return false;
        }

        if (!NetworkUtil.isAvailable(BookReadingActivityNew.this)) {
            Logger.e("TAG_FOR_BANNER", FROM + "(),无网络");
            return false;
        }

        AdvPosResult apr = UserManager.getAdvPosResult();
        if (apr == null) {
            Logger.e("TAG_FOR_BANNER", FROM + "(),apr is null");
            return false;
        }

        if (apr.getBanner() == null) {
            Logger.e("TAG_FOR_BANNER", FROM + "(),ap_banner is null");
            return false;
        }
        // Returns true once loading has started, not once an ad has arrived; the caller then skips
        // the self-run banner even if this load fails.
        loadSdkBanner();
        return true;
    }

    private void resetAdvert() {
    }

    /**
     * 加载广点通广告
     */
    private void loadSdkBanner() {
        if(advLoadState() == AdvLoadStatus.LOADING){
            Logger.e("TAG_FOR_BANNER","show_sdk_advert_step_5(),广告加载中~");
            return;
        }
        // The runnable is created once and reused. After a present or dismiss (advState 1) no
        // reload happens here.
        if (adRunnable != null) {
            if (advState == 0) {
                adRunnable.reload();
                setBannerLoadStatus(AdvLoadStatus.LOADING,"show_sdk_advert_step_5()_reload");
            }
            Logger.e("TAG_FOR_BANNER", "show_sdk_advert_step_5(202-before)");
            return;
        }

        setBannerLoadStatus(AdvLoadStatus.LOADING,"show_sdk_advert_step_5()_firstLoad");

        adRunnable = new AdvProxyByReadingBanner(BookReadingActivityNew.this, "阅读底部banner", StatPage.yu_du);
        // The callback is attached before load() so an early result is not missed.
        adRunnable.setCallback(new ADCallback() {
            @Override
            public void onAdPresent(PresentModel pm) {
                Logger.e("TAG_FOR_BANNER", "onADReceiv(204)");
                setBannerLoadStatus(AdvLoadStatus.SUC,"show_sdk_advert_step_5()_onAdPresent()");

                lastPageAdEnabled.set(true);
                advState = 1;
                // The SDK decides the concrete type; any type other than none and self is treated
                // as SDK by isSdkAdvert.
                advType = adRunnable.getAdvType();
                updateBannerVisibility(1,"onAdPresent()");
                presentModel = pm;
                changeBannerView(pm,"onAdPresent()");
            }

            @Override
            public void onAdFailed(FailModel fm) {
                failModel = fm;
                setBannerLoadStatus(AdvLoadStatus.FAIL,"show_sdk_advert_step_5()_onAdFailed()");
                advState = 0;
                String msg = fm.toFullMsg();
                Logger.e("TAG_FOR_BANNER", "onAdFailed(203),msg=" + msg);
                lastPageAdEnabled.set(false);
                updateBannerVisibility(-1,"onAdFailed()");
                scheduleBannerRefresh();
            }

            @Override
            public void onAdClick(ClickModel cm) {
                advState = 1;
                Logger.e("TAG_FOR_BANNER", "onADClicked(207)");
                uploadBannerClick(cm);
            }

            @Override
            public void onAdDismissed(DismissModel dm) {
                // A dismiss sets advState to 1, so the reload goes through reloadBannerAdvert
                // rather than loadSdkBanner.
                advState = 1;
                lastPageAdEnabled.set(false);
                updateBannerVisibility(-1,"onAdDismissed()");
                Logger.e("TAG_FOR_BANNER", "onADClosed(206)");
                scheduleBannerRefresh();
            }
        });
        adRunnable.load();

        Bundle extra = new Bundle();
        extra.putInt("KEY_BANNER_READING_TYPE", 1);
        adRunnable.setExtra(extra);

    }

    private void changeBannerView(PresentModel pm,String fromTag) {
        if (pm == null){
            Logger.e("TAG_FOR_BANNER","gdt_change_banner_view(), pm is null , from="+fromTag);
            return;
        }
        if (isSelfDestoryed() || isFinishing()){
            Logger.e("TAG_FOR_BANNER","gdt_change_banner_view()," +
                    "act not onResume");
            return;
        }
        if (!isScreenOn.get()){
            Logger.e("TAG_FOR_BANNER","gdt_change_banner_view(),IS_SCREEN_ON=false");
            return;
        }
        long now = System.currentTimeMillis();
        // Dropping any pending MSG_BANNER_REFRESH_INTERNET first keeps at most one delayed switch queued.
        removeMessage(MSG_BANNER_REFRESH_INTERNET);
        // 距上次切换不足最小间隔时延后再切换
        if (now - downloadedAt.get() < adTimeoutMillis) {
            Logger.e("TAG_FOR_BANNER", "gdt_change_banner_view(),diff < TIME_FOR_GDT_RELOAD,from=" + fromTag);
            long delay = adTimeoutMillis - (now - downloadedAt.get());
            if (delay < 2000L) {//至少两秒
                delay = 2000L;
            }
            sendEmptyMessageDelayed(MSG_BANNER_REFRESH_INTERNET, delay);
            return;
        }
        // The timestamp is taken before the chapter check, so a call skipped for a no-ad chapter
        // still starts a new interval.
        downloadedAt.set(now);

        if (!checkNeedShowAdvert()) {
            Logger.e("TAG_FOR_BANNER", "gdt_change_banner_view(),showAdv == false,from=" + fromTag);
            return;
        }

        Logger.e("TAG_FOR_BANNER", "gdt_change_banner_view(211),pm.getAdvType()=" + pm.getAdvType() + ",from=" + fromTag);

        hideSoftInput(this);

        try {
            if (adRunnable != null) {
                NativeAdResponse advertEntity = adRunnable.getAdvertEntity("BookReadingActivityNew_gdt_change_banner_view()",null);


                View newAdView = adRunnable.getAdvertEntityView(gdtBannerGroup,advertEntity);

                if (newAdView == null) {
                    Logger.e("TAG_FOR_BANNER", "gdt_change_banner_view(),adView is null,will return");

                    // No view for this entity means nothing can be shown; a fresh refresh is
                    // requested instead of leaving a stale banner.
                    refreshBannerNow();
                    return;
                }
                // The old view is removed first so the group never holds two banners.
                if (adView != null) {
                    gdtBannerGroup.removeView(adView);
                }

                int adHeight = DensityUtil.dip2px(this, 60.f);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, // 宽度设置为全屏
                        adHeight);

                // Index 0 places the ad below the group's other children, such as the close
                // control, which stay on top.
                gdtBannerGroup.addView(newAdView, 0, lp);

                adView = newAdView;

                adRunnable.show(newAdView,advertEntity);
                this.nativeAd = advertEntity;

                updateBannerAdBackground("gdt_change_banner_view()");

                applyPresentModel(pm,1);
                scheduleBannerRefresh();
                Logger.e("TAG_FOR_BANNER", "gdt_change_banner_view(212),广告已展示");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isSdkAdvert() {
        Adv_Type tt = currentAdvType();
        if(tt == null){
            return false;
        }
        return tt != Adv_Type.none && tt != Adv_Type.self;
    }

    private boolean isSelfAdvert() {
        Adv_Type type = currentAdvType();
        if(type == null) return false;
        return type == Adv_Type.self;
    }

    /**
     * 更新底部广告栏的显示状态
     *
     * @param state -1 隐藏
     *              0 按当前设置
     *              1 展示
     */
    private void updateBannerVisibility( int state,String fromTag) {
        // The page check comes first, so even state 1 cannot show the banner on such a page.
        PageInfo info = null;
        if (readerView != null) {
            info = readerView.getCurPageInfo();
        }
        ArrayList<ReaderShowable> rList;
        if (info != null && !info.isAdPage()) {
            rList = info.getContentList();
            int size = rList.size();
            // When the page's last showable has content type 3 the banner is hidden.
            if (rList.get(size - 1).getContentType() == 3) {
                updateBannerLayoutVisible2(View.GONE, "1_"+fromTag);
                return;
            }
        }

        if (!adEnabled.get()) {
            updateBannerLayoutVisible2(View.GONE, "2_"+fromTag);
            return;
        }

        // With no banner owning the slot there is nothing to show, whatever state asks for.
        if(advType == Adv_Type.none){
            updateBannerLayoutVisible2(View.GONE,"3_"+fromTag);
            return;
        }

        // A state other than -1, 0 or 1 leaves visibility unchanged.
        if (state == 0) {
            if (adStatsEnabled.get()) {
                updateBannerLayoutVisible2(View.VISIBLE, "4_"+fromTag);
            } else {
                updateBannerLayoutVisible2(View.GONE, "5_"+fromTag);
            }
        } else if (state == -1) {
            updateBannerLayoutVisible2(View.GONE, "6_"+fromTag);
        }else if(state == 1){
            updateBannerLayoutVisible2(View.VISIBLE, "7_"+fromTag);
        }
    }

	/**
	 * The INTERNET message drives scheduleBannerRefresh and refreshBannerNow. The LOCAL message
	 * drives the 30 s self-banner rotation.
	 */
	private static final int MSG_BANNER_REFRESH_INTERNET = -1206;

	private static final int MSG_BANNER_REFRESH_LOCAL = -1205;

	@InjectView(R.id.act_read_sel_start_iv)
	ImageView selectStartImage;

	@InjectView(R.id.act_read_sel_end_iv)
	ImageView selectEndImage;

	@InjectView(R.id.layout_reader_bottom_menu_dir)
	View bottomMenuDir;

	private static final JoinPoint.StaticPart updateBannerLayoutVisiblePoint = null;

	private static final JoinPoint.StaticPart scheduleBannerRefreshPoint = null;

	private static final JoinPoint.StaticPart refreshBannerNowPoint = null;

	private static final JoinPoint.StaticPart updateBannerAdBackgroundPoint = null;

	private static final JoinPoint.StaticPart getBannerBackgroundColorPoint = null;

	private static final JoinPoint.StaticPart changeSelfBannerViewPoint = null;

	private static final JoinPoint.StaticPart applyPresentModelPoint = null;

	private static final JoinPoint.StaticPart closeAllBannersPoint = null;

	private static final JoinPoint.StaticPart loadAdvertConfigPoint = null;

	private static final JoinPoint.StaticPart reloadBannerOnLoadFailedPoint = null;

	private static final JoinPoint.StaticPart uploadBannerStatsPoint = null;

	private static final JoinPoint.StaticPart uploadBannerClickPoint = null;

	/**
	 * Applies the requested banner visibility to the banner group, the default placeholder and
	 * their parent, given the ad switch and the current advert type.
	 */
	private void  updateBannerLayoutVisible2(int oldVisibility ,String from) {
		JoinPoint pointCallPoint = Factory.makeJP(
				updateBannerLayoutVisiblePoint, this, this,
				Conversions.intObject(oldVisibility), from);
		TestReader.aspectOf().before(pointCallPoint);
		final boolean need_show_adv = checkNeedShowAdvert();
		// Visibility can only be lowered here: a requested VISIBLE becomes GONE when no advert
		// should show, and GONE is never raised to VISIBLE.
		int newVisibility = (oldVisibility == View.VISIBLE && !need_show_adv) ? View.GONE
				: oldVisibility;
		Logger.e("TAG_FOR_BANNER", "updateBannerLayoutVisible(),need_show_adv=" + need_show_adv
				+ ",oldVisibility="
				+ (oldVisibility == View.VISIBLE ? "VISIBLE" : "GONE")
				+ ",newVisibility=" + (newVisibility == View.VISIBLE ? "VISIBLE" : "GONE") + ",from="
				+ from);

		// The decision is logged first, but no view changes unless both banner views are injected.
		if (null == gdtBannerGroup || null == gdtBannerDefaultLayout) {
			return;
		}
		if (adEnabled.get()) {
			// Adv_Type.none hides the group, the placeholder and their parent, whatever visibility
			// was asked for.
			if (advType == Adv_Type.none) {
				gdtBannerGroup.setVisibility(View.GONE);
				gdtBannerDefaultLayout.setVisibility(View.GONE);
				((View) gdtBannerGroup.getParent()).setVisibility(View.GONE);
			} else {
				// The placeholder is hidden while the banner group is visible. It is also hidden
				// when from contains "1_" or "all_close_banner", so a close never brings it back.
				gdtBannerGroup.setVisibility(newVisibility);
				// 广告不可见时显示默认占位布局
				if ((newVisibility == View.VISIBLE)
						|| (from.contains("1_"))
						|| from.contains("all_close_banner")) {
					gdtBannerDefaultLayout.setVisibility(View.GONE);
				} else {
					gdtBannerDefaultLayout.setVisibility(View.VISIBLE);
				}
				// The parent is shown when either child is visible and hidden when both are gone.
				View parent = (View) gdtBannerGroup.getParent();
				if ((gdtBannerGroup.getVisibility() == View.VISIBLE)
						|| (gdtBannerDefaultLayout.getVisibility() == View.VISIBLE)) {
					parent.setVisibility(View.VISIBLE);
				} else {
					parent.setVisibility(View.GONE);
				}
			}
		} else {
			((View) gdtBannerGroup.getParent()).setVisibility(View.GONE);
		}
	}

	private void scheduleBannerRefresh() {
		JoinPoint pointCallPoint = Factory.makeJP(scheduleBannerRefreshPoint,
				this, this);
		TestReader.aspectOf().before(pointCallPoint);
		// The pending refresh is removed first, so at most one refresh message is queued at a
		// time.
		removeMessage(MSG_BANNER_REFRESH_INTERNET);
		this.sendEmptyMessageDelayed(MSG_BANNER_REFRESH_INTERNET,
				adTimeoutMillis);
	}

	private void refreshBannerNow() {
		JoinPoint pointCallPoint = Factory.makeJP(refreshBannerNowPoint, this,
				this);
		TestReader.aspectOf().before(pointCallPoint);
		removeMessage(MSG_BANNER_REFRESH_INTERNET);
		this.sendEmptyMessage(MSG_BANNER_REFRESH_INTERNET);
	}

	/**
	 * 根据当前的背景色给当前的广告；
	 */
	private void updateBannerAdBackground(String from) {
		JoinPoint pointCallPoint = Factory.makeJP(
				updateBannerAdBackgroundPoint, this, this, from);
		TestReader.aspectOf().before(pointCallPoint);
		Logger.e("BookReadingActivityNew", "updateBannerAdViewBgColor(),from="
				+ from);
		int advColor = getBannerBackgroundColor(currentAdvType());
		if (null != adView) {
			adView.setBackgroundColor(advColor);
			try {
				ThemeManager.getInstance().applyTheme(adView);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 底部广告背景色，随夜间模式和阅读主题变化
	 */
	public static int getBannerBackgroundColor(Adv_Type advertType) {
		JoinPoint pointCallPoint = Factory.makeJP(
				getBannerBackgroundColorPoint, null, null, advertType);
		TestReader.aspectOf().before(pointCallPoint);
		// Night mode always uses the dark colour, whatever the theme.
		boolean isDay = !ReaderStyle.isNight();
		if (!isDay) {
			return Color.parseColor("#FF414141");
		}
		ReaderStyle l = readerListener;
		// With no style listener, theme "1" is used. The resolved font-theme id is compared
		// without regard to case.
		String theme = l == null ? "1" : l.getThemeId();
		final String lid = com.pelvivik.core.ThemeManager.getFontThemeById(theme).getId();
		if ("8".equalsIgnoreCase(lid)) {
			return Color.parseColor("#EAE6CA");
		} else if ("53".equalsIgnoreCase(lid)) {
			return Color.parseColor("#EDD9B9");
		} else if ("52".equalsIgnoreCase(lid)) {
			return Color.parseColor("#ABC4AE");
		}
		// Every other theme uses the default light background.
		return Color.parseColor("#F9F3E2");
	}

	/**
	 * 自运营banner，每30秒最多换一次图
	 */
	private void changeSelfBannerView(final PresentModel pm) {
		JoinPoint pointCallPoint = Factory.makeJP(changeSelfBannerViewPoint,
				this, this, pm);
		TestReader.aspectOf().before(pointCallPoint);
		if (pm == null) {
			Logger.e("TAG_FOR_BANNER", "self_change_banner_view(), pm is null , will return");
			return;
		}
		if (isSelfAdvert()) {
			Logger.e("TAG_FOR_BANNER", "---err---self_change_banner_view(),bt=" + pm.getAdvType());
			return;
		}
		// When no ad is picked, nothing changes and no rotation is rescheduled.
		final OperateAd ad = pickWeightedItem(bannerList);
		if (null != ad) {
			Logger.e("TAG_FOR_BANNER", "self_change_banner_view(),oa.img=" + ad.getImg());
			selfBannerLayout.setTag(ad);
			selfBannerLayout.setVisibility(View.VISIBLE);
			// A new listener is attached on each change. It captures this call's pm and ad, so a
			// click reports and opens the ad that is currently shown.
			selfBannerLayout.setOnClickListener(new View.OnClickListener() {

				private JoinPoint.StaticPart clickPoint = null;

				/** Ajc环织入* */
				{
					ajc$preClinit();
				}

				@Override
				public void onClick(final View v) {
					JoinPoint pointCallPoint = Factory.makeJP(clickPoint,
							this, this, v);
					TestReader.aspectOf().before(pointCallPoint);
					try {
						uploadPageClickAd(ClickModel.getInstance(0, -1,
								pm.getAdId(), pm.getAdv_Type()));
						LandUtil.handLand(BookReadingActivityNew.this, 
								ad.getLand());
					} catch (final Exception e) {
						e.printStackTrace();
					}
				}

				private void ajc$preClinit() {
					Factory pocFactory = new Factory(
							"BookReadingActivityNew.java",
							MethodHandles.lookup().lookupClass());
					clickPoint = pocFactory.makeSJP(
							JoinPoint.METHOD_EXECUTION,
							pocFactory.makeMethodSig(
											"1",
											"onClick",
											"com.yq.activity.BookReadingActivityNew$50",
											"android.view.View", "v", "",
											"void"), 5694);
				}
			});
			final long curr_millis = System.currentTimeMillis();
			// At most one local rotation message is pending at a time.
			removeMessage(MSG_BANNER_REFRESH_LOCAL);
			// bookId holds the last loaded banner image URI. When the picked ad has that same
			// image, no reload happens and only the 30 s rotation is rescheduled.
			if (null != bookId && bookId.equalsIgnoreCase(ad.getImg())) {
				this.sendEmptyMessageDelayed(MSG_BANNER_REFRESH_LOCAL,
						30 * 1000);
			} else {
				// Images change at most once per 30 s. Otherwise the next check is set for the
				// time left, but never sooner than 3 s. If the last change was 25 s ago, the delay
				// is 5000 ms; if it was 29 s ago, 1000 ms is raised to 3000 ms.
				if (curr_millis - lastBannerTime.get() >= 30 * 1000) {
					ImageLoaderUtil.loadImage_no_default(ad.getImg(),
							selfBannerImage, new ImageLoadingListener() {

								private JoinPoint.StaticPart startedPoint = null;
								private JoinPoint.StaticPart failedPoint = null;
								private JoinPoint.StaticPart completePoint = null;
								private JoinPoint.StaticPart cancelledPoint = null;

								/** Ajc环织入* */
								{
									ajc$preClinit();
								}

								@Override
								public void onLoadingStarted(String imageUri,
										View view) {
									JoinPoint pointCallPoint = Factory.makeJP(
											startedPoint, this, this,
											imageUri, view);
									TestReader.aspectOf().before(pointCallPoint);
								}

								@Override
								public void onLoadingFailed(String imageUri,
										View view, FailReason failReason) {
									JoinPoint pointCallPoint = Factory.makeJP(
											failedPoint, this, this, new Object[] {imageUri, view, failReason });
									TestReader.aspectOf().before(pointCallPoint);
									// A failed or cancelled load turns adverts off and asks for
									// the banner to be hidden. A completed load turns them back
									// on.
									adEnabled.set(false);
									updateBannerVisibility(-1,
											"onLoadingFailed()");
								}

								@Override
								public void onLoadingComplete(String imageUri,
										View view, Bitmap loadedImage) {
									JoinPoint pointCallPoint = Factory.makeJP(
											completePoint, this, this, new Object[] {imageUri, view, loadedImage });
									TestReader.aspectOf().before(pointCallPoint);
									// A null bitmap leaves the ad state, the shown image and
									// bookId unchanged.
									if (null == loadedImage) {
										return;
									}
									// The query is cut at the first '?' only when the URI contains
									// "?id=", so "a.jpg?id=7" is stored as "a.jpg".
									if (null != imageUri
											&& imageUri.contains("?id=")) {
										int index = imageUri.indexOf("?");
										imageUri = imageUri
												.substring(0, index);
									}
									// adEnabled is set before the visibility update, which reads
									// it. The view report comes only after the image and bookId
									// are in place.
									adEnabled.set(true);
									updateBannerVisibility(1,
											"onLoadingComplete()");
									selfBannerImage
											.setImageBitmap(loadedImage);
									bookId = imageUri;
									applyPresentModel(pm, 2);
									// The previous bitmap is recycled only when it is a different
									// instance. Recycling the bitmap now set on selfBannerImage
									// would break its drawing. coverBitmap always ends up owning
									// the newly shown image.
									if (coverBitmap != null
											&& coverBitmap != loadedImage) {
										coverBitmap.recycle();
										coverBitmap = null;
									}
									coverBitmap = loadedImage;
								}

								@Override
								public void onLoadingCancelled(String imageUri,
										View view) {
									JoinPoint pointCallPoint = Factory.makeJP(
											cancelledPoint, this, this,
											imageUri, view);
									TestReader.aspectOf().before(pointCallPoint);
									adEnabled.set(false);
									updateBannerVisibility(-1,
											"onLoadingCancelled()");
								}

								private void ajc$preClinit() {
									Factory pocFactory = new Factory(
											"BookReadingActivityNew.java",
											MethodHandles.lookup().lookupClass());
									startedPoint = pocFactory.makeSJP(
											JoinPoint.METHOD_EXECUTION,
											pocFactory.makeMethodSig(
															"1",
															"onLoadingStarted",
															"com.yq.activity.BookReadingActivityNew$51",
															"java.lang.String:android.view.View",
															"imageUri:view",
															"", "void"), 5715);
									failedPoint = pocFactory.makeSJP(
											JoinPoint.METHOD_EXECUTION,
											pocFactory.makeMethodSig(
															"1",
															"onLoadingFailed",
															"com.yq.activity.BookReadingActivityNew$51",
															"java.lang.String:android.view.View:com.nostra13.universalimageloader.core.assist.FailReason",
															"imageUri:view:failReason",
															"", "void"), 5719);
									completePoint = pocFactory
											.makeSJP(
													JoinPoint.METHOD_EXECUTION,
													pocFactory
															.makeMethodSig(
																	"1",
																	"onLoadingComplete",
																	"com.yq.activity.BookReadingActivityNew$51",
																	"java.lang.String:android.view.View:android.graphics.Bitmap",
																	"imageUri:view:loadedImage",
																	"", "void"),
													5725);
									cancelledPoint = pocFactory
											.makeSJP(
													JoinPoint.METHOD_EXECUTION,
													pocFactory
															.makeMethodSig(
																	"1",
																	"onLoadingCancelled",
																	"com.yq.activity.BookReadingActivityNew$51",
																	"java.lang.String:android.view.View",
																	"imageUri:view",
																	"", "void"),
													5744);
								}
							});
					this.sendEmptyMessageDelayed(MSG_BANNER_REFRESH_LOCAL,
							30 * 1000);
				} else {
					this.sendEmptyMessageDelayed(
							MSG_BANNER_REFRESH_LOCAL,
							Math.max(
									30 * 1000 - (curr_millis - lastBannerTime
											.get()), 3000));
				}
			}
			// This is updated on every call that picks an ad, including the same-image and
			// throttled paths. So the 30 s window counts from the previous call, not from the
			// previous image load.
			lastBannerTime.set(curr_millis);
		}
	}

	private void applyPresentModel(final PresentModel pm, int pageClick) {
		JoinPoint pointCallPoint = Factory.makeJP(applyPresentModelPoint, this,
				this, pm, Conversions.intObject(pageClick));
		TestReader.aspectOf().before(pointCallPoint);
		try {
			uploadBottomBannerView(pm);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes every SDK banner view, destroys both runnables, hides the self banner and resets the
	 * type and load status.
	 */
	private void closeAllBanners(String from) {
		JoinPoint pointCallPoint = Factory.makeJP(closeAllBannersPoint, this,
				this, from);
		TestReader.aspectOf().before(pointCallPoint);
		try {
			Logger.e("TAG_FOR_BANNER", "all_close_banner(),from=" + from);
			// Children are first collected and then removed, because removing by index inside the
			// loop would shift later children and skip some. The self-banner layout always stays
			// in the group.
			int len = gdtBannerGroup.getChildCount();
			if (len > 0) {
				List<View> mv = new ArrayList<View>();
				for (int i = 0; i < len; i++) {
					final View cv = gdtBannerGroup.getChildAt(i);
					if (cv.getId() != R.id.act_book_reading_self_banner_layout) {
						mv.add(cv);
					}
				}
				if (mv.size() > 0) {
					for (View view : mv) {
						gdtBannerGroup.removeView(view);
					}
				}
			}
			// The "all_close_banner" text in from keeps the placeholder hidden while closing.
			updateBannerLayoutVisible2(View.GONE,
					"all_close_banner([" + from + "])");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Each teardown step has its own try, so a failure in one still lets the others run.
		try {
			if (adRunnable != null) {
				adRunnable.destroy();
				adRunnable = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (null != selfBannerLayout) {
				selfBannerLayout.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (adRunnable2 != null) {
				adRunnable2.destroy();
				adRunnable2 = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// These go last, so a later visibility update sees Adv_Type.none and hides the whole
		// banner area.
		advType = Adv_Type.none;
		setBannerLoadStatus(AdvLoadStatus.IDLE, "all_close_banner()");
	}

	/**
	 * 广告初始化
	 */
	private void loadAdvertConfig(final int source) {
		JoinPoint pointCallPoint = Factory.makeJP(loadAdvertConfigPoint, this,
				this, Conversions.intObject(source));
		TestReader.aspectOf().before(pointCallPoint);
		// When permissions are required and not granted, nothing is set up, not even the VIP
		// advert click listener.
		if (!GuideActivity.arePermissionsEmpty()) {
			if (!EasyPermissions.hasPermissions(this,
					GuideActivity.permissions)) {
				return;
			}
		}
		if (!GlobalConfig.adv_is_opened()) {
			return;
		}
		if (source == 1) {
			vipAdvertImage.setOnClickListener(this);
		}
		// adEnabled is refreshed from the user's state on every call. When it is false, all
		// banners are torn down.
		adEnabled.set(UserManager.hasAdvert());
		if (!adEnabled.get()) {
			closeAllBanners("all_load_advert_config(" + source + ")");
			return;
		}
		if (source == 1) {
			// Only source 1 starts an SDK advert, and only when one is needed. Other sources go
			// straight to the visibility update.
			if(!checkNeedShowAdvert()) {
				return;
			}
			this.showSdkAdvert("all_load_advert_config(" + source + ")");
		}
		updateBannerVisibility(0, "all_load_advert_config()");
	}

	/**
	 * Asks the SDK banner to reload after a failed load, when the conditions allow it.
	 */
	private boolean reloadBannerOnLoadFailed2() {
		JoinPoint pointCallPoint = Factory.makeJP(
				reloadBannerOnLoadFailedPoint, this, this);
		TestReader.aspectOf().before(pointCallPoint);
		// A reload is asked for only when an SDK banner runnable exists and advState is still 0.
		// The result is true only when a reload was requested.
		if (null != adRunnable
				&& isSdkAdvert() && advState == 0) {
			adRunnable.reload();
			Logger.e("TAG_FOR_BANNER", "reloadBannerOnLoadFailed(1),banner_type=" + currentAdvType());
			return true;
		}
		return false;
	}

	/**
	 * 上报悬浮banner统计数据
	 */
	private void uploadBannerStats(int type) {
		JoinPoint pointCallPoint = Factory.makeJP(uploadBannerStatsPoint, this,
				this, Conversions.intObject(type));
		TestReader.aspectOf().before(pointCallPoint);
		if (!adEnabled.get()) {
			Logger.e("TAG_FOR_BANNER", "all_upload_tj_banner_view_old(),ab_has_advert=false");
			return;
		}
		if (gdtBannerGroup.getVisibility() != View.VISIBLE) {
			Logger.e("TAG_FOR_BANNER", "all_upload_tj_banner_view_old(),all_banner_layout.getVisibility()=GONE");
			return;
		}
		if (null == advType
				|| (advType == Adv_Type.none)) {
			Logger.e("TAG_FOR_BANNER", "all_upload_tj_banner_view_old(),adv_banner_type=NONE");
			return;
		}
		// A gdt banner is reported only after it has loaded (advState non-zero) and its runnable
		// still exists.
		if (advType == Adv_Type.gdt) {
			if (advState == 0 || null == adRunnable) {
				Logger.e("TAG_FOR_BANNER", "all_upload_tj_banner_view_old(),gdt load failed");
				return;
			}
		}
		try {
			// Shows are counted only while adStatsEnabled is set, but every call counts a page
			// turn. So show_count can be lower than turn_count.
			if (adStatsEnabled.get()) {
				bannerShowCount.incrementAndGet();
			}
			bannerTurnCount.incrementAndGet();
			final int min_count = 10;
			int show_count = bannerShowCount.get();
			int page_turn = bannerTurnCount.get();
			// type为0时，累计翻页满min_count次才上报
			if (type == 0 && page_turn < min_count) {
				return;
			}
			// The counters are reset before the record is built. If building or storing fails,
			// that batch is dropped rather than counted twice.
			bannerShowCount.set(0);
			bannerTurnCount.set(0);
			Map<String, Object> nh = new HashMap<String, Object>();
			nh.put("show_count", show_count);
			nh.put("turn_count", page_turn);
			nh.put("position", "底部");
			try {
				// The chapter id is optional. Any failure or empty id simply leaves it out of the
				// record.
				String id = readerView.getCurPageInfo().getChapterId();
				if (StringUtils.isNotEmpty(id)) {
					nh.put("chapter_id", id);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			StatRecord se = buildStatEvent(ActionType.view, nh, "广告");
			se.addParamForPage("source",
					GuideActivity.getSourceByAdvertType(currentAdvType()));
			try {
				if (null != selfBannerLayout
						&& selfBannerLayout.getTag() instanceof OperateAd) {
					se.addParamForAction("config",
							(OperateAd) selfBannerLayout.getTag());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			StatUploadHelper.addToDB(se);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 上报悬浮banner点击数据
	 */
	private void uploadBannerClick(ClickModel model) {
		JoinPoint pointCallPoint = Factory.makeJP(uploadBannerClickPoint, this,
				this, model);
		TestReader.aspectOf().before(pointCallPoint);
		try {
			// The literal "null" is sent only when the chapter lookup throws. A null id from the
			// lookup is passed on as null.
			String chapter = "null";
			try {
				chapter = readerView.getCurPageInfo().getChapterId();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			StatRecord se = buildStatEvent(ActionType.click, null, "广告");
			se.addParamForAction("chapter_id", chapter);
			se.addParamForAction("position", "底部");
			se.addParamForAction("adID", model.getAdId());
			se.addParamForPage(
					"source",
					GuideActivity.getSourceByAdvertType(Adv_Type.valueOf(model
							.getAdvType())));
			try {
				if (null != selfBannerLayout
						&& selfBannerLayout.getTag() instanceof OperateAd) {
					se.addParamForAction("config",
							(OperateAd) selfBannerLayout.getTag());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			StatUploadHelper.addToDB(se);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    private final static String TAG = "BookReadingActivityNew";

    @InjectView(R.id.act_book_reading_progress_layout_child_pro_night)
    ProgressBar nightProgressBar;

    @InjectView(R.id.layout_reader_style_font_theme_lv)
    GridView fontThemeGridView;

    @InjectView(R.id.layout_reader_bottom_menu_dir)
    View bottomMenuDirView;

    /**
     * Requests the network top banner chosen by readTopBanner.calc(). It stops early when ads are
     * off, or when there is no position result or no top-banner list. Only gdt and bai_du create a
     * runnable; any other type leaves adRunnable2 null.
     */
    private void loadAdvertContent2() {
        if (!adEnabled.get()) {
            Logger.e(TAG, "loadAdvertContent(),001");
            return;
        }
        AdvPosResult advPosResult = UserManager.getAdvPosResult();
        if (advPosResult == null) {
            Logger.e(TAG, "loadAdvertContent(),002");
            return;
        }
        AdvPosLst readTopBanner = advPosResult.getReadTopBanner();
        if (readTopBanner == null) {
            Logger.e(TAG, "loadAdvertContent(),003");
            return;
        }

        // calc() supplies both the chosen position and its network type. The branches below use
        // the position's app and ad ids.
        AdvPosLst.CalcResult calcResult = readTopBanner.calc();
        AdvPos advPos = calcResult.getAdvPos();
        Adv_Type adv_type = calcResult.getAdv_type();

        ADRunnable ar = null;
        if (adv_type == Adv_Type.gdt) {
            // A failure while creating the ad is only printed, so ar stays null and adRunnable2 is
            // overwritten with null.
            try {
                ar = ADUtil.getBannerADForGDT(this, advPos.getAppId(), advPos.getAdId(), topBannerLayout, new ADCallback() {
                    @Override
                    public void onAdPresent(PresentModel pm) {
                        // adType and presentModel2 are kept because uploadBannerView reads the
                        // type description and presentModel2's ad id later.
                        adType = Adv_Type.gdt;
                        presentModel2 = pm;
                        lastPageAdEnabled.set(true);
                        Map<String, String> map = StatUploadHelper.createMap(pm.getAdId());
                        GuideActivity.tj_load_status_for_all("阅读菜单", true, Adv_Type.gdt, StatPage.yu_du, map);
                    }

                    @Override
                    public void onAdFailed(FailModel fm) {
                        lastPageAdEnabled.set(false);
                        Map<String, String> map = StatUploadHelper.createMap(fm.getAdId());
                        // errorcode is added only when createMap returned a map. The load-status
                        // report is still sent either way.
                        if (map != null) {
                            map.put("errorcode", fm.toFullMsg());
                        }
                        GuideActivity.tj_load_status_for_all("阅读菜单", false, Adv_Type.gdt, StatPage.yu_du, map);
                    }

                    @Override
                    public void onAdClick(ClickModel result) {
                        uploadBannerClick(Adv_Type.gdt);
                    }

                    @Override
                    public void onAdDismissed(DismissModel dm) {
                        lastPageAdEnabled.set(false);
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (adv_type == Adv_Type.bai_du) {
            try {
                // Unlike the gdt call, this also passes the application's banner parameters.
                ar = ADUtil.getBannerADForBD(this, advPos.getAppId(), advPos.getAdId(), topBannerLayout, new ADCallback() {
                    @Override
                    public void onAdPresent(PresentModel pm) {
                        lastPageAdEnabled.set(true);
                        adType = Adv_Type.bai_du;
                        presentModel2 = pm;
                        GuideActivity.tj_load_status_for_all("阅读菜单", true, Adv_Type.bai_du, StatPage.yu_du, StatUploadHelper.createMap(pm.getAdId()));
                    }

                    @Override
                    public void onAdFailed(FailModel fm) {
                        lastPageAdEnabled.set(false);
                        GuideActivity.tj_load_status_for_all("阅读菜单", false, Adv_Type.bai_du, StatPage.yu_du, StatUploadHelper.createMap(fm.getAdId()));
                    }

                    @Override
                    public void onAdClick(ClickModel result) {
                        uploadBannerClick(Adv_Type.bai_du);
                    }

                    @Override
                    public void onAdDismissed(DismissModel dm) {
                        lastPageAdEnabled.set(false);
                    }
                }, SupperApplication.getScreenWidth());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        adRunnable2 = ar;
        Logger.e(TAG, "loadAdvertContent(),at=" + adv_type.name() + ",ar=" + ar);
    }

    /**
     * 广告展现上报
     */
    private void uploadBannerView(Adv_Type at) {
        try {
            if (at == null) {
                return;
            }
            if (at == Adv_Type.none) {
                return;
            }
            if (AppContast.isDebugModel()) {
                ToastUtil.show(this, "顶部Banner~广告已展示");
            }
            String cid = "null";
            try {
                cid = readerView.getCurPageInfo().getChapterId();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            StatRecord sr = buildStatEvent(ActionType.view, null, "广告");
            sr.addParamForAction("chapter_id", cid);
            sr.addParamForAction("position", "阅读菜单");
            sr.addParamForAction("type", getAdvertTypeDesc());
            if (adConfig != null) {
                sr.addParamForAction("config", adConfig);
            }
            if (presentModel2 != null) {
                sr.addParamForAction("adID", presentModel2.getAdId());
            }
            sr.addParamForAction("source", GuideActivity.getSourceByAdvertType(at));
            StatUploadHelper.addToDB(sr);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 广告点击上报
     */
    private void uploadBannerClick(Adv_Type at) {
        try {
            if (AppContast.isDebugModel()) {
                ToastUtil.show(this, "顶部Banner~广告已点击");
            }
            String cid = "null";
            try {
                cid = readerView.getCurPageInfo().getChapterId();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            StatRecord sr = buildStatEvent(ActionType.click, null, "广告");
            sr.addParamForAction("chapter_id", cid);
            sr.addParamForAction("position", "阅读菜单");
            sr.addParamForAction("type", getAdvertTypeDesc());
            if (adConfig != null) {
                sr.addParamForAction("config", adConfig);
            }
            if (clickModel != null && at != Adv_Type.self) {
                sr.addParamForAction("adID", clickModel.getAdId());
            }
            sr.addParamForAction("source", GuideActivity.getSourceByAdvertType(at));
            StatUploadHelper.addToDB(sr);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Loads the self-operated top banner at most once at a time. adRequestCount follows its field
     * comment: 1 means loading, 0 means loaded, -1 means no ad.
     */
    private void loadTopBannerAdvert() {
        // Any type other than none means a top banner is already in place, so no new request is
        // made.
        if (adType != Adv_Type.none) {
            Logger.e(TAG, "loadAdvertContent(),A");
            return;
        }
        if (!UserManager.isTopBannerAdvertEnabled()) {
            Logger.e(TAG, "loadAdvertContent(),B");
            return;
        }
        // -1 is terminal: after a load that ended with no ad, this method never requests again.
        if (adRequestCount.get() == -1) {
            Logger.e(TAG, "loadAdvertContent(),C");
            return;
        }
        if (adRequestCount.get() == 1) {
            Logger.e(TAG, "loadAdvertContent(),D");
            return;
        }
        // Set before the task starts so a second call made while the task is running returns at
        // the check above.
        adRequestCount.set(1);
        topBannerLayout.setOnClickListener(this);
        advertContentView.setOnClickListener(this);
        topBannerPingBiView.setOnClickListener(this);

        new LoadAdvertContentTask(this) {

            @Override
            protected void onSuccess(TitleWeighted jxTitle) throws Exception {
                super.onSuccess(jxTitle);
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                super.onException(e);
                Logger.e(TAG, "loadAdvertContent(),onException(),msg=" + ExceptionUtils.getErrorMessage(e));
                GuideActivity.tj_load_status_for_all("阅读菜单", false, Adv_Type.self, StatPage.yu_du);
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                if (BookReadingActivityNew.this.isSelfDestoryed()) {
                    return;
                }
                TitleWeighted tw = getJt2();
                if (tw != null) {
                    BookReadingActivityNew.this.onTopBannerAdvert(tw);
                }
                // The self ad shows only when randomHit accepts its weight. Otherwise the image is
                // hidden and the top banner is hidden too.
                if (tw != null && randomHit(tw.getWeight())) {
                    Logger.e(TAG, "initTopBannerViewRunnable(阅读菜单),使用原生广告");
                    // The network banner state is cleared before the self image takes the slot.
                    lastPageAdEnabled.set(false);
                    com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(tw.getIcon(), advertContentView);
                    advertContentView.setVisibility(View.VISIBLE);
                    adType = Adv_Type.self;
                    GuideActivity.tj_load_status_for_all("阅读菜单", true, Adv_Type.self, StatPage.yu_du);
                } else {
                    advertContentView.setVisibility(View.GONE);
                    topBannerLayout.setVisibility(View.GONE);
                }
                // If no ad won, -1 blocks all later requests. Otherwise 0 allows a new request
                // after adType returns to none.
                if (adType == Adv_Type.none) {
                    adRequestCount.set(-1);
                } else {
                    adRequestCount.set(0);
                }

                Logger.e(TAG, "loadAdvertContent(),onFinally(),at_for_top_banner=" + adType.name());
            }
        }.execute();
    }

    private void onTopBannerConfig(OperateAd operateAd) {
    }

    /**
     * 顶部原生广告数据加载完成后调用
     */
    private void onTopBannerAdvert(TitleWeighted advert) {
    }

    /**
     * 每次展现在底部Banner广告的时候,
     * 上报一次view事件
     */
    private void uploadBottomBannerView(PresentModel pm) {

        // The empty branch works as a guard. Reporting goes on only when ads are enabled and the
        // bottom banner group is visible.
        if (adEnabled.get() && gdtBannerGroup.getVisibility() == View.VISIBLE) {
        } else {
            Logger.e("TAG_FOR_BANNER", "all_upload_tj_banner_view(),no adv 001");
            return;
        }
        // advType tracks the bottom banner and is separate from adType, which tracks the top
        // banner.
        if (advType == Adv_Type.none) {
            Logger.e("TAG_FOR_BANNER", "all_upload_tj_banner_view(),no adv 002");
            return;
        }
        // No view is reported while reloadBannerOnLoadFailed2() returns true.
        if (reloadBannerOnLoadFailed2()) {
            Logger.e("TAG_FOR_BANNER", "all_upload_tj_banner_view(),no adv 003");
            return;
        }
        Logger.e("TAG_FOR_BANNER", "all_upload_tj_banner_view(),adv_banner_type=" + advType.name());
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("position", "阅读底部banner");
            try {
                String cid = readerView.getCurPageInfo().getChapterId();
                // Unlike the top banner records, chapter_id is left out here when it is empty or
                // unreadable.
                if (StringUtils.isNotEmpty(cid)) {
                    map.put("chapter_id", cid);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            StatRecord sr = buildStatEvent(ActionType.view, map, "广告");
            sr.addParamForAction("source", GuideActivity.getSourceByAdvertType(pm.getAdv_Type()));
            sr.addParamForAction("type", getAdvertTypeDesc());
            // Self-operated banners carry their config from the layout tag instead of an adID.
            if (Adv_Type.self != pm.getAdv_Type()) {
                sr.addParamForAction("adID", pm.getAdId());
            }
            try {
                if (selfBannerLayout != null && selfBannerLayout.getTag() instanceof OperateAd) {
                    sr.addParamForAction("config", (OperateAd) selfBannerLayout.getTag());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            StatUploadHelper.addToDB(sr);
            // The whole record is serialized to JSON only in debug mode.
            if (AppContast.isDebugModel()) {
                Logger.e("ABCDEF123", "BookReadingActivityNew->all_upload_tj_banner_view(),adv_type=" + pm.getAdvType() + ",sr=" + GsonHolder.getGson().toJson(sr));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private static final JoinPoint.StaticPart uploadBannerClick2Point = null;

    private static final JoinPoint.StaticPart uploadChapterAdClickPoint = null;

    private static final JoinPoint.StaticPart uploadChapterEndAdClickPoint = null;

    private static final JoinPoint.StaticPart refreshReaderStatePoint = null;

    private static final JoinPoint.StaticPart onPageChanged2Point = null;

    private static final JoinPoint.StaticPart uploadPageViewAdPoint = null;

    private static final JoinPoint.StaticPart uploadPageClickAdPoint = null;

    private static final JoinPoint.StaticPart resolveAdvTypePoint = null;

    private static final JoinPoint.StaticPart toAdvModePoint = null;

    private static final JoinPoint.StaticPart showRewardAdPoint = null;

    private void uploadBannerClick2(ClickModel cm)
    {
        JoinPoint point = Factory.makeJP(uploadBannerClick2Point, this, this, cm);
        TestReader.aspectOf().before(point);
        /*banner*/
        try
        {
            // The literal "null" is the chapter_id sent when the current page or view cannot be
            // read. The parameter is therefore never a Java null.
            String fcId = "null";
            try
            {
                fcId = readerView.getCurPageInfo().getChapterId();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            StatRecord sr = buildStatEvent(ActionType.click, null, "广告");
            sr.addParamForAction("chapter_id", fcId);
            sr.addParamForAction("position", "阅读底部banner");
            sr.addParamForAction("adID", cm.getAdId());
            sr.addParamForAction("source", GuideActivity.getSourceByAdvertType(Adv_Type.valueOf(cm.getAdvType())));
            sr.addParamForAction("type", getAdvertTypeDesc());
            try
            {
                // Operating ad config is attached only when the banner layout's tag is an
                // OperateAd. A failure here leaves the rest of the record intact.
                if(selfBannerLayout != null && selfBannerLayout.getTag() instanceof OperateAd)
                {
                    OperateAd oa = (OperateAd) selfBannerLayout.getTag();
                    sr.addParamForAction("config", oa);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            StatUploadHelper.addToDB(sr);
            if(AppContast.isDebugModel())
            {
                Logger.e("ABCDEF123", "BookReadingActivityNew->" + "all_upload_tj_banner_click(),adv_type=" + cm.getAdvType() + "," + "sr=" + GsonHolder.getGson().toJson(sr));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Runs after the outer try, so the banner click is still forwarded even when building or
        // storing the record failed.
        uploadBannerClick(cm);
    }

    private void uploadChapterAdClick(ClickModel cm)
    {
        JoinPoint point = Factory.makeJP(uploadChapterAdClickPoint, this, this, cm);
        TestReader.aspectOf().before(point);
        try
        {
            if(AppContast.isDebugModel())
            {
                ToastUtil.show(this, "中间~广告已点击");
            }
            String fcId = "null";
            try
            {
                fcId = readerView.getCurPageInfo().getChapterId();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            StatRecord sr = buildStatEvent(ActionType.click, null, "广告");
            sr.addParamForAction("chapter_id", fcId);
            sr.addParamForAction("position", "章节内容");
            sr.addParamForAction("type", getAdvertTypeDesc());
            sr.addParamForAction("adID", cm.getAdId());
            // The record is stored only when reserve ad 6 exists. Otherwise this click is not
            // recorded at all.
            ADRunnable ad6 = MainActivity.getReserveAd6();
            if(ad6 != null)
            {
                sr.addParamForAction("source", GuideActivity.getSourceByAdvertType(ad6.getAdvType()));
                StatUploadHelper.addToDB(sr);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void uploadChapterEndAdClick(ClickModel cm)
    {
        JoinPoint point = Factory.makeJP(uploadChapterEndAdClickPoint, this, this, cm);
        TestReader.aspectOf().before(point);
        try
        {
            if(AppContast.isDebugModel())
            {
                ToastUtil.show(this, "末尾~广告已点击");
            }
            String fcId = "null";
            try
            {
                fcId = readerView.getCurPageInfo().getChapterId();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            StatRecord sr = buildStatEvent(ActionType.click, null, "广告");
            sr.addParamForAction("chapter_id", fcId);
            sr.addParamForAction("position", "章节末尾");
            sr.addParamForAction("type", getAdvertTypeDesc());
            sr.addParamForAction("adID", cm.getAdId());
            Object adRes = cm.getData();
            if(adRes instanceof NativeAdResponse)
            {
                NativeAdResponse nar = (NativeAdResponse) adRes;
                List<String> urlLst = nar.getImgUrlLst();
                // More than one image URL is logged as multi-image. A null, empty or one-item list
                // is logged as single-image.
                String style = (urlLst != null && urlLst.size() > 1) ? "多图" : "单图";
                sr.addParamForAction("style", style);
            }
            // The record is stored only when reserve ad 5 exists. Otherwise this click is not
            // recorded.
            ADRunnable ad5 = MainActivity.getReserveAd5();
            if(ad5 != null)
            {
                sr.addParamForAction("source", GuideActivity.getSourceByAdvertType(ad5.getAdvType()));
                StatUploadHelper.addToDB(sr);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void refreshReaderState()
    {
        JoinPoint point = Factory.makeJP(refreshReaderStatePoint, this, this);
        TestReader.aspectOf().before(point);
        try
        {
            // Runs before the book and view checks, so the ad state is reset even when the method
            // then returns with nothing else to do.
            resetAdvert();
            Book2 book = getCurBook();
            if(book == null || readerView == null)
            {
                return;
            }
            ReadRecord record = readerView.getCurrentReaderRecord();
            // 没有阅读记录时，按首章处理
            if(record == null)
            {
                try
                {
                    String cid = readerView.getHelper().getChapterId(0);
                    trackChapterClick(cid);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                return;
            }
            try
            {
                //显示当前章节和进度
                int chapterNo = record.getChapterIndex();
                // The clamped index is written back to the record, so later reads of the record
                // see chapter 0 as well.
                if(chapterNo < 0)
                {
                    chapterNo = 0;
                    record.setChapterIndex(chapterNo);
                }
                // chapterList is static and is indexed by the record's chapter index. A negative
                // index is clamped to 0 just above, because List.get rejects negatives. An index
                // past the end throws and is caught below. That skips the title and chapter
                // tracking, but the ad and progress steps still run.
                ChapterInfo chapter = chapterList.get(record.getChapterIndex());
                String title = chapter.getTitle();
                if(title != null && title.trim().length() > 0)
                {
                    // Trims and strips CR and LF only when the title has visible text. A null or
                    // blank title is set unchanged.
                    title = title.trim().replace("\r", "").replace("\n", "");
                }
                chapterTitleView.setText(title);
                onPageChanged2();
                loadChapterComments2(false);
                if(book.getBookType() == Book2.BookType.ONLINE)
                {
                    String cid = readerView.getHelper().getChapterId(chapterNo);
                    // Chapter tracking is skipped for an empty chapter id and for an id equal to
                    // bookId2.
                    if(!StringUtils.isEmpty(cid) && cid.equals(bookId2) == false)
                    {
                        trackChapterClick(cid);
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            showOrHideAdvert2();
            PageInfo pi = readerView.getCurPageInfo();
            // On an ad page the bottom info is hidden with INVISIBLE, so its layout space is kept,
            // and the page view is reported. A failed report does not stop the rest of the
            // refresh.
            if(pi != null && pi.isAdPage())
            {
                bottomInfoLayout.setVisibility(View.INVISIBLE);
                updateBannerVisibility(-1, "showCurChapterTitleAndProgress()");
                try
                {
                    uploadPageViewAd(pi);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            else
            {
                bottomInfoLayout.setVisibility(View.VISIBLE);
            }
            // 45 * 1000 = 45 000 ms until the next read-time tick message.
            sendEmptyMessageDelayed(SettingService.MSG_READ_TIME_TICK, 45 * 1000);
            //计算进度值
            updateProgress((PageInfo) null, "1");
            //广告条的显示与隐藏
            refreshAdBanner();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The body only reports its join point to the aspect and does nothing else.
     */
    private void onPageChanged2()
    {
        JoinPoint point = Factory.makeJP(onPageChanged2Point, this, this);
        TestReader.aspectOf().before(point);
    }

    private void uploadPageViewAd(PageInfo pageInfo)
    {
        JoinPoint point = Factory.makeJP(uploadPageViewAdPoint, this, this, pageInfo);
        TestReader.aspectOf().before(point);
        try
        {
            String fcId = "null";
            try
            {
                fcId = readerView.getCurPageInfo().getChapterId();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            //中间的开始统计分析。
            try
            {
                // The current reader view starts its check tick before the view record is built. A
                // failure here does not block the statistics.
                readerView.getCurrentReaderView().startCheckTick("BookReadingActivityNew");
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            StatRecord sr = buildStatEvent(ActionType.view, null, "广告");
            sr.addParamForAction("chapter_id", fcId);
            NativeAdResponse nar = (pageInfo != null) ? pageInfo.getNativeAd() : null;
            // Ad mode rule: an ad page that carries its own mode uses toAdvMode (2, 3, 4 or 0).
            // Otherwise a vertical reader-page native ad gives 100, and everything else falls back
            // to 1. For example, a page with ad mode 2 is logged as mode 3.
            int advMode = 0;
            if(pageInfo != null && pageInfo.isAdPage() && pageInfo.getVideoStatus() > 0)
            {
                advMode = toAdvMode(pageInfo.getVideoStatus());
            }
            else if(nar != null && nar.getAdvStyle() == ADStyle.READER_PAGE_VERTICAL)
            {
                advMode = 100;//reader page.
            }
            else
            {
                advMode = 1;
            }
            if(AppContast.isDebugModel())
            {
                ToastUtil.show(BookReadingActivityNew.this, "插屏~广告已展示,advMode=" + advMode);
            }
            if(nar != null)
            {
                sr.addParamForAction("adID", nar.getAdId());
            }
            sr.addParamForAction("position", getReadModeLabel(advMode));
            sr.addParamForAction("type", getAdvertTypeDesc());
            ADRunnable shouldShowAd = null;
            if(advMode == 1)
            {
                shouldShowAd = MainActivity.getPrimaryAd();
            }
            else if(advMode == 2)
            {
                shouldShowAd = MainActivity.getReserveAd1();
            }
            else if(advMode == 3)
            {
                shouldShowAd = BaseReaderHelper.getSelectedAdRunnable(true);
            }
            else if(advMode == 4)
            {
                shouldShowAd = BaseReaderHelper.getSelectedAdRunnable(false);
            }
            else if(advMode == 100)
            {
                shouldShowAd = MainActivity.getSecondaryAd();
            }
            // Both callbacks are created once, on first use, and then reused for every later page
            // view.
            if(adCallbackB == null)
            {
                adCallbackB = new AllUploadTjPageClickCallback();
            }
            if(adCallbackA == null)
            {
                adCallbackA = new AllUploadTjPageClickVideoCallback();
            }
            Adv_Type realAdvType = Adv_Type.none;
            if(shouldShowAd != null)
            {
                // Modes 2–4 take the video click callback; modes 1 and 100 take the plain page
                // click callback. The chosen ad keeps that callback after this method returns.
                if(advMode == 2 || advMode == 3 || advMode == 4)
                {
                    shouldShowAd.setCallback(adCallbackA);
                }
                else
                {
                    shouldShowAd.setCallback(adCallbackB);
                }
                realAdvType = resolveAdvType(shouldShowAd, nar);//取出真实的AdvType.
                sr.addParamForAction("source", GuideActivity.getSourceByAdvertType(realAdvType));
                // For self ads a view attaches the native response as config, while a click
                // (uploadPageClickAd) attaches the click model's data instead.
                if(nar != null && shouldShowAd.getAdvType() == Adv_Type.self)
                {
                    sr.addParamForAction("config", nar);
                }
            }
            StatUploadHelper.addToDB(sr);
            if(AppContast.isDebugModel())
            {
                Logger.e("ABCDEF123", "BookReadingActivityNew->" + "all_upload_tj_page_view(),adv_type=" + realAdvType.name() + "," + "sr=" + GsonHolder.getGson().toJson(sr));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void uploadPageClickAd(ClickModel cm)
    {
        JoinPoint point = Factory.makeJP(uploadPageClickAdPoint, this, this, cm);
        TestReader.aspectOf().before(point);
        try
        {
            String fcId = "null";
            ADRunnable clickAd = null;
            PageInfo pi = null;
            try
            {
                pi = readerView.getCurPageInfo();
                fcId = pi.getChapterId();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            Object result = cm.getData();
            StatRecord sr = buildStatEvent(ActionType.click, null, "广告");
            sr.addParamForAction("chapter_id", fcId);
            sr.addParamForAction("adID", cm.getAdId());
            NativeAdResponse nar = (pi != null) ? pi.getNativeAd() : null;
            // Same ad mode rule as uploadPageViewAd, so a view and the click that follows it are
            // logged under the same mode and position label.
            int advMode = 0;
            if(pi != null && pi.isAdPage() && pi.getVideoStatus() > 0)
            {
                advMode = toAdvMode(pi.getVideoStatus());
            }
            else if(nar != null && nar.getAdvStyle() == ADStyle.READER_PAGE_VERTICAL)
            {
                advMode = 100;//reader page.
            }
            else
            {
                advMode = 1;
            }
            if(AppContast.isDebugModel())
            {
                ToastUtil.show(BookReadingActivityNew.this, "插屏~广告已点击,advMode=" + advMode);
            }
            sr.addParamForAction("position", getReadModeLabel(advMode));
            sr.addParamForAction("type", getAdvertTypeDesc());
            // Logged as a slide when the reader reports the action came from sliding. Otherwise,
            // including when readerView is null, it is logged as a tap.
            sr.addParamForAction("click_mode", readerView != null && readerView.isFromSliding() ? "滑动" : "点击");
            if(advMode == 1)
            {
                clickAd = MainActivity.getPrimaryAd();
            }
            else if(advMode == 2)
            {
                clickAd = MainActivity.getReserveAd1();
            }
            else if(advMode == 3)
            {
                clickAd = BaseReaderHelper.getSelectedAdRunnable(true);
            }
            else if(advMode == 4)
            {
                clickAd = BaseReaderHelper.getSelectedAdRunnable(false);
            }
            else if(advMode == 100)
            {
                clickAd = MainActivity.getSecondaryAd();
            }
            Adv_Type realAdvType = Adv_Type.none;
            if(clickAd != null)
            {
                //取出真实的AdvType.
                realAdvType = resolveAdvType(clickAd, nar);
                sr.addParamForAction("source", GuideActivity.getSourceByAdvertType(realAdvType));
                // Config is attached only for self ads and only when the click carried data.
                if(result != null && clickAd.getAdvType() == Adv_Type.self)
                {
                    sr.addParamForAction("config", result);
                }
            }
            StatUploadHelper.addToDB(sr);
            if(AppContast.isDebugModel())
            {
                Logger.e("ABCDEF123", "BookReadingActivityNew->" + "all_upload_tj_page_click(),adv_type=" + realAdvType.name() + "," + "sr=" + GsonHolder.getGson().toJson(sr));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 代理广告里面会有封装的广告，所以要取出真实的广告类型。
     */
    private Adv_Type resolveAdvType(ADRunnable mAdvoke, NativeAdResponse nar2)
    {
        JoinPoint point = Factory.makeJP(resolveAdvTypePoint, this, this, mAdvoke, nar2);
        TestReader.aspectOf().before(point);
        if(mAdvoke == null)
        {
            return Adv_Type.none;
        }
        String clsName = mAdvoke.getClass().getSimpleName();
        Adv_Type advType;
        if(nar2 != null && StringUtils.isNotEmpty(nar2.getUuidKey()))
        {
            String uuidKey = nar2.getUuidKey();
            ADRunnable reallyAd = null;
            if(mAdvoke instanceof AdvProxyByChapterPageV2)
            {
                reallyAd = ((AdvProxyByChapterPageV2) mAdvoke).getAdRunnableByNarUUID(uuidKey);
            }
            if(reallyAd != null)
            {
                advType = reallyAd.getAdvType();
            }
            else
            {
                advType = Adv_Type.none;
                Logger.e("ABCDEF123", "BookReadingActivityNew->" + "getAdvTypeByADRunnable()," + "reallyAd is null,nar.getUuidKey()=" + uuidKey + "," + "ar.clsName=" + clsName);
            }
        }
        else
        {
            advType = mAdvoke.getAdvType();
        }
        return advType;
    }

    /**
     * Maps a page's ad mode to the statistics mode: 1→2, 2→3, 3→4. Any other value gives 0. With
     * mode 0 the caller picks no ad, so the record is still stored but has no "source".
     */
    private int toAdvMode(int advMode)
    {
        JoinPoint point = Factory.makeJP(toAdvModePoint, this, this, Conversions.intObject(advMode));
        TestReader.aspectOf().before(point);
        int mode = 0;
        if(advMode == 1)
        {
            mode = 2;
        }
        else if(advMode == 2)
        {
            mode = 3;
        }
        else if(advMode == 3)
        {
            mode = 4;
        }
        return mode;
    }

    /**
     * 手动调用，直接展示广告
     */
    public void showRewardAd()
    {
        JoinPoint point = Factory.makeJP(showRewardAdPoint, this, this);
        TestReader.aspectOf().before(point);
        // Shows the stored reward video ad directly, with no check on whether it is loaded or
        // null.
        showRewardVideo(rewardVideoAd, 2);
    }

    protected boolean needCheckHasNoHandUri() {
        return false;
    }

    /**
     * Only clicks are forwarded. activity must be assigned before a click arrives, since it is
     * dereferenced without a check.
     */
    private class ChapterMiddleClickCallback implements ADCallback {
        BookReadingActivityNew activity;

        @Override
        public void onAdPresent(PresentModel pm) {

        }

        @Override
        public void onAdFailed(FailModel fm) {

        }

        @Override
        public void onAdClick(ClickModel obj) {
            activity.uploadChapterAdClick(obj);
        }

        @Override
        public void onAdDismissed(DismissModel dm) {

        }
    }

    /**
     * Same as the middle callback, but clicks are reported through uploadChapterEndClick.
     */
    private class ChapterEndClickCallback implements ADCallback {
        BookReadingActivityNew activity;

        @Override
        public void onAdPresent(PresentModel obj) {

        }

        @Override
        public void onAdFailed(FailModel fm) {

        }

        @Override
        public void onAdClick(ClickModel obj) {
            activity.uploadChapterEndAdClick(obj);
        }

        @Override
        public void onAdDismissed(DismissModel dm) {

        }
    }

    /**
     * A call with source type 2 does nothing while a proxy already exists, so repeated taps do not
     * build another one. Any other type replaces rewardVideoAd with a new proxy and callback.
     */
    private void loadRewardVideo(int videoSourceType) {
        //当多次点击的时候,不做处理
        if (videoSourceType == 2 && null != rewardVideoAd) {
            return;
        }

        // With no ad position result there is nothing to load, so rewardVideoAd is left as it was.
        if (UserManager.getAdvPosResult() == null) {
            Logger.e("LOG_WATCH_REWARD_VIDEO", "initTTRewardVideoAd(),AdvPosResult is null");
            return;
        }

        Map<String, Object> paramsMap = CdnUrlUtil.getGenericParamsV2();
        paramsMap.put("videoSource", videoSourceType);
        UserInfo userInfo = UserManager.getUserInfo();
        if(userInfo!=null){
            paramsMap.put("userID", userInfo.getUserID());
        }
        rewardVideoAd = new AdvProxyByRewardVideoByNoAdv(this, "激励视频免广告",StatPage.yu_du,paramsMap );
        rewardVideoAd.setCallback(new VideoADCallback() {

            @Override
            public void onPreLoad() {
                // A dialog is only opened when none is showing, so repeated preloads do not stack
                // dialogs.
                if (isShowAd()) {
                    if (loadingDialog == null || !loadingDialog.isShowing()) {
                        loadingDialog = showProgressDialog("加载中...");
                    }
                    // If the loading dialog is still up after 3000 ms, the load counts as timed
                    // out. needShow=false goes to the proxy, the dialog is closed and a toast is
                    // shown.
                    readerView.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (isShowAd() && loadingDialog != null && loadingDialog.isShowing()) {
                                if (rewardVideoAd != null) {
                                    Bundle extra = new Bundle();
                                    extra.putBoolean("needShow", false);
                                    rewardVideoAd.setExtra(extra);
                                }
                                closeProgressDialog();

                                ToastUtil.show(getApplicationContext(), "加载超时,稍后再试！");
                            }
                        }
                    }, 3000);
                }
            }


            @Override
            public void onVideoStartPlay(PresentModel model) {
                //添加埋点
                StatRecord record =
                        buildTrackingEvent(ActionType.view, buildRewardParams("激励视频免广告", "播放视频", model.getAdId(),
                                Adv_Type.valueOf(model.getAdvType())), "页面");
                StatUploadHelper.addToDB(record);
                Analytics.onEvent("read_excitation_free_PV");
                Logger.e("LOG_WATCH_REWARD_VIDEO", "onAdPresent");
                downloadFlag = false;
            }

            @Override
            public void onVideoPlayComplete(PresentModel model) {
                //添加埋点
                StatRecord record =
                        buildTrackingEvent(ActionType.view, buildRewardParams("激励视频免广告", "播放完成", model.getAdId(),
                                Adv_Type.valueOf(model.getAdvType())), "视频播放完成");
                StatUploadHelper.addToDB(record);
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, PresentModel model) {//激励时逻辑处理
                Logger.e("LOG_WATCH_REWARD_VIDEO", "onRewardVerify()");
                // One less than getJifeiNum() is passed to loop() after the no-ad end time has
                // been stored.
                ReadConfigResult it1 = UserManager.getReadConfig();
                // Reward length in milliseconds, taken from the read config or 15 minutes if there
                // is none. For example, 20 minutes gives 20 * 1000 * 60 = 1,200,000 ms, and the
                // default is 900,000 ms.
                long duration = it1 != null ? it1.getAdMinutes() * 1000 * 60 : 15 * 60 * 1000;
                long missionEnd = System.currentTimeMillis() + duration;
                UserManager.resetNoAdState();
                UserManager.setNoAdEndTime(missionEnd);

                simulateTap(true);

            }


            @Override
            public void onAdPresent(PresentModel model) {
                downloadFlag = false;
                closeProgressDialog();

            }

            @Override
            public void onAdFailed(FailModel model) {
                // The failure toast is skipped when isShowAd() is false, but the flag and loading
                // state are reset either way.
                if (isShowAd()) {
                    ToastUtil.show(getApplicationContext(), "视频加载失败，请稍后再试！");
                }
                downloadFlag = false;
                closeProgressDialog();
                Logger.e("LOG_WATCH_REWARD_VIDEO", "onAdFailed,fm.msg=" + model.toFullMsg());
            }

            @Override
            public void onAdClick(ClickModel model) {
                StatRecord record =
                        buildTrackingEvent(ActionType.click, buildRewardParams("激励视频免广告", "播放视频", model.getAdId(),
                                Adv_Type.valueOf(model.getAdvType())), "立即下载_button");
                StatUploadHelper.addToDB(record);
                Analytics.onEvent("read_excitation_free_click");
                Logger.e("LOG_WATCH_REWARD_VIDEO", "onAdClick");
            }

            @Override
            public void onAdDismissed(DismissModel model) {
                //视频关闭回调
                Logger.e("LOG_WATCH_REWARD_VIDEO", "onAdDismissed()");
                // The toast needs the read config. Without it no message is shown, even though the
                // reward itself used the 15-minute default.
                ReadConfigResult it = UserManager.getReadConfig();
                if (it != null) {
                    final String msg = "恭喜您获得" + it.getAdMinutes() + "分钟无广告纯享时间！";
                    ToastUtil.show(BookReadingActivityNew.this, msg);
                }
                downloadFlag = false;
                // Loads the next video as soon as this one closes, so a later show does not have
                // to wait for a fresh load.
                if (rewardVideoAd != null) {
                    rewardVideoAd.load();
                }

                StatRecord record =
                        buildTrackingEvent(ActionType.click, buildRewardParams("激励视频免广告", "播放视频", model.getAdId(),
                                Adv_Type.valueOf(model.getAdvType())), "关闭_button");
                StatUploadHelper.addToDB(record);
                Logger.e("LOG_WATCH_REWARD_VIDEO", "onAdDismissed");
            }
        });

        // Only a signed-in, non-temporary user starts a load. Otherwise the proxy and its callback
        // exist but nothing is requested.
        if(null != userInfo &&  !userInfo.isTempUser()){
            rewardVideoAd.load();
        }

    }

    /**
     * Shows the runnable passed in, not the rewardVideoAd field. downloadFlag stays true until a
     * start, present, fail or dismiss callback clears it. A null runnable only gives a toast and a
     * log line.
     */
    private void showRewardVideo(ADRunnable adRunnable, int videoSourceType) {
        if (adRunnable != null) {
            downloadFlag = true;
            Bundle extra = new Bundle();
            UserInfo userInfo = UserManager.getUserInfo();
            if (userInfo != null) {
                extra.putString("userID", userInfo.getUserID());
            }
            adRunnable.setExtra(extra);
            adRunnable.show(null, null);
        } else {

            ToastUtil.show(getApplicationContext(), "视频加载失败，请稍后再试！");
            Logger.e("LOG_WATCH_REWARD_VIDEO", "showTTRewardVideoAd fail videoSource = " + videoSourceType);

        }
    }

    /**
     * Capacity 4 matches the four keys put below. adID may be whatever the model returns,
     * including null.
     */
    private Map<String, String> buildRewardParams(String position, String status, String adID, Adv_Type adv_type) {
        Map<String, String> map = new HashMap<>(4);

        map.put("position", position);
        map.put("source", GuideActivity.getSourceByAdvertType(adv_type));
        map.put("status", status);
        map.put("adID", adID);

        return map;
    }

    /**
     * Each null argument leaves its field unset on the record. actionParams is stored as Gson
     * JSON, not as the object itself.
     */
    public StatRecord buildTrackingEvent(ActionType actionType, Object actionParams, String target) {
        StatRecord record = StatRecord.getNewInstance();
        record.setPage(StatPage.ji_li_shi_pin.name());
        record.setParentPage("阅读界面");
        record.addParamForPage(this.buildPageParams());
        if (actionType != null) {
            record.setAction(actionType.name());
        }

        if (actionParams != null) {
            record.setActionParams(GsonHolder.getGson().toJson(actionParams));
        }
        if (target != null) {
            record.setTarget(target);
        }
        return record;
    }

	private static final JoinPoint.StaticPart joinPointPart = null;

	/**
	 * Handles touches on the reader page and opens the second showable's chapter when it is
	 * tapped.
	 */
	private class MyTouchListenerImpl implements MyTouchListener {
		private JoinPoint.StaticPart touchPart;

		float downX;
		float downY;

		{
			// The join point parts are built once when the class loads and are reused by every
			// call.
			initStaticParts();
		}

		// AspectJ join point for the advice of TestReader
		private void initStaticParts() {
			Factory factory;
			touchPart = (factory = new Factory("BookReadingActivityNew.java", MyTouchListenerImpl.class))
					.makeSJP("method-execution",
					factory.makeMethodSig("1", "onMyTouch",
					"com.yq.activity.BookReadingActivityNew$MyTouchListenerImple", "android.view.MotionEvent", "event",
					"", "boolean"), 2017);
		}

		@Override
		public boolean onMyTouch(MotionEvent event) {
			// Every advised method first builds a join point and runs the TestReader advice before
			// its own body.
			JoinPoint point = Factory.makeJP(touchPart, this, this, event);
			TestReader.aspectOf().before(point);
			try {
				// downX and downY keep their values between events and change only on ACTION_DOWN.
				// An ACTION_UP with no earlier press is measured against 0.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					downX = event.getX();
					downY = event.getY();
				}
				ArrayList<ReaderShowable> list = null;
				PageInfo pageInfo = null;
				if(readerView != null && (pageInfo = readerView.getCurPageInfo()) != null)
					list = pageInfo.getContentList();

				if (list != null && list.size() > 1) {
					// Only pages with at least two showables are handled, and only the one at
					// index 1 is examined; its ct must be 2.
					if (list.get(1).getCt() == 2) {
						if (event.getAction() == MotionEvent.ACTION_UP) {
							ReaderShowable obj = list.get(1);
							// A release within 10 pixels of the press on both axes counts as a
							// tap. Any larger movement is treated as a drag and falls through to
							// return false.
							if (Math.abs(event.getX() - downX) <= 10
									&& Math.abs(event.getY() - downY) <= 10) {
								Logger.e(getCurBook().getBookID(), "startY=" + downY
										+ ",rawStartY=" + obj.getRawStartY()
										+ ",rawEndY=" + obj.getRowEndY());

								// The tap only counts when the press started strictly inside the
								// vertical span of the second showable, with both edges excluded.
								// It tests the press position downY, not where the finger was
								// lifted.
								if (downY > obj.getRawStartY()
										&& downY < obj.getRowEndY()) {
									// With no network a toast is shown and the touch is still
									// consumed, so no read record is saved.
									if (!NetworkUtil.isAvailable(SupperApplication.getInstance())) {
										ToastUtil.show(
												SupperApplication.getInstance(),
												"请把你的网络打开后再试！");
										return true;
									}
									// A fresh record carrying only the chapter index is saved. Any
									// exception here is swallowed, and the touch still counts as
									// handled.
									try {
										int chapterIndex = pageInfo.getOnlineChapter().getChapterIndex();
										ReadRecord t = new ReadRecord();
										t.setChapterIndex(chapterIndex);
										startBookOpenInitTask(t, false, "onMyTouch()");
									} catch (Exception e) {
										e.printStackTrace();
									}
									return true;
								}
							}
						}
					}
				}
				// A tap on the chapter-end line 打赏#讨论 (ct 1, the page's last showable), from its
				// rawStartY down one comments line, opens the tip screen on its left half and the
				// chapter's discussion on its right.
				ReaderShowable last = list != null && list.size() > 0 ? list.get(list.size() - 1) : null;
				if (last != null && last.getCt() == 1 && event.getAction() == MotionEvent.ACTION_UP
						&& Math.abs(event.getX() - downX) <= 10 && Math.abs(event.getY() - downY) <= 10
						&& downY >= last.getRawStartY() && downY <= last.getRawStartY() + pageInfo.getCommentsHeight()) {
					Map<String, String> ctMap = last.getCtMap();
					if (downX < readerView.getWidth() / 2) {
						startActivity(new Intent(BookReadingActivityNew.this, BookReadingRewardActivity.class)
								.putExtra("bookId", ctMap.get("book_id")).putExtra("bookName", ctMap.get("book_title"))
								.putExtra("bookCover", ctMap.get("book_cover_url")));
					} else {
						startActivity(BookReadChapterDiscussActivity.createIntent(BookReadingActivityNew.this,
								ctMap.get("chapter_id"), ctMap.get("chapter_title"), getCurBook()));
					}
					return true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Returning false leaves the event to other handlers. This also happens after any
			// caught exception.
			return false;
		}
	}

	/**
	 * Saves a read record for the chapter chosen through the intent or the current page, tagged
	 * with its caller for logging.
	 */
	private class MyRunnable implements Runnable {
		private JoinPoint.StaticPart runPart;

		private ReadRecord chapterRequest;
		private final String tag;

		{
			initStaticParts();
		}

		private void initStaticParts() {
			Factory factory;
			runPart = (factory = new Factory("BookReadingActivityNew.java", MyRunnable.class))
					.makeSJP("method-execution",
					factory.makeMethodSig("1", "run", "com.yq.activity.BookReadingActivityNew$MyRunnable", "", "", "",
					"void"), 921);
		}

		public MyRunnable(ReadRecord chapterRequest, String tag) {
			this.chapterRequest = chapterRequest;
			this.tag = tag;
		}

		@Override
		public void run() {
			JoinPoint point = Factory.makeJP(runPart, this, this);
			TestReader.aspectOf().before(point);
			Intent data = getIntent();

			if (data != null) {
				// -1 marks an absent extra, and any negative value leaves the record untouched.
				int selIndex = data.getIntExtra("WHAT_SEL_INDEX", -1);
				if (selIndex >= 0) {
					// A record is built from the book id only when none was passed in and an index
					// has to be stored.
					if (chapterRequest == null)
						chapterRequest = ReadRecord.create(getBook().getBookID());
					chapterRequest.setChapterIndex(selIndex);
				}
			}
			// This runs after the intent index, so a non-negative current page index overwrites
			// WHAT_SEL_INDEX. It also resets the page index to 0 and asks for a reload.
			int curPageIndex = getCurrentPageIndex();
			if (curPageIndex >= 0 ) {
				if (chapterRequest == null)
					chapterRequest = ReadRecord.create(getBook().getBookID());

				chapterRequest.setChapterIndex(curPageIndex);
				chapterRequest.setPageIndex(0);
				chapterRequest.setPageIndex(0);
				chapterRequest.setShowableIndex(0);
				chapterRequest.setIndexOfShowable(0);
				chapterRequest.setReload(true);
			}
			// The record is passed on as it stands. It stays null when none was given and neither
			// index is non-negative.
			startBookOpenInitTask(chapterRequest, true, "MyRunnable(" + tag + ")");
			
		}

	}

	/**
	 * Only a click does work here: it reports the page click ad. Present, fail and dismiss only
	 * run the advice.
	 */
	private class AllUploadTjPageClickCallback implements ADCallback{
		private JoinPoint.StaticPart presentPart = null;
		private JoinPoint.StaticPart failPart = null;
		private JoinPoint.StaticPart clickPart = null;
		private JoinPoint.StaticPart dismissPart = null;

		{
			initStaticParts();
		}

		private void initStaticParts() {
			Factory factory = new Factory("BookReadingActivityNew.java", AllUploadTjPageClickCallback.class);
			presentPart = factory.makeSJP("method-execution",
					factory.makeMethodSig("1", "onAdPresent",
					"com.yq.activity.BookReadingActivityNew$ALL_UPLOAD_TJ_PAGE_CLICK", "com.yq.adt.impl.PresentModel",
					"pm", "", "void"), 5888);
			failPart = factory.makeSJP("method-execution",
					factory.makeMethodSig("1", "onAdFailed",
					"com.yq.activity.BookReadingActivityNew$ALL_UPLOAD_TJ_PAGE_CLICK", "com.yq.adt.impl.FailModel",
					"fm", "", "void"), 5893);
			clickPart = factory.makeSJP("method-execution",
					factory.makeMethodSig("1", "onAdClick",
					"com.yq.activity.BookReadingActivityNew$ALL_UPLOAD_TJ_PAGE_CLICK", "com.yq.adt.impl.ClickModel",
					"obj", "", "void"), 5897);
			dismissPart = factory.makeSJP("method-execution",
					factory.makeMethodSig("1", "onAdDismissed",
					"com.yq.activity.BookReadingActivityNew$ALL_UPLOAD_TJ_PAGE_CLICK", "com.yq.adt.impl.DismissModel",
					"dm", "", "void"), 5903);
		}

		@Override
		public void onAdPresent(PresentModel pm) {
			JoinPoint point = Factory.makeJP(presentPart, this, this, pm);
			TestReader.aspectOf().before(point);
		}

		@Override
		public void onAdFailed(FailModel fm) {
			JoinPoint point = Factory.makeJP(failPart, this, this, fm);
			TestReader.aspectOf().before(point);
		}

		@Override
		public void onAdClick(ClickModel obj) {
			JoinPoint point = Factory.makeJP(clickPart, this, this, obj);
			TestReader.aspectOf().before(point);
			uploadPageClickAd(obj);
		}

		@Override
		public void onAdDismissed(DismissModel dm) {
			JoinPoint point = Factory.makeJP(dismissPart, this, this, dm);
			TestReader.aspectOf().before(point);
		}
		
	}

	/**
	 * Same handling as the non-video callback: only a click is reported through uploadPageClickAd.
	 */
	private class AllUploadTjPageClickVideoCallback implements ADCallback{
		private JoinPoint.StaticPart presentPart = null;
		private JoinPoint.StaticPart failPart = null;
		private JoinPoint.StaticPart clickPart = null;
		private JoinPoint.StaticPart dismissPart = null;

		{
			initStaticParts();
		}

		private void initStaticParts() {
			Factory factory = new Factory("BookReadingActivityNew.java", AllUploadTjPageClickVideoCallback.class);
			presentPart = factory.makeSJP("method-execution",
					factory.makeMethodSig("1", "onAdPresent",
					"com.yq.activity.BookReadingActivityNew$ALL_UPLOAD_TJ_PAGE_CLICK_VIDEO",
					"com.yq.adt.impl.PresentModel", "pm", "", "void"), 5865);
			failPart = factory.makeSJP("method-execution",
					factory.makeMethodSig("1", "onAdFailed",
					"com.yq.activity.BookReadingActivityNew$ALL_UPLOAD_TJ_PAGE_CLICK_VIDEO",
					"com.yq.adt.impl.FailModel", "fm", "", "void"), 5870);
			clickPart = factory.makeSJP("method-execution",
					factory.makeMethodSig("1", "onAdClick",
					"com.yq.activity.BookReadingActivityNew$ALL_UPLOAD_TJ_PAGE_CLICK_VIDEO",
					"com.yq.adt.impl.ClickModel", "obj", "", "void"), 5874);
			dismissPart = factory.makeSJP("method-execution",
					factory.makeMethodSig("1", "onAdDismissed",
					"com.yq.activity.BookReadingActivityNew$ALL_UPLOAD_TJ_PAGE_CLICK_VIDEO",
					"com.yq.adt.impl.DismissModel", "dm", "", "void"), 5880);
		}

		@Override
		public void onAdPresent(PresentModel pm) {
			JoinPoint point = Factory.makeJP(presentPart, this, this, pm);
			TestReader.aspectOf().before(point);
		}

		@Override
		public void onAdFailed(FailModel fm) {
			JoinPoint point = Factory.makeJP(failPart, this, this, fm);
			TestReader.aspectOf().before(point);
		}

		@Override
		public void onAdClick(ClickModel obj) {
			JoinPoint point = Factory.makeJP(clickPart, this, this, obj);
			TestReader.aspectOf().before(point);
			uploadPageClickAd(obj);
		}

		@Override
		public void onAdDismissed(DismissModel dm) {
			JoinPoint point = Factory.makeJP(dismissPart, this, this, dm);
			TestReader.aspectOf().before(point);
		}
		
	}

    static {
        // The join points are set up first, before any other static field is assigned in this
        // block.
        initJoinPoints();
        listeners = new ArrayList<>();
        listenerLock = new Object();
        logger = new AppInfo(BookReadingActivityNew.class.getName());
        readerListener = null;
        chapterList = null;
        pageState = -100;
        currentBookId = "";
        settingsCache = null;
        settingsLock = new Object();
    }

    // ---- State and helpers the merged pieces use and no piece declared. ----

    private final AtomicBoolean ab_dialog_is_showing = new AtomicBoolean(false);
    private final AtomicInteger loadingFlag = new AtomicInteger(0);
    private final AtomicBoolean loadSuccess = new AtomicBoolean(false);
    private final AtomicBoolean lastPageAdEnabled = new AtomicBoolean(false);
    private final AtomicLong lastOpenTime = new AtomicLong(0L);
    private final AtomicLong lastSuccessRequestTime = new AtomicLong(0L);
    private int awardUserTotal;
    private PopupWindow mPopupWindow;
    @Inject
    private BookDao shelfBookDao;

    /** Full screen while reading: the status bar is hidden. */
    private void hideStatusBarForReading() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** The status bar comes back with the menus. */
    private void showStatusBarForReading() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void closePopupWindow() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    /** Refreshes the signed-in user's gold and VIP state from the server. */
    private void refreshUserData(String userId) {
        if (StringUtils.isEmpty(userId)) {
            return;
        }
        new SyncUserGoldNumTask(this, userId, tag).execute();
    }

    /** Stores the open book in the database so it shows on the shelf. */
    private void addToBookShelf(boolean silent) {
        Book2 book = getCurBook();
        if (book == null) {
            return;
        }
        try {
            shelfBookDao.saveBook(book);
            onAddToBookShelf();
            if (!silent) {
                ToastUtil.show(this, "已加入书架");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Asks for the system's write-settings permission (screen brightness), answering to code. */
    private void showRequestPermDialogByWRITE_SETTINGS(int requestCode, String reason) {
        ab_dialog_is_showing.set(true);
        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS,
                Uri.parse("package:" + getPackageName()));
        try {
            startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            ToastUtil.show(this, reason);
        } finally {
            ab_dialog_is_showing.set(false);
        }
    }

    /** The page on screen changed: progress and bottom bar follow it. */
    private void onPageShown() {
        updateProgress(readerView.getCurPageInfo(), "");
    }

    /** A forward turn: the page count for the chapter-end advert moves on. */
    private void onNextPageShown() {
        lastSuccessRequestTime.set(System.currentTimeMillis());
    }

    private void setMenuVisible(boolean visible) {
        if ((bottomMenuRoot.getVisibility() == View.VISIBLE) != visible) {
            toggleBottomMenu();
        }
    }

    /** After a turn the position is saved, so the book reopens on this page. */
    private void onPageTurned(int level, String from) {
        Logger.i(tag, "onPageTurned(" + level + ")," + from);
        saveRecord(level > 0);
    }

    /** Whether an event is for this screen while it is shown. */
    private boolean isCurrentTask(String name) {
        return !isFinishing() && !destroyedFlag.get();
    }

    /** The dialog shown while a reward video loads. */
    private Dialog loadingDialog;

    /** Whether the reward video asked for should still be shown (the reader is in front). */
    private boolean isShowAd() {
        return !isFinishing() && !destroyedFlag.get();
    }

    /** Queues the download of the given chapters (the ones not cached yet). */
    private void applyChapterIds(List<OnlineChapterInfo> chapters) {
        if (chapters == null) {
            return;
        }
        for (OnlineChapterInfo chapter : chapters) {
            ChapterDownloadTask.createTask(BaseApplication.getDefaultMessageSender(), null, chapter,
                    UserManager.getUserId(), getCurBook());
        }
    }

    /** Records the chapters as bought, in the reading cache and the book's bought list. */
    private void markChaptersBought(Book2 book, List<OnlineChapterInfo> chapters) {
        List<String> ids = new ArrayList<String>();
        for (OnlineChapterInfo chapter : chapters) {
            markBought(chapter.getId());
            ids.add(chapter.getId());
        }
        TaskStatus.addAndSaveBuyedList(ids, book.getBookID());
    }

    /** The 加入书架 button shows only while the book is not on the shelf. */
    private void updateBookShelfState(BookShelfState state) {
        addToShelfView.setVisibility(state == BookShelfState.exists ? View.GONE : View.VISIBLE);
    }

    /** Opens the sign-in screen. */
    private void promptLogin() {
        ToastUtil.show(this, "请先登录");
        startActivity(new Intent().setClassName(this, "com.yq.activity.LoginActivityNew"));
    }

    private void openVip() {
        startActivity(OpenVipActivity.createIntent(this, "阅读器"));
    }

    /** Paints the reader with the chosen theme's background (black at night). */
    private void applyBackground() {
        try {
            if (isNightMode()) {
                readerView.setBackgroundColor(Color.BLACK);
            } else {
                FontTheme ft = com.pelvivik.core.ThemeManager.getFontThemeById(
                        getReaderListener() != null ? getReaderListener().getThemeId() : "1");
                if (ft.getBgRes() > 0) {
                    readerView.setBackgroundResource(ft.getBgRes());
                } else {
                    readerView.setBackgroundColor(ft.getBgColor());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        updateLoadingBackground();
    }
}
