/*
 * Shows one comic chapter at a time as a web page inside a WebView and keeps the reader's chapter
 * and page position. onCreate restores the brightness cover, builds the views and WebView and
 * loads the book's read record. A chapter-list task then picks the chapter URL to load: the
 * record's chapter, or the startChapterId extra when it matches a chapter. When a page finishes
 * loading, a per-book script URL is fetched if none is cached yet and injected as a script tag.
 * The page then calls back through the "comic" JavaScript interface to report page progress,
 * toggle the toolbar or move between chapters. readRecord and currentPage hold the shared
 * position: callbacks and chapter buttons update them, and onPause writes them through the DAO.
 */
package com.yq.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.core.log.UITask;
import com.core.sk.ui.menu.MenuDrawer;
import com.core.sk.ui.menu.OverlayDrawer;
import com.google.inject.Inject;
import com.youloft.TestReader;
import com.yq.R;
import com.yq.base.SupperActivity;
import com.pelvivik.core.ChapterInfo;
import com.pelvivik.core.ReadRecord;
import com.zalratec.db.ReadRecordDao;
import com.yq.fragment.BookShelfFragment;
import com.yq.fragment.CartoonMenuFragment;
import com.app.model.Book;
import com.zalratec.task.ChapterInfoLoadTask;
import com.zalratec.task.LoadCartoonH5JsFileByBookIdTask;
import com.app.util.BrightnessUtil;
import com.app.util.UserManager;
import com.yq.widget.BatteryView;

import java.util.ArrayList;

import roboguice.inject.InjectView;

import text.DateUtils;
import text.DensityUtil;
import text.NetworkUtil;
import text.StringUtils;
import text.ToastUtil;

