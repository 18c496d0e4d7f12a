/*
 * Drives the bookshelf tab: onViewCreated wires the pull-to-refresh frame, the WrapRecyclerView
 * and its adapter, then refreshData starts a load. loadBookGroup's ShelfLoadTask fills groups and
 * bookList, sortBookList2 sorts them in a BookSortTask, and loadBooks rebuilds the rows as groups,
 * books, built-in books, a trailing "DEFAULT" add-book item and an optional recommendation at row
 * 0. editMode and each row's BookShelfStatus decide whether a tap opens a book or selects a row
 * for the delete, move and feed actions. Bus events arrive in executeEvent, and static helpers
 * send shelf events and answer update-flag queries from the shared bookCache.
 */
package com.yq.fragment;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import app.resp2.BSRecommendInfo;
import com.core.sk.ui.imageview.CircleImageView;
import com.google.inject.Inject;
import com.xj.marqueeview.MarqueeView;
import com.yq.R;
import com.yq.activity.MainActivity;
import com.yq.activity.ShareUtil;
import com.yq.adapter.BookGroupAdapter;
import com.yq.adapter.BookShelfAdapterNew;
import com.core.sk.ui.listview.PullToRefreshListView;
import com.yq.ah3.WrapRecyclerView;
import com.yq.base.BookShelfRelLayout;
import com.yq.base.SuperFragment;
import com.zalratec.db.BookFeedDao;
import com.app.model.Book2;
import com.app.model.BookGroup;
import com.app.model.BookUpdateFlag;
import com.app.util.BookOpenAndCloseHelper;
import in.srain.cube.views.ptr.PtrFrameLayout;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import pl.droidsonroids.gif.GifImageView;
import com.yq.worker.Worker;
import roboguice.inject.InjectView;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import java.util.LinkedHashMap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import app.stat.StatUploadHelper;
import app.stat2.ActionType;
import app.stat2.StatPage;
import com.core.log.Logger;
import com.app.model.ValidateParam;
import com.app.model.ValidateToken;
import com.zalratec.task.BookHobbySelectAddTaskNew;
import com.app.util.Analytics;
import com.app.util.SkinThemeUtil;
import com.app.util.UserManager;
import in.srain.cube.views.ptr.PtrHandler;
import text.DensityUtil;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;
import com.core.log.BaseEvent;
import com.core.log.UITask;
import com.youloft.TestReader;
import com.app.model.BookFeed;
import com.app.model.UserInfo;
import com.yq.service.SettingService;
import com.zalratec.task.BookBuildInAddTask;
import com.zalratec.task.BookFeedAllListTask;
import com.zalratec.task.LoadBookGroupByTagIdTask;
import com.app.util.AnimationUtil;
import com.app.util.ImageLoaderUtil;
import java.lang.invoke.MethodHandles;
import java.util.ArrayList;
import app.net.CdnUrlUtil;
import org.aspectj.runtime.internal.Conversions;
import text.StringUtils;
import text.ToastUtil;
import com.core.log.BaseApplication;
import com.core.log.LoadCallback;
import com.yq.ah.NewAdapterItem;
import com.yq.activity.BookDetailsActivity;
import com.yq.activity.CartoonReadingActivity;
import com.yq.activity.CartoonReadingH5Activity;
import com.yq.base.SupperActivity;
import com.yq.base.SupperApplication;
import com.app.model.Book;
import com.zalratec.task.GetBookShelfBannerTask;
import com.zalratec.task.LoadOpenBookBgTask;
import com.zalratec.task.ReadRecordAllListLoadTask;
import com.app.util.PathUtil;
import dialog.ChoiceDialog;
import app.holder.BookShelfStatus;
import text.FileUtils3;
import text.NetworkUtil;
import java.util.Set;
import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import anim.AnimListener;
import anim.EditAnimHelper;
import com.yq.activity.BookFeedListActivity;
import com.yq.activity.BookSearchActivity;
import com.yq.activity.FileBrowserActivity;
import com.yq.activity.MyReadingRecordActivity;
import com.yq.activity.SignDetailActivity;
import com.yq.activity.UserCloudBookShelfCategoryActivity;
import com.app.model.OperateAd;
import com.app.util.LandUtil;
import text.DateUtils;
import java.util.Locale;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.WindowManager;
import com.zalratec.task.BookSortTask;
import com.zalratec.task.BookUpdateTask;
import com.zalratec.task.GroupAndBookDeleteTask;
import com.zalratec.task.GroupCreateOrUpdateTask;
import android.view.KeyEvent;
import app.dialog.ShieldDialog;
import app.stat2.PageLifecycleTracker;
import com.yq.task.online.UpdateFlagListTask;
import com.core.sk.ui.adapter.AdapterItem;
import com.app.model.AppContast;
import com.app.model.MsgLandModel;
import com.app.model.UmengAllConfig;
import com.yq.task.specialbook.BuildInBookLoadTask;
import android.animation.ObjectAnimator;
import android.os.Environment;
import com.yq.activity.BookReadingActivityNew;
import com.yq.activity.PDFBrowseActivity;
import com.app.model.Book2.BookType;
import com.yq.task.specialbook.ShelfLoadTask;
import com.app.util.PdfReaderHelper;
import app.stat.SF;
import theme.ThemeManager;
import com.yq.worker.WorkerManager;
import java.io.File;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import app.stat2.StatRecord;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.app.model.BannerItem;
import com.app.model.GlobalBannerConfig;
import com.app.model.PageType;
import com.zalratec.task.BookShelfBannerAndNoticeTask;
import com.app.util.BannerImageLoader;
import com.app.util.ScreenUtil;
import com.yq.widget.GuideArrowsMarkView;
import text.GsonHolder;
import android.app.PendingIntent;
import app.resp2.BSAdvertBanner;
import com.core.log.AppInfo;
import com.yq.base.BaseRoboAsyncTask;
import com.app.model.UpdateExtraInfo;
import com.zalratec.task.BookFeedCreateUpdateListTask;
import com.zalratec.task.BookFeedDelTask;
import com.zalratec.db.UpdateExtraInfoDao;
import com.app.util.NotificationUtil;
import app.net.BookService;
import java.util.Date;
import android.content.Context;
import android.app.Dialog;
import android.view.inputmethod.InputMethodManager;
import android.content.DialogInterface;
import android.net.Uri;
import com.yq.base.AppContext;
import com.zalratec.task.DownloadFileAsyncTask;
import com.zalratec.task.CommonAdvertTask;
import adapter.SingleItemAdapter;
import adapter.ViewHolder;
import text.Md5Util;
import pl.droidsonroids.gif.GifDrawable;

/**
 * 书架的类
 *
 */
public class BookShelfFragment extends SuperFragment implements View.OnClickListener, AdapterView.OnItemClickListener, MainActivity.OnBookShelfRefreshListener, PullToRefreshListView.OnRefreshListener, WrapRecyclerView.OnLoadMoreListener, WrapRecyclerView.OnItemClickListener, WrapRecyclerView.OnItemLongClickListener, MainActivity.KeyHandler, MainActivity.TabListener {

    /**
     * Simple class name, set in the static block below and used as the log tag when the ad switch
     * is off.
     */
    private static final String logTag;

    /**
     * Update flags keyed by book id and shared by every instance. fetchBookModels in
     * loadUpdateFlagByOnlineBook merges into it, the static has and get helpers read it, and
     * onDestroyView of any instance empties it. volatile covers only the field reference; the map
     * itself is a plain HashMap.
     */
    private static volatile Map<String, BookUpdateFlag> bookCache;

    /**
     * Holds the status bar height in pixels once getStatusBarOffset has run. 0 means not yet
     * measured, and a measured height of 0 or less is replaced by 25dp.
     */
    private static int refreshCount;

    /**
     * Set by getStatusBarOffset to 9dp in pixels the first time it is still 0.
     */
    private static int cardMargin;

    private static int counter;

    /**
     * Spacer under the status bar: onViewCreated gives it the status bar height when the bar is
     * translucent and height 0 otherwise.
     */
    @InjectView(R.id.fg_book_shelf_content_layout_status_bar_tv)
    View statusBarView;

    /**
     * Select-all toggle of the edit bar. Its label follows loadingFlag, which onClick flips and
     * toggleEditMode resets.
     */
    @InjectView(R.id.fg_book_shelf_select_all_item)
    TextView selectAllItem;

    /**
     * Bottom edit bar, shown when the enter-edit animation ends and hidden when the exit animation
     * ends.
     */
    @InjectView(R.id.fg_book_shelf_bottom_layout_edit)
    View bottomEditLayout;

    /**
     * Top-left ad image. Its tag holds the OperateAd found by loadTopLeftAd, and onClick lands on
     * that ad only when the tag is an OperateAd.
     */
    @InjectView(R.id.fg_book_shelf_left_top_ad)
    GifImageView leftTopAd;

    /**
     * Hidden at the end of either edit animation, together with topM1Layout.
     */
    @InjectView(R.id.fg_book_shelf_top_m2_layout)
    View topM2Layout;

    @InjectView(R.id.fg_book_shelf_top_m1_layout)
    View topM1Layout;

    ListView listView;

    /**
     * Dimmed background behind the add popup. setTipVisible fades it in or out, and a tap on it
     * hides it unless dialog is showing.
     */
    @InjectView(R.id.fg_book_shelf_popup_window_bg)
    TextView popupBgText;

    /**
     * Banner and notice header built by showHeaderBanners, which removes the previous one first.
     * setHeaderHidden removes it or re-inserts it at header index 1, and does nothing while it is
     * null.
     */
    View headerView;

    /**
     * Transparent footer as tall as MainActivity's tab bar, built once by addFooter so the last
     * row can scroll clear of the bar.
     */
    View emptyView;

    /**
     * Notice ticker inside headerView. It is set in the same call as headerView, so
     * setHeaderHidden can use it whenever headerView is non-null.
     */
    MarqueeView marqueeView;

    View footerView;

    RefreshWorker refreshWorker;

	/**
	 * Reading-record guide worker last queued by onTabSelected. The same object is stored in
	 * worker3, which the guide's dismiss listener completes.
	 */
	RecordViewWorker recordImageWorker;

    /**
     * One slot shared by the sort popup, the add popup, the record guide and the theme tip. Each
     * show dismisses and replaces what is here, and dismissPopup closes whichever one is current.
     */
    PopupWindow popupWindow;

    /**
     * Activity content root used as the stage of the open-book animation. It is set only when
     * config A4 is 1. While it is null, onBookClick opens books without the animation and
     * scrollToLastReadBook returns early.
     */
    private volatile ViewGroup animContainer;

    private CircleImageView circleImageView;

    /**
     * Created last in onViewCreated; onActivityResult forwards results to it only once it exists.
     */
    private ShareUtil activityHelper;

    /**
     * Avatar URL recorded by the last loadUserAvatar call. A user icon URL equal to it is not
     * loaded again.
     */
    private String currentTitle;

    /**
     * Last-read book taken from each BookSortTask result. findLastReadBookPosition looks it up,
     * loadUpdateFlagByOnlineBook adds it to the request when it is an online book, and deleteBooks
     * clears it when the first deleted id matches it.
     */
    private volatile Book2 currentBook;

    /**
     * Sort icon rotation from 90 to 0 degrees over 200 ms. It is built on first use and replayed
     * each time the sort popup closes.
     */
    private Animator animator;

    /**
     * Injected DAO for feed rows. updateFeedStatus reads every row, saves each row it updates and
     * deletes some of them.
     */
    @Inject
    BookFeedDao bookDao;

    /**
     * Content view of refreshLayout, taken in onViewCreated. The headers and footer added to it
     * sit around the adapter rows.
     */
    WrapRecyclerView recyclerView;

    /**
     * Pull-to-refresh frame. Its handler allows a pull only while scrollOffset is 0 and starts no
     * work, and contentLayout's touch listener completes the refresh on finger up, so a pull only
     * shows and then hides the header.
     */
    @InjectView(R.id.fg_book_shelf_frame_layout)
    PtrFrameLayout refreshLayout;

    /**
     * Root layout whose dispatch listener ends any refresh on ACTION_UP and lets the recycler's
     * long-click flag decide ACTION_MOVE.
     */
    @InjectView(R.id.fg_book_shelf_content_layout)
    BookShelfRelLayout contentLayout;

    @InjectView(R.id.fg_book_shelf_top_layout_normal)
    View topLayoutNormal;

    @InjectView(R.id.fg_book_shelf_top_layout_edit)
    View topEditLayout;

    /**
     * Sign-in entry. Message -103 plays its AnimationDrawable background once and, one second
     * later, replaces it with a static image.
     */
    @InjectView(R.id.fg_book_shelf_jump_sign)
    ImageView jumpSignImage;

    /**
     * Delete action of the edit bar. Its label carries the checked count, as in "删除 (3)", and is
     * reset to "删除" on each edit toggle.
     */
    @InjectView(R.id.fg_book_shelf_delete)
    TextView deleteButton;

    @InjectView(R.id.fg_book_shelf_add_feed_iv)
    ImageView addFeedIcon;

    @InjectView(R.id.fg_book_shelf_move)
    TextView moveButton;

    @InjectView(R.id.fg_book_shelf_finished)
    TextView finishedView;

    @InjectView(R.id.fg_book_shelf_top_layout_all)
    View topLayoutAll;

    @InjectView(R.id.fg_book_shelf_sort_flag)
    ImageView sortFlagIcon;

    @InjectView(R.id.fg_book_shelf_top_title)
    TextView topTitle;

    @InjectView(R.id.fg_book_shelf_sort_name)
    TextView sortNameView;

    @InjectView(R.id.fg_book_shelf_sort_list)
    ImageView sortIcon;

    @InjectView(R.id.fg_book_shelf_record_imv)
    ImageView recordImage;

    @InjectView(R.id.fg_book_shelf_back_icon)
    ImageView backIcon;

    @InjectView(R.id.fg_book_shelf_message_center_layout)
    View messageCenterLayout;

    @InjectView(R.id.fg_book_shelf_tips_read_point)
    TextView tipsReadPoint;

    /**
     * Search icon. onViewCreated first tints it with the title color and later in the same method
     * with white, so it stays white until applyThemeColors tints it again.
     */
    @InjectView(R.id.fg_book_shelf_soft_search)
    ImageView softSearchIconView;

    @InjectView(R.id.fg_book_shelf_reading_record)
    View readingRecordView;

    /**
     * Created in onViewCreated, destroyed and set to null in onDestroyView. Callbacks that can run
     * after teardown check it for null first.
     */
    private volatile BookShelfAdapterNew adapter = null;

    private int lastIndex = 0;

    /**
     * Set once the top-left ad image has downloaded. setCurrentGroup shows the ad at the root only
     * while this is true.
     */
    boolean adVisible = false;

    /**
     * Open and close animation helper created in onViewCreated. busy stays set while its open
     * animation runs.
     */
    BookOpenAndCloseHelper openAnimator = null;

	private final int allGroupId = -102;

    private int reservedId;

	/**
	 * 0 until onTabSelected has queued the reading-record guide, then 1, so one instance queues
	 * the guide at most once.
	 */
	private int emptyShelfHintShown = 0;

	/**
	 * True while an open-book animation runs. Item taps and long taps are ignored, and
	 * sortBookList2 refuses to sort, until it is cleared.
	 */
	private volatile boolean busy = false;

	private volatile boolean adFlag = false;

	/**
	 * Select-all state of the edit bar: true after "select all" is tapped, false after "cancel"
	 * and after each edit toggle.
	 */
	private AtomicBoolean loadingFlag = new AtomicBoolean(false);

	private volatile boolean adLoading = false;

	/**
	 * Groups from the last ShelfLoadTask that returned any. loadBooks shows them above the books
	 * only at the default group; the group picker and shelf mode 4 also read them.
	 */
	private List<BookGroup> groups = null;

	/**
	 * Books of the current group from the last successful load. sortBookList2 sorts this list and
	 * loadBuiltInBooks appends to it; while it is null, sortBookList2 returns false.
	 */
	private List<Book2> bookList = null;

	/**
	 * Root group with id 0. Root checks compare group ids only, so createRootGroup, also id 0,
	 * matches it.
	 */
	private final BookGroup defaultGroup = new BookGroup(0, "书架");

	/**
	 * Group on screen, always stored as the result of cloneSlef on the group passed in. It is
	 * compared with defaultGroup by id to tell the root from a subgroup.
	 */
	private volatile BookGroup currentGroup = defaultGroup.cloneSlef();

    private AtomicInteger loadCounter;

	/**
	 * Adapter of groupListView. onItemClick reads the tapped group from it, and onDestroyView
	 * calls its destory.
	 */
	BookGroupAdapter groupAdapter = null;

	/**
	 * Time of the last update-flag request per group id, kept as a string key.
	 * loadUpdateFlagByOnlineBook skips a group that was asked within the last hour.
	 */
	private final Map<String, AtomicLong> lastUpdateTimes =
			new LinkedHashMap<String, AtomicLong>();

    private AtomicBoolean yearIntroVisible;

    private AtomicBoolean guideShown;

    private int lastOffset;

	/**
	 * Set while a shelf load is in progress. loadBookGroup sets it, and finishLoading and
	 * sortBookList2's onFinally clear it. loadBookGroup with visible false returns at once while
	 * it is set, and message -102 waits two seconds at a time until it clears.
	 */
	private volatile boolean hasMore = false;

	/**
	 * Recommendation fetched by loadRecommendation. Once it is non-null it is reused on every
	 * later rebuild instead of being fetched again.
	 */
	private BSRecommendInfo shelfAd = null;

    private String pageTag;

	/**
	 * Makes loadBuiltInBooks start its task at most once per instance. It is set before the task
	 * runs, so a failed task is not retried.
	 */
	private AtomicBoolean initialized = new AtomicBoolean(false);

    static {
        logTag = BookShelfFragment.class.getSimpleName();
        bookCache = new HashMap<>();
        refreshCount = 0;
        cardMargin = 0;
        counter = 0;
    }

    /**
     * Join point static parts. Each traced method passes its own part, with the receiver and
     * arguments, to Factory.makeJP and hands the JoinPoint to TestReader.aspectOf().before before
     * its body runs.
     */
    private static JoinPoint.StaticPart bookShelfColumnCountPoint;

    private static JoinPoint.StaticPart viewCreatedPoint;

    private static JoinPoint.StaticPart viewHeightPoint;

    private static JoinPoint.StaticPart barThemePoint;

    private static JoinPoint.StaticPart avatarPoint;

    private static JoinPoint.StaticPart initAnimPoint;

    private static JoinPoint.StaticPart buildInBookListPoint;

    private static JoinPoint.StaticPart activityResultPoint;

    private static JoinPoint.StaticPart destroyViewPoint;

    private static JoinPoint.StaticPart updateDialogMessagePoint;

    private static JoinPoint.StaticPart executeMessagePoint;

    private static JoinPoint.StaticPart executeEventPoint;

    private static JoinPoint.StaticPart recoveryPoint;

    private static JoinPoint.StaticPart itemClickPoint;

    private static JoinPoint.StaticPart networkPreReadPoint;

    private static JoinPoint.StaticPart trackReadPoint;

    private static JoinPoint.StaticPart buildStatsPoint;

    private static JoinPoint.StaticPart bookClickPoint;

    private static JoinPoint.StaticPart openBookAnimPoint;

    private static JoinPoint.StaticPart lastReadBookIdPoint;

    private static JoinPoint.StaticPart readRecordChangedPoint;

    private static JoinPoint.StaticPart bookCoverChangedPoint;

    private static JoinPoint.StaticPart lastReadBookIdNotifyPoint;

    private static JoinPoint.StaticPart bookShelfChangedPoint;

    private static JoinPoint.StaticPart bookUpdatedPoint;

    private static JoinPoint.StaticPart bookShelfFlagUpdatePoint;

    private static JoinPoint.StaticPart contentViewPoint;

    private static JoinPoint.StaticPart addBookPoint;

    private static JoinPoint.StaticPart loadBooksPoint;

    private static JoinPoint.StaticPart addPopupWindowPoint;

    private static JoinPoint.StaticPart setTipVisiblePoint;

    private static JoinPoint.StaticPart connectWifiSsidPoint;

    private static JoinPoint.StaticPart getPopupParentPoint;

    private static JoinPoint.StaticPart onResumePoint;

    private static JoinPoint.StaticPart onPausePoint;

    private static JoinPoint.StaticPart keyDownPoint;

    private static JoinPoint.StaticPart deleteDialogConfirmPoint;

    private static JoinPoint.StaticPart groupRenameDialogPoint;

    private static JoinPoint.StaticPart groupAddDialogPoint;

    private static JoinPoint.StaticPart groupListDialogPoint;

    private static JoinPoint.StaticPart bookUpdateFlagPoint;

    private static JoinPoint.StaticPart checkOnlineUpdatesPoint;

    private static JoinPoint.StaticPart builtInBookPoint;

    private static JoinPoint.StaticPart chapterHasUpdatePoint;

    private static JoinPoint.StaticPart bookLastUpdateTimePoint;

    private static JoinPoint.StaticPart bookInfoHasUpdatePoint;

    private static JoinPoint.StaticPart chapterLastUpdateTimePoint;

    private static JoinPoint.StaticPart refreshDefaultGroupPoint;

    private static JoinPoint.StaticPart refreshDataPoint;

    private static JoinPoint.StaticPart createBookGroupPoint;

    private static JoinPoint.StaticPart addFooterPoint;

    private static JoinPoint.StaticPart onLoadMorePoint;

    private static JoinPoint.StaticPart itemClickViewPoint;

    private static JoinPoint.StaticPart bookShelfReloadPoint;

    private static JoinPoint.StaticPart bookShelfRefreshPoint;

    private static JoinPoint.StaticPart bookShelfRefreshDelayPoint;

    private static JoinPoint.StaticPart clickPoint;

    private static JoinPoint.StaticPart backToRootPoint;

    private static JoinPoint.StaticPart loadReadRecordListPart;

    private static JoinPoint.StaticPart lastGroupIdPoint;

    private static JoinPoint.StaticPart editLayoutPoint;

    private static JoinPoint.StaticPart headerEditPoint;

    private static JoinPoint.StaticPart ensureDefaultItemPart;

    private static JoinPoint.StaticPart procressEditPoint;

    private static JoinPoint.StaticPart deselectAllBooksPart;

    private static JoinPoint.StaticPart notifyChangedPoint;

    private static JoinPoint.StaticPart notifyChangedByRangePoint;

    private static JoinPoint.StaticPart deleteDialogPoint;

    private static JoinPoint.StaticPart setBottomBarJoinPoint;

    private static JoinPoint.StaticPart deleteSelectedJoinPoint;

    private static JoinPoint.StaticPart createGroupJoinPoint;

    private static JoinPoint.StaticPart deleteBooksJoinPoint;

    private static JoinPoint.StaticPart moveBooksJoinPoint;

    private static JoinPoint.StaticPart rootBookGroupPoint;

    private static JoinPoint.StaticPart moveTargetGroupJoinPoint;

    private static JoinPoint.StaticPart showSortPopupJoinPoint;

    private static JoinPoint.StaticPart topTitlePoint;

    private static JoinPoint.StaticPart bookListByCurGroupPoint;

    private static JoinPoint.StaticPart sortBookListJoinPoint;

    private static JoinPoint.StaticPart welfareGuidePopupPoint;

    private static JoinPoint.StaticPart newYearThemeGuidePopupPoint;

    private static JoinPoint.StaticPart bookFeedMaxChaptersPoint;

    private static JoinPoint.StaticPart removeFattenedFlagPoint;

    private static JoinPoint.StaticPart checkedListPoint;

    private static JoinPoint.StaticPart addFeedMutilBooksPoint;

    private static JoinPoint.StaticPart addFeedOneBookPoint;

    private static JoinPoint.StaticPart feedStartPoint;

    private static JoinPoint.StaticPart lastChapterCountPoint;

    private static JoinPoint.StaticPart sendNotificationPoint;

    private static JoinPoint.StaticPart checkSendNotificationByTimePoint;

