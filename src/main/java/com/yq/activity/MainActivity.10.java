package com.yq.activity;

import android.net.Uri;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;
import com.core.log.Logger;
import com.core.log.UITask;
import com.core.sk.task.Task2;
import com.core.sk.task.TaskType;
import com.core.sk.task.TaskWatcher;
import com.core.sk.ui.TabAcitivty;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.yq.R;
import com.yq.base.AppContext;
import com.yq.base.SupperApplication;
import com.app.model.Book2;
import com.app.model.OperateAd;
import com.app.model.VersionItem;
import com.zalratec.task.CommonAdvertTask;
import com.zalratec.task.DownloadFileAsyncTask;
import com.app.util.Analytics;
import com.app.util.ReadPdfUtil;
import app.stat.StatUploadHelper;
import app.stat2.ActionType;
import app.stat2.StatRecord;
import text.ApkInstallUtil;
import text.FileUtils3;
import text.Md5Util;
import text.StringUtils;
import text.ToastUtil;
import af.loading.Gender;
import com.yq.worker.Worker;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import roboguice.inject.InjectView;

public class MainActivity extends TabAcitivty implements View.OnClickListener {

    public static interface ItemClickListener {
        public void onItemClick(View view, int position);
    }

    public static interface TabListener {
        public void setTabIndex2(int tabIndex2);

        public int getTabIndex3();
    }

    public static interface KeyHandler {
        public boolean onKey(int key, KeyEvent event);
    }

    @InjectView(R.id.act_tabhost_bottom_layout)
    View bottomLayout;

    @InjectView(R.id.act_tabhost_bottom_layout_jian_bian)
    View bottomGradientLayout;

    @InjectView(R.id.act_tabhost_bottom_layout)
    View bottomBar;

    GifImageView adImageView;

    static volatile boolean blockingBack;

    private static List<ItemClickListener> listeners;

    private final SparseArray<String> tabTitles = new SparseArray<>();

    private final String appTag;

    ActivityTask dataTask;

    Field reflectField = null;
    @InjectView(R.id.act_tabhost_TabWidget_top_line)
    View tabTopLine;

    private void loadBottomRightAd() {
        List<String> bannerIdsList = new ArrayList<String>();
        bannerIdsList.add("BookSelfSuspensiontAd");

        new CommonAdvertTask(getHostActivity(), bannerIdsList) {
            @Override
            protected void onException(Exception e) throws RuntimeException {
                super.onException(e);
                Logger.e("loadBottomRightYYAd", "onException:" + e.getMessage());
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                Logger.e("loadBottomRightYYAd", "onFinally");
                List<List<OperateAd>> banners = getResultList();
                // 显示广告
                if (banners != null && banners.size() > 0) {
                    List<OperateAd> hotBanners = banners.get(0);
                    if (hotBanners != null && hotBanners.size() > 0) {
                        final OperateAd ad = hotBanners.get(0);
                        if (ad != null) {
                            Logger.e("loadBottomRightYYAd", "onFinally:operateAd suc");
                            adImageView.setTag(ad);
                            //判断是否是gif动画
                            final String imgUrl = ad.getImg();
                            if (StringUtils.isEmpty(imgUrl)) {
                                return;
                            }
                            final boolean isGif = imgUrl.endsWith(".gif");
                            final String outSDCardPath = AppContext.getInstance().getOutSdCardPath();
                            String gifPath;
                            if (outSDCardPath.endsWith("/")) {
                                gifPath = outSDCardPath + Md5Util.toMd5(imgUrl);
                            } else {
                                gifPath = outSDCardPath + "/" + Md5Util.toMd5(imgUrl);
                            }
                            final String path = gifPath;
                            // 下载广告背景图片
                            DownloadFileAsyncTask downloadFileAsyncTask = new DownloadFileAsyncTask(path, imgUrl) {
                                @Override
                                protected void onSuccess(Boolean result) {
                                    showResult(result);
                                }

                                @Override
                                protected void onException(Exception e) {
                                    super.onException(e);
                                    Logger.e("loadBottomRightYYAd", "onException gif load fail:" + e.getMessage());
                                }

                                protected void showResult(Boolean result) {
                                    super.onSuccess(result);
                                    if (result != null && result) {
                                        try {
                                            showNetworkLoadForumMoreView(true);
                                            if (isGif) {
                                                GifDrawable gifFromPath = new GifDrawable(path);
                                                adImageView.setImageDrawable(gifFromPath);
                                                Logger.e("loadBottomRightYYAd", "load suc is gif.");

                                            } else {
                                                Uri uri = Uri.fromFile(new File(path));
                                                adImageView.setImageURI(uri);
                                                Logger.e("loadBottomRightYYAd", "load suc is static.");
                                            }
                                            adImageView.setVisibility(View.VISIBLE);
                                        } catch (Exception e) {
                                            Logger.e("loadBottomRightYYAd", "onSuccess gif load fail:" + e.getMessage());
                                        }
                                    }
                                }
                            };
                            downloadFileAsyncTask.execute();
                            //统计数据
                            Map<String, Object> params = new HashMap<>();
                            params.put("config", ad);
                            StatUploadHelper.addToDB(addToDBWithStat(ActionType.view, params, "右下角悬浮gif_button"));
                            Analytics.onEvent("homepage_right_icon _PV", "阅读页底部广告展示数");
                        }
                    }
                }
            }
        }.execute();
    }

    public static class WeakActivityTask extends Worker {
        private WeakReference<MainActivity> activityRef;

        public WeakActivityTask(MainActivity readerGLActivity) {
            super();
            activityRef = new WeakReference<>(readerGLActivity);
        }

