package com.yq.fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.stat.StatUploadHelper;
import app.stat2.ActionType;
import statconst.StatPage;
import com.core.log.Logger;
import com.core.sk.ui.imageview.CircleImageView;
import com.google.inject.Inject;
import com.xj.marqueeview.MarqueeView;
import com.yq.R;
import com.yq.activity.MainActivity;
import com.yq.activity.ShareUtil;
import com.yq.adapter.BookShelfAdapterNew;
import com.yq.pullrefresh.PullToRefreshRecyclerView;
import com.yq.ah3.WrapRecyclerView;
import com.yq.base.BookShelfRelLayout;
import com.yq.base.SuperFragment;
import com.zalratec.db.BookFeedDao;
import com.app.model.BookGroup;
import com.app.model.Book2;
import com.app.model.BookUpdateFlag;
import com.app.model.ValidateParam;
import com.app.model.ValidateToken;
import com.zalratec.task.BookHobbySelectAddTaskNew;
import com.app.util.Analytics;
import com.app.util.BookOpenAndCloseHelper;
import com.app.util.SkinThemeUtil;
import com.app.util.UserManager;
import com.yq.worker.Worker;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import pl.droidsonroids.gif.GifImageView;

import roboguice.inject.InjectView;
import text.DensityUtil;

public class BookShelfFragment extends SuperFragment implements View.OnClickListener, AdapterView.OnItemClickListener, MainActivity.KeyHandler, MainActivity.TabListener, PullToRefreshRecyclerView.OnRefreshListener, WrapRecyclerView.OnLoadMoreListener, WrapRecyclerView.OnScrollListener {

    /**
     * 书架列表
     */
    WrapRecyclerView recyclerView;
    /**
     * 刷新布局
     */
    @InjectView(R.id.fg_book_shelf_frame_layout)
    PtrFrameLayout refreshLayout;
    /**
     * 自定义布局
     */
    @InjectView(R.id.fg_book_shelf_content_layout)
    BookShelfRelLayout contentLayout;
    @InjectView(R.id.fg_book_shelf_jump_sign)
    ImageView jumpSignImage;
    /**
     * 编辑状态 - 删除
     */
    @InjectView(R.id.fg_book_shelf_delete)
    TextView deleteButton;
    @InjectView(R.id.fg_book_shelf_add_feed_iv)
    ImageView addFeedIcon;
    /**
     * 编辑状态 - 移动分组
     */
    @InjectView(R.id.fg_book_shelf_move)
    TextView moveButton;
    @InjectView(R.id.fg_book_shelf_finished)
    TextView finishedView;
    /**
     * 书架排序标记
     */
    @InjectView(R.id.fg_book_shelf_sort_flag)
    ImageView sortFlagIcon;
    @InjectView(R.id.fg_book_shelf_top_title)
    TextView topTitle;
    /**
     * 排序方式
     */
    @InjectView(R.id.fg_book_shelf_sort_name)
    TextView sortNameView;
    /**
     * 排序
     */
    @InjectView(R.id.fg_book_shelf_sort_list)
    ImageView sortIcon;
    /**
     * 全部全选
     */
    @InjectView(R.id.fg_book_shelf_select_all_item)
    TextView selectAllItem;
    /**
     * 返回键
     */
    @InjectView(R.id.fg_book_shelf_back_icon)
    ImageView backIcon;
    @InjectView(R.id.fg_book_shelf_left_top_ad)
    GifImageView leftTopAd;
    private volatile ViewGroup animContainer;
    private volatile BookShelfAdapterNew adapter = null;
    private volatile boolean busy;
    private volatile boolean adFlag;
    private AtomicBoolean loadingFlag;
    @InjectView(R.id.fg_book_shelf_top_m2_layout)
    View topM2Layout;
    @InjectView(R.id.fg_book_shelf_content_layout_status_bar_tv)
    View statusBarView;
    private static final String logTag;
    private final BookGroup defaultGroup;
    private CircleImageView avatarView;
    private volatile Book2 currentBook;
    private volatile static Map<String, BookUpdateFlag> bookCache;
    private ShareUtil activityHelper;
    @InjectView(R.id.fg_book_shelf_popup_window_bg)
    TextView popupBgText;
    MarqueeView marqueeView;
    PopupWindow popupWindow;
    @Inject
    BookFeedDao bookDao;

