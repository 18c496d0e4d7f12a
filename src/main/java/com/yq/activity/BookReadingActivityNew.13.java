package com.yq.activity;

import app.reader.BaseReaderHelper;
import app.reader.OnLineReadCallback;
import app.reader.ReaderShowable;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import com.google.inject.Inject;
import com.yq.R;
import com.yq.base.SupperApplication;
import com.pelvivik.core.ErrorHandler;
import com.pelvivik.core.ReaderCallback;
import com.pelvivik.core.ReaderStyle;
import com.pelvivik.core.ReadRecord;
import com.pelvivik.core.PageInfo;
import com.pelvivik.core.ChapterInfo;
import com.yq.core.wdiget.SelectionView;
import com.yq.core.wdiget.SimpleReaderView;
import com.zalratec.db.PageInfoPositionRecordDao;
import com.app.model.TitleWeighted;
import com.app.model.PageInfoPositionRecord;
import com.app.model.Book2;
import com.core.log.AppInfo;
import com.core.log.Logger;
import com.zalratec.task.ReadRecordAllListLoadTask;
import com.zalratec.task.BookMarkAddTask;
import theme.ThemeManager;
import com.yq.service.SettingService;
import com.yq.widget.BatteryView;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import roboguice.inject.InjectView;

import text.DensityUtil;
import text.NetworkUtil;
import text.NumberUtil;
import text.StringUtils;
import text.ToastUtil;

/**
 * Reading screen. It takes the reader view's callbacks, key presses, menus and progress display
 * for the current book.
 */
public class BookReadingActivityNew  extends R2cActivity implements OnLineReadCallback, View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener, ErrorHandler, ReaderCallback {

    public final static AppInfo logger;

    /**
     * May be null. Volume-key paging is active only when this is set and getUseSoundControl()
     * returns 1.
     */
    private static volatile ReaderStyle readerListener;


    /**
     * 日间使用的进度条
     */
    @InjectView(R.id.layout_reader_progress_seekbar_day)
    SeekBar daySeekBar;
    /**
     * 夜间使用的进度条
     */
    @InjectView(R.id.layout_reader_progress_seekbar_night)
    SeekBar nightProgressSeekBar;


    /**
     * 全局进度
     */
    @InjectView(R.id.act_book_reading_grobal_progress_tv)
    TextView globalProgressText;

    @InjectView(R.id.act_book_reading_layout)
    private volatile SimpleReaderView readerView;




    @InjectView(R.id.act_read_sel_end_iv)
    ImageView selEndImage;

    @InjectView(R.id.act_read_sel_canvas_sv)
    SelectionView selectionCanvas;

    @InjectView(R.id.layout_reader_style_root)
    ViewGroup styleRoot;

    @InjectView(R.id.layout_reader_style_font_size_reduce)
    TextView fontSizeReduceView;

    @InjectView(R.id.layout_reader_style_font_size_plus)
    TextView fontSizePlusView;

    @InjectView(R.id.layout_reader_style_seekbar_day)
    SeekBar daySeekBar2;
    @InjectView(R.id.layout_reader_style_font_theme_lv)
    GridView fontThemeGrid;


    @InjectView(R.id.layout_reader_bottom_menu_root)
    ViewGroup bottomMenuRoot;

    @InjectView(R.id.layout_reader_bottom_menu_dir)
    View dirView;

    @InjectView(R.id.layout_reader_progress_chapter_pre)
    View chapterPreView;


    private static List<ChapterInfo> chapterList;

    /**
     * -1 means no override. Any other value replaces the chapter percentage on the next
     * updateProgress call and is then reset to -1.
     */
    private final AtomicInteger adShowCount;

    /**
     * Chapter index from the last updateProgress call, kept so the log can show the old and new
     * chapter.
     */
    private volatile int chapterIndex2;


