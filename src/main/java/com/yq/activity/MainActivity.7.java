package com.yq.activity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import app.net.CdnUrlUtil;
import com.core.log.Logger;
import com.core.sk.ui.TabAcitivty;
import com.google.inject.Inject;
import com.yq.R;
import com.yq.account.AccountUtil;
import com.yq.adt.ADRunnable;
import com.yq.base.SupperApplication;
import com.yq.fragment.BookHotFragment;
import com.yq.fragment.UserCenterFragment;
import com.app.model.HuoDongModel;
import com.app.model.MsgLandModel;
import com.app.model.OperateAd;
import com.app.model.UserInfo;
import com.zalratec.task.UserCloudUpdateLocalProgressTask;
import com.zalratec.task.UserCloudUpdateProgressTask;
import com.zalratec.task.UserNotesUploadTask;
import com.yq.task.hotfg.LoadBookShelfHuoDongTask;
import com.app.util.Analytics;
import com.app.util.ImageLoaderUtil;
import com.app.util.LandUtil;
import com.app.util.SkinThemeUtil;
import com.app.util.UserManager;

import pl.droidsonroids.gif.GifImageView;

import roboguice.inject.InjectView;

import app.stat2.ActionType;
import app.stat.StatUploadHelper;

import text.DateUtils;
import text.DensityUtil;
import text.LayoutUtil;
import text.NetworkUtil;
import text.StringUtils;

