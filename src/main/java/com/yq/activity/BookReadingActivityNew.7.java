package com.yq.activity;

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
import af.loading.CommentType;
import app.reader.BaseReaderHelper;
import app.reader.OnLineReadCallback;
import app.stat.StatUploadHelper;
import app.stat2.ActionType;
import app.stat2.StatPage;
import app.theme.ThemeManager;
import app.track.BookTracker;
import com.core.log.AppInfo;
import com.core.log.Logger;
import com.google.inject.Inject;
import com.yq.R;
import com.yq.adapter.GlobalSearchAdapter;
import com.yq.adt.ADRunnable;
import com.yq.adt.impl.PresentModel;
import com.yq.base.SupperApplication;
import com.pelvivik.core.ChapterInfo;
import com.pelvivik.core.ErrorHandler;
import com.pelvivik.core.FontThemes;
import com.pelvivik.core.PageInfo;
import com.pelvivik.core.ReadRecord;
import com.pelvivik.core.ReaderCallback;
import com.pelvivik.core.ReaderStyle;
import com.yq.core.wdiget.SelectionView;
import com.yq.core.wdiget.SimpleReaderView;
import com.zalratec.db.ReadRecordDao;
import com.zalratec.db.ReaderStyleDao;
import com.yq.fragment.BookShelfFragment;
import com.app.model.Book2;
import com.app.model.FontTheme;
import com.app.model.OnlineChapterInfo;
import com.app.model.UserInfo;
import com.yq.service.SettingService;
import com.zalratec.task.BookAllInfoUpdateTask;
import com.zalratec.task.ChapterInfoLoadTask;
import com.zalratec.task.ReadRecordAllListLoadTask;
import com.yq.task.online.ChapterInfoUpdateTask;
import com.app.util.UserManager;
import com.yq.widget.BatteryView;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import roboguice.inject.InjectView;

import text.DensityUtil;

/**
 * Reading screen for a book. It keeps the reader view, banners, idle timer, battery display and
 * saved position and style in step with the activity lifecycle.
 */
@SuppressWarnings({"unused", "InnerClassMayBeStatic", "NullableProblems"})
public class BookReadingActivityNew extends R2cActivity implements OnLineReadCallback, View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener, ErrorHandler, ReaderCallback {

    public static final AppInfo appInfo;
    // These statics outlive any single instance, so onDestroy clears them. A new instance must not
    // see the previous book's style or chapters.
    private static volatile ReaderStyle readerStyle = null;
    private static List<ChapterInfo> chapterList = null;
    @InjectView(R.id.act_book_reading_cur_time_tv)
    TextView currentTimeView;
    @InjectView(R.id.act_book_reading_battery_tv)
    BatteryView batteryView;
    @InjectView(R.id.act_book_reading_top_panel)
    View topPanel;
    ChapterEndClickCallback adCallback;
    @Inject
    ReadRecordDao bookDao;
    @Inject
    ReaderStyleDao bookDao2;
    @InjectView(R.id.act_book_reading_progress_loading)
    View progressLoading;
    @InjectView(R.id.act_book_reading_layout)
    private volatile SimpleReaderView readerView;
    @InjectView(R.id.act_book_reading_progress_layout_child_pro)
    ProgressBar progressBar;
    @InjectView(R.id.act_book_reading_self_banner_iv)
    private ImageView selfBannerImage;
    @InjectView(R.id.act_book_reading_progress_layout_child_pro_night)
    ProgressBar progressBarNight;
    @InjectView(R.id.act_read_sel_start_iv)
    ImageView selStartImage;
    @InjectView(R.id.act_read_sel_end_iv)
    ImageView selEndImage;
    @InjectView(R.id.act_read_sel_canvas_sv)
    SelectionView selectionCanvas;
    @InjectView(R.id.layout_reader_bottom_add_to_book_shelf)
    View addToShelfView;
    @InjectView(R.id.layout_reader_style_root)
    ViewGroup styleRoot;
    @InjectView(R.id.layout_reader_style_font_size_reduce)
    TextView fontSizeReduceView;
    @InjectView(R.id.layout_reader_style_font_size_plus)
    TextView fontSizePlusView;
    @InjectView(R.id.layout_reader_style_seekbar_day)
    SeekBar daySeekBar2;
    @InjectView(R.id.layout_reader_style_seekbar_night)
    SeekBar nightSeekBar;
    @InjectView(R.id.layout_reader_style_font_theme_lv)
    GridView fontThemeGrid;
    @InjectView(R.id.layout_reader_bottom_menu_root)
    ViewGroup bottomMenuRoot;
    @InjectView(R.id.layout_reader_bottom_menu_dir)
    View dirView;
    @InjectView(R.id.layout_reader_bottom_menu_top_left_layout)
    View bottomTopLeft;
    @InjectView(R.id.layout_reader_bottom_menu_title)
    TextView titleView;
    private BatteryReceiver batteryReceiver = null;
    private int currentPage = 0;
    GlobalSearchAdapter searchAdapter = null;
    private volatile PageInfo curPage;
    PresentModel presentModel;
    // Idle timeout in milliseconds, computed in onResume from the reader style.
    private long idleDelayMs;
    private ReadRecord bookInfo;
    private volatile int flagLevel;
    private final AtomicBoolean isScreenOn;
    private volatile int idleCount = 0;
    private Bitmap coverBitmap;
    // Checked in onResume before the banner refresh and reset at the end of it, so it suppresses
    // the refresh on one resume only.
    private boolean isDownloading;

