/*
 * Runs the launch splash screen. On create it queues any push payload and hands an inbound deep
 * link to MainActivity, finishing early when MainActivity is already loaded. It then obtains the
 * phone-state and storage permissions through EasyPermissions, showing in-page explanation panels
 * after a denial. A user who is not logged in goes straight to preference choice. For a logged-in
 * user it loads a configured splash bitmap, then shows either an ad through AdvProxyByKaiPin or
 * the configured image with a skip countdown. Timing runs through GuideHandler messages, most
 * exits go through jumpAct2 (gated by canJump), and each step queues a StatRecord.
 */
package com.yq.activity;

import android.Manifest;
import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.resp2.AdvPosResult;
import app.notch.NotchUtil;
import app.stat2.ActionType;
import app.stat2.StatPage;
import app.stat2.StatRecord;
import app.stat.SF;
import app.stat.StatUploadHelper;

import com.core.log.Location;
import com.core.log.Logger;
import com.yq.R;
import com.yq.adt.ADCallback;
import com.yq.adt.AdvProxyByKaiPin;
import com.yq.adt.Adv_Type;
import com.yq.adt.NativeAdResponse;
import com.yq.adt.impl.ClickModel;
import com.yq.adt.impl.DismissModel;
import com.yq.adt.impl.FailModel;
import com.yq.adt.impl.PresentModel;
import com.yq.base.ConfigManager;
import com.yq.base.SupperActivity;
import com.yq.base.SupperApplication;
import com.app.model.AdClickInfo;
import com.app.model.AppContast;
import com.app.model.DeepLinkRecord;
import com.app.model.GlobalConfig;
import com.app.model.GlobalServerConfig;
import com.app.model.MsgLandModel;
import com.app.model.OpenTargetBook;
import com.app.model.ScreenInfo;
import com.app.model.UmengAllConfig;
import com.app.model.UserInfo;
import com.app.model.ValidateParam;
import com.app.model.ValidateToken;
import com.yq.service.SettingService;
import com.zalratec.task.DeepLinkParamUploadTask;
import com.zalratec.task.BookHobbySelectAddTask;
import com.zalratec.task.LoadSplashBitmapTaskV2;
import com.yq.task.conf.FirebaseInitTask;
import com.yq.task.init.UploadIMEITask;
import com.app.util.Analytics;
import com.app.util.AnimationUtil;
import com.app.util.PathUtil;
import com.app.util.UserManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.text.StringEscapeUtils;

import pub.devrel.easypermissions.EasyPermissions;

import text.DensityUtil;
import text.GsonHolder;
import text.LayoutUtil;
import text.NetworkUtil;
import text.StringUtils;
import text.ToastUtil;

public class GuideActivity extends Activity implements View.OnClickListener, ADCallback, EasyPermissions.PermissionCallbacks {

    private static final String TAG = "GuideActivity";
    private static final String PERMISSIONS_FLAG = "PERMISSIONS_FLAG";
    /**
     * Message codes that GuideHandler dispatches on; together with SHOW_RANDOM_IMAGE,
     * SHOW_NEXT_STEP_LAZY_HAND_CLICK and SettingService.MSG_JUMP they must stay distinct, since
     * handleMessage routes a message to the first branch whose code matches.
     */
    private static final int TIME_DOWN_MSG = 65522;
    private static final int SHOW_NEXT_STEP = 95599;
    private static final int SHOW_SPLASH_IMAGE = 4095;
    /**
     * Delay in milliseconds for every handler tick. The skip countdown drops by one per tick, so a
     * countdown of 3 reaches zero after about three seconds.
     */
    private static final int WK_DUR = 1000;
    /**
     * The order of this array fixes the numbering in getTipsMsg and the order in which
     * startRequestPermission2 and onPermissionsDenied walk the permissions.
     */
    public static final String[] permissions = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Passed to EasyPermissions.requestPermissions; onPermissionsDenied only sorts denied
     * permissions into the two panels when the result carries this code.
     */
    private final int permRequestCode = 6568;

    private String permissionRationale = "为了给您提供更好的阅读体验，请允许我们开启下列权限";
    private GuideHandler handler = null;
    /**
     * Guards execNextStep2 so that path runs initViews_old only the first time.
     */
    private final AtomicInteger nextStepCount = new AtomicInteger(0);
    private boolean viewsInited = false;
    private Adv_Type advType = Adv_Type.none;
    /**
     * Set in onDestroy and read by GuideHandler, which then drops every message instead of
     * touching views of a finished screen.
     */
    private volatile boolean destroyed = false;
    /**
     * Seconds left on the skip button. sendSkipMSG sets it within 1..10 and each TIME_DOWN_MSG
     * tick decrements it; the handler jumps once it reaches 0.
     */
    private final AtomicInteger skipCountdown = new AtomicInteger(3);
    /**
     * Gate for jumpAct2. jumpAct2 clears it itself, and ad-click paths clear it to wait for the
     * user's return; onResume, lazy_hand_click2 and the watchdog set it back to true.
     */
    private boolean canJump = true;
    /**
     * Becomes true once jumpAct2 gets past its gate; onAdDismissed then ignores further callbacks
     * so a late dismissal cannot start a second navigation.
     */
    private final AtomicBoolean jumped = new AtomicBoolean(false);
    /**
     * Number of SHOW_RANDOM_IMAGE watchdog ticks handled. At 15 the handler forces a jump, which
     * caps the wait at roughly fifteen seconds of foreground time.
     */
    final AtomicInteger waitCount = new AtomicInteger(0);
    /**
     * Counts clicks and dismissals on the self-rendered ad; onResume_for_gdt jumps on return when
     * it is above 0.
     */
    private int clickCount = 0;//大于0时, 表示 已经点击广告了
    /**
     * Static splash config from the last successful load. It may be left from an earlier instance
     * or be null; showAdvert2 treats null as a 100 percent chance of trying the SDK ad.
     */
    private static volatile ScreenInfo screenInfo = null;
    private static volatile Bitmap cachedBitmap = null;