    /**
     * 更新进度信息
     */
    private void updateProgress(PageInfo curPage, String endShowableIndexFlag) {
        ReadRecord readRecord = readerView.getCurrentReaderRecord();
        if (readRecord == null) {
            return;
        }

        try {
            //取分页进行显示
            if (curPage == null) {
                curPage = readerView.getCurPageInfo();
            }

            final int chaptersSize = chapterList.size();
            int curChapterIndex = readRecord.getChapterIndex();
            if (curPage == null || curPage.getPageRange() == null) {
            } else {
                curChapterIndex = curPage.getPageRange().getChapterIndex();
            }

            // Each chapter gets an equal share of the whole book. With 10 chapters, chapter 3
            // covers 30% to 40%, so the share is 10.
            double curProgressOfChaptersSection = curChapterIndex * 100.0 / chaptersSize;
            double nextProgressOfChaptersSection = (curChapterIndex + 1) * 100.0 / chaptersSize;
            double chapterProgressSection = nextProgressOfChaptersSection-curProgressOfChaptersSection;
            ArrayList<ReaderShowable> readerList = readerView.getHelper().getTargetShowableList(curChapterIndex);
            int totalWord = 0;
            int curWord = 0;
            int curIndex = 0;
            int tmpEndShowableIndex = Math.max(readerView.getHelper().getEndShowableIndex(), 0);
            // With no page range, the end index comes from the helper. If that is 0, it comes from
            // the saved record's showable index.
            if (curPage == null || curPage.getPageRange() == null) {
                if (tmpEndShowableIndex == 0) {
                    tmpEndShowableIndex = readerView.getHelper().getReaderRecord().getShowableIndex();
                }
                Logger.e(tag, "proStr=" + ",tmpEndShowableIndex(2)=" + tmpEndShowableIndex);
                // Flag "1" posts message -3 after 500 ms.
                if ("1".equals(endShowableIndexFlag)) {
                    sendEmptyMessageDelayed(-3, 500L);
                }
            } else {
                tmpEndShowableIndex = Math.max(curPage.getPageRange().getEndShowableIndex(), 0);
                Logger.e(tag, "proStr=" + ",tmpEndShowableIndex(1)=" + tmpEndShowableIndex);
            }

            // Walks the chapter's showables, adding up content lengths and picking the length at
            // the end showable index.
            for (ReaderShowable showable : readerList) {
                String c = showable.getContent();
                totalWord+= c.length();
                if (curIndex == tmpEndShowableIndex) {
                    curWord = c.length() + totalWord;
                }
                curIndex++;
            }
            // If the end index is never reached, the chapter counts as fully read.
            if (curWord == 0) {
                curWord = totalWord;
            }
            // This adds to the chapter's start. With a share of 10 and half the words read,
            // chapter 3 of 10 gives 30 + 5 = 35%.
            double curProgressOfChapterSection = chapterProgressSection*curWord/totalWord;
            int curProgressOfChapter =  Math.min((int)(curWord*100f/totalWord), 100);

            // A pending override wins over the computed value, then is cleared below, so it
            // applies only once.
            if (adShowCount.get()!=-1) {
                curProgressOfChapter = adShowCount.get();
            } else if (this.chapterIndex2 != curChapterIndex) {
            }

            daySeekBar.setProgress(curProgressOfChapter);
            nightProgressSeekBar.setProgress(curProgressOfChapter);
            progressIndexText.setText(curProgressOfChapter + "%");

            // Reset after the seek bars are set, so the override affects this one update only.
            adShowCount.set(-1);
            // Capped at 100 before formatting.
            Float proFloat = NumberUtil.formatNumber(Math.min(curProgressOfChaptersSection + curProgressOfChapterSection, 100.0));
            final String proStr = proFloat.toString();

            Logger.e(tag, "proStr=" + proStr + ",pb=" + daySeekBar.getProgress() + ",curProgressOfChapter=" + curProgressOfChapter + "," +
                    "oldChapterIndex=" + this.chapterIndex2
                    + ",newChapterIndex=" + (curChapterIndex)
                    + ",curPage="+curWord
                    + ",totalPage="+totalWord
            );
            this.chapterIndex2 = curChapterIndex;
            // The record's progress is written only when a page is known. Otherwise the display
            // uses the stored record for this book, or the computed value if none is stored.
            if (curPage != null) {

                globalProgressText.setText(trimDecimals(proStr)+"%");
                readRecord.setProgress(proFloat.floatValue());
                readRecord.setChapterProgress((float) curProgressOfChapter);
            } else {
                ReadRecord rr = ReadRecordAllListLoadTask.getBookRecordMap(getCurBook().getBookID());
                if (rr != null) {
                    globalProgressText.setText(trimDecimals(""+rr.getProgress())+"%");
                } else {
                    globalProgressText.setText(trimDecimals(proStr)+"%");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 小数部分最多保留两位
     */
    private static String trimDecimals(String decimalsStr) {
        // Truncates rather than rounds: "12.3456" becomes "12.34". "12" and "1.5" come back
        // unchanged.
        String str = decimalsStr;
        if (StringUtils.isNotEmpty(str)) {
            String[] arr = str.split("[.]");
            if (arr.length >1) {
                String r = arr[1];
                if (StringUtils.isNotEmpty(r) && r.length() > 2) {
                    r = r.substring(0, 2);
                }
                str = arr[0]+"."+r;
            }
        }
        return str;
    }

    private void refreshAdBanner() {
    }

    /**
     * 添加书签
     */
    private void addBookmark() {
            try {
                ReadRecord readRecord = readerView.getCurrentReaderRecord();
                if (readRecord == null) {
                    return;
                }
                // Stays empty if the current page info cannot be read. The bookmark is still
                // added.
                String spanIndex = "";
                try {
                    spanIndex = readerView.getCurPageInfo().getSpanIndex();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String title;
                // The title is looked up by the record's chapter index, so the list must cover
                // that index.
                title = chapterList.get(readRecord.getChapterIndex()).getTitle();
                new BookMarkAddTask(this, readRecord, getCurBook().getBookID(), title, spanIndex) {
                    @Override
                    protected void onSuccess(Boolean t) throws Exception {
                        showAddedToast(t);

                    }
                    protected void showAddedToast(Boolean t) throws Exception {
                        ToastUtil.show(BookReadingActivityNew.this.getApplicationContext(), "添加成功");
                    }

                }.execute();

            } catch (Exception e) {
                e.printStackTrace();
            }

    }

    /**
     * 模拟按键
     *
     * @param right 是否往右
     */
    public void simulateTap(final boolean right) {
        // Runs on the UI thread, because the events are fed straight into the reader view.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                long downTime = SystemClock.uptimeMillis();
                // A left tap lands at (1, 1). A right tap lands one pixel inside the bottom-right
                // corner of the screen.
                int yValue = 1;
                int xValue = 1;
                if (right) {
                    xValue = SupperApplication.getScreenWidth() - xValue;
                    yValue = SupperApplication.getScreenHeight() - yValue;
                }
                // The down and up events share a position, so the view sees a tap rather than a
                // drag.
                MotionEvent motionEvent = MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, xValue, yValue, 0                // metaState
                        );
                MotionEvent motionEvent2 = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, xValue, yValue, 0                // metaState
                        );
                readerView.onTouchEvent(motionEvent);
                readerView.onTouchEvent(motionEvent2);
                // Both events are returned to the pool only after the view has handled them.
                motionEvent.recycle();
                motionEvent2.recycle();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //如果设置有菜单按键则隐藏/显示底部菜单
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            toggleBottomMenu();
            return true;
        }
        //如果设置了音量键快速翻页则使用音量键翻页
        if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP)
                && readerListener != null && readerListener.getUseSoundControl() == 1) {
            //向前翻页
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                // Volume down pages forward through a right-side tap, volume up pages backward
                // through a left-side tap.
                simulateTap(true);
            } else {
                //向后翻页
                simulateTap(false);
            }

            // Consumed so the system volume does not change while paging.
            return true;
        }

