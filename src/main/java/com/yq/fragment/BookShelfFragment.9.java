package com.yq.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.dialog.ShieldDialog;
import dialog.ChoiceDialog;
import app.holder.BookShelfStatus;
import app.stat2.PageLifecycleTracker;
import stat.StatPage;
import com.google.inject.Inject;
import com.xj.marqueeview.MarqueeView;
import com.yq.R;
import com.yq.activity.MainActivity;
import com.yq.adapter.BookShelfAdapterNew;
import com.yq.base.BookShelfRelLayout;
import com.yq.base.SuperFragment;
import com.yq.base.SupperActivity;
import com.zalratec.db.BookFeedDao;
import com.app.model.Book2;
import com.app.model.BookGroup;
import com.app.model.BookUpdateFlag;
import com.yq.ah3.WrapRecyclerView;
import com.yq.refresh.PullToRefreshRecyclerView;
import com.yq.task.online.UpdateFlagListTask;
import com.app.util.AnimationUtil;
import com.app.util.UserManager;
import text.StringUtils;
import text.ToastUtil;
import com.yq.worker.Worker;

import in.srain.cube.views.ptr.PtrFrameLayout;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import pl.droidsonroids.gif.GifImageView;

import roboguice.inject.InjectView;

public class BookShelfFragment extends SuperFragment implements View.OnClickListener, AdapterView.OnItemClickListener, MainActivity.OnBookShelfChangeListener, MainActivity.OnBookShelfRefreshListener, PullToRefreshRecyclerView.OnRefreshListener, WrapRecyclerView.OnLoadMoreListener, WrapRecyclerView.OnScrollListener {

    @Inject
    BookFeedDao bookDao;

    @InjectView(R.id.fg_book_shelf_left_top_ad)
    GifImageView leftTopAd;
    @InjectView(R.id.fg_book_shelf_content_layout)
    BookShelfRelLayout contentLayout;  //主布局
    @InjectView(R.id.fg_book_shelf_frame_layout)
    PtrFrameLayout refreshLayout; //下拉，上啦布局
    WrapRecyclerView recyclerView;
    private volatile BookShelfAdapterNew adapter = null; //适配器
    private volatile boolean adFlag;
    private AtomicBoolean loadingFlag;
    View footerView;
    private List<BookGroup> groups; //分组集合
    private final BookGroup defaultGroup;
    private volatile BookGroup currentGroup; //当前分组
    @InjectView(R.id.fg_book_shelf_top_layout_normal)
    View topLayoutNormal; //常规顶部
    @InjectView(R.id.fg_book_shelf_top_layout_edit)
    View topEditLayout;  //编辑状态顶部
    @InjectView(R.id.fg_book_shelf_delete)
    TextView deleteButton; //删除按钮
    @InjectView(R.id.fg_book_shelf_finished)
    TextView finishedView;  //完成按钮
    @InjectView(R.id.fg_book_shelf_sort_name)
    TextView sortNameView;//排序状态
    @InjectView(R.id.fg_book_shelf_popup_window_bg)
    TextView popupBgText;
    @InjectView(R.id.fg_book_shelf_tips_read_point)
    TextView tipsReadPoint;
    @InjectView(R.id.fg_book_shelf_reading_record)
    View  readingRecordView;//阅读记录
    private final AtomicInteger pendingCount;
    private final Map<String, AtomicLong> lastUpdateTimes;  //上一次更新时间
    PopupWindow popupWindow; //弹窗
    private String currentTitle;
    private volatile Book2 currentBook;
    MarqueeView marqueeView;
    View emptyView;

    /**
     * Holds the fragment weakly so a queued worker does not keep it alive.
     */
    public static class RecordImageWorker extends Worker{
        private WeakReference<BookShelfFragment> fragmentRef;
        public RecordImageWorker(BookShelfFragment fragment){
            this.fragmentRef=new WeakReference<BookShelfFragment>(fragment);
        }
        @Override
        public void run() {
            View recordImageV=fragmentRef.get().readingRecordView.findViewById(R.id.fg_book_shelf_record_imv);
            fragmentRef.get().showRecordGuide(recordImageV);
        }
    }

    /**
     * Holds the fragment weakly so a queued reload does not keep it alive.
     */
    public static class RefreshWorker extends Worker{

