package com.yq.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import app.resp2.AdvPos;
import app.resp2.AdvPosLst;
import app.resp2.AdvPosResult;
import com.core.log.AppInfo;
import com.core.log.Logger;
import com.yq.R;
import com.yq.adt.ADCallback;
import com.yq.adt.ADRunnable;
import com.yq.adt.ADUtil;
import com.yq.adt.Adv_Type;
import com.yq.adt.impl.ClickModel;
import com.yq.adt.impl.DismissModel;
import com.yq.adt.impl.FailModel;
import com.yq.adt.impl.PresentModel;
import com.yq.base.SupperApplication;
import com.pelvivik.core.ErrorHandler;
import com.pelvivik.core.ReaderCallback;
import com.yq.core.wdiget.SimpleReaderView;
import com.app.model.AppContast;
import com.app.model.OperateAd;
import com.app.model.TitleWeighted;
import com.zalratec.task.LoadAdvertContentTask;
import com.app.util.ImageLoaderUtil;
import com.app.util.UserManager;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import app.reader.OnLineReadCallback;
import app.stat.StatUploadHelper;
import tools.ExceptionUtils;
import tools.GsonHolder;
import tools.StringUtils;
import tools.ToastUtil;
import app.stat2.ActionType;
import track.StatPage;
import app.stat2.StatRecord;

import roboguice.inject.InjectView;

