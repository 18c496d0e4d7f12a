package com.yq.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import com.core.log.AppInfo;
import com.core.log.Logger;
import com.core.log.UITask;
import com.yq.base.SupperActivity;
import com.pelvivik.core.ErrorHandler;
import com.pelvivik.core.PageInfo;
import com.pelvivik.core.ReadRecord;
import com.pelvivik.core.ReaderCallback;
import com.yq.core.wdiget.SelectionView;
import com.yq.core.wdiget.SimpleReaderView;
import com.yq.fragment.BookShelfFragment;
import com.app.model.AppContast;
import com.app.model.Book2;
import com.app.model.UserInfo;
import com.app.model.VipInfo;
import com.yq.service.SettingService;
import com.zalratec.task.GetBookShelfBannerTask;
import com.zalratec.task.LimitFreeTask;
import com.zalratec.task.LoadChapterCommentsCount;
import com.zalratec.task.SyncUserGoldNumTask;
import com.app.util.UserManager;
import com.yq.widget.BatteryView;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;
import loading.BookShelfState;
import af.loading.BuyAction;
import app.reader.BaseReaderHelper;
import app.reader.OnLineReadCallback;
import app.reader.ReaderShowable;
import app.recharge.RecConfig;
import app.recharge.RecDiscount;

import roboguice.inject.InjectView;
import text.ExceptionUtils;
import text.StringUtils;

