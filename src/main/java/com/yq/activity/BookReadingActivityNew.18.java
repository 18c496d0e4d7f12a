package com.yq.activity;

import af.loading.AdvLoadStatus;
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
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.core.log.AppInfo;
import com.core.log.Logger;
import com.yq.R;
import com.yq.adt.ADCallback;
import com.yq.adt.ADRunnable;
import com.yq.adt.AdvProxyByReadingBanner;
import com.yq.adt.Adv_Type;
import com.yq.adt.NativeAdResponse;
import com.yq.adt.impl.ClickModel;
import com.yq.adt.impl.DismissModel;
import com.yq.adt.impl.FailModel;
import com.yq.adt.impl.PresentModel;
import com.yq.base.SupperApplication;
import com.pelvivik.core.ErrorHandler;
import com.pelvivik.core.PageInfo;
import com.pelvivik.core.ReaderCallback;
import com.yq.core.wdiget.SelectionView;
import com.yq.core.wdiget.SimpleReaderView;
import com.app.model.OperateAd;
import com.zalratec.task.LoadAdvertSelfTask;
import com.app.util.UserManager;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import permission.PermissionCallback;
import permission.PermissionHelper;

import pub.devrel.easypermissions.EasyPermissions;

import app.reader.OnLineReadCallback;
import app.reader.ReaderShowable;
import app.resp2.AdvPosResult;

import roboguice.inject.InjectView;

import stat.StatPage;
import tools.DensityUtil;
import tools.NetworkUtil;
import tools.ToastUtil;

/**
 * Reading screen that also manages the bottom banner. Only one banner source is active at a time:
 * advType stays none until either the self-run banner or an SDK banner takes the slot.
 */