    @Override
    protected void onResume() {
        super.onResume();
        this.isScreenOn.set(true);
        final ADRunnable selectedAdRunnable = BaseReaderHelper.getSelectedAdRunnable(true);
        if (selectedAdRunnable != null) {
            selectedAdRunnable.resume(null);
        }
        if (isSelfAdvert()) {
            changeSelfBannerView(this.presentModel);
        } else if (this.isSdkAdvert() && !this.isDownloading) {
            this.changeBannerView(this.presentModel, "onResume()");
        }
        loadAdvertConfig(2);
        this.updateBuyIcon();
        this.removeMessage(-2);
        readerView.onResume();
        this.idleCount = 0;
        // Only fills currentPage when it is unset. A positive value kept from an earlier resume is
        // left alone.
        if (this.currentPage <= 0) {
            this.currentPage = DensityUtil.getStatusBarHeight(this);
        }
        this.sendEmptyMessage(SettingService.MSG_IDLE_CHECK);
        // Zero means there is no style; it falls through to the 2-minute default below.
        int screenOpenTime = 0;
        if (readerStyle != null) {
            screenOpenTime = readerStyle.getScreenOpenTime();
            // The configured minutes are clamped to 2..10 before conversion. For example, 15
            // becomes 10, which gives 600000 ms, and 1 becomes 2, which gives 120000 ms.
            if (screenOpenTime > 10) {
                screenOpenTime = 10;
            } else if (screenOpenTime < 2) {
                screenOpenTime = 2;
            }
            screenOpenTime = screenOpenTime * 60 * 1000;
        }
        idleDelayMs = screenOpenTime == 0 ? 2 * 60 * 1000 : screenOpenTime;
        try {
            // Message -2 is cleared a few lines up and again inside, so only one idle message is
            // ever pending.
            this.scheduleIdleTimer();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        final UserInfo userInfo = UserManager.getUserInfo();
        if (userInfo != null) {
            final Book2 book = this.getCurBook();
            // Imported books have no server state, so the user refresh is skipped for them. A
            // missing book still triggers it.
            if (book == null || !book.isImportedBook()) {
                this.refreshUserState(userInfo.getUserID());
            }
        }
        if (this.bottomMenuRoot.getVisibility() == View.VISIBLE) {
            this.showStatusBar();
        }
        this.isDownloading = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.isScreenOn.set(false);
        // Position and style are written on every pause, not just on destroy, so the latest state
        // survives if the process is killed.
        this.resetTurnCount();
        readerView.onPause();
        if (readerView.getHelper() != null) {
            final PageInfo curPage = readerView.getCurPageInfo();
            if (curPage != null && curPage.getPositionRecord() != null) {
                // The record is taken from the visible page, so bookInfo matches the position at
                // the moment of pausing.
                this.bookInfo = curPage.getPositionRecord().getReadRecord();
            }
        }
        this.saveRecord(true);
        this.saveStyle(true);
    }

    private void saveRecord(final boolean syncSvr) {
        if (readerView.getHelper() == null)
            return;
        try {
            final Book2 book = this.getCurBook();
            if (readerView.getCurrentReaderRecord() != null) {
                final ReadRecord currentReaderRecord = readerView.getCurrentReaderRecord();
                if (currentReaderRecord != null) {
                    try {
                        currentReaderRecord.setPosition(readerView.getCurPageInfo().getPosition());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                // The in-memory map is updated before the DAO write, so readers of the map see the
                // new position even if the write throws.
                ReadRecordAllListLoadTask.setBookRecordMap(book.getBookID(), currentReaderRecord);
                this.bookDao.saveReadRecord(currentReaderRecord);
                final int intExtra = this.getIntent().getIntExtra("book_index", -1);
                BookShelfFragment.sendBookIndexEvent(book.getBookID(), intExtra, this);
            }
        } catch (Exception ex2) {
            ex2.printStackTrace();
        }
    }

    private void saveStyle(final boolean syncSvr) {
        if (readerStyle == null)
            return;
        // True writes through the DAO. False keeps the style only in SettingService.
        if (syncSvr) {
            try {
                this.bookDao2.saveReadStyle(readerStyle);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            SettingService.saveReaderStyle(readerStyle, this);
        }
    }

    private void updateLoadingBackground() {
        try {
            if (isNightMode()) {
                // semi-transparent dark background for night mode
                this.progressLoading.setBackgroundColor(-2146496753);
            } else {
                try {
                    // With no style the loading view keeps whatever background it already has.
                    if (readerStyle == null) {
                        return;
                    }
                    final FontTheme fontTheme = FontThemes.get(getReaderStyle().getThemeIndex());
                    // A theme background resource takes precedence. The plain colour is used only
                    // when no resource id is set.
                    if (fontTheme.getBgRes() > 0) {
                        this.progressLoading.setBackgroundResource(fontTheme.getBgRes());
                    } else {
                        this.progressLoading.setBackgroundColor(fontTheme.getBgColor());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception ex2) {
            ex2.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        this.uploadBannerStats(-1);
        this.closeAllBanners("onDestroy()");
        try {
            final ADRunnable reserveAd5 = MainActivity.getReserveAd5();
            if (reserveAd5 != null) {
                reserveAd5.destroy();
            }
            final ADRunnable reserveAd6 = MainActivity.getReserveAd6();
            if (reserveAd6 != null) {
                reserveAd6.destroy();
            }
            final ADRunnable primaryAd = MainActivity.getPrimaryAd();
            if (primaryAd != null) {
                primaryAd.destroy();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        this.saveReadTime(1);
        if (this.coverBitmap != null) {
            try {
                // The bitmap is detached from the ImageView before recycling, so the view never
                // draws a recycled bitmap.
                this.selfBannerImage.setImageBitmap(null);
                this.coverBitmap.recycle();
            } catch (Exception ex2) {
                ex2.printStackTrace();
            }
            // Cleared even if recycle threw, so a failed recycle is not retried.
            this.coverBitmap = null;
        }
        ThemeManager.getInstance().unregisterView(this.getGlobalView());
        startDialogLayoutAnim();
        try {
            BaseReaderHelper.removeAllPPR();
            if (this.batteryReceiver != null) {
                this.unregisterReceiver((BroadcastReceiver) this.batteryReceiver);
            }
            if (this.searchAdapter != null) {
                this.searchAdapter.destory();
                this.searchAdapter = null;
            }
        } catch (Exception ex3) {
            ex3.printStackTrace();
        }
        ChapterInfoLoadTask.saveReadRecordMapToFile();
        clearBoughtCache();
        if (this.readerView != null) {
            this.readerView.destory();
        }
        try {
            if (this.curPage != null && this.curPage.getBitmap() != null && !this.curPage.getBitmap().isRecycled()) {
                this.curPage.getBitmap().recycle();
                this.curPage = null;
            }
        } catch (Exception ex4) {
            ex4.printStackTrace();
        }
        // The guide is started only after super.onDestroy. It applies only to files opened from
        // outside while the app itself was never launched.
        super.onDestroy();
        if ("ACTION_OPEN_IN".equalsIgnoreCase(this.getIntent().getAction()) && !SupperApplication.isLaunched()) {
            this.startActivity(GuideActivity.createIntent(this.getApplicationContext()));
        }
        if (chapterList != null) {
            chapterList.clear();
        }
        readerStyle = null;
        if (topPanel != null) {
            UserManager.setAlpha(topPanel.getAlpha());
        }
    }

    private class BatteryReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            // The battery level extra is passed through unscaled.
            if ("android.intent.action.BATTERY_CHANGED".equals(intent.getAction())) {
                BookReadingActivityNew.this.batteryView.setPower(intent.getExtras().getInt("level"));
            }
        }
    }

    private void openCurrentBook() {
        final Book2 curBook = getCurBook();
        if (curBook == null)
            return;
        BookTracker.trackBookAction(curBook.getBookID(), CommentType.Read, curBook.getRequestId());
        String str = null;
        StatUploadHelper.addToDB(buildStatEvent(ActionType.view, str, StatPage.page_self.name()).addPageHistoryMap(getPageHistoryMap()));
        // Imported books have no online chapters or info, so they open at once.
        if (curBook.isImportedBook()) {
            this.applyBook((ReadRecord) null);
            return;
        }
        final boolean chapterOutdated = BookShelfFragment.isChapterListOutdated(curBook);
        final boolean infoOutdated = BookShelfFragment.isBookInfoOutdated(curBook);
        if (!chapterOutdated && !infoOutdated) {
            this.applyBook((ReadRecord) null);
            return;
        }
        // When both are stale, the info update runs first. Its completion starts the chapter
        // refresh, and that refresh applies the book.
        if (chapterOutdated && infoOutdated) {
            new BookAllInfoUpdateTask(this, curBook.getBookID()) {
                @Override
                protected void onFinally() throws RuntimeException {
                    super.onFinally();
                    final long chapterStart = BookShelfFragment.getChapterUpdateStart(BookReadingActivityNew.this.getCurBook().getBookID());
                    BookReadingActivityNew.this.refreshOnlineChapters(chapterStart);
                }
            }.execute();
            return;
        }
        // At most one of this branch and the next runs, because the both-stale case has already
        // returned. Either way, applyBook runs once the async task ends.
        if (chapterOutdated) {
            refreshOnlineChapters(BookShelfFragment.getChapterUpdateStart(curBook.getBookID()));
        }
        if (infoOutdated) {
            new BookAllInfoUpdateTask(this, curBook.getBookID()) {
                @Override
                protected void onFinally() throws RuntimeException {
                    super.onFinally();
                    BookReadingActivityNew.this.applyBook((ReadRecord) null);
                    BookShelfFragment.sendUpdateEvent();
                }
            }.execute();
        }
    }

    //刷新这本书的章节列表
    private void refreshOnlineChapters(final long chapterStart) {
        final Book2 curBook = this.getCurBook();
        // applyBook runs in onFinally rather than onSuccess, so the book is applied even when the
        // chapter update does not succeed.
        new ChapterInfoUpdateTask(this, curBook, chapterStart) {
            @Override
            protected void onSuccess(final List<OnlineChapterInfo> chapterList) throws Exception {
                super.onSuccess(chapterList);
                Logger.e(this.tag, "章节更新成功！");
            }

            @Override
            protected void onPreExecute() throws Exception {
                super.onPreExecute();
                BookReadingActivityNew.this.setBgLoadingViewVisible2(true, "startUpdateChapterList");
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                BookReadingActivityNew.this.applyBook((ReadRecord) null);
                BookShelfFragment.sendUpdateEvent();
            }
        }.execute(new Object[0]);
    }

    private void scheduleIdleTimer() {
        this.removeMessage(-2);
        // The delay never exceeds 120000 ms, even when the style gives a longer idle time.
        this.sendEmptyMessageDelayed(-2, Math.min(this.idleDelayMs, 120000L));
    }
}
