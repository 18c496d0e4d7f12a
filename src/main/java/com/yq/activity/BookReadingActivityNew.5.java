package com.yq.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import com.core.log.AppInfo;
import com.core.log.Logger;
import com.google.inject.Inject;
import com.yq.R;
import com.yq.adapter.GlobalSearchAdapter;
import com.yq.base.SupperActivity;
import com.pelvivik.core.ErrorHandler;
import com.pelvivik.core.ReadRecord;
import com.pelvivik.core.ReaderCallback;
import com.pelvivik.core.ReaderStyle;
import com.yq.core.wdiget.SelectionView;
import com.yq.core.wdiget.SimpleReaderView;
import com.zalratec.db.ReadRecordDao;
import com.app.model.AppContast;
import com.app.model.Book2;
import com.app.model.ValidateParam;
import com.app.model.ValidateToken;
import com.app.model.VipInfo;
import com.zalratec.task.FontThemeLoadTask;
import com.app.util.UserManager;
import com.yq.widget.BatteryView;
import dialog.DialogHelper;
import app.notch.NotchUtil;
import app.reader.OnLineReadCallback;
import stat.StatPage;
import theme.ThemeManager;
import toast.ToastUtil;

import roboguice.inject.InjectView;

/**
 * Reading screen for a single book. It wires the reader view, the style and progress panels, the
 * bottom menu and a battery receiver, and handles VIEW deep links as well as the explicit open
 * actions.
 */
public class BookReadingActivityNew extends R2cActivity implements OnLineReadCallback, View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener, ErrorHandler, ReaderCallback {
    public static AppInfo logger;
    @InjectView(R.id.act_book_reading_layout)
    private volatile SimpleReaderView readerView;


    @InjectView(R.id.act_book_reading_top_panel)
    View topPanel;
    @InjectView(R.id.layout_reader_bottom_menu_night_iv)
    ImageView nightIcon;

    @InjectView(R.id.layout_reader_bottom_menu_night_tv)
    TextView nightText;

    //----------- Views Start-----------
    @InjectView(R.id.act_book_reading_cur_time_tv)
    TextView currentTimeView;

    @InjectView(R.id.act_book_reading_battery_tv)
    BatteryView batteryView;

    private BatteryReceiver batteryReceiver = null;

    @InjectView(R.id.act_book_reading_progress_layout_child_pro)
    ProgressBar progressBar;

    @InjectView(R.id.act_book_reading_progress_loading)
    View progressLoading;

    @InjectView((R.id.act_read_sel_start_iv))
    ImageView selStartImage;

    @InjectView(R.id.act_read_sel_end_iv)
    ImageView selEndImage;

    @InjectView(R.id.act_read_sel_canvas_sv)
    SelectionView selectionCanvas;

    @InjectView(R.id.layout_reader_bottom_add_to_book_shelf)//加入书架
            View addToShelfView;

    //----------阅读样式设置--------
    @InjectView(R.id.layout_reader_style_content_group) //整体布局的容器
            ViewGroup styleContentGroup;
    @InjectView(R.id.layout_reader_style_root)
    ViewGroup styleRoot;

    @InjectView(R.id.layout_reader_style_font_size_reduce)
    TextView fontSizeReduceView; //A-
    @InjectView(R.id.layout_reader_style_font_size_plus)
    TextView fontSizePlusView;  //A+
    @InjectView(R.id.layout_reader_style_seekbar_day)
    SeekBar daySeekBar2;
    @InjectView(R.id.layout_reader_style_seekbar_night)
    SeekBar nightSeekBar;
    @InjectView(R.id.layout_reader_style_font_theme_lv)
    GridView fontThemeGrid;

    @InjectView(R.id.layout_reader_style_more_setting)
    TextView moreSettingView;
    //----------阅读样式设置end--------

    //底部菜单
    @InjectView(R.id.layout_reader_bottom_menu_root)
    ViewGroup bottomMenuRoot;
    @InjectView(R.id.layout_reader_bottom_menu_dir)
    View dirView; //目录
    @InjectView(R.id.layout_reader_bottom_menu_more_iv)
    View moreIconView;
    @InjectView(R.id.layout_reader_bottom_menu_options)
    View optionsView;
    @InjectView(R.id.layout_reader_bottom_menu_comments)
    View commentsView;
    @InjectView(R.id.layout_reader_bottom_menu_night)
    View bottomNight;
    @InjectView(R.id.layout_reader_bottom_menu_top_left_layout)
    View bottomTopLeft;


    @InjectView(R.id.layout_reader_bottom_menu_buy)
    ImageView buyIcon;

    @InjectView(R.id.layout_reader_bottom_menu_title)
    TextView titleView;

    @InjectView(R.id.layout_reader_progress_chapter_pre)
    View chapterPreView;
    @InjectView(R.id.layout_reader_progress_chapter_next)
    View chapterNextView;
    @InjectView(R.id.layout_reader_progress_seekbar_day)
    SeekBar daySeekBar;

