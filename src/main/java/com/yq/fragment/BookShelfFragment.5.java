package com.yq.fragment;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.core.log.BaseEvent;
import com.core.log.Logger;
import com.core.log.UITask;
import com.core.sk.ui.imageview.CircleImageView;
import com.google.inject.Inject;
import com.youloft.TestReader;
import com.yq.R;
import com.yq.activity.MainActivity;
import com.yq.activity.ShareUtil;
import com.yq.adapter.BookGroupAdapter;
import com.yq.adapter.BookShelfAdapterNew;
import com.yq.base.SuperFragment;
import com.zalratec.db.BookFeedDao;
import com.app.model.BookFeed;
import com.app.model.BookGroup;
import com.app.model.BookUpdateFlag;
import com.app.model.UserInfo;
import com.yq.ah3.WrapRecyclerView;
import com.yq.refresh.PullToRefreshRecyclerView;
import com.yq.service.SettingService;
import com.zalratec.task.BookBuildInAddTask;
import com.zalratec.task.BookFeedAllListTask;
import com.zalratec.task.LoadBookGroupByTagIdTask;
import com.app.util.AnimationUtil;
import com.app.util.BookOpenAndCloseHelper;
import com.app.util.ImageLoaderUtil;
import com.app.util.UserManager;

import in.srain.cube.views.ptr.PtrFrameLayout;
import java.lang.invoke.MethodHandles;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import app.net.CdnUrlUtil;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import pl.droidsonroids.gif.GifImageView;

import roboguice.inject.InjectView;
import text.StringUtils;
import text.ToastUtil;
import worker.BaseWorker;

/**
 * Bookshelf screen. It handles shelf messages and SettingService events, loads the user avatar,
 * processes built-in books, and switches between book groups. Each method first builds a JoinPoint
 * and passes it to TestReader.aspectOf().before, so that hook sees the call before any of the
 * method's work.
 */