    @Override
    protected int getContentView() {
        return R.layout.fg_book_shelf;
    }

    /**
     * The shelf grid always uses 3 columns.
     */
    public static int getColumnCount() {
        return 3;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ValidateToken.getInstance().put(StatPage.shu_jia,ValidateParam.getNewInstance());
        // The refresh layout's content view must be a WrapRecyclerView, or this cast throws.
        this.recyclerView = (WrapRecyclerView) refreshLayout.getContentView();
        BookCityFragmentChild.setupRecyclerView(recyclerView);
        int titleColor = SkinThemeUtil.getActionBarTitleColor();
        topTitle.setTextColor(titleColor);
        softSearchIconView.setColorFilter(titleColor);
        sortIcon.setColorFilter(titleColor);
        this.openAnimator = BookOpenAndCloseHelper.getNewInstance();
        // animContainer is looked up only when getA4() is 1 and the fragment has an activity. In
        // every other case, or if the lookup throws, it stays null.
        if (UserManager.getUser().getA4() == 1) {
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

                // Idle handling runs only when both the list and the object from access$5500
                // exist. Exceptions there are printed so a scroll callback cannot crash the app.
                if (BookShelfFragment.this.recyclerView != null && BookShelfFragment.access$5500(BookShelfFragment.this) != null) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        try {
                            BookShelfFragment.access$7700(BookShelfFragment.this);
                            BookShelfFragment.access$5500(BookShelfFragment.this).onScrollIdle(BookShelfFragment.this.recyclerView);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                BookShelfFragment fragment = BookShelfFragment.this;
                // Adds dy to the value read through access$8000 and stores the sum through
                // access$5100. checkCanDoRefresh reads the same value, so this running total
                // decides whether pull-to-refresh may start.
                BookShelfFragment.access$5100(fragment, BookShelfFragment.access$8000(fragment) + dy);
            }
        });
        // The spacer takes the real status bar height only when the status bar is translucent.
        // Otherwise it collapses to 0 so content is not pushed down.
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

