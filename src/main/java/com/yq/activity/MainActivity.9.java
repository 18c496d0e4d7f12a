package com.yq.activity;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import com.core.log.Logger;
import com.core.sk.ui.TabAcitivty;
import com.facebook.appevents.AppEventsLogger;
import com.soltebex.pay.BasePay;
import com.soltebex.pay.InventoryListener;
import com.soltebex.pay.PayUtil;
import com.soltebex.pay.SXPay;
import com.soltebex.pay.retry.MyCallable;
import com.soltebex.pay.retry.MyHelper;
import com.yq.adt.ADCallback;
import com.yq.adt.ADRunnable;
import com.yq.adt.AdvProxyScheduler;
import com.yq.base.SupperActivity;
import com.yq.fragment.BookShelfFragment;
import com.yq.googlepay.FBEventHelper;
import com.yq.googlepay.GGPayActivity;
import com.app.model.OpenTargetBook;
import com.app.model.OperateAd;
import com.zalratec.task.CheckClipboardTask;
import com.app.util.NotificationUtil;
import com.app.util.UserManager;
import com.yq.widget.factory.LayoutFactory;
import db.RecordDb;
import dialog.ChoiceDialog;
import json.GsonHolder;
import pay.GGRechargeCallable;
import app.stat2.ActionType;
import app.stat2.StatPage;
import app.stat2.StatRecord;
import com.yq.worker.Worker;
import com.yq.worker.WorkerManager;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import roboguice.inject.InjectView;

public class MainActivity extends TabAcitivty implements View.OnClickListener {

    private static final List<DownloadFileWatcher> pendingTasks;
    @InjectView(com.yq.R.id.act_tabhost_TabWidget_top_line)
    View tabTopLine;
    @InjectView(com.yq.R.id.act_tabhost_bottom_layout)
    View bottomLayout;
    @InjectView(com.yq.R.id.act_tabhost_bottom_layout_jian_bian)
    View bottomGradientLayout;
    @InjectView(com.yq.R.id.act_tabhost_bottom_layout)
    View bottomBar;
    private AlertDialog alertDialog;
    private final SparseArray<String> tabTitles = new SparseArray<>();
    Field reflectField = null;
    WeakActivityTask activityWorker;
    private boolean firstRun = true;
    private volatile TabListener callbackListener = null;
    private static BasePay payment;
    private boolean hasLoaded = false;
    private long lastActionTime = 0L;
    private final LinkedHashMap<String, KeyHandler> keyHandlers = new LinkedHashMap<>();
    private boolean clipboardChecking = false;
    private ADCallback adCallback = null;
    private static volatile ADRunnable firstAd;
    private static volatile ADRunnable secondAd;
    private static volatile AdvProxyScheduler adScheduler;
    List<OperateAd> operateAds = null;
    private boolean floatingEnabled = false;

    private static final AtomicBoolean initFlag;


    public static class WeakActivityTask extends Worker {
        private WeakReference<MainActivity> activityRef;

        public WeakActivityTask(MainActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            activityRef.get().showNotifyDialog();
        }
    }

    /**
     * The flag stops a second clipboard check from starting while one is running. It is cleared in
     * onFinally so a failed check does not block later ones.
     */
    private void checkClipboard() {
        if (clipboardChecking) return;
        clipboardChecking = true;
        new CheckClipboardTask(this) {

            @Override
            protected void onSuccess(Void v) throws Exception {
                super.onSuccess(v);
                // 如果处理了数据，则发送消息更新书架
                if (getBookAddedCount() > 0) {
                    BookShelfFragment.sendRefreshEvent();
                }
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                clipboardChecking = false;
            }
        }.execute();
    }

    private StatRecord buildPageAction(ActionType action, Object params, String target) {
        StatRecord record = StatRecord.getNewInstance();
        record.setPage(StatPage.main.name());
        record.setParentPage(null);
        record.setAction(action.name());
        // Params are stored as Gson JSON only when non-null; the parent page is always null.
        if (params != null)
            record.setActionParams(GsonHolder.getGson().toJson(params));
        record.setTarget(target);
        return record;
    }

