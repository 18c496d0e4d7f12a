package com.yq.activity;

import app.reader.OnLineReadCallback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import com.google.inject.Inject;
import com.yq.adt.ADRunnable;
import com.yq.base.SupperApplication;
import com.pelvivik.core.ChapterInfo;
import com.pelvivik.core.ErrorHandler;
import com.pelvivik.core.ReaderCallback;
import com.pelvivik.core.ReaderStyle;
import com.yq.core.wdiget.SimpleReaderView;
import com.zalratec.db.ReadRecordDao;
import com.zalratec.db.ReaderStyleDao;
import com.app.model.Book2;
import com.app.util.Analytics;
import com.core.log.AppInfo;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import roboguice.inject.InjectView;
import text.GsonHolder;
import text.StringUtils;

public class BookReadingActivityNew extends R2cActivity implements OnLineReadCallback, View.OnClickListener,
        View.OnTouchListener, AdapterView.OnItemClickListener,
        RadioGroup.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener,
        ErrorHandler, ReaderCallback {

    @InjectView(com.yq.R.id.act_book_reading_layout)
    private volatile SimpleReaderView readerView;

    // 目录按钮
    @InjectView(com.yq.R.id.layout_reader_bottom_menu_dir)
    View dirView;

    /**
     * Static, so the value is shared by every instance of this activity.
     */
    private static volatile ReaderStyle readerListener;

    private volatile int readState = 0;

    private final AtomicLong clickCount;
    private final AtomicBoolean destroyedFlag;
    private final AtomicLong lastAdTime;
    private final AtomicLong lastCheckTime;
    public static final AppInfo logger;

    ADRunnable adRunnable;

    private volatile boolean autoBuyEnabled;
    /**
     * 阅读中的广告图片
     */
    @InjectView(com.yq.R.id.layout_reader_advert_content_iv)
    ImageView advertContentImage;
    private volatile int advState;
    VideoAdCallback adCallbackA;
    PageClickAdCallback adCallbackB;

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

    @InjectView(com.yq.R.id.act_read_sel_end_iv)
    ImageView selEndImage;

    private String pendingText;

    private int loadState;

    private int pendingIndex;


    @InjectView(com.yq.R.id.layout_reader_style_font_size_reduce)
    TextView fontSizeReduceView;

    @InjectView(com.yq.R.id.layout_reader_style_font_size_plus)
    TextView fontSizePlusView;

    @InjectView(com.yq.R.id.layout_reader_style_more_setting)
    TextView moreSettingView;

    @InjectView(com.yq.R.id.act_book_reading_progress_layout_child_pro)
    ProgressBar progressBar;

    private boolean downloadFlag;

    @Inject
    ReadRecordDao readRecordDao;

    @Inject
    ReaderStyleDao   bookDao2;

    /**
     * 广播接收器（电量更新）
     */
    private class BatteryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Other broadcasts are ignored. The "level" extra is passed to batteryView as is.
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                // 当前电量
                int curPower = intent.getExtras().getInt("level");
                batteryView.setPower(curPower);
            }
        }
    }

    private static List<ErrorHandler> listeners;
    private static List<ChapterInfo> chapterList;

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

    private static final Object listenerLock;

    public static ReaderStyle getReaderListener() {
        return readerListener;
    }

    public static void setReaderListener(ReaderStyle listener) {
        // A null listener is ignored, so once one is set this method cannot clear it.
        if (listener == null) {
            return;
        }
        readerListener = listener;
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
        // The bar colour is changed only where supported. Day mode uses col_101418, and any other
        // mode uses black.
        if (Analytics.isStatusBarColorSupported()) {
            Window window = getWindow();
            boolean flag = isDayMode();
            Analytics.setStatusBarColor(window, flag ? getResources().getColor(com.yq.R.color.col_101418) : Color.BLACK);
        }
    }

    // 设置当前书籍
    private void setCurBook2(final Book2 book, String from) {
        // A null book is ignored, and the previously set book stays current.
        if (book != null) {
            // Logs the book's SF data as JSON, or an empty string when it has none.
            com.core.log.Logger.e(tag, "setCurBook()," + "from=" + from + ",sf=" + (book.getBookSF() != null ? GsonHolder.getGson().toJson(book.getBookSF()) : ""));
            currentChapter = book;
        }
    }

    private Book2 getCurBook() {
        return currentChapter;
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

}
