package com.yq.activity;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import app.dialog.ShieldDialog;
import app.stat.SF;
import app.stat.StatUploadHelper;
import app.stat2.ActionType;
import app.stat2.PageLifecycleTracker;
import track.StatPage;
import app.stat2.StatRecord;
import choice.ChoiceDialog;
import com.core.sk.ui.TabAcitivty;
import com.google.inject.Inject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.yq.worker.Worker;
import com.yq.worker.WorkerManager;
import com.soltebex.pay.BasePay;
import com.soltebex.pay.retry.MyHelper;
import com.yq.R;
import com.yq.adt.ADRunnable;
import com.yq.base.SupperActivity;
import com.app.model.AppVersion;
import com.app.model.HuoDongModel;
import com.app.model.MsgLandModel;
import com.app.model.OperateAd;
import com.app.model.VersionItem;
import com.zalratec.task.CheckAppUpdateTask;
import com.zalratec.task.CheckLoginHighTask;
import com.app.util.Analytics;
import com.app.util.ImageLoaderUtil;
import com.app.util.LandUtil;
import com.app.util.UserManager;
import com.yq.util.old.BookPathUtils;
import text.GsonHolder;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import roboguice.inject.InjectView;

public class MainActivity extends TabAcitivty implements View.OnClickListener {
    static volatile boolean sFlag;
    private static BasePay sBasePay;
    private static MyHelper sPayHelper;
    private static volatile ADRunnable sAdRunnable;

    @InjectView(R.id.act_tabhost_TabWidget_top_line)
    View tabTopLine;

    @InjectView(R.id.act_tabhost_bottom_layout)
    View bottomLayout;

    @InjectView(R.id.act_tabhost_bottom_layout_jian_bian)
    View bottomGradientLayout;


    /**
     * 底部Tab布局
     */
    @InjectView(R.id.act_tabhost_bottom_layout)
    View btLayout;
    @Inject
    volatile AccountManager mgr;

    ActivityRefreshRunnable reloadTask;
    ActivityTask dataTask;
    private final SparseArray<String> mTabsLabel = new SparseArray<String>();
    Field field = null;
    private volatile TabListener mTabListener = null;
    private HuoDongModel huoDong = null;
    private Bitmap bitmap = null;


    /**
     * 加载活动Banner
     */
    private void loadActivityBanner() {
        if (huoDong == null) {
            return;
        }
        String imgUrl = huoDong.getImgUrl();
        // The id suffix is built from the MD5 of the image URL, so the same banner URL always gets
        // the same "huo_dong_….jpgx" name.
        ImageLoader.getInstance().loadImage(
                ImageLoaderUtil.addSuffixForImageLoader(imgUrl, "id", "huo_dong_" + BookPathUtils.toMd5(imgUrl) + ".jpgx"),
                ImageLoaderUtil.getDisplayImageOptions(0), new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, final Bitmap
                            loadedImage) {
                        // A null bitmap means there is no banner to show, so no popup task is
                        // queued.
                        if (loadedImage == null) {
                            return;
                        }

                        toRoundCorner(loadedImage);
                        // The task is kept in reloadTask because the popup's dismiss listener
                        // calls onComplete2() on it.
                        reloadTask = new ActivityRefreshRunnable(MainActivity.this);
                        WorkerManager.get().add(reloadTask);
                    }


                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
    }

