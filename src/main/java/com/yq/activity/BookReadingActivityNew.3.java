package com.yq.activity;

import app.reader.OnLineReadCallback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import com.core.log.AppInfo;
import com.yq.R;
import com.yq.adt.AdvProxyByRewardVideo;
import com.yq.adt.Adv_Type;
import com.yq.adt.NativeAdResponse;
import com.yq.adt.impl.ClickModel;
import com.yq.adt.impl.PresentModel;
import com.pelvivik.core.ErrorHandler;
import com.pelvivik.core.PageInfo;
import com.pelvivik.core.ReadRecord;
import com.pelvivik.core.ReaderCallback;
import com.yq.fragment.OnBackRecommendDialog;
import com.app.model.MyTouchListener;
import com.app.model.OnlineChapterInfo;
import com.app.model.OperateAd;
import app.recharge.RecDiscount;
import af.loading.BuyState;
import af.loading.AdvLoadStatus;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import roboguice.inject.InjectView;

/**
 * The activity registers itself as the listener for its views and receives the reader and error
 * callbacks, so all of these arrive in this one instance.
 */
public class BookReadingActivityNew extends R2cActivity implements OnLineReadCallback,
															   View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener,
															   RadioGroup.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener, ErrorHandler,
		ReaderCallback{
	private final int errorCode = -13;

    private final String purchaseLabel = "\u8d2d\u4e70\u672c\u4e66";

    public static final AppInfo logger;

    @InjectView(R.id.layout_reader_bottom_menu_top_layout)
    View bottomMenuTopLayout;


	@InjectView(R.id.act_book_reading_self_banner_layout)
	ViewGroup selfBannerLayout;
	@InjectView(R.id.act_book_reading_self_banner_iv)
	private ImageView selfBannerImage;

    @InjectView(R.id.layout_reader_style_font_theme_lv)
    GridView fontThemeGrid;

	private AdvProxyByRewardVideo rewardVideoAd;

	private final AtomicLong clickCount = new AtomicLong(0L);

	/**
	 * Volatile makes a new page visible to other threads at once, but a read followed by a write
	 * is not atomic.
	 */
	private volatile PageInfo curPage = null;

    private final AtomicLong lastActivityTime = new AtomicLong(0L);
    /**
     * 2 * 60 * 1000 = 120000 ms, which is two minutes.
     */
    private long idleDelayMs = 2 * 60 * 1000L;

	private ReadRecord bookInfo = null;

    private boolean adReady = false;

    private int chapterIndex = 0;

    private final AtomicBoolean destroyedFlag = new AtomicBoolean(false);

	private MyTouchListener bookMark = new MyTouchListenerImpl();

	private final int pageRetryLimit = 10;

	private final int lineSpacing = 11;

	private final int pageErrorCode = 12;

	private final int payCancelCode = 110;

	private final int colorDay = 111;

	private final int colorNight = 112;
	private final int colorPaper = 114;

	private final AtomicLong lastAdTime = new AtomicLong(0L);

	/**
	 * Starts at -1 rather than 0, unlike the other counters here, so a first increment yields 0.
	 */
	private final AtomicInteger adShowCount = new AtomicInteger(-1);

	private final AtomicLong lastClickTime = new AtomicLong();

    private volatile int flagLevel = 0;

	private final AtomicLong lastReadTimestamp = new AtomicLong();

	/**
	 * 2 * 60 = 120 seconds, the same two minutes as idleDelayMs but in seconds, so the two are not
	 * interchangeable without converting units.
	 */
	private final int idleTimeoutSec = 2 * 60;

    int pageIndex = 0;

    /**
     * 回退阅读推荐弹窗的回调
     */
    private final OnBackRecommendDialog.OnBackButtonClick backRecommendListener =
            this::handleActionCode;

    /**
     * These fields are volatile for cross-thread visibility only; updating several of them
     * together is not atomic.
     */
    private  volatile String bookId2 = null;
    private volatile int chapterIndex2 = -1;
    private volatile BuyState buyState = BuyState.unknow;
    private volatile List<OnlineChapterInfo> chapterList2 = null;
    private volatile boolean autoBuyEnabled = false;

	private String currentUrl = null;

	private final AtomicReference<RecDiscount> discountRef = new AtomicReference<>();

	private final Map<String,String> extraParams = new HashMap<>();

	private final AtomicBoolean isScreenOn = new AtomicBoolean(false);
	private volatile int idleCount = 0;

	private final int cancelRequestCode = -2;

	private final int bottomMargin = -3;
	private final int leftMargin = -1205;

	private final int adLoadFailCode = -1206;
	/**
	 * 15 * 1000 = 15000 ms, which is fifteen seconds.
	 */
	private long adTimeoutMillis = 15 * 1000L;

	private final AtomicBoolean adEnabled = new AtomicBoolean(false);

	private final AtomicBoolean adStatsEnabled = new AtomicBoolean(false);
	private final List<OperateAd> bannerList = new ArrayList<>();

	private volatile Adv_Type advType = Adv_Type.none;
	private int loadState = 0;

	private final AtomicLong lastBannerTime = new AtomicLong(0L);

	private Bitmap coverBitmap = null;

	private AdvLoadStatus bannerLoadStatus = AdvLoadStatus.IDLE;

	private final AtomicInteger bannerShowCount = new AtomicInteger(0);
	private final AtomicInteger bannerTurnCount = new AtomicInteger(0);

	private int chapterIndex3 = -1;
	private boolean isNightMode = false;

	private final int dpHeight = -4;

    private volatile int advState = -1;

	private boolean isDownloading = true;

	private final AtomicLong downloadedAt   = new AtomicLong(0L);
	NativeAdResponse nativeAd = null;
	RecordFileNames adCallbackA = null;
	MessageEnvelope adCallbackB = null;
	ShareUtil adCallback = null;
	AppEvent adCallbackB2 = null;
	private Adv_Type adType = Adv_Type.none;
	private PresentModel presentModel2 = null;
	private ClickModel clickModel = null;
	private AtomicInteger adRequestCount = new AtomicInteger(0);
	private final AtomicInteger adCount = new AtomicInteger(0);

    private int brightness = 0;

	private boolean downloadFlag = false;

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

}
