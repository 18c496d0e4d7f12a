package com.yq.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.core.log.BaseApplication;
import com.core.log.BaseEvent;
import com.core.log.LoadCallback;
import com.core.sk.ui.adapter.AdapterItem2;
import com.google.inject.Inject;
import com.youloft.TestReader;
import com.yq.activity.BookDetailsActivity;
import com.yq.activity.CartoonReadingActivity;
import com.yq.activity.CartoonReadingH5Activity;
import com.yq.activity.MainActivity;
import com.yq.adapter.BookGroupAdapter;
import com.yq.adapter.BookShelfAdapterNew;
import com.yq.ah1.PullToRefreshRecyclerView;
import com.yq.ah3.WrapRecyclerView;
import com.yq.base.SuperFragment;
import com.yq.base.SupperActivity;
import com.yq.base.SupperApplication;
import com.app.model.Book;
import com.app.model.BookGroup;
import com.yq.service.SettingService;
import com.zalratec.task.GetBookShelfBannerTask;
import com.zalratec.task.LoadOpenBookBgTask;
import com.zalratec.task.ReadRecordAllListLoadTask;
import com.app.util.Analytics;
import com.app.util.BookOpenAndCloseHelper;
import com.app.util.PathUtil;
import com.app.util.UserManager;

import dialog.ChoiceDialog;
import app.holder.BookShelfStatus;
import app.stat2.ActionType;
import stat.StatPage;
import text.FileUtils3;
import text.NetworkUtil;
import text.StringUtils;
import text.ToastUtil;
import app.stat.StatUploadHelper;
import com.yq.worker.Worker;

import in.srain.cube.views.ptr.PtrFrameLayout;
import java.lang.invoke.MethodHandles;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import roboguice.inject.InjectView;

public class BookShelfFragment extends SuperFragment implements View.OnClickListener, AdapterView.OnItemClickListener, MainActivity.OnBookShelfChangeListener, MainActivity.OnBookShelfRefreshListener, PullToRefreshRecyclerView.OnRefreshListener, WrapRecyclerView.OnLoadMoreListener, WrapRecyclerView.OnScrollListener {
    @InjectView(com.yq.R.id.fg_book_shelf_frame_layout)
    PtrFrameLayout refreshLayout;

    @InjectView(com.yq.R.id.fg_book_shelf_top_m2_layout)
    View topM2Layout;
    @InjectView(com.yq.R.id.fg_book_shelf_top_layout_normal)
    View topLayoutNormal;
    @InjectView(com.yq.R.id.fg_book_shelf_top_layout_edit)
    View topEditLayout;

    @InjectView(com.yq.R.id.fg_book_shelf_bottom_layout_edit)
    View bottomEditLayout;
    @InjectView(com.yq.R.id.fg_book_shelf_select_all_item)
    TextView selectAllItem;
    @InjectView(com.yq.R.id.fg_book_shelf_delete)
    TextView deleteButton;

    @InjectView(com.yq.R.id.fg_book_shelf_add_feed_iv)
    ImageView addFeedIcon;

    /**
     * Holds the fragment only through a WeakReference, so a queued worker never keeps a destroyed
     * fragment alive; run() silently does nothing once it has been collected.
     */
    public static class RecordViewWorker extends Worker {
        private static JoinPoint.StaticPart runPoint = null;
        private WeakReference<BookShelfFragment> fragmentRef;

        static {
            // The static join point is built once per class, so each run() only creates the
            // per-call JoinPoint.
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
            // The before-advice runs on every call, even when the fragment is already gone and the
            // body returns at once.
            JoinPoint point = Factory.makeJP(runPoint, this, this);
            TestReader.aspectOf().before(point);
            BookShelfFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            View view = fragment.rootView.findViewById(com.yq.R.id.fg_book_shelf_record_imv);
            fragment.handleRecordView(view);
        }
    }

    /**
     * Same weak-reference rule as RecordViewWorker; this one reloads the shelf instead of updating
     * the record view.
     */
    public static class RefreshWorker extends Worker {
        private static JoinPoint.StaticPart runPoint = null;
        private WeakReference<BookShelfFragment> fragmentRef;

        static {
            initStaticParts();
        }

        private static void initStaticParts() {
            Factory factory;
            runPoint = (factory = new Factory("BookShelfFragment.java", RefreshWorker.class))
                    .makeSJP("method-execution",
                    factory.makeMethodSig("1", "run", "com.yq.fragment.BookShelfFragment$Worker2", "", "", "", "void"),
                    3170);
        }