    private void showPopupDialog(){
        // The dialog can be requested from a queued worker after the activity has closed, so
        // showing stops here once the activity is finishing or destroyed.
        if (isSelfDestoryed() || isDestroyed() || isFinishing()){
            return ;
        }

        if(huoDong ==null){
            return;
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            if(isDestroyed() || isFinishing()){
                return;
            }
        }
        final String content=  huoDong.getIntro();
        final AlertDialog alertDialog = SupperActivity.showHuoDongDialog(getHostActivity(),
                bitmap,
                content,
                new ChoiceDialog.ChoiceCallback() {
                    @Override
                    public void onOK(Bundle params) {
                        // With no landing target, OK still records the analytics event and frees
                        // the bitmap, but navigates nowhere.
                        MsgLandModel land = huoDong.getLand();
                        if (land != null) {
                            land.setSf(SF.createTitleMap("027",content));
                            //增加统计页面的进入参数
                            final Map<String,String> headMap =new HashMap<String, String>();
                            headMap.put("_s_from_m_address_e_",StatPage.tan_chuang.name());
                            headMap.put("KEY_FROM_URL_PARAMS",GsonHolder.getGson().toJson(huoDong));

                            headMap.put("KEY_FROM_PAGE_HISTORY", SupperActivity.getPageHistory_append_to_str(getIntent(), null));
                            land.setTempIntentData(headMap);


                            // The click record carries the activity JSON as action params; the
                            // view record below carries it as page params.
                            final StatRecord myRecord =  StatRecord.getNewInstance();
                            myRecord.setPage(StatPage.tan_chuang.name());
                            myRecord.setParentPage(null);

                            myRecord.setActionParams(GsonHolder.getGson().toJson(huoDong));
                            myRecord.setAction(ActionType.click.name());
                            myRecord.setTarget(StatPage.page_self.name());
                            StatUploadHelper.addToDB(myRecord);

                            // Navigation comes last, after the landing data and the click record
                            // are set up.
                            LandUtil.handLand(getHostActivity(), land);
                        }
                        Map<String, String> objectObjectHashMap = new HashMap<String, String>();
                        objectObjectHashMap.put("Popup_Click",content+"+OK");
                        Analytics.onEvent(getHostActivity(),
                                "Popup_Click",
                                objectObjectHashMap);

                        // The bitmap is recycled once the user answers, on both OK and cancel.
                        if(bitmap !=null){
                            bitmap.recycle();
                        }
                    }

                    @Override
                    public void onCancel(Bundle params) {
                        Map<String, String> objectObjectHashMap = new HashMap<String, String>();
                        objectObjectHashMap.put("Popup_Click",content+"+Exit");
                        Analytics.onEvent(getHostActivity(),
                                "Popup_Click",
                                objectObjectHashMap);
                        if(bitmap !=null){
                            bitmap.recycle();
                        }
                    }
                },
                null
        );

        // No dialog means no view record and no lifecycle start, so the dismiss listener is never
        // attached.
        if(alertDialog ==null){
            return ;
        }

        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // reloadTask is non-null here because this dialog is only reached through the
                // worker created in loadActivityBanner.
                reloadTask.onComplete2();
                // Pairs with the onResume call when the dialog is shown, so the popup page's
                // visible time runs from show to dismiss.
                PageLifecycleTracker.onPause(StatPage.tan_chuang.name(), PageLifecycleTracker.get_act_sr(StatPage.tan_chuang.name(),null));

            }
        });

        StatRecord myRecord =  StatRecord.getNewInstance();
        myRecord.setPage(StatPage.tan_chuang.name());
        myRecord.setParentPage(null);

        myRecord.setPageParams(GsonHolder.getGson().toJson(huoDong));
        myRecord.setAction(ActionType.view.name());
        myRecord.setTarget(StatPage.page_self.name());
        myRecord.addPageHistoryMap(SupperActivity.getPageHistoryMap(getIntent()));
        StatUploadHelper.addToDB(myRecord);

        PageLifecycleTracker.onResume(StatPage.tan_chuang.name());

        HashMap<String, String> objectObjectHashMap = new HashMap<String, String>();
        objectObjectHashMap.put("Popup_PV",content);
        Analytics.onEvent(getHostActivity(),
                "Popup_PV",
                objectObjectHashMap);
    }


    private Activity getHostActivity() {
        return this;
    }


    /**
     * 检查AppUpdate
     */
    private void checkAppUpdate() {
        new CheckAppUpdateTask(MainActivity.this) {
            @Override
            protected void onSuccess(AppVersion appVersion) throws Exception {
                super.onSuccess(appVersion);
                VersionItem versionInfo = null;
                if (appVersion == null) {
                    return;
                }
                if (!appVersion.isExist()) {
                    return;
                }
                versionInfo = appVersion.getVersionInfo();
                if (versionInfo == null) {
                    return;
                }
                float vsersion = versionInfo.getVersion();
                // A newer server version than the saved one clears the ignore flag. For example,
                // 3.2 against a saved 3.1 prompts again even if 3.1 was ignored.
                if (vsersion > UserManager.getSavedVersion()) {
                    UserManager.setUpdateIgnored(false);
                    UserManager.setSavedVersion(vsersion);
                }
                // Type 1 forces the prompt even when the user ignored this version.
                if ((versionInfo.getType() == 1) || !UserManager.isUpdateIgnored()) {
                    // Setting isReady routes this run to the update or exchange task and
                    // suppresses the banner popup in onFinally.
                    MainActivity.this.isReady = true;
                    dataTask = new ActivityTask(MainActivity.this, versionInfo);
                    WorkerManager.get().add(dataTask);
                }
            }

            @Override
            protected boolean isOpened() {
                return false;
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                // The banner popup is loaded only when onSuccess did not schedule the update task,
                // so at most one of the two is queued per check.
                if (!MainActivity.this.isReady) {
                    loadActivityBanner();
                }

            }
        }.execute();
    }


    private void showReadTimeExchangeDialog(){

        if (isSelfDestoryed() || isDestroyed() || isFinishing()){
            return ;
        }
        final AlertDialog exchangeDiaog = ShieldDialog.create(this);
        LayoutInflater inflater = LayoutInflater.from (this);
        final View view= inflater.inflate(R.layout.dialog_read_time_exchange,null);
        // The dialog is given a view before show(); the visible content is replaced after show()
        // below.
        exchangeDiaog.setView(getLayoutInflater().inflate(R.layout.dialog_read_time_exchange, null));
        exchangeDiaog.show();
        // The window content has to be replaced after show(), because the AlertDialog sets up its
        // own content while it is being shown. Listeners are then attached to this view, not the
        // one passed to setView.
        exchangeDiaog.getWindow().setContentView(view);

        ImageView mlai= (ImageView) view.findViewById(R.id.dialog_read_time_ex_lai);
        mlai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exchangeDiaog.dismiss();
                // The exchange screen opens only when this task succeeds; the dialog is already
                // dismissed either way.
                new CheckLoginHighTask(MainActivity.this) {
                    @Override
                    protected void onSuccess(Void aVoid) throws Exception {
                        super.onSuccess(aVoid);
                        MainActivity.this.startActivity(ReadTimeExChangeActivity.createIntent( MainActivity.this));
                        Analytics.onEventValue("Reading_Time_Popups", "去兑换");
                    }
                }.execute();

            }
        });

        ImageView mclose= (ImageView) view.findViewById(R.id.dialog_read_time_ex_close);
        mclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exchangeDiaog.dismiss();
                Analytics.onEventValue("Reading_Time_Popups", "关闭");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
    }


    public static interface TabListener {
        int getTabIndex3();

        void setTabIndex2(int index);
    }


    @Override
    protected void onTabSameClick(final View view,final int position) {
        // Each registered listener is called in the order it was added.
        if(listeners.size()==0)
            return ;
        for(ItemClickListener listener: listeners){
            listener.onItemClick(view,position);
        }
    }
    /**
     * The list is static, so listeners outlive any single MainActivity instance. Nothing here
     * removes them.
     */
    private static List<ItemClickListener> listeners = new ArrayList<ItemClickListener>();
    public interface ItemClickListener{
        void onItemClick(final View view,final int position);
    }

    /**
     * Adds a listener that is called when the already selected tab is clicked again.
     * @param itemClickListener
     */
    public static  void addTabSameClickListener(final ItemClickListener itemClickListener){
        // Null is ignored. Adding the same listener twice makes it run twice per click.
        if(itemClickListener ==null)
            return;
        listeners.add(itemClickListener);
    }



    public static interface KeyHandler {
        boolean onKey(int keyCode, KeyEvent e);
    }


    /**
     * Each worker holds the activity through a WeakReference, so a queued task does not keep the
     * activity alive.
     */
    public static class WeakActivityTask extends Worker {
        private WeakReference<MainActivity> activityRef;

      public WeakActivityTask(MainActivity activity) {
            this.activityRef = new WeakReference<MainActivity>(activity);
        }

        @Override
        public void run() {
            activityRef.get().recordActivityRefreshSeconds();
        }
    }

    public static class ActivityRefreshRunnable extends Worker {
        private WeakReference<MainActivity> activityRef;

        public ActivityRefreshRunnable(MainActivity activity) {
            this.activityRef = new WeakReference<MainActivity>(activity);
        }

        @Override
        public void run() {
            activityRef.get().showPopupDialog();
        }
    }

    /**
     * item is the version info that made the update check pass, handed on to
     * checkReadTimeExchange.
     */
    public static class ActivityTask extends Worker {
        private final VersionItem item;
        private WeakReference<MainActivity> activityRef;

        public ActivityTask(final MainActivity activity, final VersionItem item) {
            this.activityRef = new WeakReference<MainActivity>(activity);
            this.item =item;
        }

        @Override
        public void run() {
            activityRef.get().checkReadTimeExchange(item);
        }
    }
    boolean isReady = false;
    private boolean clipboardChecking=false;

    List<OperateAd> items = null;

    public int getTabIndex2(final Class<?> clazz) {
        try {
            // Tabs are looked up by the class's simple name. An unknown or null class throws, and
            // the catch turns that into tab 0.
            return mTabs.get(clazz.getSimpleName()).getTabIndex();

        } catch (Exception e) {
            return 0;

        }

    }



    // Calls com.hw.HwConstant.connectHw(Activity) by reflection, if that class is present.
    private void connectHwDevice(){
        // Runs only on the hw channel.
        if(!Analytics.isHwChannel()){
            return ;
        }
        try {
            final Class<?> hwConstantclass = Class.forName("com.hw.HwConstant");
            final Method getFrgHwMoreCnalMethod = hwConstantclass.getDeclaredMethod("connectHw", Activity.class);
            // The target method is static, so the receiver is null. A missing class or method is
            // printed and otherwise ignored.
            getFrgHwMoreCnalMethod.invoke(null, this);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }
}