        // A repeat count of 0 keeps a held back key from closing several layers at once. Layers
        // close in this order: style root, style panel, bottom menu, font settings, then the
        // reader exits.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (styleRoot.getVisibility() == View.VISIBLE) {
                styleRoot.setVisibility(View.GONE);
                return true;
            }
            if (readerStylePanel.getVisibility()==View.VISIBLE) {
                hideStylePanel(new String[0]);
                return true;
            }
            if (bottomMenuRoot.getVisibility() == View.VISIBLE) {
                toggleBottomMenu();
                return true;
            }

            if (fontSettingLayout.getVisibility() == View.VISIBLE) {
                closeFontSettings();
                return true;
            }
            exitReader();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The matching key-up is consumed too, so the system never sees half of a volume press.
        if (readerListener != null && readerListener.getUseSoundControl() == 1) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }






    @Override
    public void onBookCleared(String str) {
        ToastUtil.show(BookReadingActivityNew.this, "文本复制成功", Toast.LENGTH_LONG);
    }

    /**
     * 添加笔记
     *
     * @param positionRecord
     */
    @Override
    public void onBookChapterChanged(String str, PageInfoPositionRecord positionRecord) {
        // Action type 1. The record is passed to the note editor with request code 11, not saved
        // here.
        positionRecord.setActionType(1);
        positionRecord.setCreateTime(System.currentTimeMillis());
        positionRecord.setBookId(getCurBook().getBookID());
        fillNoteBookInfo(positionRecord);
        startActivityForResult(BookNoteAddActivity.createIntent(this, positionRecord),
                11);
    }

    private void fillNoteBookInfo(PageInfoPositionRecord positionRecord) {
        Book2 book = getCurBook();
        if (positionRecord != null&&book != null) {
            positionRecord.setBookTitle(book.getBookTitle());
            positionRecord.setBookAuthor(book.getBookAuthor());
            positionRecord.setBookCoverUrl(book.getBookCoverURL());
            // A source of 0 or 1 is stored as "1". Every other source is stored as "0".
            if (book.getBookFrom() != 1 && book.getBookFrom() != 0) {
                positionRecord.setBookFrom("0");
            } else {
                positionRecord.setBookFrom("1");
            }
            positionRecord.setBookId(book.getBookID());
            // Op state 0 with a fresh modify time.
            positionRecord.setOpState(0);
            positionRecord.setLastModifyTime(System.currentTimeMillis());
        }
    }

    @Override
    public void onBookChapterUpdated(String str, PageInfoPositionRecord positionRecord) {
        // Action type 2 is saved right away and added to the helper. The page is then reloaded so
        // the change is drawn.
        positionRecord.setActionType(2);
        positionRecord.setCreateTime(System.currentTimeMillis());
        positionRecord.setBookId(getCurBook().getBookID());
        fillNoteBookInfo(positionRecord);
        if (pageInfoPositionRecordDao != null) {
            try {
                pageInfoPositionRecordDao.saveOrUpdate(positionRecord);
                BaseReaderHelper.addPPR(positionRecord);
                //刷新当前页面
                loadCurrentPage(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 取词
     */
    @Override
    public void onBookRefreshed(String str) {
        // Null or blank selections are ignored.
        if (str == null || str.trim().length() == 0) {
            return;
        }
        if (NetworkUtil.isAvailable(BookReadingActivityNew.this)) {
            startActivity(TranslationActivity.createIntent(BookReadingActivityNew.this, cleanText(str)));
        } else {
            showNetWorkDialog("提示", "网络已断开,请设置网络");
        }
    }

    private static String cleanText(String query) {
        // Strips the literal "&.;" sequence, then the &amp; and &quot; entities.
        String text = query.replaceAll("&([.]);", "");
        text = text.replace("&amp;", "");
        text = text.replace("&quot;", "");
        // Removes a backslash followed by a right double quote.
        text = text.replace("\\\u201d", "");
        // Removes ideographic spaces.
        text = text.replaceAll("\u3000", "");
        text = text.replaceAll("##p#", "");
        // Numeric character references are removed, not decoded.
        text = text.replaceAll("&#(\\d+);", "");
        return text;
    }

    /**
     * 重新加载当前页信息
     */
    private void loadCurrentPage(boolean needTimer) {
        try {
            // A load failure is logged and shown as a toast instead of being thrown.
            readerView.loadCurPageInfo(needTimer);
        } catch (Exception e) {
            Logger.e(tag, "Exception:", e);
            ToastUtil.show(this, "加载当前页失败！");
        }
    }


    @Override
    public void onChapterChanged(PageInfoPositionRecord positionRecord) {
        //取消高亮更新状态
        if (pageInfoPositionRecordDao != null) {
            try {
                // Op state 2 with a new modify time is saved over the existing record rather than
                // deleting it.
                positionRecord.setOpState(2);
                positionRecord.setLastModifyTime(System.currentTimeMillis());
                pageInfoPositionRecordDao.saveOrUpdate(positionRecord);
                //刷新当前页面
                loadCurrentPage(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



    @Override
    protected void onNetworkStateChanged(network.NetworkState networkState)
    {
        if (networkState.isAvailable()) {
            Logger.d(tag, "当前网络可用,类型:" + networkState.getNetWorkType().name());
        }
    }


    /**
     * 阅读器右侧弹框菜单
     */
    private void showReadingMenu() {
        loadInflater();
        View menuView = inflater.inflate(R.layout.popup_book_reading_menu, null);
        // dip2px is applied before multiplying, so at density 3 this gives 15 px × 23 = 345 px.
        int menuWidth = DensityUtil.dip2px(this, 5.0F) * 23;
        View rank = menuView.findViewById(R.id.popup_book_reading_menu_market_tv);
        View download = menuView.findViewById(R.id.popup_book_reading_menu_download_chapters);
        View bookDetail = menuView.findViewById(R.id.popup_book_reading_menu_book_detail);
        View moreOpr = menuView.findViewById(R.id.popup_book_reading_menu_more_setting);
        ViewGroup bookMenuGroup = (ViewGroup)menuView.findViewById(R.id.popup_book_reading_menu_book_layout);
        if (getCurBook().isDownloadBook()) {
            bookMenuGroup.setVisibility(View.VISIBLE);
        } else {
            bookMenuGroup.setVisibility(View.GONE);
        }

        try {
            // Download is hidden when there is no book, the book is not online, it must be bought
            // whole, or the version code is below 5461.
            if (getCurBook()==null
                    || !getCurBook().isOnLineBook()||getCurBook().isNeedBuyAll()|| SettingService.getVersionCode()<5461){
                bookMenuGroup.getChildAt(0).setVisibility(View.GONE);
                download.setVisibility(View.GONE);
            } else {
                download.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        download.setOnClickListener(this);
        bookDetail.setOnClickListener(this);
        rank.setOnClickListener(this);
        moreOpr.setOnClickListener(this);
        // Any earlier menu is closed before a new popup replaces the reference.
        if (mPopupWindow != null) {
            closePopupWindow();
        }

        mPopupWindow = new PopupWindow(menuView, menuWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        menuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPopupMenuClick(BookReadingActivityNew.this);
            }
        });
        // A non-null background drawable lets the popup close on an outside touch or the back key
        // on older platform versions.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // The offset aligns the menu's right edge with the screen's right edge under the top bar.
        int x =  SupperApplication.getScreenWidth() - menuWidth;
        mPopupWindow.showAsDropDown(bottomMenuTopLayout, x, 0);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                onPopupMenuDismiss(BookReadingActivityNew.this);
            }
        });
        ThemeManager.getInstance().applyTheme(menuView);
    }



    @InjectView(R.id.layout_reader_progress_show_index)
    TextView progressIndexText;

    @InjectView(R.id.act_book_reading_battery_tv)
    BatteryView batteryView;

    /**
     * 电量广播接收器
     */
    private class BatteryReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                // Passes the raw "level" extra without dividing by the "scale" extra.
                int level = intent.getExtras().getInt("level");
                BookReadingActivityNew.this.batteryView.setPower(level);
            }
        }

    }

    @InjectView(R.id.layout_reader_bottom_menu_top_layout)
    View bottomMenuTopLayout;



    @InjectView(R.id.act_book_reading_self_banner_layout)
    ViewGroup selfBannerLayout;

    TitleWeighted adConfig;

    @InjectView(R.id.act_book_reading_gdt_banner_group)
    RelativeLayout gdtBannerGroup;
    @InjectView(R.id.act_book_reading_gdt_banner_default_layout)
    View gdtBannerDefaultLayout;
    /**
     * 加载页
     */
    @InjectView(R.id.act_book_reading_progress_loading)
    View progressLoading;

    @InjectView(R.id.act_book_reading_progress_layout_child_pro)
    ProgressBar progressBar;

    @InjectView(R.id.act_book_reading_progress_layout_child_pro_night)
    ProgressBar progressBarNight;

    @Inject
    PageInfoPositionRecordDao pageInfoPositionRecordDao;


}