import com.yq.worker.Worker;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class MainActivity extends TabAcitivty implements View.OnClickListener {
    private static final int REFRESH_ON_START = 2;

    private static volatile WeakReference<Activity> currentActivity;
    private static Map<String, String> cacheMap;
    private static volatile AtomicLong lastActivityTime;
    private static volatile int loadCount;
    private static volatile int pendingCount;
    private static volatile int activeCount;
    private static final LinkedList<MsgLandModel> pendingItems;
    private static volatile ADRunnable adRunnable;

    @InjectView(R.id.act_tabhost_TabWidget_top_line)
    View tabTopLine;
    @InjectView(R.id.act_tabhost_bottom_layout)
    View bottomLayout;
    @InjectView(R.id.act_tabhost_bottom_layout_jian_bian)
    View bottomGradientLayout;
    @InjectView(R.id.act_tabhost_bottom_layout)
    View bottomBar;
    @Inject
    volatile AccountManager accountManager;
    WeakActivityTask activityWorker;
    GifImageView adImageView;
    private ViewGroup contentContainer;
    private final SparseArray<String> tabTitles =
            new SparseArray<String>();
    Field reflectField = null;
    List<OperateAd> itemList = null;
    private boolean floatingEnabled = false;

    @Override
    protected Map<String, String> buildShowReadPointMap() {
        // cacheMap is static and cleared on every call, so each call empties the map returned by
        // the previous call. Only the key's presence is set here.
        cacheMap.clear();
        // The date is compared as a yyyyMMdd string, so the key is added at most once per calendar
        // day.
        String today = DateUtils.formatDate(
                System.currentTimeMillis(), "yyyyMMdd");
        String showKey = BookHotFragment.class.getSimpleName();
        if (!today.equals(UserManager.getLastShowDate(showKey))) {
            cacheMap.put(showKey, "");
        }
        return cacheMap;
    }

    /**
     * The activity is held weakly so a queued worker does not keep it alive. get() may return null
     * once it is collected, and onWorkerRun receives that null.
     */
    public static class WeakActivityTask extends Worker {
        private WeakReference<MainActivity> activityRef;

        public WeakActivityTask(MainActivity activity) {
            this.activityRef = new WeakReference<MainActivity>(activity);
        }

        @Override
        public void run() {
            MainActivity.onWorkerRun(activityRef.get());
        }
    }

    protected void updateCloudProgress() {
        long last = UserManager.getLastProgressSyncTime();
        long now = System.currentTimeMillis();
        long delta = now - last;
        // at most every 2 hours on Wi-Fi, every 4 hours on mobile networks
        if (NetworkUtil.isWifi(this)) {
            if (delta < 7200000L) return;
        } else if (delta < 14400000L) {
            return;
        }

        new UserCloudUpdateProgressTask(this) {
            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                super.onSuccess(aBoolean);
                if (aBoolean == null || !aBoolean) return;
                UserManager.markProgressSynced();
                Logger.debug(tag,
                        "Wifi两小时，移动网络4小时同步完成");
                // Local progress is refreshed only after the cloud update reports true.
                refreshLocalProgress();
            }
        }.execute();
    }

    private void refreshLocalProgress() {
        new UserCloudUpdateLocalProgressTask(this) {
            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                super.onSuccess(aBoolean);
                if (aBoolean == null || !aBoolean) return;
                Logger.debug(tag, "本地数据刷新成功!");
            }
        }.execute();
    }

    protected void uploadNotesIfDue() {
        long last = UserManager.getLastNotesUploadTime();
        long now = System.currentTimeMillis();
        // at most every 2 hours on Wi-Fi, every 4 hours on mobile networks
        if (NetworkUtil.isWifi(this)) {
            if ((now - last) < 7200000L) return;
        } else if ((now - last) < 14400000L) {
            return;
        }

        new UserNotesUploadTask(this) {
            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                super.onSuccess(aBoolean);
                // Unlike the progress sync, the upload is marked done on any success callback,
                // whatever the Boolean holds.
                UserManager.markNotesUploaded();
            }
        }.execute();
    }

    protected void runPeriodicSync() {
        long now = System.currentTimeMillis();
        // 1000 * 60 * 20 = 1,200,000 ms, so this runs at most once per 20 minutes.
        if (now - lastActivityTime.get() < 1000 * 60 * 20) {
            return;
        }
        // The time is recorded before the user checks, so a call with no user or a temp user still
        // uses up the 20-minute window.
        lastActivityTime.set(now);
        UserInfo user = UserManager.getCurrentUser();
        if (user == null || user.isTempUser()) return;
        try {
            AccountManager manager = AccountManager.get(getApplicationContext());
            Account[] accounts = AccountUtil.getAccounts(manager);
            if (accounts == null || accounts.length == 0) return;
        } catch (Exception e) {
            e.printStackTrace();
        }
        updateCloudProgress();
        uploadNotesIfDue();
    }

    public static void markSyncRequested() {
        // This always sets the state to REFRESH_ON_START (2).
        loadCount = REFRESH_ON_START;
    }

    public static int getSyncState() {
        return loadCount;
    }

    public static StateListDrawable createTabDrawable(Context context,
                                                      int normalResId,
                                                      int selectedResId) {
        StateListDrawable drawable = new StateListDrawable();
        // A resource id of -1 means no drawable for that state.
        Drawable normal = normalResId == -1 ? null
                : context.getResources().getDrawable(normalResId);
        Drawable selected = selectedResId == -1 ? null
                : context.getResources().getDrawable(selectedResId);
        // StateListDrawable uses the first entry whose states match. Pressed and selected must
        // come before enabled, and the empty set matches everything, so it must stay last.
        drawable.addState(new int[]{android.R.attr.state_pressed}, selected);
        drawable.addState(new int[]{android.R.attr.state_selected}, selected);
        drawable.addState(new int[]{android.R.attr.state_enabled}, normal);
        drawable.addState(new int[]{}, normal);
        return drawable;
    }

    private void updateTabIcons(int selected) {
        if (floatingEnabled) {
            if (adImageView != null) {
                // The floating ad shows only on the first two tabs. INVISIBLE keeps its layout
                // space.
                if (selected == 0 || selected == 1) {
                    adImageView.setVisibility(View.VISIBLE);
                } else {
                    adImageView.setVisibility(View.INVISIBLE);
                }
            }
        }
        int color = SkinThemeUtil.getGrainState() > 0
                ? Color.parseColor("#E3BB88")
                : Color.parseColor("#f2f2f2");
        tabTopLine.setBackgroundColor(color);
        int[] colors = SkinThemeUtil.getItemImageColorState(this);
        int selectedColor = colors[0];
        int normalColor = colors[1];
        // When both theme colors are 0, tinting is skipped. The top line color is still applied.
        if (selectedColor == 0 && normalColor == 0) {
            return;
        } else {
            if (tabViewList != null && tabViewList.size() > 0) {
                // Both icon lists follow tab order. The loop stops at the shorter of the tab list
                // and these four entries.
                List<Integer> normalIcons = new ArrayList<Integer>();
                normalIcons.add(R.drawable.ic_bookshelf_nor);
                normalIcons.add(R.drawable.ic_hot_nor);
                normalIcons.add(R.drawable.ic_recommand_nor);
                normalIcons.add(R.drawable.ic_znz_normal);
                List<Integer> pressedIcons = new ArrayList<Integer>();
                pressedIcons.add(R.drawable.ic_bookshelf_pressed);
                pressedIcons.add(R.drawable.ic_hot_pressed);
                pressedIcons.add(R.drawable.ic_recommand_pressed);
                pressedIcons.add(R.drawable.ic_znz_pressed);
                Integer[] iconArr = normalIcons.toArray(new Integer[normalIcons.size()]);
                Integer[] pressedArr = pressedIcons.toArray(new Integer[pressedIcons.size()]);
                for (int i = 0; i < tabViewList.size() && i < iconArr.length; i++) {
                    View tabView = tabViewList.get(i);
                    ImageView iv = (ImageView) tabView.findViewById(R.id.iv_tab);
                    int iconRes = i == selected ? pressedArr[i] : iconArr[i];
                    iv.setImageResource(iconRes);
                    LayoutUtil.setLayoutParams(iv, 21, 21);
                    int colorVal = i == selected ? selectedColor : normalColor;
                    iv.setColorFilter(colorVal);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == adImageView) {
            // Only a click on the ad view whose tag is an OperateAd is handled.
            if (v.getTag() instanceof OperateAd) {
                OperateAd config = (OperateAd) v.getTag();
                LandUtil.handLand(MainActivity.this, config.getLand());
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("config", config);
                StatUploadHelper.addToDB(buildPageAction(ActionType.click,
                        params, "右下角悬浮gif_button"));
                Analytics.logEvent("homepage_right_icon_click", "阅读页底部广告展示数");
            }
        }
    }

    public int getTabBarHeight() {
        // 0 marks "not computed yet". The value is cached in a static field, for example 49 dp at
        // density 3.0 gives 147 px.
        if (pendingCount == 0) {
            pendingCount = DensityUtil.dip2px(this, 49.0F);
        }
        return pendingCount;
    }

    public static int getDefaultTabBarHeight() {
        // When activeCount is 0, the height is computed from the application context and returned
        // without being stored. If that throws, activeCount, still 0, is returned.
        if (activeCount == 0) {
            try {
                return DensityUtil.dip2px(
                        SupperApplication.getApp(), 49.0F);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return activeCount;
    }

    public static View createSpacerView(Context context) {
        View spacer = new View(context);
        // AbsListView.LayoutParams lets this transparent view serve as a list header or footer of
        // tab-bar height.
        spacer.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, getDefaultTabBarHeight()));
        spacer.setBackgroundColor(Color.TRANSPARENT);
        return spacer;
    }

    public static int getStatusBarHeight(Activity activity) {
        // The platform dimen is looked up by name, and 0 is returned when it is not found.
        int resId = activity.getResources().getIdentifier(
                "status_bar_height", "dimen", "android");
        return resId != 0 ? activity.getResources().getDimensionPixelOffset(resId) : 0;
    }

    public static void enqueuePending(MsgLandModel item) {
        // Adding is synchronized on the queue itself.
        synchronized (pendingItems) {
            pendingItems.add(item);
        }
    }

    private void drainPendingItems() {
        try {
            // Items are handled in FIFO order. An exception stops the loop, and items not yet
            // polled stay queued.
            for (MsgLandModel item; (item = pendingItems.poll()) != null; ) {
                LandUtil.handLand(MainActivity.this, item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The caller-owned tag is overwritten in place with the URL that was loaded.
     */
    public void loadUserIcon(ImageView iv, StringBuffer tag) {
        UserInfo user = UserManager.getCurrentUser();
        // The default user is handled entirely by setDefaultUser.
        if (UserCenterFragment.setDefaultUser(user, iv)) {
            return;
        } else if (user == null) {
            return;
        }
        String photo = user.getUserIconURL();
        if (StringUtils.isNotEmpty(photo)
                && !photo.equals(tag.toString())) {
            String url = CdnUrlUtil.generateUrl(photo);
            ImageLoaderUtil.loadImage(url, user, iv);
            if (tag.length() > 0) {
                tag.delete(0, tag.length());
            }
            tag.append(url);
        }
    }

    private void loadBookShelfActivities() {
        new LoadBookShelfHuoDongTask(this) {
            @Override
            protected void onSuccess(List<HuoDongModel> huoDongModels)
                    throws Exception {
                super.onSuccess(huoDongModels);
                if (huoDongModels == null
                        || huoDongModels.size() == 0) return;
                // Only the first model in the list is applied.
                HuoDongModel winner = huoDongModels.get(0);
                if (winner == null) return;
                MainActivity.applyHuoDongModel(MainActivity.this, winner);
                MainActivity.onHuoDongLoaded(MainActivity.this);
            }

            @Override
            protected void onFinally() throws RuntimeException {
                // onFinally runs after both success and failure, so the model is cleared whenever
                // none was set.
                super.onFinally();
                if (MainActivity.getHuoDongModel(MainActivity.this) == null) {
                    MainActivity.clearHuoDongModel(MainActivity.this);
                }
            }
        }.execute();
    }
}
