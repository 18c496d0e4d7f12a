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
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import roboguice.inject.InjectView;

/**
 * One instance serves as the click, touch, item-click, radio, seek-bar, error and reader callback,
 * so each handler gets events from every view it is registered on.
 */
public class BookReadingActivityNew extends R2cActivity implements OnLineReadCallback, View.OnClickListener, View.OnTouchListener,
        AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener,
        ErrorHandler, ReaderCallback {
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

    // Updates the battery indicator when the battery level changes
    private class BatteryReceiver extends BroadcastReceiver {
        private static JoinPoint.StaticPart receiveJoinPoint = null;

        static {
            initJoinPoints();
        }

        private static void initJoinPoints() {
            Factory factory;
            // Builds the static join-point part once, when the receiver class loads. onReceive
            // reuses it on every call instead of rebuilding the signature.
            receiveJoinPoint = (factory = new Factory("BookReadingActivityNew.java", BatteryReceiver.class))
                    .makeSJP("method-execution",
                    factory.makeMethodSig("1", "onReceive", "com.yq.activity.BookReadingActivityNew$BatteryReceiver",
                    "android.content.Context:android.content.Intent", "context:intent", "", "void"), 3177);
        }

        @Override
        public void onReceive(final Context context, final Intent intent) {
            // The AspectJ advice runs before the action check, so it fires for every broadcast
            // delivered, handled or not.
            TestReader.aspectOf().before(Factory.makeJP(receiveJoinPoint, this, this, context, intent));
            // Only the battery-changed action is handled; any other action the receiver gets
            // passes through without touching the view.
            if ("android.intent.action.BATTERY_CHANGED".equals(intent.getAction())) {
                // The raw "level" extra goes to the indicator unchanged. No scaling against a
                // maximum is done here.
                final int intExtra = intent.getExtras().getInt("level");
                // This is an inner class, so each receiver holds its activity and writes to that
                // activity's battery view.
                BookReadingActivityNew.this.batteryView.setPower(intExtra);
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
    private volatile Book2 currentChapter = null;
    GlobalSearchAdapter searchAdapter = null;
    /**
     * Volatile so a value written on one thread is seen at once by reads on another.
     */
    private volatile int readState = 0;
    private final int waitVipPay;
    private final String purchaseLabel;
    /**
     * The atomic holders are final, so the holder objects are never replaced. Their values change
     * only through the atomic methods, which other threads can read without a lock.
     */
    private final AtomicLong lastReadTimestamp;
    private volatile PageInfo pageInfo;
    private final AtomicLong adRequestTime;
    private long freePageLimit;
    private ReadRecord readRecord;
    private boolean isDownloading;
    private int loadState;
    /**
     * An AtomicBoolean lets a flag be tested and set in one step, so only one caller sees the
     * change from false to true.
     */
    private final AtomicBoolean destroyedFlag;
    private FontTheme fontTheme;
    private final int topMargin;
    private final int bottomMargin;
    private final int leftMargin;
    private final int rightMargin;
    private final int dpHeight;
    private final int colorDay;
    private final int colorNight;
    private final AtomicLong lastAdTime;
    private final AtomicInteger adShowCount;
    private final AtomicLong lastBannerTime;
    private volatile int flagLevel;
    private final AtomicLong lastClickTime;
    private final int idleTimeoutSec;
    int brightness;
    private final OnBackRecommendDialog.OnBackButtonClick backRecommendListener;
    private volatile String currentUrl;
    private volatile int idleCount;
    private volatile AdvLoadStatus bannerLoadStatus;
    private volatile List<OnlineChapterInfo> chapterList2;
    private volatile boolean hasApkReady;
    private String custom_book_cover;
    private final AtomicReference<RecDiscount> discountRef;
    private final Map<String, String> extraParams;
    private final AtomicBoolean adEnabled;
    private volatile int buyState2;
    private final int colorPaper;
    private final int purchaseCode;
    private final int adLoadFailCode;
    private final int brightnessStep;
    private long lastActionTime;
    private final AtomicBoolean isScreenOn;
    private final AtomicBoolean adStatsEnabled;
    private final List<OperateAd> bannerList;
    private volatile Adv_Type advType;
    private int useDefaultCount;
    private final AtomicLong lastActivityTime;
    private Bitmap coverBitmap;
    private BuyState buyState;
    private final AtomicInteger bannerTurnCount;
    private final AtomicInteger bannerShowCount;
    private int chapterIndex2;
    private boolean downloadFlag;
    private final int debugEnabled;
    private volatile int requestState;
    private boolean autoBuyEnabled;
    private final AtomicLong lastLoadTime;
    NativeAdResponse nativeAdResponse;
    ChapterEndClickCallback chapterEndCallback;
    ChapterMiddleClickCallback chapterMiddleCallback;
    AllUploadTjPageClickCallback pageClickCallback;
    AllUploadTjPageClickVideoCallback videoClickCallback;
    private Adv_Type adType;
    private PresentModel presentModel;
    private ClickModel clickModel;
    private AtomicInteger adCount;
    private final AtomicInteger adRequestCount;
    private int adIndex;
    private boolean isNightMode;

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
}
