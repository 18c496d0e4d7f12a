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
import com.yq.pulltorefresh.PullToRefreshRecyclerView;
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

/**
 * 书架的类
 *
 */

public class BookShelfFragment extends SuperFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, MainActivity.OnBookShelfChangeListener,
        MainActivity.OnBookShelfRefreshListener, PullToRefreshRecyclerView.OnRefreshListener,
        WrapRecyclerView.OnLoadMoreListener, WrapRecyclerView.OnScrollListener {


    private static final String logTag;
    /**
     * Static, so one cache is shared by every instance of this fragment; volatile covers only
     * replacing the map reference, not changes made to its entries.
     */
    private static volatile Map<String, BookUpdateFlag> bookCache;
    private static int refreshCount;
    private static int cardMargin;
    private static int counter;
    @InjectView(R.id.fg_book_shelf_content_layout_status_bar_tv)
    View statusBarView;
    @InjectView(R.id.fg_book_shelf_select_all_item)
    TextView selectAllItem;
    @InjectView(R.id.fg_book_shelf_bottom_layout_edit)
    View bottomEditLayout;
    @InjectView(R.id.fg_book_shelf_left_top_ad)
    GifImageView leftTopAd;
    @InjectView(R.id.fg_book_shelf_top_m2_layout)
    View topM2Layout;
    @InjectView(R.id.fg_book_shelf_top_m1_layout)
    View topM1Layout;
    ListView listView;
    @InjectView(R.id.fg_book_shelf_popup_window_bg)
    TextView popupBgText;
    View headerView;
    View emptyView;
    MarqueeView marqueeView;
    View footerView;
    Worker2 refreshWorker;
    Worker3 recordImageWorker;
    PopupWindow popupWindow;
    private volatile ViewGroup animContainer;
    private CircleImageView circleImageView;
    private ShareUtil activityHelper;
    private String currentTitle;
    private volatile Book2 currentBook;
    private Animator animator;
    @Inject
    BookFeedDao bookDao;
    WrapRecyclerView recyclerView;
    @InjectView(R.id.fg_book_shelf_frame_layout)
    PtrFrameLayout refreshLayout;
    @InjectView(R.id.fg_book_shelf_content_layout)
    BookShelfRelLayout contentLayout;
    @InjectView(R.id.fg_book_shelf_top_layout_normal)
    View topLayoutNormal;
    @InjectView(R.id.fg_book_shelf_top_layout_edit)
    View topEditLayout;
    @InjectView(R.id.fg_book_shelf_jump_sign)
    ImageView jumpSignImage;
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
    @InjectView(R.id.fg_book_shelf_soft_search)
    ImageView softSearchIconView;
    @InjectView(R.id.fg_book_shelf_reading_record)
    View readingRecordView;
    private volatile BookShelfAdapterNew adapter = null;
    private int lastIndex = 0;
    boolean adVisible = false;
    BookOpenAndCloseHelper openAnimator = null;
    /**
     * Blank finals here and below (defaultGroup, loadCounter, lastUpdateTimes, pageTag) must be
     * assigned in every constructor, or the class will not compile.
     */
    private final int allGroupId;
    private final int reservedId;
    private volatile int emptyShelfHintShown;
    private volatile boolean busy;
    private volatile boolean adFlag;
    private AtomicBoolean loadingFlag;
    private volatile boolean adLoading;
    private List<BookGroup> groups;
    private List<Book2> bookList;
    private final BookGroup defaultGroup;
    private volatile BookGroup currentGroup;
    private final AtomicInteger loadCounter;
    BookGroupAdapter groupAdapter;
    private final Map<String, AtomicLong> lastUpdateTimes;
    private AtomicBoolean yearIntroVisible;
    private AtomicBoolean guideShown;
    private int lastOffset;
    private volatile boolean hasMore;
    private BSRecommendInfo shelfAd;
    private final String pageTag;
    private boolean initialized;

    static {
        // Runs once when the class loads, not per instance, so these counters and the cache carry
        // over from one fragment instance to the next.
        logTag = BookShelfFragment.class.getSimpleName();
        bookCache = new HashMap<>();
        refreshCount = 0;
        cardMargin = 0;
        counter = 0;
    }

    public static class Worker3 extends Worker {
        /**
         * Held weakly so a queued worker never keeps a destroyed fragment and its views reachable;
         * the strong local taken in run() pins it only for that one pass.
         */
        private WeakReference<BookShelfFragment> ref;

        public Worker3(BookShelfFragment fragment) {
            ref = new WeakReference<>(fragment);
        }

        @Override
        public void run() {
            BookShelfFragment fragment = ref.get();
            // the fragment may already be gone when the worker runs
            if (fragment == null) {
                return;
            }
            // The record image is searched for inside readingRecordView's subtree on each run,
            // rather than read from the injected recordImage field that uses the same id.
            View view = fragment.readingRecordView.findViewById(R.id.fg_book_shelf_record_imv);
            BookShelfFragment.setRecordLayout(fragment, view);
        }
    }

    public static class Worker2 extends Worker {
        /**
         * Same weak-holding pattern as Worker3, so a pending refresh does not extend the
         * fragment's lifetime.
         */
        private WeakReference<BookShelfFragment> ref;

        public Worker2(BookShelfFragment fragment) {
            this.ref = new WeakReference<>(fragment);
        }

        @Override
        public void run() {
            BookShelfFragment fragment = ref.get();
            // the fragment may already be gone when the worker runs
            if (fragment == null) {
                return;
            }
            // The refresh goes through a static method that takes the fragment as an argument, so
            // the worker holds no strong reference once this call returns.
            BookShelfFragment.refreshOnWorker(fragment);
        }
    }
}