public class BookShelfFragment extends SuperFragment implements View.OnClickListener, AdapterView.OnItemClickListener, MainActivity.OnBookShelfChangeListener, MainActivity.OnBookShelfRefreshListener,
        PullToRefreshRecyclerView.OnRefreshListener, WrapRecyclerView.OnLoadMoreListener, WrapRecyclerView.OnScrollListener {

    private volatile boolean adFlag;

    private volatile boolean hasMore;

    /**
     * 加载用户头像
     */
    private void loadUserAvatar() {
        JoinPoint joinPoint = Factory.makeJP(avatarPoint, this, this);
        TestReader.aspectOf().before(joinPoint);
        UserInfo info = UserManager.getUserInfo();

        // When setDefaultUser returns true, the method stops here. The null check on info comes
        // after it, so that call can receive null.
        if (UserCenterFragment.setDefaultUser(info, avatarView)) {
            return;
        }
        if (info == null) {
            return;
        }
        String iconUrl = info.getUserIconURL();
        // The image is reloaded only when the URL is non-empty and differs from the last stored
        // one.
        if (StringUtils.isNotEmpty(iconUrl) && !iconUrl.equals(currentTitle)) {
            iconUrl = CdnUrlUtil.generateUrl(iconUrl);
            ImageLoaderUtil.loadImage(iconUrl, info, avatarView);
        }
        // currentTitle is overwritten on every pass, including when the load was skipped. After a
        // load it holds the CDN form of the URL.
        currentTitle = iconUrl;
    }

    private CircleImageView avatarView;

    WrapRecyclerView recyclerView;
    ListView listView;

    private volatile BookShelfAdapterNew adapter = null;

    /**
     * 是否认为加载过了
     */
    boolean hasLoaded = false;

    BookOpenAndCloseHelper openAnimator = null;

    /**
     * Background worker that shows the reading-record guide on the record image view. The fragment
     * is held through a WeakReference, so a queued worker does not keep the fragment alive.
     */
    public static class RecordImageWorker extends BaseWorker {
        private static JoinPoint.StaticPart runPoint = null;
        private WeakReference<BookShelfFragment> fragmentRef;

        static {
            initJoinPoints();
        }

        private static void initJoinPoints() {
            Factory factory = new Factory("BookShelfFragment.java", RecordImageWorker.class);
            runPoint = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "run", "com.yq.fragment.BookShelfFragment$Worker3", "", "", "", "void"),
                    3182);
        }

        public RecordImageWorker(BookShelfFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void run() {
            JoinPoint jp = Factory.makeJP(runPoint, this, this);
            TestReader.aspectOf().before(jp);
            View recordView = fragmentRef.get().readingRecordView.findViewById(R.id.fg_book_shelf_record_imv);
            fragmentRef.get().showRecordGuide(recordView);
        }
    }

    private void exitEditMode() {
        JoinPoint joinPoint = Factory.makeJP(initAnimPoint, this, this);
        TestReader.aspectOf().before(joinPoint);
        applySkin(false);
    }


    private AtomicBoolean loadingFlag;

    private List<BookGroup> groups;

    /**
     * Final: the default group object is fixed for the life of this fragment. updateGroupSelection
     * compares against it by id.
     */
    private final BookGroup defaultGroup;

    /**
     * Shared by all instances of this fragment and cleared whenever any of them destroys its view.
     */
    private static volatile Map<String, BookUpdateFlag> bookCache;

    private volatile BookGroup currentGroup;

    BookGroupAdapter groupAdapter;

    private static final JoinPoint.StaticPart initAnimPoint = null;
    private static final JoinPoint.StaticPart activityResultPoint = null;
    private static final JoinPoint.StaticPart recoveryPoint = null;

    private static final JoinPoint.StaticPart buildInBookListPoint = null;

    private static final JoinPoint.StaticPart destroyViewPoint = null;
    private static final JoinPoint.StaticPart executeMessagePoint = null;
    private static final JoinPoint.StaticPart executeEventPoint = null;
    private static final JoinPoint.StaticPart resumeForBookAnimPoint = null;

    private static final JoinPoint.StaticPart avatarPoint = null;
    /**
     * 处理内置的书籍
     *
     * @param userId
     */
    private void processBuiltInBooks(final int userId) {
        // The int argument is boxed so it can be passed to the join point as an Object.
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

            // super.onSuccess runs before the result is examined. When the result is false, the
            // books of this task's group id are passed to deleteBooks, with null and false as the
            // other arguments.
            protected void handleLoadResult(Boolean b) throws Exception {
                JoinPoint joinPoint = Factory.makeJP(successPoint, this, this, b);
                TestReader.aspectOf().before(joinPoint);
                super.onSuccess(b);
                if (!b) {
                    List<Integer> list = new ArrayList<>();
                    list.add(getBookGroupId());
                    deleteBooks(list, null, false);
                }
            }

            private static JoinPoint.StaticPart preExecutePoint = null;
            private static JoinPoint.StaticPart successPoint = null;
            private static JoinPoint.StaticPart finallyPoint = null;

            static {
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
                // Runs after success and failure alike, so the current group is always redrawn
                // once built-in processing ends.
                setCurrentGroup(currentGroup);
            }
        }.execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The arguments are passed in the same order as the method's parameters.
        JoinPoint joinPoint = Factory.makeJP(activityResultPoint, this, this, new Object[]{Conversions.intObject(requestCode), Conversions.intObject(resultCode), data});
        TestReader.aspectOf().before(joinPoint);
        super.onActivityResult(requestCode, resultCode, data);
        // The field is read once into a local, and the call is made only when it is set.
        ShareUtil helper = activityHelper;
        if (helper != null) {
            helper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        JoinPoint joinPoint = Factory.makeJP(destroyViewPoint, this, this);
        TestReader.aspectOf().before(joinPoint);
        super.onDestroyView();
        // hasLoaded is reset so that a new view loads its data again. The adapter is released and
        // nulled, which sends later posted tasks down their null-adapter branch.
        hasLoaded = false;
        if (adapter != null) {
            adapter.onDestroy();
            adapter = null;
        }
        if (groupAdapter != null) {
            groupAdapter.destory();
        }
        // bookCache is static, so clearing it here also empties it for any other instance of this
        // fragment.
        bookCache.clear();
        // Unregisters this fragment so tab callbacks do not reach a destroyed view.
        MainActivity.removeTabListener(this);
    }

    @Override
    public void executeMessage(Message message) {
        JoinPoint joinPoint = Factory.makeJP(executeMessagePoint, this, this, message);
        TestReader.aspectOf().before(joinPoint);
        super.executeMessage(message);
        // Any queued copies of this message are removed first so only one is ever pending. While
        // hasMore is true it re-queues itself every 2000 ms and does not load; loadMoreBooks runs
        // only once hasMore is false.
        if (message.what == -102) {
            removeMessage(message.what);
            if (hasMore) {
                sendEmptyMessageDelayed(-102, 2000L);
                return;
            }
            loadMoreBooks();

        } else if (message.what == -103) {
            // The background is cast to AnimationDrawable and played once. A background of another
            // type throws here, and the catch keeps the tab refresh below running.
            try {
                ((AnimationDrawable) jumpSignImage.getBackground()).setOneShot(true);
                ((AnimationDrawable) jumpSignImage.getBackground()).start();

                // After 1000 ms the animated background is dropped and the static drawable is
                // shown, so the sign animates once per message.
                jumpSignImage.postDelayed(new Runnable() {
                    private static JoinPoint.StaticPart joinPoint = null;

                    static {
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

            // instanceof is false for null, so act is never null inside this block.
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
        if (baseEvent == null) {
            return;
        }
        // An event with what equal to 0 is ignored.
        if (baseEvent.getWhat() == 0) {
            return;
        }
        if (baseEvent.getWhat() == SettingService.WHAT_SHOW_HEADER) {
            // The header change is posted through postRunOnUi rather than done inline in the event
            // handler.
            postRunOnUi(new UITask() {
                private static JoinPoint.StaticPart joinPoint = null;

                static {
                    Factory factory = new Factory("BookShelfFragment.java", MethodHandles.lookup().lookupClass());
                    joinPoint = factory.makeSJP("method-execution",
                            factory.makeMethodSig("1", "run", "com.yq.fragment.BookShelfFragment$9", "", "", "", "void"),
                            650);
                }

                @Override
                public void run() {
                    JoinPoint jp = Factory.makeJP(joinPoint, this, this);
                    TestReader.aspectOf().before(jp);
                    setHeaderVisible(true);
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
                // A missing or non-numeric "book_index" throws, and the outer catch drops the
                // event. A negative index is ignored.
                String indexContent = (String) baseEvent.getExtra().get("book_index");
                if (StringUtils.isNotEmpty(indexContent)) {
                    // The index is declared final so the posted task can use it.
                    final int index = Integer.parseInt(indexContent);
                    if (index < 0) {
                        return;
                    }
                    postRunOnUi(new UITask() {
                        private static JoinPoint.StaticPart joinPoint = null;

                        static {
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
                                // can is true when the list exists and is either idle or not
                                // computing layout. Only then is a single row changed in place.
                                if (recyclerView.getScrollState() == WrapRecyclerView.SCROLL_STATE_IDLE
                                        || !recyclerView.isComputingLayout()) {
                                    can = true;
                                }
                            }
                            if (adapter != null) {
                                // A partial update needs index to lie inside the adapter. For
                                // example, with 5 items only index 0 to 4 is updated in place;
                                // index 5 or a missing adapter falls back to reloading the whole
                                // current group.
                                if (adapter.getItemCount() > index && can) {
                                    try {
                                        // The payload string marks this as a cover-only rebind of
                                        // one item. If that throws, the group is reloaded instead.
                                        notifyItemRange(index, 1, "WHAT_RELOAD_BOOK_COVER_CHANGED");
                                    } catch (Exception e) {
                                        setCurrentGroup(currentGroup);
                                        e.printStackTrace();
                                    }
                                } else {
                                    setCurrentGroup(currentGroup);
                                }
                            } else {
                                setCurrentGroup(currentGroup);
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (baseEvent.getWhat() == SettingService.WHAT_SHELF_TIP_CHANGED) {
            // The tip is shown only when the data is exactly the string "true"; any other value,
            // including null, hides it.
            final String content = (String) baseEvent.getData();
            postRunOnUi(new UITask() {
                private static JoinPoint.StaticPart joinPoint = null;

                static {
                    Factory factory = new Factory("BookShelfFragment.java", MethodHandles.lookup().lookupClass());
                    joinPoint = factory.makeSJP("method-execution",
                            factory.makeMethodSig("1", "run", "com.yq.fragment.BookShelfFragment$11", "", "", "",
                            "void"), 695);
                }

                @Override
                public void run() {
                    JoinPoint jp = Factory.makeJP(joinPoint, this, this);
                    TestReader.aspectOf().before(jp);
                    // The visibility is decided when the task runs, using the content captured
                    // when the event arrived.
                    setTipVisible("true".equals(content));
                }
            });
        } else if (baseEvent.getWhat() == SettingService.WHAT_RELOAD_CURRENT_GROUP) {
            postRunOnUi(new UITask() {
                private static JoinPoint.StaticPart joinPoint = null;

                static {
                    Factory factory = new Factory("BookShelfFragment.java", MethodHandles.lookup().lookupClass());
                    joinPoint = factory.makeSJP("method-execution",
                            factory.makeMethodSig("1", "run", "com.yq.fragment.BookShelfFragment$12", "", "", "",
                            "void"), 703);
                }

                @Override
                public void run() {
                    JoinPoint jp = Factory.makeJP(joinPoint, this, this);
                    TestReader.aspectOf().before(jp);
                    openGroupFlagged(currentGroup, false);
                }
            });
        }
        else if (baseEvent.getWhat() == SettingService.WHAT_OPEN_BOOK_BAG) {
            HashMap<String, String> map = baseEvent.getExtra();
            // A null or empty extra map means there is no bag to open.
            if (map == null || map.size() == 0) {
                return;
            }
            final String bookGroupId = map.get("bag_id");
            final String title = map.get("bag_name");
            new LoadBookGroupByTagIdTask(getActivity(), bookGroupId, title) {
                private static JoinPoint.StaticPart joinPoint = null;

                static {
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
                    // A null group ends here, with no toast and no group opened.
                    if (g == null) {
                        return;
                    }
                    ToastUtil.show(getContext(), title + "已打开");

                    // The group is opened first and then loaded, with both flags true.
                    openGroup(g);
                    loadBookGroup(g, true, true);
                }
            }.execute();
        } else if (baseEvent.getWhat() == SettingService.WHAT_MESSAGE_COUNT_CHANGED) {
            // The data must be an Integer. Unboxing fails on any other value.
            final int count = (Integer) baseEvent.getData();
            postRunOnUi(new UITask() {
                private static JoinPoint.StaticPart joinPoint = null;

                static {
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
                    // The shake flag is cleared before animating, so the shake plays once per flag
                    // set.
                    if (UserManager.shouldShakeMessageCenter()) {
                        UserManager.setShakeMessageCenter(false);
                        AnimationUtil.shakeLR(messageCenterLayout);
                    }
                }
            });
        } else if (baseEvent.getWhat() == SettingService.WHAT_REMOVE_OPEN_ANIMATION) {
            postRunOnUi(new UITask() {
                private static JoinPoint.StaticPart joinPoint = null;

                static {
                    Factory factory = new Factory("BookShelfFragment.java", MethodHandles.lookup().lookupClass());
                    joinPoint = factory.makeSJP("method-execution",
                            factory.makeMethodSig("1", "run", "com.yq.fragment.BookShelfFragment$15", "", "", "",
                            "void"), 745);
                }

                @Override
                public void run() {
                    JoinPoint jp = Factory.makeJP(joinPoint, this, this);
                    TestReader.aspectOf().before(jp);
                    // openAnimator may never have been created, so the removal is skipped when it
                    // is null.
                    if (openAnimator != null) {
                        openAnimator.removeWindowView();
                    }
                }
            });
        } else if (baseEvent.getWhat() == SettingService.WHAT_RELOAD_BOOK_SHELF) {
            postRunOnUi(new UITask() {
                private static JoinPoint.StaticPart joinPoint = null;

                static {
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
            // Books returned from the feed area trigger a full feed list reload before the shelf's
            // feed books are refreshed.
            Logger.e("tag_feed", "养肥区有书籍放回书架");
            new BookFeedAllListTask(getContext()) {
                private static JoinPoint.StaticPart joinPoint = null;

                static {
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
                    // super.onSuccess runs before refreshFeedBooks.
                    super.onSuccess(b);
                    refreshFeedBooks();
                }
            }.execute();
        }
    }

    private String currentTitle;
    private ShareUtil activityHelper;
    private Animator animator;

    /**
     * Background worker that refreshes the default group. It holds the fragment weakly, like
     * RecordImageWorker.
     */
    public static class RefreshWorker extends BaseWorker {
        private static JoinPoint.StaticPart runPoint = null;
        private WeakReference<BookShelfFragment> fragmentRef;

        static {
            initJoinPoints();
        }

        private static void initJoinPoints() {
            Factory factory = new Factory("BookShelfFragment.java", RefreshWorker.class);
            runPoint = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "run", "com.yq.fragment.BookShelfFragment$Worker2", "", "", "", "void"),
                    3170);
        }

        public RefreshWorker(BookShelfFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void run() {
            JoinPoint jp = Factory.makeJP(runPoint, this, this);
            TestReader.aspectOf().before(jp);
            fragmentRef.get().refreshDefaultGroup();
        }
    }

    @Inject
    BookFeedDao bookDao;
    PopupWindow popupWindow;

    @InjectView(R.id.fg_book_shelf_content_layout_status_bar_tv)
    View statusBarView;

    @InjectView(R.id.fg_book_shelf_left_top_ad)
    GifImageView leftTopAd;

    @InjectView(R.id.fg_book_shelf_frame_layout)
    PtrFrameLayout refreshLayout;

    @InjectView(R.id.fg_book_shelf_top_layout_normal)
    View topLayoutNormal;
    @InjectView(R.id.fg_book_shelf_top_layout_edit)
    View topEditLayout;
    @InjectView(R.id.fg_book_shelf_jump_sign)
    ImageView jumpSignImage;
    @InjectView(R.id.fg_book_shelf_add_feed_iv)
    ImageView addFeedIcon;
    @InjectView(R.id.fg_book_shelf_finished)
    TextView finishedView;
    @InjectView(R.id.fg_book_shelf_sort_name)
    TextView sortNameView;
    @InjectView(R.id.fg_book_shelf_message_center_layout)
    View messageCenterLayout;
    @InjectView(R.id.fg_book_shelf_tips_read_point)
    TextView tipsReadPoint;
    @InjectView(R.id.fg_book_shelf_reading_record)
    View readingRecordView;

    /**
     * Resets the selection and reopens a group. When adFlag is set, selected books are cleared
     * first. With isDefault true, the full book list is restored only if the current group is not
     * the default one, and then the default group is opened. Otherwise the current group is
     * reopened with the flag false. Any exception is printed and dropped.
     */
    private void updateGroupSelection(final boolean isDefault) {
        JoinPoint collectionExpression = Factory.makeJP(recoveryPoint, this, this, Conversions.booleanObject(isDefault));
        TestReader.aspectOf().before(collectionExpression);
        try {
            if (adFlag) {
                deselectAllBooks();
            }
            if (isDefault) {
                // Groups are compared by id, not by object identity.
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

}