           private WeakReference<BookShelfFragment> fragmentRef;
           public RefreshWorker(BookShelfFragment fragment){
               this.fragmentRef=new WeakReference<BookShelfFragment>(fragment);
           }

        @Override
        public void run() {
              fragmentRef.get().reloadBookShelf();
        }
    }

    RefreshWorker popupMenuHelper;
    RecordImageWorker recordImageWorker;
    private static volatile Map<String, BookUpdateFlag> bookCache;
    private static int pendingCount2;
    ListView listView;

    /**
     * A null online list counts as empty; the adapter is cleared and rebuilt from scratch.
     */
    private void loadBooks(List<Book2> onlineBookList, List<Book2> offlineBookList) {
        if (onlineBookList == null) {
            onlineBookList = new ArrayList<Book2>();
        }
        adapter.clear();
        int groupSize = 0;
        // Groups are listed only at the root group, and always ahead of the books.
        if (currentGroup.getGroupId() == defaultGroup.getGroupId() && groups != null && groups.size() > 0) {//根目录且存在分组
            groupSize = groups.size();
            for (BookGroup bookGroup : groups) {
                adapter.add(bookGroup, new BookShelfStatus(adFlag, false));
            }
        }
        int onlineSize = onlineBookList.size();
        for (Book2 book : onlineBookList) {
            adapter.add(book, new BookShelfStatus(adFlag, false));
        }
        if (offlineBookList != null && offlineBookList.size() > 0) {
            // Offline books start at index 2, or earlier when groups plus online books number
            // fewer than 2, and push later items down. With 3 groups and 5 online books they start
            // at 2; with 1 group and no online books, at 1.
            int offset = Math.min(groupSize + onlineSize, 2);
            for (Book2 book : offlineBookList) {
                adapter.add(offset, book, new BookShelfStatus(adFlag, false));
                offset++;
            }
        }
        // The default book is appended last only while adFlag is false.
        if (!adFlag) {
            adapter.add(createDefaultBook(), new BookShelfStatus(adFlag, false));
        }
        // Runs after all items are added, so the refresh sees the full list.
        incrementRefreshCount();
        notifyDataChanged("onLoadSuccess()");
        loadRecommendation();
    }



