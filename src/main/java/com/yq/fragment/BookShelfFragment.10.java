package com.yq.fragment;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import app.holder.BookShelfStatus;
import app.resp2.BSRecommendInfo;
import app.stat.StatUploadHelper;
import app.stat2.ActionType;
import tracking.StatPage;
import com.core.sk.ui.adapter.AdapterItem;
import com.core.sk.ui.adapter.AdapterItem2;
import com.core.sk.ui.imageview.CircleImageView;
import com.google.inject.Inject;
import com.yq.activity.MainActivity;
import com.yq.activity.ShareUtil;
import com.yq.adapter.BookShelfAdapterNew;
import com.yq.base.SuperFragment;
import com.yq.base.SupperActivity;
import com.zalratec.db.BookFeedDao;
import com.app.model.AppContast;
import com.app.model.Book2;
import com.app.model.BookGroup;
import com.app.model.BookUpdateFlag;
import com.app.model.MsgLandModel;
import com.app.model.UmengAllConfig;
import com.yq.ah3.WrapRecyclerView;
import com.yq.refresh.PullToRefreshRecyclerView;
import com.zalratec.task.GetBookShelfBannerTask;
import com.zalratec.task.GroupCreateOrUpdateTask;
import com.yq.task.specialbook.BuildInBookLoadTask;
import com.app.util.Analytics;
import com.app.util.LandUtil;
import com.app.util.PathUtil;
import com.app.util.UserManager;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import roboguice.inject.InjectView;
import text.DateUtils;
import text.StringUtils;
import com.yq.worker.Worker;

public class BookShelfFragment extends SuperFragment implements View.OnClickListener, AdapterView.OnItemClickListener, MainActivity.OnBookShelfChangeListener, MainActivity.OnBookShelfRefreshListener, PullToRefreshRecyclerView.OnRefreshListener, WrapRecyclerView.OnLoadMoreListener, WrapRecyclerView.OnScrollListener {
    private static final String TAG;
    WrapRecyclerView recyclerView;
    View emptyView;
    @Inject
    BookFeedDao bookDao;
    private final BookGroup defaultGroup;
    private AtomicBoolean initialized;
    @InjectView(com.yq.R.id.fg_book_shelf_finished)
    TextView finishedView;
    @InjectView(com.yq.R.id.fg_book_shelf_sort_name)
    TextView sortNameView;

    @InjectView(com.yq.R.id.fg_book_shelf_delete)
    TextView deleteButton;
    @InjectView(com.yq.R.id.fg_book_shelf_move)
    TextView moveButton;
    @InjectView(com.yq.R.id.fg_book_shelf_top_m2_layout)
    View topM2Layout;
    @InjectView(com.yq.R.id.fg_book_shelf_top_m1_layout)
    View topM1Layout;

    private volatile int bookIndex;

    private volatile BookGroup currentGroup;

    private volatile boolean busy;

    private CircleImageView avatarView;
    private ShareUtil activityHelper;

    private int counter = 0;

    private volatile boolean adFlag;

    private volatile BookShelfAdapterNew adapter = null;

    private volatile ViewGroup animContainer;

