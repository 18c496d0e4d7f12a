package com.yq.activity;

import app.reader.OnLineReadCallback;
import app.stat.StatUploadHelper;
import app.stat.TempUserSourceParam;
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
import com.yq.R;
import com.app.model.Book2;
import com.app.model.ReadLog;
import com.app.model.ReadTimeItem;
import com.app.model.UserInfo;
import com.app.util.Analytics;
import com.app.util.UserManager;
import com.core.log.AppInfo;
import com.core.log.BaseEvent;
import com.core.log.Logger;
import com.core.log.UITask;
import com.google.inject.Inject;
import com.pelvivik.core.ErrorHandler;
import com.pelvivik.core.PageInfo;
import com.pelvivik.core.ReaderCallback;
import com.pelvivik.core.ReaderStyle;
import com.youloft.TestReader;
import com.yq.core.wdiget.SelectionView;
import com.yq.core.wdiget.SimpleReaderView;
import com.zalratec.db.ReaderStyleDao;
import com.yq.service.SettingService;
import com.yq.widget.BatteryView;
import theme.ThemeManager;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import roboguice.inject.InjectView;
import text.StringUtils;
import text.DateUtils;

/**
 * Reading screen that receives reader, menu, seek bar and error callbacks. Each callback first
 * passes a join point to the TestReader aspect before doing its own work.
 */