public class BookReadingActivityNew extends R2cActivity implements
        OnLineReadCallback, View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener,
        RadioGroup.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener, ErrorHandler,
        ReaderCallback {

    ADRunnable adRunnable;
    private View adView;
    NativeAdResponse nativeAd;

    PresentModel presentModel;

    FailModel failModel;

    /**
     * 自有广告加载状态：1 加载中，2 加载完成
     */
    private int loadState;

    /**
     * GDT广告最小刷新时间间隔
     */
    private long adTimeoutMillis;

    /**
     * Both are written from ad callbacks and read on later calls, hence volatile. advState is 0
     * after a failed SDK load and 1 after present, click or dismiss; only 0 lets loadSdkBanner
     * reload an existing adRunnable.
     */
    private volatile Adv_Type advType;
    private volatile int advState;

    public static final AppInfo logger;
    @InjectView(R.id.act_book_reading_progress_loading)
    View progressLoading;
    @InjectView(R.id.act_book_reading_layout)
    private volatile SimpleReaderView readerView;
    @InjectView(R.id.act_book_reading_progress_layout_child_pro)
    ProgressBar progressBar;
    @InjectView(R.id.act_book_reading_progress_layout_child_pro_night)
    ProgressBar progressBarNight;
    @InjectView(R.id.act_book_reading_self_banner_layout)
    ViewGroup selfBannerLayout;
    private final AtomicBoolean adEnabled;
    private final AtomicBoolean adStatsEnabled;
    private final List<OperateAd> bannerList;

    //选择文字相关
    @InjectView(R.id.act_read_sel_start_iv)
    ImageView selStartImage;
    @InjectView(R.id.act_read_sel_canvas_sv)
    SelectionView selectionCanvas;

    /**
     * 选择选项
     */
    @InjectView(R.id.layout_reader_style_font_theme_lv)
    GridView fontThemeGrid;

    @InjectView(R.id.layout_reader_style_more_setting)
    TextView moreSettingView;
    /**
     * 底部菜单
     */
    @InjectView(R.id.layout_reader_bottom_menu_root)
    ViewGroup bottomMenuRoot;
    @InjectView(R.id.layout_reader_bottom_menu_comments)
    View commentsView;

    @InjectView(R.id.layout_reader_progress_chapter_pre)
    View chapterPreView;

    @InjectView(R.id.act_book_reading_gdt_banner_group)
    RelativeLayout gdtBannerGroup;
    @InjectView(R.id.act_book_reading_gdt_banner_close_iv_layout)
    ViewGroup gdtBannerCloseLayout;


    private final AtomicBoolean isScreenOn;
    private final AtomicLong downloadedAt;

    private class BatteryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                int rawlevel = intent.getExtras().getInt("level");
                // The raw "level" extra is passed through unscaled.
                batteryView.setPower(rawlevel);
            }
        }
    }
    private void showSdkAdvert(final String fromTag){
        final String tag = "show_sdk_advert_step_1("+fromTag+")";
        Logger.e("TAG_FOR_BANNER", "show_sdk_advert_step_1(),from="+fromTag);
        if (!adEnabled.get()) return;

        // When the current chapter should carry no ads, any banner already on screen is closed,
        // not just left unloaded.
        if (!checkNeedShowAdvert()) {
            closeAllBanners(tag);
            return;
        }

        // 没有存储权限时先申请，授权后再加载
        if (GuideActivity.arePermissionsEmpty() || EasyPermissions.hasPermissions(BookReadingActivityNew.this, GuideActivity.permissions)) {
            loadSelfAdvert(tag);
        } else {
            // Without storage permission nothing is loaded until it is granted; on denial only a
            // toast is shown and the banner stays empty.
            PermissionHelper.getInstance().request(BookReadingActivityNew.this, GuideActivity.permissions, new PermissionCallback() {
                @Override
                public void onGranted() {
                    loadSelfAdvert(tag+"_onGranted()");
                }

                @Override
                public void onDenied(String permission) {
                    ToastUtil.show(SupperApplication.getInstance(), "请允许授权SD卡读取权限");
                }
            });
        }

    }

    private void loadSelfAdvert(final String tag) {


        // While a load is in flight a second call is dropped, so overlapping triggers cannot start
        // two tasks.
        if (loadState == 1) {
            //下载中
            return;
        }

        // After the first load the cached bannerList is reused. onFinally sets state 2 even when
        // the task failed, and nothing here sets it back, so a failed load is not retried.
        if (loadState == 2) {
            //下载完成
            showSelfAdvert(tag + "_AAA");
            return;
        }

        gdtBannerCloseLayout.setOnClickListener(this);
        selfBannerLayout.setOnClickListener(this);
        loadState = 1;

        new LoadAdvertSelfTask(BookReadingActivityNew.this) {
            @Override
            protected void onSuccess(Void aVoid) throws Exception {
                super.onSuccess(aVoid);
                bannerList.clear();
                // The list is replaced, not appended, so repeated successes cannot duplicate
                // entries.
                bannerList.addAll(filterValidItems(getBannerAdvertList()));
                if (bannerList.size() > 0) {
                    final OperateAd oad = bannerList.get(0);
                    changeSelfBannerView(oad);
                }
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                loadState = 2;
                // Runs on success and failure alike, so the SDK banner can still be tried when the
                // self-run list is empty.
                showSelfAdvert(tag + "_BBB");
            }
        }.execute();
    }

    private void showSelfAdvert(String fromTag) {
        // Acts only while no banner owns the slot. The self-run banner is used only when no SDK
        // load was started and the list is non-empty.
        if (advType == Adv_Type.none) {
            boolean needShowBannerSDK = canShowRandomAdvert(bannerList);
            Logger.e("TAG_FOR_BANNER", "show_sdk_advert_step_3(" + fromTag + "),begin->self.banner.size()=" + bannerList.size() + ",needShowBannerSDK=" + needShowBannerSDK);
            boolean is_show_sdk_banner = false;
            if (needShowBannerSDK) {
                is_show_sdk_banner = canShowSdkBanner();
            }
            if (!is_show_sdk_banner && bannerList.size() > 0) {
                advType = Adv_Type.self;
                presentModel = PresentModel.getInstance("self", Adv_Type.self);
                showSelfBanner(presentModel);
            }
            Logger.e("TAG_FOR_BANNER", "show_sdk_advert_step_3(" + fromTag + "),is_show_sdk_banner=" + is_show_sdk_banner);
        }
    }

    /**
     * 是否需要展示SDK广告，需要时开始加载
     */
    private boolean canShowSdkBanner() {
        final String FROM = "show_sdk_advert_step_4";
        if (!adEnabled.get()) {
            Logger.e("TAG_FOR_BANNER", "ab_has_advert.get()=false,will return");
            return false;
        }

        if (!checkNeedShowAdvert()) {
            Logger.e("TAG_FOR_BANNER", FROM + "(),本章不显示广告");
            return false;
        }

        if (!NetworkUtil.isAvailable(BookReadingActivityNew.this)) {
            Logger.e("TAG_FOR_BANNER", FROM + "(),无网络");
            return false;
        }

        AdvPosResult apr = UserManager.getAdvPosResult();
        if (apr == null) {
            Logger.e("TAG_FOR_BANNER", FROM + "(),apr is null");
            return false;
        }

        if (apr.getBanner() == null) {
            Logger.e("TAG_FOR_BANNER", FROM + "(),ap_banner is null");
            return false;
        }
        // Returns true once loading has started, not once an ad has arrived; the caller then skips
        // the self-run banner even if this load fails.
        loadSdkBanner();
        return true;
    }

    private void resetAdvert() {
    }

    /**
     * 加载广点通广告
     */
    private void loadSdkBanner() {
        if(advLoadState() == AdvLoadStatus.LOADING){
            Logger.e("TAG_FOR_BANNER","show_sdk_advert_step_5(),广告加载中~");
            return;
        }
        // The runnable is created once and reused. After a present or dismiss (advState 1) no
        // reload happens here.
        if (adRunnable != null) {
            if (advState == 0) {
                adRunnable.reload();
                setBannerLoadStatus(AdvLoadStatus.LOADING,"show_sdk_advert_step_5()_reload");
            }
            Logger.e("TAG_FOR_BANNER", "show_sdk_advert_step_5(202-before)");
            return;
        }

        setBannerLoadStatus(AdvLoadStatus.LOADING,"show_sdk_advert_step_5()_firstLoad");

        adRunnable = new AdvProxyByReadingBanner(BookReadingActivityNew.this, "阅读底部banner", StatPage.yu_du);
        // The callback is attached before load() so an early result is not missed.
        adRunnable.setCallback(new ADCallback() {
            @Override
            public void onAdPresent(PresentModel pm) {
                Logger.e("TAG_FOR_BANNER", "onADReceiv(204)");
                setBannerLoadStatus(AdvLoadStatus.SUC,"show_sdk_advert_step_5()_onAdPresent()");

                lastPageAdEnabled.set(true);
                advState = 1;
                // The SDK decides the concrete type; any type other than none and self is treated
                // as SDK by isSdkAdvert.
                advType = adRunnable.getAdvType();
                updateBannerVisibility(1,"onAdPresent()");
                presentModel = pm;
                changeBannerView(pm,"onAdPresent()");
            }

            @Override
            public void onAdFailed(FailModel fm) {
                failModel = fm;
                setBannerLoadStatus(AdvLoadStatus.FAIL,"show_sdk_advert_step_5()_onAdFailed()");
                advState = 0;
                String msg = fm.toFullMsg();
                Logger.e("TAG_FOR_BANNER", "onAdFailed(203),msg=" + msg);
                lastPageAdEnabled.set(false);
                updateBannerVisibility(-1,"onAdFailed()");
                handleBannerFailed();
            }

            @Override
            public void onAdClick(ClickModel cm) {
                advState = 1;
                Logger.e("TAG_FOR_BANNER", "onADClicked(207)");
                handleAdClick(cm);
            }

            @Override
            public void onAdDismissed(DismissModel dm) {
                // A dismiss sets advState to 1, so the reload goes through reloadBannerAdvert
                // rather than loadSdkBanner.
                advState = 1;
                lastPageAdEnabled.set(false);
                updateBannerVisibility(-1,"onAdDismissed()");
                Logger.e("TAG_FOR_BANNER", "onADClosed(206)");
                reloadBannerAdvert("show_sdk_advert_step_5()->onAdDismissed()");
            }
        });
        adRunnable.load();

        Bundle extra = new Bundle();
        extra.putInt("KEY_BANNER_READING_TYPE", 1);
        adRunnable.setExtra(extra);

    }

    private void changeBannerView(PresentModel pm,String fromTag) {
        if (pm == null){
            Logger.e("TAG_FOR_BANNER","gdt_change_banner_view(), pm is null , from="+fromTag);
            return;
        }
        if (!isRunning()){
            Logger.e("TAG_FOR_BANNER","gdt_change_banner_view()," +
                    "act not onResume");
            return;
        }
        if (!isScreenOn.get()){
            Logger.e("TAG_FOR_BANNER","gdt_change_banner_view(),IS_SCREEN_ON=false");
            return;
        }
        long now = System.currentTimeMillis();
        // Dropping any pending -1206 first keeps at most one delayed switch queued.
        removeMessage(-1206);
        // 距上次切换不足最小间隔时延后再切换
        if (now - downloadedAt.get() < adTimeoutMillis) {
            Logger.e("TAG_FOR_BANNER", "gdt_change_banner_view(),diff < TIME_FOR_GDT_RELOAD,from=" + fromTag);
            long delay = adTimeoutMillis - (now - downloadedAt.get());
            if (delay < 2000L) {//至少两秒
                delay = 2000L;
            }
            sendEmptyMessageDelayed(-1206, delay);
            return;
        }
        // The timestamp is taken before the chapter check, so a call skipped for a no-ad chapter
        // still starts a new interval.
        downloadedAt.set(now);

        if (!checkNeedShowAdvert()) {
            Logger.e("TAG_FOR_BANNER", "gdt_change_banner_view(),showAdv == false,from=" + fromTag);
            return;
        }

        Logger.e("TAG_FOR_BANNER", "gdt_change_banner_view(211),pm.getAdvType()=" + pm.getAdvType() + ",from=" + fromTag);

        hideSoftInput(this);

        try {
            if (adRunnable != null) {
                NativeAdResponse advertEntity = adRunnable.getAdvertEntity("BookReadingActivityNew_gdt_change_banner_view()",null);


                View newAdView = adRunnable.getAdvertEntityView(gdtBannerGroup,advertEntity);

                if (newAdView == null) {
                    Logger.e("TAG_FOR_BANNER", "gdt_change_banner_view(),adView is null,will return");

                    // No view for this entity means nothing can be shown; a fresh refresh is
                    // requested instead of leaving a stale banner.
                    refreshBannerNow();
                    return;
                }
                // The old view is removed first so the group never holds two banners.
                if (adView != null) {
                    gdtBannerGroup.removeView(adView);
                }

                int adHeight = DensityUtil.dip2px(this, 60.f);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, // 宽度设置为全屏
                        adHeight);

                // Index 0 places the ad below the group's other children, such as the close
                // control, which stay on top.
                gdtBannerGroup.addView(newAdView, 0, lp);

                adView = newAdView;

                adRunnable.show(newAdView,advertEntity);
                this.nativeAd = advertEntity;

                updateBannerAdBackground("gdt_change_banner_view()");

                applyPresentModel(pm,1);
                scheduleBannerRefresh();
                Logger.e("TAG_FOR_BANNER", "gdt_change_banner_view(212),广告已展示");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isSdkAdvert() {
        Adv_Type tt = currentAdvType();
        if(tt == null){
            return false;
        }
        return tt != Adv_Type.none && tt != Adv_Type.self;
    }

    private boolean isSelfAdvert() {
        Adv_Type type = currentAdvType();
        if(type == null) return false;
        return type == Adv_Type.self;
    }

    /**
     * 更新底部广告栏的显示状态
     *
     * @param state -1 隐藏
     *              0 按当前设置
     *              1 展示
     */
    private void updateBannerVisibility( int state,String fromTag) {
        // The page check comes first, so even state 1 cannot show the banner on such a page.
        PageInfo info = null;
        if (readerView != null) {
            info = readerView.getCurPageInfo();
        }
        ArrayList<ReaderShowable> rList;
        if (info != null && info.checkShowAp()) {
            rList = info.getShowables();
            int size = rList.size();
            // When the page's last showable has content type 3 the banner is hidden.
            if (rList.get(size - 1).getContentType() == 3) {
                updateBannerLayoutVisible2(View.GONE, "1_"+fromTag);
                return;
            }
        }

        if (!adEnabled.get()) {
            updateBannerLayoutVisible2(View.GONE, "2_"+fromTag);
            return;
        }

        // With no banner owning the slot there is nothing to show, whatever state asks for.
        if(advType == Adv_Type.none){
            updateBannerLayoutVisible2(View.GONE,"3_"+fromTag);
            return;
        }

        // A state other than -1, 0 or 1 leaves visibility unchanged.
        if (state == 0) {
            if (adStatsEnabled.get()) {
                updateBannerLayoutVisible2(View.VISIBLE, "4_"+fromTag);
            } else {
                updateBannerLayoutVisible2(View.GONE, "5_"+fromTag);
            }
        } else if (state == -1) {
            updateBannerLayoutVisible2(View.GONE, "6_"+fromTag);
        }else if(state == 1){
            updateBannerLayoutVisible2(View.VISIBLE, "7_"+fromTag);
        }
    }

}