    /**
     * The further join points that the initialiser below assigns and no other declaration names.
     */
    private static JoinPoint.StaticPart curPageParamsPoint, defaultBSRInfoOtherPoint,
            headerView2aPoint, header3Point, readingRecordPopupPoint, sendEventByFeedChangedPoint,
            sortBookListByFeedPoint, loadOtherPoint, bindOtherPoint, addFeedPoolGuidePoint,
            createPopFeedStep1Point, createPopFeedStep2Point, loadTopLeftYYAdPoint,
            noticeClickPoint, bannerClickPoint, startMarqueeFlipPoint, accessPoint000,
            accessPoint100, accessPoint200, accessPoint202, accessPoint300, accessPoint400,
            accessPoint500, accessPoint600, accessPoint700, accessPoint800, accessPoint900,
            accessPoint1000, accessPoint1100, accessPoint1200, accessPoint1300, accessPoint1400,
            accessPoint1500, accessPoint1600, accessPoint1700, accessPoint1800, accessPoint1900,
            accessPoint2000, accessPoint1602, accessPoint2102, accessPoint2200, accessPoint2300,
            accessPoint2400, accessPoint2500, accessPoint2600, accessPoint2700, accessPoint2800,
            accessPoint2900, accessPoint3000, accessPoint3002, accessPoint3100, accessPoint3200,
            accessPoint3300, accessPoint3400, accessPoint3500, accessPoint3600, accessPoint3700,
            accessPoint3802, accessPoint3900, accessPoint4000, accessPoint4100, accessPoint4200,
            accessPoint4300, accessPoint4400, accessPoint4500, accessPoint4600, accessPoint4700,
            accessPoint4800, accessPoint4900, accessPoint5000, accessPoint5100, accessPoint5200,
            accessPoint5300, accessPoint5400, accessPoint5500, accessPoint5600, accessPoint5700,
            accessPoint5800, accessPoint5900, accessPoint2002, accessPoint6000, accessPoint6102,
            accessPoint6200, accessPoint6300, accessPoint6400, accessPoint6502, accessPoint6600,
            accessPoint6700, accessPoint6800, accessPoint6900, accessPoint7000, accessPoint7100,
            accessPoint7200, accessPoint7300, accessPoint7400, accessPoint7500, accessPoint7600,
            accessPoint7700, accessPoint7800, accessPoint7900, accessPoint8002, accessPoint8100,
            accessPoint8200, accessPoint8300, accessPoint8402, accessPoint8500,
            buildExtraParamsPoint, getTempImagePathPoint, itemLongClickPoint, tvDeleteViewPoint,
            bookGroupFromLocalPoint, bookGroupFromLocalProPoint, bookGroupFromLocalFullPoint,
            changedPoint, addDialogPoint, getTabIndexPointcut, applySkinPointcut,
            findLastReadPointcut, bindAnimListenerPointcut, gotoReadingActivityPoint,
            statusBarHeightPoint, startSortMethodAnimPoint, endSortMethodAnimPoint, adPoint,
            incrementPoint, createEventPoint;