    /**
     * Installs LayoutFactory on this activity's inflater only when no factory is set yet, because
     * LayoutInflater.setFactory throws once a factory exists. Any exception falls back to the
     * plain system service.
     */
    @Override
    public Object getSystemService(String name) {
        try {
            if (name.equals(LAYOUT_INFLATER_SERVICE)) {
                LayoutInflater layoutInflater = (LayoutInflater) super.getSystemService(name);
                if (layoutInflater != null && layoutInflater.getFactory() == null) {
                    layoutInflater.setFactory(new LayoutFactory());
                }
                return layoutInflater;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getSystemService(name);
    }

    private static void initGooglePay(Activity activity) {
        try {
            SXPay pay = PayUtil.getSXPayByGoogle(activity, null, new InventoryListener() {

                @Override
                public void onQuery(Object r) {
                    // Only Map results are passed on for order recovery; other result types are
                    // ignored.
                    if (r instanceof Map)
                        addGooglePayLoseOrder2((Map) r);
                }

                @Override
                public void onQueryCompleted(int success, Object msg) {
                    Logger.e("MainActivity", "onQueryCompleted msg:" + msg);
                }
            }, MainActivity::logStatCallback);
            // The static payment stays unchanged unless the returned pay object is a BasePay.
            if (pay instanceof BasePay) payment = (BasePay) pay;
        } catch (Exception e) {
            Logger.e("MainActivity", "error:" + e.getMessage());
        }
    }

    // No statistics are recorded for this query.
    private static void logStatCallback(boolean success, MyCallable c, Map response) {
    }

    public static void consumeProduct(Object product) {
        // The static field is read once into a local so the null check and the call see the same
        // instance.
        BasePay pay = payment;
        if (null != pay) pay.consumeProduct(product);
        else Logger.e("MainActivity", "mGooglePayManager is null");
    }


    public void setBottomVisible(boolean visible) {
        bottomBar.setVisibility(visible ? View.GONE : View.VISIBLE);
        // The gradient copies the bar's resulting visibility so both always show or hide together.
        bottomGradientLayout.setVisibility(bottomBar.getVisibility());
    }

    private static MyHelper retryHelper;

    /**
     * Recovers a lost Google Play order through the retry helper. Input missing Token, OrderId or
     * ProductId is dropped without queuing anything; an empty or null map returns at once.
     */
    public static void addGooglePayLoseOrder2(Map<String, Object> params) {
        if (params == null || params.size() == 0) return;
        if (null == retryHelper) retryHelper = MyHelper.get();
        Map<String, String> m = new HashMap<>(16);
        Object o = params.get("Token");
        if (o == null) return;
        Object orderId = params.get("OrderId");
        if (orderId == null) return;
        Object productId = params.get("ProductId");
        if (productId == null) return;
        m.put("Token", o.toString());
        m.put("OrderId", orderId.toString());
        m.put("ProductId", productId.toString());
        String desc = "MainActivity->addGooglePayLoseOrder()";
        // OrderId doubles as the retry key, and Purchase is passed on unconverted, possibly null.
        GGRechargeCallable c = new GGRechargeCallable(orderId.toString(), System.currentTimeMillis(), m, params.get("Purchase"));
        // Every retry outcome, success or failure, is written to RecordDb with a success or
        // failure label.
        retryHelper.add(c.setStatCallback((success, callable, response) ->
                RecordDb.addToDB2(GGPayActivity.getRecord(success ? "成功" : "失败", response))), desc);
    }

    /**
     * Queues the prompt only when notifications are off and the user has not been asked before.
     */
    private void checkNotificationEnabled() {
        if (!NotificationUtil.isNotificationEnabled((Context) this) && !UserManager.isNotifyPrompted()) {
            activityWorker = new WeakActivityTask(this);
            WorkerManager.get().add(activityWorker);
        }
    }

    /**
     * The activity may be gone by the time the worker runs, so the dialog is skipped in that case.
     */
    private void showNotifyDialog() {
        if ( isSelfDestoryed() || isDestroyed() || isFinishing()) return;
        // Marked as prompted before showing, so checkNotificationEnabled will not queue the prompt
        // again.
        UserManager.setNotifyPrompted(true);
        Bundle bd = new Bundle();
        bd.putBoolean("canceled", false);

        SupperActivity.showChoiceDialog(this, "温馨提示", "打开应用通知开关，可获取更多好书精彩哦！", bd, new ChoiceDialog.ChoiceCallback() {
            @Override
            public void onOK(Bundle arg) {
                NotificationUtil.openNotificationSettings(MainActivity.this);
                // Both buttons complete the worker so the WorkerManager can move on to its next
                // job.
                activityWorker.onComplete2();
            }

            @Override
            public void onCancel(Bundle arg) {
                activityWorker.onComplete2();
            }
        }, "不用了", "去开启");
    }

    public static ADRunnable getPrimaryAd() {
        return firstAd;
    }

    public static ADRunnable getSecondaryAd() {
        return secondAd;
    }

    /**
     * The reserve slots always return null.
     */
    public static ADRunnable getReserveAd1() {
        return null;
    }

    public static ADRunnable getReserveAd2() {
        return null;
    }

    public static ADRunnable getReserveAd3() {
        return null;
    }

    public static ADRunnable getReserveAd4() {
        return null;
    }

    public static ADRunnable getReserveAd5() {
        return null;
    }

    public static ADRunnable getReserveAd6() {
        return null;
    }

    public static ADRunnable getReserveAd7() {
        return null;
    }

    private static final LinkedBlockingQueue<OpenTargetBook> messageQueue;

    /**
     * Adding and counting lock on the queue; polling relies on LinkedBlockingQueue's own thread
     * safety.
     */
    public static void addWork2(OpenTargetBook openTargetBook, String from) {
        synchronized (messageQueue) {
            Logger.e("MainActivity", "addWork(),from=" + from);
            messageQueue.add(openTargetBook);
        }
    }

    public static int getWorkCount() {
        synchronized (messageQueue) {
            return messageQueue.size();
        }
    }

    /**
     * Runs at most one queued item per call, and nothing when the queue is empty. Exceptions from
     * the item are printed, not thrown.
     */
    public static void runWorkWithContext(Context ctx) {
        try {
            OpenTargetBook work = messageQueue.poll();
            if (null != work) {
                work.setCtx(ctx);
                work.run();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void runNextWork() {
        try {
            OpenTargetBook work = messageQueue.poll();
            if (null != work) {
                work.setCtx(this);
                work.run();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only the primary ad is cleared here.
     */
    private void removeAllAds() {
        try {
            if (null != firstAd) {
                firstAd.removeAll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void logMainVisit() {
        AppEventsLogger logger = AppEventsLogger.newLogger(this);
        FBEventHelper.logEvent(logger, "visit_main");
    }

}