public class BookReadingActivityNew extends R2cActivity implements OnLineReadCallback, View.OnClickListener,
        View.OnTouchListener, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener,
        SeekBar.OnSeekBarChangeListener, ErrorHandler, ReaderCallback {

    private static final JoinPoint.StaticPart jpRefreshPage = null;
    private static final JoinPoint.StaticPart addReadTimeJoinPoint = null;
    private static final JoinPoint.StaticPart addReadTimeWithFlagJoinPoint = null;
    private static final JoinPoint.StaticPart jpOnLoadFinished = null;
    private static final JoinPoint.StaticPart doLoadNextOrPrePageInfoJoinPoint = null;
    private static final JoinPoint.StaticPart clickCenterJoinPoint = null;
    private static final JoinPoint.StaticPart jpOnPrePage = null;
    private static final JoinPoint.StaticPart executeEventJoinPoint = null;
    private static final JoinPoint.StaticPart jpReaderEvent = null;

    public static final AppInfo logger;

    private static volatile ReaderStyle readerListener;

    @InjectView(R.id.act_book_reading_battery_tv)
    BatteryView batteryView;
    @InjectView(R.id.layout_reader_bottom_menu_buy)
    ImageView buyIcon;
    @Inject
    ReaderStyleDao bookDao2;
    @InjectView(R.id.layout_reader_bottom_menu_comments_count)
    TextView commentsCountView;
    @InjectView(R.id.act_book_reading_self_banner_layout)
    ViewGroup selfBannerLayout;
    @InjectView(R.id.act_book_reading_progress_loading)
    View progressLoading;
    @InjectView(R.id.act_book_reading_layout)
    private volatile SimpleReaderView readerView;
    @InjectView(R.id.act_book_reading_progress_layout_child_pro)
    ProgressBar progressBar;
    @InjectView(R.id.act_book_reading_progress_layout_child_pro_night)
    ProgressBar progressBarNight;
    @InjectView(R.id.act_read_sel_start_iv)
    ImageView selStartImage;
    @InjectView(R.id.act_read_sel_end_iv)
    ImageView selEndImage;
    @InjectView(R.id.act_read_sel_canvas_sv)
    SelectionView selectionCanvas;

    @InjectView(R.id.layout_reader_style_root)
    ViewGroup styleRoot;
    @InjectView(R.id.layout_reader_style_font_size_reduce)
    TextView fontSizeReduceView;
    @InjectView(R.id.layout_reader_style_font_theme_lv)
    GridView fontThemeGrid;
    @InjectView(R.id.layout_reader_style_more_setting)
    TextView moreSettingView;
    @InjectView(R.id.layout_reader_bottom_menu_dir)
    View dirView;
    @InjectView(R.id.layout_reader_bottom_menu_comments)
    View commentsView;
    @InjectView(R.id.layout_reader_bottom_menu_night)
    View bottomNight;
    private final AtomicLong lastClickTime;
    private final AtomicLong lastReadTimestamp;

    private volatile int flagLevel;


    /**
     * Counts a page turn, refreshes the reader state, then records the page as shown and saves
     * reading time.
     */
    @Override
    public void onRefresh() {
        TestReader.aspectOf().before(Factory.makeJP(jpRefreshPage, this, this));
        try {
            // If this check throws, the catch block repeats the same work through postRunOnUi.
            super.checkRunOnUI();
            PageInfo curPage = readerView != null ? readerView.getCurPageInfo() : null;
            // Extra pages are not counted as page turns.
            if (curPage != null && !curPage.isExtraPage()) {
                increaseTurnCount();
            }
            refreshReaderState();
        } catch (Exception e) {
            postRunOnUi(new UITask() {
                @Override
                public void run() {
                    try {
                        PageInfo curPage = readerView != null ? readerView.getCurPageInfo() : null;
                        if (curPage != null && !curPage.isExtraPage()) {
                            increaseTurnCount();
                        }
                        refreshReaderState();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } finally {
            // Runs whether or not the refresh above succeeded, so the page-shown bookkeeping is
            // always queued.
            postRunOnUi(new UITask() {
                @Override
                public void run() {
                    try {
                        PageInfo curPage = readerView.getCurPageInfo();
                        if (curPage != null && curPage.isRewardPage()) {
                            Analytics.onEvent("Read_Reward_PV", getCurBook().getBookTitle());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    onPageShown();
                    onNextPageShown();
                    setMenuVisible(false);
                    // Level 0 only writes a log once 120 seconds have built up.
                    saveReadTime(0);
                    onPageTurned(0, "onNextPage()");
                }
            });
        }
    }


    /**
     * 保存阅读时间
     */
    private void saveReadTimeNow() {
        TestReader.aspectOf().before(Factory.makeJP(addReadTimeJoinPoint, this, this));
        saveReadTime(0);
    }

    /**
     * 保存阅读时长
     *
     * @param level 保存级别 为1时不等累计满120秒直接保存
     */
    private void saveReadTime(int level) {
        TestReader.aspectOf().before(Factory.makeJP(addReadTimeWithFlagJoinPoint, this, this,
                Conversions.intObject(level)));
        // Locking on lastReadTimestamp keeps the read, accumulate and reset steps together when
        // calls come from different threads.
        synchronized (lastReadTimestamp) {
            long last = lastReadTimestamp.get();
            // A timestamp of 0 or less means timing has not started, so nothing is added and the
            // timestamp stays unchanged.
            if (last > 0) {
                long current = System.currentTimeMillis();
                // abs keeps the interval positive if the clock moves backwards.
                long disf = Math.abs(current - last);
                // Example: 45,300 ms adds 45 to flagLevel. 300,000 ms is capped at 120.
                int lvf = (int) (disf / 1000L);
                lvf = Math.min(lvf, 120);
                flagLevel += lvf;
                lastClickTime.addAndGet(Math.min(disf, 120));
                String cdate = DateUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
                // With level 1 the threshold is 0, so any total, even 0, is saved at once.
                if (flagLevel >= (level == 1 ? 0 : 120)) {
                    ReadTimeItem rtItem = new ReadTimeItem(getCurBook().getBookID(), flagLevel, cdate);
                    ReadLog.saveReadLog2(rtItem, true);
                    flagLevel = 0;
                }
                // The next interval is measured from this call, whether or not a log was written.
                lastReadTimestamp.set(current);
            }
        }
    }

    @Override
    public void setInterval(long val) {
        TestReader.aspectOf().before(Factory.makeJP(jpOnLoadFinished, this, this, Conversions.longObject(val)));
        Logger.i(tag, "onLoadFinished(" + val + ")");
        // -1 hides the loading view after a 1-second delay and 2 hides it at once. Other values
        // are ignored, and so is the case where the view is not visible.
        if (val == -1) {
            if (progressLoading.getVisibility() == View.VISIBLE) {
                sendEmptyMessageDelayed(SettingService.INT_HIDE_LOADING, 1000L);
            }
        } else if (val == 2) {
            if (progressLoading.getVisibility() == View.VISIBLE) {
                sendEmptyMessage(SettingService.INT_HIDE_LOADING);
            }
        }
    }

    @Override
    public void setPaused(boolean forward) {
        TestReader.aspectOf().before(Factory.makeJP(doLoadNextOrPrePageInfoJoinPoint, this, this,
                Conversions.booleanObject(forward)));
        // Forwards the direction straight to simulateTap.
        simulateTap(forward);
    }

    @Override
    public void onPageChanged() {
        TestReader.aspectOf().before(Factory.makeJP(clickCenterJoinPoint, this, this));
        try {
            super.checkRunOnUI();
            toggleBottomMenu();
        } catch (Exception e) {
            postRunOnUi(new UITask() {
                @Override
                public void run() {
                    toggleBottomMenu();
                }
            });
        }
    }

    /**
     * Same pattern as onRefresh, but without counting a page turn or calling onNextPageShown.
     */
    @Override
    public void onClose() {
        TestReader.aspectOf().before(Factory.makeJP(jpOnPrePage, this, this));
        try {
            super.checkRunOnUI();
            refreshReaderState();
        } catch (Exception e) {
            postRunOnUi(new UITask() {
                @Override
                public void run() {
                    try {
                        refreshReaderState();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } finally {
            postRunOnUi(new UITask() {
                @Override
                public void run() {
                    onPageShown();
                    setMenuVisible(false);
                    saveReadTime(0);
                    onPageTurned(0, "onPrePage()");
                }
            });
        }
    }

    @Override
    public void executeEvent(BaseEvent event) {
        TestReader.aspectOf().before(Factory.makeJP(executeEventJoinPoint, this, this, event));
        // The base class handles every event first. INT_AD_SHOW needs nothing more.
        super.executeEvent(event);
        if (event.getWhat() == SettingService.INT_AD_SHOW) {
            return;
        }
        if (event.getWhat() == SettingService.INT_RECHARGE_RESULT) {
            postRunOnUi(new UITask(this, event) {
                @Override
                public void run() {
                    try {
                        // With no payHelper the recharge is ignored entirely.
                        if (BookReadingActivityNew.this.payHelper == null) {
                            return;
                        }
                        try {
                            BookReadingActivityNew.this.refreshAccount(new String[]{"1"});
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        BaseEvent event = (BaseEvent) getData();
                        if (event != null && BookReadingActivityNew.this.isCurrentTask(getClass().getName())) {
                            Book2 curBook = getCurBook();
                            Map extra = event.getExtra();
                            if (extra != null) {
                                Map<String, String> fromMap = null;
                                String fromSource = null;
                                if (curBook != null) {
                                    fromMap = curBook.getFromMap();
                                    fromSource = curBook.getFromSource();
                                }
                                // Statistics are sent only when the current book has a
                                // from-source.
                                if (fromSource != null) {
                                    TempUserSourceParam tp3 = TempUserSourceParam.createByRecharge3(curBook.getBookID(),
                                            fromSource, fromMap);
                                    // A missing or non-numeric _gold_ or _money_ value throws. The
                                    // outer catch then skips the submit.
                                    tp3.setGold(Integer.parseInt((String) extra.get("_gold_")));
                                    tp3.setMoney(Float.parseFloat((String) extra.get("_money_")));
                                    StatUploadHelper.submit(tp3);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            return;
        } else if (event.getWhat() == SettingService.INT_READ_STYLE_CHANGED) {
            ReaderStyle style = (ReaderStyle) event.getData();
            // A null style is logged and ignored, so neither the stored nor the displayed style
            // changes.
            if (style == null) {
                Logger.w(tag, "executeEvent(),style is null");
                return;
            }
            setReaderCallback(style);
            try {
                bookDao2.saveReadStyle(readerListener);
            } catch (Exception ex) {
                // A failed save still lets the displayed style update below.
                ex.printStackTrace();
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The theme and style are applied only once the reader view has a helper.
                        if (readerView.getHelper() != null) {
                            if (readerListener != null) {
                                ThemeManager.getInstance().applyLayoutTheme(themeRootLayout);
                                ThemeManager.getInstance().applyViewTheme(themeTargetView);
                                readerView.updateReaderStyle(readerListener.getStyleConfig(), true);
                            }
                            refreshReaderState();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else if (event.getWhat() == SettingService.INT_USER_REFRESH) {
            UserInfo userInfo = UserManager.getCurrentUser();
            // The user data is refreshed only when a current user with a non-empty ID exists.
            if (userInfo == null) {
                return;
            }
            String userId = userInfo.getUserID();
            if (StringUtils.isEmpty(userId)) {
                return;
            }

            refreshUserData(userId);
        }
    }

    private class BatteryReceiver extends BroadcastReceiver {

        private static JoinPoint.StaticPart receiveJoinPoint = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            TestReader.aspectOf().before(Factory.makeJP(receiveJoinPoint, this, this, context, intent));
            // Only battery-change broadcasts are handled. The raw "level" extra is passed on
            // without scaling, and it reads as 0 when absent.
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                Bundle bd = intent.getExtras();
                int power = bd.getInt("level");
                batteryView.setPower(power);
            }
        }

        static {
            // Builds the join point for onReceive once per class load, so each broadcast can
            // report it to the aspect.
            Factory factory = new Factory("BookReadingActivityNew.java", BatteryReceiver.class);
            receiveJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onReceive",
                    "com.yq.activity.BookReadingActivityNew$BatteryReceiver", "android.content.Context:android.content.Intent",
                    "context:intent", "", "void"), 3177);
        }
    }
}