    /**
     * Runs at most once per fragment. The flag is set before the task starts, so a second call
     * made while loading does nothing.
     */
    private void loadBuiltInBooks() {
        if (initialized.get()) {
            return;
        }
        initialized.set(true);
        final BuildInBookLoadTask task = new BuildInBookLoadTask(getActivity()) {
            @Override
            protected void onSuccess(List<Book2> data) throws Exception {
                super.onSuccess(data);
                // Built-in books are appended and the list re-sorted only when data arrived and
                // sorting is needed.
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
     * This cache is shared by all instances. While it is null or empty, every update check returns
     * false or 0.
     */
    private static volatile Map<String, BookUpdateFlag> bookCache;

    @InjectView(com.yq.R.id.fg_book_shelf_record_imv)
    ImageView recordImage;
    @InjectView(com.yq.R.id.fg_book_shelf_tips_read_point)
    TextView tipsReadPoint;


    /**
     * Reports a chapter update only for an online book whose write status is 101 or 102 and that
     * has an entry in the shared cache. The cached chapter date is compared with a reference time
     * taken from the first source that gives a positive value: the parsed last-update string, then
     * the download time, then the book's converted last-update time.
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
            if (StringUtils.isNotEmpty(lastUpdateTime)) {
                // A string of digits only is used as the timestamp as it stands. The two full
                // date-time layouts are parsed. Any other text leaves time at 0, so the fallbacks
                // below apply.
                if (lastUpdateTime.matches("\\d+")) {
                    time = Long.parseLong(lastUpdateTime);
                } else if (lastUpdateTime.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}")) {
                    time = DateUtils.getMillonsByDateStr(lastUpdateTime, "yyyy-MM-dd HH:mm:ss");
                } else if (lastUpdateTime.matches("\\d{4}/\\d{2}/\\d{2} \\d{2}:\\d{2}:\\d{2}")) {
                    time = DateUtils.getMillonsByDateStr(lastUpdateTime, "yyyy/MM/dd HH:mm:ss");
                } else if (lastUpdateTime.matches("\\d{4}-\\d{2}-\\d{2}.*")) {
                    // Only the first ten characters, the yyyy-MM-dd part, are parsed. Anything
                    // after them is dropped.
                    lastUpdateTime = lastUpdateTime.substring(0, 10);
                    time = DateUtils.getMillonsByDateStr(lastUpdateTime, "yyyy-MM-dd");
                }
            }
            // The download time is moved back by the configured cache time. For example, a
            // download time of 10000 with a cache time of 3000 gives 7000, so any chapter date
            // after 7000 counts as an update.
            if (time <= 0 && book.getDownloadTime() > 0) {
                config = UserManager.getConfig();
                time = book.getDownloadTime() - config.getBookCacheTime();
            }

            if (time <= 0) {
                // The config is fetched at most once and reused between the two fallbacks.
                if (config == null) {
                    config = UserManager.getConfig();
                }
                time = book.convertToLongByBookLastUpdateTime() - config.getBookCacheTime();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        /**
         * 最新章节有变化
         */
        long lastUpdateDate = updateFlag.getChapterUpdateDate();

        return lastUpdateDate > time;
    }


    /**
     * This check has the same gates as hasChapterUpdate, but it compares the cached last-update
     * date with the book's converted last-update time and applies no cache-time offset. Unlike
     * hasChapterUpdate, the book must not be null.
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
     * Returns 0 when the cache is empty or holds no entry for the id.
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


    private void refreshDefaultGroup() {
        openGroup(defaultGroup);
    }

    /**
     * On first use, a group named from act_name is created and then selected. Otherwise the
     * current group is reloaded. Banner and ad loading happen in both cases.
     */
    private void refreshData() {
        if (Analytics.isFirstUse()) {
            String todefaultName = getResources().getString(com.yq.R.string.act_name);
            createBookGroup(todefaultName);
        } else {
            loadBookGroup(currentGroup, true, true);
        }
        loadBannerConfig();
        loadTopLeftAd();

    }


    private void createBookGroup(String todefaultName) {
        BookGroup today = new BookGroup(todefaultName);
        new GroupCreateOrUpdateTask(getActivity(), today, 1, null) {
            @Override
            protected void onSuccess(BookGroup group) throws Exception {
                super.onSuccess(group);
                BookShelfFragment.this.onTabSelected(group.getGroupId());
            }
        }.execute();
    }

    /**
     * Adds a transparent spacer whose height is the main activity's tab bar height. The spacer
     * view is created only once and reused on later calls.
     */
    private void addFooter() {

        int barHeight = 0;
        if (getActivity() instanceof MainActivity) {
            barHeight = ((MainActivity) getActivity()).getTabBarHeight();
        }

        if (emptyView == null && barHeight != 0) {
            emptyView = new View(getActivity());
            ViewGroup.LayoutParams reParams = new ViewGroup.LayoutParams(-1, barHeight);
            emptyView.setLayoutParams(reParams);
            emptyView.setBackgroundColor(Color.parseColor("#00000000"));
        }
        recyclerView.addFooterView(emptyView);
    }


    @Override
    public void onLoadMore() {

    }

    /**
     * Taps are ignored while busy or for positions outside the adapter. In selection mode
     * (adFlag), a tap only toggles the item's checked state and refreshes the delete and move
     * buttons.
     */
    @Override
    public void onItemClick(View view, int pos) {
        if (busy) {
            return;
        }
        if (pos < 0 || pos >= adapter.getItemCount()) {
            return;
        }
        // Reset so that bookIndex holds a position only when a book is actually opened below.
        bookIndex = -1;
        Book2 book = null;
        boolean isBook = false;
        if (adFlag) {
            BookShelfStatus status = (BookShelfStatus) adapter.getItemAt(pos).getState();
            status.setChecked(!status.isChecked());
            notifyItemRange(pos, 1, "onItemClick");
            updateDeleteButtons();
            return;
        } else if (adapter.getItemAt(pos).getData() instanceof Book2) {
            isBook = true;
            book = (Book2) adapter.getItemAt(pos).getData();
            String couponTag = GetBookShelfBannerTask.getCouponTag(book.getBookID());
            if (StringUtils.isNotEmpty(couponTag)) {
                Analytics.logEvent("Shelf_Discounts_Click", couponTag + "《" + book.getBookTitle() + "》");
            }
        } else if (adapter.getItemAt(pos).getData() instanceof BookGroup) {
            BookGroup group = (BookGroup) adapter.getItemAt(pos).getData();
            setCurrentGroup(group);
            openGroup(group);
        } else if (adapter.getItemAt(pos).getData() instanceof BSRecommendInfo) {

            BSRecommendInfo item = (BSRecommendInfo) adapter.getItemAt(pos).getData();
            // The landing model receives the shelf context before handling. A failure is
            // swallowed, so the click event is still recorded.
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
            // The entry with id DEFAULT is never opened as a book. It logs its own click and
            // switches the main activity to tab 1.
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
            // The position is stored before the book is removed from the feed and opened.
            this.bookIndex = pos;
            removeFromFeed(book.getBookID(), pos);
            onBookClick(book, view);
        }
    }

    private Map<String, String> buildExtraParams() {

        Map<String, String> params = new HashMap<>();
        params.put("_s_from_m_address_e_", StatPage.shu_jia.name());
        params.put("KEY_FROM_URL_PARAMS", getFromUrlParams());
        params.put("KEY_FROM_PAGE_HISTORY", SupperActivity.getPageHistory_append_to_str(getActivity().getIntent(), StatPage.shu_jia.name()));
        params.put("_s_fragment_cls_name_", getClass().getName());
        return params;
    }


    public static String getTempImagePath() {
        return PathUtil.getTempDir() + "bf_temp.jpg";
    }


    /**
     * A long press on any valid item with data selects all books. Returns false, leaving the press
     * unconsumed, when busy, empty, out of range, or when the item has no data.
     */
    @Override
    public boolean onItemLongClick(View view, int pos) {
        if (busy) {
            return false;
        }
        if (adapter == null || adapter.getItemCount() <= 0) {
            return false;
        }
        if (pos < 0 || pos >= adapter.getItemCount()) {
            return false;
        }
        AdapterItem2 item = adapter.getItemAt(pos);
        if (item == null) {
            return false;
        }
        AdapterItem adapterItem = (AdapterItem) item.getData();
        if (adapterItem == null) {
            return false;
        }

        selectAllBooks();
        return true;
    }

    /**
     * Counts checked books, groups and recommendation entries. The DEFAULT book is forced
     * unchecked and never counted. With zero checked, both buttons are greyed and the label is
     * plain. With, for example, 3 checked, the label reads "删除 (3)".
     */
    private void updateDeleteButtons() {
        if (!adFlag) {
            return;
        }
        int count = 0;
        for (AdapterItem2 item : adapter.getItems()) {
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

    private void openGroup(BookGroup group) {
        boolean flagOn = false;
        loadBookGroup(group, true, flagOn);
    }

    /**
     * The flag goes in as loadBookGroup's second argument with false as the third. openGroup
     * passes true and false instead.
     */
    private void openGroupFlagged(BookGroup group, boolean flagOn) {
        loadBookGroup(group, flagOn, false);
    }

    /**
     * Holds the fragment weakly so a pending worker does not keep it alive. If the fragment is
     * gone, the worker does nothing.
     */
    public static class RefreshWorker extends Worker {

        private WeakReference<BookShelfFragment> fragmentRef = null;

        public RefreshWorker(BookShelfFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void run() {
            BookShelfFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.loadBannerConfig();
        }
    }

    /**
     * Holds the fragment weakly as well. It shows the record guide anchored on the record image
     * inside readingRecordView.
     */
    public static class RecordImageWorker extends Worker {
        private WeakReference<BookShelfFragment> fragmentRef = null;

        public RecordImageWorker(BookShelfFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void run() {
            BookShelfFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            final View root = fragment.readingRecordView.findViewById(com.yq.R.id.fg_book_shelf_record_imv);
            fragment.showRecordGuide(root);
        }
    }


}
