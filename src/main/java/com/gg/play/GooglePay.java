/*
 * Connects the generic BasePay payment interface to Google Play in-app billing through IabHelper.
 * Construction builds the SKU list and starts helper setup. A successful setup queues an inventory
 * query, whose listener reports each owned purchase to the InventoryListener. startPay turns a
 * GoogleOrderInfo into a purchase flow; the host must forward onActivityResult so the purchase
 * listener can report a result map to the PayListener, and consumption is queued separately
 * through consumeProduct. destroy disposes of mHelper and sets it to null, and every callback
 * checks for that null before doing anything.
 */
package com.gg.play;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.gg.play.retry.Step1Callable;
import com.gg.play.retry.Step3Callable;
import com.gg.play.util.IabHelper;
import com.gg.play.util.IabResult;
import com.gg.play.util.Inventory;
import com.gg.play.util.Purchase;
import com.soltebex.pay.BasePay;
import com.soltebex.pay.InventoryListener;
import com.soltebex.pay.PayListener;
import com.soltebex.pay.RecItem;
import com.soltebex.pay.order.GoogleOrderInfo;
import com.soltebex.pay.retry.MyHelper;
import com.soltebex.pay.retry.StatCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GooglePay extends BasePay {

    private static final String GEAR_7 = "sm_xs_coin_5400";               //商品id
    private static final String GEAR_8 = "sm_xs_coin_7200";               //商品id
    private static final String GEAR_9 = "sm_xs_coin_14400";              //商品id
    private static final String GEAR_10 = "sm_xs_coin_21600";             //商品id
    private static final String GEAR_11 = "sm_xs_coin_30000";             //商品id
    private static final String VIP_0 ="sm_open_vip_pro_1";  //开通VIP, 对应支付金额 15
    private static final String VIP_1 ="sm_open_vip_pro_3";  //开通VIP, 对应支付金额 30
    private static final String VIP_2 ="sm_open_vip_pro_6";  //开通VIP, 对应支付金额 62
    private static final String VIP_3 ="sm_open_vip_pro_12"; //开通VIP, 对应支付金额 120

    /**
     * Fixed-size list from Arrays.asList, used as sxSkuList when no RecItems are given, so nothing
     * may be appended to sxSkuList in that case.
     */
    private static final List<String> DEFAULT_SX_SKU_LIST = Arrays.asList(
            GEAR_7, GEAR_8, GEAR_9, GEAR_10,GEAR_11,
            VIP_0, VIP_1, VIP_2, VIP_3);
    private static final String TAG = GooglePay.class.getSimpleName();
    /**
     * Created in init and set to null by destroy; the three listeners below return early when it
     * is null, so callbacks arriving after destroy do nothing.
     */
    private IabHelper mHelper;
    private PayListener mPayListener;
    private InventoryListener mInventoryListener;

    private StatCallback mStatCallback;
    /**
     * SKUs handed to Step1Callable for the inventory query: either the RecItem product ids plus
     * the four VIP SKUs, or DEFAULT_SX_SKU_LIST.
     */
    private List<String> sxSkuList;

    /**
     * The listener fields declared further down are instance initializers, so they already exist
     * before this body runs and init can refer to them.
     */
    public GooglePay(Activity activity, List<RecItem> recItemList, InventoryListener listener, StatCallback statCallback) {
        super(activity, recItemList);
        if (recItemList != null && recItemList.size() > 0) {
            Log.e(TAG, "GooglePay_构造方法_a()");
            this.recItemList = recItemList;

            // For RecItems with ids a and b, the list becomes a, b, VIP_0, VIP_1, VIP_2, VIP_3;
            // duplicates are not removed.
            sxSkuList = new ArrayList<>();
            for (RecItem rec : this.recItemList) {
                sxSkuList.add(rec.getProductId());
            }

            sxSkuList.add(VIP_0);
            sxSkuList.add(VIP_1);
            sxSkuList.add(VIP_2);
            sxSkuList.add(VIP_3);
        } else {
            Log.e(TAG, "GooglePay_构造方法_b()");
            this.sxSkuList = DEFAULT_SX_SKU_LIST;
            // With no RecItems supplied, the five GEAR entries are filled in so recItemList is
            // never left null or empty.
            this.recItemList = new ArrayList<>(16);
            this.recItemList.add(new RecItem(GEAR_7, 9.0f, 5400, 0));
            this.recItemList.add(new RecItem(GEAR_8, 12.0f, 7200, 480));
            this.recItemList.add(new RecItem(GEAR_9, 24.0f, 14400, 1280));
            this.recItemList.add(new RecItem(GEAR_10, 36.0f, 21600, 2400));
            this.recItemList.add(new RecItem(GEAR_11, 50.0f, 30000, 5000));
        }

        // Both fields are assigned before init, so they are in place by the time setup can trigger
        // queryInventory, which passes mStatCallback on.
        this.mInventoryListener = listener;
        this.mStatCallback = statCallback;
        init();
    }

    /**
     * Starts billing setup; only a successful result with a live helper goes on to queryInventory,
     * and every other outcome is just logged.
     */
    private void init() {
        Log.e(TAG, "init()");
        mHelper = new IabHelper(getActivity());
        mHelper.enableDebugLogging(false);
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                if (result == null) {
                    Log.e(TAG, "init(),result is null");
                    return;
                }
                if (result.isSuccess() && mHelper != null) {
                    Log.e(TAG, "init(),result=" + result.isSuccess());
                    queryInventory();
                } else if (mHelper != null){
                    Log.e(TAG, "init(),init fail--" + result.getMessage());
                } else {
                    Log.e(TAG, "init(),init fail,may be mHelper is null.");
                }
            }
        });
    }

    @Override
    public Object startPay(Object orderInfo) {
        final Activity activity = getActivity();
        if (activity == null) {
            Log.e(TAG, "startPay(),activity is null");
            return null;
        }
        if (orderInfo instanceof GoogleOrderInfo) {
            Log.e(TAG, "startPay(),002");
            final GoogleOrderInfo googleOrderInfo = (GoogleOrderInfo) orderInfo;
            if (mHelper != null && mHelper.isSetupDone()) {
                try {
                    // Exceptions are logged and not rethrown; this includes the
                    // IllegalArgumentException for an unknown VIP amount, and the PayListener is
                    // not told about them.
                    payInternal(googleOrderInfo);
                } catch (Exception e) {
                    Log.e(TAG, "startPay(),003,err=", e);
                }
            } else {
                Toast.makeText(activity.getApplicationContext(), "初始化失败,稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
        return null;
    }

    /**
     * The order payload becomes the developer payload that comes back as OrderId in the result
     * map. For VIP orders the given product id is replaced by the one mapped from the pay amount,
     * e.g. payMoney 62 gives VIP_2.
     */
    private void payInternal(GoogleOrderInfo googleOrderInfo) {
        Log.e(TAG, "payInternal()");
        String orderId = googleOrderInfo.getPayload();
        String pId = googleOrderInfo.getProductId();
        boolean isVip = googleOrderInfo.isVip();
        if (isVip) {
            pId = getSkuForVipMoney(googleOrderInfo.getPayMoney());
        }
        buy(orderId, pId);
    }

    @Override
    public void setParams(Object... obj) {
        Log.e(TAG, "setParams()");
    }

    @Override
    public void setListener(PayListener callback) {
        this.mPayListener = callback;
    }

    @Override
    public void setInventoryListener(InventoryListener listener) {
        this.mInventoryListener = listener;
    }

    @Override
    public void queryInventory() {
        if (mHelper != null) {
            Log.e(TAG, "queryInventory()");
            Step1Callable s1 = new Step1Callable("查询未消费的订单", System.currentTimeMillis(), mHelper, sxSkuList, mGotInventoryListener);
            MyHelper.get().add(s1.setStatCallback(mStatCallback), "GooglePay->queryInventory()");
        }
    }

    @Override
    public void consumeProduct(Object obj) {
        if (obj instanceof Purchase) {
            Log.e(TAG, "consumeProduct()");
            consumeAsyncProduct((Purchase) obj);
        } else {
            Log.e(TAG, "data:" + obj.toString());
        }
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        onActivityForResult(requestCode, resultCode, data);
    }

    @Override
    public void destroy() {
        // Setting mHelper to null after disposeWhenFinished is what the early returns in the
        // listeners rely on.
        super.destroy();
        if (mHelper != null) {
            mHelper.disposeWhenFinished();
            mHelper = null;
        }
    }

    private void onActivityForResult(int requestCode, int resultCode, Intent data) {
        // After destroy the pay listener gets a plain failure string instead of a map.
        if (mHelper == null) {
            if (mPayListener != null) {
                mPayListener.onPayFail("Error purchasing: mHelper is null.");
            }
            Log.e(TAG, "onActivityResult handled by IABUtil. mHelper is null.");
            return;
        }
        // Pass on the activity result to the helper for handling
        if (mHelper.handleActivityResult(requestCode, resultCode, data)) {
            // Tags the Intent so other code reading the same Intent can tell that Google billing
            // consumed it.
            if (data != null)
                data.putExtra("google_pay", true);
            Log.e(TAG, "onActivityResult handled by IABUtil. true");
        } else {
            Log.e(TAG, "onActivityResult handled by IABUtil. false");
        }
    }

    private void buy(String orderId, String sku) {
        Log.e(TAG, "buy(),payload=" + orderId + ",sku=" + sku);
        try {
            // Clears any leftover async flag first, so an earlier operation that never finished
            // does not block the new purchase flow.
            if (mHelper.isAsyncInProgress()) {
                mHelper.resetAsyncInProgress();
            }
            Log.e(TAG, "buy(),launchPurchaseFlow");
            mHelper.launchPurchaseFlow(getActivity(), sku, 10001, mPurchaseFinishedListener, orderId);
        } catch (Exception e) {
            Log.e(TAG, "buy(),Error launching purchase flow. Another async operation in progress.");
        }
    }

    private IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        // The null checks report failure with a String, while a real result reports with a Map;
        // onPayFail therefore receives either type.
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            Log.e(TAG, "onIabPurchaseFinished(),支付结果回调,result.suc=" + result.isSuccess() + ",result.msg=" + result.getMessage() + ",result.code=" + result.getResponse());
            if (mHelper == null) {
                if (mPayListener != null)
                    mPayListener.onPayFail("onIabPurchaseFinished(),Error purchasing: mHelper is null.");
                Log.e(TAG, "onIabPurchaseFinished(),Error purchasing: mHelper is null.");
                return;
            }
            if (purchase == null){
                if (mPayListener != null)
                    mPayListener.onPayFail("onIabPurchaseFinished(),Error purchasing: purchase is null.");
                Log.e(TAG, "onIabPurchaseFinished(),Error purchasing: purchase is null.");
                return;
            }

            // Same keys as the inventory query map, so one handler can process both fresh and
            // already-owned purchases.
            final Map<String, Object> map = new HashMap<>();
            map.put("Token", purchase.getToken());
            map.put("OrderId", purchase.getDeveloperPayload());
            map.put("ProductId", purchase.getSku());
            map.put("Purchase", purchase);

            if (result.isFailure()) {
                Log.e(TAG, "onIabPurchaseFinished(),充值失败");
                if (mPayListener != null)
                {
                    // ErrorMsg is added only on failure and only if a listener exists, e.g.
                    // "errMsg:<message>,errCode:<response>".
                    map.put("ErrorMsg",  "errMsg:" + result.getMessage() + ",errCode:" + result.getResponse());
                    mPayListener.onPayFail(map);
                }
                Log.e(TAG, "Error purchasing: " + result.getMessage());
                return;
            } else {
                Log.e(TAG, "onIabPurchaseFinished(),充值成功");
                if (mPayListener != null) mPayListener.onPaySuc(map);
            }
        }
    };


    private IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        // Reports in a fixed order: onQuery once for each non-null owned purchase, then a single
        // onQueryCompleted call. The code is 0 only when the query result itself failed.
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            if (mHelper == null) return;                                                                // 托管设置Dispose()时, 已释放无效引用;完成库存查询后，在执行此代码之前退出时可能会发生这种情况
            Log.e(TAG, "Query inventory finished.");
            if (result.isFailure()) {
                if (mInventoryListener != null) {
                    String msg = "query failed,msg:"+result.getMessage()+",code:"+result.getResponse();
                    mInventoryListener.onQueryCompleted(0, msg);
                }
                Log.e(TAG, "Failed to query inventory: " + result);
                return;
            }
            Log.e(TAG, "Query inventory was successful.");

            try {
                List<Purchase> pl = inventory.getAllPurchases();
                if (pl != null && pl.size() > 0) {
                    for (Purchase p : pl) {
                        if (p == null) continue;
                        if (mInventoryListener != null) {
                            final Map<String, Object> map = new HashMap<>();
                            map.put("Token", p.getToken());
                            map.put("OrderId", p.getDeveloperPayload());
                            map.put("ProductId", p.getSku());
                            map.put("Purchase", p);
                            mInventoryListener.onQuery(map);
                        }
                        Log.e(TAG, "Query google orderId:" + p.getOrderId());
                    }
                }
                if (mInventoryListener != null) mInventoryListener.onQueryCompleted(1, "query successful");
            } catch (Exception e) {
                if (mInventoryListener != null) {
                    String msg = "query exception,errMsg:"+e.getMessage();
                    // An exception while walking the purchases still reports code 1, and the
                    // message carries the "query exception" prefix.
                    mInventoryListener.onQueryCompleted(1, msg);
                }
                Log.e(TAG, "query error--" + e.getMessage());
            }
        }
    };

    private void consumeAsyncProduct(Purchase purchase) {
        if (purchase == null) {
            Log.e(TAG, "consumeAsyncProduct(), fail: purchase is null.");
            return;
        }
        // The Step3Callable is keyed by the purchase task id; its outcome reaches only
        // mConsumeFinishedListener, which logs it.
        Step3Callable s3 = new Step3Callable(purchase.getTaskId(), System.currentTimeMillis(), mHelper, purchase, mConsumeFinishedListener);
        MyHelper.get().add(s3.setStatCallback(mStatCallback), "GooglePay->consumeAsyncProduct()");
    }

    private IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        // Only logs the outcome; neither the pay listener nor the inventory listener is told
        // whether consumption succeeded.
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            if (mHelper == null) return;
            if (result.isSuccess()) {
                Log.e(TAG, "Consumption successful. Provisioning." + result.getMessage()+","+result.getResponse());
            }
            else {
                Log.e(TAG, "Consumption failed." + result.getMessage()+","+result.getResponse());
            }
        }
    };

    boolean verifyDeveloperPayload(Purchase p) {
        String payload = p.getDeveloperPayload();
        return true;
    }


    //根据VIP的支付金额获取对应的商品id
    private String getSkuForVipMoney(int payMoney) {
        // Only the amounts 15, 30, 62 and 120 map to a SKU, e.g. 30 gives VIP_1. Any other amount,
        // such as 20, throws, and startPay catches and logs the exception.
        switch (payMoney) {
            case 15:
                return VIP_0;
            case 30:
                return VIP_1;
            case 62:
                return VIP_2;
            case 120:
                return VIP_3;
            default:
                throw new IllegalArgumentException("Not found conf pay id.");

        }
    }



}
