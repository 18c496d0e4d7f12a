/*
 * Keeps Google Play payments that could not be confirmed and retries them in the background. They
 * are stored as Base64-encoded JSON lists in two cache files under the app root's gg_pay folder,
 * one for VIP purchases and one for coin recharges. saveLoseOrderToFile appends an order unless
 * its OrderId is already stored. commitLoseOrder schedules LoseOrderRunnable, which reads the file
 * and submits the whole list with GGLoseOrderTask. Once the server reports success, it refreshes
 * the VIP state or the coin balance, stops the scheduler and deletes the file. Both kinds share
 * one single-thread scheduler held in a static field.
 */
package com.yq.googlepay;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.core.log.BaseApplication;
import com.core.log.AppInfo;
import com.core.log.BaseEvent;
import com.google.gson.reflect.TypeToken;
import com.yq.activity.BatchDownloadActivity;
import com.yq.activity.SignleBuyActivity;
import com.yq.base.AppContext;
import com.app.model.UserInfo;
import com.yq.service.SettingService;
import com.zalratec.task.SyncUserGoldNumTask;
import com.zalratec.task.SyncVipHelper;
import com.app.util.UserManager;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import text.FileUtils2;
import text.GsonHolder;
import text.FileUtils3;
import text.StringUtils;

/**
 * GG相关的工具类
 */
public final class GGPayUtil {

    private static final String TAG = "GGPayUtil";

    public static final String MSG_PAY_SUCCESSFUL = "Google支付成功:";

    public static final String MSG_PAY_FAILED = "Google支付失败:";

    /**
     * Statistics target also used by GGPayActivity.getRecord.
     */
    public static final String STATISTICS_TARGET = "GooglePlayPurchasing";

    /**
     * Created lazily by commitLoseOrder and recreated once it has been shut down.
     * LoseOrderRunnable shuts it down when nothing is left to submit or a submit succeeds.
     */
    private static ScheduledExecutorService mScheduleService;

    /**
     * True only for these four exact product ids. Null gives false because equals is called on the
     * literals.
     */
    public static boolean isVipOrder(String type) {
        return "sx_open_vip_pro_1".equals(type) || "sx_open_vip_pro_3".equals(type)
                || "sx_open_vip_pro_6".equals(type) || "sx_open_vip_pro_12".equals(type);
    }