    private AdvProxyByKaiPin advProxy;
    /**
     * The entity and view built in handOnAdPresent2 are kept so a tap on advertAllLayout can pass
     * both back to advProxy.click.
     */
    private Object advertEntity;
    private View advertView;
    private ImageView splashImage;
    TextView lookMoreView = null;
    /**
     * Pixel size computed in showAdvert2 when the SDK reports itself initialised.
     */
    private int adWidth = 0;
    private int adHeight = 0;
    private TextView advertFlagTv;
    private TextView timeFlagTv;
    View advertAllLayout;
    ViewGroup advertContainerTt;
    ViewGroup advertContainerLayout;
    ViewGroup advertCardLayout;
    View bottomLayout;
    PresentModel presentModel;
    /**
     * Set by updateUIForAdvert: 1 for a download-style self-rendered ad, 0 otherwise. onAdClick
     * jumps immediately for 1 instead of blocking jumps until dismissal.
     */
    private int advUiType = 0;
    /**
     * Clicks seen on the full-screen path. While it is above 0, fullscreenCallback.onAdDismissed
     * ignores dismissals, and onResume_for_gdt jumps when the user comes back.
     */
    private int ttOldClickCount = 0;
    /**
     * Kept so tj_for_advert_click can attach the clicked ad's id.
     */
    private ClickModel lastClickModel = null;
    /**
     * Static list of the permissions still missing from the latest request. onActivityResult
     * re-checks exactly these after the user returns from system settings.
     */
    private static final List<String> pendingPermissions = new ArrayList<>();
    /**
     * Handles the full-screen (non self-rendered) ad flow. The activity's own ADCallback methods
     * forward here unless advProxy reports init result 2 for the gdt type, which selects the
     * self-rendered handlers instead.
     */
    private final ADCallback fullscreenCallback = new ADCallback() {
        @Override
        public void onAdPresent(PresentModel obj) {
            Logger.e(TAG, "fullscreen_ad_call_back->onADPresent(),ai_adv_type=" + advType.name());
            // Resets the click count for a fresh presentation, so a dismissal before any click
            // leads to a jump.
            ttOldClickCount = 0;

            Map<String, Object> parmas = new HashMap<>();
            parmas.putAll(StatUploadHelper.createMap(obj.getAdId()));
            tj_page_view3(advType, parmas, true);//广告开始展示，算曝光;
            setBackGroundFor_tvSkip();
            // getDaoJiShi clamps the configured countdown to 1..10 and falls back to 5 when no
            // config can be read; a configured 0 gives a 1-second countdown.
            sendSkipMSG(getDaoJiShi());
            updateTvSkipShowOrHide2("fullscreen_ad_call_back->onAdPresent()");
        }

        @Override
        public void onAdFailed(FailModel fm) {
            if (AppContast.isDebugModel()) {
                ToastUtil.show(SupperApplication.getInstance(), "广告-加载失败,err_msg=" + fm.toFullMsg());
            }

            advertContainerTt.setVisibility(View.GONE);//广告加载失败了 别忘记 这个也要隐藏
            {
                Map<String, Object> parmas = new HashMap<>();
                parmas.putAll(StatUploadHelper.createMap(fm.getAdId()));
                tj_page_view3(advType, parmas, false);
            }
            Logger.e(TAG, "fullscreen_ad_call_back->onAdFailed()," + fm.toFullMsg());
            // The 500 ms delay leaves the hidden container settled before leaving; jumpAct2 still
            // drops the call if jumps are blocked.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    jumpAct2("fullscreen_ad_call_back->tt_6");//接口加载失败的 直接跳转了
                }
            }, 500);
        }

        @Override
        public void onAdClick(ClickModel cm) {
            Logger.e(TAG, "fullscreen_ad_call_back->onADClicked(0)");

            ttOldClickCount++;

            if (cm.getAdType() == -1) {//视频
                pauseCount.set(0);//视频广告点击后，先把 暂停计数改了
                // If onPause or onResume runs during the next tick, pauseCount turns positive and
                // lazy_hand_click2(-1) treats the click as having opened something, so it blocks
                // the jump; with no lifecycle change it jumps.
                handler.sendEmptyMessageDelayed(SHOW_NEXT_STEP_LAZY_HAND_CLICK, WK_DUR);
                return;
            }

            // Ad type 1 maps to status 1, which jumps at once. Any other type maps to 0, which
            // blocks jumps until the user returns through onResume.
            int status = 0;
            if (cm.getAdType() == 1) {
                status = 1;
            }
            lazy_hand_click2(status);
        }

        @Override
        public void onAdDismissed(DismissModel dm) {
            // Any earlier click means the user left through the ad, so this dismissal is ignored
            // and the return path in onResume_for_gdt does the jump.
            if (ttOldClickCount > 0) {
                Logger.e(TAG, "fullscreen_ad_call_back->onADDismissed(A)");
                return;
            }

            // A positive from value only triggers the skip handling when it equals 1; other
            // positive values are only logged. A value of 0 or below falls through to a normal
            // jump.
            int from = dm.getFrom();
            if (from > 0) {
                Logger.e(TAG, "fullscreen_ad_call_back->onADDismissed(B),dm_from=" + from);

                if (from == 1) {
                    handOnSkip2("onAdDismissed(),ai_adv_type=" + advType);
                }
                return;
            }
            Logger.e(TAG, "fullscreen_ad_call_back->onADDismissed(C)");
            jumpAct2("fullscreen_ad_call_back->tt_12");
        }
    };

    /**
     * Returns true only for a null or empty array; with the two entries declared above it returns
     * false, so onCreate goes on to check the permissions.
     */
    public static boolean arePermissionsEmpty() {
        if (permissions == null || permissions.length == 0) {
            return true;
        }
        return false;
    }

    public static Intent createIntent(Context ctx) {
        return new Intent(ctx, GuideActivity.class);
    }

    private static final int SHOW_RANDOM_IMAGE = 65539;

    /**
     * Queues a view record on the splash page with the given target, used to trace which branch
     * this screen took.
     */
    private void upload_debug_stat(String target) {
        StatRecord sr = StatRecord.getNewInstance();
        sr.setPage(StatPage.kai_pin.name());
        sr.setAction(ActionType.view.name());
        sr.setTarget(target);
        StatUploadHelper.addToDB2(sr);
    }

    /**
     * 上报　启动方式
     */
    public static void upload_start_mode_stat(String target, Object pageParams) {
        StatRecord sr = StatRecord.getNewInstance();
        sr.setPage(StatPage.qi_dong_fang_shi.name());
        sr.setTarget(target);
        sr.setAction(ActionType.click.name());
        // pageParams is serialised to JSON with Gson; if that throws, the trace is printed and the
        // record is still queued without page params.
        if (pageParams != null) {
            try {
                sr.setPageParams(GsonHolder.getGson().toJson(pageParams));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        StatUploadHelper.addToDB2(sr);
    }

    /**
     * Order matters here: the push payload is read first, a deep link may finish the screen before
     * any layout, and only then are permissions checked and views built.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before the deep-link check so a push payload is queued for MainActivity even when
        // this activity finishes immediately.
        checkHasFirebaseMessage2();

        // True only when the link was queued and run on an already loaded MainActivity, so the
        // splash is skipped entirely.
        if (checkDeepLinkAction2(getIntent(), "onCreate")) {
            finish();
            return;
        }

        StringBuilder sb = new StringBuilder();
        sb.append("onCreate()，coming~，");
        sb.append("savedInstanceState=");
        sb.append(savedInstanceState != null ? "不为空" : "空");
        Logger.e(PERMISSIONS_FLAG, sb.toString());

        setContentView(R.layout.act_guide);

        ValidateToken.getInstance().put(StatPage.kai_pin, ValidateParam.getNewInstance());

        upload_debug_stat(AppContast.STAT("开屏_进入"));

        // The isBackground extra marks a return from background; only other launches are logged as
        // an icon start.
        if (!getIntent().getBooleanExtra("isBackground", false)) {
            upload_start_mode_stat("icon启动", null);
        }

        NotchUtil.enableNotchScreen(this);

        // The handler must exist before initViews2, because initViews_old posts the first
        // SHOW_RANDOM_IMAGE tick through it.
        this.handler = new GuideHandler(this);

        SupperApplication.setGuideCreated(true);

        UploadIMEITask.startUploadImei(this, "GuideActivity->onCreate()");

        //noinspection ConstantConditions
        if (!arePermissionsEmpty() && !EasyPermissions.hasPermissions(this, permissions)) {
            int reqCount = UserManager.getPermissionReqCount();
            StringBuilder sb2 = new StringBuilder();
            sb2.append("onCreate()，");
            sb2.append("未获得所有权限，");
            sb2.append("已请求权限次数=" + reqCount);
            Logger.e(PERMISSIONS_FLAG, sb2.toString());
            if (reqCount >= 32767) {
                initViews2("onCreate(B)");
            } else {
                startRequestPermission2("onCreate()");
            }
        } else {
            Logger.e(PERMISSIONS_FLAG, "onCreate()，已获得所有权限");

            {
                // Runs before initViews2, whose first step reads UserManager.isLogin().
                UserManager.init(this, SettingService.getInstance(), "GuideActivity->onCreate()");//用来init数据;
            }

            initViews2("onCreate(A)");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (checkDeepLinkAction2(intent, "onNewIntent")) {
            finish();
        }
    }

    /**
     * Reads the push extras from the launch intent. A land entry is parsed as MsgLandModel JSON;
     * if parsing throws, Java escapes are removed (for example \" becomes ") and the parse is
     * retried. Whichever parse succeeds is queued for MainActivity in the finally block.
     */
    private void checkHasFirebaseMessage2() {
        Map newMap = FirebaseInitTask.getExtraFromIntent(getIntent());
        Logger.e("GuideActivity", "checkHasFirebaseMessage(),mmp=" + GsonHolder.getGson().toJson(newMap));

        String landStr = null;
        MsgLandModel land = null;
        if (newMap.containsKey("land")) {
            landStr = (String) newMap.get("land");

            try {
                try {
                    land = GsonHolder.getGson().fromJson(landStr, MsgLandModel.class);
                } catch (Exception e) {
                    e.printStackTrace();

                    try {
                        landStr = StringEscapeUtils.unescapeJava(landStr);
                        land = GsonHolder.getGson().fromJson(landStr, MsgLandModel.class);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            } finally {
                if (land != null) {
                    MainActivity.enqueuePending(land);
                }
            }
        }

        // In debug builds, shows the parsed model or, when both parses failed, the raw string that
        // was tried last.
        if (AppContast.isDebugModel()) {
            if (land != null) {
                ToastUtil.show(this, "landType=" + GsonHolder.getGson().toJson(land), Toast.LENGTH_LONG);
            } else {
                ToastUtil.show(this, "landStr=" + landStr, Toast.LENGTH_LONG);
            }
        }
    }

    /**
     * Returns true only when the link was queued and run on a loaded MainActivity. Every non-null
     * URI records a stat and saves an AdClickInfo built from its chn, adid and bookId query values
     * before any duplicate check. Repeated or server-deferred links return false so normal startup
     * proceeds.
     */
    private boolean checkDeepLinkAction2(Intent intent, String from) {
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri == null) {//intent中没有data时, 再尝试从 app link 中取
                try {
                    uri = bolts.AppLinks.getTargetUrlFromInboundIntent(this, getIntent());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (uri != null) {
                String chn = uri.getQueryParameter("chn");
                String adid = uri.getQueryParameter("adid");
                String bid = uri.getQueryParameter("bookId");

                OpenTargetBook openTargetBook = new OpenTargetBook(uri);

                try {
                    StatRecord sr = getMySR(ActionType.view, null, "deeplink_before", StatPage.kai_pin.name());
                    String chapterIndex = uri.getQueryParameter("chapterIndex");
                    sr.addParamForAction("where_from", "开屏");
                    sr.addParamForAction("book_id", bid);
                    sr.addParamForAction("adid", adid);
                    sr.addParamForAction("channel_id", chn);
                    sr.addParamForAction("chapter_index", chapterIndex);
                    sr.addParamForAction("url", uri.toString());

                    StatUploadHelper.addToDB2(sr);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    String hdl = "active";
                    AdClickInfo adClickInfo = new AdClickInfo(System.currentTimeMillis(), adid, chn, 2)
                            .setBookId(bid)
                            .setExtraMap(SupperApplication.getQueryMap(uri));
                    UserManager.saveAdClickInfo(adClickInfo);

                    ConfigManager.addCallable(new DeepLinkParamUploadTask(adClickInfo, hdl, null));
                }

                String link_url = uri.toString();
                // A URL already handled returns false, so the link is not queued twice and normal
                // startup continues.
                if (SupperApplication.isDeepLinkHandled(link_url)) {
                    return false;
                }
                // When the server flag B02 equals 1, the link is only saved as a DeepLinkRecord
                // and not opened now.
                if (UserManager.getGlobalServerConfig().getB02() == 1) {
                    String platform_title = "拉活";
                    UserManager.saveDeepLinkRecord(DeepLinkRecord.create(link_url, platform_title));
                    return false;
                }
                // Marked before queueing, so a second delivery of the same URL through onNewIntent
                // is treated as a repeat.
                SupperApplication.markDeepLinkHandled(link_url);

                MainActivity.addWork2(openTargetBook, "guideAct-deepLink");

                // When MainActivity is not loaded the work stays queued; initViews_old later sees
                // getWorkCount() above 0 and jumps straight on without showing the splash ad.
                if (MainActivity.isAlreadyLoaded()) {
                    MainActivity.runWorkWithContext(this);
                    Logger.e("TAG_FACE_BOOK_DEEP_LINK", "checkDeepLinkAction(),from=" + from + ",GuideActivity loaded true:" + ("bookId=" + chn));
                    return true;
                } else {
                    Logger.e("TAG_FACE_BOOK_DEEP_LINK", "checkDeepLinkAction(),from=" + from + ",GuideActivity loaded false:" + ("bookId=" + chn));
                    return false;
                }
            } else {
                Logger.e("TAG_FACE_BOOK_DEEP_LINK", "checkDeepLinkAction(),from=" + from + ",GuideActivity uri is null");

                return false;
            }
        }
        Logger.e("TAG_FACE_BOOK_DEEP_LINK", "checkDeepLinkAction(),from=" + from + ",GuideActivity intent is null");
        return false;
    }

    private void initViews2(String from) {
        Logger.e("GuideActivity", "initViews(),from=" + from);
        initViews_old();
    }

    /**
     * Runs initViews_old on the first call only; later calls just log.
     */
    private void execNextStep2(String from) {
        if (nextStepCount.get() == 0) {
            Logger.e("GuideActivity", "execNextStep(true),from=" + from);
            nextStepCount.set(1);
            initViews_old();
        } else {
            Logger.e("GuideActivity", "execNextStep(false),from=" + from);
        }
    }

    /**
     * Hides both permission panels, then sends a user who is not logged in to preference choice
     * and finishes. For a logged-in user it binds the views, starts the watchdog tick, and either
     * jumps at once when MainActivity has queued work or starts the splash load.
     */
    private void initViews_old() {
        {
            goneP1Layout();
            goneP2Layout();
            if (!UserManager.isLogin()) {
                {//如果有剪切板匹配到了, 则直接处理偏好
                    int hobbyId = clipboardHobbyId();
                    if (hobbyId != -1) {
                        processHobbySelect(hobbyId);
                        return;
                    }
                }

                // screenInfo is static, so the page params carry a config left from an earlier
                // load or null.
                upload_debug_stat(AppContast.STAT("跳转至偏好先择_A"));
                Intent intent = PreferenceChoiceActivityNew.createIntent(this, getLocation());
                SupperActivity.putFromAddressAndPageListToIntent(intent, GuideActivity.class.getName(), getIntent());
                SupperActivity.putPageParamsToIntent(intent, screenInfo != null ? GsonHolder.getGson().toJson(screenInfo) : null);
                startActivity(intent);
                finish();
                return;
            }
        }

        // Set before the views are bound; onPause and onResume only stop and restart the watchdog
        // tick once this is true.
        this.viewsInited = true;
        {
            this.advertFlagTv = (TextView) findViewById(R.id.act_guide_advert_flag_tv);
            advertFlagTv.setVisibility(View.INVISIBLE);
            this.timeFlagTv = (TextView) findViewById(R.id.act_guide_time_flag_tv);
            timeFlagTv.setOnClickListener(this);
            this.splashImage = (ImageView) findViewById(R.id.act_guide_splash_iv);
            splashImage.setScaleType(ImageView.ScaleType.FIT_XY);
            // The background stays visible when no bitmap ever arrives, for example when the
            // device is offline.
            splashImage.setBackgroundColor(Color.WHITE);//如果无网络, 也要有 白色背景
            this.advertContainerLayout = (ViewGroup) findViewById(R.id.act_guide_advert_container_layout);
            this.advertCardLayout = (ViewGroup) findViewById(R.id.act_guide_advert_card_layout);
            {
                // Layout params that already exist are forced to the screen size reported by
                // SupperApplication; when none exist, match-parent params are used instead.
                ViewGroup.LayoutParams lp = splashImage.getLayoutParams();
                if (lp == null) {
                    lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                } else {
                    lp.width = SupperApplication.getScreenWidth();
                    lp.height = SupperApplication.getScreenHeight();
                }
                splashImage.setLayoutParams(lp);
                splashImage.setOnClickListener(this);
            }
            // First watchdog tick. The handler reschedules it every WK_DUR and forces a jump on
            // the fifteenth tick, whatever the ad is doing.
            handler.sendEmptyMessageDelayed(SHOW_RANDOM_IMAGE, WK_DUR);
        }

        {
            this.advertAllLayout = findViewById(R.id.act_guide_advert_all_layout);
            this.advertContainerTt = (ViewGroup) findViewById(R.id.act_guide_advert_container_tt);
            this.bottomLayout = findViewById(R.id.act_guide_bottom_layout);
        }

        // Work already queued for MainActivity, such as a deep link, skips the splash content
        // entirely.
        if (MainActivity.getWorkCount() > 0) {
            jumpAct2("1");
        } else {
            showRandomImage2();
        }
    }

    /**
     * Convenience overload with no extra parameters.
     */
    public static void tj_load_status_for_all(String pos, boolean suc, Adv_Type ai_adv_type, StatPage ttm) {
        tj_load_status_for_all(pos, suc, ai_adv_type, ttm, null);
    }

    /**
     * Queues a view record for one SDK ad fetch, giving its position, its success or failure, and
     * a source label from getSourceByAdvertType; entries of otherParams are added after these
     * three.
     */
    public static void tj_load_status_for_all(String pos, boolean suc, Adv_Type ai_adv_type, StatPage ttm, Map<String, String> otherParams) {
        StatRecord sr = StatRecord.getNewInstance();
        sr.setPage(ttm.name());
        sr.setAction(ActionType.view.name());
        sr.setTarget("拉取SDK广告");

        sr.addParamForAction("position", pos);
        sr.addParamForAction("status", (suc ? "成功" : "失败"));
        sr.addParamForAction("source", getSourceByAdvertType(ai_adv_type));

        if (otherParams != null && otherParams.size() > 0) {
            for (String key : otherParams.keySet()) {
                sr.addParamForAction(key, otherParams.get(key));
            }
        }

        StatUploadHelper.addToDB2(sr);
    }

    /**
     * Maps Adv_Type.getValue() to a label: 1 to 4 and -1 have fixed labels, and any other value
     * becomes "unknown(n)", so a value of 7 yields "unknown(7)".
     */
    public static String getSourceByAdvertType(Adv_Type firstPostion) {
        int index = firstPostion.getValue();
        if (index == 1) {
            return "运营配置";
        } else if (index == 2) {
            return "广点通";
        } else if (index == 3) {
            return "百度";
        } else if (index == 4) {
            return "穿山甲";
        } else if (index == -1) {
            return "无";
        } else {
            return "unknown(" + index + ")";
        }
    }

    /**
     * Unlike getSourceByAdvertType, this compares enum constants and splits the self type three
     * ways: configured ad, configured splash, or the default splash when screenInfo is null.
     */
    private String getSourceByAdvertType_for_self(Adv_Type firstPostion) {
        String src;
        if (firstPostion == Adv_Type.self) {
            if (screenInfo != null) {
                if (screenInfo.isAdvert()) {
                    src = "配置广告";
                } else {
                    src = "配置开屏";
                }
            } else {
                src = "默认开屏";
            }
        } else if (firstPostion == Adv_Type.gdt) {
            src = "广点通";
        } else if (firstPostion == Adv_Type.bai_du) {
            src = "百度";
        } else if (firstPostion == Adv_Type.tt) {
            src = "穿山甲";
        } else if (firstPostion == Adv_Type.none) {
            src = "无";
        } else {
            src = "unknown(" + firstPostion.name() + ")";
        }
        return src;
    }

    /**
     * Offline, it only starts a 1-second countdown, with no bitmap load and no ad. Online, it runs
     * the load task; showAdvert2 is called from the task's onFinally, so the ad decision follows
     * the load.
     */
    private void showRandomImage2() {
        if (!NetworkUtil.isAvailable(this)) {
            Logger.e(TAG, "showRandomImage(),无网络，" + (1) + "s后跳过");
            sendSkipMSG(1);
            return;
        }

        LoadSplashBitmapTaskV2 tk = new LoadSplashBitmapTaskV2() {
            @Override
            protected void onSuccess(Bitmap obj) throws Exception {
                handleBitmap(obj);
            }

            protected void handleBitmap(Bitmap bitmap) throws Exception {
                super.onSuccess(bitmap);

                // Both statics are set only on a successful load. They are static, so they outlive
                // this instance, and onDestroy recycles and clears the bitmap.
                cachedBitmap = bitmap;
                screenInfo = getScreenInfo();
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();

                //加载广告
                showAdvert2();
            }
        };

        tk.execute();
    }

    /**
     * 获取随机数
     */
    public static int buildRanNum(int rangeNumbr) {
        // For any range above 1 the result is between 1 and 100 whatever range is passed:
        // Math.random() lies in [0,1), so the cast gives 0..99 and adding 1 gives 1..100.
        if (rangeNumbr <= 1) {
            return 1;
        }
        int rst = (int) (Math.random() * 100) + 1;
        return rst;
    }

    /**
     * Clamps the start value: 0 or below becomes 3, and above 10 becomes 10, so 12 gives 10. It
     * shows the starting text now and schedules the first decrement one tick later.
     */
    private void sendSkipMSG(int time) {
        if (time <= 0) {
            time = 3;//3秒
        }
        if (time > 10) {
            time = 10;
        }

        skipCountdown.set(time);
        this.handler.sendEmptyMessageDelayed(TIME_DOWN_MSG, WK_DUR);
        if (this.timeFlagTv != null) {
            this.timeFlagTv.setText(String.format(Locale.getDefault(), "%d s 跳过", skipCountdown.get()));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (advProxy != null) {
            advProxy.removeAll();
            advProxy.destroy();
        }

        upload_debug_stat(AppContast.STAT("开屏_退出"));

        Logger.e(TAG, "onDestroy()");
        this.destroyed = true;

        try {
            if (this.handler != null) {
                this.handler.removeMessages(SHOW_RANDOM_IMAGE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (this.splashImage != null) {
                this.splashImage.setOnClickListener(null);
                this.splashImage.setImageBitmap(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        recycleBitmap(cachedBitmap);
        cachedBitmap = null;
    }

    /**
     * Recycles only a non-null bitmap that is not already recycled, and prints any exception
     * instead of throwing.
     */
    private void recycleBitmap(Bitmap mBitmap) {
        try {
            if (mBitmap != null) {
                if (!mBitmap.isRecycled()) {
                    mBitmap.recycle();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from onResume after canJump has been set back to true, so returning from an ad that
     * was clicked on either path navigates on.
     */
    private void onResume_for_gdt() {
        if (advProxy != null) {
            if (clickCount > 0) {
                jumpAct2("13");
            } else if (ttOldClickCount > 0) {
                jumpAct2("13_tt_old");
            }
        }
    }

    /**
     * Decrements first and then shows the new value: a count of 3 displays "2 s" after the first
     * tick.
     */
    private void updateTvTime() {
        try {
            this.skipCountdown.decrementAndGet();
            this.timeFlagTv.setText(String.format(Locale.getDefault(), "%d s 跳过", skipCountdown.get()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setCanJump2(boolean can_jump, String from) {
        Logger.e("GuideActivity", "setCanJump(),canJump=" + can_jump + ",from=" + from);
        this.canJump = can_jump;
    }

    private boolean can_jump() {
        return this.canJump;
    }

    /**
     * Drops the call while canJump is false, otherwise sets jumped and closes the gate before
     * navigating. A background resume only finishes, bringing MainActivity forward when the call
     * came from a splash-image tap. A logged-in user gets MainActivity with screenInfo as page
     * params, and anyone else gets preference choice. The screen finishes in every case that
     * passes the gate.
     */
    private void jumpAct2(String from) {
        boolean canJumpNow = can_jump();
        Logger.e("GuideActivity", "jumpAct(),can_jump=" + canJumpNow + ",from=" + from);
        if (!canJumpNow) {
            return;
        }
        this.jumped.set(true);
        setCanJump2(false, "jumpAct(" + from + ")");//防止重复跳转
        Intent intent;

        boolean isLogin = UserManager.isLogin();//已登录
        if (getIntent().getBooleanExtra("isBackground", false)) {
            if ("LAND_JUMP_CLICK".equalsIgnoreCase(from)) {
                MainActivity.showMainActivity();
            }
            upload_debug_stat(AppContast.STAT("进入前台_" + from));
        } else if (isLogin) {
            upload_debug_stat(AppContast.STAT("跳转至主页_" + from));
            intent = MainActivity.createIntent(this);
            SupperActivity.putFromAddressAndPageListToIntent(intent, GuideActivity.class.getName(), getIntent());
            String jsonStr = screenInfo != null ? GsonHolder.getGson().toJson(screenInfo) : null;
            SupperActivity.putPageParamsToIntent(intent, jsonStr);
            startActivity(intent);
        } else {
            //先进行 用户偏好的选择
            upload_debug_stat(AppContast.STAT("跳转至偏好先择_B_" + from));
            intent = PreferenceChoiceActivityNew.createIntent(this, getLocation());
            SupperActivity.putFromAddressAndPageListToIntent(intent, GuideActivity.class.getName(), getIntent());
            String jsonStr = screenInfo != null ? GsonHolder.getGson().toJson(screenInfo) : null;
            SupperActivity.putPageParamsToIntent(intent, jsonStr);
            startActivity(intent);
        }
        finish();
    }

    protected Location getLocation() {
        return new Location(getClass().getName());
    }

    /**
     * The push marker in the source extra wins over the background flag, so a push that resumes
     * the app is still reported as a push launch.
     */
    private String getSceneFrom() {
        String from = getIntent().getStringExtra("_s_from_m_address_e_");
        if (StatPage.tui_song.name().equalsIgnoreCase(from)) {
            return "通过推送启动";
        }
        if (getIntent().getBooleanExtra("isBackground", false)) {
            return "后台进入前台";
        }
        return "启动APP";
    }

    @Override
    public void onClick(View v) {
        if (v == timeFlagTv) {
            if (AppContast.isTestModel()) {
                ToastUtil.show(this, "skip");
            }

            handOnSkip2("onClick()");
            return;
        }

        if (v == advertAllLayout) {
            try {
                if (advProxy != null) {
                    advProxy.click(advertView, advertEntity);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        if (v == splashImage) {
            if (screenInfo == null) {
                return;
            }
            MsgLandModel land = screenInfo.getLand();
            if (land == null) {
                return;
            }
            land.setSf(SF.createTitleMap("028", screenInfo.getName()));
            Map<String, String> tmpMap = new HashMap<>();
            tmpMap.put("_s_from_m_address_e_", StatPage.kai_pin.name());
            tmpMap.put("KEY_FROM_URL_PARAMS", GsonHolder.getGson().toJson(screenInfo));
            tmpMap.put("KEY_FROM_PAGE_HISTORY", SupperActivity.getPageHistory_append_to_str(getIntent(), null));
            land.setTempIntentData(tmpMap);
            // handClick already calls jumpAct2 and closes the gate, so the MSG_JUMP sent next is
            // normally dropped by jumpAct2 unless onResume reopened the gate in between.
            handClick(land);
            handler.sendEmptyMessage(SettingService.MSG_JUMP);
            {
                String id = screenInfo.getId();

                HashMap<String, String> tmpParams = new HashMap<>();
                tmpParams.put("Splash_Click", id);
                Analytics.onEvent(this, "Splash_Click", tmpParams);

                tj_for_advert_click();
            }
        }
    }

    /**
     * from 2 marks a splash-image tap. The "LAND_JUMP_CLICK" tag matches jumpAct2's background
     * branch, which brings MainActivity forward before finishing.
     */
    private void handClick(MsgLandModel land) {
        land.setFrom(2);
        MainActivity.enqueuePending(land);

        jumpAct2("LAND_JUMP_CLICK");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.e(TAG, "onPause()");
        if (handler != null && viewsInited) {
            this.handler.removeMessages(SHOW_RANDOM_IMAGE);
        }

        // pauseCount goes up in both onPause and onResume, and lazy_hand_click2 only tests it
        // against 0 after a video-ad click reset it.
        pauseCount.incrementAndGet();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (handler != null && viewsInited) {
            this.handler.sendEmptyMessageDelayed(SHOW_RANDOM_IMAGE, WK_DUR);
        }

        pauseCount.incrementAndGet();

        setCanJump2(true, "onResume()");//恢复的时候 允许 跳转了

        onResume_for_gdt();
    }

    /**
     * Returns without recording when no ad type is known. A config snapshot is attached only for
     * the self type.
     */
    private void tj_for_advert_click() {
        if (advType == null || advType == Adv_Type.none) {
            return;
        }

        {
            StatRecord sr = StatRecord.getNewInstance();
            sr.setPage(StatPage.kai_pin.name());
            sr.setParentPage((String) null);

            if (screenInfo != null) {
                if (advType == Adv_Type.self) {
                    String si_json = GsonHolder.getGson().toJson(screenInfo);
                    sr.addParamForAction("config", si_json);
                }
            }
            sr.addParamForAction("source", getSourceByAdvertType_for_self(advType));
            sr.addParamForAction("scene", getSceneFrom());
            sr.setAction(ActionType.click.name());
            sr.setTarget(StatPage.page_self.name());

            sr.addParamForPage(getMapForPage());

            sr.addParamForAction(getMapForAction());

            if (lastClickModel != null) {
                sr.addParamForAction("adID", lastClickModel.getAdId());
            }

            StatUploadHelper.addToDB2(sr);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//返回键：0x00000004
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_HOME) {//Home键：0x00000003
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 动态获取权限
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions splits the results and calls onPermissionsGranted and
        // onPermissionsDenied with the matching lists.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.e(PERMISSIONS_FLAG, "onActivityResult(),requestCode=" + requestCode);
        if (requestCode == 7534) {//从 系统界面 返回的情况
            int sz = pendingPermissions.size();
            if (sz <= 0) {
                Logger.e(PERMISSIONS_FLAG, "onActivityResult(),sz==0");
            } else {
                String[] arr = new String[sz];//只 管 pendingPermissions这个对象的状态
                boolean b = EasyPermissions.hasPermissions(this, pendingPermissions.toArray(arr));
                if (b) {
                    initViews2("onActivityResult()");
                } else {
                    startRequestPermission2("onActivityResult()");
                }
            }
        }
    }

    /**
     * Stops at the stored cap of 32767 requests. Otherwise it rebuilds the missing list, continues
     * startup when nothing is missing, or arms reqCount so the first result callback raises the
     * stored count once, then shows the rationale with a numbered list and records the attempt
     * number.
     */
    public void startRequestPermission2(String from) {
        int reqCount = UserManager.getPermissionReqCount();
        if (reqCount >= 32767) {
            upload_debug_stat(AppContast.STAT("权限超过最大申请次数"));
            Logger.e(PERMISSIONS_FLAG, "startRequestPermission(),from=" + from + ",请求次数已超过最大限制,max_count=32767,already_req_count=" + reqCount);
            return;
        }

        // The static list is cleared so it reflects only the permissions missing at this request.
        pendingPermissions.clear();

        String[] permArr = permissions;
        for (String perm : permArr) {
            if (!EasyPermissions.hasPermissions(this, perm)) {
                pendingPermissions.add(perm);
            }
        }

        int sz = pendingPermissions.size();
        if (sz == 0) {
            initViews2("startRequestPermission(" + from + ")");
            return;
        }

        String[] permArr2 = new String[sz];
        permArr2 = pendingPermissions.toArray(permArr2);

        setReqCountPrepare();
        Logger.e(PERMISSIONS_FLAG, "startRequestPermission(),第 " + (reqCount + 1) + " 次请求权限,from=" + from + ",arr=" + GsonHolder.getGson().toJson(permArr2));
        {//显示请求权限的 框框
            EasyPermissions.requestPermissions(this,
                    (permissionRationale + "\n" + getTipsMsg(this))
                    , R.string.perm_action_accept
                    , R.string.perm_action_cancel
                    , permRequestCode, permArr2);
            StatUploadHelper.addToDB2(getMySR(ActionType.view, getActionParamsMap(pendingPermissions), StatPage.page_self.name(), "系统请求权限弹框-" + (reqCount + 1)));
        }
    }

    /**
     * Gson turns the list into a JSON array, and the brackets are stripped, so ["a","b"] is stored
     * as "a","b" with the quotes kept.
     */
    private Map<String, String> getActionParamsMap(List<String> permissions) {
        Map<String, String> actionParamsMap = new HashMap<>();
        actionParamsMap.put("permissions", GsonHolder.getGson().toJson(permissions).replace("[", "").replace("]", ""));
        return actionParamsMap;
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Logger.e(PERMISSIONS_FLAG, "onPermissionsGranted(),perms=" + GsonHolder.getGson().toJson(perms));

        {
            checkAndResetReqCount2("onPermissionsGranted()");
            int req_count = UserManager.getPermissionReqCount();
            StatUploadHelper.addToDB2(getMySR(ActionType.click, getActionParamsMap(perms), "允许_button", "系统请求权限弹框-" + req_count));//点击了允许
        }

        {
            UploadIMEITask.startUploadImei(this, "GuideActivity->onPermissionsGranted()");
        }

        if (EasyPermissions.hasPermissions(this, permissions)) {
            initViews2("onPermissionsGranted()");
        } else {
            startRequestPermission2("onPermissionsGranted()");
        }

        if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            try {
                PathUtil.init(this);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                UserManager.init(this, SettingService.getInstance(), "GuideActivity->onPermissionsGranted()");
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Logger.e(PERMISSIONS_FLAG, "onPermissionsDenied(),perms=" + GsonHolder.getGson().toJson(perms));
        if (this.permRequestCode == requestCode) {
            int req_count;
            {
                checkAndResetReqCount2("onPermissionsDenied()");
                req_count = UserManager.getPermissionReqCount();
                StatUploadHelper.addToDB2(getMySR(ActionType.click, getActionParamsMap(perms), "拒绝_button", "系统请求权限弹框-" + req_count));//点击了拒绝
                if (req_count >= 32767) {
                    initViews2("onPermissionsDenied(B)");
                    return;
                }
            }

            List<String> arrMayBe = new ArrayList<>();
            List<String> arrLikeLet = new ArrayList<>();

            String[] permArr = permissions;
            for (String perm : permArr) {
                if (EasyPermissions.hasPermissions(this, perm)) {
                    continue;
                }
                List<String> list = new ArrayList<>();
                list.add(perm);
                {
                    boolean b = true;
                    // Before API 23 rationale checks do not exist, so b stays true and every
                    // missing permission counts as retryable.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        b = shouldShowRequestPermissionRationale(perm);
                    }
                    // On a second attempt where the user chose not to be asked again, req_count is
                    // 1 and the rationale is false; if EasyPermissions also reports it as
                    // permanently denied, it goes to arrLikeLet and the settings panel is shown.
                    if (req_count == 0 ||
                            b) {
                        arrMayBe.add(perm);
                    } else {
                        if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
                            arrLikeLet.add(perm);
                        } else {
                            arrMayBe.add(perm);
                        }
                    }
                }
            }

            pendingPermissions.clear();
            if (arrMayBe.size() > 0) {
                pendingPermissions.addAll(arrMayBe);
            } else if (arrLikeLet.size() > 0) {
                pendingPermissions.addAll(arrLikeLet);
            }

            int sz = pendingPermissions.size();
            if (sz == 0) {
                initViews2("onPermissionsDenied(A)");
            } else {
                if (arrMayBe.size() > 0) {
                    updateP1Layout2("onPermissionsDenied()");
                } else if (arrLikeLet.size() > 0) {
                    updateP2Layout2("onPermissionsDenied()");
                }
            }
            return;
        }
        // Results for any other request code continue startup directly.
        initViews2("onPermissionsDenied(B)");
    }

    /**
     * 收敛
     */
    private void tj_page_view2(Adv_Type adv_type) {
        // The adv_type argument only decides whether the config snapshot is attached; the source
        // label is always taken from the advType field.
        StatRecord sr = StatRecord.getNewInstance();
        sr.setPage(StatPage.kai_pin.name());
        sr.setParentPage((String) null);

        sr.setAction(ActionType.view.name());

        sr.setTarget(StatPage.page_self.name());
        if (adv_type == Adv_Type.self) {
            if (screenInfo != null) {
                String si_json = GsonHolder.getGson().toJson(screenInfo);
                sr.addParamForAction("config", si_json);
            }
        }
        sr.addParamForAction("source", getSourceByAdvertType_for_self(advType));

        sr.addParamForAction("scene", getSceneFrom());

        sr.addParamForAction(getMapForAction());
        sr.addParamForPage(getMapForPage());

        StatUploadHelper.addToDB2(sr);
    }

    /**
     * Same record as tj_page_view2, with the entries of mmp added before the shared action and
     * page maps.
     */
    private void tj_page_view4(Adv_Type adv_type, Map<String, String> mmp) {
        StatRecord sr = StatRecord.getNewInstance();
        sr.setPage(StatPage.kai_pin.name());
        sr.setParentPage((String) null);

        sr.setAction(ActionType.view.name());

        sr.setTarget(StatPage.page_self.name());
        if (adv_type == Adv_Type.self) {
            if (screenInfo != null) {
                String si_json = GsonHolder.getGson().toJson(screenInfo);
                sr.addParamForAction("config", si_json);
            }
        }
        sr.addParamForAction("source", getSourceByAdvertType_for_self(advType));

        sr.addParamForAction("scene", getSceneFrom());

        if (mmp != null && mmp.size() > 0) {
            Set<String> keys = mmp.keySet();
            for (String key : keys) {
                String v = mmp.get(key);
                sr.addParamForAction(key, v);
            }
        }

        sr.addParamForAction(getMapForAction());
        sr.addParamForPage(getMapForPage());

        StatUploadHelper.addToDB2(sr);
    }

    /**
     * Type 1 labels the button for download and any other value for visit. The whole layout gets
     * the click listener except for the tt type, whose click views are registered through
     * setViewList in handOnAdPresent2. lookMoreView must already be bound, which handOnAdPresent2
     * does before calling this.
     */
    private void updateUIForAdvert(int action_type) {
        advUiType = action_type;
        updateTvSkipShowOrHide2("updateUIForAdvert");

        {
            if (advProxy != null && advProxy.getAdvType() != Adv_Type.tt) {
                this.advertAllLayout.setOnClickListener(this);
            }
        }

        if (action_type == 0) {
            lookMoreView.setText("立即访问");
        } else {
            lookMoreView.setText("立即下载");
        }
        AnimationUtil.alphaIn(advertAllLayout, (Animator.AnimatorListener) null, 500);
        advertAllLayout.setVisibility(View.VISIBLE);
        advertContainerTt.setVisibility(View.GONE);
    }

    /**
     * Builds and shows the self-rendered ad: records the view, obtains the entity, creates and
     * attaches its view, fills in the title and logo, updates the button, and starts the
     * countdown. Any exception is printed and swallowed, leaving a partial layout; the 15-tick
     * watchdog still ends the screen.
     */
    private void handOnAdPresent2() {
        try {
            if (advProxy == null) {
                return;
            }

            this.advType = advProxy.getAdvType();
            Logger.e(TAG, "handOnAdPresent(),ai_adv_type=" + advType.name());

            tj_page_view2(advType);

            Adv_Type advType1 = advProxy.getAdvType();
            NativeAdResponse advertEntityNow = advProxy.getAdvertEntity("GuideActivity_handOnAdPresent()", null);

            {
                if (lookMoreView == null) {
                    lookMoreView = (TextView) findViewById(R.id.act_guide_advert_iv_look_more);
                }
                // For the tt type the layout and the button are passed to the entity as its click
                // views.
                if (advType1 == Adv_Type.tt) {//同步点击 区域
                    List<View> list = new ArrayList<>();
                    list.add(advertAllLayout);
                    list.add(lookMoreView);
                    advertEntityNow.setViewList(list);
                }
            }

            View view = advProxy.getAdvertEntityView(advertContainerLayout, advertEntityNow);//创建对象
            this.advertView = view;
            this.advertEntity = advertEntityNow;
            this.advertContainerLayout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            this.advProxy.show(view, advertEntityNow);

            {
                TextView tv_title = (TextView) findViewById(R.id.act_guide_advert_tv_title);
                String title = advertEntityNow.getDesc();

                ImageView iv_logo_ad = (ImageView) findViewById(R.id.act_guide_advert_guan_gao_shang);
                if (advType1 == Adv_Type.gdt) {
                    iv_logo_ad.setImageResource(R.drawable.ad_logo_gdt_big);
                } else if (advType1 == Adv_Type.bai_du) {
                    iv_logo_ad.setImageResource(R.drawable.ad_logo_baidu_big);
                } else if (advType1 == Adv_Type.tt) {
                    iv_logo_ad.setImageResource(R.drawable.ad_logo_tt_big);
                }

                // Only the gdt type uses the title field; the other types use the description. An
                // empty result falls back to a fixed label per type.
                if (advType1 == Adv_Type.gdt) {
                    title = advertEntityNow.getTitle();
                }
                if (StringUtils.isEmpty(title)) {
                    if (advType1 == Adv_Type.gdt) {
                        title = "腾讯广告联盟";
                    } else if (advType1 == Adv_Type.tt) {
                        title = "今日头条";
                    } else if (advType1 == Adv_Type.bai_du) {
                        title = "百度广告联盟";
                    }
                }
                tv_title.setText(title);
                tv_title.setVisibility(View.VISIBLE);
            }

            updateUIForAdvert(advertEntityNow.getAdvType() == 1 ? 1 : 0);

            // Clamps the configured seconds to 1..10: 0 becomes 1, and 15 becomes 10.
            int tmpA27A = UserManager.getConfig().getA27a();
            if (tmpA27A > 10) {
                tmpA27A = 10;
            } else if (tmpA27A <= 0) {
                tmpA27A = 1;
            }

            sendSkipMSG(tmpA27A);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static final int SHOW_NEXT_STEP_LAZY_HAND_CLICK = 95500;

    private void handOnAdFailed2(FailModel fm) {
        Logger.e(TAG, "handOnAdFailed(),msg=" + fm.toFullMsg() + ",isTimeOut=" + (advProxy != null ? String.valueOf(advProxy.isTimeOut()) : "null"));
        // A timed-out load is recorded with the configured A02 value as the time threshold and the
        // ad id; other failures get a plain page record. Either way the jump follows after 500 ms.
        if (advProxy != null && advProxy.isTimeOut()) {
            Map parmas = new HashMap<>();
            parmas.put("time", "大于" + UserManager.getConfig().getA02() + "秒");
            parmas.put("adID", fm.getAdId());
            tj_page_view4(advType, parmas);//加载失败; (包括超时)
            Logger.e(TAG, "handOnAdFailed(),两个广告都加载超时了");
        } else {
            tj_page_view2(advType);
        }
        if (AppContast.isDebugModel() && advType != Adv_Type.none) {
            ToastUtil.show(this, advType.name() + "加载失败");
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                jumpAct2("handOnAdFailed()");//显示一段时间后, 跳转
            }
        }, 500);
    }

    /**
     * presentModel is stored before the UI-thread hop so later stat maps carry its ad id. The gdt
     * type with init result 2 takes the self-rendered path. Every other case hides the
     * self-rendered layout and the bottom bar, shows the full-screen container and hands on to
     * fullscreenCallback.
     */
    @Override
    public void onAdPresent(PresentModel obj) {
        presentModel = obj;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (advProxy == null) {
                    Logger.e(TAG, "onADPresent(),adr is null");
                    return;
                }
                advType = advProxy.getAdvType();
                if (advType == Adv_Type.gdt) {
                    int result = advProxy.getInit_result_gdt();
                    if (result == 2) {//这里 是自渲染 广点通
                        handOnAdPresent2();
                        return;
                    }
                }

                //先隐藏 广点通的 自加载view
                advertAllLayout.setVisibility(View.GONE);
                advertContainerTt.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.GONE);

                fullscreenCallback.onAdPresent(obj);
            }
        });
    }

    /**
     * Routed like onAdPresent: the self-rendered gdt case goes to handOnAdFailed2, and every other
     * case goes to fullscreenCallback on the UI thread.
     */
    @Override
    public void onAdFailed(FailModel fm) {
        Logger.e(TAG, "onAdFailed(),msg=" + fm.toFullMsg());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (advProxy == null) {
                    return;
                }
                advType = advProxy.getAdvType();
                if (advType == Adv_Type.gdt) {
                    int result = advProxy.getInit_result_gdt();
                    if (result == 2) {//这里 是自渲染 广点通
                        handOnAdFailed2(fm);
                        return;
                    }
                }

                Logger.e(TAG, "onAdFailed(),msg=" + fm.toFullMsg());
                fullscreenCallback.onAdFailed(fm);
            }
        });
    }

    /**
     * Unlike present and failure, this does not hop to the UI thread. It relies on the advType set
     * during presentation, so a click arriving before a presentation goes to fullscreenCallback.
     */
    @Override
    public void onAdClick(ClickModel cm) {
        lastClickModel = cm;

        if (advProxy == null) {
            return;
        }

        if (advType == Adv_Type.gdt) {
            int result = advProxy.getInit_result_gdt();
            if (result == 2) {//这里 是自渲染 广点通
                boolean isSkip = false;
                try {
                    // For the self-rendered ad, a click with from equal to 1 is the skip control;
                    // anything else is a real click that either jumps now for a download ad or
                    // blocks jumps until the user returns.
                    if (cm.getFrom() == 1) {
                        isSkip = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Logger.e(TAG, "onAdClick(),isSkip=" + isSkip);
                if (isSkip) {
                    handOnSkip2("onAdClick()");
                } else {
                    clickCount++;
                    if (advUiType == 1) {//下载类型的; 直接不等待 跳转了
                        jumpAct2("onAdClick()");
                    } else {
                        setCanJump2(false, "onAdClick()");//不允许跳转, 等待 onADDismissed 回调后自己再跳转
                    }
                    tj_for_advert_click();
                }
                return;
            }
        }

        this.fullscreenCallback.onAdClick(cm);
    }

    /**
     * Ignored after a jump. A self-rendered dismissal counts as a click and jumps; every other
     * case goes to fullscreenCallback.
     */
    @Override
    public void onAdDismissed(DismissModel dm) {
        if (advProxy == null) {
            return;
        }

        if (jumped.get()) {
            Logger.e(TAG, "onADDismissed(),已经跳转了，不做后续处理了,will return");
            return;
        }

        if (advType == Adv_Type.gdt) {
            int result = advProxy.getInit_result_gdt();
            if (result == 2) {//这里 是自渲染 广点通
                Logger.e(TAG, "onADDismissed(组装开屏)");
                clickCount++;
                jumpAct2("onAdDismissed(组装开屏)");
                return;
            }
        }

        fullscreenCallback.onAdDismissed(dm);
    }

    /**
     * Chooses between the SDK ad and the configured splash. The SDK chance is 100 minus the
     * config's tmpTotal, floored at 0; with tmpTotal 30 it is 70, so the SDK is tried when the
     * draw from 1..100 is 70 or less. A missing config gives 100, a sure try.
     */
    private void showAdvert2() {
        int ranNumInited;

        if (screenInfo != null) {
            ranNumInited = Math.max(0, 100 - screenInfo.getTmpTotal());
            screenInfo.isAdvert();
            Logger.e(TAG, "showAdvert(),si.isAdvert()=" + screenInfo.isAdvert());
        } else {
            ranNumInited = 100;
        }

        boolean needShowSdk = ranNumInited >= buildRanNum(100);

        AdvPosResult apr = UserManager.getAdvPosResult();
        if (AppContast.isDebugModel()) {
            String json = "null";
            if (apr != null) {
                json = GsonHolder.getGson().toJson(apr);
            }
            Logger.e(TAG, "showAdvert(),needShowSDK=" + needShowSdk + ",apr=" + json);
        }

        boolean sdk_init_ed = false;
        // The SDK ad also needs ads switched on globally and a valid position result; failing any
        // of these falls back to the configured splash.
        if (needShowSdk && GlobalConfig.adv_is_opened() && apr != null && apr.isValid()) {
            this.advProxy = new AdvProxyByKaiPin(this, this, this.advertContainerTt, this.timeFlagTv);

            Map<String, String> extraMap = new HashMap<>();
            extraMap.put("scene", getSceneFrom());
            advProxy.setExtraMap(extraMap);

            sdk_init_ed = advProxy.isInited();
            Logger.e(TAG, "showAdvert(),sdk_init_ed=" + sdk_init_ed);
            if (sdk_init_ed) {
                // The container is sized 16:9 to the screen width minus 20dp. On a 1080 px screen
                // at density 3 that is 1020 px wide and 1020*720/1280 = 573 px high after integer
                // division.
                int left_width = SupperApplication.getScreenWidth() - DensityUtil.dip2px(this, 20.0F);
                int height = left_width * 720 / 1280;
                this.adWidth = left_width;
                this.adHeight = height;
                LayoutUtil.setLayoutParamsByPX(this.advertContainerLayout, ViewGroup.LayoutParams.MATCH_PARENT, height);
                LayoutUtil.setLayoutParamsByPX(((ViewGroup) this.advertContainerLayout.getParent()), ViewGroup.LayoutParams.MATCH_PARENT, height);
            }
        }
        if (sdk_init_ed) {//正常
            this.advProxy.load();
            Logger.e(TAG, "showAdvert(),广告SDK初始化成功，开始加载广告");
        } else {
            // Fallback path: a config shows its image, and the ad flag and skip button appear only
            // when it is marked as an ad. With no config and type none, it just leaves after 1
            // second.
            if (screenInfo != null) {
                advType = Adv_Type.self;
                advertAllLayout.setVisibility(View.GONE);
                advertContainerTt.setVisibility(View.GONE);
                handler.sendEmptyMessage(SHOW_SPLASH_IMAGE);//显示运营配置的开屏图
                advertFlagTv.setVisibility(screenInfo.isAdvert() ? View.VISIBLE : View.GONE);
                // Caps the countdown at 5 seconds; sendSkipMSG then turns a duration of 0 or less
                // into 3, so a duration of 8 gives 5 and a duration of 0 gives 3.
                sendSkipMSG(Math.min(5, screenInfo.getDuration()));
                timeFlagTv.setVisibility(screenInfo.isAdvert() ? View.VISIBLE : View.GONE);

                Logger.e(TAG, "showAdvert(),ai_adv_type.name=" + advType.name());
            } else if (advType == Adv_Type.none) {
                Logger.e(TAG, "showAdvert(),ai_adv_type.name=none," + "无广告，" + (1) + "s后跳过");
                sendSkipMSG(1);
            }
            tj_page_view2(advType);
        }
    }

    /**
     * The stat "type" label: the self type with a config, then gdt split by its init result 1 or
     * 2, then tt; anything else is "unknown".
     */
    private String getTypeStr() {
        String type = "unknown";
        if (advType == Adv_Type.self && screenInfo != null) {
            type = "运营配置";
        } else if (advProxy != null) {
            if (advType == Adv_Type.gdt) {
                if (advProxy.getInit_result_gdt() == 1) {
                    type = "广点通全屏";
                } else if (advProxy.getInit_result_gdt() == 2) {
                    type = "广点通自渲染";
                }
            } else if (advProxy.getAdvType() == Adv_Type.tt) {
                type = "穿山甲全屏";
            }
        }
        return type;
    }

    private void goneP1Layout() {
        findViewById(R.id.act_guide_p1_layout).setVisibility(View.GONE);//每次显示前, 先隐藏再说
    }

    private void goneP2Layout() {
        findViewById(R.id.act_guide_p2_layout).setVisibility(View.GONE);//每次显示前, 先隐藏再说
    }

    /**
     * For each permission, one that is granted or permanently denied hides its icon, and any other
     * shows its icon and is listed in needRequest for the stats. The button runs a new system
     * prompt. The P2 panel is hidden so only one panel shows.
     */
    private void updateP1Layout2(String from) {
        View p1Layout = findViewById(R.id.act_guide_p1_layout);
        View tv_phone_5 = p1Layout.findViewById(R.id.act_guide_p1_layout_iv_1);
        View tv_phone_6 = p1Layout.findViewById(R.id.act_guide_p1_layout_iv_2);
        boolean a = false;
        boolean b = false;
        final List<String> needRequest = new ArrayList<>();
        {
            List<String> perms = new ArrayList<>();
            final String perm = Manifest.permission.READ_PHONE_STATE;
            perms.add(perm);
            if (EasyPermissions.hasPermissions(this, perms.get(0))) {
                a = true;
                tv_phone_5.setVisibility(View.GONE);
            } else {
                if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                    tv_phone_5.setVisibility(View.GONE);
                } else {
                    tv_phone_5.setVisibility(View.VISIBLE);
                    needRequest.addAll(perms);
                }
            }
        }
        {
            List<String> perms = new ArrayList<>();
            final String perm = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            perms.add(perm);
            if (EasyPermissions.hasPermissions(this, perms.get(0))) {
                b = true;
                tv_phone_6.setVisibility(View.GONE);
            } else {
                if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                    tv_phone_6.setVisibility(View.GONE);
                } else {
                    tv_phone_6.setVisibility(View.VISIBLE);
                    needRequest.addAll(perms);
                }
            }
        }
        Logger.e(PERMISSIONS_FLAG, "updateP1Layout(),电话权限=" + a + ",SD卡权限=" + b + ",from=" + from);

        p1Layout.findViewById(R.id.act_guide_p1_layout_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatUploadHelper.addToDB2(getMySR(ActionType.click, getActionParamsMap(needRequest), StatPage.page_self.name(), "权限说明弹窗").addParamForAction("title", "开启"));
                startRequestPermission2("updateP1Layout()->onClick()");
            }
        });
        p1Layout.setVisibility(View.VISIBLE);//显示
        StatUploadHelper.addToDB2(getMySR(ActionType.view, getActionParamsMap(needRequest), StatPage.page_self.name(), "权限说明弹窗").addParamForAction("title", "开启"));

        findViewById(R.id.act_guide_p2_layout).setVisibility(View.GONE);
    }

    /**
     * Lists only permissions that are both missing and permanently denied, and picks the image for
     * phone only, storage only, or both; with neither the image is hidden. The button opens this
     * app's settings page with code 7534, so onActivityResult re-checks on return.
     */
    private void updateP2Layout2(String from) {
        View p2Layout = findViewById(R.id.act_guide_p2_layout);
        boolean a = false;
        boolean b = false;
        final List<String> needRequest = new ArrayList<>();
        {
            List<String> perms = new ArrayList<>();
            final String perm = Manifest.permission.READ_PHONE_STATE;
            perms.add(perm);
            if (!EasyPermissions.hasPermissions(this, perms.get(0))
                    && EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                a = true;
                needRequest.addAll(perms);
            }
        }
        {
            List<String> perms = new ArrayList<>();
            final String perm = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            perms.add(perm);
            if (!EasyPermissions.hasPermissions(this, perms.get(0))
                    && EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                b = true;
                needRequest.addAll(perms);
            }
        }
        Logger.e(PERMISSIONS_FLAG, "updateP2Layout(),a=" + a + ",b=" + b + ",from=" + from);

        ImageView iv_image = (ImageView) p2Layout.findViewById(R.id.act_guide_p2_layout_iv);
        if (a && b) {
            iv_image.setImageResource(R.drawable.p_ab);
        } else if (a) {
            iv_image.setImageResource(R.drawable.p_a);
        } else if (b) {
            iv_image.setImageResource(R.drawable.p_b);
        } else {
            iv_image.setVisibility(View.GONE);
        }

        p2Layout.findViewById(R.id.act_guide_p2_layout_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatUploadHelper.addToDB2(getMySR(ActionType.click, getActionParamsMap(needRequest), StatPage.page_self.name(), "权限说明弹窗").addParamForAction("title", "去开启"));
                startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.fromParts("package", getPackageName(), null)), 7534);
            }
        });
        p2Layout.setVisibility(View.VISIBLE);
        StatUploadHelper.addToDB2(getMySR(ActionType.view, getActionParamsMap(needRequest), StatPage.page_self.name(), "权限说明弹窗").addParamForAction("title", "去开启"));

        findViewById(R.id.act_guide_p1_layout).setVisibility(View.GONE);
    }

    private void setReqCountPrepare() {
        // Arms the one-shot flag checked by checkAndResetReqCount2.
        reqCount.set(1);
    }

    /**
     * In-memory 0/1 flag, separate from the count UserManager stores: 1 means a prompt is shown
     * and has not been counted yet.
     */
    private final AtomicInteger reqCount = new AtomicInteger(0);

    private final AtomicInteger pauseCount = new AtomicInteger(0);

    /**
     * Raises the stored request count at most once per prompt, even when both result callbacks run
     * for the same request.
     */
    private void checkAndResetReqCount2(String from) {
        Logger.e(PERMISSIONS_FLAG, "checkAndResetReqCount(),ai_req_count=" + reqCount.get() + ",from=" + from);
        if (reqCount.get() == 1) {
            reqCount.set(0);
            UserManager.addPermissionReqCount();
        }
    }

    /**
     * Numbers the missing permissions in array order: with both missing it gives "（1）" plus the
     * phone label, a newline, then "（2）" plus the storage label; with none missing it returns an
     * empty string.
     */
    public static String getTipsMsg(Context context) {
        Map<String, String> tmp_map = new HashMap<>();
        tmp_map.put(Manifest.permission.READ_PHONE_STATE, "电话权限");
        tmp_map.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "SD卡存储权限");

        StringBuilder sb = new StringBuilder();
        int temp_count = 0;
        for (String perm : permissions) {
            if (!EasyPermissions.hasPermissions(context, perm)) {
                if (temp_count > 0) {
                    sb.append("\n");
                }
                temp_count++;
                sb.append("（" + (temp_count) + "）" + tmp_map.get(perm));
            }
        }
        return sb.toString();
    }

    /**
     * Note the parameter order, target before page: checkDeepLinkAction2 passes "deeplink_before"
     * as the target and the splash page name as the page. action_params is serialised with Gson
     * only when it is non-null.
     */
    private StatRecord getMySR(ActionType action, Object action_params, String target, String page) {
        StatRecord sr = StatRecord.getNewInstance();
        sr.setPage(page);//page
        sr.setParentPage((String) null);//parent_page

        sr.setAction(action.name());
        if (action_params != null) {
            String json = GsonHolder.getGson().toJson(action_params);
            sr.setActionParams(json);//action_params
        }

        sr.setTarget(target);//target
        return sr;
    }

    /**
     * Status -1 (the delayed video-ad check) treats the click as a download only if no pause or
     * resume happened since the reset. Status 1 reopens the gate and jumps. Anything else closes
     * the gate and counts the click, so onResume_for_gdt jumps when the user returns.
     */
    private void lazy_hand_click2(int status) {
        boolean isDownload;

        if (status == -1) {
            isDownload = pauseCount.get() <= 0;
        } else {
            isDownload = status == 1;//直接下载
        }

        Logger.e(TAG, "lazy_hand_click(),status=" + status + ",is_download=" + isDownload);
        if (isDownload) {
            setCanJump2(true, "lazy_hand_click(A)");
            jumpAct2("lazy_hand_click->tt_13");
        } else {
            Logger.e(TAG, "lazy_hand_click(B)");
            ttOldClickCount++;
            setCanJump2(false, "lazy_hand_click(C)");
        }
        tj_for_advert_click();
    }

    /**
     * The jump is tried before the stat is queued; the skip is recorded even when jumpAct2 drops
     * the call because the gate is closed.
     */
    private void handOnSkip2(String from) {
        Logger.e(TAG, "handOnSkip()_跳过,from=" + from);
        jumpAct2("handOnSkip()_from=" + from);

        StatRecord sr = StatRecord.getNewInstance();
        sr.setPage(StatPage.kai_pin.name());
        sr.setAction(ActionType.click.name());
        sr.setTarget("跳过_button");
        if (screenInfo != null) {
            if (advType == Adv_Type.self) {
                String si_json = GsonHolder.getGson().toJson(screenInfo);
                sr.addParamForAction("config", si_json);
            }
        }
        sr.addParamForAction("source", getSourceByAdvertType_for_self(advType));
        sr.addParamForAction("scene", getSceneFrom());

        StatUploadHelper.addToDB2(sr);
    }

    private int clipboardHobbyId() {
        return -1;
    }

    /**
     * MainActivity is started from onFinally, so it follows the task's completion whatever the
     * task's result.
     */
    private void processHobbySelect(int hobbyId) {
        new BookHobbySelectAddTask(this, hobbyId) {
            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                onProcessSuccess();
            }
        }.execute();
    }

    private void onProcessSuccess() {
        Intent intent = MainActivity.createIntent(this, 1);
        intent.putExtra("is_from_hobby_choice", true);
        startActivity(intent);
        finish();
    }

    /**
     * Returns the configured countdown clamped to 1..10, or 5 when reading the config throws or
     * returns null.
     */
    private int getDaoJiShi() {
        UmengAllConfig gsc = null;
        try {
            gsc = UserManager.getConfig();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (gsc != null) {
            int tmpA27A = gsc.getA27a();
            if (tmpA27A > 10) {
                tmpA27A = 10;
            } else if (tmpA27A <= 0) {
                tmpA27A = 1;
            }
            return tmpA27A;
        } else {
            return 5;
        }
    }

    /**
     * The database record is written on every call, but the analytics event fires only while
     * pageViewParams is empty, so once per instance. Action-map values are cast to String; a
     * failing cast stops the copy, and the event is still sent with source and status.
     */
    private void tj_page_view3(Adv_Type adv_type, Map<String, Object> otherParams, boolean success) {
        StatRecord sr = StatRecord.getNewInstance();
        sr.setPage(StatPage.kai_pin.name());
        sr.setParentPage((String) null);

        sr.setAction(ActionType.view.name());

        sr.setTarget(StatPage.page_self.name());

        if (adv_type == Adv_Type.self) {
            if (screenInfo != null) {
                String si_json = GsonHolder.getGson().toJson(screenInfo);
                sr.addParamForAction("config", si_json);
            }
        }
        sr.addParamForAction("source", getSourceByAdvertType_for_self(advType));
        Map<String, Object> mmp_a = getMapForAction();
        sr.addParamForAction(mmp_a);

        if (otherParams != null && otherParams.size() > 0) {
            Set<String> keys = otherParams.keySet();
            for (String key : keys) {
                Object v = otherParams.get(key);
                sr.addParamForAction(key, v);
            }
        }

        Logger.e(TAG, "tj_page_view(),adv_type=" + adv_type.name() + ",suc=" + success);
        if (pageViewParams.size() == 0) {
            try {
                for (String key : mmp_a.keySet()) {
                    Object ooo = mmp_a.get(key);
                    String vvv = (String) ooo;
                    pageViewParams.put(key, vvv);
                }
            } catch (Exception ee) {
                ee.printStackTrace();
            }
            pageViewParams.put("source", getSourceByAdvertType_for_self(advType));
            pageViewParams.put("status", (success ? "成功" : "失败"));
            String eventName_concentrate = "screen_advertising_PV";
            Analytics.onEvent(this, eventName_concentrate, pageViewParams);
        }

        Map<String, Object> mmp = getMapForPage();
        sr.addParamForPage(mmp);

        StatUploadHelper.addToDB2(sr);
    }

    /**
     * Empty until the first exposure event fills it; tj_page_view3 then stops sending further
     * exposure events for this instance.
     */
    private final HashMap<String, String> pageViewParams = new HashMap<>();

    /**
     * Shared action parameters: scene, type label, and the presented ad's id fields once an ad has
     * been presented.
     */
    private Map<String, Object> getMapForAction() {
        Map<String, Object> mmp = new HashMap<>();

        mmp.put("scene", getSceneFrom());
        mmp.put("type", getTypeStr());

        if (presentModel != null) {
            mmp.putAll(StatUploadHelper.createMap(presentModel.getAdId()));
        }

        return mmp;
    }

    /**
     * A user counts as paying only when getAndroidGoldNum() is above 1; a null user or a count of
     * 0 or 1 is recorded as free.
     */
    private Map<String, Object> getMapForPage() {
        Map<String, Object> mmp = new HashMap<>();
        String user_type = "免费用户";
        UserInfo userInfo = UserManager.getCurrentUser();
        if (userInfo != null && userInfo.getAndroidGoldNum() > 1) {
            user_type = "付费用户";
        }

        if (presentModel != null) {
            mmp.putAll(StatUploadHelper.createMap(presentModel.getAdId()));
        }

        mmp.put("user_type", user_type);
        mmp.put("type", getTypeStr());

        return mmp;
    }

    private void setBackGroundFor_tvSkip() {
        if (timeFlagTv != null) {
            timeFlagTv.setBackgroundResource(R.drawable.sh_guide_time_skip);
        }
    }

    /**
     * The skip text is hidden only while no ad type is known; any other type shows it.
     */
    private void updateTvSkipShowOrHide2(String from) {
        if (timeFlagTv != null) {
            if (advType == Adv_Type.none) {
                timeFlagTv.setVisibility(View.GONE);
            } else {
                timeFlagTv.setVisibility(View.VISIBLE);
            }
            Logger.e(TAG, "updateTvSkipShowOrHide(),from=" + from + ",ai_adv_type=" + advType.name() + ",visibility=" + timeFlagTv.getVisibility());
        }
    }

    /**
     * 开屏页的消息处理: 等待计时、倒计时跳过、显示开屏图等
     */
    private static class GuideHandler extends Handler {
        /**
         * A weak reference, so pending delayed messages do not keep a finished activity alive;
         * messages arriving after it is gone are dropped.
         */
        private WeakReference<GuideActivity> activityRef = null;

        private GuideHandler(GuideActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GuideActivity ga = activityRef.get();
            if (ga == null || ga.destroyed) {
                return;
            }
            try {
                // Removes any other queued message with the same code, so a tick posted twice (for
                // example by onResume while one is pending) runs once.
                removeMessages(msg.what);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (msg.what == SHOW_RANDOM_IMAGE) {
                ga.waitCount.incrementAndGet();
                // On the fifteenth tick the gate is forced open before jumping, so even a blocked
                // ad-click wait ends.
                if (ga.waitCount.get() >= 15) {
                    ga.setCanJump2(true, "handleMessage()");
                    ga.jumpAct2("16");
                } else if (!ga.destroyed) {
                    sendEmptyMessageDelayed(msg.what, WK_DUR);
                }
                return;
            }

            if (msg.what == SettingService.MSG_JUMP) {
                ga.jumpAct2("7");
            } else if (msg.what == SHOW_SPLASH_IMAGE) {
                // With the screen gone or the image view never bound, the shared bitmap is
                // recycled here instead of being shown.
                if (ga.destroyed || ga.splashImage == null) {
                    ga.recycleBitmap(cachedBitmap);
                    cachedBitmap = null;
                    return;
                }
                if (cachedBitmap != null) {
                    ga.splashImage.setImageBitmap(cachedBitmap);
                    AnimationUtil.alphaIn(ga.splashImage, (Animator.AnimatorListener) null, 500);
                } else {
                    AnimationUtil.alphaIn(ga.splashImage, (Animator.AnimatorListener) null, 500);
                }
            } else if (msg.what == TIME_DOWN_MSG) {
                // While the gate is closed the countdown neither decrements nor reschedules, so
                // the skip timer stops during an ad-click wait.
                if (!ga.can_jump()) {
                    return;
                }
                ga.updateTvTime();
                // Jumps when the count reaches 0; otherwise the next tick is scheduled.
                if (ga.skipCountdown.get() <= 0) {
                    ga.jumpAct2("8");
                    return;
                }
                sendEmptyMessageDelayed(msg.what, WK_DUR);
            } else if (msg.what == SHOW_NEXT_STEP) {
                ga.execNextStep2("GuideHandler->handleMessage()");
            } else if (msg.what == SHOW_NEXT_STEP_LAZY_HAND_CLICK) {
                ga.lazy_hand_click2(-1);
            }
        }
    }
}