        public RefreshWorker(BookShelfFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void run() {
            JoinPoint point = Factory.makeJP(runPoint, this, this);
            TestReader.aspectOf().before(point);
            BookShelfFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.reloadBookShelf();
        }
    }


    /**
     * Marked volatile, like the fields below, so a write made in one thread is seen by reads in
     * others.
     */
    private volatile BookShelfAdapterNew adapter = null;

    ListView groupListView;
    WrapRecyclerView recyclerView;
    BookGroupAdapter groupAdapter;

    BookOpenAndCloseHelper openAnimator = null;
    private volatile ViewGroup animContainer;
    private volatile boolean busy;


    @InjectView(com.yq.R.id.fg_book_shelf_finished)
    TextView finishedView;
    @InjectView(com.yq.R.id.fg_book_shelf_top_title)
    TextView topTitle;
    @InjectView(com.yq.R.id.fg_book_shelf_sort_name)
    TextView sortNameView;

    @Inject
    com.zalratec.db.BookFeedDao bookDao;

    private volatile int bookIndex;
    private volatile BookGroup selectedGroup;

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        JoinPoint makeJP = Factory.makeJP(itemClickPoint, this, this,
                new Object[]{adapterView, view, Conversions.intObject(i), Conversions.longObject(l)});
        TestReader.aspectOf().before(makeJP);
        // Only clicks on the group list are handled here; clicks from any other adapter view are
        // ignored.
        if (adapterView == groupListView) {
            List<String> books = new ArrayList<>();
            BookGroup group = (BookGroup) groupAdapter.getItem(i).getData();

            for (AdapterItem2 item : adapter.getItems()) {
                Object data = item.getData();
                if (data instanceof Book) {
                    BookShelfStatus bs = (BookShelfStatus) item.getState();
                    if (!bs.isChecked()) {
                        continue;
                    }
                    Book book = (Book) data;
                    // The group id is written onto each checked Book in memory before the move or
                    // the new-group dialog runs, so the items already carry the target group.
                    book.setGroupId(group.getGroupId());
                    books.add(book.getBookID());
                }
            }
            // With nothing checked the user gets a toast and no progress indicator is shown.
            if (books.size() == 0) {
                ToastUtil.show(getActivity(), "请先选择书籍");
                return;
            } else {
                showProgress();
            }
            // A group id of -1 means a new group: the input dialog gets a null group plus the
            // selected ids instead of moving them right away.
            if (group.getGroupId() == -1) {
                showGroupInputDialog((BookGroup) null, books);
            } else {
                moveBooks(books, group.getGroupId());
            }
        }
    }

    private static final JoinPoint.StaticPart itemClickPoint = null;

