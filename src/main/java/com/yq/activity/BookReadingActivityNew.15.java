package com.yq.activity;

import app.stat2.ActionType;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.core.log.AppInfo;
import com.core.log.BaseApplication;
import com.core.log.LogUtil;
import com.yq.R;
import com.yq.adt.NativeAdResponse;
import com.yq.base.SupperApplication;
import com.pelvivik.core.ChapterInfo;
import com.pelvivik.core.ErrorHandler;
import com.pelvivik.core.ReaderCallback;
import com.yq.core.wdiget.SelectionView;
import com.yq.core.wdiget.SimpleReaderView;
import com.app.model.Book2;
import com.app.model.OnlineChapterInfo;
import com.app.model.UserInfo;
import com.app.model.VipInfo;
import com.zalratec.task.BatchBuyChapterTask;
import com.zalratec.task.BookExtraInfoBuyRecordLoadTask;
import com.zalratec.task.ChapterDownloadTask;
import com.zalratec.task.LoadVipTask;
import com.app.util.Analytics;
import com.app.util.UserManager;
import com.yq.widget.BatteryView;
import app.error.NotCanAutoDownloadException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import app.reader.OnLineReadCallback;
import reader.ReaderHelper;
import stat.SourceInfo;
import app.stat.StatUploadHelper;
import tools.NetworkUtil;
import tools.ToastUtil;

import roboguice.inject.InjectView;

/**
 * 阅读主界面
 */
