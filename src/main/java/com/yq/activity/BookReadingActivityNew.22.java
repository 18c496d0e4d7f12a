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
import com.core.log.AppInfo;
import com.core.log.Logger;
import com.yq.R;
import com.yq.adt.ADCallback;
import com.yq.adt.ADRunnable;
import com.yq.adt.AdvProxyByRewardVideo;
import com.yq.adt.AdvProxyByRewardVideoByNoAdv;
import com.yq.adt.Adv_Type;
import com.yq.adt.NativeAdResponse;
import com.yq.adt.VideoADCallback;
import com.yq.adt.impl.ClickModel;
import com.yq.adt.impl.DismissModel;
import com.yq.adt.impl.FailModel;
import com.yq.adt.impl.PresentModel;
import com.pelvivik.core.ErrorHandler;
import com.pelvivik.core.ReaderCallback;
import com.yq.core.wdiget.SelectionView;
import com.app.model.ReadConfigResult;
import com.app.model.UserInfo;
import com.app.util.Analytics;
import com.app.util.UserManager;
import java.util.HashMap;
import java.util.Map;
import app.net.CdnUrlUtil;
import app.reader.OnLineReadCallback;
import roboguice.inject.InjectView;
import app.stat2.ActionType;
import stat.StatPage;
import app.stat2.StatRecord;
import text.GsonHolder;
import text.ToastUtil;
import app.stat.StatUploadHelper;