public class BookReadingActivityNew extends R2cActivity implements OnLineReadCallback, View.OnClickListener,
        View.OnTouchListener, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener,
        SeekBar.OnSeekBarChangeListener, ErrorHandler, ReaderCallback {
    public static final AppInfo appInfo;

    @InjectView(com.yq.R.id.layout_reader_progress_show_index)
    TextView progressIndexText;
    @InjectView(com.yq.R.id.layout_reader_progress_seekbar_night)
    SeekBar nightProgressSeekBar;
    @InjectView(com.yq.R.id.act_book_reading_battery_tv)
    BatteryView batteryView;
    @InjectView(com.yq.R.id.layout_reader_bottom_menu_buy)
    ImageView buyIcon;
    @InjectView(com.yq.R.id.layout_reader_bottom_menu_comments_count)
    TextView commentsCountView;
    /**
     * 底部广告
     */
    @InjectView(com.yq.R.id.layout_reader_bottom_vip_advert)
    ImageView vipAdvertImage;
    @InjectView(com.yq.R.id.layout_reader_bottom_vip_advert_first)
    ImageView vipAdvertFirstImageView;
    @InjectView(com.yq.R.id.act_book_reading_bottom_info)
    ViewGroup bottomInfoLayout;
    @InjectView(com.yq.R.id.act_book_reading_progress_loading)
    View progressLoadingView;
    @InjectView(com.yq.R.id.act_book_reading_layout)
    private volatile SimpleReaderView readerView;
    @InjectView(com.yq.R.id.act_book_reading_progress_layout_child_pro)
    ProgressBar childProgressBar;
    @InjectView(com.yq.R.id.act_read_sel_start_iv)
    ImageView selectionStartIcon;
    @InjectView(com.yq.R.id.act_read_sel_end_iv)
    ImageView selectionEndIcon;
    @InjectView(com.yq.R.id.act_read_sel_canvas_sv)
    SelectionView selectionView;
    @InjectView(com.yq.R.id.layout_reader_bottom_add_to_book_shelf)
    View addToBookShelfView;
    @InjectView(com.yq.R.id.layout_reader_style_root)
    ViewGroup styleRootLayout;
    @InjectView(com.yq.R.id.layout_reader_style_font_size_reduce)
    TextView fontSizeReduceText;
    @InjectView(com.yq.R.id.layout_reader_style_font_theme_lv)
    GridView fontThemeGrid;
    @InjectView(com.yq.R.id.layout_reader_bottom_menu_dir)
    View dirMenuView;

    private int chapterIndex=0;
    // 评论数正在加载
    private volatile boolean autoBuyEnabled;
    /**
     * Last url a comment-count request finished for; a cache miss for this same url is not
     * requested again.
     */
    private String currentUrl;
    /**
     * Holds the discount from the latest non-null RecConfig; a null config leaves the previous
     * value in place.
     */
    private final AtomicReference<RecDiscount> discountRef;
    /**
     * 内部广告切换时间（毫秒）
     */
    private long adTimeoutMillis;
    ChapterEndClickCallback adCallback;
    AllUploadTjPageClickCallback adCallbackB;
    ChapterMiddleClickCallback adCallbackB2;

    private class BatteryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(Intent.ACTION_BATTERY_CHANGED.equals(action)){
                int level = intent.getExtras().getInt("level");// 获得当前电量
                batteryView.setPower(level);
            }
        }
    }

    /**
     * 加载评论数
     */
    private void loadChapterComments2(final boolean showOnUI) {
        if (getCurBook().getBookType() != Book2.BookType.ONLINE) {
            //本地
            commentsCountView.setVisibility(View.GONE);
            return;
        }
        if (readerView == null)
            return;
        PageInfo pageInfo = readerView.getCurPageInfo();
        // Pages with fewer than two showables, or whose second showable has ct 2, get no comment
        // count and leave the view as it is.
        if (pageInfo != null) {
            if (pageInfo.getShowables().size() < 2) {
                return;
            }
            ReaderShowable pageSub1 = (ReaderShowable) pageInfo.getShowables().get(1);
            if (pageSub1.getCt() == 2) {
                return;
            }
        }
        ReadRecord record = readerView.getCurrentReaderRecord();
        if (record == null) {
            commentsCountView.setVisibility(View.GONE);
            return;
        }
        final int chapterIdx = record.getChapterIndex();
        BaseReaderHelper helper = readerView.getHelper();
        if (helper == null)
            return;
        final String url = helper.getChapterId(chapterIdx);
        if (StringUtils.isEmpty(url))
            return;
        if (AppContast.isDebugModel()) {
            Logger.e(tag, "loadChapterComments(),curTitle=" + helper.getChapterTitleByIndex(chapterIdx));
        }
        int commentsCount = LoadChapterCommentsCount.getCommentsCount(url);
        if (commentsCount < 0) {
            // 没有缓存,从网络加载
            if (!autoBuyEnabled) {
                // A failed load still records its url in onFinally, so the same url is not retried
                // on later cache misses.
                if (!url.equals(currentUrl)) {
                    // 新URL,加载
                    autoBuyEnabled = true;
                    List<String> listUrl = new ArrayList<String>();
                    listUrl.add(url);
                    new LoadChapterCommentsCount(this, listUrl, url) {
                        @Override
                        protected void onSuccess(String param) throws Exception {
                            super.onSuccess(param);
                            if (!StringUtils.isEmpty(param)) {
                                try {
                                    int count = Integer.parseInt(param);
                                    // Reads the helper again here instead of using the one
                                    // captured above, because the reader may have changed it while
                                    // the request ran.
                                    readerView.getHelper().updateChapterCommentsCount(chapterIdx, count, chapterIndex);
                                    // 99 shows "99", 100 or more shows "99+", and 0 is replaced by
                                    // a prompt text below.
                                    String countStr = count >= 100 ? "99+" : (count + "");
                                    if (count == 0) {
                                        countStr = "抢沙发";
                                    }
                                    commentsCountView.setText(countStr);
                                    commentsCountView.setVisibility(View.VISIBLE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        }

                        @Override
                        protected void onException(Exception e) throws RuntimeException {
                            // 忽略加载失败
                        }

                        @Override
                        protected void onFinally() throws RuntimeException {
                            super.onFinally();
                            // Runs after success and failure alike, so the in-flight flag is
                            // always released.
                            autoBuyEnabled = false;
                            currentUrl = this.getId();
                        }
                    }.execute();
                }
            }
        } else {
            // 有数据,直接显示
            try {
                // Same formatting as the network path: 42 shows "42", 150 shows "99+".
                helper.updateChapterCommentsCount(chapterIdx, commentsCount, chapterIndex);
                String countStr = commentsCount >= 100 ? "99+" : (commentsCount + "");
                if (commentsCount == 0) {
                    countStr = "抢沙发";
                }
                commentsCountView.setText(countStr);
                if (showOnUI)
                    commentsCountView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.e(BookReadingActivityNew.class.getSimpleName(), "ERROR", e);
                if (AppContast.isDebugModel()) {
                    postRunOnUi(new UITask(BookReadingActivityNew.this, ExceptionUtils.getStackTrace(e)) {

                        @Override
                        public void run() {
                            SupperActivity.showConfirmDialog(BookReadingActivityNew.this, "err", this.getData().toString(),
                                    "ok", null, null);
                        }
                    });

                }
            }
        }
    }

    @Override
    public void updateBuyInfo(Book2 book){
        // Buy info is loaded before the base class updates its own state.
        loadBuyInfo(book);
        super.updateBuyInfo(book);
    }

    @Override
    protected void refreshMenu() {
        super.refreshMenu();
        if(getCurBook()!=null){
            try {
                // The whole-book dialog takes precedence; the buy layout is refreshed only when
                // that dialog is not showing.
                if(getCurBook().isNeedBuyAll()&&buyDialogView.getVisibility()==View.VISIBLE){
                    updateBuyInfoImpl(getCurBook());
                }
                else if(buyLayout.getVisibility()==View.VISIBLE){
                    refreshBuyState(book);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onAddToBookShelf() {
        Book2 book = getCurBook();
        if (book != null) {
            // Marks the shelf entry changed before the state switches to exists, so the shelf
            // reloads this book.
            BookShelfFragment.markBookChanged(book.getBookID());
        }
        updateBookShelfState(BookShelfState.exists);
    }

    @Override
    protected void onRecConfigLoaded(RecConfig config, Bundle bundle) {
        super.onRecConfigLoaded(config, bundle);
        if (config == null) {
            return;
        }
        RecDiscount discount = config.getDiscount();
        discountRef.set(discount);
    }

    /**
     * 显示全场免费、限时免费或限时优惠的提示
     */
    private void showFreeTipsToast() {
        Book2 book = getCurBook();
        if (UserInfo.hasGlobalFree() && UserInfo.need_tips_for_global_free()) {
            View view = LayoutInflater.from(this).inflate(com.yq.R.layout.toast_book_reading, null);
            ((TextView) view.findViewById(com.yq.R.id.toast_book_reading_tv))
                    .setText("全场免费\n" + UserInfo.getFreeTimeOnGlobalFree());
            Toast toast = new Toast(this);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setView(view);
            toast.show();
            return;
        }
        if (book != null && LimitFreeTask.isLimitFree(book.getBookID())) {
            long endTime = LimitFreeTask.getLimitFreeEndTime(book.getBookID());
            View view = LayoutInflater.from(this).inflate(com.yq.R.layout.toast_book_reading, null);
            ((TextView) view.findViewById(com.yq.R.id.toast_book_reading_tv))
                    .setText("限时免费\n" + formatRemainingTime(endTime));
            Toast toast = new Toast(this);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setView(view);
            toast.show();
            return;
        }
        if (book != null) {
            if (!GetBookShelfBannerTask.hasBookDiscount(book.getBookID())) {
                return;
            }
            View view = LayoutInflater.from(this).inflate(com.yq.R.layout.toast_book_reading, null);
            TextView tipsView = (TextView) view.findViewById(com.yq.R.id.toast_book_reading_tv);
            String discountType = GetBookShelfBannerTask.getBookDiscountType(book.getBookID());
            // An empty discount type shows an expired notice instead of a remaining time.
            tipsView.setText(StringUtils.isEmpty(discountType) ? "已过期"
                    : (discountType.equals("限免") ? "限时免费" : "限时优惠") + "\n"
                    + book.getFreeTimeOnCoupon());
            Toast toast = new Toast(this);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setView(view);
            toast.show();
        }
    }

    /**
     * 距离结束时间的剩余天、时、分
     */
    private static String formatRemainingTime(long endTime) {
        long abs = Math.abs(endTime - SettingService.currentTimeMillis());
        long dayMillis = 86400000;
        long days = abs / dayMillis;
        long rest = abs % dayMillis;
        long hourMillis = 3600000;
        long hours = rest / hourMillis;
        long minutes = rest % hourMillis / 60000;
        // Locale.CHINA keeps the digits in ASCII whatever the device locale.
        return String.format(Locale.CHINA, "还剩%d天%d时%d分", days, hours, minutes);
    }

    private void updateBuyIcon(){
        Book2 book=getCurBook();
        if(book!=null&&buyIcon!=null){
            try {
                VipInfo vipInfo=UserManager.getVipInfo();
                // A score of zero or below counts as free and gets the download icon.
                if(book.getBookScore()<=0){
                    //免费
                    buyIcon.setImageResource(com.yq.R.drawable.ic_book_read_download);
                }
                else {
                    // A VIP book with vip free time left gets the download icon; every other
                    // priced case gets the buy icon.
                    if (book.isVip() && vipInfo != null && vipInfo.getVipFreeTime() > 0) {
                        //会员
                        if (book.isNeedBuyAll()) {
                            //VIP且会员有效期  -->下载
                            buyIcon.setImageResource(com.yq.R.drawable.ic_book_read_download);
                            // The loading view is hidden only for the VIP whole-book case.
                            setBgLoadingViewVisible2(false, "updateBuyIcon-001");
                        } else {
                            //免费章节
                            buyIcon.setImageResource(com.yq.R.drawable.ic_book_read_download);
                        }
                    } else {
                        //非VIP或未开通
                        if (book.isNeedBuyAll()==true) {
                            //非VIP + 收费  --> 购买
                            buyIcon.setImageResource(com.yq.R.drawable.ic_book_read_buy);
                        }
                        else {
                            //非VIP + 免费  --> 购买
                            buyIcon.setImageResource(com.yq.R.drawable.ic_book_read_buy);

                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    protected int executeEvent2(String buyId) {
        // Dialog-closing errors are swallowed so the gold sync and purchase still run.
        try {
            closeDialogLayoutAnim();
            closeOtherDialogs();
        } catch (Exception e) {
            e.printStackTrace();
        }
        UserInfo user= UserManager.getUserInfo();
        // Without a logged-in user, no sync and no purchase starts, yet 1 is still returned.
        if(user!=null){
            new SyncUserGoldNumTask(BookReadingActivityNew.this, user.getUserID(), tag) {
                @Override
                protected void onPreExecute() throws Exception {
                    super.onPreExecute();
                    // Shown here and hidden in onFinally under the same tag, so the two calls stay
                    // paired.
                    setBgLoadingViewVisible2(true,"executeEvent->SyncUserGoldNumTask");
                }
                @Override
                protected void onFinally() throws RuntimeException {
                    super.onFinally();
                    setBgLoadingViewVisible2(false,"executeEvent->SyncUserGoldNumTask");
                    Book2 book = BookReadingActivityNew.this.getCurBook();
                    if(buyAction==BuyAction.zenben_buy){
                        BookReadingActivityNew.this.startZenBenBuy(book, readerView.getCurrentReaderRecord());
                    }
                    else if(buyAction==BuyAction.batch_buy) {
                        buyBatch(BookReadingActivityNew.this.book);
                    }

                }
            }.setDelay().execute();
        }
        return 1;
    }

    /**
     * 显示广告
     */
    @Override
    protected boolean isAdEnabled() {
        // Always false, so ads are off in this activity.
        return false;
    }

    /**
     * 内部广告时长初始化
     */
    private void initBannerChangeTime2(){

        try {
            int a25= UserManager.getServerConfig().getA25();
            Logger.e("BookReadingActivityNew","initBannerChangeTime(),a25="+a25);
            adTimeoutMillis = Math.max(a25,15)*1000;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏软键盘
     */
    private static void hideSoftInput(Activity activity) {
        try {
            View currentFocus = activity.getCurrentFocus();
            // With no focused view there is no window token to hide the keyboard from.
            if (currentFocus == null) {
                return;
            }
            InputMethodManager inputMethodManager =
                    (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager == null) {
                return;
            }
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideVipAdverts() {
        vipAdvertImage.setVisibility(View.GONE);
        vipAdvertFirstImageView.setVisibility(View.GONE);
    }
}
