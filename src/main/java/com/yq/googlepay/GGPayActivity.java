/*
 * Runs the Google Play recharge screen. It loads the purchasable items from the server, or a fixed
 * list if none arrive, builds the pay manager from them, and turns a grid tap into a server order
 * followed by a Google Play purchase. Results come back through the PayListener callbacks. On
 * success, the result map is submitted with GGGetPaySuccessTask, and only after that succeeds is
 * the coin count refreshed and the purchase consumed. mLastRecItem and mLastOrderInfo carry the
 * current purchase from order creation to those callbacks. Almost every step writes a statistics
 * record, and repeated view events are collapsed per activity instance.
 */
package com.yq.googlepay;

import app.holder.ItemState;

import app.net.UmengConfigLoader;

import app.resp.UrlInfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import app.stat.StatUploadHelper;

import app.stat2.ActionType;
import app.stat2.StatPage;
import app.stat2.StatRecord;

import com.core.log.ActionBarMenu;
import com.facebook.appevents.AppEventsLogger;
import com.core.log.Logger;
import com.soltebex.pay.BasePay;
import com.soltebex.pay.InventoryListener;
import com.soltebex.pay.PayListener;
import com.soltebex.pay.PayUtil;
import com.soltebex.pay.RecItem;
import com.soltebex.pay.SXPay;
import com.soltebex.pay.order.GoogleOrderInfo;
import com.yq.R;
import com.yq.activity.BarHasSharedWebActivity;
import com.yq.activity.MainActivity;
import com.yq.activity.R1Activity;
import com.yq.base.SupperActivity;
import com.app.model.UserInfo;
import com.zalratec.task.SyncUserGoldNumTask;
import com.app.util.UserManager;

import dialog.ChoiceDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import roboguice.inject.InjectView;

import text.GsonHolder;
import text.Md5Util;
import text.ToastUtil;

/**
 * google_play充值中心
 */
public class GGPayActivity extends SupperActivity implements AdapterView.OnItemClickListener, PayListener {

    private static final String TAG = "GGPayActivity";

    @InjectView(R.id.act_goldcoin_recharge_lv)
    GridView mListView;

    @InjectView(R.id.act_r2_hw_recharge_protocol_tv)
    View mProtocol;

    /**
     * Created only in initGGPay, and only when the pay object is a BasePay. It is null until the
     * recharge config has loaded and again after onDestroy, so every use checks for null.
     */
    private BasePay mPayManager;

    private RechargeAdapter mAdapter;

    /**
     * Set together with mLastOrderInfo just before startPay. onPaySuc and onPayFail read both to
     * attach the money and the order payload to their statistics. They keep the last order even
     * after it has finished.
     */
    private RecItem mLastRecItem;

    private GoogleOrderInfo mLastOrderInfo;

    /**
     * Keeps a second tap from starting another order while one is still being created. It is
     * cleared in the order task's onFinally whatever the outcome.
     */
    private boolean startBuy = false;

    /**
     * Static and volatile so that only one coin sync runs at a time across all instances of this
     * screen. Set before the sync starts and cleared in its onFinally.
     */
    private static volatile boolean isRefreshGoldNumber;

    /** Logs the recharge visits and payments to Facebook (FBEventHelper). */
    private AppEventsLogger facebookLogger;

    /**
     * Keys of view statistics this instance has already recorded, so getMySR sends each view once.
     * The stored values are only placeholders.
     */
    private final Map<String, String> tjMap = new HashMap<>();