public class CartoonReadingH5Activity extends SupperActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Last text shown in the bottom status line; rebuilt by each progress callback from the page.
     */
    private String statusText;
    private int touchSlop;
    private CartoonMenuFragment menuFragment;
    /**
     * Page index within the current chapter. It is seeded from the read record, reset to 0 on a
     * chapter change, set by later progress callbacks and copied into the record on pause.
     */
    private int currentPage;
    //翻页是否处理完毕
    private boolean pageChangeHandled;
    @InjectView(R.id.cartoon_reading_bottom_status_curr_time)
    TextView timeText;
    @InjectView(R.id.cartoon_reading_bottom_status_curr_chapter)
    TextView chapterText;
    @InjectView(R.id.cartoon_reading_content_title)
    TextView titleText;
    @InjectView(R.id.layout_reader_bottom_menu_night_iv)
    ImageView nightIcon;
    @InjectView(R.id.cartoon_content_cover_panel)
    View coverPanel;

    /**
     * Injected; used to read the record in initReaderRecord and to write it in saveReadRecord.
     */
    @Inject
    ReadRecordDao readRecordDao;

    @InjectView(R.id.act_webview_wv_layout)
    RelativeLayout webContainer;

    @InjectView(R.id.act_webview_wv_pro)
    ProgressBar webProgress;

    /**
     * Not injected: initWebView creates it, and onDestroy removes it from its parent and destroys
     * it.
     */
    WebView webView;

    /* 遮罩Drawer控件 */
    @InjectView(R.id.act_cartoon_menu_drawer)
    OverlayDrawer menuDrawer;

    @InjectView(R.id.cartoon_reading_content_back)
    View backButton;
    @InjectView(R.id.cartoon_reading_content_dir)
    View dirButton;
    @InjectView(R.id.cartoon_reading_content_light)
    View lightButton;
    @InjectView(R.id.cartoon_reading_content_read_mode)
    View readModeButton;
    @InjectView(R.id.cartoon_reading_content_orientation)
    View orientationButton;
    @InjectView(R.id.cartoon_reading_content_more)
    View moreButton;
    @InjectView(R.id.cartoon_reading_content_comment)
    View commentButton;

    /* 上次底部控件布局 */
    @InjectView(R.id.cartoon_reading_content_bottom_change_chapter)
    View changeChapterPanel;
    @InjectView(R.id.layout_reader_progress_show_index)
    TextView progressIndexText;
    @InjectView(R.id.layout_reader_progress_chapter_layout)
    View chapterProgressLayout;
    @InjectView(R.id.cartoon_reading_content_bottom_chapter_progress)
    SeekBar chapterSeekBar;
    @InjectView(R.id.cartoon_reading_content_bottom_chapter_pre)
    View prevChapterButton;
    @InjectView(R.id.cartoon_reading_content_bottom_chapter_next)
    View nextChapterButton;
    /**
     * Bound to the same view id as prevChapterButton, so both fields are one view and initView
     * sets the same listener on it twice.
     */
    @InjectView(R.id.cartoon_reading_content_bottom_chapter_pre)
    View prevChapterBarButton;
    /**
     * Same view as nextChapterButton, for the same reason as the field above.
     */
    @InjectView(R.id.cartoon_reading_content_bottom_chapter_next)
    View nextChapterBarButton;

    /* 下层底部亮度控件布局 */
    @InjectView(R.id.cartoon_reading_content_bottom_change_light)
    View changeLightButton;
    @InjectView(R.id.cartoon_reading_content_bottom_reduce_light)
    View reduceLightButton;
    @InjectView(R.id.cartoon_reading_content_bottom_plus_light)
    View plusLightButton;
    @InjectView(R.id.cartoon_reading_content_bottom_light_progress)
    SeekBar lightSeekBar;
    @InjectView(R.id.cartoon_reading_bottom_status_battery)
    BatteryView batteryView;
    @InjectView(R.id.cartoon_reading_bottom_status_net_mode)
    TextView netModeText;

    /**
     * Overwritten from UserManager in onCreate before the first orientation request, so this
     * default only holds until then.
     */
    private boolean portraitMode = true;
    /**
     * Read from the intent extra in onCreate; setDirBook, initReaderRecord, onPageFinished and
     * onDestroy all dereference it.
     */
    volatile Book book = null;

    private BatteryReceiver batteryReceiver = null;

    //当前的阅读记录
    private ReadRecord readRecord = null;
    //中间区域点击范围
    private RectF centerRect = null;

    //界面出错后保存一下错误的URL用以重新加载网页
    private volatile String lastUrl = null;

    //章节列表
    private ArrayList<ChapterInfo> chapterList = null;

    /**
     * 启动阅读界面
     *
     * @param context
     */
    public static Intent createIntent(Context context, Book book) {
        // The book goes in as a Serializable extra and onCreate reads it back with
        // getSerializableExtra.
        Intent aIntent = new Intent(context, CartoonReadingH5Activity.class);
        aIntent.putExtra("book", book);
        return aIntent;
    }

    /**
     * 启动阅读界面
     *
     * @param context
     */
    public static Intent createIntentForChapter(Context context, Book book, String chapterId) {
        Intent aIntent = new Intent(context, CartoonReadingH5Activity.class);
        aIntent.putExtra("book", book);
        // Optional chapter id; when it matches a loaded chapter id, ignoring case, it overrides
        // the saved chapter.
        aIntent.putExtra("startChapterId", chapterId);
        return aIntent;
    }

    /**
     * javascript: URL template that appends a script element whose src is the %s argument to the
     * current document body, so the fetched script runs inside the loaded page.
     */
    private final String scriptTemplate = "javascript:(function(){var s=document.createElement('script');s.src=\"%s\";document.body.appendChild(s);})()";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The seek bar position is the inverse of the alpha formula in onProgressChanged: alpha
        // 0.25 gives about (0.5 - 0.25) / 0.005 = 50, and the int cast truncates any fraction.
        float coverAlpha = UserManager.getCoverAlpha();
        coverPanel.setAlpha(coverAlpha);
        lightSeekBar.setProgress((int) ((0.5f - coverAlpha) / 0.005f));
        //初始化界面控件
        initView();
        //初始化WebView
        initWebView();
        //初始化屏幕切换
        portraitMode = UserManager.isPortraitMode();
        changeScreenOrientation();
        //配置遮罩层
        configOverlayDrawer();
        // The book is read only after the view, WebView and drawer setup, so those steps must not
        // touch it.
        book = (Book) getIntent().getSerializableExtra("book");
        //初始化目录
        initDirFragment();
        //设置目录
        setDirBook();
        //获取阅读记录
        initReaderRecord();
        //开始打开阅读
        startOpenTask(readRecord);
        titleText.setText(book.getBookTitle());
    }

    @Override
    protected int getContentView() {
        return R.layout.act_cartoon_reading_h5;
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected boolean keepPortrait() {
        return false;
    }

    @Override
    protected int getStatusBarColor() {
        return Color.parseColor("#191919");
    }

    @Override
    protected void onPause() {
        super.onPause();
        //存储阅读记录
        saveReadRecord();
    }

    @Override
    protected void onDestroy() {
        // The battery receiver registered in initView is released first. The shelf is then told
        // about this book with the book_index extra, which is -1 when the caller did not pass one.
        if (batteryReceiver != null) {
            unregisterReceiver(batteryReceiver);
        }
        int aBookIndex = getIntent().getIntExtra("book_index", -1);
        BookShelfFragment.sendBookIndexEvent(book.getBookID(), aBookIndex, this);
        if (coverPanel != null) {
            UserManager.saveCoverAlpha(coverPanel.getAlpha());
        }
        super.onDestroy();
        // The WebView is detached from its parent and destroyed only after super.onDestroy has
        // run.
        if (webView != null) {
            ViewGroup parent = ((ViewGroup) webView.getParent());
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
        }
    }

    /**
     * Flips the top nav and the bottom panel for the current orientation: the bottom nav in
     * portrait, the left float buttons in landscape. When that panel becomes visible the chapter
     * controls show and the brightness panel is hidden; otherwise all three are hidden.
     */
    private void toggleCenterMenu() {
        // Network and clock labels are refreshed only when the menu toggles, not continuously.
        updateStatusInfo();
        View aCenterNav = find(R.id.cartoon_reading_content_top_nav);
        changeViewVisibility(aCenterNav);
        if (portraitMode) {
            View aBtnPanel = find(R.id.cartoon_reading_content_bottom_nav);
            changeViewVisibility(aBtnPanel);
            if (aBtnPanel.getVisibility() == View.VISIBLE) {
                changeLightButton.setVisibility(View.GONE);
                changeChapterPanel.setVisibility(View.VISIBLE);
                chapterProgressLayout.setVisibility(View.VISIBLE);
            } else {
                changeLightButton.setVisibility(View.GONE);
                changeChapterPanel.setVisibility(View.GONE);
                chapterProgressLayout.setVisibility(View.GONE);
            }
        } else {
            View aBtnPanel = find(R.id.cartoon_reading_content_left_floatButton);
            changeViewVisibility(aBtnPanel);
            if (aBtnPanel.getVisibility() == View.VISIBLE) {
                changeLightButton.setVisibility(View.GONE);
                changeChapterPanel.setVisibility(View.VISIBLE);
                chapterProgressLayout.setVisibility(View.VISIBLE);
            } else {
                changeLightButton.setVisibility(View.GONE);
                changeChapterPanel.setVisibility(View.GONE);
                chapterProgressLayout.setVisibility(View.GONE);
            }
        }
        updateBrightnessStatus();
        // show is true when the top nav has just been hidden: hiding the menu hides the status and
        // navigation bars, and showing it brings back only the status bar.
        boolean show = aCenterNav.getVisibility() != View.VISIBLE;
        try {
            if (show) {
                hideStatusBar();
                hideNavigationBar();
            } else {
                showStatusBar();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //隐藏虚拟按钮
    private void hideNavigationBar() {
        try {
            int uiOptions = 0;
            // KitKat and later get immersive layout flags; Jelly Bean only hides the navigation.
            // Honeycomb to Ice Cream Sandwich apply 0, which clears all flags, and older versions
            // apply nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                getWindow().getDecorView().setSystemUiVisibility(uiOptions);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Anything not VISIBLE, including INVISIBLE, becomes VISIBLE.
     */
    private void changeViewVisibility(View target) {
        if (target.getVisibility() == View.VISIBLE) {
            target.setVisibility(View.GONE);
        } else {
            target.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 关闭菜单
     */
    public void closeMenu() {
        menuDrawer.closeMenu();
    }

    private void initView() {
        int aStatusBarHeight = this.getStatusBarHeight();
        touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
        //隐藏状态栏
        hideStatusBar();

         /* 隐藏底部虚拟按键 */
        hideNavigationBar();

        // Posted so the flags are applied once more after the view is attached and laid out, in
        // addition to the immediate call above.
        nextChapterBarButton.post(new Runnable() {
            @Override
            public void run() {
                hideNavigationBar();
            }
        });

        //顶部菜单适配  把状态栏的高度空出来
        menuDrawer.getMenuContainer().getChildAt(0).setPadding(0, aStatusBarHeight, 0, 0);
        ((RelativeLayout.LayoutParams) find(R.id.cartoon_reading_content_top_nav).getLayoutParams()).setMargins(0, aStatusBarHeight, 0, 0);

        // onClick compares against prevChapterButton and nextChapterButton, which are the same
        // views as the two bar-button fields.
        backButton.setOnClickListener(this);
        commentButton.setOnClickListener(this);
        plusLightButton.setOnClickListener(this);
        prevChapterBarButton.setOnClickListener(this);
        lightButton.setOnClickListener(this);
        nextChapterBarButton.setOnClickListener(this);
        reduceLightButton.setOnClickListener(this);
        dirButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        readModeButton.setOnClickListener(this);
        prevChapterButton.setOnClickListener(this);
        nextChapterButton.setOnClickListener(this);
        orientationButton.setOnClickListener(this);
        chapterSeekBar.setOnSeekBarChangeListener(this);

        //遮罩层事件监听器
        menuDrawer.setOnDrawerStateChangeListener(new MenuDrawer.OnDrawerStateChangeListener() {

            @Override
            public void onDrawerStateChange(int oldState, int newState) {
                // Only drawer state 8 acts: the directory list gets the current chapter index and
                // refreshes its purchase view. All other states are ignored.
                if (newState == 8) {
                    if (menuFragment != null) {
                        //通知目录刷新
                        menuFragment.notifyChapterIndex(getCurChapterIndex());
                        menuFragment.notifyBuyViewStatus();
                    }
                }
            }

            @Override
            public void onDrawerSlide(float openRatio, int offsetPixels) {

            }
        });

        commentButton.setVisibility(View.GONE);
        lightSeekBar.setOnSeekBarChangeListener(this);
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current level
        // right after registering; onDestroy unregisters it.
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        batteryReceiver = new BatteryReceiver();
        registerReceiver(batteryReceiver, filter);
    }

    private void initWebView() {
        // Built with the application context and inserted at child index 0, so any other children
        // of the container are drawn above it.
        webView = new WebView(getApplicationContext());
        webContainer.addView(webView, 0, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.setWebViewClient(new MyWebViewClient());
        webView.setWebChromeClient(new MyWebChromeClient());
        // Page scripts reach JSCallBack as window.comic. Its methods run off the UI thread, which
        // is why each one posts its work.
        webView.addJavascriptInterface(new JSCallBack(), "comic");
    }

    /**
     * 情况初始化屏幕方向
     */
    private void changeScreenOrientation() {
        // A new orientation is requested only when it differs from the one already requested.
        int aBase = getRequestedOrientation();
        if (portraitMode) {
            if (aBase != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                //是否采用竖屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else {
            if (aBase != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                //是否采用横屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

    /**
     * 配置遮罩层
     */
    private void configOverlayDrawer() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        DensityUtil.getDisplay(this).getMetrics(outMetrics);
        // The directory drawer is made as wide as the whole display.
        int aMenuWidth = outMetrics.widthPixels;
        menuDrawer.setTouchMode(1);
        menuDrawer.setTouchBezelSize(1);
        menuDrawer.setMenuSize(aMenuWidth);
    }

    /**
     * 初始化目录列表
     */
    private void initDirFragment() {
        try {
            if (menuFragment == null) {
                // Taken from the layout's mdMenu container. If this fails, menuFragment stays
                // null, and setDirBook and the drawer listener skip it.
                menuFragment = (CartoonMenuFragment) getSupportFragmentManager().findFragmentById(R.id.mdMenu);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置目录关联图书
     */
    private void setDirBook() {
        if (menuFragment == null) {
            return;
        }
        menuFragment.setBook(book);
        menuFragment.setH5Read(true);
    }

    /**
     * 获取阅读记录
     */
    private void initReaderRecord() {
        try {
            // A missing record and a DAO exception both fall back, in the finally block, to a new
            // record at chapter 0, page 0.
            readRecord = readRecordDao.getReadRecord(book.getBookID());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (readRecord == null) {
                readRecord = new ReadRecord();
                readRecord.setBookId(book.getBookID());
                readRecord.setChapterIndex(0);
                readRecord.setPageIndex(0);
            }
        }
        currentPage = readRecord.getPageIndex();
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();
        } else if (v == dirButton) {
            //打开目录菜单
            menuDrawer.openMenu();
        } else if (v == lightButton) {
            // Switches between the brightness panel and the chapter controls, then retints the
            // night icon to match.
            boolean hide = changeLightButton.getVisibility() == View.VISIBLE;
            if (hide) {
                changeLightButton.setVisibility(View.GONE);
                changeChapterPanel.setVisibility(View.VISIBLE);
                chapterProgressLayout.setVisibility(View.VISIBLE);
            } else {
                changeLightButton.setVisibility(View.VISIBLE);
                changeChapterPanel.setVisibility(View.GONE);
                chapterProgressLayout.setVisibility(View.GONE);
            }
            updateBrightnessStatus();
        } else if (v == readModeButton) {
        } else if (v == orientationButton) {
            // The new mode is applied before it is saved, so the next onCreate starts in it too.
            portraitMode = !portraitMode;
            changeScreenOrientation();
            UserManager.setPortraitMode(portraitMode);
        } else if (v == commentButton) {
        } else if (v == moreButton) {
            startActivity(BookDetailsActivity.createIntent(CartoonReadingH5Activity.this, book, getClass().getSimpleName()));
        } else if (v == reduceLightButton) {
        } else if (v == plusLightButton) {
        } else if (v == prevChapterButton) {
            if (readRecord == null) {
                return;
            }
            if (chapterList == null || chapterList.size() == 0) {
                return;
            }
            // Example: at chapter index 0, pre_id is -1, so a toast shows and nothing loads.
            int pre_id = readRecord.getChapterIndex() - 1;
            if (pre_id < 0) {
                ToastUtil.show(this, "暂无上一章节!");
                return;
            }
            changeChapterIndex(chapterList.get(pre_id).getOnLineChapterInfo().getId());
        } else if (v == nextChapterButton) {
            if (readRecord == null) {
                return;
            }
            if (chapterList == null || chapterList.size() == 0) {
                return;
            }
            // Example: with 10 chapters at index 9, next_id is 10, which is above 9, so the toast
            // shows.
            int next_id = readRecord.getChapterIndex() + 1;
            if (next_id > (chapterList.size() - 1)) {
                ToastUtil.show(this, "已无下一章节!");
                return;
            }
            changeChapterIndex(chapterList.get(next_id).getOnLineChapterInfo().getId());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean aResult = false;
        // Only a first back press while the directory drawer is visible is consumed to close it;
        // repeats and other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && menuDrawer.isMenuVisible()) {
            //关闭菜单
            closeMenu();
            aResult = true;
        } else {
            aResult = super.onKeyDown(keyCode, event);
        }
        return aResult;
    }

    /**
     * 目录刷新章节索引
     *
     * @return
     */
    private int getCurChapterIndex() {
        return readRecord.getChapterIndex();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user changes act, so setProgress calls made from code never feed back. The cover
        // alpha falls linearly as progress rises: progress 0 gives 0.5 and progress 40 gives 0.5 -
        // 0.2 = 0.3.
        if (seekBar == lightSeekBar && fromUser) {

            //首先判断是否是自动亮度模式,若是则关闭自动亮度
            if (BrightnessUtil.isAutoBrightness(this.getContentResolver())) {
                BrightnessUtil.stopAutoBrightness(this);
            }
            float alpha = 0.5f - seekBar.getProgress() * 0.005f;
            coverPanel.setAlpha(alpha);
        } else if (seekBar == chapterSeekBar && fromUser) {
            // The chapter seek bar's progress goes straight to the page as the page number.
            jumpToPage(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The alpha is persisted when the drag ends, not on every change.
        if (seekBar == lightSeekBar) {
            UserManager.saveCoverAlpha(coverPanel.getAlpha());
        }
    }

    /**
     * 开始请求数据
     *
     * @param rr
     */
    private void startOpenTask(ReadRecord rr) {

        new ChapterInfoLoadTask(this, book, false) {

            @Override
            protected void onSuccess(ArrayList<ChapterInfo> chapterInfos) throws Exception {
                super.onSuccess(chapterInfos);
                // A null or empty list returns before chapterList is set, so the chapter buttons
                // stay inert.
                if (chapterInfos == null || chapterInfos.size() == 0) {
                    return;
                }
                // The saved chapter index picks the URL unless startChapterId matches below. A
                // match to a different chapter moves the record there with page 1; a match to the
                // same chapter keeps the saved page.
                String aChapterUrl = chapterInfos.get(rr.getChapterIndex()).getOnLineChapterInfo().getUrl();
                String startChapterId = CartoonReadingH5Activity.this.getIntent().getStringExtra("startChapterId");
                if (StringUtils.isNotEmpty(startChapterId)) {
                    for (int i = 0; i < chapterInfos.size(); i++) {
                        if (chapterInfos.get(i).getOnLineChapterInfo().getId().equalsIgnoreCase(startChapterId)) {
                            if (readRecord.getChapterIndex() != i) {
                                readRecord.setChapterIndex(i);
                                readRecord.setPageIndex(1);
                            }
                            aChapterUrl = chapterInfos.get(i).getOnLineChapterInfo().getUrl();
                            break;
                        }
                    }
                }
                // chapterList is set only after loadUrl. The status starts as the 1-based chapter
                // number: index 2 shows 第3话.
                webView.loadUrl(aChapterUrl);
                chapterText.setText(String.format("第%d话", readRecord.getChapterIndex() + 1));
                chapterList = chapterInfos;
            }

            @Override
            public ArrayList<ChapterInfo> loadChapterList() throws Exception {
                // Before loading, the book is stored as the last one read if it exists in the
                // database and its id is not empty.
                if (isExistsFromDB() && StringUtils.isNotEmpty(getThisBookId())){
                    UserManager.setLastReadBookId(getThisBookId());
                }
                return super.loadChapterList();
            }
        }.execute();

    }

    /**
     * Empty until the script-URL task returns a non-empty string; after that every finished page
     * reuses it instead of fetching again.
     */
    private String ownJsPath = "";

    /**
     * 异步请求JS地址的文件并解析
     *
     * @param bookId
     */
    private void loadH5JsByBookId(String bookId) {
        LoadCartoonH5JsFileByBookIdTask jsFileByBookIdTask = new LoadCartoonH5JsFileByBookIdTask(this, bookId) {
            @Override
            protected void onSuccess(String s) throws Exception {
                super.onSuccess(s);
                // An empty result leaves ownJsPath empty, so the next finished page asks again.
                if (StringUtils.isNotEmpty(s)) {
                    ownJsPath = s;
                    loadOwnJsFile();
                }
            }
        };
        jsFileByBookIdTask.execute();
    }

    @Override
    protected void onRetryButtonClick() {
        super.onRetryButtonClick();
        // Reloads the main-frame URL recorded by onReceivedError; does nothing if no error was
        // recorded.
        if (StringUtils.isNotEmpty(lastUrl)) {
            webView.loadUrl(lastUrl);
        }
    }

    /**
     * Resets the page to 0 and moves the record to the matching chapter. The loop does not break,
     * so with duplicate ids each match is loaded and the last one wins; with no match nothing
     * changes. The chapter label is rebuilt later by the progress callback.
     */
    private void clickForTargetChapter(String cid) {
        for (int i = 0; i < chapterList.size(); i++) {
            if (chapterList.get(i).getOnLineChapterInfo().getId().equalsIgnoreCase(cid)) {
                currentPage = 0;
                readRecord.setChapterIndex(i);//第几话
                String aChapterUrl = chapterList.get(i).getOnLineChapterInfo().getUrl();
                webView.loadUrl(aChapterUrl);
            }
        }
    }

    private void jumpToPage(int position) {
        // Asks the page's setCurrentPage function to show a page: 12 becomes
        // javascript:setCurrentPage(12).
        webView.loadUrl(String.format("javascript:setCurrentPage(%d)", position));
    }

    private void saveReadRecord() {
        try {
            //保存进度
            readRecord.setPageIndex(currentPage);
            readRecord.setLastReadDate(DateUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
            readRecordDao.saveReadRecord(readRecord);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadOwnJsFile() {
        // Each call injects a fresh script element, so the script runs again on every finished
        // page.
        String loadUrl = String.format(scriptTemplate, ownJsPath);
        webView.loadUrl(loadUrl);
    }

    //jsCallName = comic

    /**
     * js调用实现类
     */
    private class JSCallBack {
        /**
         * 阅读进度
         *
         * @param currentPageIndex 当前页码
         * @param totalPage        总页码
         */
        @JavascriptInterface
        public void cartoonReadProgress(int currentPageIndex, int totalPage) {
            postRunOnUi(new UITask() {
                @Override
                public void run() {
                    // The seek bar's maximum follows the page's reported total, and its progress
                    // follows the reported page.
                    if (chapterSeekBar.getMax() != totalPage) {
                        chapterSeekBar.setMax(totalPage);
                    }
                    chapterSeekBar.setProgress(currentPageIndex);
                    // On the first report, the saved page is sent back to the page and shown in
                    // the status, and currentPage is left unchanged. The flag is not cleared
                    // anywhere in this class, so later chapter loads take the else branch.
                    if (!pageChangeHandled) {
                        webView.loadUrl(String.format("javascript:setCurrentPage(%d)", readRecord.getPageIndex()));
                        statusText = chapterText.getText().toString() + "\t" + readRecord.getPageIndex() + "/" + totalPage;
                        chapterText.setText(statusText);
                        progressIndexText.setText(readRecord.getPageIndex() + "/" + totalPage);
                        pageChangeHandled = true;
                    } else {
                        if (chapterList == null || chapterList.size() == 0) {
                            statusText = currentPageIndex + "/" + totalPage;
                        } else {
                            // %1d and %2d are minimum widths: chapter index 2, page 5 of 8 gives
                            // 第3话\t5 /  8 with the 8 padded, while page 5 of 30 gives 5 / 30.
                            statusText = String.format("第%d话\t%1d / %2d", readRecord.getChapterIndex() + 1, currentPageIndex, totalPage);
                        }
                        chapterText.setText(statusText);
                        progressIndexText.setText(currentPageIndex + "/" + totalPage);
                        currentPage = currentPageIndex;
                    }
                }
            });
        }

        /**
         * 显示工具条
         */
        @JavascriptInterface
        public void showCartoonToolBar() {
            // Both toolbar callbacks toggle rather than set, so each relies on the menu being in
            // the opposite state.
            postRunOnUi(new UITask() {
                @Override
                public void run() {
                    toggleCenterMenu();
                }
            });
        }

        /**
         * 隐藏工具条
         */
        @JavascriptInterface
        public void hideCartoonToolBar() {
            postRunOnUi(new UITask() {
                @Override
                public void run() {
                    toggleCenterMenu();
                }
            });
        }

        /**
         * 加载上一话
         */
        @JavascriptInterface
        public void loadPreChapter() {
            postRunOnUi(new UITask() {
                @Override
                public void run() {
                    // Goes through onClick, so the same bounds checks and toasts apply as for a
                    // tap.
                    prevChapterButton.performClick();
                }
            });
        }

        /**
         * 加载下一话
         */
        @JavascriptInterface
        public void loadNextChapter() {
            postRunOnUi(new UITask() {
                @Override
                public void run() {
                    nextChapterButton.performClick();
                }
            });
        }

    }

    private class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // The bar is hidden only at 100 and shown again for any lower progress, such as a new
            // load.
            if (newProgress == 100) {
                webProgress.setProgress(100);
                webProgress.setVisibility(View.GONE);
            } else {
                webProgress.setProgress(newProgress);
                webProgress.setVisibility(View.VISIBLE);
            }
        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Any navigation removes the retry view. A non-blank URL returns the default result,
            // which is false, so the WebView loads it; a null or blank URL returns true and is not
            // loaded.
            super.shouldOverrideUrlLoading(view, url);
            //再次加载网页的时候需要移除掉错误界面
            removeRetryView();
            if (url != null && url.trim().length() != 0) {
                return super.shouldOverrideUrlLoading(view, url.trim());
            }
            return true;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Only a failed main page shows the retry view. Sub-resource failures are ignored.
            if (!request.isForMainFrame()) {
                return;
            }
            // The failing page's URL is kept for onRetryButtonClick.
            lastUrl = view.getUrl();
            addRetryView(webContainer, new Exception(error.toString()));
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            // Any certificate error cancels the load.
            handler.cancel();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Every finished page triggers script injection; the script URL is requested only
            // while none has been received.
            if (StringUtils.isEmpty(ownJsPath)) {
                //首先请求本书的js文件地址
                loadH5JsByBookId(book.getBookID());
            } else {
                loadOwnJsFile();
            }
        }
    }

    //不保存界面状态
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    private class BatteryReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                // The raw level extra is passed straight to the battery view.
                int aBattary = intent.getExtras().getInt("level");
                batteryView.setPower(aBattary);
            }
        }
    }

    /**
     * Public entry that loads a chapter by id; the previous and next chapter buttons also go
     * through it.
     */
    public void changeChapterIndex(String chapterId) {
        clickForTargetChapter(chapterId);
    }

    private void updateBrightnessStatus() {
        // The night icon is white while the brightness panel is open and tinted with the accent
        // color otherwise.
        boolean isOpen = changeLightButton.getVisibility() == View.VISIBLE;
        nightIcon.setColorFilter(isOpen ? Color.WHITE : getResources().getColor(R.color.col_529bff));
    }

    private void updateStatusInfo() {
        // Any available non-Wi-Fi network is labelled GPRS.
        if (NetworkUtil.isAvailable(this)) {
            netModeText.setText(NetworkUtil.isWifi(this) ? "WIFI" : "GPRS");
        } else {
            netModeText.setText("网络不通");
        }
        timeText.setText(DateUtils.formatDate(System.currentTimeMillis(), "HH:mm"));
    }
}