    private void showAddPopup() {
        hideSoftInput();
        // With a null parent the inflated layout is returned unattached, for the popup to own.
        View contentView = inflater.inflate(R.layout.popup_book_shelf_add, getPopupParent());
        contentView.findViewById(R.id.popup_book_shelf_add_import_local).setOnClickListener(this);
        contentView.findViewById(R.id.popup_book_shelf_add_download_more).setOnClickListener(this);
        contentView.findViewById(R.id.popup_book_shelf_add_import_from_yun).setOnClickListener(this);
        // Any open popup is closed first so only one is ever on screen.
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
        popup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAddPopup();
            }
        });

        // The popup needs a background to close on outside touches and the back key; a null bitmap
        // keeps it see-through.
        popup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        popup.setAnimationStyle(R.style.PopupWindowAnimation);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setTipVisible(false);
            }
        });
        popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popup.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        setTipVisible(true);
    }

    /**
     * Returns early when already in the requested state, so the fade is not replayed.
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

    private ViewGroup getPopupParent() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            // The back-key handler lives only between resume and pause; onPause removes the same
            // "0" key.
            activity.addKeyHandler("0", this);
        }
        // Page time is tracked only while this fragment's tab is showing.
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
        // Errors here are swallowed so the rest of resume still runs.
        if (adapter != null) {
            try {
                loadUpdateFlagByOnlineBook();
                adapter.tj(recyclerView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (marqueeView != null) {
            // Starts the marquee after 1.3 seconds, only if it is not already running and is
            // attached.
            if (!marqueeView.isStart() && marqueeView.isAttachedToWindow()) {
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
            PageLifecycleTracker.onPause(this, PageLifecycleTracker.get_act_sr(StatPage.shu_jia.name(), getStatParams()));
        }
        if (activity != null) {
            activity.removeKeyHandler("0");
        }
    }

    @Override
    public boolean onKey(int keyCode, KeyEvent event) {
        // A repeat count of 0 makes a held back key act once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Back first leaves the selection state, then returns from a group to all books.
            // Returning false at the root lets the activity handle the key.
            if (adFlag) {
                deselectAllBooks();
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
            // -1 marks a new group, and onOK checks for it.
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
                // An empty name is rejected only when creating a group.
                if (groupId == -1 && StringUtils.isEmpty(newName)) {
                    ToastUtil.show(getActivity(), "请输入分组名称");
                    return;
                }
                // On rename, an empty entry keeps the old name from the bundle.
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
        List<BookGroup> list = new ArrayList<BookGroup>();
        if (groups != null && groups.size() > 0) {
            for (BookGroup group : groups) {
                // The current group is never offered as a target.
                if (currentGroup.getGroupId() != group.getGroupId()) {//非当前分组
                    list.add(group);
                }
            }
        }
        // The root is offered only from inside a group.
        if (currentGroup.getGroupId() != defaultGroup.getGroupId()) {
            list.add(createRootGroup());
        }
        list.add(createMoveTargetGroup());
        ShieldDialog.ShieldDialogBuilder builder = ShieldDialog.ShieldDialogBuilder.create(getActivity());
        builder.setTitle("请选择分组");
        // Array order matches the list order, so the listener can map a chosen index back to its
        // group.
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
     * Gives null for an ID not yet fetched.
     */
    public static BookUpdateFlag getCachedBook(String bookID) {
        return bookCache.get(bookID);
    }

    private void loadUpdateFlagByOnlineBook() {
        if (adapter == null || recyclerView == null) {
            return;
        }
        final long clockNow = System.currentTimeMillis();
        // Keyed by group id, so each group has its own hour. A null current group counts as the
        // default group.
        String UIKey = "" + (currentGroup != null ? currentGroup : defaultGroup).getGroupId();
        AtomicLong lastUpdateTime = lastUpdateTimes.get(UIKey);
        // 一小时内同一分组不重复请求
        if (lastUpdateTime != null && Math.abs(clockNow - lastUpdateTime.get()) < 3600000) {
            return;
        }
        final List<Book2> onlineList = new ArrayList<Book2>();
        final Map<String, String> bookIDMap = new HashMap<String, String>();
        List<Book2> list = getBookList();
        if (list != null && list.size() > 0) {
            for (Book2 book : list) {
                if (book.getBookType() == Book2.BookType.ONLINE) {
                    String bookID = book.getBookID();
                    // Duplicate book IDs are requested once; the current book is added even when
                    // it is not on the shelf.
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
        // The time is stored before the request runs, so a failed request still blocks another one
        // for this group for the hour. With no online books, nothing is stored and the next resume
        // tries again.
        lastUpdateTimes.put(UIKey, new AtomicLong(clockNow));
        final List<Integer> indexList = new ArrayList<Integer>();
        new UpdateFlagListTask(getActivity(), onlineList) {

            // Only the first 12 books are checked for updates, and at most 12 items are refreshed.
            final int limit = 12;

            @Override
            protected boolean isOpened() {
                return false;
            }

            @Override
            protected Map<String, BookUpdateFlag> fetchBookModels() throws Exception {
                Map<String, BookUpdateFlag> map = super.fetchBookModels();
                if (map == null || map.size() == 0) {
                    return map;
                }
                bookCache.putAll(map);
                List<Book2> bookList = getBooks();
                if (bookList != null && bookList.size() > 0) {
                    int i = 0;
                    for (Book2 each : bookList) {
                        // These indices are positions in getBooks(), not adapter positions.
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

            // Runs whether the fetch succeeded or not, so loading is always hidden.
            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                hideLoading();
                if (indexList.size() <= 0) {
                    return;
                }
                if (indexList.size() > 0) {
                    try {
                        int offset;
                        // At the root, group rows come first, so the refresh starts after them.
                        // With 2 groups and 20 items, offset is 2, size 18 is capped to 12, and
                        // positions 2 to 13 are refreshed.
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
                        refreshFeedStatus();
                    } catch (Exception e) {
                        // Any failure in the range refresh falls back to a full refresh.
                        notifyDataChanged("loadUpdateFlagByOnLineBook");
                    }
                }
            }

        }.execute();
    }
}
