package com.yq.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.core.log.AppInfo;
import com.core.log.Logger;
import com.youloft.TestReader;
import com.yq.adapter.FontThemeAdapter;
import com.yq.adapter.GlobalSearchAdapter;
import com.yq.adt.Adv_Type;
import com.yq.base.SupperApplication;
import com.pelvivik.core.ErrorHandler;
import com.pelvivik.core.PageInfo;
import com.pelvivik.core.ReaderCallback;
import com.pelvivik.core.ReaderStyle;
import com.pelvivik.core.ThemeManager;
import com.yq.core.wdiget.SelectionView;
import com.yq.core.wdiget.SimpleReaderView;
import com.yq.fragment.OnBackRecommendDialog;
import com.app.model.Book2;
import com.app.model.FontTheme;
import com.app.model.OnlineChapterInfo;
import com.app.model.TempPayInfo;
import com.app.model.TitleWeighted;
import com.app.model.UserInfo;
import com.yq.service.SettingService;
import com.app.util.AnimationUtil;
import com.app.util.PathUtil;
import com.app.util.UserManager;
import com.yq.widget.BatteryView;
import app.holder.FontThemeStatus;
import java.util.concurrent.atomic.AtomicBoolean;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import app.reader.OnLineReadCallback;
import skin.SkinManager;
import app.stat.StatUploadHelper;
import app.stat2.ActionType;
import app.stat2.StatRecord;

import roboguice.inject.InjectView;

import text.DateUtils;
import text.DensityUtil;
import text.ToastUtil;

/**
 * 阅读页
 */