    @Override
    protected ActionBarMenu onActionBarCreate() {
        return new ActionBarMenu("google pay");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the page-visit event below, which needs it.
        facebookLogger = FBEventHelper.create(this);
        mAdapter = new RechargeAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        // Uses the user-agreement URL from the loaded online config when there is one, otherwise a
        // built-in default address. Any failure while building or starting the intent is only
        // printed.
        mProtocol.setOnClickListener(v -> {
            try {
                UrlInfo ui = UmengConfigLoader.getIrcUrlInfo();
                Intent intent = BarHasSharedWebActivity.createIntent(GGPayActivity.this, "用户协议",
                        ui == null? "https://act.appvendor.example/app-service-agreement?hostsdk=unshareable" : ui.getUserAgreement(), false);
                intent.putExtra("IS_USER_AGREE_MENT", true);
                startActivity(intent);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });
        loadPayTypeTask();
        FBEventHelper.visitRechargePage(facebookLogger, "充值界面");
        // Goes through getMySR, so this page view is recorded at most once per activity instance.
        StatUploadHelper.addToDB(getMySR(ActionType.view, null, StatPage.page_self.name()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 10001 reach the pay manager, and only once it exists. The
        // google_pay extra decides which state text is recorded.
        if (requestCode == 10001 && mPayManager != null) {
            mPayManager.onActivityResult(requestCode, resultCode, data);
            if (data != null && data.getBooleanExtra("google_pay", false)) {
                StatUploadHelper.addToDB2(getRecord("Pay-onActivityResult google_pay true", null));
            } else {
                StatUploadHelper.addToDB2(getRecord("Pay-onActivityResult google_pay false", null));
                Log.d(TAG, "onActivityResult handled by IABUtil.");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.e(TAG, "onDestroy()");
        // The pay manager is destroyed and nulled, so late order or payment callbacks see null and
        // skip startPay and consumeProduct.
        if (mAdapter != null) {
            mAdapter.destroy();
        }
        if (mPayManager != null) {
            mPayManager.destroy();
            mPayManager = null;
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.act_r2;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mAdapter != null) {
            // Only RecItem data starts a purchase. Each tap records a click statistic, and getMySR
            // never deduplicates clicks.
            Object o = mAdapter.getItem(position).getData();
            if (o instanceof RecItem) {
                RecItem recItem = (RecItem) o;
                StatUploadHelper.addToDB(getMySR(ActionType.click, recItem, "支付档位_item"));
                createOrderAndBuying(recItem);
            }
        }
    }

    /**
     * 支付
     */
    private void createOrderAndBuying(final RecItem recItem) {
        // Ignores taps while an order is still being created.
        if (startBuy) {
            return;
        }
        startBuy = true;
        showProgressDialog("");
        new GGCreateOrderTask(this, recItem) {
            @Override
            protected void onSuccess(GoogleOrderInfo t) throws Exception {
                super.onSuccess(t);
                // If the pay manager failed to initialize or was destroyed, the order is still
                // created on the server but no purchase is launched.
                if (mPayManager != null) {
                    mLastRecItem = getRecItem();
                    mLastOrderInfo = t;
                    mPayManager.startPay(t);
                }
            }
            @Override
            protected void onException(Exception e) throws RuntimeException {
                e.printStackTrace();
                Logger.e(TAG, "createOrderAndBuyingException:" + e.getMessage());
                ToastUtil.show(GGPayActivity.this, "创建订单失败,请稍后重试");
            }
            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                // Cleared as soon as the order task ends, not when the purchase itself ends.
                startBuy = false;
                GGPayActivity.this.closeProgressDialog();
            }
        }.execute();
    }

    /**
     * google支付成功后提交支付结果, 成功后刷新金币
     */
    private void updateUserCoin(Map<String, Object> params) {
        // params is the map passed to onPaySuc, so fromPage is added to the caller's own map.
        if (params != null) {
            params.put("fromPage", "payPage");
        }
        new GGGetPaySuccessTask(this, params) {
            @Override
            protected void onSuccess(GGCoupon t) throws Exception {
                super.onSuccess(t);
                // Coins are refreshed and the purchase consumed only after the server accepts the
                // payment result. If that request fails, the purchase stays unconsumed.
                refreshUserGoldNum(getContext());
                ToastUtil.show(GGPayActivity.this.getApplicationContext(), "购买成功[12]");
                if (mPayManager != null) {
                    mPayManager.consumeProduct(getGooglePurchase());
                }
            }
            @Override
            protected void onException(Exception e) throws RuntimeException {
                super.onException(e);
                SupperActivity.showChoiceDialog(GGPayActivity.this, "提示", "更新金币失败,请检查网络是否畅通,稍后回到个人中心查看金币是否刷新(若还未得到金币,请联系客服电话:000-00000000)",
                        null, new ChoiceDialog.ChoiceCallback() {
                            @Override
                            public void onCancel(Bundle bundle) {
                            }
                            @Override
                            public void onOK(Bundle bundle) {
                            }
                        }, " ", "确定");
                // Passes the task's params to MainActivity.addGooglePayLoseOrder2. That is the
                // same call the inventory listener uses for purchases found by the query.
                MainActivity.addGooglePayLoseOrder2(getParams());
            }
            @Override
            protected boolean isOpened() {
                return false;
            }
        }.execute();
    }

    /**
     * Static, so the anonymous task holds no reference to this activity. Returns silently when no
     * user is signed in or a sync is already running.
     */
    private static void refreshUserGoldNum(Context context) {
        UserInfo user = UserManager.getCurrentUser();
        if (user == null) {
            return;
        }
        if (isRefreshGoldNumber) {
            return;
        }
        isRefreshGoldNumber = true;
        new SyncUserGoldNumTask(context, user.getUserID(), TAG) {
            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                isRefreshGoldNumber = false;
            }
        }.execute();
    }

    /*
     * 加载支付配置信息
     */
    private void loadPayTypeTask() {
        // Shows a progress dialog in onPreExecute and closes it in onFinally, so it closes on both
        // success and failure.
        new GGGetRechargeConfTask(this) {
            @Override
            protected void onPreExecute() throws Exception {
                super.onPreExecute();
                GGPayActivity.this.showProgressDialog("");
            }

            @Override
            protected List<RecItem> run() throws Exception {
                List<RecItem> list = super.run();
                // Logs the fetched list as JSON before it is returned to onSuccess.
                Logger.e(TAG, "itemList=" + GsonHolder.getGson().toJson(list));
                return list;
            }

            @Override
            protected void onSuccess(List<RecItem> itemList) throws Exception {
                super.onSuccess(itemList);
                // A null server list shows the fixed list from getCfgList instead. initGGPay still
                // receives the original list, which may be null.
                initLevelsAdapter(itemList != null ? itemList : getCfgList());
                initGGPay(itemList);
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                GGPayActivity.this.closeProgressDialog();
            }
        }.execute();
    }

    /**
     * 初始化金币栏位
     */
    private void initLevelsAdapter(List<RecItem> resList) {
        // Each item is added unselected and records one view statistic. These are keyed by an MD5
        // of the item's JSON, so the same item seen again in this instance sends nothing new.
        for (RecItem res : resList) {
            mAdapter.addItem(res, new ItemState(false));
            StatUploadHelper.addToDB(getMySR(ActionType.view, res, "支付档位_item"));
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Fixed fallback items, shown when the server returns no list. Each entry is a product id plus
     * three numbers passed to RecItem as they stand.
     */
    public static List<RecItem> getCfgList() {
        List<RecItem> list = new ArrayList<>();
        list.add(new RecItem("sm_xs_coin_5400", 9, 5400, 0));
        list.add(new RecItem("sm_xs_coin_7200", 12, 7200, 480));
        list.add(new RecItem("sm_xs_coin_14400", 24, 14400, 1280));
        list.add(new RecItem("sm_xs_coin_21600", 36, 21600, 2400));
        list.add(new RecItem("sm_xs_coin_30000", 50, 30000, 5000));
        return list;
    }

    /* ------------------------------各种事件统计----------------------------- */
    private StatRecord getMySR(ActionType action, Object params, String target) {
        // View actions are deduplicated by a key made from the target plus, when params exist, an
        // MD5 of their JSON. For example, a second view_充值完成 in one instance returns a fresh
        // StatRecord marked temp-invalid instead of a filled one. Other actions always get a full
        // record.
        if (action == ActionType.view) {
            String key = ActionType.view.name() + "_" + target;
            if (params != null) {
                key = key + "_" + Md5Util.toMd5(GsonHolder.getGson().toJson(params));
            }
            // 只传一次参数少统计量
            if (tjMap.containsKey(key)) {
                StatRecord sr = new StatRecord();
                sr.setTempValid(false);
                return sr;
            }
            tjMap.put(key, "-");
        }
        // Full records carry the recharge page, the parent page, the action name, the target and
        // the params as JSON.
        StatRecord sr = StatRecord.getNewInstance();
        sr.setPage(StatPage.recharge.name());
        sr.setParentPage(getParentPage());
        if (params != null) {
            sr.setActionParams(GsonHolder.getGson().toJson(params));
        }
        sr.setAction(action.name());
        sr.setTarget(target);
        return sr;
    }

    private void initGGPay(List<RecItem> list) {
        try {
            // Builds the pay object from the loaded items with two listeners. The inventory
            // listener handles purchases found by the query, and the final lambda records each
            // success or failure with its params.
            SXPay sxPay = PayUtil.getSXPayByGoogle(this, list, new InventoryListener() {
                @Override
                public void onQuery(Object queryInfo) {
                    // Each query result that is a Map goes to MainActivity.addGooglePayLoseOrder2,
                    // the same call used when the pay-success submit fails.
                    if (queryInfo instanceof Map) {
                        MainActivity.addGooglePayLoseOrder2((Map) queryInfo);
                    }
                }

                @Override
                public void onQueryCompleted(int nonConsumeCount, Object msg) {
                    if (msg != null) {
                        StatUploadHelper.addToDB2(getRecord("query inventory", msg));
                    }
                    Logger.e(TAG, "onQueryCompleted msg:" + msg);
                }
            }, (success, from, params) -> StatUploadHelper.addToDB2(getRecord(success ? "成功" : "失败", params)));
            // Anything other than a BasePay is dropped, which leaves mPayManager null so no
            // purchase can start. An exception here has the same effect and is only logged.
            if (sxPay instanceof BasePay) {
                mPayManager = (BasePay) sxPay;
                mPayManager.setListener(this);
                Logger.e(TAG, "initGGPay start");
            }
        } catch (Exception e) {
            Logger.e(TAG, "error:" + e.getMessage());
        }
    }

    @Override
    public void onPaySuc(Object msg) {
        // Only Map results are handled, because updateUserCoin submits that map as its request
        // params. Results of other types are ignored.
        if (msg instanceof Map) {
            try {
                // The inner try keeps a statistics error from blocking the coin update. Because
                // this view is deduplicated, a second success in the same instance gets the
                // temp-invalid record.
                try {
                    StatRecord sr = getMySR(ActionType.view, null, "充值完成");
                    if (mLastOrderInfo != null) {
                        sr.addParamForAction("orderid", mLastOrderInfo.getPayload());
                    }
                    if (mLastRecItem != null) {
                        sr.addParamForAction("money", mLastRecItem.getMoney());
                    }
                    StatUploadHelper.addToDB(sr);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                FBEventHelper.handOnPaySuc(facebookLogger, "B");
                updateUserCoin((Map) msg);
            } catch (Exception ex) {
                Logger.e(TAG, "msg:" + ex.getMessage());
            } finally {
                // Runs whether or not the statistics or the coin update threw.
                R1Activity.setProgress(1.0F, 100);
            }
        }
    }

    /**
     * google 支付失败
     */
    @Override
    public void onPayFail(Object msg) {
        ToastUtil.show(this, "Google支付失败,请稍后重试");
        if (msg != null) {
            Logger.e(TAG, "msg:" + msg.toString());
        }
        try {
            // Records the same fields as onPaySuc plus the failure text. A repeated failure in one
            // instance hits the same view key and gets a temp-invalid record.
            StatRecord sr = getMySR(ActionType.view, null, "充值失败");
            if (mLastOrderInfo != null) {
                sr.addParamForAction("orderid", mLastOrderInfo.getPayload());
            }
            if (mLastRecItem != null) {
                sr.addParamForAction("money", mLastRecItem.getMoney());
            }
            if (msg != null) {
                sr.addParamForAction("failure", msg.toString());
            }
            StatUploadHelper.addToDB(sr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static so the pay listeners can build records without this activity. The state text and the
     * optional extra go into one param map. The record is tagged with the Google recharge page,
     * STATISTICS_TARGET and, when someone is signed in, the user id.
     */
    public static StatRecord getRecord(String msg, Object extra) {
        Map<String, Object> param = new HashMap<>();
        param.put("state", msg);
        if (extra != null) {
            param.put("extra", extra);
        }

        StatRecord sr = StatRecord.getNewInstance();
        sr.addParamForAction(param);
        sr.setPage("google充值");
        sr.setTarget(GGPayUtil.STATISTICS_TARGET);

        UserInfo user = UserManager.getCurrentUser();
        if (user != null) {
            sr.setUserId(user.getUserID());
        }
        return sr;
    }
}