public class BookReadingActivityNew extends R2cActivity implements OnLineReadCallback, View.OnClickListener, View.OnTouchListener,
        AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener, ErrorHandler, ReaderCallback {


    public static final AppInfo logger;

    private final static String TAG = "BookReadingActivityNew";
    @InjectView(R.id.act_book_reading_gdt_banner_group)
    RelativeLayout gdtBannerGroup;
    @InjectView(R.id.act_book_reading_gdt_banner_default_layout)
    View gdtBannerDefaultLayout;

    @InjectView(R.id.act_read_sel_start_iv)
    ImageView selStartImage;

    @InjectView(R.id.layout_reader_advert_content_iv)
    ImageView advertContentView;

    @InjectView(R.id.act_book_reading_progress_loading)
    View progressLoadingView;

    @InjectView(R.id.act_book_reading_layout)
    private volatile SimpleReaderView readerView;

    @InjectView(R.id.act_book_reading_progress_layout_child_pro)
    ProgressBar progressBar;

    @InjectView(R.id.act_book_reading_progress_layout_child_pro_night)
    ProgressBar nightProgressBar;

    @InjectView(R.id.layout_reader_style_font_theme_lv)
    GridView fontThemeGridView;

    @InjectView(R.id.layout_reader_bottom_menu_dir)
    View bottomMenuDirView;

    ADRunnable adRunnable;


    private ADRunnable adRunnable2;

    /**
     * 阅读页的广告开关值
     */
    private final AtomicBoolean adEnabled;
    /**
     * 当前广告模式
     */
    private volatile Adv_Type advType;
    /**
     * 当前广告类型
     */
    private Adv_Type adType;
    /**
     * 展现后的回调数据
     */
    private PresentModel presentModel2;
    /**
     * 点击后的回调数据
     */
    private ClickModel clickModel;
    /**
     * 顶部Banner的加载状态(1:加载中,0:已加载,-1:无广告)
     */
    private AtomicInteger adRequestCount;

    /**
     * 系统电量状态接收器
     */
    private class BatteryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                // Bundle.getInt returns 0 when the "level" extra is absent, so the battery view
                // then shows 0.
                int level = intent.getExtras().getInt("level");
                batteryView.setPower(level);
            }
        }
    }

    @InjectView(R.id.layout_reader_advert_top_banner_iv)
    LinearLayout topBannerLayout;

    @InjectView(R.id.layout_reader_advert_top_banner_ping_bi_view)
    View topBannerPingBiView;

    /**
     * 顶部原生广告的配置
     */
    TitleWeighted adConfig;

    /**
     * 自营Banner布局
     */
    @InjectView(R.id.act_book_reading_self_banner_layout)
    ViewGroup selfBannerLayout;

    /**
     * Requests the network top banner chosen by readTopBanner.calc(). It stops early when ads are
     * off, or when there is no position result or no top-banner list. Only gdt and bai_du create a
     * runnable; any other type leaves adRunnable2 null.
     */
    private void loadAdvertContent2() {
        if (!adEnabled.get()) {
            Logger.e(TAG, "loadAdvertContent(),001");
            return;
        }
        AdvPosResult advPosResult = UserManager.getAdvPosResult();
        if (advPosResult == null) {
            Logger.e(TAG, "loadAdvertContent(),002");
            return;
        }
        AdvPosLst readTopBanner = advPosResult.getReadTopBanner();
        if (readTopBanner == null) {
            Logger.e(TAG, "loadAdvertContent(),003");
            return;
        }

        // calc() supplies both the chosen position and its network type. The branches below use
        // the position's app and ad ids.
        AdvPosLst.CalcResult calcResult = readTopBanner.calc();
        AdvPos advPos = calcResult.getAdvPos();
        Adv_Type adv_type = calcResult.getAdv_type();

        ADRunnable ar = null;
        if (adv_type == Adv_Type.gdt) {
            // A failure while creating the ad is only printed, so ar stays null and adRunnable2 is
            // overwritten with null.
            try {
                ar = ADUtil.getBannerADForGDT(this, advPos.getAppId(), advPos.getAdId(), topBannerLayout, new ADCallback() {
                    @Override
                    public void onAdPresent(PresentModel pm) {
                        // adType and presentModel2 are kept because uploadBannerView reads the
                        // type description and presentModel2's ad id later.
                        adType = Adv_Type.gdt;
                        presentModel2 = pm;
                        setAdvertShowing(true);
                        Map<String, String> map = StatUploadHelper.createMap(pm.getAdId());
                        GuideActivity.tj_load_status_for_all("阅读菜单", true, Adv_Type.gdt, StatPage.yu_du, map);
                    }

                    @Override
                    public void onAdFailed(FailModel fm) {
                        setAdvertShowing(false);
                        Map<String, String> map = StatUploadHelper.createMap(fm.getAdId());
                        // errorcode is added only when createMap returned a map. The load-status
                        // report is still sent either way.
                        if (map != null) {
                            map.put("errorcode", fm.toFullMsg());
                        }
                        GuideActivity.tj_load_status_for_all("阅读菜单", false, Adv_Type.gdt, StatPage.yu_du, map);
                    }

                    @Override
                    public void onAdClick(ClickModel result) {
                        uploadBannerClick(Adv_Type.gdt);
                    }

                    @Override
                    public void onAdDismissed(DismissModel dm) {
                        setAdvertShowing(false);
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (adv_type == Adv_Type.bai_du) {
            try {
                // Unlike the gdt call, this also passes the application's banner parameters.
                ar = ADUtil.getBannerADForBD(this, advPos.getAppId(), advPos.getAdId(), topBannerLayout, new ADCallback() {
                    @Override
                    public void onAdPresent(PresentModel pm) {
                        setAdvertShowing(true);
                        adType = Adv_Type.bai_du;
                        presentModel2 = pm;
                        GuideActivity.tj_load_status_for_all("阅读菜单", true, Adv_Type.bai_du, StatPage.yu_du, StatUploadHelper.createMap(pm.getAdId()));
                    }

                    @Override
                    public void onAdFailed(FailModel fm) {
                        setAdvertShowing(false);
                        GuideActivity.tj_load_status_for_all("阅读菜单", false, Adv_Type.bai_du, StatPage.yu_du, StatUploadHelper.createMap(fm.getAdId()));
                    }

                    @Override
                    public void onAdClick(ClickModel result) {
                        uploadBannerClick(Adv_Type.bai_du);
                    }

                    @Override
                    public void onAdDismissed(DismissModel dm) {
                        setAdvertShowing(false);
                    }
                }, SupperApplication.getBannerParam());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        adRunnable2 = ar;
        Logger.e(TAG, "loadAdvertContent(),at=" + adv_type.name() + ",ar=" + ar);
    }

    /**
     * 广告展现上报
     */
    private void uploadBannerView(Adv_Type at) {
        try {
            if (at == null) {
                return;
            }
            if (at == Adv_Type.none) {
                return;
            }
            if (AppContast.isDebugModel()) {
                ToastUtil.show(this, "顶部Banner~广告已展示");
            }
            String cid = "null";
            try {
                cid = readerView.getCurPageInfo().getChapterId();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            StatRecord sr = buildStatEvent(ActionType.view, null, "广告");
            sr.addParamForAction("chapter_id", cid);
            sr.addParamForAction("position", "阅读菜单");
            sr.addParamForAction("type", getAdvertTypeDesc());
            if (adConfig != null) {
                sr.addParamForAction("config", adConfig);
            }
            if (presentModel2 != null) {
                sr.addParamForAction("adID", presentModel2.getAdId());
            }
            sr.addParamForAction("source", GuideActivity.getSourceByAdvertType(at));
            StatUploadHelper.addToDB(sr);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 广告点击上报
     */
    private void uploadBannerClick(Adv_Type at) {
        try {
            if (AppContast.isDebugModel()) {
                ToastUtil.show(this, "顶部Banner~广告已点击");
            }
            String cid = "null";
            try {
                cid = readerView.getCurPageInfo().getChapterId();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            StatRecord sr = buildStatEvent(ActionType.click, null, "广告");
            sr.addParamForAction("chapter_id", cid);
            sr.addParamForAction("position", "阅读菜单");
            sr.addParamForAction("type", getAdvertTypeDesc());
            if (adConfig != null) {
                sr.addParamForAction("config", adConfig);
            }
            if (clickModel != null && at != Adv_Type.self) {
                sr.addParamForAction("adID", clickModel.getAdId());
            }
            sr.addParamForAction("source", GuideActivity.getSourceByAdvertType(at));
            StatUploadHelper.addToDB(sr);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Loads the self-operated top banner at most once at a time. adRequestCount follows its field
     * comment: 1 means loading, 0 means loaded, -1 means no ad.
     */
    private void loadTopBannerAdvert() {
        // Any type other than none means a top banner is already in place, so no new request is
        // made.
        if (adType != Adv_Type.none) {
            Logger.e(TAG, "loadAdvertContent(),A");
            return;
        }
        if (!UserManager.isTopBannerAdvertEnabled()) {
            Logger.e(TAG, "loadAdvertContent(),B");
            return;
        }
        // -1 is terminal: after a load that ended with no ad, this method never requests again.
        if (adRequestCount.get() == -1) {
            Logger.e(TAG, "loadAdvertContent(),C");
            return;
        }
        if (adRequestCount.get() == 1) {
            Logger.e(TAG, "loadAdvertContent(),D");
            return;
        }
        // Set before the task starts so a second call made while the task is running returns at
        // the check above.
        adRequestCount.set(1);
        topBannerLayout.setOnClickListener(this);
        advertContentView.setOnClickListener(this);
        topBannerPingBiView.setOnClickListener(this);

        new LoadAdvertContentTask(this) {

            @Override
            protected void onSuccess(TitleWeighted jxTitle) throws Exception {
                super.onSuccess(jxTitle);
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                super.onException(e);
                Logger.e(TAG, "loadAdvertContent(),onException(),msg=" + ExceptionUtils.getErrorMessage(e));
                GuideActivity.tj_load_status_for_all("阅读菜单", false, Adv_Type.self, StatPage.yu_du);
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                if (BookReadingActivityNew.this.isSelfDestoryed()) {
                    return;
                }
                TitleWeighted tw = getResult();
                if (tw != null) {
                    BookReadingActivityNew.this.onTopBannerAdvert(tw);
                }
                // The self ad shows only when randomHit accepts its weight. Otherwise the image is
                // hidden and the top banner is hidden too.
                if (tw != null && randomHit(tw.getWeight())) {
                    adConfig = tw;
                    Logger.e(TAG, "initTopBannerViewRunnable(阅读菜单),使用原生广告");
                    // The network banner state is cleared before the self image takes the slot.
                    setAdvertShowing(false);
                    ImageLoaderUtil.displayImage(tw.getIcon(), advertContentView);
                    advertContentView.setVisibility(View.VISIBLE);
                    adType = Adv_Type.self;
                    GuideActivity.tj_load_status_for_all("阅读菜单", true, Adv_Type.self, StatPage.yu_du);
                } else {
                    advertContentView.setVisibility(View.GONE);
                    hideTopBannerAdvert();
                }
                // If no ad won, -1 blocks all later requests. Otherwise 0 allows a new request
                // after adType returns to none.
                if (adType == Adv_Type.none) {
                    adRequestCount.set(-1);
                } else {
                    adRequestCount.set(0);
                }

                Logger.e(TAG, "loadAdvertContent(),onFinally(),at_for_top_banner=" + adType.name());
            }
        }.execute();
    }

    private void onTopBannerConfig(OperateAd operateAd) {
    }

    /**
     * 顶部原生广告数据加载完成后调用
     */
    private void onTopBannerAdvert(TitleWeighted advert) {
    }

    /**
     * 每次展现在底部Banner广告的时候,
     * 上报一次view事件
     */
    private void uploadBottomBannerView(PresentModel pm) {

        // The empty branch works as a guard. Reporting goes on only when ads are enabled and the
        // bottom banner group is visible.
        if (adEnabled.get() && gdtBannerGroup.getVisibility() == View.VISIBLE) {
        } else {
            Logger.e("TAG_FOR_BANNER", "all_upload_tj_banner_view(),no adv 001");
            return;
        }
        // advType tracks the bottom banner and is separate from adType, which tracks the top
        // banner.
        if (advType == Adv_Type.none) {
            Logger.e("TAG_FOR_BANNER", "all_upload_tj_banner_view(),no adv 002");
            return;
        }
        // No view is reported while reloadBannerOnLoadFailed2() returns true.
        if (reloadBannerOnLoadFailed2()) {
            Logger.e("TAG_FOR_BANNER", "all_upload_tj_banner_view(),no adv 003");
            return;
        }
        Logger.e("TAG_FOR_BANNER", "all_upload_tj_banner_view(),adv_banner_type=" + advType.name());
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("position", "阅读底部banner");
            try {
                String cid = readerView.getCurPageInfo().getChapterId();
                // Unlike the top banner records, chapter_id is left out here when it is empty or
                // unreadable.
                if (StringUtils.isNotEmpty(cid)) {
                    map.put("chapter_id", cid);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            StatRecord sr = buildStatEvent(ActionType.view, map, "广告");
            sr.addParamForAction("source", GuideActivity.getSourceByAdvertType(pm.getAdv_Type()));
            sr.addParamForAction("type", getAdvertTypeDesc());
            // Self-operated banners carry their config from the layout tag instead of an adID.
            if (Adv_Type.self != pm.getAdv_Type()) {
                sr.addParamForAction("adID", pm.getAdId());
            }
            try {
                if (selfBannerLayout != null && selfBannerLayout.getTag() instanceof OperateAd) {
                    sr.addParamForAction("config", (OperateAd) selfBannerLayout.getTag());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            StatUploadHelper.addToDB(sr);
            // The whole record is serialized to JSON only in debug mode.
            if (AppContast.isDebugModel()) {
                Logger.e("ABCDEF123", "BookReadingActivityNew->all_upload_tj_banner_view(),adv_type=" + pm.getAdvType() + ",sr=" + GsonHolder.getGson().toJson(sr));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