    // Builds the AspectJ join-point descriptors used by the woven advice.
    private static void initJoinPoints() {
        // Each makeMethodSig call takes the modifiers as a hex string (1 public, 2 private, 4
        // protected, 9 public static, a private static, 0 package), then the method name,
        // declaring type, colon-separated parameter types and names, thrown types and return type;
        // makeSJP pairs it with the kind "method-execution" and a final int.
        Factory factory = new Factory("BookShelfFragment.java", BookShelfFragment.class);
        contentViewPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "getContentView", "com.yq.fragment.BookShelfFragment", "", "", "", "int"),
                294);
        bookShelfColumnCountPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "getBookShelfColumnCount", "com.yq.fragment.BookShelfFragment", "", "", "",
                "int"), 299);
        // The signature strings are data handed to the aspect. Which method uses a descriptor is
        // decided by the field that method names, not by the method name inside the string.
        updateDialogMessagePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "updateDialogMessage", "com.yq.fragment.BookShelfFragment",
                "java.lang.String", "message", "", "void"), 586);
        curPageParamsPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getCurPageParams", "com.yq.fragment.BookShelfFragment", "", "", "",
                "java.util.Map"), 3003);
        defaultBSRInfoOtherPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getDefaultBSRInfo_other", "com.yq.fragment.BookShelfFragment", "", "", "",
                "com.yq.model.resp.BSRecommendInfo"), 3014);
        headerView2aPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "addHeaderView2a", "com.yq.fragment.BookShelfFragment",
                "com.yq.model.GlobalBannerConfig:com.yq.model.GlobalBannerConfig", "bannerGBC:noticeGBC", "", "void"),
                3027);
        header3Point = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "addHeaderView2b", "com.yq.fragment.BookShelfFragment", "", "", "", "void"),
                3141);
        readingRecordPopupPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "showReadingRecordPopupWindow", "com.yq.fragment.BookShelfFragment",
                "android.view.View", "anchor", "", "void"), 3188);
        welfareGuidePopupPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "showWelfareGuidePopupWindow", "com.yq.fragment.BookShelfFragment", "[I",
                "location", "", "void"), 3245);
        newYearThemeGuidePopupPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "showNewYearThemeGuidePopupWindow", "com.yq.fragment.BookShelfFragment", "",
                "", "", "void"), 3300);
        bookFeedMaxChaptersPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "updateBookFeedMaxChapters", "com.yq.fragment.BookShelfFragment",
                "java.util.Map", "tmpUpdateBooks", "java.lang.Exception", "void"), 3338);
        removeFattenedFlagPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "removeFattenedFlag", "com.yq.fragment.BookShelfFragment",
                "java.lang.String:int", "bookId:dataPos", "", "void"), 3365);
        checkedListPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getCheckedList", "com.yq.fragment.BookShelfFragment", "", "", "",
                "java.util.List"), 3382);
        executeMessagePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "executeMessage", "com.yq.fragment.BookShelfFragment", "android.os.Message",
                "msg", "", "void"), 604);
        addFeedMutilBooksPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "addFeedMutilBooks", "com.yq.fragment.BookShelfFragment", "", "", "", "void"),
                3394);
        addFeedOneBookPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "addFeedOneBook", "com.yq.fragment.BookShelfFragment", "com.yq.model.Book",
                "bk", "", "void"), 3475);
        feedStartPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getFeedStart", "com.yq.fragment.BookShelfFragment",
                "com.yq.model.UpdateExtraInfo", "bookExtraInfo", "", "int"), 3502);
        lastChapterCountPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getLastChapterCount", "com.yq.fragment.BookShelfFragment",
                "java.lang.String", "bookId", "", "int"), 3508);
        sendNotificationPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "sendNotification", "com.yq.fragment.BookShelfFragment", "java.util.List",
                "bookFeeds", "", "void"), 3517);
        checkSendNotificationByTimePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "checkSendNotificationByTime", "com.yq.fragment.BookShelfFragment",
                "com.yq.model.BookFeed", "bf", "", "boolean"), 3561);
        sendEventByFeedChangedPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "sendEventByFeedChanged", "com.yq.fragment.BookShelfFragment", "", "", "",
                "void"), 3585);
        sortBookListByFeedPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "sortBookListByFeed", "com.yq.fragment.BookShelfFragment", "", "", "",
                "void"), 3590);
        loadOtherPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "loadOther", "com.yq.fragment.BookShelfFragment", "", "", "", "void"), 3598);
        bindOtherPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "bindOther", "com.yq.fragment.BookShelfFragment", "int", "from", "", "void"),
                3641);
        executeEventPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "executeEvent", "com.yq.fragment.BookShelfFragment",
                "com.core.sk.core.BaseEvent", "evt", "", "void"), 640);
        addFeedPoolGuidePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "addFeedPoolGuide", "com.yq.fragment.BookShelfFragment", "int", "from", "",
                "void"), 3663);
        createPopFeedStep1Point = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "createPopFeedStep1", "com.yq.fragment.BookShelfFragment", "", "", "",
                "void"), 3680);
        createPopFeedStep2Point = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "createPopFeedStep2", "com.yq.fragment.BookShelfFragment", "", "", "",
                "void"), 3719);
        loadTopLeftYYAdPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "loadTopLeftYYAd", "com.yq.fragment.BookShelfFragment", "", "", "", "void"),
                3753);
        noticeClickPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$addHeaderView2a$2", "com.yq.fragment.BookShelfFragment",
                "com.yq.model.GlobalBannerConfig:int:android.view.View", "noticeGBC:position:view", "", "void"), 3080);
        bannerClickPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$addHeaderView2a$1", "com.yq.fragment.BookShelfFragment",
                "java.util.List:com.yq.model.GlobalBannerConfig:int", "bannerItemList:bannerGBC:position", "", "void"),
                3037);
        startMarqueeFlipPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$onResume$0", "com.yq.fragment.BookShelfFragment", "", "", "",
                "void"), 1849);
        accessPoint000 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$000", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment", "x0", "", "com.yq.adapter.BookShelfAdapterNew"), 191);
        accessPoint100 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$100", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment", "x0", "", "void"), 191);
        accessPoint200 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$200", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment", "x0", "", "int"), 191);
        recoveryPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "handRecovery", "com.yq.fragment.BookShelfFragment", "boolean",
                "isBackToRootBookGroup", "", "void"), 777);
        accessPoint202 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$202", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment:int", "x0:x1", "", "int"), 191);
        accessPoint300 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$300", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment", "x0", "", "java.lang.String"), 191);
        accessPoint400 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$400", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment", "x0", "", "void"), 191);
        accessPoint500 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$500", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment:java.lang.String", "x0:x1", "", "android.app.AlertDialog"), 191);
        accessPoint600 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$600", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment:java.util.List:java.util.List:boolean", "x0:x1:x2:x3", "", "void"),
                191);
        accessPoint700 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$700", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment", "x0", "", "com.yq.model.BookGroup"), 191);
        accessPoint800 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$800", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment:com.yq.model.BookGroup", "x0:x1", "", "void"), 191);
        accessPoint900 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$900", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment:boolean", "x0:x1", "", "void"), 191);
        accessPoint1000 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$1000", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment:int:int:java.lang.String", "x0:x1:x2:x3", "", "void"), 191);
        accessPoint1100 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$1100", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment:boolean", "x0:x1", "", "void"), 191);
        itemClickPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClick", "com.yq.fragment.BookShelfFragment",
                "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 795);
        accessPoint1200 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$1200", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment:com.yq.model.BookGroup:boolean", "x0:x1:x2", "", "void"), 191);
        accessPoint1300 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$1300", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment:com.yq.model.BookGroup", "x0:x1", "", "void"), 191);
        accessPoint1400 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$1400", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment:com.yq.model.BookGroup:boolean:boolean", "x0:x1:x2:x3", "", "void"),
                191);
        accessPoint1500 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$1500", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment", "x0", "", "void"), 191);
        accessPoint1600 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$1600", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment", "x0", "", "int"), 191);
        accessPoint1700 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$1700", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment", "x0", "", "void"), 191);
        accessPoint1800 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$1800", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment:android.view.View:java.lang.String:int:com.yq.model.Book",
                "x0:x1:x2:x3:x4", "", "void"), 191);
        accessPoint1900 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$1900", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment:com.yq.model.Book:com.yq.activity.MainActivity:int:java.lang.String:java.lang.String",
                "x0:x1:x2:x3:x4:x5", "", "void"), 191);
        accessPoint2000 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$2000", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment", "x0", "", "java.util.List"), 191);
        accessPoint1602 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$1602", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment:int", "x0:x1", "", "int"), 191);
        networkPreReadPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "checkNetworkPreReadCartoon", "com.yq.fragment.BookShelfFragment",
                "com.yq.model.Book", "book", "", "void"), 823);
        accessPoint2102 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$2102", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment:boolean", "x0:x1", "", "boolean"), 191);
        accessPoint2200 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$2200", "com.yq.fragment.BookShelfFragment", "", "", "", "void"),
                191);
        accessPoint2300 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$2300", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment:java.lang.String", "x0:x1", "", "android.app.AlertDialog"), 191);
        accessPoint2400 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$2400", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment:int:boolean:boolean:java.lang.String", "x0:x1:x2:x3:x4", "",
                "boolean"), 191);
        accessPoint2500 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$2500", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment", "x0", "", "void"), 191);
        accessPoint2600 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$2600", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment", "x0", "", "boolean"), 191);
        accessPoint2700 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$2700", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment", "x0", "", "void"), 191);
        accessPoint2800 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$2800", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment:java.lang.String", "x0:x1", "", "void"), 191);
        accessPoint2900 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$2900", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment:java.lang.String", "x0:x1", "", "android.app.AlertDialog"), 191);
        accessPoint3000 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$3000", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment", "x0", "", "com.yq.model.Book"), 191);
        trackReadPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "umengCartoon", "com.yq.fragment.BookShelfFragment", "", "", "", "void"),
                863);
        accessPoint3002 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$3002", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment:com.yq.model.Book", "x0:x1", "", "com.yq.model.Book"), 191);
        accessPoint3100 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$3100", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment", "x0", "", "void"), 191);
        accessPoint3200 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$3200", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment:java.lang.String", "x0:x1", "", "android.app.AlertDialog"), 191);
        accessPoint3300 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$3300", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment", "x0", "", "void"), 191);
        accessPoint3400 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$3400", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment", "x0", "", "void"), 191);
        accessPoint3500 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$3500", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment", "x0", "", "void"), 191);
        accessPoint3600 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$3600", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment:java.lang.String", "x0:x1", "", "android.app.AlertDialog"), 191);
        accessPoint3700 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$3700", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment:java.util.List:java.util.List", "x0:x1:x2", "", "void"), 191);
        accessPoint3802 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$3802", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment:boolean", "x0:x1", "", "boolean"), 191);
        accessPoint3900 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$3900", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment", "x0", "", "void"), 191);
        buildStatsPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "getMapFromBook", "com.yq.fragment.BookShelfFragment", "com.yq.model.Book",
                "bk", "", "java.util.Map"), 869);
        accessPoint4000 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$4000", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment", "x0", "", "void"), 191);
        accessPoint4100 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$4100", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment", "x0", "", "void"), 191);
        accessPoint4200 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$4200", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment:boolean", "x0:x1", "", "void"), 191);
        accessPoint4300 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$4300", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment:com.yq.model.Book:android.view.View", "x0:x1:x2", "", "void"), 191);
        accessPoint4400 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$4400", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment", "x0", "", "java.lang.String"), 191);
        accessPoint4500 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$4500", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment:android.app.Activity:java.lang.String:java.lang.String:com.core.sk.dialog.ProxyOnClickListener$DialogCallBack",
                "x0:x1:x2:x3:x4", "", "void"), 191);
        accessPoint4600 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$4600", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment:java.util.List", "x0:x1", "", "void"), 191);
        accessPoint4700 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$4700", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment", "x0", "", "com.yq.activity.ShareUtil"), 191);
        accessPoint4800 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$4800", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment:com.yq.model.BookGroup", "x0:x1", "", "void"), 191);
        accessPoint4900 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$4900", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment:int:java.lang.String:java.lang.String:java.util.List",
                "x0:x1:x2:x3:x4", "", "void"), 191);
        bookClickPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "checkOpenOnBefore", "com.yq.fragment.BookShelfFragment",
                "com.yq.model.Book:android.view.View", "itemBook:itemView", "", "void"), 913);
        accessPoint5000 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$5000", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment:com.yq.model.BookGroup:java.util.List", "x0:x1:x2", "", "void"), 191);
        accessPoint5100 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$5100", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment:java.util.List:int", "x0:x1:x2", "", "void"), 191);
        accessPoint5200 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$5200", "com.yq.fragment.BookShelfFragment", "", "", "",
                "java.util.Map"), 191);
        accessPoint5300 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$5300", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment:java.util.Map", "x0:x1", "java.lang.Exception", "void"), 191);
        accessPoint5400 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$5400", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment", "x0", "", "void"), 191);
        accessPoint5500 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$5500", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment", "x0", "", "com.yq.model.BookGroup"), 191);
        accessPoint5600 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$5600", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment", "x0", "", "void"), 191);
        accessPoint5700 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$5700", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment", "x0", "", "java.util.List"), 191);
        accessPoint5800 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$5800", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment:int", "x0:x1", "", "void"), 191);
        accessPoint5900 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$5900", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment:java.lang.String", "x0:x1", "", "android.app.AlertDialog"), 191);
        openBookAnimPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "openBookAnim", "com.yq.fragment.BookShelfFragment",
                "android.view.View:java.lang.String:int:com.yq.model.Book", "itemView:bkId:resId:itemBook", "", "void"),
                970);
        accessPoint2002 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$2002", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment:java.util.List", "x0:x1", "", "java.util.List"), 191);
        accessPoint6000 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$6000", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment", "x0", "", "boolean"), 191);
        accessPoint6102 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$6102", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment:java.util.List", "x0:x1", "", "java.util.List"), 191);
        accessPoint6200 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$6200", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment", "x0", "", "void"), 191);
        accessPoint6300 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$6300", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment", "x0", "", "void"), 191);
        accessPoint6400 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$6400", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment:com.yq.model.GlobalBannerConfig:com.yq.model.GlobalBannerConfig",
                "x0:x1:x2", "", "void"), 191);
        accessPoint6502 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$6502", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment:boolean", "x0:x1", "", "boolean"), 191);
        accessPoint6600 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$6600", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment", "x0", "", "java.util.concurrent.atomic.AtomicBoolean"), 191);
        accessPoint6700 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$6700", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment:com.yq.model.tj.StatActionType:java.lang.Object:java.lang.String",
                "x0:x1:x2:x3", "", "com.yq.model.tj.StatRecord"), 191);
        accessPoint6800 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$6800", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment:[I", "x0:x1", "", "void"), 191);
        viewCreatedPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onViewCreated", "com.yq.fragment.BookShelfFragment",
                "android.view.View:android.os.Bundle", "view:savedInstanceState", "", "void"), 304);
        lastReadBookIdPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "setLastReadBookId", "com.yq.fragment.BookShelfFragment", "java.lang.String",
                "curBookId", "", "void"), 1011);
        accessPoint6900 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$6900", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment", "x0", "", "void"), 191);
        accessPoint7000 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$7000", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment:android.view.View", "x0:x1", "", "void"), 191);
        accessPoint7100 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$7100", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment", "x0", "", "void"), 191);
        accessPoint7200 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$7200", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment", "x0", "", "void"), 191);
        accessPoint7300 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$7300", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment", "x0", "", "void"), 191);
        accessPoint7400 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$7400", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment", "x0", "", "void"), 191);
        accessPoint7500 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$7500", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment", "x0", "", "void"), 191);
        accessPoint7600 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$7600", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment", "x0", "", "void"), 191);
        accessPoint7700 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$7700", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment", "x0", "", "void"), 191);
        accessPoint7800 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$7800", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment", "x0", "", "void"), 191);
        readRecordChangedPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "sendReadRecordChanged", "com.yq.fragment.BookShelfFragment",
                "java.lang.String:int:com.core.sk.core.MessageSendListener", "bookId:bookIndex:sender", "", "void"),
                1015);
        accessPoint7900 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$7900", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment", "x0", "", "void"), 191);
        accessPoint8002 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$8002", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment:com.yq.model.resp.BSRecommendInfo", "x0:x1", "",
                "com.yq.model.resp.BSRecommendInfo"), 191);
        accessPoint8100 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$8100", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment:int", "x0:x1", "", "void"), 191);
        accessPoint8200 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$8200", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment", "x0", "", "android.widget.PopupWindow"), 191);
        accessPoint8300 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$8300", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment", "x0", "", "void"), 191);
        accessPoint8402 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$8402", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment:boolean", "x0:x1", "", "boolean"), 191);
        accessPoint8500 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$8500", "com.yq.fragment.BookShelfFragment",
                "com.yq.fragment.BookShelfFragment", "x0", "", "com.yq.model.BookGroup"), 191);
        bookCoverChangedPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "sendBookCoverChanged", "com.yq.fragment.BookShelfFragment",
                "java.lang.String:com.core.sk.core.MessageSendListener:int", "bookId:sender:bookIndex", "", "void"),
                1024);
        lastReadBookIdNotifyPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("a", "setLastReadBookId", "com.yq.fragment.BookShelfFragment",
                "java.lang.String:boolean", "curBookId:needSendEvent", "", "void"), 1033);
        bookShelfChangedPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "sendBookShelfChanged", "com.yq.fragment.BookShelfFragment", "", "", "",
                "void"), 1041);
        bookUpdatedPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "sendBookUpadted", "com.yq.fragment.BookShelfFragment", "", "", "", "void"),
                1046);
        bookShelfFlagUpdatePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "sendBookShelfFlagUpdate", "com.yq.fragment.BookShelfFragment", "", "", "",
                "void"), 1051);
        bookShelfReloadPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "sendBookShelfReloadEvent", "com.yq.fragment.BookShelfFragment", "boolean",
                "needToRootBookGroup", "", "void"), 1056);
        bookShelfRefreshPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("a", "sendBookShelfRefreshEvent", "com.yq.fragment.BookShelfFragment", "", "", "",
                "void"), 1063);
        bookShelfRefreshDelayPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "sendBookShelfRefreshEvent", "com.yq.fragment.BookShelfFragment", "long",
                "delay", "", "void"), 1069);
        viewHeightPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "setViewHeightByPX", "com.yq.fragment.BookShelfFragment",
                "android.view.View:int", "v:heightPX", "", "void"), 482);
        clickPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.yq.fragment.BookShelfFragment", "android.view.View", "v", "",
                "void"), 1082);
        backToRootPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "backToRoot", "com.yq.fragment.BookShelfFragment", "", "", "", "void"), 1248);
        loadReadRecordListPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "loadReadRecord", "com.yq.fragment.BookShelfFragment", "", "", "", "void"),
                1253);
        lastGroupIdPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "setLastGroupId", "com.yq.fragment.BookShelfFragment",
                "com.yq.model.BookGroup", "bg", "", "void"), 1277);
        editLayoutPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "toggleEditLayout", "com.yq.fragment.BookShelfFragment", "", "", "", "void"),
                1295);
        headerEditPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("0", "handleHeaderEdit", "com.yq.fragment.BookShelfFragment", "boolean",
                "isEditMode", "", "void"), 1356);
        ensureDefaultItemPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "handleShowOrHideAddBook", "com.yq.fragment.BookShelfFragment", "", "", "",
                "void"), 1370);
        procressEditPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "procressEdit", "com.yq.fragment.BookShelfFragment", "", "", "", "void"),
                1398);
        deselectAllBooksPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "procressFinished", "com.yq.fragment.BookShelfFragment", "", "", "", "void"),
                1408);
        notifyChangedPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "notifyChanged", "com.yq.fragment.BookShelfFragment", "java.lang.String",
                "from", "", "void"), 1420);
        barThemePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "handChangeBarTheme", "com.yq.fragment.BookShelfFragment", "int:int",
                "bgColor:comTitleColor", "", "void"), 493);
        notifyChangedByRangePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "notifyChangedByRange", "com.yq.fragment.BookShelfFragment",
                "int:int:java.lang.String", "start:count:from", "", "void"), 1435);
        deleteDialogPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "showDeleteDialog", "com.yq.fragment.BookShelfFragment",
                "android.app.Activity:java.lang.String:java.lang.String:java.util.List:java.util.List",
                "context:title:message:groupIds:bookIds", "", "void"), 1448);
        setBottomBarJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "hideOrShowTabWidget", "com.yq.fragment.BookShelfFragment", "boolean",
                "hide", "", "void"), 1462);
        deleteSelectedJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "procressDelete", "com.yq.fragment.BookShelfFragment", "", "", "", "void"),
                1469);
        createGroupJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "procressCreateOrUpdateBookGroup", "com.yq.fragment.BookShelfFragment",
                "int:java.lang.String:java.lang.String:java.util.List", "groupId:groupName:bagId:bookIdList", "",
                "void"), 1502);
        deleteBooksJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "procressDeleteGroupOrBook", "com.yq.fragment.BookShelfFragment",
                "java.util.List:java.util.List:boolean", "groupIds:bookIds:deleteInGroups", "", "void"), 1518);
        moveBooksJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "procressMoveBooksToGroupId", "com.yq.fragment.BookShelfFragment",
                "java.util.List:int", "bookIds:groupId", "", "void"), 1542);
        rootBookGroupPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getRootBookGroup", "com.yq.fragment.BookShelfFragment", "", "", "",
                "com.yq.model.BookGroup"), 1566);
        moveTargetGroupJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getNewBookGroup", "com.yq.fragment.BookShelfFragment", "", "", "",
                "com.yq.model.BookGroup"), 1572);
        showSortPopupJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "showSortMethodPopupWindow", "com.yq.fragment.BookShelfFragment", "", "", "",
                "void"), 1580);
        avatarPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "loadUserHeadImage", "com.yq.fragment.BookShelfFragment", "", "", "", "void"),
                509);
        topTitlePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "updateTopTitle", "com.yq.fragment.BookShelfFragment", "int", "sortMethod",
                "", "void"), 1630);
        bookListByCurGroupPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getBookListByCurGroup", "com.yq.fragment.BookShelfFragment", "", "", "",
                "java.util.List"), 1646);
        sortBookListJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "sortBookList", "com.yq.fragment.BookShelfFragment",
                "int:boolean:boolean:java.lang.String", "sortMethod:needSave:needLoadBuiltInBook:callFrom", "",
                "boolean"), 1649);
        addBookPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getAddBook", "com.yq.fragment.BookShelfFragment", "", "", "",
                "com.yq.model.Book"), 1699);
        loadBooksPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "onLoadSuccess", "com.yq.fragment.BookShelfFragment",
                "java.util.List:java.util.List", "tmpBookList:buildInBookList", "", "void"), 1704);
        addPopupWindowPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "showAddPopupWindow", "com.yq.fragment.BookShelfFragment", "", "", "",
                "void"), 1737);
        setTipVisiblePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "hideOrShowShadow", "com.yq.fragment.BookShelfFragment", "boolean", "show",
                "", "void"), 1781);
        connectWifiSsidPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getConnectWifiSsid", "com.yq.fragment.BookShelfFragment", "", "", "",
                "java.lang.String"), 1798);
        getPopupParentPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getParentViewGroup", "com.yq.fragment.BookShelfFragment", "", "", "",
                "android.view.ViewGroup"), 1810);
        onResumePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.yq.fragment.BookShelfFragment", "", "", "", "void"), 1815);
        initAnimPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "initAnim", "com.yq.fragment.BookShelfFragment", "", "", "", "void"), 532);
        onPausePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onPause", "com.yq.fragment.BookShelfFragment", "", "", "", "void"), 1855);
        keyDownPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onKeyDown", "com.yq.fragment.BookShelfFragment",
                "int:android.view.KeyEvent", "keyCode:event", "", "boolean"), 1867);
        deleteDialogConfirmPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "showDeleteDialogConfirm", "com.yq.fragment.BookShelfFragment",
                "android.app.Activity:java.lang.String:java.lang.String:com.core.sk.dialog.ProxyOnClickListener$DialogCallBack",
                "context:title:message:listener", "", "void"), 1930);
        groupRenameDialogPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "showBookGroupRenameDialog", "com.yq.fragment.BookShelfFragment",
                "com.yq.model.BookGroup", "bg", "", "void"), 1961);
        groupAddDialogPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "showBookGroupAddDialog", "com.yq.fragment.BookShelfFragment",
                "com.yq.model.BookGroup:java.util.List", "bg:bookIdList", "", "void"), 1966);
        groupListDialogPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "showGroupListDialog", "com.yq.fragment.BookShelfFragment", "java.util.List",
                "bookIdList", "", "void"), 2030);
        bookUpdateFlagPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "getBookUpdateFlag", "com.yq.fragment.BookShelfFragment", "java.lang.String",
                "bookId", "", "com.yq.model.BookUpdateFlag"), 2101);
        checkOnlineUpdatesPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "loadUpdateFlagByOnLineBook", "com.yq.fragment.BookShelfFragment", "", "",
                "", "void"), 2108);
        builtInBookPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "loadBuiltInBook", "com.yq.fragment.BookShelfFragment", "", "", "", "void"),
                2252);
        chapterHasUpdatePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "checkChapterHasUpdate", "com.yq.fragment.BookShelfFragment",
                "com.yq.model.Book", "book", "", "boolean"), 2283);
        buildInBookListPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "addBuildInBookListToNewDB", "com.yq.fragment.BookShelfFragment", "int",
                "groupId", "", "void"), 537);
        bookLastUpdateTimePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("a", "tempGetBookLastUpdateTime", "com.yq.fragment.BookShelfFragment",
                "com.yq.model.Book", "book", "", "java.lang.String"), 2336);
        bookInfoHasUpdatePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "checkBookInfoHasUpdate", "com.yq.fragment.BookShelfFragment",
                "com.yq.model.Book", "book", "", "boolean"), 2365);
        chapterLastUpdateTimePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "getChapterLastUpdateTime", "com.yq.fragment.BookShelfFragment",
                "java.lang.String", "bookId", "", "long"), 2383);
        refreshDefaultGroupPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "loadRootBookList", "com.yq.fragment.BookShelfFragment", "", "", "", "void"),
                2393);
        refreshDataPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "startLoadData", "com.yq.fragment.BookShelfFragment", "", "", "", "void"),
                2397);
        createBookGroupPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "createGroupByCollect", "com.yq.fragment.BookShelfFragment",
                "java.lang.String", "lunchName", "", "void"), 2408);
        addFooterPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "addDefaultFooterView", "com.yq.fragment.BookShelfFragment", "", "", "",
                "void"), 2422);
        onLoadMorePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onTopRefresh", "com.yq.fragment.BookShelfFragment", "", "", "", "void"),
                2440);
        itemClickViewPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClick", "com.yq.fragment.BookShelfFragment", "android.view.View:int",
                "view:viewPosition", "", "void"), 2444);
        buildExtraParamsPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getTempParentMap", "com.yq.fragment.BookShelfFragment", "", "", "",
                "java.util.Map"), 2516);
        activityResultPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onActivityResult", "com.yq.fragment.BookShelfFragment",
                "int:int:android.content.Intent", "requestCode:resultCode:data", "", "void"), 564);
        getTempImagePathPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "getShelfDrawcacheFilePath", "com.yq.fragment.BookShelfFragment", "", "", "",
                "java.lang.String"), 2525);
        itemLongClickPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemLongClick", "com.yq.fragment.BookShelfFragment",
                "android.view.View:int", "view:viewPosition", "", "boolean"), 2530);
        tvDeleteViewPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "updateTvDeleteView", "com.yq.fragment.BookShelfFragment", "", "", "",
                "void"), 2572);
        bookGroupFromLocalPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "loadBookGroupFromLocal", "com.yq.fragment.BookShelfFragment",
                "com.yq.model.BookGroup", "bg", "", "void"), 2615);
        bookGroupFromLocalProPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "loadBookGroupFromLocal", "com.yq.fragment.BookShelfFragment",
                "com.yq.model.BookGroup:boolean", "bg:showProDialog", "", "void"), 2619);
        bookGroupFromLocalFullPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "loadBookGroupFromLocal", "com.yq.fragment.BookShelfFragment",
                "com.yq.model.BookGroup:boolean:boolean", "bg:showProDialog:loadBuiltInBook", "", "void"), 2623);
        changedPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onChanged", "com.yq.fragment.BookShelfFragment", "int", "tabIndex", "",
                "void"), 2673);
        addDialogPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "checkAddDialog", "com.yq.fragment.BookShelfFragment", "int", "tabIndex", "",
                "void"), 2690);
        getTabIndexPointcut = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getTargetIndex", "com.yq.fragment.BookShelfFragment", "", "", "", "int"),
                2724);
        applySkinPointcut = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "handOnTabChangedForSkin", "com.yq.fragment.BookShelfFragment", "boolean",
                "skinChanged", "", "void"), 2731);
        destroyViewPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDestroyView", "com.yq.fragment.BookShelfFragment", "", "", "", "void"),
                572);
        resumeForBookAnimPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "onResumeForBookAnim", "com.yq.fragment.BookShelfFragment", "", "", "",
                "void"), 2743);
        findLastReadPointcut = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getLastClickBookIndex", "com.yq.fragment.BookShelfFragment", "", "", "",
                "int"), 2798);
        bindAnimListenerPointcut = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "start_closeAnim", "com.yq.fragment.BookShelfFragment", "", "", "", "void"),
                2821);
        gotoReadingActivityPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "gotoBookReadingActivity", "com.yq.fragment.BookShelfFragment",
                "com.yq.model.Book:com.yq.activity.MainActivity:int:java.lang.String:java.lang.String",
                "bk:act:bookIndex:pageFrom:pageParams", "", "void"), 2832);
        statusBarHeightPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getStatusBarHeight", "com.yq.fragment.BookShelfFragment", "", "", "", "int"),
                2913);
        startSortMethodAnimPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "startSortMethodAnim", "com.yq.fragment.BookShelfFragment", "", "", "",
                "void"), 2933);
        endSortMethodAnimPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "endSortMethodAnim", "com.yq.fragment.BookShelfFragment", "", "", "", "void"),
                2941);
        adPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "loadBookShelfBanner", "com.yq.fragment.BookShelfFragment", "", "", "",
                "void"), 2951);
        incrementPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "addIncrement", "com.yq.fragment.BookShelfFragment", "", "", "", "void"),
                2985);
        createEventPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getMySR", "com.yq.fragment.BookShelfFragment",
                "com.yq.model.tj.StatActionType:java.lang.Object:java.lang.String", "action:actionParams:target", "",
                "com.yq.model.tj.StatRecord"), 2989);
    }

	/**
	 * Running sum of vertical scroll deltas from onScrolled; the pull handler reads 0 as the top
	 * of the list.
	 */
	private int scrollOffset = 0;

	private final int minItems = -103;

	/**
	 * Position of the book being opened. It is reset to -1 on each tap, set to the tapped
	 * position, or to the group count in shelf mode 4, and passed to the cartoon reader.
	 */
	private volatile int bookIndex = -1;

    /**
     * Incremented after each row rebuild in loadBooks.
     */
    private  final AtomicInteger pendingCount = new AtomicInteger(0);

	/**
	 * True while tab 0 is selected, as set by setTabIndex2. Banner page changes and notice flips
	 * record view events only while it is set.
	 */
	private AtomicBoolean firstLoad = new AtomicBoolean(true);

	private final String topAdMethod = "loadTopLeftYYAd";

    /**
     * Avatar view found in onViewCreated; a tap on it opens the drawer.
     */
    private CircleImageView avatarView;

    /**
     * Layout resource id handed to SuperFragment for this fragment's view.
     */
    @Override
    protected int getContentView() {
        return R.layout.fg_book_shelf;
    }

    /**
     * Fixed shelf column count, static so that callers need no instance.
     */
    public static int getColumnCount() {
        return 3;
    }

    /**
     * Order matters: the adapter is built and attached before refreshData can run, because
     * loadBooks and the ad callbacks write into it. The method then wires the listeners, adds the
     * header and footer, starts the first load (after the hobby sync task when the hobby is not
     * synced yet), records a view event and posts to avatarView, which sends message -103 500 ms
     * later.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ValidateToken.getInstance().put(StatPage.shu_jia,ValidateParam.getNewInstance());
        // The cast requires the frame's content view to be a WrapRecyclerView; the scroll, header,
        // footer and item listeners below all go to this view.
        this.recyclerView = (WrapRecyclerView) refreshLayout.getContentView();
        BookCityFragmentChild.setupRecyclerView(recyclerView);
        int titleColor = SkinThemeUtil.getActionBarTitleColor();
        topTitle.setTextColor(titleColor);
        softSearchIconView.setColorFilter(titleColor);
        sortIcon.setColorFilter(titleColor);
        this.openAnimator = BookOpenAndCloseHelper.getNewInstance();
        // animContainer is filled only when config A4 is 1 and an activity is attached. Otherwise
        // it stays null and book opens skip the animation.
        if (UserManager.getConfig().getA4() == 1) {
            if (getActivity() != null) {
                try {
                    this.animContainer = (ViewGroup) getActivity().findViewById(android.R.id.content);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                try {
                    super.onScrollStateChanged(recyclerView, newState);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // When scrolling stops, the adapter's tj runs with the recycler view. A failure
                // there is printed and does not affect scrolling.
                if (BookShelfFragment.this.recyclerView != null && BookShelfFragment.this.adapter != null) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        try {
                            BookShelfFragment.this.adapter.tj(BookShelfFragment.this.recyclerView);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                BookShelfFragment fragment = BookShelfFragment.this;
                // scrollOffset is the running sum of dy. Example: scrolling down 120 px and back
                // up 120 px brings it to 0, and the PtrHandler then allows a pull again.
                fragment.scrollOffset = fragment.scrollOffset + dy;
            }
        });
        // With a translucent status bar the spacer takes the bar's height, so the title bar starts
        // below it; otherwise the spacer is collapsed to 0.
        int statusBarHeight = DensityUtil.getStatusBarHeight(getActivity());
        if (Analytics.isStatusBarTranslucent()) {
            setViewHeight(statusBarView, statusBarHeight);
        } else {
            setViewHeight(statusBarView, 0);
        }

        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity != null) {
            mainActivity.updateStatusBarForTab(1);
            statusBarView.setVisibility(View.VISIBLE);
        }

        // 86 dp in pixels goes to the adapter; at density 3 that is 258 px.
        int dip2px = DensityUtil.dip2px(getActivity(), 86.0f);
        adapter = new BookShelfAdapterNew(getActivity(), dip2px);
        // Pull settings: resistance 1.7, a refresh at a pull as tall as the header, closing in 200
        // ms and 1000 ms for the header, release-to-refresh rather than refresh-while-pulling, no
        // pull during horizontal moves, and the header is not kept while refreshing.
        refreshLayout.setResistance(1.7f);
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.0f);
        refreshLayout.setDurationToClose(200);
        refreshLayout.setDurationToCloseHeader(1000);
        refreshLayout.setPullToRefresh(false);
        refreshLayout.disableWhenHorizontalMove(true);
        refreshLayout.setKeepHeaderWhenRefresh(false);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull may start only with the list at its very top, judged by scrollOffset
                // rather than by asking the view.
                return BookShelfFragment.this.scrollOffset == 0;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

            }
        });
        contentLayout.setTouchEventListener(new BookShelfRelLayout.OnDispatchTouchEventListener() {
            @Override
            public boolean dispatchEvent(MotionEvent event) {
                // Action 1 is ACTION_UP: refreshComplete runs on every up, whether or not a
                // refresh is running. Action 2 is ACTION_MOVE, which returns the recycler's
                // long-click flag; every other action returns false.
                if (event.getAction() == 1) {
                    boolean st = refreshLayout.isRefreshing();
                    Logger.e(logTag, "st=" + st);
                    if (refreshLayout.isRefreshing()) {
                        if (refreshLayout.getHeaderView() != null) {
                            refreshLayout.refreshComplete();
                        }
                    }

                    refreshLayout.refreshComplete();
                }

                return event.getAction() == 2 ? recyclerView.getItemViewHandLongClick() : false;
            }

            @Override
            public void onTouchDown() {
                // Both down and up clear the long-click flag, so each gesture starts with it
                // false.
                recyclerView.setItemViewHandLongClick(false);
            }

            @Override
            public void onTouchUp() {
                recyclerView.setItemViewHandLongClick(false);
            }
        });
        // This header is added before the adapter is attached and before the banner header, which
        // showHeaderBanners later inserts at header index 1 below it.
        this.addHeader3View();
        recyclerView.setOnItemClickListener(this);
        recyclerView.setOnItemLongClickListener(this);
        recyclerView.setAdapter(adapter);
        jumpSignImage.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        addFeedIcon.setOnClickListener(this);
        moveButton.setOnClickListener(this);
        finishedView.setOnClickListener(this);
        sortIcon.setOnClickListener(this);
        selectAllItem.setOnClickListener(this);
        // Each new view starts at the default group, whatever group the previous view showed.
        this.currentGroup = this.defaultGroup.cloneSlef();
        backIcon.setOnClickListener(this);
        messageCenterLayout.setOnClickListener(this);
        popupBgText.setOnClickListener(this);
        leftTopAd.setOnClickListener(this);
        this.addFooter();
        // Without a synced hobby the first load waits for BookHobbySelectAddTaskNew and runs in
        // its onFinally, so it happens whether the sync succeeds or fails.
        if (!UserManager.hasSyncedHobby()) {
            int userId = UserManager.getHobbyId();
            (new BookHobbySelectAddTaskNew(userId) {
                @Override
                protected void onFinally() {
                    super.onFinally();
                    BookShelfFragment.this.refreshData();
                }
            }).execute();
        } else {
            this.refreshData();
        }

        this.softSearchIconView.setOnClickListener(this);
        this.readingRecordView.setOnClickListener(this);
        // Overrides the title-color tint given to the same icon at the start of this method.
        this.softSearchIconView.setColorFilter(Color.WHITE);
        this.avatarView = (CircleImageView) find(R.id.fg_book_shelf_user_icon_new);
        this.avatarView.setOnClickListener(this);
        // Set once the view is wired; onDestroyView clears it.
        this.hasLoaded = true;
        if (getGlobalView() != null) {
            // The listener returns false, so touches on the root are not consumed here and the
            // root's own handling still runs.
            getGlobalView().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
        }

        this.sortNameView.setOnClickListener(this);
        // Registered here and removed in onDestroyView, so the tab listener lives as long as the
        // view.
        MainActivity.addTabListener(this);
        StatUploadHelper.addToDB(this.createEvent(ActionType.view, null, StatPage.page_self.name()).addPageHistoryMap(this.getPageHistoryMap()));
        // The post runs once the avatar view's queue reaches it; message -103 then follows 500 ms
        // later, playing the sign-in animation and checking the selected tab.
        this.avatarView.post(new Runnable() {
            @Override
            public void run() {
                BookShelfFragment.this.sendEmptyMessageDelayed(-103, 500L);
            }

        });
        // Only applies the theme colors, without refreshing the adapter; the edit state is not
        // touched.
        this.exitEditMode();
        // ShareUtil gets the fragment itself. It is created last, so a result arriving before this
        // point is not forwarded.
        this.activityHelper = new ShareUtil(this);
    }

    /**
     * The width is always forced to MATCH_PARENT; a view without layout params gets new ones of
     * the requested height.
     */
    private void setViewHeight(View view, int height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = height;
        }

        view.setLayoutParams(layoutParams);
    }

    /**
     * The bar background gets the theme color, and every label and icon of both top bars gets the
     * text color, as text color or as tint.
     */
    private void applyThemeColors(int backgroundColor, int textColor) {
        topLayoutAll.setBackgroundColor(backgroundColor);
        sortNameView.setTextColor(textColor);
        selectAllItem.setTextColor(textColor);
        topTitle.setTextColor(textColor);
        finishedView.setTextColor(textColor);
        sortFlagIcon.setColorFilter(textColor);
        backIcon.setColorFilter(textColor);
        sortIcon.setColorFilter(textColor);
        softSearchIconView.setColorFilter(textColor);
        recordImage.setColorFilter(textColor);
        jumpSignImage.setColorFilter(textColor);
    }

	/**
	 * Holds the fragment weakly so a queued worker does not keep it alive. If the fragment has
	 * been collected, run only ends the worker.
	 */
	public static class RefreshWorker extends Worker {
		private WeakReference<BookShelfFragment> fragmentRef;
		public RefreshWorker(BookShelfFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
		}
		@Override
		public void run() {
			BookShelfFragment fragment = fragmentRef.get();
			if (fragment != null) {
				fragment.refreshData();
			}
			// The reload goes on in its own tasks. The worker ends here, or the workers queued
			// behind it (the update offer, the banner popup) would never start.
			onComplete();
		}
	}

    /**
     * 加载用户头像
     */
    private void loadUserAvatar() {
        // Each traced method starts this way: a JoinPoint built from its static part, receiver and
        // arguments goes to the aspect's before advice, then the body runs.
        JoinPoint joinPoint = Factory.makeJP(avatarPoint, this, this);
        TestReader.aspectOf().before(joinPoint);
        UserInfo info = UserManager.getUserInfo();

        // When setDefaultUser reports that it handled the view, nothing more is loaded.
        if (UserCenterFragment.setDefaultUser(info, avatarView)) {
            return;
        }
        if (info == null) {
            return;
        }
        String iconUrl = info.getUserIconURL();
        // A non-empty URL different from the recorded one is converted by CdnUrlUtil and loaded.
        // The recorded value is updated in every case, even to an empty URL.
        if (StringUtils.isNotEmpty(iconUrl) && !iconUrl.equals(currentTitle)) {
            iconUrl = CdnUrlUtil.generateUrl(iconUrl);
            ImageLoaderUtil.loadImage(iconUrl, info, avatarView);
        }
        currentTitle = iconUrl;
    }

    /**
     * 是否认为加载过了
     */
    boolean hasLoaded = false;

    private void exitEditMode() {
        JoinPoint joinPoint = Factory.makeJP(initAnimPoint, this, this);
        TestReader.aspectOf().before(joinPoint);
        applySkin(false);
    }

    /**
     * Static initializers run in textual order, so this null is assigned after any static code
     * above it; a value stored here by initJoinPoints before this point would be reset.
     */
    private static JoinPoint.StaticPart resumeForBookAnimPoint = null;

    /**
     * 处理内置的书籍
     *
     * @param userId
     */
    private void processBuiltInBooks(final int userId) {
        // Runs BookBuildInAddTask with the id passed in; createBookGroup passes the id of the
        // group it has just created. A progress dialog opens first, a false result deletes that
        // group, and the current group is reloaded afterwards whatever the outcome.
        JoinPoint constructionJoinPoint = Factory.makeJP(buildInBookListPoint, this, this, Conversions.intObject(userId));
        TestReader.aspectOf().before(constructionJoinPoint);
        new BookBuildInAddTask(getActivity(), userId) {
            @Override
            protected void onSuccess(Boolean result) throws Exception {
                handleLoadResult(result);
            }

            @Override
            protected void onPreExecute() throws Exception {
                JoinPoint joinPoint = Factory.makeJP(preExecutePoint, this, this);
                TestReader.aspectOf().before(joinPoint);
                showProgressDialog("(1)正在处理内置书籍...");
            }

            protected void handleLoadResult(Boolean b) throws Exception {
                JoinPoint joinPoint = Factory.makeJP(successPoint, this, this, b);
                TestReader.aspectOf().before(joinPoint);
                super.onSuccess(b);
                // On a false result the group the task reports is deleted with deleteFile false,
                // so the book files stay on disk.
                if (!b) {
                    List<Integer> list = new ArrayList<>();
                    list.add(getBookGroupId());
                    deleteBooks(list, null, false);
                }
            }

            private JoinPoint.StaticPart preExecutePoint = null;
            private JoinPoint.StaticPart successPoint = null;
            private JoinPoint.StaticPart finallyPoint = null;

            {
                // The anonymous task builds its own static parts in an instance initializer, keyed
                // by the runtime class that MethodHandles.lookup().lookupClass() returns, so they
                // exist before any callback runs.
                Factory factory = new Factory("BookShelfFragment.java", MethodHandles.lookup().lookupClass());
                preExecutePoint = factory.makeSJP("method-execution",
                        factory.makeMethodSig("4", "onPreExecute", "com.yq.fragment.BookShelfFragment$7", "", "",
                        "java.lang.Exception", "void"), 540);
                successPoint = factory.makeSJP("method-execution",
                        factory.makeMethodSig("4", "onSuccess", "com.yq.fragment.BookShelfFragment$7",
                        "java.lang.Boolean", "aBoolean", "java.lang.Exception", "void"), 545);
                finallyPoint = factory.makeSJP("method-execution",
                        factory.makeMethodSig("4", "onFinally", "com.yq.fragment.BookShelfFragment$7", "", "",
                        "java.lang.RuntimeException", "void"), 555);
            }

            @Override
            protected void onFinally() throws RuntimeException {
                JoinPoint joinPoint = Factory.makeJP(finallyPoint, this, this);
                TestReader.aspectOf().before(joinPoint);
                super.onFinally();
                // Runs after success and failure alike, so the current group is always reloaded
                // once built-in processing ends.
                openGroup(currentGroup);
            }
        }.execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result reaches ShareUtil after the superclass has handled it; nothing is forwarded
        // while activityHelper is still null.
        JoinPoint joinPoint = Factory.makeJP(activityResultPoint, this, this, new Object[]{Conversions.intObject(requestCode), Conversions.intObject(resultCode), data});
        TestReader.aspectOf().before(joinPoint);
        super.onActivityResult(requestCode, resultCode, data);
        ShareUtil helper = activityHelper;
        if (helper != null) {
            helper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        JoinPoint joinPoint = Factory.makeJP(destroyViewPoint, this, this);
        TestReader.aspectOf().before(joinPoint);
        // Teardown: hasLoaded is cleared, the adapter is destroyed and dropped so later callbacks
        // that check it do nothing, the group adapter is destroyed, the shared bookCache is
        // emptied for every instance and the tab listener is removed.
        super.onDestroyView();
        hasLoaded = false;
        if (adapter != null) {
            adapter.onDestroy();
            adapter = null;
        }
        if (groupAdapter != null) {
            groupAdapter.destory();
        }
        bookCache.clear();
        MainActivity.removeTabListener(this);
    }

    @Override
    public void executeMessage(Message message) {
        JoinPoint joinPoint = Factory.makeJP(executeMessagePoint, this, this, message);
        TestReader.aspectOf().before(joinPoint);
        super.executeMessage(message);
        // -102 reloads the shelf. The pending copy is removed first so that repeated messages
        // collapse into one, and while a load runs (hasMore) the message reposts itself every 2 s
        // instead. Example: a load lasting 3 s after the message causes two waits, then
        // refreshData.
        if (message.what == -102) {
            removeMessage(message.what);
            if (hasMore) {
                sendEmptyMessageDelayed(-102, 2000L);
                return;
            }
            refreshData();

        } else if (message.what == -103) {
            // -103 plays the sign-in background once and, 1 s later, clears it and shows the
            // static drawable. If the background is not an AnimationDrawable the cast throws, the
            // error is printed and the tab check below still runs.
            try {
                ((AnimationDrawable) jumpSignImage.getBackground()).setOneShot(true);
                ((AnimationDrawable) jumpSignImage.getBackground()).start();

                jumpSignImage.postDelayed(new Runnable() {
                    private JoinPoint.StaticPart joinPoint = null;

                    {
                        Factory factory = new Factory("BookShelfFragment.java", MethodHandles.lookup().lookupClass());
                        joinPoint = factory.makeSJP("method-execution",
                                factory.makeMethodSig("1", "run", "com.yq.fragment.BookShelfFragment$8", "", "", "",
                                "void"), 620);
                    }

                    @Override
                    public void run() {
                        JoinPoint jp = Factory.makeJP(joinPoint, this, this);
                        TestReader.aspectOf().before(jp);
                        jumpSignImage.setBackground(null);
                        jumpSignImage.setImageResource(R.drawable.f_bs_normal);
                    }
                }, 1000L);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The current tab then goes to onTabSelected, which queues the guide and refresh
            // workers when the shelf tab is showing.
            if (getActivity() instanceof MainActivity) {
                MainActivity act = (MainActivity)getActivity();
                if (act != null) {
                    onTabSelected(act.getCurrentTabIndex());
                }
            }
        }
    }

    @Override
    public void executeEvent(BaseEvent baseEvent) {
        JoinPoint joinPoint = Factory.makeJP(executeEventPoint, this, this, baseEvent);
        TestReader.aspectOf().before(joinPoint);
        super.executeEvent(baseEvent);
        // Null events and events with what 0 are ignored; the rest are dispatched by what. View
        // work is posted with postRunOnUi, while bag opening and feed reloads start tasks
        // directly.
        if (baseEvent == null) {
            return;
        }
        if (baseEvent.getWhat() == 0) {
            return;
        }
        if (baseEvent.getWhat() == SettingService.WHAT_SHOW_HEADER) {
            postRunOnUi(new UITask() {
                private JoinPoint.StaticPart joinPoint = null;

                {
                    Factory factory = new Factory("BookShelfFragment.java", MethodHandles.lookup().lookupClass());
                    joinPoint = factory.makeSJP("method-execution",
                            factory.makeMethodSig("1", "run", "com.yq.fragment.BookShelfFragment$9", "", "", "", "void"),
                            650);
                }

                @Override
                public void run() {
                    JoinPoint jp = Factory.makeJP(joinPoint, this, this);
                    TestReader.aspectOf().before(jp);
                    setHeaderHidden(false);
                }
            });
            return;
        }
        if (baseEvent.getWhat() == SettingService.WHAT_OPEN_CURRENT_GROUP) {
            openGroup(currentGroup);
        } else if (baseEvent.getWhat() == SettingService.WHAT_REFRESH_READ_RECORD) {
            loadReadRecordList();
        } else if (baseEvent.getWhat() == SettingService.WHAT_BOOK_COVER_CHANGED) {
            // 刷新封面 索引
            try {
                // book_index arrives as a decimal string. A negative index is ignored, and a value
                // that fails to parse is caught by the outer catch.
                String indexContent = baseEvent.getExtra().get("book_index");
                if (StringUtils.isNotEmpty(indexContent)) {
                    final int index = Integer.parseInt(indexContent);
                    if (index < 0) {
                        return;
                    }
                    postRunOnUi(new UITask() {
                        private JoinPoint.StaticPart joinPoint = null;

                        {
                            Factory factory = new Factory("BookShelfFragment.java", MethodHandles.lookup().lookupClass());
                            joinPoint = factory.makeSJP("method-execution",
                                    factory.makeMethodSig("1", "run", "com.yq.fragment.BookShelfFragment$10", "", "",
                                    "", "void"), 670);
                        }

                        @Override
                        public void run() {
                            JoinPoint jp = Factory.makeJP(joinPoint, this, this);
                            TestReader.aspectOf().before(jp);
                            WrapRecyclerView rv = recyclerView;
                            boolean can = false;
                            if (rv != null) {
                                // can is true when the view exists and is either idle or not
                                // computing layout. Only the changed row is refreshed when index
                                // is below the item count, e.g. index 5 of 12 items; index 20, or
                                // a failing refresh, reloads the whole current group instead.
                                if (recyclerView.getScrollState() == WrapRecyclerView.SCROLL_STATE_IDLE
                                        || !recyclerView.isComputingLayout()) {
                                    can = true;
                                }
                            }
                            if (adapter != null) {
                                if (adapter.getItemCount() > index && can) {
                                    try {
                                        notifyItemRange(index, 1, "WHAT_RELOAD_BOOK_COVER_CHANGED");
                                    } catch (Exception e) {
                                        openGroup(currentGroup);
                                        e.printStackTrace();
                                    }
                                } else {
                                    openGroup(currentGroup);
                                }
                            } else {
                                openGroup(currentGroup);
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (baseEvent.getWhat() == SettingService.WHAT_SHELF_TIP_CHANGED) {
            final String content = (String) baseEvent.getData();
            postRunOnUi(new UITask() {
                private JoinPoint.StaticPart joinPoint = null;

                {
                    Factory factory = new Factory("BookShelfFragment.java", MethodHandles.lookup().lookupClass());
                    joinPoint = factory.makeSJP("method-execution",
                            factory.makeMethodSig("1", "run", "com.yq.fragment.BookShelfFragment$11", "", "", "",
                            "void"), 695);
                }

                @Override
                public void run() {
                    JoinPoint jp = Factory.makeJP(joinPoint, this, this);
                    TestReader.aspectOf().before(jp);
                    // Only the exact string "true" shows the dimmed background; any other value,
                    // including null, hides it.
                    setTipVisible("true".equals(content));
                }
            });
        } else if (baseEvent.getWhat() == SettingService.WHAT_RELOAD_CURRENT_GROUP) {
            postRunOnUi(new UITask() {
                private JoinPoint.StaticPart joinPoint = null;

                {
                    Factory factory = new Factory("BookShelfFragment.java", MethodHandles.lookup().lookupClass());
                    joinPoint = factory.makeSJP("method-execution",
                            factory.makeMethodSig("1", "run", "com.yq.fragment.BookShelfFragment$12", "", "", "",
                            "void"), 703);
                }

                @Override
                public void run() {
                    JoinPoint jp = Factory.makeJP(joinPoint, this, this);
                    TestReader.aspectOf().before(jp);
                    // Reload without a progress dialog; with visible false it is skipped while
                    // another load is running.
                    openGroupFlagged(currentGroup, false);
                }
            });
        }
        else if (baseEvent.getWhat() == SettingService.WHAT_OPEN_BOOK_BAG) {
            Map<String, String> map = baseEvent.getExtra();
            // The extras carry bag_id and bag_name; an empty or missing map ends handling here.
            if (map == null || map.size() == 0) {
                return;
            }
            final String bookGroupId = map.get("bag_id");
            final String title = map.get("bag_name");
            new LoadBookGroupByTagIdTask(getActivity(), bookGroupId, title) {
                private JoinPoint.StaticPart joinPoint = null;

                {
                    Factory factory = new Factory("BookShelfFragment.java", MethodHandles.lookup().lookupClass());
                    joinPoint = factory.makeSJP("method-execution",
                            factory.makeMethodSig("4", "onSuccess", "com.yq.fragment.BookShelfFragment$13",
                            "com.yq.model.BookGroup", "bg", "java.lang.Exception", "void"), 716);
                }

                @Override
                protected void onSuccess(BookGroup bookGroup) throws Exception {
                    handleGroup(bookGroup);
                }

                protected void handleGroup(BookGroup g) throws Exception {
                    JoinPoint constructionJoinPoint = Factory.makeJP(joinPoint, this, this, g);
                    TestReader.aspectOf().before(constructionJoinPoint);
                    super.onSuccess(g);
                    if (g == null) {
                        return;
                    }
                    ToastUtil.show(getContext(), title + "已打开");

                    // openGroup starts a load and sets hasMore. The second call passes visible
                    // true, so that flag does not skip it, and it also loads the built-in books
                    // after sorting.
                    openGroup(g);
                    loadBookGroup(g, true, true);
                }
            }.execute();
        } else if (baseEvent.getWhat() == SettingService.WHAT_MESSAGE_COUNT_CHANGED) {
            // The count is unboxed straight from the event data. The message-center shake plays
            // once, because its flag is cleared before the animation starts.
            final int count = (Integer) baseEvent.getData();
            postRunOnUi(new UITask() {
                private JoinPoint.StaticPart joinPoint = null;

                {
                    Factory factory = new Factory("BookShelfFragment.java", MethodHandles.lookup().lookupClass());
                    joinPoint = factory.makeSJP("method-execution",
                            factory.makeMethodSig("1", "run", "com.yq.fragment.BookShelfFragment$14", "", "", "",
                            "void"), 729);
                }

                @Override
                public void run() {
                    JoinPoint jp = Factory.makeJP(joinPoint, this, this);
                    TestReader.aspectOf().before(jp);
                    if (count > 0) {
                        tipsReadPoint.setVisibility(View.GONE);
                    } else {
                        tipsReadPoint.setVisibility(View.GONE);
                    }
                    if (UserManager.shouldShakeMessageCenter()) {
                        UserManager.setShakeMessageCenter(false);
                        AnimationUtil.shakeLR(messageCenterLayout);
                    }
                }
            });
        } else if (baseEvent.getWhat() == SettingService.WHAT_REMOVE_OPEN_ANIMATION) {
            postRunOnUi(new UITask() {
                private JoinPoint.StaticPart joinPoint = null;

                {
                    Factory factory = new Factory("BookShelfFragment.java", MethodHandles.lookup().lookupClass());
                    joinPoint = factory.makeSJP("method-execution",
                            factory.makeMethodSig("1", "run", "com.yq.fragment.BookShelfFragment$15", "", "", "",
                            "void"), 745);
                }

                @Override
                public void run() {
                    JoinPoint jp = Factory.makeJP(joinPoint, this, this);
                    TestReader.aspectOf().before(jp);
                    if (openAnimator != null) {
                        openAnimator.removeWindowView();
                    }
                }
            });
        } else if (baseEvent.getWhat() == SettingService.WHAT_RELOAD_BOOK_SHELF) {
            postRunOnUi(new UITask() {
                private JoinPoint.StaticPart joinPoint = null;

                {
                    Factory factory = new Factory("BookShelfFragment.java", MethodHandles.lookup().lookupClass());
                    joinPoint = factory.makeSJP("method-execution",
                            factory.makeMethodSig("1", "run", "com.yq.fragment.BookShelfFragment$16", "", "", "",
                            "void"), 754);
                }

                @Override
                public void run() {
                    JoinPoint jp = Factory.makeJP(joinPoint, this, this);
                    TestReader.aspectOf().before(jp);
                    reloadBookShelf();
                }
            });
        } else if (baseEvent.getWhat() == SettingService.WHAT_FEED_BOOKS_RETURNED) {
            Logger.e("tag_feed", "养肥区有书籍放回书架");
            // All feed rows are loaded first; on success the shelf is re-sorted from bookList with
            // the saved sort type.
            new BookFeedAllListTask(getContext()) {
                private JoinPoint.StaticPart joinPoint = null;

                {
                    Factory factory = new Factory("BookShelfFragment.java", MethodHandles.lookup().lookupClass());
                    joinPoint = factory.makeSJP("method-execution",
                            factory.makeMethodSig("4", "onSuccess", "com.yq.fragment.BookShelfFragment$17",
                            "java.util.List", "bookFeeds", "java.lang.Exception", "void"), 763);
                }

                @Override
                protected void onSuccess(List<BookFeed> bookFeeds) throws Exception {
                    handleFeeds(bookFeeds);
                }

                protected void handleFeeds(List<BookFeed> b) throws Exception {
                    JoinPoint constructionJoinPoint = Factory.makeJP(joinPoint, this, this, b);
                    TestReader.aspectOf().before(constructionJoinPoint);
                    super.onSuccess(b);
                    reloadBookShelf();
                }
            }.execute();
        }
    }

    /**
     * Resets the selection and reopens a group. When editMode is set, selected books are cleared
     * first. With isDefault true, the full book list is restored only if the current group is not
     * the default one, and then the default group is opened. Otherwise the current group is
     * reopened with the flag false. Any exception is printed and dropped.
     */
    private void updateGroupSelection(final boolean isDefault) {
        JoinPoint collectionExpression = Factory.makeJP(recoveryPoint, this, this, Conversions.booleanObject(isDefault));
        TestReader.aspectOf().before(collectionExpression);
        try {
            // Edit mode is ended first, and toggleEditMode clears editMode at once, so the
            // reloaded rows are built with edit off.
            if (editMode) {
                finishEditMode();
            }
            if (isDefault) {
                // Away from the root, showAllBooks already opens the default group. The openGroup
                // that follows then returns at once, because that load has set hasMore and
                // openGroup passes visible false.
                if (currentGroup.getGroupId() != defaultGroup.getGroupId()) {
                    showAllBooks();
                }
                openGroup(defaultGroup);
            } else {
                openGroupFlagged(currentGroup, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the fragment only through a WeakReference, so a queued worker never keeps a destroyed
     * fragment alive; once it has been collected, run() only ends the worker.
     */
    public static class RecordViewWorker extends Worker {
        /**
         * Static part of run, built in this class's static initializer.
         */
        private static JoinPoint.StaticPart runPoint = null;
        private WeakReference<BookShelfFragment> fragmentRef;

        static {
            initStaticParts();
        }

        private static void initStaticParts() {
            Factory factory;
            runPoint = (factory = new Factory("BookShelfFragment.java", RecordViewWorker.class))
                    .makeSJP("method-execution",
                    factory.makeMethodSig("1", "run", "com.yq.fragment.BookShelfFragment$Worker3", "", "", "", "void"),
                    3182);
        }

        public RecordViewWorker(BookShelfFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void run() {
            JoinPoint point = Factory.makeJP(runPoint, this, this);
            TestReader.aspectOf().before(point);
            BookShelfFragment fragment = fragmentRef.get();
            if (fragment == null) {
                onComplete();
                return;
            }
            // The worker is not completed here: showRecordGuide's dismiss listener calls
            // onComplete on worker3, so queued workers wait until the guide closes.
            View view = fragment.getGlobalView().findViewById(com.yq.R.id.fg_book_shelf_record_imv);
            fragment.showRecordGuide(view);
        }
    }

    ListView groupListView;

    private volatile BookGroup selectedGroup;

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        JoinPoint makeJP = Factory.makeJP(itemClickPoint, this, this,
                new Object[]{adapterView, view, Conversions.intObject(i), Conversions.longObject(l)});
        TestReader.aspectOf().before(makeJP);
        // Only taps in groupListView act. Checked Book items get the target group id and their ids
        // are collected; an empty selection shows a toast. Otherwise a progress dialog opens,
        // group -1 asks for a new group name and any other id moves the books there.
        if (adapterView == groupListView) {
            List<String> books = new ArrayList<>();
            BookGroup group = groupAdapter.getItem(i).getData();

            for (NewAdapterItem item : adapter.getItems()) {
                Object data = item.getData();
                if (data instanceof Book) {
                    BookShelfStatus bs = (BookShelfStatus) item.getState();
                    if (!bs.isChecked()) {
                        continue;
                    }
                    Book book = (Book) data;
                    book.setGroupId(group.getGroupId());
                    books.add(book.getBookID());
                }
            }
            if (books.size() == 0) {
                ToastUtil.show(getActivity(), "请先选择书籍");
                return;
            } else {
                showProgressDialog(null);
            }
            if (group.getGroupId() == -1) {
                showGroupInputDialog((BookGroup) null, books);
            } else {
                moveBooks(books, group.getGroupId());
            }
        }
    }

    private void openReader(Book book) {
        JoinPoint makeJP = Factory.makeJP(networkPreReadPoint, this, this, book);
        TestReader.aspectOf().before(makeJP);
        // String concatenation turns a null format into "null", so a missing format counts as
        // non-H5 instead of throwing; surrounding spaces and letter case are ignored.
        final boolean isH5 = "h5".equalsIgnoreCase(("" + book.getBookFormat()).trim());
        // Wi-Fi opens the reader at once, mobile data asks first and opens only on OK, and any
        // other network state also opens at once. Only H5 opens record the book through
        // selectBook, and the last non-H5 branch records no cartoon read event.
        if (NetworkUtil.isWifi(getActivity())) {
            if (isH5) {
                selectBook(book.getBookID());
                startActivity(CartoonReadingH5Activity.createIntent(getActivity(), book));
            } else {
                startActivity(CartoonReadingActivity.createIntent(getActivity(), book, bookIndex));
            }
            trackCartoonRead();
        } else if (NetworkUtil.isGPRS(getActivity())) {
            SupperActivity.showChoiceDialog(getActivity(), "温馨提示", "您当前正在使用数据流量，请确认是否继续阅读？", null, new ChoiceDialog.ChoiceCallback() {
                private JoinPoint.StaticPart onOKPoint = null;
                private JoinPoint.StaticPart onCancelPoint = null;

                {
                    initStaticParts();
                }

                private void initStaticParts() {
                    Factory factory = new Factory("BookShelfFragment.java", MethodHandles.lookup().lookupClass());
                    onOKPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onOK", "com.yq.fragment.BookShelfFragment$18", "android.os.Bundle", "params", "", "void"), 837);
                    onCancelPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCancel", "com.yq.fragment.BookShelfFragment$18", "android.os.Bundle", "params", "", "void"), 849);
                }

                @Override
                public void onOK(Bundle bundle) {
                    JoinPoint okJP = Factory.makeJP(onOKPoint, this, this, bundle);
                    TestReader.aspectOf().before(okJP);
                    if (isH5) {
                        BookShelfFragment.selectBook(book.getBookID());
                        BookShelfFragment fragment = BookShelfFragment.this;
                        fragment.startActivity(CartoonReadingH5Activity.createIntent(fragment.getActivity(), book));
                    } else {
                        BookShelfFragment fragment = BookShelfFragment.this;
                        fragment.startActivity(CartoonReadingActivity.createIntent(fragment.getActivity(), book,
                                fragment.bookIndex));
                    }
                    BookShelfFragment.this.trackCartoonRead();
                }

                @Override
                public void onCancel(Bundle bundle) {
                    TestReader.aspectOf().before(Factory.makeJP(onCancelPoint, (Object) this, (Object) this, (Object) bundle));
                }
            }, "取消阅读", "继续阅读");
        } else if (isH5) {
            selectBook(book.getBookID());
            startActivity(CartoonReadingH5Activity.createIntent(getActivity(), book));
            trackCartoonRead();
        } else {
            startActivity(CartoonReadingActivity.createIntent(getActivity(), book, bookIndex));
        }
    }

    private void trackCartoonRead() {
        JoinPoint makeJP = Factory.makeJP(trackReadPoint, this, this);
        TestReader.aspectOf().before(makeJP);
        // One event carrying the single key Cartoon_Read.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("Cartoon_Read", "书架");
        Analytics.onEvent(this.getActivity(), "Cartoon_Read", hashMap);
    }

    public static Map<String, Object> buildBookStats(Book book) {
        JoinPoint makeJP = Factory.makeJP(buildStatsPoint, null, null, book);
        TestReader.aspectOf().before(makeJP);
        // A null book yields null, not an empty map.
        if (book == null) {
            return null;
        }
        Map hashMap = new HashMap<>();
        String fromSource = book.getFromSource();
        // Sources "6" and "7" each map to a fixed type label; any other source, including null,
        // adds no type.
        String str = "6".equals(fromSource) ? "新安装" : "7".equals(fromSource) ? "非新安装" : null;
        if (StringUtils.isNotEmpty(str)) {
            hashMap.put("type", str);
        }
        hashMap.put("add_time", book.getDownloadTime());
        // Imported books report their title as book_id together with import=1; other books report
        // their id and, when GetBookShelfBannerTask has one, their coupon tag under discounts.
        if (book.isImportedBook()) {
            hashMap.put("import", "1");
            hashMap.put("book_id", book.getBookTitle());
        } else {
            hashMap.put("book_id", book.getBookID());
            String couponTag = GetBookShelfBannerTask.getCouponTag(book.getBookID());
            if (StringUtils.isNotEmpty(couponTag)) {
                hashMap.put("discounts", couponTag);
            }
        }
        // book_source and every entry of getFromMap are copied last, so a from-map key overrides
        // an earlier key of the same name. A failure here is printed and the map built so far is
        // returned.
        try {
            hashMap.put("book_source", book.getFromSource());
            Map fromMap = book.getFromMap();
            if (fromMap != null) {
                for (String str2 : (Set<String>) fromMap.keySet()) {
                    hashMap.put(str2, fromMap.get(str2));
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return hashMap;
    }

    private void onBookClick(final Book book, final View view) {
        JoinPoint makeJP = Factory.makeJP(bookClickPoint, this, this, book, view);
        TestReader.aspectOf().before(makeJP);
        // The order of the checks picks the opener: H5 format, cartoon, mp3, then every type but
        // PDF and PDFV2 (with the animation when animContainer exists), and last PDF and PDFV2.
        if (book == null || StringUtils.isEmpty(book.getBookID())) {
            return;
        }

        String fromSource = book.getFromSource();
        // A source of "7" after trimming, on a book without a read record, sends
        // Shelf_Inside_Book_Read with its title and built text.
        if (StringUtils.isNotEmpty(fromSource) && "7".equals(fromSource.trim())) {
            if (ReadRecordAllListLoadTask.getBookRecordMap(book.getBookID()) == null) {
                Analytics.onEventValue("Shelf_Inside_Book_Read", book.getBookTitle() + "_" + book.getBuiltText());
            }
        }
        StatUploadHelper.addToDB(createEvent(ActionType.click, buildBookStats(book), "书籍_item"));
        if ("H5".equalsIgnoreCase(book.getBookFormat())) {
            openReader(book);
            return;
        }
        if (book.isCartoonBook()) {
            selectBook(book.getBookID());
            BookDetailsActivity.startReading(book, getActivity(), book.getBookSF());
            return;
        }

        if (book.isMp3Book()) {
            openBook(book, (MainActivity) getActivity(), -1, StatPage.shu_jia.name(), getFromUrlParams());
            return;
        }
        final String bookId = book.getBookID();


        if (book.getBookType() != Book.BookType.PDF && book.getBookType() != Book.BookType.PDFV2) {
            // Without the animation stage the book opens straight away. With it,
            // LoadOpenBookBgTask runs first and its onFinally starts the animation, so the
            // animation starts whether or not the background load succeeded.
            if (null == animContainer) {
                BookDetailsActivity.startReading(book, getActivity(), book.getBookSF());
                selectBook(bookId);
                return;
            } else {
                new LoadOpenBookBgTask(getActivity()) {
                    private JoinPoint.StaticPart onFinallyPoint = null;

                    {
                        initStaticParts();
                    }

                    private void initStaticParts() {
                        Factory factory;
                        onFinallyPoint = (factory = new Factory("BookShelfFragment.java", MethodHandles.lookup().lookupClass()))
                                .makeSJP("method-execution",
                                factory.makeMethodSig("4", "onFinally", "com.yq.fragment.BookShelfFragment$19", "", "",
                                "java.lang.RuntimeException", "void"), 963);
                    }

                    @Override
                    protected void onFinally() throws RuntimeException {
                        JoinPoint makeJP = Factory.makeJP(onFinallyPoint, (Object) this, (Object) this);
                        TestReader.aspectOf().before(makeJP);
                        super.onFinally();
                        openBookWithAnim(view, bookId, getResID(), book);
                    }
                }.execute();
            }
            return;
        }

        // Only PDF and PDFV2 reach this point. In shelf mode 4, bookIndex becomes the group count,
        // or -1 when groups is null.
        if (UserManager.getShelfMode() == 4) {
            bookIndex = groups != null ? groups.size() : -1;
        }

        // A downloaded book whose file is gone opens its details page instead, with the source tag
        // suffixed "_a".
        if (book.isDownloadBook() && !FileUtils3.fileExist(PathUtil.getBookPath(book))) {
            startActivity(
                    BookDetailsActivity.createIntent(SupperApplication.getAppContext(), book.getBookID(), book.getBookTitle(), BookShelfFragment.class.getSimpleName() + "_a"));
            return;
        }
        BookDetailsActivity.startReading(book, getActivity(), book.getBookSF());
        selectBook(bookId);

    }

    private void openBookWithAnim(final View iconView, final String bookId, final int resID, final Book book) {
        JoinPoint makeJP = Factory.makeJP(openBookAnimPoint, this, this,
                new Object[]{iconView, bookId, Conversions.intObject(resID), book});
        TestReader.aspectOf().before(makeJP);
        int ret;
        // The page name and URL params are read now, before the animation, and used again in its
        // end callback.
        final String statPage = StatPage.shu_jia.name();
        final String mPage = getFromUrlParams();
        try {
            // busy blocks taps and sorting until the animation ends or fails to start.
            busy = true;
            ret = openAnimator.open(getActivity(), animContainer, iconView, bookId, resID, new BookOpenAndCloseHelper.OpenBookAnimEndCallBack() {
                private JoinPoint.StaticPart animEndPoint = null;

                {
                    initStaticParts();
                }

                private void initStaticParts() {
                    Factory factory;
                    animEndPoint = (factory = new Factory("BookShelfFragment.java", MethodHandles.lookup().lookupClass()))
                            .makeSJP("method-execution",
                            factory.makeMethodSig("1", "onOpenBookAnimEnd", "com.yq.fragment.BookShelfFragment$20", "",
                            "", "", "void"), 978);
                }

                @Override
                public void onAnimEnd() {
                    JoinPoint makeJP = Factory.makeJP(animEndPoint, (Object) this, (Object) this);
                    TestReader.aspectOf().before(makeJP);
                    // When the animation ends the book opens, its id is recorded and, in shelf
                    // mode 4, the list scrolls to the last group at group count - 1 + header
                    // count; for example 3 groups and 2 headers give position 4.
                    openBook(book, (MainActivity) getActivity(), -1, statPage, mPage);
                    selectBook(bookId);
                    if (UserManager.getShelfMode() == 4) {
                        int index = groups != null ? groups.size() : -1;
                        if (index >= 0 && groups != null && groups.size() > 0) {
                            final int pos = groups.size() - 1 + recyclerView.getHeaderViewCount();
                            recyclerView.smoothScrollToPosition(pos);
                        }
                        bookIndex = index;
                    }
                    busy = false;
                }
            });
        } catch (Exception e) {
            // If starting the animation throws, the book opens through startReadingWithStat with
            // the shelf appended to the page history, and ret -1 marks the failure.
            e.printStackTrace();
            ArrayList<String> pages = SupperActivity.getPageHistory_append(getActivity().getIntent(), StatPage.shu_jia.name());
            BookDetailsActivity.startReadingWithStat(book, getActivity(), book.getBookSF(), statPage, getCurPageParams(), pages);
            selectBook(bookId);
            busy = false;
            ret = -1;
        }
        // A negative ret means no animation runs, so busy is cleared, and -2 also opens the book
        // directly. A result of 0 or more leaves busy set until onAnimEnd.
        if (ret < 0) {
            busy = false;
            if (ret == -2) {
                openBook(book, (MainActivity) getActivity(), -1, statPage, mPage);
                selectBook(bookId);
            }
        }
    }

    /**
     * @param bookId 书籍id
     */
    public static void selectBook(String bookId) {
        // Stores the id as the last book and sends the last-book event when it changed.
        JoinPoint makeJP = Factory.makeJP(lastReadBookIdPoint, null, null, bookId);
        TestReader.aspectOf().before(makeJP);
        setSelectedBook(bookId, true);
    }

    /**
     * 发送选中index
     *
     * @param bookId   书籍id
     */
    public static void sendBookIndexEvent(String bookId, int index, LoadCallback callBack) {
        JoinPoint makeJP = Factory.makeJP(readRecordChangedPoint, null, null,
                new Object[]{bookId, Conversions.intObject(index), callBack});
        TestReader.aspectOf().before(makeJP);
        // The event carries book_index as a decimal string and book_id, and goes out through the
        // caller's callback rather than the default sender.
        BaseEvent event = new BaseEvent(findLocation(BookShelfFragment.class),
                SettingService.BOOK_INDEX_EVENT);
        HashMap map = new HashMap<>();
        map.put("book_index", "" + index);
        map.put("book_id", bookId);
        event.setExtra(map);
        callBack.sendEvent(event);
    }

    /**
     * @param bookId   书籍id
     */
    public static void sendBookSelectEvent(String bookId, LoadCallback callBack, int groupIndex) {
        JoinPoint makeJP = Factory.makeJP(bookCoverChangedPoint, null, null,
                new Object[]{bookId, callBack, Conversions.intObject(groupIndex)});
        TestReader.aspectOf().before(makeJP);
        // Same payload as sendBookIndexEvent, under BOOK_SELECT_EVENT; the index passed in is
        // stored as book_index.
        BaseEvent event = new BaseEvent(findLocation(BookShelfFragment.class),
                SettingService.BOOK_SELECT_EVENT);
        HashMap map = new HashMap<>();
        map.put("book_index", "" + groupIndex);
        map.put("book_id", bookId);
        event.setExtra(map);
        callBack.sendEvent(event);
    }

    /**
     * The new id is always stored; the change event is sent only when notify is set and the id
     * differs from the old one, ignoring case.
     */
    private static void setSelectedBook(String bookId, boolean notify) {
        JoinPoint makeJP = Factory.makeJP(lastReadBookIdNotifyPoint, null, null, bookId, Conversions.booleanObject(notify));
        TestReader.aspectOf().before(makeJP);
        String oldBookId = UserManager.getLastBookId();
        UserManager.setLastBookId(bookId);
        if (notify && !oldBookId.equalsIgnoreCase(bookId)) {
            sendShelfEvent();
        }
    }

    public static void sendRefreshEvent() {
        JoinPoint makeJP = Factory.makeJP(bookShelfChangedPoint, null, null);
        TestReader.aspectOf().before(makeJP);
        // SHELF_REFRESH_EVENT through the application's default sender; sendUpdateEvent sends the
        // same event.
        BaseEvent event = new BaseEvent(
                findLocation(BookShelfFragment.class),
                SettingService.SHELF_REFRESH_EVENT);
        SupperApplication.getDefaultMessageSender().sendEvent(event);
    }

    public static void sendUpdateEvent() {
        JoinPoint makeJP = Factory.makeJP(bookUpdatedPoint, null, null);
        TestReader.aspectOf().before(makeJP);
        BaseEvent event = new BaseEvent(
                findLocation(BookShelfFragment.class),
                SettingService.SHELF_REFRESH_EVENT);
        SupperApplication.getDefaultMessageSender().sendEvent(event);
    }

    public static void sendSyncEvent() {
        JoinPoint makeJP = Factory.makeJP(bookShelfFlagUpdatePoint, null, null);
        TestReader.aspectOf().before(makeJP);
        // SHELF_SYNC_EVENT through the application's default sender.
        BaseEvent event = new BaseEvent(
                findLocation(BookShelfFragment.class),
                SettingService.SHELF_SYNC_EVENT);
        SupperApplication.getDefaultMessageSender().sendEvent(event);

    }

    public static void sendEditModeEvent(boolean isEdit) {
        JoinPoint makeJP = Factory.makeJP(bookShelfReloadPoint, null, null, Conversions.booleanObject(isEdit));
        TestReader.aspectOf().before(makeJP);
        // The edit state travels as the string "true" or "false" in the event data.
        BaseEvent event = new BaseEvent(SupperActivity.findLocation(BookShelfFragment.class),
                SettingService.EDIT_MODE_EVENT);
        event.setData(isEdit ? "true" : "false");
        BaseApplication.getDefaultMessageSender().sendEvent(event);

    }

    private static void sendShelfEvent() {
        JoinPoint makeJP = Factory.makeJP(bookShelfRefreshPoint, null, null);
        TestReader.aspectOf().before(makeJP);
        // Sent by setSelectedBook when the last book id changes.
        BaseEvent event = new BaseEvent(SupperActivity.findLocation(BookShelfFragment.class),
                SettingService.LAST_BOOK_CHANGED_EVENT);
        BaseApplication.getDefaultMessageSender().sendEvent(event);
    }

	
	//是否处于编辑模式
	private volatile boolean editMode;
	/** A dialog shown over the shelf; while one shows, a tap on the dimmed tip background keeps the tip. */
	private Dialog dialog;

    /**
     * RefreshWorker queued by onTabSelected when the application's shelfRefreshFlag is 1.
     */
    RefreshWorker popupMenuHelper;

	@Override
	public void onClick(View v) {
		// Views from the popups are matched by id, because each popup is inflated afresh on every
		// show; views of this layout are matched by identity.
		if (v.getId() == R.id.popup_book_sort_tv_sort_import_book) {
			showAddPopup();
		} else if (v == sortNameView) {
			// the sort label itself takes no action
		}
		else if (v == avatarView||v==messageCenterLayout) {
			// The drawer and its statistics happen only when the host is MainActivity.
			FragmentActivity activity = getActivity();
			if (activity instanceof MainActivity) {
				((MainActivity) activity).openDrawer();
				//上报
				HashMap<String,String> map=new HashMap<>();
				map.put("Person_PV","Bookshelf");
				Analytics.onEvent(getActivity(),"Person_PV",map);
				StatUploadHelper.addToDB(createEvent(ActionType.click,null,"个人中心_button"));
			}
		} else if (v == softSearchIconView) {
			startActivity(BookSearchActivity.createBookShelfIntent(getActivity(), true,"书架"));
			//上报
			HashMap<String,String> map=new HashMap<>();
			map.put("Search_PV","Shelf");
			Analytics.onEvent(getActivity(),"Search_PV",map);
			StatUploadHelper.addToDB(createEvent(ActionType.click,null,"搜索_button"));
		} else if (v == readingRecordView) {
			startActivity(MyReadingRecordActivity.createIntent(getActivity(), BookShelfFragment.class.getSimpleName()));
			StatUploadHelper.addToDB(createEvent(ActionType.click,null,"最近阅读_button"));
		} else if(v==popupBgText){
			// A tap on the dim background hides it unless a dialog is showing.
			if(dialog==null||!dialog.isShowing()){
				setTipVisible(false);
			}

		}
		else if (v.getId() == R.id.popup_book_sort_tv_sort_edit_book_shelf) {
			//进入编辑模式
			dismissPopup();
			// The sort popup is closed before the edit layout animates in.
			startEditMode();
			Analytics.onEvent(getActivity(), "Shelf_Menu_Edit");
			StatUploadHelper.addToDB(createEvent(ActionType.click,null,"编辑书架_button"));
		} else if (v == selectAllItem) {
			// Select all flips loadingFlag and the label, sets every book except DEFAULT to the
			// new state, and leaves groups as they are while counting the checked ones. Example: 5
			// books, DEFAULT and one checked group give "删除 (6)". notifyDataChanged then runs
			// updateDeleteButtons, which recounts and writes the label again.
			boolean checked = false;
			if (!loadingFlag.get()) {
				loadingFlag.set(true);
				selectAllItem.setText("取消");
				checked = true;
			} else {
				loadingFlag.set(false);
				selectAllItem.setText("全选");
			}
			int count = 0;//选中的实际数量，剔除DEFAULT
			for (NewAdapterItem item : adapter.getItems()) {
				BookShelfStatus st = (BookShelfStatus) item.getState();
				if (item.getData() instanceof Book2) {
					//默认书籍不能选中
					Book2 book = (Book2) item.getData();
					String bookID = book.getBookID();

					if("DEFAULT".equals(bookID)){
						st.setChecked(false);

					}else {
						st.setChecked(checked);
						if(checked){
							count++;
						}
					}

				} else if (item.getData() instanceof BookGroup) {
					if (item.getState() != null && st.isChecked()) {
						count++;
					}
				}
			}
			if(count>0){
				String str=String.format(Locale.getDefault(),"删除 (%d)",count);
				deleteButton.setText(str);
			}else {
				deleteButton.setText("删除");
			}

			notifyDataChanged("tvSelectAll");

		} else if (v == finishedView) {
			finishEditMode();
		} else if (v == deleteButton) {
			deleteSelectedItems();
		} else if (v == addFeedIcon) {
			addToFeed();
		} else if (v == moveButton) {
			// Collects the ids of checked books; DEFAULT is never among them because select-all
			// and updateDeleteButtons uncheck it. An empty selection shows a toast.
			List<String> list = new ArrayList<>();
			for (NewAdapterItem item : adapter.getItems()) {
				if (item.getData() instanceof Book2) {
					BookShelfStatus st = (BookShelfStatus) item.getState();
					if (st.isChecked()) {
						Book2 book2 = (Book2) item.getData();
						list.add(book2.getBookID());
					}
				}
			}
			if (list.size() == 0) {
				ToastUtil.show(getActivity(), "请先选择书籍");
				return;
			}
			showGroupPicker(list);
		} else if (v == sortIcon) {
			showSortPopup();
			Analytics.onEvent(getActivity(), "Shelf_Menu");
		} else if (v.getId() == R.id.popup_book_shelf_add_import_local) {
			dismissPopup();
			// Local import targets the current group's id.
			startActivity(FileBrowserActivity.createIntent(getActivity(), currentGroup.getGroupId()));
		} else if (v.getId() == R.id.popup_book_shelf_add_import_from_yun) {
			startActivity(UserCloudBookShelfCategoryActivity.createIntent(getActivity()));
		} else if (v.getId() == R.id.popup_book_shelf_add_download_more) {
			dismissPopup();
			((MainActivity) getActivity()).selectTab(1);
		} else if (v == backIcon) {
			// Back returns to the root group and reloads it.
			showAllBooks();
		} else if (v == jumpSignImage) {
			Analytics.onEvent("Shelf_Sign_Click");
			startActivity(SignDetailActivity.createIntent(getActivity()));
			StatUploadHelper.addToDB(createEvent(ActionType.click,null,"签到_button"));
		} else if(v.getId() == R.id.popup_book_sort_tv_feed_pool){
			dismissPopup();

			StatUploadHelper.addToDB(createEvent(ActionType.click,null,"养肥区_item"));

			startActivity(BookFeedListActivity.createIntent(getActivity()));

		}else if(v == leftTopAd){
			// Ad clicks land only when the tag holds an OperateAd, which loadTopLeftAd sets once
			// it finds one.
			Object o = v.getTag();
			if(o instanceof OperateAd){
				OperateAd ad = (OperateAd) o;
				LandUtil.handLand(getActivity(),ad.getLand());
				HashMap<String,Object> map=new HashMap<>();
				map.put("config",ad);
				StatUploadHelper.addToDB(createEvent(ActionType.click,map,"导航栏左侧gif_button"));
			}
		}
	}

	private void showAllBooks(){
		//切回默认书组并刷新一次数据
		setCurrentGroup(defaultGroup);
		refreshDefaultGroup();
	}

	//加载阅读记录
	private void loadReadRecordList() {
		// Loads the read record, refreshing the rows before it starts. Afterwards the shelf is
		// re-sorted with the saved type; when sortBookList2 refuses (busy or no bookList) the
		// current group is loaded instead with visible true, which also loads built-in books.
		new ReadRecordAllListLoadTask(getActivity()) {

			@Override
			protected void onPreExecute() throws Exception {
				notifyDataChanged("loadReadRecord()");
			}

			@Override
			protected void onFinally() throws RuntimeException {
				int bookCount = UserManager.getSortType();
				boolean isUpdate = sortBookList2(bookCount, false, false, "loadReadRecord()");
				if (!isUpdate) {
					loadBookGroup(currentGroup, false, true);
				}
			}
		}.execute();
	}

	//设置当前点击的书组
	private void setCurrentGroup(BookGroup group) {
		// The stored group is the result of cloneSlef, and the title is blank for id 0. At the
		// root the back icon hides, the message center shows and the ad shows only if adVisible;
		// in a subgroup the back icon shows and both the message center and the ad hide.
		currentGroup = group.cloneSlef();
		topTitle.setText(group.getGroupId() == 0 ? "" : group.getGroupName());
		
		if (group.getGroupId() == createRootGroup().getGroupId()) {
			backIcon.setVisibility(View.GONE);
			messageCenterLayout.setVisibility(View.VISIBLE);
			if(adVisible) {
				leftTopAd.setVisibility(View.VISIBLE);
			}
		} else {
			backIcon.setVisibility(View.VISIBLE);
			messageCenterLayout.setVisibility(View.GONE);
			leftTopAd.setVisibility(View.GONE);
		}
	}

	//编辑模式状态切换
	private void toggleEditMode() {
		// Every toggle resets the select-all state. editMode flips at once, while the layout swap,
		// header visibility, edit event and row refresh wait for the end of the animation.
		loadingFlag.set(false);
		selectAllItem.setText("全选");
		if (!editMode) {
			editMode = true;
			EditAnimHelper.enterEdit(topLayoutNormal, topEditLayout, new AnimListener() {//开始编辑的动画

				@Override
				public void animEnd() {
					topLayoutNormal.setVisibility(View.GONE);
					topLayoutNormal.clearAnimation();
					topEditLayout.setVisibility(View.VISIBLE);
					bottomEditLayout.setVisibility(View.VISIBLE);
					topEditLayout.clearAnimation();
					topM2Layout.setVisibility(View.GONE);
					topM1Layout.setVisibility(View.GONE);

					// This reads editMode when the animation ends, so the header follows the
					// mode at that moment.
					setHeaderHidden(editMode);

					bottomEditLayout.setVisibility(View.VISIBLE);
					sendEditModeEvent(editMode);
					notifyDataChanged("procressEdit");
				}
			});
		} else {
			editMode = false;
			EditAnimHelper.exitEdit(topEditLayout, topLayoutNormal, new AnimListener() {//结束编辑的动画

				@Override
				public void animEnd() {
					selectAllItem.setText("全选");
					finishedView.setText("完成");
					topLayoutNormal.setVisibility(View.VISIBLE);
					topLayoutNormal.clearAnimation();
					topEditLayout.setVisibility(View.GONE);
					bottomEditLayout.setVisibility(View.GONE);
					topEditLayout.clearAnimation();
					topM2Layout.setVisibility(View.GONE);
					topM1Layout.setVisibility(View.GONE);
					// Leaving edit mode scrolls the list back to the top.
					recyclerView.smoothScrollToPosition(0);

					setHeaderHidden(editMode);

					bottomEditLayout.setVisibility(View.GONE);
					sendEditModeEvent(editMode);
					notifyDataChanged("procressFinished");
				}
			});
		}
		// These run right after the animation starts, with the new editMode; the sort title is
		// refreshed only when entering edit mode.
		deleteButton.setText("删除");

		setBottomBarVisible(editMode);

		if(editMode){
			updateSortTitle(UserManager.getSortType());
		}
	}

	void setHeaderHidden(boolean hidden) {
		// Without a header nothing happens. Showing re-inserts the header at header index 1, below
		// the header added first, and restarts the ticker if it is not running.
		if(headerView != null) {
			if (hidden) {
				recyclerView.removeHeaderView(headerView);
			} else {
				recyclerView.addHeaderView(1, headerView);

				if (!marqueeView.isStart()) {
					marqueeView.startFlip();
				}
			}
		}
	}

	//非编辑模式下保证列表末尾有默认书籍，编辑模式下移除
	private void ensureDefaultItem() {
		// Only the last item is examined. In edit mode a trailing DEFAULT is removed and nothing
		// is added; outside edit mode DEFAULT is appended unless it is already last. Example:
		// [group, book] outside edit gains DEFAULT, [book, DEFAULT] in edit loses index 1, and an
		// empty adapter outside edit gets DEFAULT alone.
		int index = adapter.getItemCount() - 1;
		boolean add = true;
		if (index >= 0 && adapter.getItemCount() > (index)) {
			NewAdapterItem item = adapter.getItem(index);
			if (item.getData() instanceof Book2) {
				Book2 b = (Book2) item.getData();
				String bookID = b.getBookID();
				if (editMode) { //编辑模式
					if ("DEFAULT".equals(bookID)) {
						adapter.removeItem(index);
					}
					add = false;
				}else {
					if ("DEFAULT".equals(bookID)) {
						add = false;
					}
				}

			}
		}
		if(!editMode&&add){
			adapter.addItem(createDefaultBook(),new BookShelfStatus(editMode,false));
		}
	}

	private void startEditMode() {
		// The toggle flips editMode first; the row states are set next, and the rows redraw when
		// the animation ends.
		toggleEditMode();
		for (NewAdapterItem item : adapter.getItems()) {
			BookShelfStatus st = (BookShelfStatus) item.getState();
			st.setEdit(true);
		}
	}

	private void finishEditMode() {
		toggleEditMode();
		// Leaving edit mode also unchecks every item, so no selection carries into the next edit
		// session.
		for (NewAdapterItem item : adapter.getItems()) {
			BookShelfStatus st = (BookShelfStatus) item.getState();
			st.setEdit(false);
			st.setChecked(false);
		}
	}

	private void notifyDataChanged(String key) {
		// A full refresh logged with its caller and time. The delete and move buttons are then
		// recounted, which does nothing outside edit mode.
		if (adapter == null) {
			return;
		}
		String msg = DateUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
		Logger.i(tag, "notifyItemChanged(1),from=" + key + ",time=" + msg);
		adapter.notifyDataSetChanged();
		updateDeleteButtons();
	}

	private void notifyItemRange(int start, int count, String key) {
		// Refreshes count rows from start only; unlike notifyDataChanged it does not recount the
		// buttons.
		if (adapter == null) {
			return;
		}
		String msg = DateUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
		Logger.i(tag, "notifyItemChanged(2),from=" + key + ",time=" + msg);
		adapter.notifyItemRangeChanged(start, count);
	}

	/**
	 * Confirmation for deletion: OK deletes the given group ids and book ids with deleteFile true,
	 * and cancel does nothing.
	 */
	private void showGroupChoiceDialog(Activity context, String titile, String msg, final List<Integer> id, final List<String> names) {
		SupperActivity.showChoiceDialog(context, titile, msg, null, new ChoiceDialog.ChoiceCallback() {

			@Override
			public void onOK(Bundle params) {
				deleteBooks(id, names, true);
			}

			@Override
			public void onCancel(Bundle params) {
			}
		});
	}

    PopupWindow menuPopup;

    /**
     * Injected from the same view id as refreshLayout, so both fields hold the same frame.
     */
    @InjectView(R.id.fg_book_shelf_frame_layout)
    PtrFrameLayout mPtrFrameLayout;

    /**
     * Passes the value to MainActivity's setBottomVisible; any other host is ignored.
     */
    private void setBottomBarVisible(boolean isVisible) {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setBottomVisible(isVisible);
        }
    }

    /**
     * 删除所选(编辑模式)的group或者book
     */
    private void deleteSelectedItems() {
        // Collects the checked items in edit mode: group ids, with names joined by "、" (the
        // leading separator is removed, so groups A and B give "A、B"), and book ids. Nothing
        // selected shows a toast; otherwise the message counts both kinds and, when groups are
        // included, says that their contents are deleted too.
        ArrayList<NewAdapterItem> items = adapter.getItems();
        List<Integer> ids = new ArrayList<Integer>(); // group id
        List<String> bookIds = new ArrayList<String>(); // book id
        StringBuilder sb = new StringBuilder(); // group name
        for (NewAdapterItem item : items) {
            BookShelfStatus data = (BookShelfStatus) item.getState();
            if (data.isEdit() && data.isChecked()) {
                if (item.getData() instanceof BookGroup) {
                    BookGroup group = (BookGroup) item.getData();
                    sb.append("、").append(group.getGroupName());
                    ids.add(group.getGroupId());
                } else if (item.getData() instanceof Book2) {
                    Book2 book = (Book2) item.getData();
                    bookIds.add(book.getBookID());
                }

            }
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(0);
        }
        if (ids.size() == 0 && bookIds.size() == 0) {
            ToastUtil.show(getActivity(), "请选择你要删除的项");
            return;
        }

        String text = "你确定要删除所选的" + (ids.size() + bookIds.size()) + "个项目吗?";
        if (ids.size() > 0) {
            text += ("包括目录(" + sb.toString() + ")中的子项也会被删除。");
        }
        showGroupChoiceDialog(getActivity(), "提示", text, ids, bookIds);
    }

    /**
     * 创建目录，groupId大于0时更新已有目录
     *
     * @param groupName
     * @param bookIds
     */
    private void createGroup(int groupId, final String groupName, final String tagId,
                               final List<String> bookIds) {
        // The name is trimmed. A positive id updates that group (type 2, with its tag id); any
        // other id, such as -1 from the picker, creates a new group (type 1). On success the
        // current group reloads with visible true.
        BookGroup temp = new BookGroup(groupName.trim());
        int type;
        if (groupId > 0) {
            temp.setGroupId(groupId);
            temp.setTagId(tagId);
            type=2;
        } else {
            type=1;
        }
        new GroupCreateOrUpdateTask(getActivity(), temp, type, bookIds) {
            @Override
            protected void onSuccess(BookGroup t) throws Exception {
                loadBookGroup(currentGroup, true, true);
            }
        }.execute();
    }

    private void deleteBooks(List<Integer> ids, List<String> bookIds1, boolean deleteFile) {
        // A progress dialog covers the task and closes in onFinally after success or failure.
        // currentBook is dropped only when the first deleted book id matches it, ignoring case;
        // then the current group reloads.
        new GroupAndBookDeleteTask(getActivity(), ids, bookIds1,deleteFile) {
            @Override
            protected void onPreExecute() throws Exception {
                showProgressDialog("正在删除...");
            }

            @Override
            protected void onSuccess(Void t) throws Exception {
                if (currentBook != null && bookIds1 != null && bookIds1.size() > 0 && bookIds1.get(0).equalsIgnoreCase(currentBook.getBookID())) {
                    currentBook = null;
                }
                loadBookGroup(currentGroup, true, true);
            }

            @Override
            protected void onFinally() throws RuntimeException {

                closeProgressDialog();
            }
        }.execute();
    }

    /**
     * 移动图书
     *
     * @param selectedIds  选中的图书id
     * @param moveToGroupId 移动到哪个组中
     */
    private void moveBooks(List<String> selectedIds, int moveToGroupId) {
        // A result code above 0 reloads the current group; null, or 0 or less, shows the failure
        // toast. The dialog closes in onFinally either way, including the one onItemClick opened.
        new BookUpdateTask(getActivity(), selectedIds, moveToGroupId) {

            @Override
            protected void onPreExecute() throws Exception {
                showProgressDialog("正在移动...");
            }

            @Override
            protected void onSuccess(Integer resultCode) throws Exception {
                if (resultCode != null && resultCode > 0) {
                    loadBookGroup(currentGroup, true, true);
                } else {
                    ToastUtil.show(BookShelfFragment.this.getActivity(), "移动失败！");
                }

            }

            @Override
            protected void onFinally() throws RuntimeException {
                closeProgressDialog();

            }
        }.execute();
    }

    /**
     * 生成根目录
     */
    private BookGroup createRootGroup() {
        // Id 0, the same as defaultGroup, so it passes every root check; the picker offers it to
        // move books back out of a subgroup.
        BookGroup rootGroup = new BookGroup("根目录");
        rootGroup.setGroupId(0);
        return rootGroup;
    }

    /**
     * 生成移动到新目录
     */
    private BookGroup createMoveTargetGroup() {
        // Id -1 marks the new-group entry: GroupSelectedListener and onItemClick open the name
        // dialog for it instead of moving books.
        BookGroup moveTargetRoot = new BookGroup();
        moveTargetRoot.setGroupId(-1);
        moveTargetRoot.setGroupName("移到新目录");
        return moveTargetRoot;
    }

    /**
     * Dismisses the open sort or add popup; both are kept in popupWindow.
     */
    private void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    private void showSortPopup() {
        // Top padding is 48 dp plus the status bar and right padding 15 dp; at density 3 with a 72
        // px bar the menu starts 216 px down. The popup fills the screen height, and a tap outside
        // its entries reaches the root listener and closes it.
        initInflater();
        View popupWindowView = inflater.inflate(
                R.layout.popup_book_sort, getPopupParent());
        popupWindowView.setPadding(0, DensityUtil.dip2px(getActivity(), 48) + getStatusBarOffset(), DensityUtil.dip2px(getActivity(), 15), 0);
        int height = SupperApplication.getScreenHeight();
        popupWindowView.findViewById(R.id.popup_book_sort_tv_sort_edit_book_shelf).setOnClickListener(this);
        popupWindowView.findViewById(R.id.popup_book_sort_tv_sort_import_book).setOnClickListener(this);
        popupWindowView.findViewById(R.id.popup_book_sort_tv_feed_pool).setOnClickListener(this);
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        popupWindow = new PopupWindow(
                popupWindowView,
                ViewGroup.LayoutParams.MATCH_PARENT, height, true);
        popupWindowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup();
            }
        });
        // A BitmapDrawable without a bitmap serves as the background. Closing replays the sort
        // icon rotation, and clipping is turned off so the window may extend beyond the screen
        // bounds.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
                (Bitmap) null));

        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setAnimationStyle(R.style.PopupWindowAnimation_alpha);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                startSortIconRotation();
            }
        });
        popupWindow.setClippingEnabled(false);
        popupWindow.showAtLocation(getGlobalView(), Gravity.NO_GRAVITY, 0,
                0);

    }

    private void updateSortTitle(int method) {
        if(editMode) {
            // 1 is name, 2 is author, 3 is recent download and 4 is recent read. Any other value
            // clears the title, and nothing changes while editMode is false.
            String title = method == 4 ? "最近阅读" : (method == 1 ? "书名排序" : (method == 3 ? "最近下载" : (method == 2 ? "作者排序" : "")));
            sortNameView.setText(title);
        }
    }

    /** Ends a shelf load: clears the loading flag and hides the loading dialog. */
    private void finishLoading() {
        hasMore = false;
        closeProgressDialog();
    }

    private List<Book2> getBookList() {
        return bookList;
    }

    /**
     * 根据排序类型，对book重新排序。 每次结束排序后，将新的booklist更新到Adapter中
     *
     * @param sortMethod
     */
    private boolean sortBookList2(final int sortMethod, boolean saveMethod,boolean refresh,String callFrom) {
        // Returns false without sorting while busy or while bookList is null, so callers can fall
        // back; otherwise it returns true as soon as the task starts, not when sorting ends.
        // saveMethod stores the sort type, and refresh decides what onFinally does.
        Logger.i(tag, "sortBookList(),sortMethod=" + sortMethod + ",callFrom=" + callFrom);

        if (busy) {
            return false;
        }
        if (saveMethod)
            UserManager.setSortMethod(sortMethod);

        List<Book2> books = getBookList();
        if (books == null) {
            return false;
        }
        updateSortTitle(sortMethod);
        new BookSortTask(getActivity(), books, sortMethod) {
            @Override
            protected void onPreExecute() throws Exception {
                super.onPreExecute();
                // A progress dialog shows only for more than 200 books, e.g. 201.
                if (getBooks() != null && getBooks().size() > 200)
                    showProgressDialog("");
            }

            @Override
            protected void onSuccess(List<Book2> tmpBookList) throws Exception {
                super.onSuccess(tmpBookList);

                // The last-read book is taken from the sort result before the rows are rebuilt, so
                // findLastReadBookPosition sees the new value.
                currentBook = getLastReadBook();

                BookShelfFragment.this.loadBooks(tmpBookList,getBuildInBookList());

            }

            @Override
            protected void onFinally() throws RuntimeException {
                // hasMore is reset and the dialog hidden before the try, so they happen even if
                // the refresh below throws.
                super.onFinally();
                hasMore = false;
                closeProgressDialog();
                try {
                    // With refresh the built-in books load (once per instance); without it only
                    // the DEFAULT item is checked.
                    if(refresh) {
                        loadBuiltInBooks();
                    }else{
                        ensureDefaultItem();
                    }
                    // This runs after the built-in book load or the add-book item, and is skipped if
                    // either of them throws.
                    adapter.tj(recyclerView);

                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }.execute();
        return true;
    }

    /**
     * Marker item with id "DEFAULT": a tap switches to tab 1, it can never be checked, and
     * ensureDefaultItem keeps at most one at the end outside edit mode.
     */
    private Book2 createDefaultBook() {
        Book2 book = new Book2();
        book.setBookID("DEFAULT");
        return book;
    }

    /**
     * Set by getStatusBarOffset to 48 dp in pixels the first time it is still 0.
     */
    private static int pendingCount2;

    /**
     * Rebuilds all rows: groups first (only at the default group), then the first list, then the
     * second list inserted one after another from position min(group count + first list size, 2),
     * then DEFAULT outside edit mode. Example: 3 groups, 4 books and 2 built-in books give g1, g2,
     * x1, x2, g3, b1..b4, DEFAULT; an empty shelf puts the built-ins first.
     */
    private void loadBooks(List<Book2> onlineBookList, List<Book2> offlineBookList) {
        if (onlineBookList == null) {
            onlineBookList = new ArrayList<Book2>();
        }
        adapter.clearItems();
        int groupSize = 0;
        if (currentGroup.getGroupId() == defaultGroup.getGroupId() && groups != null && groups.size() > 0) {//根目录且存在分组
            groupSize = groups.size();
            for (BookGroup bookGroup : groups) {
                adapter.addItem(bookGroup, new BookShelfStatus(editMode, false));
            }
        }
        int onlineSize = onlineBookList.size();
        for (Book2 book : onlineBookList) {
            adapter.addItem(book, new BookShelfStatus(editMode, false));
        }
        if (offlineBookList != null && offlineBookList.size() > 0) {
            int offset = Math.min(groupSize + onlineSize, 2);
            for (Book2 book : offlineBookList) {
                adapter.addItem(offset, book, new BookShelfStatus(editMode, false));
                offset++;
            }
        }
        // The default book is appended last only while editMode is false.
        if (!editMode) {
            adapter.addItem(createDefaultBook(), new BookShelfStatus(editMode, false));
        }
        // After the full refresh, loadRecommendation inserts the cached or fetched recommendation
        // at row 0.
        increasePendingCount();
        notifyDataChanged("onLoadSuccess()");
        loadRecommendation();
    }

    /** Hides the soft keyboard, so the add popup is not covered by it. */
    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && getGlobalView() != null) {
            imm.hideSoftInputFromWindow(getGlobalView().getWindowToken(), 0);
        }
    }

    /**
     * The popup sits at the bottom, full width and content height. The dim background appears when
     * it opens and hides when it closes, and a tap outside its entries closes it.
     */
    private void showAddPopup() {
        hideSoftInput();
        View contentView = inflater.inflate(R.layout.popup_book_shelf_add, getPopupParent());
        contentView.findViewById(R.id.popup_book_shelf_add_import_local).setOnClickListener(this);
        contentView.findViewById(R.id.popup_book_shelf_add_download_more).setOnClickListener(this);
        contentView.findViewById(R.id.popup_book_shelf_add_import_from_yun).setOnClickListener(this);
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPopup();
            }
        });

        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setTipVisible(false);
            }
        });
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        setTipVisible(true);
    }

    /**
     * Nothing happens when the background already has the requested state. Visibility is set
     * before the fade starts, in both directions.
     */
    private void setTipVisible(boolean visible) {
        if (visible) {
            if (popupBgText.getVisibility() == View.VISIBLE) {
                return;
            }
            popupBgText.setVisibility(View.VISIBLE);
            AnimationUtil.alphaIn(popupBgText, null);
        } else {
            if (popupBgText.getVisibility() == View.GONE) {
                return;
            }
            popupBgText.setVisibility(View.GONE);
            AnimationUtil.alphaOut(popupBgText, null);
        }
    }

    /**
     * Popups inflate without a parent, so the layout_ attributes of their root are not applied and
     * the PopupWindow size decides.
     */
    private ViewGroup getPopupParent() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each step is isolated: the avatar and update-flag steps catch their own failures, so the
        // ticker restart still runs. Page tracking happens only while the shelf tab is the current
        // one.
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            // Registered under key "0" and removed under the same key in onPause.
            activity.addKeyHandler("0", this);
        }
        if (activity != null && activity.getCurrentTabIndex() == getTabIndex3()) {
            PageLifecycleTracker.onResume(this);
        }
        scrollToLastReadBook();
        try {
            boolean login = UserManager.isLogin();
            boolean vip = !UserManager.isNotVip();
            if (!login && vip) {
                tipsReadPoint.setVisibility(View.GONE);
            } else {
                tipsReadPoint.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            loadUserAvatar();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (adapter != null) {
            try {
                loadUpdateFlagByOnlineBook();
                adapter.tj(recyclerView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (marqueeView != null) {
            if (!marqueeView.isStart() && marqueeView.isAttachedToWindow()) {
                // The ticker restarts 1.3 s later, only when it is attached and not already
                // running.
                marqueeView.postDelayed(() -> {
                    startMarqueeFlip();
                }, 1300L);
            }
        }
    }

    private void startMarqueeFlip() {
        marqueeView.startFlip();
    }

    @Override
    public void onPause() {
        super.onPause();
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null && activity.getCurrentTabIndex() == getTabIndex3()) {
            PageLifecycleTracker.onPause(this, PageLifecycleTracker.get_act_sr(StatPage.shu_jia.name(), getCurPageParams()));
        }
        if (activity != null) {
            activity.removeKeyHandler("0");
        }
    }

    @Override
    public boolean onKey(int keyCode, KeyEvent event) {
        // Back on its first press leaves edit mode or else leaves a subgroup for the root, and
        // returns true. At the root outside edit mode, and for repeats and other keys, false lets
        // the activity handle the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (editMode) {
                finishEditMode();
            } else if (currentGroup.getGroupId() != defaultGroup.getGroupId()) {
                showAllBooks();
            } else {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * 分组创建/重命名
     *
     * @param group 如果group非空，则重命名提示，否则创建新组
     */
    private void showGroupInputDialog(BookGroup group, List<String> bookIDList) {
        // Renaming puts the group's id, name and tag id in the bundle and prefills the name;
        // creating puts id -1 and a placeholder name. On OK an empty name is refused only for a
        // new group, while a rename with empty input keeps the stored name: clearing the field
        // when renaming "A" calls createGroup with "A".
        Bundle bundle = new Bundle();
        String template;
        String initValue;
        String title;
        if (group != null) {
            bundle.putInt("group_id", group.getGroupId());
            bundle.putString("group_name", group.getGroupName());
            bundle.putString("bag_id", group.getTagId());
            initValue = group.getGroupName();
            template = "重命名";
            title = "";
        } else {
            bundle.putInt("group_id", -1);
            bundle.putString("group_name", "请输入分组名称");
            template = "新建分组";
            initValue = "";
            title = "请输入分组名称";
        }
        SupperActivity.showInputDialog(getActivity(), template, title, initValue, bundle, new ChoiceDialog.ChoiceCallback() {

            @Override
            public void onOK(Bundle params) {
                String newName = params.getString("et_content");
                int groupId = params.getInt("group_id");
                String tag = params.getString("bag_id");
                String staticName = params.getString("group_name");
                if (groupId == -1 && StringUtils.isEmpty(newName)) {
                    ToastUtil.show(getActivity(), "请输入分组名称");
                    return;
                }
                newName = StringUtils.isNotEmpty(newName) ? newName : staticName;
                createGroup(groupId, newName, tag, bookIDList);
            }

            @Override
            public void onCancel(Bundle data) {
            }
        });
    }

    /**
     * 显示可选分组列表
     */
    private void showGroupPicker(List<String> bookIDList) {
        // Entries are the other groups, then the root when inside a subgroup, then the new-group
        // entry last. The name array follows the same order, so the index the dialog reports maps
        // straight into list.
        List<BookGroup> list = new ArrayList<BookGroup>();
        if (groups != null && groups.size() > 0) {
            for (BookGroup group : groups) {
                if (currentGroup.getGroupId() != group.getGroupId()) {//非当前分组
                    list.add(group);
                }
            }
        }
        if (currentGroup.getGroupId() != defaultGroup.getGroupId()) {
            list.add(createRootGroup());
        }
        list.add(createMoveTargetGroup());
        ShieldDialog.ShieldDialogBuilder builder = ShieldDialog.ShieldDialogBuilder.create(getActivity());
        builder.setTitle("请选择分组");
        String[] array = new String[list.size()];
        int j = 0;
        for (BookGroup group : list) {
            array[j++] = group.getGroupName();
        }
        builder.setItems(array, new GroupSelectedListener(bookIDList, list));
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    /**
     * Flag for one book from the shared cache, or null.
     */
    public static BookUpdateFlag getCachedBook(String bookID) {
        return bookCache.get(bookID);
    }

    private void loadUpdateFlagByOnlineBook() {
        if (adapter == null || recyclerView == null) {
            return;
        }
        final long clockNow = System.currentTimeMillis();
        String UIKey = "" + (currentGroup != null ? currentGroup : defaultGroup).getGroupId();
        // Each group is asked at most once per hour, and its time is recorded only when a request
        // really starts. Example: group 0 asked at minute 0 is skipped at minute 30 and asked
        // again after minute 60; Math.abs also skips it when the clock moved back by less than an
        // hour.
        AtomicLong lastUpdateTime = lastUpdateTimes.get(UIKey);
        // 一小时内同一分组不重复请求
        if (lastUpdateTime != null && Math.abs(clockNow - lastUpdateTime.get()) < 3600000) {
            return;
        }
        // Unique online books of bookList plus currentBook, deduplicated by id through bookIDMap.
        // With no online book nothing is sent and no time is recorded.
        final List<Book2> onlineList = new ArrayList<Book2>();
        final Map<String, String> bookIDMap = new HashMap<String, String>();
        List<Book2> list = getBookList();
        if (list != null && list.size() > 0) {
            for (Book2 book : list) {
                if (book.getBookType() == Book2.BookType.ONLINE) {
                    String bookID = book.getBookID();
                    if (!bookIDMap.containsKey(bookID)) {
                        onlineList.add(book);
                        bookIDMap.put(bookID, "-");
                    }
                }
            }
        }
        if (currentBook != null && currentBook.getBookType() == Book2.BookType.ONLINE) {
            String bookID = currentBook.getBookID();
            if (!bookIDMap.containsKey(bookID)) {
                onlineList.add(currentBook);
                bookIDMap.put(bookID, "-");
            }
        }
        if (onlineList.size() <= 0) {
            return;
        }
        lastUpdateTimes.put(UIKey, new AtomicLong(clockNow));
        final List<Integer> indexList = new ArrayList<Integer>();
        new UpdateFlagListTask(getActivity(), onlineList) {

            // Only the first 12 books of the task's list are checked, and at most 12 rows are
            // refreshed.
            final int limit = 12;

            @Override
            protected boolean isOpened() {
                return false;
            }

            @Override
            protected Map<String, BookUpdateFlag> fetchBookModels() throws Exception {
                // Merges the flags into the shared cache, collects the positions among the first
                // 12 books that have chapter updates, reports whether any exist through
                // setHasUpdateFlag, then updates the feed rows from the whole cache.
                Map<String, BookUpdateFlag> map = super.fetchBookModels();
                if (map == null || map.size() == 0) {
                    return map;
                }
                bookCache.putAll(map);
                List<Book2> bookList = getBooks();
                if (bookList != null && bookList.size() > 0) {
                    int i = 0;
                    for (Book2 each : bookList) {
                        if (hasChapterUpdate(each)) {
                            indexList.add(i);
                        }
                        ++i;
                        if (i >= limit) {
                            break;
                        }
                    }
                    boolean flag = indexList.size() > 0;
                    setHasUpdateFlag(flag);//有更新
                }
                updateFeedStatus(bookCache);
                return map;
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                closeProgressDialog();
                // Only whether indexList is empty matters: the refreshed range starts after the
                // group rows at the root (at 0 elsewhere) and covers at most 12 rows. Example: 3
                // groups and 20 rows refresh rows 3 to 14. A failure falls back to a full refresh.
                if (indexList.size() <= 0) {
                    return;
                }
                if (indexList.size() > 0) {
                    try {
                        int offset;
                        if (currentGroup.getGroupId() == defaultGroup.getGroupId() && groups != null) {
                            offset = 0 + groups.size();
                        } else {
                            offset = 0;
                        }
                        int size = adapter.getItemCount() - offset;
                        if (size < 0) {
                            size = 0;
                        } else if (size > limit) {
                            size = limit;
                        }
                        notifyItemRange(Math.max(0, offset), size, "loadUpdateFlagByOnLineBook");
                        updateFeedStatus(bookCache);
                    } catch (Exception e) {
                        notifyDataChanged("loadUpdateFlagByOnLineBook");
                    }
                }
            }

        }.execute();
    }

    private static String TAG;

    private void loadBuiltInBooks() {
        // Runs once per instance. On success a non-empty list for which isNeedSort holds is
        // appended to bookList and the shelf re-sorted without refresh, so this method is not
        // entered again from there; the top-left ad loads in onFinally either way.
        if (initialized.get()) {
            return;
        }
        initialized.set(true);
        final BuildInBookLoadTask task = new BuildInBookLoadTask(getActivity()) {
            @Override
            protected void onSuccess(List<Book2> data) throws Exception {
                super.onSuccess(data);
                if (data == null || data.size() == 0 || !isNeedSort()) {
                    return;
                }
                if (bookList != null) {
                    bookList.addAll(data);
                }

                int sortType = UserManager.getSortType();
                sortBookList2(sortType, false, false, "loadBuiltInBook()");
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                loadTopLeftAd();
            }
        };
        task.execute();
    }

    /**
     * A book counts as updated only when the cache is non-empty, the book is online, its write
     * status is 101 or 102 and a flag is cached; then the flag's chapter date must exceed the
     * local time worked out below.
     */
    public static boolean hasChapterUpdate(Book2 book) {
        if (bookCache == null || bookCache.size() == 0) {
            return false;
        }

        if (book == null) {
            return false;
        }

        if (book.getBookType() != Book2.BookType.ONLINE) {
            return false;
        }

        int writeStatus = book.getWritestatus();
        if (writeStatus != 101 && writeStatus != 102) {
            return false;
        }

        String bookId = book.getBookID();
        BookUpdateFlag updateFlag = bookCache.get(bookId);
        if (updateFlag == null) {
            return false;
        }

        String lastUpdateTime = book.getLastUpdateTimeForOnLine();
        long time = 0;
        UmengAllConfig config = null;
        try {
            // The local time comes from the online update string: all digits as the number itself,
            // "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm:ss", or a "yyyy-MM-dd" prefix cut to the
            // day. If that leaves 0 or less, the download time minus the config cache time is
            // used, then the parsed last update time minus it. Example: download time 5000 and
            // cache time 2000 give 3000, so chapter date 3500 returns true.
            if (StringUtils.isNotEmpty(lastUpdateTime)) {
                if (lastUpdateTime.matches("\\d+")) {
                    time = Long.parseLong(lastUpdateTime);
                } else if (lastUpdateTime.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}")) {
                    time = DateUtils.getMillonsByDateStr(lastUpdateTime, "yyyy-MM-dd HH:mm:ss");
                } else if (lastUpdateTime.matches("\\d{4}/\\d{2}/\\d{2} \\d{2}:\\d{2}:\\d{2}")) {
                    time = DateUtils.getMillonsByDateStr(lastUpdateTime, "yyyy/MM/dd HH:mm:ss");
                } else if (lastUpdateTime.matches("\\d{4}-\\d{2}-\\d{2}.*")) {
                    lastUpdateTime = lastUpdateTime.substring(0, 10);
                    time = DateUtils.getMillonsByDateStr(lastUpdateTime, "yyyy-MM-dd");
                }
            }
            if (time <= 0 && book.getDownloadTime() > 0) {
                config = UserManager.getConfig();
                time = book.getDownloadTime() - config.getBookCacheTime();
            }

            if (time <= 0) {
                if (config == null) {
                    config = UserManager.getConfig();
                }
                time = book.convertToLongByBookLastUpdateTime() - config.getBookCacheTime();

            }
        } catch (Exception e) {
            // A parse failure is printed and the time reached so far is compared.
            e.printStackTrace();
        }

        /**
         * 最新章节有变化
         */
        long lastUpdateDate = updateFlag.getChapterUpdateDate();

        return lastUpdateDate > time;
    }

    /**
     * Like hasChapterUpdate without the null check and the local time steps: the flag's last
     * update date is compared with the book's parsed last update time.
     */
    public static boolean hasNewerLastUpdate(Book2 book) {
        if (bookCache == null || bookCache.size() == 0) {
            return false;
        }

        if (book.getBookType() != Book2.BookType.ONLINE) {
            return false;
        }

        int writeStatus = book.getWritestatus();
        if (writeStatus != 101 && writeStatus != 102) {
            return false;
        }

        String bookId = book.getBookID();
        BookUpdateFlag updateFlag = bookCache.get(bookId);
        if (updateFlag == null) {
            return false;
        }

        long time = book.convertToLongByBookLastUpdateTime();
        return updateFlag.getLastUpdateDate() > time;
    }

    /**
     * Chapter update date from the cache; 0 when the cache is empty or holds no flag for the id.
     */
    public static long getChapterUpdateTime(String bookId) {
        if (bookCache == null || bookCache.size() == 0) {
            return 0;
        }
        BookUpdateFlag updateFlag = bookCache.get(bookId);
        if (updateFlag == null) {
            return 0;
        }
        return updateFlag.getChapterUpdateDate();
    }

    /**
     * Opens the root group with a progress dialog; skipped while another load is running.
     */
    private void refreshDefaultGroup() {
        openGroup(defaultGroup);
    }

    /**
     * On first use, a group named from act_name is created and the built-in books are added to
     * it, then the current group is reloaded. Otherwise the current group is reloaded at once.
     * Banner and ad loading happen in both cases.
     */
    private void refreshData() {
        if (Analytics.isFirstUse()) {
            String todefaultName = getResources().getString(com.yq.R.string.act_name);
            createBookGroup(todefaultName);
        } else {
            loadBookGroup(currentGroup, true, true);
        }
        // Banner and ad loading start alongside the shelf load, not after it.
        loadAdBanner();
        loadTopLeftAd();

    }

    private void createBookGroup(String todefaultName) {
        // Creates the group (type 1, no books) and, on success, adds the built-in books into it.
        BookGroup today = new BookGroup(todefaultName);
        new GroupCreateOrUpdateTask(getActivity(), today, 1, null) {
            @Override
            protected void onSuccess(BookGroup group) throws Exception {
                super.onSuccess(group);
                BookShelfFragment.this.processBuiltInBooks(group.getGroupId());
            }
        }.execute();
    }

    private void addFooter() {

        // The footer is built once, when the host reports a tab bar height; its transparent color
        // keeps the rows behind it visible.
        int barHeight = 0;
        if (getActivity() instanceof MainActivity) {
            barHeight = ((MainActivity) getActivity()).getTabBarHeight();
        }

        if (emptyView == null && barHeight != 0) {
            emptyView = new View(getActivity());
            ViewGroup.LayoutParams reParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight);
            emptyView.setLayoutParams(reParams);
            emptyView.setBackgroundColor(Color.parseColor("#00000000"));
        }
        recyclerView.addFooterView(emptyView);
    }

    @Override
    public void onTopRefresh() {

    }

    /** The shelf shows all its books at once: there is never more to load. */
    @Override
    public boolean onLoadMore() {
        return false;
    }

    /** Pulling up loads nothing more either (see onLoadMore). */
    @Override
    public boolean onBottomRefresh() {
        return onLoadMore();
    }

    /**
     * Taps are ignored while busy or for positions outside the adapter. In selection mode
     * (editMode), a tap only toggles the item's checked state and refreshes the delete and move
     * buttons.
     */
    @Override
    public void onItemClick(View view, int pos) {
        // bookIndex is reset on every tap and set to pos only when a book is about to open.
        if (busy) {
            return;
        }
        if (pos < 0 || pos >= adapter.getItemCount()) {
            return;
        }
        bookIndex = -1;
        Book2 book = null;
        boolean isBook = false;
        if (editMode) {
            BookShelfStatus status = (BookShelfStatus) adapter.getItem(pos).getState();
            status.setChecked(!status.isChecked());
            notifyItemRange(pos, 1, "onItemClick");
            updateDeleteButtons();
            return;
        } else if (adapter.getItem(pos).getData() instanceof Book2) {
            isBook = true;
            book = (Book2) adapter.getItem(pos).getData();
            String couponTag = GetBookShelfBannerTask.getCouponTag(book.getBookID());
            if (StringUtils.isNotEmpty(couponTag)) {
                Analytics.logEvent("Shelf_Discounts_Click", couponTag + "《" + book.getBookTitle() + "》");
            }
        } else if (adapter.getItem(pos).getData() instanceof BookGroup) {
            // A group tap switches the title and bar icons at once, then loads the group.
            BookGroup group = (BookGroup) adapter.getItem(pos).getData();
            setCurrentGroup(group);
            openGroup(group);
        } else if (adapter.getItem(pos).getData() instanceof BSRecommendInfo) {

            // A recommendation tap lands with the shelf's page parameters attached and records a
            // click; a landing failure is printed and the click is still recorded.
            BSRecommendInfo item = (BSRecommendInfo) adapter.getItem(pos).getData();
            try {
                if (item.getLand() != null) {
                    MsgLandModel model = item.getLand();
                    model.setTempIntentData(buildExtraParams());
                    LandUtil.handLand(getActivity(), model);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            HashMap hashMap = new HashMap();
            hashMap.put("config", item);
            hashMap.put("source", "运营配置");
            StatUploadHelper.addToDB(createEvent(ActionType.click, hashMap, "书封广告_button"));
        }

        if (isBook) {
            // The DEFAULT item switches to tab 1 instead of opening anything.
            if ("DEFAULT".equals(book.getBookID())) {
                StatUploadHelper.addToDB(createEvent(ActionType.click, null, "逛逛书城_button"));

                try {
                    MainActivity activity = (MainActivity) getActivity();
                    if (activity != null) {
                        activity.selectTab(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            // The tapped book leaves the feed pool first, then opens. A Book2 that is not a Book
            // is passed as clone(), whose result onBookClick accepts.
            this.bookIndex = pos;
            removeFromFeed(book.getBookID(), pos);
            onBookClick(book instanceof Book ? (Book) book : book.clone(), view);
        }
    }

    private Map<String, String> buildExtraParams() {

        // Page source, URL params, the page history with the shelf appended, and this fragment's
        // class name, handed to the landing target.
        Map<String, String> params = new HashMap<>();
        params.put("_s_from_m_address_e_", StatPage.shu_jia.name());
        params.put("KEY_FROM_URL_PARAMS", getFromUrlParams());
        params.put("KEY_FROM_PAGE_HISTORY", SupperActivity.getPageHistory_append_to_str(getActivity().getIntent(), StatPage.shu_jia.name()));
        params.put("_s_fragment_cls_name_", getClass().getName());
        return params;
    }

    public static String getTempImagePath() {
        // Fixed file name bf_temp.jpg in the temp directory.
        return PathUtil.getTempDir() + "bf_temp.jpg";
    }

    @Override
    public boolean onItemLongClick(View view, int pos) {
        // Every guard returns false, leaving the event unconsumed. An item with data enters edit
        // mode and returns true, also when edit mode was already on.
        if (busy) {
            return false;
        }
        if (adapter == null || adapter.getItemCount() <= 0) {
            return false;
        }
        if (pos < 0 || pos >= adapter.getItemCount()) {
            return false;
        }
        NewAdapterItem item = adapter.getItem(pos);
        if (item == null) {
            return false;
        }
        if (item.getData() == null) {
            return false;
        }

        if (!editMode) {
            startEditMode();
        }
        return true;
    }

    private void updateDeleteButtons() {
        // Only in edit mode: unchecks DEFAULT, counts checked books, groups and recommendation
        // rows, then colors and labels the buttons, gray with "删除" for 0 and red and theme color
        // with "删除 (n)" otherwise.
        if (!editMode) {
            return;
        }
        int count = 0;
        for (NewAdapterItem item : adapter.getItems()) {
            BookShelfStatus status = (BookShelfStatus) item.getState();
            if (item.getData() instanceof Book2) {
                if ("DEFAULT".equals(((Book2) item.getData()).getBookID())) {
                    status.setChecked(false);
                    continue;
                }
                if (item.getState() != null && status.isChecked()) {
                    count++;
                }
            } else if (item.getData() instanceof BookGroup) {
                if (item.getState() != null && status.isChecked()) {
                    count++;
                }
            } else if (item.getData() instanceof BSRecommendInfo) {
                if (item.getState() != null && status.isChecked()) {
                    count++;
                }
            }
        }
        if (count <= 0) {
            deleteButton.setTextColor(getResources().getColor(com.yq.R.color.col_919191));
            moveButton.setTextColor(getResources().getColor(com.yq.R.color.col_919191));
        } else {
            deleteButton.setTextColor(Color.parseColor("#ff5252"));
            moveButton.setTextColor(AppContast.MAIN_THEME_COLOR);
        }
        if (count > 0) {

            String msg = String.format(Locale.getDefault(), "删除 (%d)", Integer.valueOf(count));
            deleteButton.setText(msg);
        } else {
            deleteButton.setText("删除");
        }
    }

    /**
     * Shows the progress dialog and passes visible false, so it is skipped while another load
     * runs.
     */
    private void openGroup(BookGroup group) {
        boolean flagOn = false;
        loadBookGroup(group, true, flagOn);
    }

    /**
     * flagOn decides the progress dialog; visible is always false, so this is also skipped during
     * a running load.
     */
    private void openGroupFlagged(BookGroup group, boolean flagOn) {
        loadBookGroup(group, flagOn, false);
    }

	/**
	 * visible lets the load start while another one runs and, passed on as refresh, makes the sort
	 * load built-in books. hasMore is set here and cleared when the sort finishes or, if the sort
	 * is refused, by finishLoading.
	 */
	private void loadBookGroup(BookGroup group,boolean showLoadingDialog,boolean visible) {
		if (!visible && hasMore) {
			return;
		}
		hasMore = true;
		new ShelfLoadTask(getActivity(), group) {
			@Override
			protected void onPreExecute() throws Exception {
				super.onPreExecute();
				// The progress dialog shows only when asked for and MainActivity's current tab is
				// 0.
				if (BookShelfFragment.this.getActivity() instanceof MainActivity
						&& ((MainActivity) BookShelfFragment.this.getActivity()).getCurrentTabIndex() == 0 && showLoadingDialog) {
					BookShelfFragment.this.showProgressDialog("加载中...");
				}
			}

			@Override
			protected void onSuccess(List<Book2> books) throws Exception {
				super.onSuccess(books);
				// Groups are replaced whenever the task has any, even after the fragment is
				// detached; only the steps below need the fragment attached.
				if(getGroups()!=null){
					BookShelfFragment.this.groups = getGroups();//过滤书籍
				}
				if (!BookShelfFragment.this.isAdded()) {
					return;
				}

				List<Book2> booknew1 = books;
				// A null or empty result is replaced by a new empty list, so bookList is not null
				// after this step.
				if (booknew1 == null||booknew1.size()==0) {
					booknew1 = new ArrayList<Book2>();
				}
				BookShelfFragment.this.setCurrentGroup(getCurrentGroup());
				BookShelfFragment.this.bookList = booknew1;
			}

			@Override
			protected void onFinally() throws RuntimeException {
				super.onFinally();
				int group_M2_id = UserManager.getSortType();
				// When sorting is refused (busy, or no bookList after a failed first load) the
				// banner header hides and the loading state ends here.
				boolean showFinished = BookShelfFragment.this.sortBookList2(group_M2_id,false,visible,"loadBookGroupFromLocal()");
				if(!showFinished) {
					BookShelfFragment.this.setHeaderHidden(true);
					BookShelfFragment.this.finishLoading();
				}
			}
		}.execute();
	}

	@Override
	public void setTabIndex2(final int tabIndex) {
		// firstLoad is true only while tab 0 is selected; banner and notice views are recorded
		// only then.
		firstLoad.set(tabIndex==0);
		int self = getTabIndex3();
		// Other tabs return here. On this tab, at index 0 and visible: skin with a row refresh,
		// avatar, a return to the root when MainActivity's sync state is 1, then the guide and
		// refresh workers.
		if(tabIndex != self){
			return;
		}
		if (tabIndex == 0 && isVisible()) {
			applySkin(true);
			loadUserAvatar();
			if (adapter != null && MainActivity.getSyncState() == 1) {
				MainActivity.markSyncRequested();
				updateGroupSelection(true);
			}
			onTabSelected(tabIndex);
		}
	}

	private void onTabSelected(final int tabIndex) {
		if (tabIndex == 0 && isVisible()) {
			// The reading-record guide is queued once per instance, from a post so that the record
			// view is laid out when the worker looks for it; the worker is also kept in worker3
			// for the guide's dismiss listener.
			if(UserManager.shouldShowRecordGuide() && emptyShelfHintShown == 0){
				emptyShelfHintShown = 1;
				readingRecordView.post(new Runnable() {
					@Override
					public void run() {
						worker3 = recordImageWorker = new RecordViewWorker(BookShelfFragment.this);
						WorkerManager.get().add(recordImageWorker);
					}
				});
			}
			// A shelfRefreshFlag of 1 is consumed (set to -1) and a RefreshWorker queued, which
			// reloads the shelf and ends itself.
			if (SupperApplication.shelfRefreshFlag
					.get() == 1) {
				SupperApplication.shelfRefreshFlag.set(-1);
				popupMenuHelper = new RefreshWorker(this);
				WorkerManager.get().add(popupMenuHelper);
			}
		}
	}

	@Override
	public int getTabIndex3() {
		// Index MainActivity reports for this class; any other host gives 0.
		if (getActivity() instanceof MainActivity) {
			Class<?> tabClass = BookShelfFragment.class;
			int index = ((MainActivity) getActivity()).getTabIndex(tabClass);
			return index;
		} else {
			return 0;
		}
	}

	private void applySkin(boolean notifyDataChanged) {
		// Before the view exists nothing happens; the row refresh is optional and needs the
		// adapter.
		if(recyclerView==null){
			return;
		}
		int bgColor = SkinThemeUtil.getActionBarBgColor();
		int textColor = SkinThemeUtil.getActionBarTitleColor();
		applyThemeColors(bgColor,textColor);
		if(notifyDataChanged && adapter!= null)
			notifyDataChanged("handOnTabChangedForSkin()");

	}

	private void scrollToLastReadBook() {
		// Runs only while the open animator is not in its not-open state and animContainer exists.
		// The list goes to the top, the last-read book's cover position becomes the start point of
		// the close animation, and the background and colors load before the close starts.
		if (openAnimator != null && !openAnimator.isNotOpen()) {
			if (animContainer == null) {
				return;
			}
			recyclerView.smoothScrollToPosition(0);
			int lastReadBookPosition = findLastReadBookPosition();
			View itemView = adapter.getItemView(lastReadBookPosition);
			if (itemView != null) {
				ImageView iv = (ImageView) itemView.findViewById(R.id.item_book_shelf_iv);
				if (iv != null) {
					recyclerView.scrollToPosition(lastReadBookPosition);
					int[] location = new int[2];
					int statusBarHeight = DensityUtil.getStatusBarHeight(getActivity());
					iv.getLocationInWindow(location);//获取书的位置
					// Window coordinates less the status bar height: a cover at y 400 with a 72 px
					// bar gives 328.
					location[1] -= statusBarHeight;

					if (openAnimator != null) {
						openAnimator.setViewLocation(location);//初始化书的位置
					}
				}
			}

			new LoadOpenBookBgTask(getActivity()) {
				@Override
				protected void onSuccess(Integer bgResId) throws Exception {
					super.onSuccess(bgResId);
					ImageView bgImg = BookShelfFragment.this.openAnimator.getBgImg();
					ImageView icon = BookShelfFragment.this.openAnimator.getIconImg();
					TextView textView = BookShelfFragment.this.openAnimator.getIconDec();
					String currentTheme = ThemeManager.getInstance().getThemeName();
					// The night theme uses fixed dark colors and icon; any other theme uses the
					// loaded background resource.
					boolean isReadNight = currentTheme.equals("night");
					if (bgImg != null) {
						if(isReadNight){
							bgImg.setBackgroundColor(BookShelfFragment.this.getResources().getColor(R.color.col_101418));
							textView.setTextColor(BookShelfFragment.this.getResources().getColor(R.color.col_1c232c));
							icon.setImageResource(R.drawable.book_read_loading_night);
						}else {
							bgImg.setBackgroundResource(bgResId);
							textView.setTextColor(Color.parseColor("#4D252728"));
							icon.setImageResource(R.drawable.book_read_loading);
						}
					}
				}

				@Override
				protected void onFinally() throws RuntimeException {
					super.onFinally();
					BookShelfFragment.this.bindCloseBookAnimListener();
				}
			}.execute();
		}
	}

	private int findLastReadBookPosition() {
		// First Book2 whose id matches currentBook, or the first Book2 when there is no
		// currentBook; 0 when none matches. Example: rows [recommendation, group, b1, b2] give 3
		// with currentBook b2 and 2 without one.
		int size = adapter.getItemCount();
		int result = 0;
		String currentID = null;
		if (currentBook != null) {
			currentID = currentBook.getBookID();
		}
		for (int i = 0; i < size; i++) {
			Object o = adapter.getItem(i).getData();
			if (o instanceof Book2) {
				if (currentID == null) {
					result = i;
					break;
				} else {
					if (currentID.equals(((Book2) o).getBookID())) {
						result = i;
						break;
					}
				}
			}
		}
		return result;
	}

	private void bindCloseBookAnimListener() {
		// Starts the close animation with an empty end callback; nothing happens without the
		// helper.
		if (openAnimator == null) {
			return;
		}
		openAnimator.close(new BookOpenAndCloseHelper.CloseBookAnimEndCallBack() {
			@Override
			public void onAnimEnd() {
			}
		});
	}

	private void openBook(Book2 book2, MainActivity activity,int bookIndex,String from, String pageparams) {
		// A null book, a missing or destroyed activity and mp3 books return at once.
		if (book2 == null || activity == null || activity.isSelfDestoryed()) {
			return;
		}
		Book2.BookType bookType = book2.getBookType();
		String myFrom = BookShelfFragment.class.getSimpleName();
		if (book2.isMp3Book()) {
			return;
		}
		if (bookType == BookType.TXT || bookType == BookType.EPUB || bookType==BookType.ONLINE ||bookType == BookType.EBK2||bookType==BookType.UMD) {
            // A downloaded EPUB whose book file is missing is looked up under the external storage
            // root by the URL's file name. Only names ending in ".ylepub" go on; when that file is
            // missing or empty the details page opens with source suffix "_d".
            if (book2.isDownloadBook() && book2.getBookType() == BookType.EPUB && !FileUtils3.fileExist(PathUtil.getBookFilePath(book2))) {
                String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/AIReader/";
                String filePath = rootPath + StringUtils.getFileName(book2.getBookURL());
				File file = new File(filePath);
				if (!filePath.toLowerCase().endsWith(".ylepub")) {
					return;
				}
				if (!file.exists() || file.length() <= 0) {
					Intent intent = BookDetailsActivity.createIntent(SupperApplication.getInstance(), book2.getBookID(), book2.getBookTitle(), myFrom + "_d");
					SupperActivity.putFromAddressAndPageListToIntent(intent, from, activity.getIntent());
					SupperActivity.putPageParamsToIntent(intent, pageparams);
					startActivity(intent);
					return;
				}
            }

			Intent intent = BookReadingActivityNew.createIntentForBook(activity, book2);
			// book_index is added only when 0 or more. The SF, source, page list and page params
			// travel with the intent, and config A4 = 1 adds a fade transition.
			if(bookIndex>=0){
                intent.putExtra("book_index",bookIndex);
            }
			SF sf = book2.getBookSF();
			if (sf != null) {
				SupperActivity.putSfToIntent(sf, intent);
			}
			SupperActivity.putFromAddressAndPageListToIntent(intent, from, activity.getIntent());
			SupperActivity.putPageParamsToIntent(intent, pageparams);
			startActivity(intent);
			if(UserManager.getConfig().getA4() == 1) {
				activity.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
			}
		}else if(bookType == BookType.PDF){
			// PDF and PDFV2 open the details page (suffixes "_b" and "_c") when a downloaded file
			// is missing, and PDFV2 errors are printed. Any other type shows a toast with its
			// name.
			if (book2.isDownloadBook() && !FileUtils3.fileExist(PathUtil.getBookFilePath(book2))) {// 下载的书
                Intent intent = BookDetailsActivity.createIntent(SupperApplication.getInstance(), book2.getBookID(), book2.getBookTitle(), myFrom + "_b");
				startActivity(intent);
				return;
			}
            Intent intent =  PDFBrowseActivity.createIntent(activity, book2);
            if(bookIndex>=0){
                intent.putExtra("book_index",bookIndex);
            }
            SupperActivity.putFromAddressAndPageListToIntent(intent, from, activity.getIntent());
            SupperActivity.putPageParamsToIntent(intent, pageparams);
            startActivity(intent);
		}else if(bookType == BookType.PDFV2){
			try {
				if(book2.isDownloadBook() && !FileUtils3.fileExist(PathUtil.getBookFilePath(book2))){//下载的书
					Intent intent = BookDetailsActivity.createIntent(SupperApplication.getInstance(), book2.getBookID(), book2.getBookTitle(), myFrom + "_c");
					startActivity(intent);
					return;
				}
				PdfReaderHelper.detailPDFReader(activity, book2);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			ToastUtil.show(activity, bookType + "未知书籍类型");
		}
	}

	/**
	 * Fills the cached 48 dp and 9 dp values and the status bar height once, and returns the
	 * height; a height of 0 or less falls back to 25 dp, e.g. 50 px at density 2.
	 */
	private int getStatusBarOffset() {
		if (pendingCount2 == 0) {
			pendingCount2 = DensityUtil.dip2px(getActivity(), 48);
		}
		if (cardMargin == 0) {
			cardMargin = DensityUtil.dip2px(getActivity(), 9);
		}
		if (refreshCount == 0) {
			refreshCount = DensityUtil.getStatusBarHeight(getActivity());
		}
		if (refreshCount <= 0) {
			refreshCount = DensityUtil.dip2px(getActivity(), 25);
		}
		return refreshCount;
	}

	private void startSortIconRotation() {

		// The animator is built once and replayed on each call.
		if (animator == null) {
			animator = ObjectAnimator.ofFloat(sortIcon, "rotation", 90, 0);
			animator.setDuration(200);
		}
		animator.start();
	}

    View header3View;

    /**
     * Started when the theme tip closes.
     */
    RefreshWorker worker2;

    RecordViewWorker worker3;

    PopupWindow shelfPopupWindow;

    private volatile boolean isloadingFinish;

    private AtomicBoolean readyToEvent;

    private volatile boolean startloading;

    /**
     * Guards against overlapping banner loads; cleared in the task's onFinally.
     */
    private volatile boolean isLoadingBanner;

    private void loadAdBanner() {
        // Only one banner load runs at a time. The header is built when either the banner or the
        // notice list has entries. onFinally ends the loading state and dialog, marks the banner
        // done in the adapter and refreshes every row.
        if (this.isLoadingBanner) {
            return;
        }
        this.isLoadingBanner = true;
        new BookShelfBannerAndNoticeTask(getActivity(), PageType.shu_jia_lun_bo) {
            @Override
            protected void onSuccess(GlobalBannerConfig config) throws Exception {
                super.onSuccess(config);
                boolean hasBanner = bannerConfig != null && bannerConfig.getBannerQos() != null
                        && bannerConfig.getBannerQos().size() > 0;
                boolean hasNotice = noticeConfig != null && noticeConfig.getBannerQos() != null
                        && noticeConfig.getBannerQos().size() > 0;
                if (!hasBanner && !hasNotice) {
                    return;
                }
                BookShelfFragment.this.showHeaderBanners(bannerConfig, noticeConfig);
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                BookShelfFragment.this.finishLoading();
                BookShelfFragment.this.isLoadingBanner = false;
                if (BookShelfFragment.this.adapter != null) {
                    BookShelfFragment.this.adapter.setBannerLoadComplete();
                    BookShelfFragment.this.adapter.tj(BookShelfFragment.this.recyclerView);
                }
                if (BookShelfFragment.this.adapter != null && BookShelfFragment.this.adapter.getItemCount() > 0) {
                    try {
                        BookShelfFragment.this.notifyItemRange(0, BookShelfFragment.this.adapter.getItemCount(),
                                "loadAdBanner()");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }.execute();
    }

    private void increasePendingCount() {
        this.pendingCount.incrementAndGet();
    }

    private StatRecord createEvent(final ActionType actionType, final Object exInfo, final String target) {
        // Every record is for the shelf page with no parent page and the user-type page parameter;
        // extra info is stored as JSON through Gson when given.
        final StatRecord instance = StatRecord.getNewInstance();
        instance.setPage(StatPage.shu_jia.name());
        instance.setParentPage(null);
        instance.addParamForPage(this.getCurPageParams());
        instance.setAction(actionType.name());
        if (exInfo != null) {
            instance.setActionParams(GsonHolder.getGson().toJson(exInfo));
        }
        instance.setTarget(target);
        return instance;
    }

    @Override
    public Map<String, Object> getCurPageParams() {
        // One key, type, whose label depends on whether the user's gold number exceeds 1.0; no
        // user gets the second label.
        Map<String, Object> map = new HashMap<>();
        UserInfo userInfo = UserManager.getUserInfo();
        map.put("type",
                userInfo != null && userInfo.getAndroidGoldNum() > 1.0F ? "\u4ed8\u8d39\u7528\u6237" : "\u514d\u8d39\u7528\u6237");
        return map;
    }

    
    private void showHeaderBanners(final GlobalBannerConfig globalBannerConfig, final GlobalBannerConfig globalBannerConfig2) {
        try {
            // The old header is removed before a new one is inflated and inserted at header index
            // 1.
            if (this.headerView != null) {
                this.recyclerView.removeHeaderView(this.headerView);
            }
            this.headerView = LayoutInflater.from(this.getActivity()).inflate(R.layout.layout_book_shelf_header_banner, (ViewGroup)null);
            final Banner banner = (Banner)this.headerView.findViewById(R.id.layout_book_shelf_header_banner);
            this.marqueeView = (MarqueeView)this.headerView.findViewById(R.id.layout_book_shelf_header_notice_layout);
            this.recyclerView.addHeaderView(1, this.headerView);
            // The banner shows only with entries; its clicks go to onBannerClick, and page changes
            // record a view only while firstLoad is set.
            if (globalBannerConfig != null && globalBannerConfig.getBannerQos() != null && globalBannerConfig.getBannerQos().size() > 0) {
                banner.setVisibility(View.VISIBLE);
                final List list = globalBannerConfig.getBannerQos();
                banner.setOnBannerListener(new OnBannerListener() {
                    public void OnBannerClick(final int n) {
                        BookShelfFragment.this.onBannerClick(list, globalBannerConfig, n);
                    }
                });
                banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    public void onPageScrollStateChanged(final int n) {
                    }
                    
                    public void onPageScrolled(final int n, final float n2, final int n3) {
                    }
                    
                    public void onPageSelected(final int n) {
                        // View events are recorded only while firstLoad is set (the shelf tab is
                        // the current one), so page changes on other tabs are not counted.
                        if (BookShelfFragment.this.firstLoad.get()) {
                            StatUploadHelper.addToDB(BookShelfFragment.this.createEvent(ActionType.view, list.get(n), "轮播图_item"));
                        }
                    }
                });
                banner.setImageLoader(new BannerImageLoader());
                banner.setImages(list);
                banner.start();
            }
            else {
                banner.setVisibility(View.GONE);
            }
            // The notice ticker shows only with entries; clicks go to onNoticeClick and each flip
            // records a view while firstLoad is set. Any failure is printed and the header keeps
            // what was built so far.
            if (globalBannerConfig2 != null && globalBannerConfig2.getBannerQos() != null && globalBannerConfig2.getBannerQos().size() > 0) {
                this.marqueeView.setVisibility(View.VISIBLE);
                final NoticeAdapter adapter = new NoticeAdapter(this.getActivity(), globalBannerConfig2.getBannerQos());
                this.marqueeView.setAdapter(adapter);
                this.marqueeView.startFlip();
                adapter.setOnItemClickListener((n, view) -> BookShelfFragment.this.onNoticeClick(globalBannerConfig2, n, view));
                this.marqueeView.setIFlipListener(new MarqueeView.IFlipListener() {
                    @Override
                    public void onFilpStart(final int n, final View view) {
                    }
                    
                    @Override
                    public void onFilpSelect(final int n, final View view) {
                        if (BookShelfFragment.this.firstLoad.get()) {
                            try {
                                StatUploadHelper.addToDB(BookShelfFragment.this.createEvent(ActionType.view, globalBannerConfig2.getBannerQos().get(n), "小喇叭_item"));
                            }
                            catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                });
            }
            else {
                this.marqueeView.setVisibility(View.GONE);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    
    private void onBannerClick(final List list, final GlobalBannerConfig globalBannerConfig, final int n) {
        // Records the click, then lands on the item's target; a landing failure is printed.
        StatUploadHelper.addToDB(this.createEvent(ActionType.click, list.get(n), "轮播图_item"));
        try {
            LandUtil.handLand(this.getActivity(), globalBannerConfig.getBannerQos().get(n).getLand());
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    
    private void onNoticeClick(final GlobalBannerConfig globalBannerConfig, final int n, final View view) {
        // Records and lands inside one try; any failure drops the click silently.
        try {
            final BannerItem item = globalBannerConfig.getBannerQos().get(n);
            StatUploadHelper.addToDB(this.createEvent(ActionType.click, item, "小喇叭_item"));
            LandUtil.handLand(this.getActivity(), item.getLand());
        }
        catch (Exception ex) {
            // a failed notice click is ignored
        }
    }

    private void addHeader3View() {
        // Inflated without a parent and added first, so the banner header later sits below it.
        View view = this.header3View = LayoutInflater.from(getActivity()).inflate(R.layout.layout_book_shelf_header_3, null);
        this.recyclerView.addHeaderView(view);
    }

    private void showRecordGuide(View view) {
        // The arrow view targets the given view, the spacer gets the status bar height and the
        // description sits at the arrow's bottom line. The full-screen guide replaces any open
        // popup, and a tap anywhere closes it.
        initInflater();
        View guideView = inflater.inflate(R.layout.layout_book_shelf_record_guide, getPopupParent());
        RelativeLayout descLayout = (RelativeLayout) guideView.findViewById(R.id.layout_welfare_guide_desc_layout);
        GuideArrowsMarkView markView = (GuideArrowsMarkView) guideView.findViewById(R.id.layout_welfare_guide_mark_view);
        markView.setView(view);
        setViewHeight(guideView.findViewById(R.id.layout_welfare_temp_iv), getStatusBarHeight());
        descLayout.setY(markView.getBottomLine());
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        popupWindow = new PopupWindow(guideView, -1, -1, true);
        guideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookShelfFragment.this.dismissPopup();
            }
        });
        descLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookShelfFragment.this.dismissPopup();
            }
        });
        markView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookShelfFragment.this.dismissPopup();
            }
        });
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // Dismissal ends worker3 if one exists, so the workers queued behind the guide start, and
        // always clears the guide-showing flag.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (BookShelfFragment.this.worker3 != null) {
                    BookShelfFragment.this.worker3.onComplete();
                }
                UserManager.setGuideShowing(false);
            }
        });
        // 16 is SOFT_INPUT_ADJUST_RESIZE.
        popupWindow.setSoftInputMode(16);
        popupWindow.setClippingEnabled(false);
        // without a status bar offset the guide is shown from the very top
        int y = ScreenUtil.isStatusBarHidden() ? 0 : getStatusBarHeight();
        popupWindow.showAtLocation(guideView, 0, 0, y);
    }

    private void showNewYearThemeTip() {
        // Full-screen tip over 50 % black that replaces any open popup; either tap closes it, and
        // closing starts worker2.
        initInflater();
        View tipView = inflater.inflate(R.layout.popup_new_year_theme_tip, getPopupParent());
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        popupWindow = new PopupWindow(tipView, -1, -1, true);
        tipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookShelfFragment.this.dismissPopup();
            }
        });
        tipView.findViewById(R.id.popup_new_year_theme_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookShelfFragment.this.dismissPopup();
            }
        });
        popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.trans_black_50)));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                BookShelfFragment.this.worker2.start();
            }
        });
        popupWindow.setSoftInputMode(16);
        popupWindow.setClippingEnabled(false);
        popupWindow.showAtLocation(tipView, 0, 0, 0);
    }

    private static int sharedState;

    private AtomicBoolean atomicFlag;

    private AtomicInteger atomicCounter;

    private void updateFeedStatus(Map<String, BookUpdateFlag> map) throws Exception {
        // For each feed row with a cached flag, max chapters come from the flag, and an unfattened
        // row in the pool becomes fattened once max minus start reaches the required count: start
        // 100, 20 required and max 125 give 25. Every such row is saved; an unfattened row whose
        // book's write status is not 101 is deleted with an event. Due fattened rows are then
        // announced.
        if (null == map) {
            return;
        }

        List<BookFeed> list = bookDao.queryAll();
        for (BookFeed feed : list) {
            BookUpdateFlag book = map.get(feed.getBookId());
            if (book == null) {
                continue;
            }

            feed.setMaxChapters(book.getLastChapterCount());

            if (feed.getMaxChapters() - feed.getFeedChapterStart() >= feed.getFeedChapters() && BookFeed.POOL_IN == feed.getFeedPool() && BookFeed.STAUTS_UNFATTENED == feed.getFeedStatus()) {
                feed.setFeedStatus(BookFeed.STAUTS_FATTENED);
                feed.setFatenedTime(book.getLastUpdateDate());
                feed.setFatenedLocalTime(new Date().getTime());
            }

            bookDao.saveOrUpdate(feed);

            Book2 book2 = feed.getBook();

            if(feed.getFeedStatus() == BookFeed.STAUTS_UNFATTENED && book2 != null && book2.getWritestatus() != 101) {
                bookDao.deleteById(feed.getBookId());
                sendFeedChangedEvent();
            }
        }

        notifyFattenedBooks(list);
    }

    public void removeFromFeed(final String bookId, final int position){
        // Nothing happens when the in-memory feed map is empty or has no row for the id. The id
        // leaves the map first, and once the delete task succeeds the tapped row is refreshed.
        if(BookFeedDao.getAllMap() == null || BookFeedDao.getAllMap().size() == 0){
            return;
        }

        BookFeed bookFeed = BookFeedDao.getBookFeedById(bookId);
        if(bookFeed == null){
            return;
        }

        BookFeedDao.getAllMap().remove(bookId);
        new BookFeedDelTask(getContext(),bookId){
            @Override
            protected void onSuccess(Integer integer) throws Exception {
                super.onSuccess(integer);
                notifyItemRange(position,1,"removeFattenedFlag");
            }
        }.execute();
    }

    private List<NewAdapterItem> getCheckedItems(){
        // Every item whose state is checked, whatever its data.
        List<NewAdapterItem> datas = new ArrayList<NewAdapterItem>();
        for(NewAdapterItem item : adapter.getItems()){
            if(((BookShelfStatus)item.getState()).isChecked()){
                datas.add(item);
            }
        }

        return datas;
    }

    public void addToFeed(){
        // Each checked item is either rejected (group, imported, write status 102 or 0, never read
        // or without extra info) or becomes a default feed whose max and start chapters both equal
        // computeMaxChapters. One rejection shows its own message, several list the names, and in
        // both cases nothing is saved, not even the valid books.
        List<NewAdapterItem> items = getCheckedItems();
        if(items == null || items.size() == 0){
            ToastUtil.show(getActivity(),"请先选择书籍");
            return;
        }

        List<BookFeed> bookFeedList = new ArrayList<BookFeed>();

        StringBuilder content = new StringBuilder();
        StringBuilder bookName = new StringBuilder();

        int count=0;

        for(NewAdapterItem item : items) {
            if(item.getData() instanceof BookGroup){
                count++;
                if(content.toString().length() == 0) {
                    content.append("分组不能加入养肥区哦");
                }

                // The group label is added once however many groups are checked, while count grows
                // for each one.
                if(!bookName.toString().contains("分组")){
                    bookName.append("分组\n");
                }

                continue;
            }

            if(!(item.getData() instanceof Book2)) continue;

            Book2 book = (Book2) item.getData();

            if(book.isImportedBook()){
                count++;
                if(content.toString().length() == 0) {
                    content.append("《" + book.getBookTitle() + "》是本地导入书籍，不能加入养肥区哦");
                }
                bookName.append("《" + book.getBookTitle()+ "》\n");
                continue;
            }

            if(book.getWritestatus() == 102 || book.getWritestatus() == 0){
                count++;
                if(content.toString().length() == 0) {
                    content.append("《" + book.getBookTitle() + "》已经完结了，不能加入养肥区哦");
                }
                bookName.append("《" + book.getBookTitle()+ "》\n");
                continue;
            }

            UpdateExtraInfo info = UpdateExtraInfoDao.getBookExtraInfo(book.getBookID());

            if(ReadRecordAllListLoadTask.getBookRecordMap(book.getBookID()) == null || info == null){
                count++;
                if(content.toString().length() == 0){
                    content.append("《"+book.getBookTitle()+"》未阅读过，不能加入养肥区哦");
                }
                bookName.append("《"+book.getBookTitle()+"》\n");
                continue;
            }
            BookFeed feed = BookFeed.createDefaultBF();
            feed.setBookId(book.getBookID());

            int maxChapters = computeMaxChapters(info);
            feed.setMaxChapters(maxChapters);
            feed.setFeedChapterStart(maxChapters);

            bookFeedList.add(feed);
        }

        if(count > 1){
            bookName.append("不能加入养肥区哦");
            ToastUtil.show(getActivity(),"很抱歉，\n"+bookName.toString());
            return;
        }

        if(count == 1){
            ToastUtil.show(getActivity(),content.toString());
            return;
        }

        new BookFeedCreateUpdateListTask(getActivity(), new ArrayList<BookFeed>(bookFeedList)){
            // On success the count is shown, a click is recorded, the shelf is re-sorted and the
            // feed guide is shown once.
            @Override
            protected void onSuccess(Integer integer) throws Exception {
                super.onSuccess(integer);
                ToastUtil.show(BookShelfFragment.this.getActivity(),"已成功将 "+integer + "本书籍加入养肥区");
                StatUploadHelper.addToDB(createEvent(ActionType.click,null,"加入养肥区_item"));
                reloadBookShelf();
                refreshShelfState(2);
            }
        }.execute();
    }

    /**
     * The larger of the stored chapter count and the cached one (0 when uncached): 80 and 85 give
     * 85.
     */
    private int computeMaxChapters(UpdateExtraInfo info){
        return (info.getChapterCount() > getLastChapterCount(info.getBookId()))? info.getChapterCount(): getLastChapterCount(info.getBookId());
    }

    private int getLastChapterCount(String bookId){
        BookUpdateFlag book = getCachedBook(bookId);
        if(book == null){
            return 0;
        }
        return book.getLastChapterCount();
    }

    public void notifyFattenedBooks(List<BookFeed> list){
        // Due fattened rows in the pool are taken out of it, and the first one names the
        // notification. A title longer than 6 characters keeps its first 4 and last 2, so
        // "ABCDEFGHIJ" becomes "ABCD...IJ", and several rows add "等N本书". The rows are then saved
        // and the shelf re-sorted after the task, success or not.
        List<BookFeed> fattenedBooks = new ArrayList<BookFeed>();
        BookFeed feed = null;
        for (BookFeed bookFeed : list){
            if(bookFeed.getFeedPool() == BookFeed.POOL_IN && bookFeed.getFeedStatus() == BookFeed.STAUTS_FATTENED && isFeedDue(bookFeed)) {
                if(feed == null){
                    feed = bookFeed;
                }
                bookFeed.setFeedPool(BookFeed.POOL_OUT);
                fattenedBooks.add(bookFeed);
            }
        }

        if(feed == null){
            return;
        }

        Book2 book2 = feed.getBook();
        if(book2 == null){
            return;
        }

        String title = book2.getBookTitle();

        if(book2.getBookTitle() != null && book2.getBookTitle().length() > 6){
            title = book2.getBookTitle().substring(0,4)+"...";
            title += book2.getBookTitle().subSequence(book2.getBookTitle().length() -2 ,book2.getBookTitle().length());
        }

        String content = "《"+title+"》"+(fattenedBooks.size() > 1 ? "等"+ fattenedBooks.size()+"本书": "")+"已更新至指定章节！快去阅读吧！";

        Intent intent = BookDetailsActivity.createIntent(getActivity(), book2.getBookID(), true, BookShelfFragment.class.getSimpleName());
        // Request code 0 with FLAG_UPDATE_CURRENT, so a later notification reuses the same
        // PendingIntent with the new extras.
        PendingIntent pendingInent = PendingIntent.getActivity(getActivity(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationUtil.showNotification(getActivity(), "养肥区书籍待杀！", content, pendingInent);

        new BookFeedCreateUpdateListTask(getContext(), new ArrayList<BookFeed>(fattenedBooks)){
            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                reloadBookShelf();
            }
        }.execute();
    }

    private boolean isFeedDue(BookFeed bookFeed){

        // Due at once when the first entry was before 18:00 today; otherwise only when the
        // fattened local time falls on a different day from that entry. Example: a first entry at
        // 19:30 makes a book fattened the same day wait for a first entry on another day.
        long loginTimeLong = UserManager.getFirstEnterTime();
        Date date = new Date();
        date.setHours(18);
        date.setMinutes(0);
        date.setSeconds(0);

        Date loginTime = new Date(loginTimeLong);

        Logger.e("tag_feed","当天第一次进入 :"+loginTime.toString());

        if(loginTime.before(date)){
            Logger.e("tag_feed","养肥时间 : 18点前");
            return true;
        }else{
            Date fattenedDate = new Date(bookFeed.getFatenedLocalTime());
            Logger.e("tag_feed","养肥时间 :" + fattenedDate.toString());
            return !DateUtils.isSameDay(loginTime, fattenedDate);
        }
    }

    private void sendFeedChangedEvent(){
        // EVENT_FEED_CHANGED through the fragment's own sendEvent.
        sendEvent(new BaseEvent(new AppInfo(BookShelfFragment.class.getName()), SettingService.EVENT_FEED_CHANGED));
    }

    private void reloadBookShelf(){
        // Re-sorts bookList with the saved type, without saving it and without loading built-in
        // books.
        sortBookList2(UserManager.getSortType(), false, false, "EVENT_WHAT_FEED_BACK_SHLEF_CHANGE");
    }

    private void loadRecommendation() {

        // Nothing loads with the ad switch off or without an activity. A cached recommendation is
        // bound at once without a view record; otherwise the advert banner's shelf tag is fetched,
        // a failure giving null, and bound with a view record.
        if (!UserManager.isAdEnabled()) {
            Logger.e(logTag, "loadOther(),广告开关~关闭");
            return;
        }

        if (getActivity() == null) return;

        if(shelfAd != null){
            bindRecommendation(2);
            return;
        }

        new BaseRoboAsyncTask<BSRecommendInfo>(getActivity()) {

            @Override
            protected void onSuccess(BSRecommendInfo ri) throws Exception {
                super.onSuccess(ri);
                shelfAd = ri;
                bindRecommendation(1);
            }

            @Override
            protected BSRecommendInfo run() throws Exception {

                BSRecommendInfo rc = null;

                try {
                    BSAdvertBanner bsAdvertBanner = new BookService().getAdvertBanner();
                    if (bsAdvertBanner != null) {
                        rc = bsAdvertBanner.getShelfTag();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return rc;
            }

            @Override
            protected boolean isOpened() {
                return false;
            }
        }.execute();
    }

    private void bindRecommendation(int from){
        // A recommendation already at row 0 is not added twice; the view record is written only
        // for a fresh fetch (from 1).
        if(shelfAd == null || adapter == null) return;
        if(adapter.getItemCount() > 0 && adapter.getItem(0).getData() instanceof BSRecommendInfo){
            return;
        }
        adapter.addItem(0,shelfAd,new BookShelfStatus(editMode,false));
        adapter.notifyDataSetChanged();
        Logger.i(tag,"notifyItemChanged(3),from=bindOther(),运营配置广告");
        if(from != 1) return;
        Map<String, Object> data = new HashMap<>();
        data.put("config",shelfAd);
        data.put("source","运营配置");
        StatUploadHelper.addToDB(createEvent(ActionType.view,data,"书封广告_button"));
    }

    public void refreshShelfState(int mod){
        // Runs only until the feed guide has been shown: it shows step one, toggles edit mode when
        // mod is 2, clears every row's edit and check state and marks the guide shown.
        if(UserManager.isFeedGuideShown()){
            return;
        }
        showFeedGuideStep1();
        if(mod == 2) {
            toggleEditMode();
        }

        List<NewAdapterItem> items = adapter.getItems();
        for(NewAdapterItem item : items){
            BookShelfStatus status = (BookShelfStatus) item.getState();
            status.setEdit(false);
            status.setChecked(false);
        }

        UserManager.setFeedGuideShown(true);

    }

    PopupWindow stepOnePopup;
    PopupWindow stepTwoPopup;

    private static class NoticeAdapter extends SingleItemAdapter<BannerItem> {

        /**
         * @param context  上下文对象
         * @param datas    数据源
         */
        public NoticeAdapter(Context context, List<BannerItem> datas) {
            // Notice rows show the title and icon, falling back to the default flag icon for an
            // empty URL or a failed load.
            super(context, R.layout.header_book_shelf_marquee_item, datas);
        }

        @Override
        protected void convert(ViewHolder viewHolder, BannerItem item, int position) {
            ImageView iconView = (ImageView) viewHolder.findView(R.id.layout_book_shelf_header_notice_icon);
            TextView titleView = (TextView) viewHolder.findView(R.id.layout_book_shelf_header_notice_title);
            titleView.setText(item.getTitle());

            String url = item.getIcon();
            if (StringUtils.isEmpty(url)) {
                iconView.setImageResource(R.drawable.icon_book_shelf_notice_default_flag);
            } else {
                try {
                    ImageLoaderUtil.loadImage(url, iconView);
                } catch (Exception e) {
                    e.printStackTrace();
                    iconView.setImageResource(R.drawable.icon_book_shelf_notice_default_flag);
                }
            }
        }
    }

    private class GroupSelectedListener implements DialogInterface.OnClickListener {

        /**
         * Holds the book ids to move, as passed by showGroupPicker.
         */
        private List<String> names;
        private List<BookGroup> groups;

        GroupSelectedListener(List<String> names, List<BookGroup> groups) {
            this.names = names;
            this.groups = groups;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // which indexes the same list the dialog labels were built from.
            BookGroup group = groups.get(which);
            // groupId 为 -1 时新建分组
            if (group.getGroupId() == -1) {
				showGroupInputDialog(null, names);
            } else {
		        moveBooks(names, group.getGroupId());
            }
        }

    }

    // 功能引导START
    public void showFeedGuideStep1() {
        // 第一组引导
        if (stepOnePopup != null) {
            // Step one of the feed guide: non-focusable and screen-sized, padded below the status
            // bar. Tapping its panel closes it, and closing clears the guide flag and shows step
            // two 300 ms later.
            stepOnePopup.dismiss();
            stepOnePopup = null;
        }

        initInflater();
        View view = inflater.inflate(R.layout.popup_feed_guide_step1, null, false);
        int width = SupperApplication.getScreenWidth();
        int height = SupperApplication.getScreenHeight();
        stepOnePopup = new PopupWindow(view, width, height, false);
        view.findViewById(R.id.pop_feed_guide_setp1_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stepOnePopup.dismiss();
            }
        });

        stepOnePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                UserManager.setGuideShowing(false);
                refreshLayout.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        showFeedGuideStep2();
                    }
                }, 300);
            }
        });
        view.setPadding(0, DensityUtil.getStatusBarHeight(getActivity()), 0, 0);
        stepOnePopup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.trans_black_75)));
        stepOnePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        stepOnePopup.setClippingEnabled(false);
        stepOnePopup.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);

    }

    public void showFeedGuideStep2() {
        // 第二组引导
        if(UserManager.isFeedGuideStep2Shown()){
            return;
        }
        // Shown at most once, then marked. The panel sits 48 dp + 90 dp + 4 px + status bar down:
        // at density 3 with a 72 px bar that is 144 + 270 + 4 + 72 = 490 px, with 15 dp right
        // padding.
        Logger.i("tag_feed", "getFeedGuideStep2()");
        int rightMargin15dp = DensityUtil.dip2px(getActivity(), 15);
        int mainNavHeight48dp = DensityUtil.dip2px(getActivity(), 48);
        int weatherWidgetHeight90dp = DensityUtil.dip2px(getActivity(), 90);
        int offsetHeight = getStatusBarOffset();
        int top = mainNavHeight48dp + weatherWidgetHeight90dp + 4 + offsetHeight;

        initInflater();
        View view = inflater.inflate(R.layout.popup_feed_guide_step2, null, false);
        int width = SupperApplication.getScreenWidth();
        int height = SupperApplication.getScreenHeight();
        stepTwoPopup = new PopupWindow(view, width, height, false);
        view.findViewById(R.id.pop_feed_guide_setp2_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stepTwoPopup.dismiss();
            }
        });
        view.setPadding(0, top, rightMargin15dp, 0);
        stepTwoPopup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.trans_black_50)));
        stepTwoPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        stepTwoPopup.setClippingEnabled(false);
        stepTwoPopup.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
        UserManager.setFeedGuideStep2Shown(true);
    }

  // 功能引导END

    private void loadTopLeftAd() {
        // 广告开关
        if(!UserManager.isAdEnabled()){
            Logger.e(logTag,"loadTopLeftYYAd(),广告开关~关闭");
            return;
        }
        // With the ad switch off nothing loads. The first ad of the first result list is used, and
        // its tag is set even when it has no image URL. The image is downloaded under the MD5 of
        // its URL, and a view record is written whether or not the download succeeds.
        List<String> placementList = new ArrayList();
        placementList.add("BookSelfLeftAd");
        new CommonAdvertTask(getActivity(), placementList){

            @Override
            protected void onException(Exception e) throws RuntimeException {
                super.onException(e);
                Logger.e("loadTopLeftYYAd","onException:"+e.getMessage());
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                Logger.e("loadTopLeftYYAd","onFinally");
                List<List<OperateAd>> advertList = getResultList();
                if (advertList == null || advertList.size() <= 0) {
                    return ;
                }

                List<OperateAd> adList = advertList.get(0);
                if (adList == null || adList.size() <= 0) {
                    return ;
                }
                final OperateAd operateAd = adList.get(0);
                if (operateAd == null) {
                    return ;
                }
                Logger.e("loadTopLeftYYAd","onFinally:operateAd suc.");
                leftTopAd.setTag(operateAd);
                String url = operateAd.getImg();
                if(StringUtils.isEmpty(url)){
                    return;
                }
                // A case-sensitive ".gif" suffix picks GifDrawable; anything else loads through a
                // file URI.
                final boolean isGif = url.endsWith(".gif");
                final String filePath ;
                String path = AppContext.getInstance().getDownloadDirPath();
                // The file name follows exactly one separator, whether or not the directory path
                // ends in '/'.
                if (path.endsWith("/")) {
                    filePath = path + Md5Util.toMd5(url);
                } else {
                    filePath = path + "/" + Md5Util.toMd5(url);
                }
                new DownloadFileAsyncTask(filePath, url) {
                    @Override
                    protected void onSuccess(Boolean result) throws Exception {
                        super.onSuccess(result);
                        if(result!=null && result){
                            try{
                                BookShelfFragment.this.adVisible = true;
                                if(isGif){
                                    // 更换gif图片
                                    GifDrawable gifDrawable = new GifDrawable(filePath);
                                    leftTopAd.setImageDrawable(gifDrawable);
                                    Logger.e("loadTopLeftYYAd","load suc is gif.");
                                }else{
                                    Uri contentUri = Uri.fromFile(new File(filePath));
                                    leftTopAd.setImageURI(contentUri);
                                    Logger.e("loadTopLeftYYAd","load suc is static.");
                                }
                                // The ad shows only at the root group; adVisible lets
                                // setCurrentGroup show it again later.
                                if (createRootGroup().getGroupId() == currentGroup.getGroupId()) {
                                    leftTopAd.setVisibility(View.VISIBLE);
                                }else{
                                    leftTopAd.setVisibility(View.GONE);
                                }
                            }catch (Exception e){
                                Logger.e("loadTopLeftYYAd","gif load fail:"+e.getMessage());
                            }

                        }

                    }
                }.execute();
                Map map = new HashMap();
                map.put("config",operateAd);
                StatUploadHelper.addToDB(createEvent(ActionType.view,map,"导航栏左侧gif_button"));
            }
        }.execute();
    }
}
