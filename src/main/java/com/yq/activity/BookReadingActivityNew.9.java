package com.yq.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import com.core.log.CoreModule;
import com.core.log.Logger;
import com.yq.R;
import com.yq.base.SupperActivity;
import com.yq.base.SupperApplication;
import com.pelvivik.core.ChapterInfo;
import com.pelvivik.core.ErrorHandler;
import com.pelvivik.core.ReadRecord;
import com.pelvivik.core.ReaderCallback;
import com.pelvivik.core.ReaderStyle;
import com.pelvivik.core.ThemeManager;
import com.yq.core.wdiget.SelectionView;
import com.yq.core.wdiget.SimpleReaderView;
import com.yq.fragment.BookShelfFragment;
import com.app.model.Book2;
import com.app.model.FontTheme;
import com.app.model.MyTouchListener;
import com.yq.service.SettingService;
import com.zalratec.task.BookOpenInitTask;
import com.yq.widget.BatteryView;
import dialog.DialogHelper;
import app.error.BasicException;
import app.reader.BaseReaderHelper;
import app.reader.OnLineReadCallback;
import app.resp2.AwardInfo;
import stat.StatPage;
import text.NetworkUtil;
import text.StringUtils;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.conn.ConnectTimeoutException;

import roboguice.inject.InjectView;