        @Override
        public void run() {
            MainActivity activity = activityRef.get();
            if (activity != null) {
                activity.refreshPrintBookNew();
            }
        }
    }

    public static void subscribeTopic(Gender gender) {
        FirebaseMessaging.getInstance().subscribeToTopic(gender.name())
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        Logger.d("MainActivity", "取消订阅：" + task.isSuccessful());
                    }
                });
    }

    public static void unsubscribeTopic(Gender gender) {
        FirebaseMessaging.getInstance().unsubscribeFromTopic(gender.name())
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        Logger.d("MainActivity", "订阅：" + task.isSuccessful());
                    }
                });
    }

    private static class DownloadFileWatcher implements TaskWatcher {

        private final String tag = DownloadFileWatcher.class.getSimpleName();
        private final Bundle arguments;
        List<String> taskIds = new ArrayList<String>();
        private final String apkName;
        private final String url;

        @Override
        public void onSuccess(String taskId, Object result) {
            handleSuccess(taskId, (String) result);
        }

        public DownloadFileWatcher(Bundle arguments) {
            if (arguments == null) {
                arguments = new Bundle();
            }
            this.arguments = arguments;
            this.apkName = this.arguments.getString("apk_name");
            this.url = this.arguments.getString("url");
        }

        public void handleSuccess(String taskId, String dataResult) {
            Logger.i(tag, "onSuccess(),task_id=" + taskId + ",url=" + arguments.get("url"));
            DOWNLOAD_WATCHERS.remove(this);

            if (StringUtils.isEmpty(dataResult)) {
                return;
            }
            File file = new File(dataResult);
            if (!file.exists() || file.length() <= 0) {
                return;
            }
            Logger.i(tag, "onSuccess(),task_id=" + taskId + ",filePath=" + dataResult + ",fileLen=" + file.length());

            Serializable object = arguments.getSerializable("ACTION_DOWNLOAD_COMPLETED");
            if (object != null && (object instanceof Book2)) {
                try {
                    Book2 attachment = (Book2) object;
                    ReadPdfUtil.installByFile(SupperApplication.getInstance(), dataResult, attachment);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }

            String fileSuffix = FileUtils3.getFileSuffix(file);
            if (fileSuffix != null) {
                if (fileSuffix.equalsIgnoreCase(".apk")) {
                    // 上报数据统计
                    StatRecord statRecord = StatRecord.getNewInstance();
                    statRecord.setPage("APK下载");
                    statRecord.setTarget("完成下载");
                    statRecord.setAction(ActionType.click.name());
                    statRecord.addParamForAction("url", url);
                    statRecord.addParamForAction("appName", apkName);
                    StatUploadHelper.addToDB(statRecord);

                    // 安装应用
                    ApkInstallUtil.installApk(file, SupperApplication.getInstance());
                }
            }
        }

        @Override
        public void onError(String taskId, Throwable ex) {
            Logger.i(tag, "onError(),task_id=" + taskId);
            DOWNLOAD_WATCHERS.remove(this);
            SupperApplication.getInstance().postRunOnUi(new UITask(SupperApplication.getInstance(), arguments) {
                @Override
                public void run() {
                    String fileName = arguments.getString("file_name");
                    ToastUtil.show(SupperApplication.getInstance(), fileName + "下载失败", Toast.LENGTH_LONG);
                }
            });
        }

        @Override
        public void onProgressUpdate(String taskId, Task2.TaskProgress progressInfo) {
        }

        @Override
        public void onCanceled(String taskId) {
            Logger.i(tag, "onCanceled(),task_id=" + taskId);
            DOWNLOAD_WATCHERS.remove(this);
        }

        @Override
        public List<String> getTaskIdList() {
            return taskIds;
        }

        @Override
        public void onCreated(Task2 task) {
            if (task == null) {
                return;
            }
            taskIds.add(task.getId());
            Logger.i(tag, "onCreated(),task_id=" + task.getId() + " created");
            if (StringUtils.isNotEmpty(url) && StringUtils.toLowerCase(url).contains(".apk")) {
                // 上报数据统计
                //上报开始下载时间
                StatRecord statRecord = StatRecord.getNewInstance();
                statRecord.setPage("APK下载");
                statRecord.setTarget("开始下载");
                statRecord.setAction(ActionType.click.name());
                statRecord.addParamForAction("url", url);
                statRecord.addParamForAction("appName", apkName);
                StatUploadHelper.addToDB(statRecord);
            }
        }

        @Override
        public void onStatusChanged(String taskId, Task2 task, Task2.Status newStatus, Task2.Status oldStatus) {
            Logger.i(tag, "onStatusChanged(),task_id=" + taskId + ",newStatus=" + newStatus.name() + ",oldStatus=" + oldStatus.name());
        }

        @Override
        public int getType() {
            return 1;
        }

        @Override
        public TaskType getTaskType() {
            return TaskType.download;
        }

        @Override
        public boolean isDisabled() {
            return false;
        }
    }


    public static class ActivityRefreshRunnable extends Worker {

        private WeakReference<MainActivity> activityRef;

        public ActivityRefreshRunnable(MainActivity activity) {
            super();
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            MainActivity activity = activityRef.get();
            if (activity != null) {
                activity.handleInnaerRefresh();
            }
        }

    }

    public static class ActivityTask extends Worker {
        private WeakReference<MainActivity> activityRef;
        private final VersionItem item;

        public ActivityTask(MainActivity readerGLActivity, VersionItem item) {
            super();
            activityRef = new WeakReference<>(readerGLActivity);
            this.item = item;
        }

        @Override
        public void run() {
            MainActivity activity = activityRef.get();
            if (activity != null) {
                activity.versionHandle(item);
            }
        }

    }

}