public class BookReadingActivityNew extends R2cActivity implements
        OnLineReadCallback,
        View.OnClickListener,
        View.OnTouchListener,
        AdapterView.OnItemClickListener,
        RadioGroup.OnCheckedChangeListener,
        SeekBar.OnSeekBarChangeListener,
        ErrorHandler, ReaderCallback {

    /**
     * 阅读view
     */
    @InjectView(R.id.act_book_reading_layout)
    private volatile SimpleReaderView readerView;
    /**
     * 进度显示
     */
    @InjectView(R.id.layout_reader_progress_show_index)
    TextView progressIndexText;

    @InjectView(R.id.layout_reader_progress_seekbar_night)
    SeekBar nightProgressSeekBar;
    /**
     * 电量
     */
    @InjectView(R.id.act_book_reading_battery_tv)
    BatteryView batteryView;

    @InjectView(R.id.layout_reader_bottom_menu_buy)
    ImageView buyIcon;

    @InjectView(R.id.act_book_reading_progress_loading)
    View progressLoading;
    /**
     * 普通进度条
     */
    @InjectView(R.id.act_book_reading_progress_layout_child_pro)
    ProgressBar progressBar;

    private Animator rotateAnimator;
    private Animator fadeOutAnimator;

    /**
     * 夜间模式进度条
     */
    @InjectView(R.id.act_book_reading_progress_layout_child_pro_night)
    ProgressBar progressBarNight;

    @InjectView(R.id.act_read_sel_start_iv)
    ImageView selStartImage;

    @InjectView(R.id.act_read_sel_end_iv)
    ImageView selEndImage;

    @InjectView(R.id.act_read_sel_canvas_sv)
    SelectionView selectionCanvas;
    /**
     * 添加到书架
     */
    @InjectView(R.id.layout_reader_bottom_add_to_book_shelf)
    View addToShelfView;
    /**
     * 减小字号
     */
    @InjectView(R.id.layout_reader_style_font_size_reduce)
    TextView fontSizeReduceView;
    /**
     * 放大字号
     */
    @InjectView(R.id.layout_reader_style_font_size_plus)
    TextView fontSizePlusView;
    /**
     * 白天模式
     */
    @InjectView(R.id.layout_reader_style_seekbar_day)
    SeekBar daySeekBar2;
    /**
     * 夜间模式
     */
    @InjectView(R.id.layout_reader_style_seekbar_night)
    SeekBar nightSeekBar;

    /**
     * 字体主题
     */
    @InjectView(R.id.layout_reader_style_font_theme_lv)
    GridView fontThemeGrid;
    /**
     * 更多设置
     */
    @InjectView(R.id.layout_reader_style_more_setting)
    TextView moreSettingView;
    /**
     * 更多操作
     */
    @InjectView(R.id.layout_reader_bottom_menu_more_iv)
    View moreIconView;
    /**
     * 评论
     */
    @InjectView(R.id.layout_reader_bottom_menu_comments)
    View commentsView;

    /**
     * 标题
     */
    @InjectView(R.id.layout_reader_bottom_menu_title)
    TextView titleView;
    public static final AppInfo logger;
    private static List<ChapterInfo> chapterList = null;

    private final AtomicBoolean destroyedFlag;

    NativeAdResponse nativeAd;
    AllUploadTjPageClickVideoCallback adCallbackA;

    private class BatteryReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Other broadcast actions are ignored. The level extra is passed to the battery view
            // unchanged.
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent
                    .getAction())) {
                int level = intent.getExtras().getInt("level");
                /**
                 * 设置电量
                 */
                batteryView.setPower(level);
            }
        }

    }

    /**
     * A VIP book with remaining VIP free time hides the buy button whatever the purchase record
     * says. A null result counts as not bought. myRunnable runs from onFinally, so the caller
     * continues whichever branch onSuccess took.
     */
    private void checkBought(String id, final MyRunnable myRunnable) {
        new BookExtraInfoBuyRecordLoadTask(this, id) {

            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                Book2 mBook = BookReadingActivityNew.this.getCurrentBook();
                if (mBook != null && mBook.isVip()) {
                    VipInfo mVipInfo = UserManager.getVipInfo();
                    if (mVipInfo != null && mVipInfo.getVipFreeTime() > 0L) {
                        BookReadingActivityNew.this.setBuyButtonVisible(false, "checkIsBuyedForOld()");
                        return;
                    }
                }

                if (aBoolean == null || !aBoolean) {
                    BookReadingActivityNew.this.setBuyButtonVisible(true, "checkIsBuyedForOld()");
                    return;
                }

                BookReadingActivityNew.this.setBuyButtonVisible(false, "checkIsBuyedForOld()");
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                myRunnable.run();
            }
        }.execute();
    }

    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition takes effect only when called right after finish(), so it must
        // stay after super.finish(). The fade is used only when config A4 is 1.
        if (UserManager.getAppConfig().getA4() == 1) {
            overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
    }

    @Override
    protected SourceInfo getCurrentSF() {
        // Without a current book, the source info falls back to the base activity's.
        Book2 book = getCurrentBook();
        if (book != null) {
            return book.getBookSF();
        }
        return super.getCurrentSF();
    }

    private void showProgress(String text) {
        super.showProgressDialog(text);
    }

    private void hideProgress() {
        super.closeProgressDialog();
    }

    /**
     * 从当前章节起批量购买指定数量的收费章节,免费或已购的章节加入下载
     *
     * @return 处理的章节数
     */
    @Override
    protected int buyChapters(int count) {
        Book2 book = getCurrentBook();
        // Every early exit returns 0, so callers can treat 0 as nothing done.
        ReaderHelper helper = readerView.getHelper();
        int chapterSize = helper.getChapterSize();
        if (chapterSize == 0) {
            ToastUtil.show(this, "helper.getChapterSize() is 0");
            return 0;
        }
        if (count == 0) {
            ToastUtil.show(this, "\u8bf7\u9009\u62e9\u7ae0\u8282");
            return 0;
        }
        if (!NetworkUtil.isAvailable(this)) {
            showNetWorkDialog("\u63d0\u793a", "\u7f51\u7edc\u5df2\u65ad\u5f00,\u8bf7\u8bbe\u7f6e\u7f51\u7edc");
            return 0;
        }
        refreshBookInfo(book);
        List<OnlineChapterInfo> toBuy = new ArrayList<>();
        List<OnlineChapterInfo> toDownload = new ArrayList<>();
        int index;
        // If the current page or chapter can't be read, the scan starts from the first chapter.
        try {
            index = readerView.getCurPageInfo().getChapter().getIndex();
        } catch (Exception e) {
            e.printStackTrace();
            index = 0;
        }
        int totalCoin = 0;
        for (; index < chapterSize; index++) {
            OnlineChapterInfo chapter = ((ChapterInfo) helper.getChapters().get(index)).getOnlineChapter();
            if (chapter.getCoin() <= 0) {
                toDownload.add(chapter);
            } else if (isChapterBought(chapter.getId())) {
                toDownload.add(chapter);
            } else {
                toBuy.add(chapter);
                totalCoin += chapter.getCoin();
                if (toBuy.size() >= count) {
                    break;
                }
            }
        }
        if (getBook().getBookScore() == 0.0F) {
            if (toDownload.size() > 0) {
                UserInfo user = UserManager.getUserInfo();
                String userId = user != null ? user.getUserID() : "";
                for (OnlineChapterInfo chapter : toDownload) {
                    ChapterDownloadTask.addToQueue(this, null, chapter, userId, getBook());
                }
                ToastUtil.show(this, "\u5df2\u52a0\u5165\u5230\u4e0b\u8f7d\u5217\u8868!");
                refreshChapterList();
            }
            return toDownload.size();
        }
        int size = toBuy.size();
        int cost = calculateCost(toBuy, totalCoin, getBook());
        if (size > 0) {
            UserInfo user = UserManager.getUserInfo();
            int gold;
            int coupon;
            if (user != null) {
                gold = (int) user.getAndroidGoldNum();
                coupon = user.getCoupon();
            } else {
                coupon = 0;
                gold = 0;
            }
            VipInfo vipInfo = UserManager.getVipInfo();
            // The balance check is skipped only when the book is VIP and the user still has VIP
            // free time. Otherwise gold plus coupon must cover cost, or the selection is saved as
            // a pending purchase and 0 is returned.
            if (!(getBook().isVip() && vipInfo != null && vipInfo.getVipFreeTime() > 0L) && gold + coupon < cost) {
                showRechargeDialog(cost, 2);
                savePendingPurchase(toBuy, totalCoin, getBook());
                return 0;
            }
            if (!NetworkUtil.isAvailable(this)) {
                showNetWorkDialog("\u63d0\u793a", "\u7f51\u7edc\u5df2\u65ad\u5f00,\u8bf7\u8bbe\u7f6e\u7f51\u7edc");
                return 0;
            }
            new BatchBuyChapterTask(this, book, toBuy, cost) {

                @Override
                protected void onPreExecute() throws Exception {
                    super.onPreExecute();
                    BookReadingActivityNew.this.showProgress("\u5904\u7406\u4e2d...");
                }

                @Override
                protected void onSuccess(Boolean suc) throws Exception {
                    super.onSuccess(suc);
                    // On a failed purchase nothing is marked, queued or refreshed. The progress
                    // dialog is still closed in onFinally.
                    if (!suc) {
                        return;
                    }
                    BookReadingActivityNew.this.markChaptersBought(getTargetBook(), getChapters());
                    StatUploadHelper.addToDB(BookReadingActivityNew.this.createUsageRecord(ActionType.purchase, null, "\u91d1\u5e01\u6d88\u8017")
                            .addParamForAction("chapter_num", Integer.valueOf(getChapterNum()))
                            .addParamForAction("gold", Integer.valueOf(getGold())));
                    String userId = "";
                    Analytics.onEvent("Read_Batch_Purchase", "" + getGold());
                    UserInfo user = UserManager.getUserInfo();
                    if (user != null) {
                        userId = user.getUserID();
                    }
                    for (OnlineChapterInfo chapter : getChapters()) {
                        ChapterDownloadTask.addToQueue(BaseApplication.getDefaultMessageSender(), null, chapter, userId, getTargetBook());
                    }
                    String message = isDownload() ? "\u4e0b\u8f7d\u6210\u529f" : "\u8d2d\u4e70\u6210\u529f[03]";
                    ToastUtil.show(SupperApplication.getInstance(), message);
                    BookReadingActivityNew.this.refreshBuyState(false);
                    BookReadingActivityNew.this.refreshUserInfo();
                    BookReadingActivityNew.this.refreshChapterList();
                    BookReadingActivityNew.this.refreshPage();
                    BookReadingActivityNew.this.refreshUserBalance(userId);
                }

                @Override
                protected void onException(Exception e) throws RuntimeException {
                    // This exception gets its own handler; every other failure goes to the default
                    // handling.
                    if (e instanceof NotCanAutoDownloadException) {
                        BookReadingActivityNew.this.handleNotCanAutoDownload();
                    } else {
                        super.onException(e);
                    }
                }

                @Override
                protected void onFinally() throws RuntimeException {
                    super.onFinally();
                    BookReadingActivityNew.this.hideProgress();
                }
            }.execute();
        } else {
            ToastUtil.show(this, "\u65e0\u9700\u8d2d\u4e70\u6216\u5df2\u7ecf\u8d2d\u4e70");
        }
        // Returns the number of chapters sent to be bought, or 0 when none were selected. It is
        // not the number bought, because the purchase finishes asynchronously.
        return size;
    }

    @Override
    protected void tryFinish() {
        // Closing is refused while tasks are pending, while a popup was just dismissed by this
        // call, or while the overlay is shown. After destruction this does nothing.
        if (!destroyedFlag.get()) {
            if (getPendingTasks().size() > 0) {
                return;
            }
            if (super.dismissPopups()) {
                return;
            }
            if (overlayView.getVisibility() == View.VISIBLE) {
                return;
            }
            finish();
        }
    }

    @Override
    public int getCurrentPageIndex() {
        SimpleReaderView readerView = this.readerView;
        int index = 0;
        // Returns 0 when there is no reader view or helper, or when the current page can't be
        // read.
        if (readerView != null && this.readerView.getHelper() != null) {
            ReaderHelper helper = this.readerView.getHelper();
            try {
                index = helper.getCurPage().getIndex();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return index;
    }

    @Override
    public OnlineChapterInfo getChapterItem(int index) {
        // Reads the shared static chapter list. A negative index, an index past the end, or a list
        // not yet set gives null.
        if (index >= 0) {
            List<ChapterInfo> chapterList = BookReadingActivityNew.chapterList;
            if (chapterList != null) {
                if (index >= chapterList.size()) {
                    return null;
                }
                return BookReadingActivityNew.chapterList.get(index).getOnlineChapter();
            }
        }
        return null;
    }

    @Override
    public Book2 getBook() {
        return getCurrentBook();
    }

    @Override
    public int getChapterCount() {
        return readerView.getHelper().getChapterSize();
    }

    private void loadVipInfo() {
        new LoadVipTask(this) {

            @Override
            protected void onSuccess(Void aVoid) throws Exception {
                super.onSuccess(aVoid);
                BookReadingActivityNew.this.onVipInfoLoaded();
            }
        }.execute();
    }

    /**
     * 全场免费或限时免费时始终隐藏购买按钮
     */
    private void setBuyButtonVisible(boolean visible, String from) {
        Book2 book = getCurrentBook();
        // The visible argument is honoured only when there is no global free and the current book
        // has no free. Otherwise the button is always hidden.
        boolean hasGlobalFree = UserInfo.hasGlobalFree();
        if (!hasGlobalFree && (book == null || !book.hasFree())) {
            LogUtil.e(tag, "setBuyButtonVisible(" + visible + "),from=" + from);
            buyIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
            return;
        }
        buyIcon.setVisibility(View.GONE);
        LogUtil.e(tag,
                "setBuyButtonVisible(" + visible + "), by\u5168\u573a\u514d\u8d39or\u9650\u65f6\u514d\u8d39,from=" + from);
    }

    private void startRotateIcon() {
        // The animator is created once and reused. It rotates the more icon from 0 to 90 degrees
        // in 200 ms, and reverseRotateIcon undoes it.
        if (rotateAnimator == null) {
            rotateAnimator = ObjectAnimator.ofFloat(moreIconView, "rotation", 0.0F, 90.0F);
            rotateAnimator.setDuration(200L);
        }
        rotateAnimator.start();
    }

    private void reverseRotateIcon() {
        // Reused like rotateAnimator, this turns the icon back from 90 to 0 degrees in 200 ms.
        if (fadeOutAnimator == null) {
            fadeOutAnimator = ObjectAnimator.ofFloat(moreIconView, "rotation", 90.0F, 0.0F);
            fadeOutAnimator.setDuration(200L);
        }
        fadeOutAnimator.start();
    }
}