public class BookReadingActivityNew extends R2cActivity
        implements
        OnLineReadCallback,
        View.OnClickListener,
        android.view.View.OnTouchListener,
        AdapterView.OnItemClickListener,
        RadioGroup.OnCheckedChangeListener,
        SeekBar.OnSeekBarChangeListener,
        ErrorHandler,
        ReaderCallback {

    public static final CoreModule CORE_MODULE;

    @InjectView(R.id.act_book_reading_layout) private volatile SimpleReaderView readerView;
    private volatile int flagLevel;
    /** 打开图书任务正在执行时为 true */
    private boolean bookOpening;

    private static volatile ReaderStyle readerStyle;

    private static List<ChapterInfo> chapterList;
    int pageIndex;

    private static String currentBookId;
    private MyTouchListener bookMark;

    // 进度
    @InjectView(R.id.layout_reader_progress_show_index) TextView progressIndexText;
    @InjectView(R.id.layout_reader_progress_seekbar_day) SeekBar daySeekBar;
    @InjectView(R.id.layout_reader_progress_seekbar_night) SeekBar nightProgressSeekBar;

    @InjectView(R.id.act_book_reading_battery_tv) BatteryView batteryView;
    @InjectView(R.id.act_book_reading_cur_time_tv) TextView currentTimeView;
    @InjectView(R.id.layout_reader_bottom_menu_night_iv) ImageView nightIcon;

    @InjectView(R.id.act_book_reading_progress_loading) View progressLoading;
    @InjectView(R.id.act_book_reading_progress_layout_child_pro) ProgressBar progressBar;
    @InjectView(R.id.act_book_reading_progress_layout_child_pro_night) ProgressBar progressBarNight;

    @InjectView(R.id.act_read_sel_start_iv) ImageView selStartImage;
    @InjectView(R.id.act_read_sel_end_iv) ImageView selEndImage;
    @InjectView(R.id.act_read_sel_canvas_sv) SelectionView selectionCanvas;
    @InjectView(R.id.layout_reader_bottom_add_to_book_shelf) View addToShelfView;

    // === reader style {{{
    @InjectView(R.id.layout_reader_style_root) ViewGroup styleRoot;
    @InjectView(R.id.layout_reader_style_font_size_reduce) TextView fontSizeReduceView;
    @InjectView(R.id.layout_reader_style_font_size_plus) TextView fontSizePlusView;
    @InjectView(R.id.layout_reader_style_seekbar_day) SeekBar daySeekBar2;
    @InjectView(R.id.layout_reader_style_font_theme_lv) GridView fontThemeGrid;
    //=== }}}

    private class BatteryReceiver extends BroadcastReceiver {
        @Override public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                // The raw "level" extra is passed to BatteryView unchanged.
                int level = intent.getExtras().getInt("level");
                BookReadingActivityNew.this.batteryView.setPower(level);
            }
        }
    }

    // === starts a task [BookOpenInitTask] {{{
    private void startBookOpenInitTask(final ReadRecord record,
                                              final boolean ignoreBookmark, final String from) {
        // A second open request made while an open task is running is dropped without notice, so
        // only one BookOpenInitTask runs at a time. The flag is set before the task is built and
        // is cleared only in onFinally.
        if (this.bookOpening == true) {
            return;
        }

        final Book2 book = this.getCurBook();
        this.bookOpening = true;
        this.prepareBook(book);

        final BookOpenInitTask task = new BookOpenInitTask(
                this,
                book,
                readerStyle,
                record,
                ignoreBookmark) {
            @Override
            protected void onSuccess(BaseReaderHelper t) throws Exception {
                // The book swap, award total, buy state and loadSuccess are only touched when
                // isCheckFile() holds.
                if (this.isCheckFile()) {
                    final Book2 book = getMyBook();
                    setCurBook2(book, "BookOpenInitTask()");
                    AwardInfo dto = getAwardInfo();
                    if (dto != null){
                        BookReadingActivityNew.this.awardUserTotal = dto.getAwardUserTotal();
                    }
                }
                ReadRecord rd=getMyReadRecord();
                // A record at chapter 0, page 0 resets both the day and the night seek bars to the
                // start.
                if(rd!=null&&rd.getChapterIndex()==0&&rd.getPageIndex()==0){
                    daySeekBar.setProgress(0);
                    nightProgressSeekBar.setProgress(0);
                }
                if (this.isCheckFile()) {
                    resetBuyState();
                }
                BookReadingActivityNew.this.updateHelper(t);

                if (this.isCheckFile()) {
                    BookReadingActivityNew.this.loadSuccess.set(true);
                }
                final Book2 curBook=getCurBook();

                // epub 书籍加入书架
                if(BookReadingActivityNew.this.readState==0&&curBook!=null&&curBook.getBookType()== Book2.BookType.EPUB){
                    final int position=BookReadingActivityNew.this.getIntent().getIntExtra("book_index",-1);
                    BookShelfFragment.addBookToShelf(curBook.getBookID(),BookReadingActivityNew.this,position);
                    BookReadingActivityNew.this.readState=1;
                }

                BookReadingActivityNew.this.lastOpenTime.set(System.currentTimeMillis());
            }

            @Override protected void onPreExecute() throws Exception {
                setBgLoadingViewVisible(true,
                        "startBookOpenInitTask_" + from);
            }

            @Override
            protected void onFinally() throws RuntimeException {
                // This is cleared first in onFinally, so the next open request can run whether
                // this task succeeded or threw.
                BookReadingActivityNew.this.bookOpening = false;
                if (this.isCheckFile()) {
                    refreshBuyState(getCurBook());
                }
                // This is a fallback used only when no chapter items are shown yet. The static
                // chapterList is preferred, then the helper's own chapters. If both are null or
                // empty, nothing is applied.
                if (BookReadingActivityNew.this.chapterItemList == null
                        || BookReadingActivityNew.this.chapterItemList.size() == 0) {
                    if (chapterList != null
                            && chapterList.size() > 0) {
                        BookReadingActivityNew.this.applyChapterList(chapterList);
                    } else
                        if (getReaderHelper() != null
                                && getReaderHelper().getChapters() != null) {
                            BookReadingActivityNew.this.applyChapterList(getReaderHelper().getChapters());
                        }
                }

                // When isCheckFile() holds, the overlay is hidden here only if loading failed. On
                // success it is left as it is, and MSG_AFTER_BOOK_OPEN is posted after 50000 ms,
                // which is 50 s.
                if (this.isCheckFile()) {
                    if (!isLoadSuc()) {
                        setBgLoadingViewVisible(false,
                                "startBookOpenInitTask-2");
                    } else {
                        BookReadingActivityNew.this.sendEmptyMessageDelayed(
                                SettingService.MSG_AFTER_BOOK_OPEN, 50000L);
                    }
                } else {
                    setBgLoadingViewVisible(false,
                            "startBookOpenInitTask-3");
                }

                BookReadingActivityNew.this.setPaused(false);
                BookReadingActivityNew.this.checkNeedShowAdvert();

                BookReadingActivityNew.this.simulateTap(true);

            }

            // 加载错误
            @Override protected void onException(Exception e)
                    throws RuntimeException {
                final Book2 book = BookReadingActivityNew.this.getCurBook();
                // 在线书籍联网失败处理
                if (isCheckFile()
                        && book.getBookType() == Book2.BookType.ONLINE
                        && (!NetworkUtil.isAvailable(SupperApplication.getAppContext())
                                || e instanceof UnknownHostException
                                || e instanceof SocketTimeoutException
                                || e instanceof ConnectException
                                || e instanceof ConnectTimeoutException
                                || e instanceof BasicException)) {

                    SupperActivity.showConfirmDialog(BookReadingActivityNew.this,
                            "错误提示",
                            "网络不好,请检查网络设置\n重新获取",
                            "关闭",
                            new DialogHelper.DismissCallback() {
                                @Override
                                public void onDismiss(
                                        Context context, Bundle params) {
                                    BookReadingActivityNew.this.finish();
                                }
                            },
                            null);
                } else {
                    boolean finished = handleException(e, 1,
                            "BookReadingActivityNew_startBookOpenInitTask(" + from + ")");
                    if (!finished) {
                        SupperActivity.showConfirmDialog(BookReadingActivityNew.this,
                                "错误提示",
                                getErrorMessage(e),
                                "关闭",
                                new DialogHelper.DismissCallback() {
                                    @Override
                                    public void onDismiss(Context context,
                                            Bundle params) {
                                        BookReadingActivityNew.this.finish();
                                    }
                                }, null);
                    }
                }

            }

        };

        task.execute();
    }

    //显示/隐藏自定义背景图片，用于阅读界面加载时遮蔽阅读界面
    private void setBgLoadingViewVisible(boolean visible, String from) {
        Logger.e(tag, "setBgLoadingViewVisible("
                + visible + ")" + ",from=" + from);
        if (visible) {
            if (isNightMode()) {
                // The visibility checks skip setVisibility calls when the view is already in the
                // wanted state.
                if (this.progressBar.getVisibility() != View.GONE) {
                    this.progressBar.setVisibility(View.GONE);
                }

                if (this.progressBarNight.getVisibility() != View.VISIBLE) {
            this.progressBarNight.setVisibility(View.VISIBLE);
                }

                // This is an ARGB colour: alpha 0x80, about 50 % opacity, over near-black.
                this.progressLoading.setBackgroundColor(0x800F0F0F);
            } else {
                if (this.progressBar.getVisibility() != View.VISIBLE) {
                    this.progressBar.setVisibility(View.VISIBLE);
                }

                if (this.progressBarNight.getVisibility() != View.GONE) {
                    this.progressBarNight.setVisibility(View.GONE);
                }

                try {
                    final FontTheme ft = ThemeManager
                            .getFontThemeById(getReaderStyle() != null ? getReaderStyle().getThemeId() : "1");
                    // A positive resource id wins. Otherwise the theme's plain colour is used. Any
                    // exception is printed and swallowed, so the overlay is still made visible
                    // below.
                    if (ft.getBgRes() > 0) {
                        this.progressLoading.setBackgroundResource(
                                ft.getBgRes());
                    } else {
                        this.progressLoading.setBackgroundColor(ft.getBgColor());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (this.progressLoading.getVisibility() != View.VISIBLE) {
                this.progressLoading.setVisibility(View.VISIBLE);
            }

        } else {
            if (this.progressLoading
                    .getVisibility() != View.GONE) {
                this.progressLoading.setVisibility(View.GONE);
            }

        }
    }

    // 开启核心阅读器
    private void updateHelper(BaseReaderHelper helper) {
        if (helper == null) {
            return;
        }

        final Book2 book = getCurBook();
        //设置目录
        setReaderConfig(helper.getReaderConfig());
        // chapterList and currentBookId are static, so they are shared by every instance of this
        // activity. currentBookId is what setChapterList compares incoming ids against.
        chapterList = helper.getChapters();
        applyChapterList(chapterList);
        if (book != null) {
            currentBookId = book.getBookID();
        }
        // The helper must be set before loadCurPageInfoByFirst. A failure while loading the page
        // is swallowed, so refreshReaderState and the bookmark setup still run.
        readerView.setHelper(helper);
        try {
            readerView.loadCurPageInfoByFirst("BookReadingActivityNew_updateHelper()");
        } catch (Exception e) {
            e.printStackTrace();
        }
        refreshReaderState();

        //设置书签
        if (readerView != null && readerView.getMyTouchListener() == null) {
            readerView.setMyTouchListener(bookMark);
        }
    }


    // 同步章节信息
    public static void setChapterList(String b_id, List<ChapterInfo> infoList) {
        if (infoList == null || infoList.size() == 0
                || StringUtils.isEmpty(b_id)) {
            return;
        }

        // The list replaces the stored one only when the id matches the current book, ignoring
        // case. For any other id it only fills an empty store, so it never overwrites chapters
        // already loaded. A null or empty list, or an empty id, is ignored.
        if (StringUtils.isNotEmpty(currentBookId)
                && currentBookId.equalsIgnoreCase(b_id)) {
            chapterList = infoList;
        } else if (chapterList == null || chapterList.size() == 0) {
            chapterList = infoList;
        }
    }

    private Map<String, String> buildReaderParams() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("_s_from_m_address_e_", StatPage.yu_du.name());
        map.put("KEY_FROM_PAGE_HISTORY",
                SupperActivity.getPageHistory_append_to_str(getIntent(), null));

        Map<String, Object> params = this.buildPageParams();
        // URL params are added as a Gson JSON string, and only when there is at least one entry.
        if (params != null && params.size() > 0) {
            map.put("KEY_FROM_URL_PARAMS",
                    text.GsonHolder.getGson().toJson(params));
        }

        return map;
    }

}