    private void openReader(Book book) {
        JoinPoint makeJP = Factory.makeJP(networkPreReadPoint, this, this, book);
        TestReader.aspectOf().before(makeJP);
        // Prefixing "" turns a null format into the text "null", so a missing format is treated as
        // not H5 instead of throwing.
        final boolean isH5 = "h5".equalsIgnoreCase(("" + book.getBookFormat()).trim());
        // Wi-Fi opens at once, mobile data asks for confirmation first, and any other network
        // state opens at once.
        if (NetworkUtil.isWifi(getActivity())) {
            if (isH5) {
                // For H5 books the book is marked as last read before the reader starts; the
                // native reader gets bookIndex instead.
                selectBook(book.getBookID());
                startActivity(CartoonReadingH5Activity.createIntent(getActivity(), book));
            } else {
                startActivity(CartoonReadingActivity.createIntent(getActivity(), book, bookIndex));
            }
            trackCartoonRead();
        } else if (NetworkUtil.isGPRS(getActivity())) {
            SupperActivity.showChoiceDialog(getActivity(), "温馨提示", "您当前正在使用数据流量，请确认是否继续阅读？", null, new ChoiceDialog.ChoiceCallback() {
                private static JoinPoint.StaticPart onOKPoint = null;
                private static JoinPoint.StaticPart onCancelPoint = null;

                static {
                    initStaticParts();
                }

                private static void initStaticParts() {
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
                    // Cancelling only runs the advice; nothing is opened or recorded.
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
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("Cartoon_Read", "书架");
        Analytics.onEvent(this.getActivity(), "Cartoon_Read", hashMap);
    }

    List<BookGroup> groups;

    private static final JoinPoint.StaticPart networkPreReadPoint = null;
    private static final JoinPoint.StaticPart trackReadPoint = null;

    /**
     * Builds the stat parameters for one book; returns null for a null book.
     */
    public static Map<String, Object> buildBookStats(Book book) {
        JoinPoint makeJP = Factory.makeJP(buildStatsPoint, null, null, book);
        TestReader.aspectOf().before(makeJP);
        if (book == null) {
            return null;
        }
        Map hashMap = new HashMap<>();
        String fromSource = book.getFromSource();
        // Only sources "6" and "7" set "type"; any other source leaves it out.
        String str = "6".equals(fromSource) ? "新安装" : "7".equals(fromSource) ? "非新安装" : null;
        if (StringUtils.isNotEmpty(str)) {
            hashMap.put("type", str);
        }
        hashMap.put("add_time", book.getDownloadTime());
        // Imported books report their title under "book_id" plus import=1; other books report
        // their id and, when present, a coupon tag.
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
        // Entries from the book's own map are copied last, so a key such as "type" or "book_id"
        // there overrides the value set above. If copying fails, whatever was already put is still
        // returned. Example: source "7", id "123", no coupon, empty map gives type=非新安装, add_time,
        // book_id=123, book_source=7.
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

    private static final JoinPoint.StaticPart buildStatsPoint = null;

    /**
     * Picks how to open a shelf book. The order matters: H5 first, then cartoon, then audio, then
     * every non-PDF book, and only PDF books reach the bottom part.
     */
    private void onBookClick(final Book book, final View view) {
        JoinPoint makeJP = Factory.makeJP(bookClickPoint, this, this, book, view);
        TestReader.aspectOf().before(makeJP);
        // A null book or one without an id does nothing, not even the click stat.
        if (book == null || StringUtils.isEmpty(book.getBookID())) {
            return;
        }

        String fromSource = book.getFromSource();
        // Source "7" books with no read record yet are counted as a first read of a bundled book.
        if (StringUtils.isNotEmpty(fromSource) && "7".equals(fromSource.trim())) {
            if (ReadRecordAllListLoadTask.getRecord(book.getBookID()) == null) {
                Analytics.onEventValue("Shelf_Inside_Book_Read", book.getBookTitle() + "_" + book.getBuiltText());
            }
        }
        // The click stat is stored for every valid book before any opening path is chosen.
        StatUploadHelper.addToDB(createEvent(ActionType.click, buildBookStats(book), "书籍_item"));
        // Unlike openReader, a null format here just fails the comparison.
        if ("H5".equalsIgnoreCase(book.getBookFormat())) {
            openReader(book);
            return;
        }
        if (book.isCartoonBook()) {
            selectBook(book.getBookID());
            BookDetailsActivity.openCartoon(getActivity(), book);
            return;
        }

        if (book.isMp3Book()) {
            openBook(book, (MainActivity) getActivity(), -1, StatPage.shu_jia.name(), getCurrentPage());
            return;
        }
        final String bookId = book.getBookID();


        if (book.getBookType() != Book.BookType.PDF && book.getBookType() != Book.BookType.PDFV2) {
            // Without an animation container the reader opens directly; otherwise the cover
            // background is loaded first and the opening animation starts from onFinally.
            if (null == animContainer) {
                BookDetailsActivity.startReading(book, getActivity(), book.getBookSF());
                selectBook(bookId);
                return;
            } else {
                new LoadOpenBookBgTask(getActivity()) {
                    private static JoinPoint.StaticPart onFinallyPoint = null;

                    static {
                        initStaticParts();
                    }

                    private static void initStaticParts() {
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

        // In shelf mode 4 the index is the number of groups, or -1 when the group list is not
        // loaded.
        if (UserManager.getShelfMode() == 4) {
            bookIndex = groups != null ? groups.size() : -1;
        }

        // A downloaded book whose file is no longer on disk opens the details page instead of the
        // reader.
        if (book.isDownloadBook() && !FileUtils3.fileExist(PathUtil.getBookPath(book))) {
            startActivity(
                    BookDetailsActivity.createIntent(SupperApplication.getAppContext(), book.getBookID(), book.getBookTitle(), BookShelfFragment.class.getSimpleName() + "_a"));
            return;
        }
        BookDetailsActivity.startReading(book, getActivity(), book.getBookSF());
        selectBook(bookId);

    }


    private static final JoinPoint.StaticPart bookClickPoint = null;
    private static final JoinPoint.StaticPart openBookAnimPoint = null;
    private static final JoinPoint.StaticPart lastReadBookIdPoint = null;
    private static final JoinPoint.StaticPart readRecordChangedPoint = null;
    private static final JoinPoint.StaticPart bookCoverChangedPoint = null;
    private static final JoinPoint.StaticPart lastReadBookIdNotifyPoint = null;
    private static final JoinPoint.StaticPart bookShelfChangedPoint = null;
    private static final JoinPoint.StaticPart bookUpdatedPoint = null;
    private static final JoinPoint.StaticPart bookShelfFlagUpdatePoint = null;
    private static final JoinPoint.StaticPart bookShelfReloadPoint = null;
    private static final JoinPoint.StaticPart bookShelfRefreshPoint = null;

    /**
     * busy is set before the animation starts and cleared on every exit: the anim-end callback,
     * the exception fallback, and any negative result.
     */
    private void openBookWithAnim(final View iconView, final String bookId, final int resID, final Book book) {
        JoinPoint makeJP = Factory.makeJP(openBookAnimPoint, this, this,
                new Object[]{iconView, bookId, Conversions.intObject(resID), book});
        TestReader.aspectOf().before(makeJP);
        int ret;
        final String statPage = StatPage.shu_jia.name();
        final String mPage = getCurrentPage();
        try {
            busy = true;
            ret = openAnimator.open(getActivity(), animContainer, iconView, bookId, resID, new BookOpenAndCloseHelper.OpenBookAnimEndCallBack() {
                private static JoinPoint.StaticPart animEndPoint = null;

                static {
                    initStaticParts();
                }

                private static void initStaticParts() {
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
                    // The book is opened only after the animation ends, so the reader appears on
                    // top of the finished animation.
                    openBook(book, (MainActivity) getActivity(), -1, statPage, mPage);
                    selectBook(bookId);
                    if (UserManager.getShelfMode() == 4) {
                        int index = groups != null ? groups.size() : -1;
                        if (index >= 0 && groups != null && groups.size() > 0) {
                            // Scrolls to the last group, counting header views. Example: 3 groups
                            // and 1 header gives position 3.
                            final int pos = groups.size() - 1 + recyclerView.getHeaderViewCount();
                            recyclerView.smoothScrollToPosition(pos);
                        }
                        bookIndex = index;
                    }
                    busy = false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ArrayList<String> pages = SupperActivity.getPageHistory_append(getActivity().getIntent(), StatPage.shu_jia.name());
            BookDetailsActivity.startReadingWithStat(book, getActivity(), book.getBookSF(), statPage, getStatParams(), pages);
            selectBook(bookId);
            busy = false;
            ret = -1;
        }
        // -2 means the animation was skipped, so the book is opened without it; other negative
        // results open nothing here.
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
        // The index is sent as a string under "book_index"; callBack must be non-null.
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
        BaseEvent event = new BaseEvent(findLocation(BookShelfFragment.class),
                SettingService.BOOK_SELECT_EVENT);
        HashMap map = new HashMap<>();
        // The group index uses the same "book_index" key as sendBookIndexEvent, so receivers tell
        // the two apart only by event type.
        map.put("book_index", "" + groupIndex);
        map.put("book_id", bookId);
        event.setExtra(map);
        callBack.sendEvent(event);
    }

    /**
     * The new id is always stored; the change event is sent only when notify is set and the id
     * differs from the old one, ignoring case. The stored id must not be null, since it is
     * dereferenced for the comparison.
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
        BaseEvent event = new BaseEvent(
                findLocation(BookShelfFragment.class),
                SettingService.SHELF_REFRESH_EVENT);
        SupperApplication.getDefaultMessageSender().sendEvent(event);
    }

    /**
     * Posts the same SHELF_REFRESH_EVENT as sendRefreshEvent.
     */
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
        BaseEvent event = new BaseEvent(
                findLocation(BookShelfFragment.class),
                SettingService.SHELF_SYNC_EVENT);
        SupperApplication.getDefaultMessageSender().sendEvent(event);

    }

    public static void sendEditModeEvent(boolean isEdit) {
        JoinPoint makeJP = Factory.makeJP(bookShelfReloadPoint, null, null, Conversions.booleanObject(isEdit));
        TestReader.aspectOf().before(makeJP);
        BaseEvent event = new BaseEvent(SupperActivity.findLocation(BookShelfFragment.class),
                SettingService.EDIT_MODE_EVENT);
        // Receivers get the edit state as the text "true" or "false", not as a boolean.
        event.setData(isEdit ? "true" : "false");
        BaseApplication.getDefaultMessageSender().sendEvent(event);

    }

    /**
     * Tells listeners that the last-read book changed; only called from setSelectedBook when the
     * id actually changed.
     */
    private static void sendShelfEvent() {
        JoinPoint makeJP = Factory.makeJP(bookShelfRefreshPoint, null, null);
        TestReader.aspectOf().before(makeJP);
        BaseEvent event = new BaseEvent(SupperActivity.findLocation(BookShelfFragment.class),
                SettingService.LAST_BOOK_CHANGED_EVENT);
        BaseApplication.getDefaultMessageSender().sendEvent(event);
    }
}