        // Item size passed to the adapter is 86dp in pixels, for example 172 px at density 2.0.
        int dip2px = DensityUtil.dip2px(getActivity(), 86.0f);
        adapter = new BookShelfAdapterNew(getActivity(), dip2px);
        refreshLayout.setResistance(1.7f);
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.0f);
        refreshLayout.setDurationToClose(200);
        refreshLayout.setDurationToCloseHeader(1000);
        // With pull-to-refresh off, a refresh is triggered on release rather than as soon as the
        // pull distance is reached.
        refreshLayout.setPullToRefresh(false);
        refreshLayout.disableWhenHorizontalMove(true);
        refreshLayout.setKeepHeaderWhenRefresh(false);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull may start a refresh only while that accumulated value is exactly 0.
                return BookShelfFragment.access$8000(BookShelfFragment.this) == 0;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

            }
        });
        contentLayout.setTouchEventListener(new BookShelfRelLayout.OnDispatchTouchEventListener() {
            @Override
            public boolean dispatchEvent(MotionEvent event) {
                // Action 1 is MotionEvent.ACTION_UP. On every finger release any refresh in
                // progress is ended, whatever state the layout reports.
                if (event.getAction() == 1) {
                    byte st = refreshLayout.getmStatus();
                    Logger.e(BookShelfFragment.access$8500(BookShelfFragment.this), "st=" + st);
                    if (refreshLayout.isRefreshing()) {
                        if (refreshLayout.getHeaderView() != null) {
                            refreshLayout.refreshComplete();
                        }
                    }

                    refreshLayout.refreshComplete();
                }

                // Action 2 is ACTION_MOVE. Move events are consumed only while the list's
                // long-click flag is set. Every other action returns false. The flag is cleared on
                // each touch down and up, so it lasts at most one gesture.
                return event.getAction() == 2 ? recyclerView.getItemViewHandLongClick() : false;
            }

            @Override
            public void onTouchDown() {
                recyclerView.setItemViewHandLongClick(false);
            }

            @Override
            public void onTouchUp() {
                recyclerView.setItemViewHandLongClick(false);
            }
        });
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
        this.currentGroup = this.defaultGroup.cloneSlef();
        backIcon.setOnClickListener(this);
        messageCenterLayout.setOnClickListener(this);
        popupBgText.setOnClickListener(this);
        leftTopAd.setOnClickListener(this);
        this.addFooter();
        // When hobbies are not yet synced, the first data load waits for the task and is started
        // from its onFinally. Otherwise data is loaded at once.
        if (!UserManager.hasSyncedHobby()) {
            int userId = UserManager.getUserId();
            (new BookHobbySelectAddTaskNew(userId) {
                @Override
                protected void onFinally() {
                    super.onFinally();
                    BookShelfFragment.access$8900(BookShelfFragment.this);
                }
            }).execute();
        } else {
            this.refreshData();
        }

        this.softSearchIconView.setOnClickListener(this);
        this.readingRecordView.setOnClickListener(this);
        // This overrides the title colour applied above, so the search icon ends up white.
        this.softSearchIconView.setColorFilter(Color.WHITE);
        this.avatarView = (CircleImageView) find(R.id.fg_book_shelf_user_icon_new);
        this.avatarView.setOnClickListener(this);
        // Set only after listeners are wired and the first load has been started.
        this.hasLoaded = true;
        if (mGlobalView != null) {
            mGlobalView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning false lets every touch continue to the child views.
                    return false;
                }
            });
        }

        this.sortNameView.setOnClickListener(this);
        MainActivity.addTabListener(this);
        StatUploadHelper.addToDB(this.createEvent(ActionType.view, null, StatPage.page_self.name()).addPageHistoryMap(this.getPageHistoryMap()));
        // Posting waits until the avatar view is attached. Message -103 is then sent a further 500
        // ms later.
        this.avatarView.post(new Runnable() {
            @Override
            public void run() {
                BookShelfFragment.this.sendEmptyMessageDelayed(-103, 500L);
            }

        });
        // Runs last, so the page always opens outside edit mode with all buttons already wired.
        this.exitEditMode();
        this.activityHelper = new ShareUtil(this);
    }

    /**
     * Width is always forced to MATCH_PARENT (-1). Layout params are created when the view has
     * none.
     */
    private void setViewHeight(View view, int height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(-1, height);
        } else {
            layoutParams.width = -1;
            layoutParams.height = height;
        }

        view.setLayoutParams(layoutParams);
    }

    /**
     * Tints the whole top bar: one background colour, and one colour for every title, label and
     * icon in it.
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
     * Holds the fragment only weakly, so a queued worker does not keep a destroyed fragment in
     * memory.
     */
    public static class RefreshWorker extends Worker {
        private WeakReference<BookShelfFragment> fragmentRef;

        public RefreshWorker(BookShelfFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void run() {
            BookShelfFragment.access$4100(this.fragmentRef.get());
        }

    }

    /**
     * Holds the fragment only weakly, like RefreshWorker.
     */
    public static class RecordImageWorker extends Worker {
        private WeakReference<BookShelfFragment> fragmentRef;

        public RecordImageWorker(BookShelfFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void run() {
            View imageView = this.fragmentRef.get().readingRecordView.findViewById(R.id.fg_book_shelf_record_imv);
            BookShelfFragment.access$6000(this.fragmentRef.get(), imageView);
        }

    }
}