public class BookReadingActivityNew extends R2cActivity implements
        OnLineReadCallback,
        View.OnClickListener,
        View.OnTouchListener,
        AdapterView.OnItemClickListener,
        RadioGroup.OnCheckedChangeListener,
        SeekBar.OnSeekBarChangeListener,
        ErrorHandler,
        ReaderCallback {

    private static final JoinPoint.StaticPart initThemeDataJoinPoint = null;
    private static final JoinPoint.StaticPart toggleBottomMenuPoint = null;
    private static final JoinPoint.StaticPart toggleForStyleLayoutJoinPoint = null;
    private static final JoinPoint.StaticPart backActivityJoinPoint = null;
    private static final JoinPoint.StaticPart toggleNightJoinPoint = null;
    private static final JoinPoint.StaticPart toggleNightForReaderStyleJoinPoint = null;
    private static final JoinPoint.StaticPart setBottomMenuMarginJoinPoint = null;
    private static final JoinPoint.StaticPart decreaseFontSizePoint = null;
    private static final JoinPoint.StaticPart increaseFontSizeJoinPoint = null;
    private static final JoinPoint.StaticPart procressChangeSampleJoinPoint = null;
    private static final JoinPoint.StaticPart reloadPagePoint = null;
    private static final JoinPoint.StaticPart otherMethodJoinPoint = null;
    private static final JoinPoint.StaticPart handleActionCodePoint = null;

    public static final AppInfo logger;

    private volatile int flagLevel;
    private final AtomicBoolean destroyedFlag;

    /**
     * Static, so every instance of this activity shares the same reading style, including font
     * size and theme id.
     */
    private static volatile ReaderStyle readerListener;

    @InjectView(com.yq.R.id.act_book_reading_layout)
    private volatile SimpleReaderView readerView;

    @InjectView(com.yq.R.id.act_read_sel_canvas_sv)
    SelectionView selectionCanvas;

    @InjectView(com.yq.R.id.layout_reader_bottom_add_to_book_shelf)
    View addToShelfView;

    @InjectView(com.yq.R.id.act_book_reading_battery_tv)
    BatteryView batteryView;
    @InjectView(com.yq.R.id.act_book_reading_cur_time_tv)
    TextView currentTimeView;

    /**
     * 阅读设置视图
     */
    @InjectView(com.yq.R.id.layout_reader_style_root)
    ViewGroup styleRoot;
    /**
     * 减小字体
     */
    @InjectView(com.yq.R.id.layout_reader_style_font_size_reduce)
    TextView fontSizeReduceView;
    /**
     * 增大字体
     */
    @InjectView(com.yq.R.id.layout_reader_style_font_size_plus)
    TextView fontSizePlusView;

    @InjectView(com.yq.R.id.layout_reader_style_seekbar_day)
    SeekBar daySeekBar2;

    @InjectView(com.yq.R.id.layout_reader_style_seekbar_night)
    SeekBar nightSeekBar;

    /**
     * 字体主题
     */
    @InjectView(com.yq.R.id.layout_reader_style_font_theme_lv)
    GridView fontThemeGrid;

    FontThemeAdapter fontThemeAdapter;


    @InjectView(com.yq.R.id.layout_reader_bottom_menu_root)
    ViewGroup bottomMenuRoot;

    @InjectView(com.yq.R.id.layout_reader_bottom_menu_buy)
    ImageView buyIcon;
    @InjectView(com.yq.R.id.layout_reader_bottom_menu_night_iv)
    ImageView nightIcon;
    @InjectView(com.yq.R.id.layout_reader_bottom_menu_night_tv)
    TextView nightText;

    @InjectView(com.yq.R.id.layout_reader_bottom_menu_top_layout)
    View bottomMenuTopLayout;

    @InjectView(com.yq.R.id.layout_reader_advert_content_iv)
    ImageView advertContentImage;

    @InjectView(com.yq.R.id.act_book_reading_self_banner_layout)
    ViewGroup selfBannerLayout;


    @InjectView(com.yq.R.id.layout_reader_advert_content_iv)
    ImageView advertContentView;

    /**
     * adConfig is set elsewhere; nothing here reads it.
     */
    TitleWeighted adConfig;

    @InjectView(com.yq.R.id.layout_reader_advert_top_banner_iv)
    LinearLayout topBannerLayout;

    @InjectView(com.yq.R.id.layout_reader_advert_tmp_1_tmp_two)
    View advertTmpView;


    @InjectView(com.yq.R.id.layout_reader_advert_top_banner_ping_bi_view)
    View topBannerPingBiView;


    @InjectView(com.yq.R.id.act_book_reading_adv_tips)
    TextView advTipsView;

    @InjectView(com.yq.R.id.act_book_reading_bottom_info)
    ViewGroup bottomInfoLayout;


    @InjectView(com.yq.R.id.layout_reader_progress_show_index)
    TextView progressIndexText;

    @InjectView(com.yq.R.id.layout_reader_progress_chapter_layout)
    View chapterLayout;


    @InjectView(com.yq.R.id.layout_reader_progress_seekbar_day)
    SeekBar daySeekBar;


    @InjectView(com.yq.R.id.layout_reader_progress_seekbar_night)
    SeekBar nightProgressSeekBar;

    /**
     * 显示阅读界面时的 加载
     */
    @InjectView(com.yq.R.id.act_book_reading_progress_loading)
    View progressLoading;


    GlobalSearchAdapter searchAdapter = null;
    private int currentPage = 0;

    int pageIndex = 0;

    private final OnBackRecommendDialog.OnBackButtonClick backRecommendListener;

    private Adv_Type adType;

    /**
     * 初始化阅读主题数据
     */
    private void setupFontThemes() {
        JoinPoint joinPoint = Factory.makeJP(initThemeDataJoinPoint, this, this);
        TestReader.aspectOf().before(joinPoint);
        // 获取当前阅读主题ID
        String id = readerListener.getThemeId();
        fontThemeAdapter = new FontThemeAdapter(this);
        for (FontTheme theme : ThemeManager.getList()) {
            // A theme is marked current only on an exact id match. If getThemeId() returns null,
            // no theme is marked.
            boolean isCur = theme.getId().equals(id);
            FontThemeStatus bean = new FontThemeStatus(isCur);
            fontThemeAdapter.addItem(theme, bean);
        }
        fontThemeGrid.setAdapter(fontThemeAdapter);
        fontThemeGrid.setOnItemClickListener(this);
        fontThemeGrid.setOnTouchListener(this);
        // 动态设置 字体主题 内容视图大小
        int size = fontThemeAdapter.getCount();

        int padding = DensityUtil.dip2px(this, 25f);
        // Sizes columns so four fit across the screen. For example, with a width of 1080 px and
        // padding of 75 px, (1080 - 75) / 4 - 75 / 5 = 251 - 15 = 236 px per column. Six themes
        // then give a grid width of 236 * 6 + 75 = 1491 px, wider than the screen.
        int colmunWidth = (SupperApplication.getScreenWidth() - padding) / 4 - padding / 5;

        int width = colmunWidth * size + padding;

        // The cast requires the grid's parent to be a LinearLayout. Any other parent throws
        // ClassCastException here.
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) fontThemeGrid
                .getLayoutParams();
        // When no layout params are set yet, height fills the parent. Otherwise only the width is
        // replaced.
        if (param == null) {
            // 设置宽度、高度
            param = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            param.width = width;
        }
        fontThemeGrid.setLayoutParams(param);
        fontThemeGrid.setColumnWidth(colmunWidth);
        fontThemeGrid.setHorizontalSpacing(0);
        fontThemeGrid.setStretchMode(GridView.NO_STRETCH);
        // One column per theme puts every theme on a single row. With NO_STRETCH and zero spacing,
        // the columns match the computed width.
        fontThemeGrid.setNumColumns(size);
    }


    /**
     * 切换底部菜单状态:显示或者隐藏
     */
    private void toggleBottomMenu() {
        JoinPoint joinPoint = Factory.makeJP(toggleBottomMenuPoint, this, this);
        TestReader.aspectOf().before(joinPoint);

        int newVisibility = bottomMenuRoot.getVisibility() == View.VISIBLE ? View.GONE
                : View.VISIBLE;

        bottomMenuRoot.setVisibility(newVisibility);
        // The progress text is refreshed only on showing the menu, and only while pageIndex is 0.
        if (pageIndex == 0 && newVisibility == View.VISIBLE) {
            // 显示底部菜单时刷新进度
            int progress = ReaderStyle.isNight() ? nightProgressSeekBar.getProgress()
                    : daySeekBar.getProgress();
            // The displayed percentage is capped at 100.
            progress = progress >= 100 ? 100 : progress;
            progressIndexText.setText(progress + "%");
            // Anything not VISIBLE, including GONE, becomes INVISIBLE. The layout then keeps its
            // space while hidden, ready for the fade-in on WHAT_SHOW_CHAPTER_LAYOUT.
            if (chapterLayout.getVisibility() != View.VISIBLE) {
                chapterLayout.setVisibility(View.INVISIBLE);
            }
        }
        toggleNightMode();

        // isShow is true when the menu ended up not visible. In that case the system UI is hidden
        // and the margin reset to 0. Otherwise the status bar is shown and the margin is taken
        // from currentPage.
        boolean isShow = bottomMenuRoot.getVisibility() != View.VISIBLE;

        // Failures here are only printed, so the banner, stats and buy-button steps below still
        // run.
        try {
            if (isShow) {
                hideSystemUi("toggleForBottomMenuLayout()");
                setBottomMenuMargin(0);
            } else {
                showStatusBarForReading();
                setBottomMenuMargin(this.currentPage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (newVisibility == View.VISIBLE) {
            uploadBannerView(adType);
            try {
                SkinManager.getInstance().applySkin(bottomMenuTopLayout);
            } catch (Exception e) {
                e.printStackTrace();
            }
            //加入书架
            StatRecord statEvent = buildStatEvent(ActionType.view, null, "加入书架_button");
            // The chapter id is best effort. The view event is stored even if the page info lookup
            // throws.
            try {
                PageInfo pageInfo = readerView.getCurPageInfo();
                statEvent.addParamForAction("chapter_id", pageInfo.getChapterId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            StatUploadHelper.addToDB(statEvent);
        }
        hideVipAdverts();

        Book2 book = getCurBook();
        /** 设置购买按钮的显示：非在线且无评分的小说或者免费时，底部菜单不显示购买按钮 */
        if (book != null && book.getBookType() != Book2.BookType.ONLINE && book.getBookScore() == 0) {
            setBuyButtonVisible(false,
                    "toggleForBottomMenuLayout()");
        } else if (UserInfo.hasGlobalFree() || (book != null && book.hasFree())) {
            buyIcon.setVisibility(View.GONE);
            Logger.e(tag,
                    "setBuyButtonVisible(false),from=toggleForBottomMenuLayout(),User.hasGlobalFree(2) or book.hasFree(2)");
        }
    }

    private void toggleStyleLayout() {
        JoinPoint joinPoint = Factory.makeJP(toggleForStyleLayoutJoinPoint, this, this);
        TestReader.aspectOf().before(joinPoint);
        int newVisibility = styleRoot.getVisibility() == View.VISIBLE ? View.GONE
                : View.VISIBLE;
        styleRoot.setVisibility(newVisibility);
        updateNightSeekBars();
    }

    /**
     * 根据命令做相应处理：4、5 时结束页面
     *
     * @param command 命令
     * @param data    数据
     */
    private void handleActionCode(int command, Object data) {
        JoinPoint joinPoint = Factory.makeJP(handleActionCodePoint, this, this, Conversions.intObject(command), data);
        TestReader.aspectOf().before(joinPoint);
        // Only commands 4 and 5 close the page. Every other command, and data, is ignored.
        if (command == 4 || command == 5) {
            // 返回
            finish();
        }
    }

    /**
     * 退出阅读
     */
    private void exitReader() {

        JoinPoint joinPoint = Factory.makeJP(backActivityJoinPoint, this, this);
        TestReader.aspectOf().before(joinPoint);
        // The recommendation dialog is shown only when the book has not been alerted before and
        // the current chapter costs 0 coins. Returning there keeps the reader open. If the chapter
        // lookup throws, the reader finishes as usual.
        if (this.getCurBook() != null) {
            String bookID = this.getCurBook().getBookID();
            // 未提示过
            if (!UserManager.getInstance().isAlerted(bookID)) {
                OnlineChapterInfo chapterItem = null;

                try {
                    chapterItem = this.getChapterItem(this.getCurrentPageIndex());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (chapterItem != null
                        && chapterItem.getCoin() == 0) {
                    /** 本章免费时提示推荐小说 */
                    OnBackRecommendDialog.create(getSupportFragmentManager()).setBookID(bookID).setBtnClick(backRecommendListener).show();
                    return;
                }
            }
        }
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 切换日/夜间模式的显示
     */
    private void toggleNightMode() {
        JoinPoint joinPoint = Factory.makeJP(toggleNightJoinPoint, this, this);
        TestReader.aspectOf().before(joinPoint);
        // The day and night progress bars are shown one at a time. When isDayMode() is true the
        // night bar is shown, and the icon is selected with the label 日间.
        boolean b = isDayMode();
        nightIcon.setSelected(b);
        if (nightIcon.isSelected()) {
            nightText.setText("日间");
        } else {
            nightText.setText("夜间");
        }
        updateBannerAdBackground("toggleNight()");

        if (b) {
            daySeekBar.setVisibility(View.GONE);
            nightProgressSeekBar.setVisibility(View.VISIBLE);
        } else {
            daySeekBar.setVisibility(View.VISIBLE);
            nightProgressSeekBar.setVisibility(View.GONE);
        }
    }


    private void updateNightSeekBars() {
        JoinPoint joinPoint = Factory.makeJP(toggleNightForReaderStyleJoinPoint, this, this);
        TestReader.aspectOf().before(joinPoint);
        // Uses the same rule as toggleNightMode for the style panel's pair of bars, so both panels
        // agree.
        if (isDayMode()) {
            daySeekBar2.setVisibility(View.GONE);
            nightSeekBar.setVisibility(View.VISIBLE);
        } else {
            daySeekBar2.setVisibility(View.VISIBLE);
            nightSeekBar.setVisibility(View.GONE);
        }
    }

    /**
     * 设置底部菜单的上边距，超过屏幕高度一半时取 50
     */
    private void setBottomMenuMargin(int top) {
        JoinPoint joinPoint = Factory.makeJP(setBottomMenuMarginJoinPoint, this, this, Conversions.intObject(top));
        TestReader.aspectOf().before(joinPoint);
        // Negative offsets become 0. When the screen height is known and the offset exceeds half
        // of it, the offset becomes 50. For example, on a 1920 px screen 1000 becomes 50 and 900
        // is kept.
        if (top < 0) {
            top = 0;
        }
        int screenHeight = SupperApplication.getScreenHeight();
        if (screenHeight > 0 && top > screenHeight / 2) {
            top = 50;
        }
        View menuRoot = bottomMenuRoot;
        if (menuRoot != null) {
            // The cast requires the menu's parent to be a RelativeLayout. Missing views or params
            // leave the margin unchanged.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) menuRoot.getLayoutParams();
            if (params != null) {
                params.setMargins(0, top, 0, 0);
                menuRoot.setLayoutParams(params);
            }
        }
    }

    /**
     * 减小字体
     */
    private void decreaseFontSize() {
        JoinPoint joinPoint = Factory.makeJP(decreaseFontSizePoint, this, this);
        TestReader.aspectOf().before(joinPoint);
        int fontSize = readerListener.getFontSize();

        // At or below 30 the size is left unchanged, the reduce button is disabled and nothing
        // reloads. That disabled state lasts only until the next reloadPage, which re-enables both
        // buttons.
        if (fontSize <= 30) {
            ToastUtil.show(this, "已经是最小字体");
            fontSizeReduceView.setEnabled(false);
            return;

        } else {
            fontSizePlusView.setEnabled(true);
        }

        fontSize -= ReaderStyle.defaultStyleMode;
        // The result never goes below 30. For example, a size of 34 minus a step of 6 gives 28,
        // which is stored as 30.
        readerListener.setFontSize(fontSize >= 30 ? fontSize : 30);
        reloadPage(true);
    }

    /**
     * 增大字体
     */
    private void increaseFontSize() {
        JoinPoint joinPoint = Factory.makeJP(increaseFontSizeJoinPoint, this, this);
        TestReader.aspectOf().before(joinPoint);
        int fontSize = readerListener.getFontSize();

        // At or above maxCacheSize nothing changes and the plus button is disabled. As with
        // reducing, the next reload re-enables it.
        if (fontSize >= ReaderStyle.maxCacheSize) {
            ToastUtil.show(this, "已经是最大字体");
            fontSizePlusView.setEnabled(false);
            return;
        } else {
            fontSizeReduceView.setEnabled(true);
        }
        fontSize += ReaderStyle.defaultStyleMode;
        // The result is clamped to maxCacheSize, so one step never overshoots the maximum.
        readerListener.setFontSize(fontSize > ReaderStyle.maxCacheSize ? ReaderStyle.maxCacheSize : fontSize);
        reloadPage(true);

    }

    /**
     * 如果发生了改变，则重新加载当前页
     */
    private void reloadIfChanged(boolean changed) {
        JoinPoint joinPoint = Factory.makeJP(procressChangeSampleJoinPoint, this, this, Conversions.booleanObject(changed));
        TestReader.aspectOf().before(joinPoint);
        if (changed) {
            reloadPage(true);
        }
    }

    /**
     * 应用阅读样式并重新加载当前页
     */
    private void reloadPage(boolean leveChapter) {
        JoinPoint joinPoint = Factory.makeJP(reloadPagePoint, this, this, Conversions.booleanObject(leveChapter));
        TestReader.aspectOf().before(joinPoint);

        // Both font buttons are disabled while the style applies and the page reloads, so taps
        // cannot start another reload midway. The finally block re-enables them even if loading
        // fails.
        setFontButtonsEnabled(false);
        try {
            // Style and background failures are caught separately from the page load, so
            // loadCurPageInfo is still attempted after them.
            readerView.getHelper().applyStyle(readerListener);

            this.applyBackground();

            refreshReaderState();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            readerView.loadCurPageInfo(leveChapter);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            setFontButtonsEnabled(true);
        }
    }

    private void setFontButtonsEnabled(boolean enabled) {
        JoinPoint joinPoint = Factory.makeJP(setEnableForFontJoinPoint, this, this, Conversions.booleanObject(enabled));
        TestReader.aspectOf().before(joinPoint);

        this.fontSizeReduceView.setClickable(enabled);
        this.fontSizePlusView.setClickable(enabled);

        fontSizeReduceView.setEnabled(enabled);
        fontSizePlusView.setEnabled(enabled);
    }


    /**
     * 消息处理
     */
    @Override
    public void executeMessage(Message msg) {
        JoinPoint joinPoint = Factory.makeJP(executeMessageJoinPoint, this, this, msg);
        TestReader.aspectOf().before(joinPoint);
        super.executeMessage(msg);
        removeMessage(msg.what);

        // The branch order matters. The screen-off test comes after the named messages but before
        // WHAT_TIME, so while the screen is off a WHAT_TIME message lands in that branch. It only
        // cancels the pending tick, so the clock stops rescheduling itself until something posts
        // WHAT_TIME again.
        if (msg.what == -1205) {
            changeSelfBannerView(presentModel);
        } else if (msg.what == -1206) {
            changeBannerView(presentModel, "executeMessage()");
        } else if (msg.what == -3) {
            PageInfo pageInfo = readerView.getCurPageInfo();
            if (pageInfo != null && pageInfo.getChapter() != null) {
                // 同步阅读进度
                updateProgress(pageInfo, "2");
            }
        } else if (msg.what == -4) {
            resetAdvert();
        } else if (msg.what == -13) {
            hideSystemUi("executeMessage()");
        } else if (msg.what == -2) {
            removeMessage(msg.what);
        } else if (msg.what == SettingService.WHAT_SHOW_CHAPTER_LAYOUT) {
            // When the fade-in ends, the chapter layout is made visible and its hide is posted
            // 1500 ms later. The next step is the fade-out branch below.
            AnimationUtil.alphaInAnim(chapterLayout, new Animation.AnimationListener() {

                private static JoinPoint.StaticPart onAnimationStartPoint = null;
                private static JoinPoint.StaticPart onAnimationEndPoint = null;
                private static JoinPoint.StaticPart onAnimationRepeatPoint = null;

                static {
                    initJoinPoints();
                }

                private static void initJoinPoints() {
                    Factory factory = new Factory("BookReadingActivityNew.java", BookReadingActivityNew.class);
                    onAnimationStartPoint = factory.makeSJP("method-execution",
                            factory.makeMethodSig("1", "onAnimationStart", "com.yq.activity.BookReadingActivityNew$24",
                                    "android.view.animation.Animation", "animation", "", "void"), 3117);
                    onAnimationEndPoint = factory.makeSJP("method-execution",
                            factory.makeMethodSig("1", "onAnimationEnd", "com.yq.activity.BookReadingActivityNew$24",
                                    "android.view.animation.Animation", "animation", "", "void"), 3121);
                    onAnimationRepeatPoint = factory.makeSJP("method-execution",
                            factory.makeMethodSig("1", "onAnimationRepeat", "com.yq.activity.BookReadingActivityNew$24",
                                    "android.view.animation.Animation", "animation", "", "void"), 3128);
                }

                @Override
                public void onAnimationStart(Animation animation) {
                    JoinPoint joinPoint = Factory.makeJP(onAnimationStartPoint, this, this, animation);
                    TestReader.aspectOf().before(joinPoint);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    JoinPoint joinPoint = Factory.makeJP(onAnimationEndPoint, this, this, animation);
                    TestReader.aspectOf().before(joinPoint);
                    chapterLayout.setVisibility(View.VISIBLE);
                    sendEmptyMessageDelayed(SettingService.WHAT_HIDE_CHAPTER_LAYOUT, 1500L);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    JoinPoint joinPoint = Factory.makeJP(onAnimationRepeatPoint, this, this, animation);
                    TestReader.aspectOf().before(joinPoint);
                }

            }, 1000L);
        } else if (msg.what == SettingService.WHAT_HIDE_CHAPTER_LAYOUT) {
            // When the fade-out ends, the layout is set to GONE, so it no longer takes space until
            // it is shown again.
            AnimationUtil.alphaOutAnim(chapterLayout, new Animation.AnimationListener() {

                private static JoinPoint.StaticPart onAnimationStartPoint = null;
                private static JoinPoint.StaticPart onAnimationEndPoint = null;
                private static JoinPoint.StaticPart onAnimationRepeatPoint = null;

                static {
                    initJoinPoints();
                }

                private static void initJoinPoints() {
                    Factory factory = new Factory("BookReadingActivityNew.java", BookReadingActivityNew.class);
                    onAnimationStartPoint = factory.makeSJP("method-execution",
                            factory.makeMethodSig("1", "onAnimationStart", "com.yq.activity.BookReadingActivityNew$25",
                                    "android.view.animation.Animation", "animation", "", "void"), 3137);
                    onAnimationEndPoint = factory.makeSJP("method-execution",
                            factory.makeMethodSig("1", "onAnimationEnd", "com.yq.activity.BookReadingActivityNew$25",
                                    "android.view.animation.Animation", "animation", "", "void"), 3141);
                    onAnimationRepeatPoint = factory.makeSJP("method-execution",
                            factory.makeMethodSig("1", "onAnimationRepeat", "com.yq.activity.BookReadingActivityNew$25",
                                    "android.view.animation.Animation", "animation", "", "void"), 3147);
                }

                @Override
                public void onAnimationStart(Animation animation) {
                    JoinPoint joinPoint = Factory.makeJP(onAnimationStartPoint, this, this, animation);
                    TestReader.aspectOf().before(joinPoint);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    JoinPoint joinPoint = Factory.makeJP(onAnimationEndPoint, this, this, animation);
                    TestReader.aspectOf().before(joinPoint);
                    chapterLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    JoinPoint joinPoint = Factory.makeJP(onAnimationRepeatPoint, this, this, animation);
                    TestReader.aspectOf().before(joinPoint);
                }

            }, 1000L);
        } else if (msg.what == SettingService.WHAT_TITLE_UPDATED) {
            // 不做处理
        } else if (msg.what == SettingService.WHAT_DISMISS_BACK_DIALOG) {
            // 不做处理
        } else if (msg.what == SettingService.WHAT_CLOSE_DIALOG) {
            // Closes the background loading view only. The title and back-dialog messages above
            // are deliberately no-ops.
            setBgLoadingViewVisible(false, "WHAT_CLOSE_DIALOG");
        } else if (!isScreenOn.get()) {
            // 屏幕已关闭时清除时间更新消息
            removeMessage(SettingService.WHAT_TIME);
        } else if (msg.what == SettingService.WHAT_TIME) {
            // 更新时间
            String time = DateUtils.formatDate(System.currentTimeMillis(), "HH:mm");
            currentTimeView.setText(time);
            removeMessage(SettingService.WHAT_TIME);
            // Removing before reposting keeps only one tick pending. 45 * 1000 = 45000 ms is under
            // a minute, so the HH:mm text is never more than 45 seconds behind.
            sendEmptyMessageDelayed(SettingService.WHAT_TIME, 45 * 1000);
        }

    }


    /**
     * 统计章节阅读事件，并记录章节id
     */
    private void trackChapterClick(String id) {
        JoinPoint joinPoint = Factory.makeJP(tjLastReadChapterIdJoinPoint, this, this, id);
        TestReader.aspectOf().before(joinPoint);
        // Returns without recording anything when there is no reader view.
        if (readerView == null) {
            return;
        }
        StatRecord statEvent = buildStatEvent(ActionType.view, null, "章节_content");
        try {
            statEvent.addParamForAction("chapter_id", id);

            PageInfo pageInfo = readerView.getCurPageInfo();
            if (pageInfo != null) {

                OnlineChapterInfo info = pageInfo.getChapterInfo();
                // Uses the same rule as getAdvertTypeDesc: ad-free reading only when both checks
                // pass, otherwise the pay info's description. Keep the two in step.
                boolean showAdv = checkNeedShowAdvert();
                boolean openAdv = PathUtil.isAdvertOpen(getCurBook().getBookID());

                String msg = "showAdv=" + showAdv + ",openAdv=" + openAdv;

                String type = "";
                if (showAdv && openAdv) {
                    type = "看广告免费读";
                    statEvent.addParamForAction("type", "看广告免费读");
                } else {
                    TempPayInfo payInfo = getPayInfo(info, info.getCoin(), getCurBook());
                    type = payInfo.getFetchDesc();
                    statEvent.addParamForAction("type", payInfo.getFetchDesc());
                }
                Logger.e("BookReadingActivityNew", "msg=" + msg + ",type=" + type);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        StatUploadHelper.addToDB(statEvent);
        // The chapter id is recorded only after the stat has been stored.
        bookId2 = id;
    }

    /**
     * 电池广播接收器，用于更新手机电量信息
     */
    private class BatteryReceiver extends BroadcastReceiver {
        private static JoinPoint.StaticPart onReceivePoint = null;

        static {
            initJoinPoints();
        }

        private static void initJoinPoints() {
            Factory factory = new Factory("BookReadingActivityNew.java", BatteryReceiver.class);
            onReceivePoint = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onReceive", "com.yq.activity.BookReadingActivityNew$BatteryReceiver",
                            "android.content.Context:android.content.Intent", "context:intent", "", "void"), 3177);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            JoinPoint joinPoint = Factory.makeJP(onReceivePoint, this, this, context, intent);
            TestReader.aspectOf().before(joinPoint);
            // Only battery-change broadcasts are handled. The raw "level" extra goes to the
            // battery view unscaled.
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {// 电量发生改变
                int level = intent.getExtras().getInt("level");
                batteryView.setPower(level);

            }
        }
    }

    /**
     * 获取当前章节的获取方式描述，无法获取时为 "none"
     */
    private String getAdvertTypeDesc() {
        JoinPoint joinPoint = Factory.makeJP(TYPE_TEXTJoinPoint, this, this);
        TestReader.aspectOf().before(joinPoint);
        SimpleReaderView readerView = this.readerView;
        String type = "none";
        // Returns "none" when there is no reader view or page info, or when the lookup throws.
        if (readerView != null && this.readerView.getCurPageInfo() != null) {
            try {
                PageInfo pageInfo = this.readerView.getCurPageInfo();
                if (pageInfo != null) {
                    OnlineChapterInfo info = pageInfo.getChapterInfo();
                    boolean showAdv = checkNeedShowAdvert();
                    boolean openAdv = PathUtil.isAdvertOpen(getCurBook().getBookID());

                    String msg = "showAdv=" + showAdv + ",openAdv=" + openAdv;

                    if (showAdv && openAdv) {
                        type = "看广告免费读";
                    } else {
                        type = getPayInfo(info, info.getCoin(), getCurBook()).getFetchDesc();
                    }
                    Logger.e("BookReadingActivityNew", "TYPE_TEXT(),msg=" + msg + ",type=" + type);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return type;
    }

}