public class BookReadingActivityNew extends R2cActivity implements
        OnLineReadCallback, View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener,
        RadioGroup.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener, ErrorHandler, ReaderCallback
{

    public final static AppInfo logger;

    ADRunnable adRunnable;

    private boolean downloadFlag;

    @InjectView(R.id.act_read_sel_start_iv)
    ImageView selStartImage;

    @InjectView(R.id.act_read_sel_end_iv)
    ImageView selEndImage;

    @InjectView(R.id.act_read_sel_canvas_sv)
    SelectionView selectionCanvas;

    @InjectView(R.id.act_book_reading_progress_loading)
    View progressLoading;
    @InjectView(R.id.act_book_reading_progress_layout_child_pro)
    ProgressBar progressBar;
    @InjectView(R.id.act_book_reading_progress_layout_child_pro_night)
    ProgressBar progressBarNight;

    /**
     * 加到书架
     */
    @InjectView(R.id.layout_reader_bottom_add_to_book_shelf)
    View addToShelfView;
    /**
     * 样式内容
     */
    @InjectView(R.id.layout_reader_style_content_group)
    ViewGroup styleContentGroup;

    /**
     * 字体-主题
     */
    @InjectView(R.id.layout_reader_style_font_theme_lv)
    GridView fontThemeGrid;
    /**
     * 目录
     */
    @InjectView(R.id.layout_reader_bottom_menu_dir)
    View dirView;

    /**
     * 夜间模式图标
     */
    @InjectView(R.id.layout_reader_bottom_menu_night_iv)
    ImageView nightIcon;

    @InjectView(R.id.layout_reader_progress_chapter_pre)
    View chapterPreView;

    NativeAdResponse nativeAd;

    private AdvProxyByRewardVideo rewardVideoAd;

    @Override
    protected boolean needCheckHasNoHandUri() {
        return false;
    }

    /**
     * Only battery-change broadcasts update batteryView. The "level" extra is read from
     * getExtras() and passed on unchanged.
     */
    private class BatteryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                int level = intent.getExtras().getInt("level");// 获得当前电量

                batteryView.setPower(level);
            }

        }

    }


    /**
     * Only clicks are forwarded. activity must be assigned before a click arrives, since it is
     * dereferenced without a check.
     */
    private class ChapterMiddleClickCallback implements ADCallback {
        BookReadingActivityNew activity;

        @Override
        public void onAdPresent(PresentModel pm) {

        }

        @Override
        public void onAdFailed(FailModel fm) {

        }

        @Override
        public void onAdClick(ClickModel obj) {
            activity.uploadChapterMiddleClick(obj);
        }

        @Override
        public void onAdDismissed(DismissModel dm) {

        }
    }


    /**
     * Same as the middle callback, but clicks are reported through uploadChapterEndClick.
     */
    private class ChapterEndClickCallback implements ADCallback {
        BookReadingActivityNew activity;

        @Override
        public void onAdPresent(PresentModel obj) {

        }

        @Override
        public void onAdFailed(FailModel fm) {

        }

        @Override
        public void onAdClick(ClickModel obj) {
            activity.uploadChapterEndClick(obj);
        }

        @Override
        public void onAdDismissed(DismissModel dm) {

        }
    }


    /**
     * A call with source type 2 does nothing while a proxy already exists, so repeated taps do not
     * build another one. Any other type replaces rewardVideoAd with a new proxy and callback.
     */
    private void loadRewardVideo(int videoSourceType) {
        //当多次点击的时候,不做处理
        if (videoSourceType == 2 && null != rewardVideoAd) {
            return;
        }

        // With no ad position result there is nothing to load, so rewardVideoAd is left as it was.
        if (UserManager.getAdvPosResult() == null) {
            Logger.e("LOG_WATCH_REWARD_VIDEO", "initTTRewardVideoAd(),AdvPosResult is null");
            return;
        }

        Map<String, Object> paramsMap = CdnUrlUtil.getGenericParamsV2();
        paramsMap.put("videoSource", videoSourceType);
        UserInfo userInfo = UserManager.getUserInfo();
        if(userInfo!=null){
            paramsMap.put("userID", userInfo.getUserID());
        }
        rewardVideoAd = new AdvProxyByRewardVideoByNoAdv(this, "激励视频免广告",StatPage.yu_du,paramsMap );
        rewardVideoAd.setCallback(new VideoADCallback() {

            @Override
            public void onPreLoad() {
                // A dialog is only opened when none is showing, so repeated preloads do not stack
                // dialogs.
                if (isShowAd()) {
                    if (loadingDialog == null || !loadingDialog.isShowing()) {
                        showProgressDialog("加载中...");
                    }
                    // If the loading dialog is still up after 3000 ms, the load counts as timed
                    // out. needShow=false goes to the proxy, the dialog is closed and a toast is
                    // shown.
                    mHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (isShowAd() && loadingDialog != null && loadingDialog.isShowing()) {
                                if (rewardVideoAd != null) {
                                    Bundle extra = new Bundle();
                                    extra.putBoolean("needShow", false);
                                    rewardVideoAd.setExtra(extra);
                                }
                                dismissProgressDialog();

                                ToastUtil.show(getApplicationContext(), "加载超时,稍后再试！");
                            }
                        }
                    }, 3000);
                }
            }


            @Override
            public void onVideoStartPlay(PresentModel model) {
                //添加埋点
                StatRecord record =
                        buildTrackingEvent(ActionType.view, buildRewardParams("激励视频免广告", "播放视频", model.getAdId(),
                                Adv_Type.valueOf(model.getAdvType())), "页面");
                StatUploadHelper.addToDB(record);
                Analytics.onEvent("read_excitation_free_PV");
                Logger.e("LOG_WATCH_REWARD_VIDEO", "onAdPresent");
                downloadFlag = false;
            }

            @Override
            public void onVideoPlayComplete(PresentModel model) {
                //添加埋点
                StatRecord record =
                        buildTrackingEvent(ActionType.view, buildRewardParams("激励视频免广告", "播放完成", model.getAdId(),
                                Adv_Type.valueOf(model.getAdvType())), "视频播放完成");
                StatUploadHelper.addToDB(record);
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, PresentModel model) {//激励时逻辑处理
                Logger.e("LOG_WATCH_REWARD_VIDEO", "onRewardVerify()");
                // One less than getJifeiNum() is passed to loop() after the no-ad end time has
                // been stored.
                int hasWatchCount = getJifeiNum() - 1;
                ReadConfigResult it1 = UserManager.getReadConfig();
                // Reward length in milliseconds, taken from the read config or 15 minutes if there
                // is none. For example, 20 minutes gives 20 * 1000 * 60 = 1,200,000 ms, and the
                // default is 900,000 ms.
                long duration = it1 != null ? it1.getAdMinutes() * 1000 * 60 : 15 * 60 * 1000;
                long missionEnd = System.currentTimeMillis() + duration;
                UserManager.resetNoAdState();
                UserManager.setNoAdEndTime(missionEnd);

                loop(hasWatchCount);
                simulateTap(true);

            }


            @Override
            public void onAdPresent(PresentModel model) {
                downloadFlag = false;
                hideLoading();

            }

            @Override
            public void onAdFailed(FailModel model) {
                // The failure toast is skipped when isShowAd() is false, but the flag and loading
                // state are reset either way.
                if (isShowAd()) {
                    ToastUtil.show(getApplicationContext(), "视频加载失败，请稍后再试！");
                }
                downloadFlag = false;
                resetLoadingState();
                Logger.e("LOG_WATCH_REWARD_VIDEO", "onAdFailed,fm.msg=" + model.toFullMsg());
            }

            @Override
            public void onAdClick(ClickModel model) {
                StatRecord record =
                        buildTrackingEvent(ActionType.click, buildRewardParams("激励视频免广告", "播放视频", model.getAdId(),
                                Adv_Type.valueOf(model.getAdvType())), "立即下载_button");
                StatUploadHelper.addToDB(record);
                Analytics.onEvent("read_excitation_free_click");
                Logger.e("LOG_WATCH_REWARD_VIDEO", "onAdClick");
            }

            @Override
            public void onAdDismissed(DismissModel model) {
                //视频关闭回调
                Logger.e("LOG_WATCH_REWARD_VIDEO", "onAdDismissed()");
                // The toast needs the read config. Without it no message is shown, even though the
                // reward itself used the 15-minute default.
                ReadConfigResult it = UserManager.getReadConfig();
                if (it != null) {
                    final String msg = "恭喜您获得" + it.getAdMinutes() + "分钟无广告纯享时间！";
                    ToastUtil.show(BookReadingActivityNew.this, msg);
                }
                downloadFlag = false;
                // Loads the next video as soon as this one closes, so a later show does not have
                // to wait for a fresh load.
                if (rewardVideoAd != null) {
                    rewardVideoAd.load();
                }

                StatRecord record =
                        buildTrackingEvent(ActionType.click, buildRewardParams("激励视频免广告", "播放视频", model.getAdId(),
                                Adv_Type.valueOf(model.getAdvType())), "关闭_button");
                StatUploadHelper.addToDB(record);
                Logger.e("LOG_WATCH_REWARD_VIDEO", "onAdDismissed");
            }
        });

        // Only a signed-in, non-temporary user starts a load. Otherwise the proxy and its callback
        // exist but nothing is requested.
        if(null != userInfo &&  !userInfo.isTempUser()){
            rewardVideoAd.load();
        }

    }


    /**
     * Shows the runnable passed in, not the rewardVideoAd field. downloadFlag stays true until a
     * start, present, fail or dismiss callback clears it. A null runnable only gives a toast and a
     * log line.
     */
    private void showRewardVideo(ADRunnable adRunnable, int videoSourceType) {
        if (adRunnable != null) {
            downloadFlag = true;
            Bundle extra = new Bundle();
            UserInfo userInfo = UserManager.getUserInfo();
            if (userInfo != null) {
                extra.putString("userID", userInfo.getUserID());
            }
            adRunnable.setExtra(extra);
            adRunnable.show(null, null);
        } else {

            ToastUtil.show(getApplicationContext(), "视频加载失败，请稍后再试！");
            Logger.e("LOG_WATCH_REWARD_VIDEO", "showTTRewardVideoAd fail videoSource = " + videoSourceType);

        }
    }


    /**
     * Capacity 4 matches the four keys put below. adID may be whatever the model returns,
     * including null.
     */
    private Map<String, String> buildRewardParams(String position, String status, String adID, Adv_Type adv_type) {
        Map<String, String> map = new HashMap<>(4);

        map.put("position", position);
        map.put("source", GuideActivity.getSourceByAdvertType(adv_type));
        map.put("status", status);
        map.put("adID", adID);

        return map;
    }


    /**
     * Each null argument leaves its field unset on the record. actionParams is stored as Gson
     * JSON, not as the object itself.
     */
    public StatRecord buildTrackingEvent(ActionType actionType, Object actionParams, String target) {
        StatRecord record = StatRecord.getNewInstance();
        record.setPage(StatPage.ji_li_shi_pin.name());
        record.setParentPage("阅读界面");
        record.addParamForPage(this.buildPageParams());
        if (actionType != null) {
            record.setAction(actionType.name());
        }

        if (actionParams != null) {
            record.setActionParams(GsonHolder.getGson().toJson(actionParams));
        }
        if (target != null) {
            record.setTarget(target);
        }
        return record;
    }

}