    @InjectView(R.id.layout_reader_progress_seekbar_night)
    SeekBar nightProgressSeekBar;
    @Inject
    ReadRecordDao bookDao;
    GlobalSearchAdapter searchAdapter = null;

    //点击回调与广告监听
    ChapterEndClickCallback adCallback;
    ChapterMiddleClickCallback adCallbackB2;

    /**
     * Views and listeners are touched only after super.onCreate(). The intent is handled near the
     * end, once every listener is already attached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.e("BookReadingActivityNew", "onCreate()," + "notchStatus=" + NotchUtil.enableNotchScreen(this));
        super.onCreate(savedInstanceState);
        MainActivity.createTempUser(BookReadingActivityNew.class.getSimpleName());
        initBannerChangeTime2();
        ValidateToken.getInstance().put(StatPage.yu_du, ValidateParam.getNewInstance());
        setDisableSwipe();
        initDatas();
        resetBuyState();
        clearBoughtCache();
        FontThemeLoadTask.initThemeList();
        applyBackground();
        readerView.setSelectView(selStartImage, selEndImage, selectionCanvas);
        //阅读模式
        readerView.setOnTextSelectedListener(this);
        readerView.setUserActionListener(this, this);
        styleRoot.setOnClickListener(this);
        fontSizeReduceView.setOnClickListener(this);
        fontSizePlusView.setOnClickListener(this);
        moreSettingView.setOnClickListener(this);
        styleContentGroup.setOnClickListener(this);

        float alpha = UserManager.getReadAlpha();
        // Maps the stored panel alpha onto the seek bar scale. For example, alpha 0.3 gives (0.5 -
        // 0.3) / 0.005 = 40, alpha 0.5 gives 0 and alpha 0 gives 100. Both style seek bars start
        // at the same position.
        int progress = (int) ((0.5f - alpha) / 0.005f);
        topPanel.setAlpha(alpha);
        daySeekBar2.setProgress(progress);
        daySeekBar2.setOnSeekBarChangeListener(this);
        nightSeekBar.setProgress(progress);
        nightSeekBar.setOnSeekBarChangeListener(this);
        bottomMenuRoot.setOnClickListener(this);
        dirView.setOnClickListener(this);
        bottomNight.setOnClickListener(this);
        optionsView.setOnClickListener(this);
        commentsView.setOnClickListener(this);
        bottomTopLeft.setOnClickListener(this);
        chapterPreView.setOnClickListener(this);
        chapterNextView.setOnClickListener(this);
        daySeekBar.setOnSeekBarChangeListener(this);
        nightProgressSeekBar.setOnSeekBarChangeListener(this);
        moreIconView.setOnClickListener(this);
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current level
        // right after registering instead of waiting for the next change.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        batteryReceiver = new BatteryReceiver();
        registerReceiver(batteryReceiver, intentFilter);
        addToShelfView.setOnClickListener(this);
        buyIcon.setOnClickListener(this);
        setErrorHandler(this);
        UserManager.refresh();

        try {
            if (Build.VERSION.SDK_INT < 19) {
                //19以下通过此种方式控制沉浸式状态栏
                getGlobalView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        // Runs only when the bars come back. It schedules message -13 for 600 ms
                        // later and notifies onSystemUiShown.
                        if (visibility == View.SYSTEM_UI_FLAG_VISIBLE) {
                            sendEmptyMessageDelayed(-13, 600);
                            BookReadingActivityNew.onSystemUiShown(BookReadingActivityNew.this);
                        }
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        ThemeManager.getInstance().applyTheme(getGlobalView());
        nightIcon.setSelected(isNightMode());
        // The label names the mode a tap would switch to, so it reads "日间" while night mode is on.
        if (nightIcon.isSelected()) {
            nightText.setText("日间");
        } else {
            nightText.setText("夜间");
        }
        Intent intent = getIntent();
        String action = intent.getAction();
        // This path also accepts ACTION_CHANGE_INDEX_FROM_BOOK_DETAIL and sets the current book
        // before validating it. handleIntent does neither, and it passes 2 instead of 1. Any other
        // action is ignored here without a message.
        if ("android.intent.action.VIEW".equalsIgnoreCase(action)) {

            Uri uriString = intent.getData();
            handleDeepLink(uriString);
        } else if ("ACTION_NORMAL_DEFAULT".equalsIgnoreCase(action) || "ACTION_OPEN_IN".equalsIgnoreCase(action) || "ACTION_CHANGE_INDEX_FROM_BOOK_DETAIL".equalsIgnoreCase(action)) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                clearBoughtCache();
                Book2 mBook = (Book2) bundle.getSerializable("book");
                setCurBook2(mBook, "onCreate()");
                checkBookIsValid2(mBook, 1);
            } else {
                SupperActivity.showConfirmDialog(this, "错误提示", "参数异常，Book对象为空", "关闭", new DialogHelper.OnDismissListener() {
                    @Override
                    public void onDismiss(Context mContext, Bundle params) {
                        finish();
                    }
                }, null);
            }
        }

        appendAdvertSetup();
        loadAdvertConfig(1);
        loadWatchVideoUnlockConfig();
        loadRewardVideo(2);
    }

    private class BatteryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                // If the "level" extra is missing, getInt returns 0 and the view shows an empty
                // battery.
                int level = intent.getExtras().getInt("level");// 获得当前电量
                batteryView.setPower(level);
            }
        }
    }

    private boolean isNightMode() {
        return ReaderStyle.isNightMode();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, because the bars can be visible again after the activity returns to
        // the foreground.
        hideSystemUi("onStart()");

    }

    private void hideSystemUi(String from) {
        hideStatusBarForReading();
        int flag = 0;

        try {
            Logger.e(tag, "hideNavBySelf(),from=" + from);
            // 19+: immersive sticky with hidden navigation and stable fullscreen layout; below: hidden navigation only
            flag = Build.VERSION.SDK_INT >= 19 ? 5890 : 1026;
            getWindow().getDecorView().setSystemUiVisibility(flag);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // On API 19+ the same flags are also written into the window attributes, so the window
        // layout params and the decor view hold the same visibility.
        if (Build.VERSION.SDK_INT >= 19 && flag != 0) {
            Window _window = getWindow();
            WindowManager.LayoutParams params = _window.getAttributes();
            params.systemUiVisibility = flag;
            _window.setAttributes(params);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that later getIntent() calls see it rather than the launch
        // intent.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        String action = intent.getAction();
        if ("android.intent.action.VIEW".equalsIgnoreCase(action)) {

            Uri uriString = intent.getData();
            handleDeepLink(uriString);

        } else if ("ACTION_NORMAL_DEFAULT".equalsIgnoreCase(action) || "ACTION_OPEN_IN".equalsIgnoreCase(action)) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                Book2 mBook = (Book2) bundle.getSerializable("book");
                checkBookIsValid2(mBook, 2);
            } else {
                SupperActivity.showConfirmDialog(this, "错误提示", "参数异常，Book对象为空", "关闭", new DialogHelper.OnDismissListener() {
                    @Override
                    public void onDismiss(Context mContext, Bundle params) {
                        finish();
                    }
                }, null);
            }
        } else {
            // The unknown action is reported only in debug builds. Release builds ignore it
            // without any message.
            if (AppContast.isDebugModel()) {
                ToastUtil.show(this, "参数异常,Action=" + action);
            }
        }
    }

    private void applyBook(ReadRecord record) {
        Book2 book = getCurBook();
        // The concatenation turns a null title into the text "null" instead of throwing. The
        // cleaned title is written back to the book, so later readers of it see no CR or LF.
        String bookTitle = "" + book.getBookTitle();
        bookTitle = bookTitle.trim();
        bookTitle = bookTitle.replace("\r", "");
        bookTitle = bookTitle.replace("\n", "");
        titleView.setText(bookTitle);
        book.setBookTitle(bookTitle);
        // MyRunnable(record, ...) must run exactly once. Online books defer it to
        // runWhenBookReady. Paid EPUBs for users without VIP free time defer it to checkBought.
        // Every other case clears nothing and runs it directly at the end.
        boolean loadBuyHistoryForOld = true;
        if (book.getBookType() == Book2.BookType.ONLINE) {
            if (book.notBatchBuy()) {
                //不批量购买
                setBuyButtonVisible2(false, "book.hasFree()||book.hasDiscount()");
            } else {
                if (book.hasFree()) {

                    setBuyButtonVisible2(false, "book.hasFree()_22");
                } else {
                    setBuyButtonVisible2(true, "ABCD");
                }
            }
            updateBuyIcon();
            //处理购买记录
            runWhenBookReady(new MyRunnable(record, "loadBuyHistoryByBookId()"));
            loadBuyHistoryForOld = false;
        } else if (book.getBookType() == Book2.BookType.EPUB && book.getBookScore() > 0) {
            VipInfo vipInfo = UserManager.getVipInfo();
            if (book.isVip() && vipInfo != null && vipInfo.getVipFreeTime() > 0) {
                setBuyButtonVisible2(false, "vipUser read vipBook");
            } else {
                // 查询书籍是否需要付费、是否已经付费
                loadBuyHistoryForOld = false;
                checkBought(book.getBookID(), new MyRunnable(record, "loadBuyHistoryForOld()"));
            }
        } else if (book.getBookType() != Book2.BookType.ONLINE && book.getBookScore() == 0) {
            setBuyButtonVisible2(false, "book.getBookScore() == 0");
        }
        //是否支持评论
        if (book.isDownloadBook()) {
            commentsView.setVisibility(View.VISIBLE);
        } else {
            commentsView.setVisibility(View.GONE);
        }

        // This check comes after the type checks, so an imported book always hides the buy button,
        // whatever they decided.
        if (book.isImportedBook()) {
            setBuyButtonVisible2(false, "book.isImportedBook2()");
        }


        if (loadBuyHistoryForOld) {
            new MyRunnable(record, "other").run();
        }
    }

    @Override
    public boolean handle(Throwable e, String bookId) {
        // Forwards reader errors to handleException with 0 as the second argument and returns its
        // result.
        return handleException(e, 0, bookId);
    }
}