    /**
     * 获取购买丢单的信息
     */
    private static List<Map<String, String>> getLoseOrderInfo(boolean isOpenVip) {
        // Returns null when the file is missing, holds an empty list, or cannot be read or parsed,
        // so callers treat all three cases alike.
        String loseOrderFileName = isOpenVip ? "vip.cache" : "order.cache";
        String pathName = AppContext.getInstance().getRootPath() + "/gg_pay/" + loseOrderFileName;
        if (FileUtils3.fileExist(pathName)) {
            try {
                String source = FileUtils2.getTextByFilePath(pathName);

                Type type = new TypeToken<List<Map<String, String>>>() {

                }.getType();
                List<Map<String, String>> listLoseOrder = GsonHolder.getGson().fromJson(decode(source), type);
                if (listLoseOrder != null && listLoseOrder.size() > 0) {
                    return listLoseOrder;
                }
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * 保存丢单表, 供之后定时尝试补单
     */
    public static void saveLoseOrderToFile(Map<String, String> result, boolean isOpenVip) {
        if (result == null || result.size() == 0) {
            return;
        }
        try {
            String dir = AppContext.getInstance().getRootPath() + "/gg_pay/";
            FileUtils3.mkDir(dir);

            String loseOrderFileName = isOpenVip ? "vip.cache" : "order.cache";

            String pathName = dir + loseOrderFileName;

            String source = FileUtils2.getTextByFilePath(pathName);

            List<Map<String, String>> listLoseOrder;
            // A missing or empty file starts a new list, and content that decodes to no list is
            // caught by the null check below.
            if (StringUtils.isEmpty(source)) {
                listLoseOrder = new ArrayList<Map<String, String>>();
            } else {
                Type type = new TypeToken<List<Map<String, String>>>() {

                }.getType();

                listLoseOrder = GsonHolder.getGson().fromJson(decode(source), type);
            }
            if (listLoseOrder == null) {
                listLoseOrder = new ArrayList<Map<String, String>>();
            }

            // A result whose OrderId is already stored is not written again. A result without an
            // OrderId never matches, so it is always appended.
            String orderId = result.get("OrderId");

            boolean isHasOrderId = false;
            if (listLoseOrder.size() > 0) {
                for (Map<String, String> loseOrder : listLoseOrder
                        ) {
                    String innerOrderId = loseOrder.get("OrderId");
                    if (orderId != null && orderId.equals(innerOrderId)) {
                        isHasOrderId = true;
                        break;
                    }
                }
            }
            if (isHasOrderId) {
                return;
            }

            listLoseOrder.add(result);
            // Rewrites the whole list as JSON, then Base64, which is the format getLoseOrderInfo
            // decodes.
            FileUtils3.saveFileForText(pathName, encode(GsonHolder.getGson().toJson(listLoseOrder)));
        } catch (Exception e) {
            e.printStackTrace();
            // 保存订单失败, 对数据不影响
            Log.w(TAG, "Save lose order info fail, error message : " + e.getMessage());
        }
    }

    /**
     * 删除文件
     */
    private static void deleteLoseOrderFile(boolean isOpenVip) {
        String loseOrderFileName = isOpenVip ? "vip.cache" : "order.cache";
        String pathName = AppContext.getInstance().getRootPath() + "/gg_pay/" + loseOrderFileName;
        if (FileUtils3.fileExist(pathName)) {
            FileUtils3.delete(pathName);
        }
    }

    /**
     * Base64解码
     */
    private static String decode(String src) {
        // Empty input and any decoding error both give an empty string instead of throwing.
        try {
            if (StringUtils.isEmpty(src)) {
                return "";
            }
            return new String(Base64.decode(src, Base64.DEFAULT));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Base64编码
     */
    private static String encode(String src) {
        try {
            if (StringUtils.isEmpty(src)) {
                return "";
            }
            return new String(Base64.encode(src.getBytes(), Base64.DEFAULT));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Holds the activity weakly. Once it has been collected, each scheduled run returns at once
     * without reading the file.
     */
    private static class LoseOrderRunnable implements Runnable {
        // 弱引用Activity, 页面被回收后不再补单

        private boolean isOpenVip;

        private WeakReference<Activity> weakReference;

        LoseOrderRunnable(Activity activity, boolean isOpenVip) {
            weakReference = new WeakReference<Activity>(activity);
            this.isOpenVip = isOpenVip;
        }

        @Override
        public void run() {
            if (weakReference.get() == null) {
                return;
            }
            // With nothing left to submit, the scheduler is stopped and this kind's file is
            // removed.
            List<Map<String, String>> listLoseOrder = GGPayUtil.getLoseOrderInfo(isOpenVip);
            if (listLoseOrder == null || listLoseOrder.size() == 0) {
                mScheduleService.shutdown();
                GGPayUtil.deleteLoseOrderFile(isOpenVip);
                return;
            }
            // Sends the whole stored list in one task. A false result is only logged, and the next
            // scheduled run sends the list again.
            new GGLoseOrderTask(weakReference.get(), listLoseOrder) {
                @Override
                protected void onSuccess(Boolean t) throws Exception {
                    super.onSuccess(t);
                    if (t) {
                        if (LoseOrderRunnable.this.isOpenVip) {
                            // VIP orders refresh the VIP state and recharge orders refresh the
                            // coin balance, before the scheduler is stopped and the file deleted.
                            GGPayUtil.refreshUserVipState();
                        } else {
                            GGPayUtil.refreshUserGoldNum(getContext());
                        }
                        GGPayUtil.mScheduleService.shutdown();
                        GGPayUtil.deleteLoseOrderFile(LoseOrderRunnable.this.isOpenVip);
                    } else {
                        Log.e("--GGPay--", "LoseOrderRunnable fail");
                    }
                }

                @Override
                protected void onException(Exception e) throws RuntimeException {
                    super.onException(e);
                    Log.e("--GGPay--", "LoseOrderRunnable :::" + e.getMessage());
                }

                @Override
                protected boolean isOpened() {
                    return false;
                }
            }.execute();
        }
    }

    /**
     * 丢单补单: 分别提交开通vip与充值的丢单
     */
    public static void commitAllLoseOrder(Activity activity) {
        // VIP first, then recharge. Each call schedules work only if its own file holds orders.
        commitLoseOrder(activity, true);
        commitLoseOrder(activity, false);
    }

    /**
     * 有丢单时定时尝试补单(延迟10秒, 每20秒一次, 成功后关闭线程)
     *
     * @param isOpenVip 是否开通vip,true开通vip,false充值
     */
    public static void commitLoseOrder(Activity activity, boolean isOpenVip) {
        // Nothing is scheduled when no order of this kind is stored.
        List<Map<String, String>> listLoseOrder = GGPayUtil.getLoseOrderInfo(isOpenVip);
        if (listLoseOrder == null) {
            return;
        }
        if (mScheduleService == null || mScheduleService.isShutdown()) {
            mScheduleService = Executors.newScheduledThreadPool(1);
        }

        // Both kinds of order go onto this same executor, so commitAllLoseOrder can leave two
        // runnables on it.
        mScheduleService.scheduleAtFixedRate(new LoseOrderRunnable(activity, isOpenVip), 10, 20,
                TimeUnit.SECONDS);

    }

    /**
     * After the coin sync succeeds, sends a refresh event to SignleBuyActivity or
     * BatchDownloadActivity when the task's context is one of them. Any other context gets no
     * event.
     */
    private static void refreshUserGoldNum(Context context) {
        UserInfo user = UserManager.getCurrentUser();
        if (user == null) {
            return;
        }
        new SyncUserGoldNumTask(context, user.getUserID(), "GGPay") {
            @Override
            protected void onSuccess(UserInfo userInfo) throws Exception {
                super.onSuccess(userInfo);
                if (getContext() instanceof SignleBuyActivity) {
                    BaseEvent event = new BaseEvent(new AppInfo(SignleBuyActivity.class.getName()),
                            SettingService.EVENT_REFRESH);
                    BaseApplication.getDefaultMessageSender().sendEvent(event);
                } else if (getContext() instanceof BatchDownloadActivity) {
                    BaseEvent event = new BaseEvent(new AppInfo(BatchDownloadActivity.class.getName()),
                            SettingService.EVENT_REFRESH);
                    BaseApplication.getDefaultMessageSender().sendEvent(event);
                }
            }
        }.execute();
    }

    /**
     * Runs the VIP sync on a new thread, skipping it when no user is signed in or the user id is
     * empty.
     */
    private static void refreshUserVipState() {
        new Thread() {
            @Override
            public void run() {
                UserInfo userInfo = UserManager.getCurrentUser();
                if (userInfo == null || StringUtils.isEmpty(userInfo.getUserID())) {
                    return;
                }
                SyncVipHelper.syncVIPInfo(userInfo.getUserID(), true);
            }
        }.start();
    }
}
