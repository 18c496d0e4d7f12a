/*
 * Wraps an InAppBillingService for one app: startSetup connects and checks support, after which
 * purchase, query and consume calls are allowed. A flag guarded by the object's lock lets only one
 * of launchPurchaseFlow, queryInventoryAsync and consumeAsync run at once; a purchase holds it
 * until handleActivityResult sees its result, the other two until their worker thread ends.
 * Results come back as IabResult objects with a code and a message, and a dispose asked for while
 * an operation runs waits for flagEndAsync. Activity results must be forwarded to
 * handleActivityResult, or the purchase listener is never told and the flag stays set.
 */
package com.gg.play.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.vending.billing.InAppBillingService;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's helper over the in-app billing service: sets it up, queries owned purchases, starts a
 * purchase, reads the purchase screen's result and consumes purchases. Queries and consumes run
 * on a worker thread and report on the main thread. Only one asynchronous operation runs at a
 * time; a second one throws {@link IabAsyncInProgressException}.
 */
public class IabHelper {
    /**
     * The helper's own failures use negative codes, apart from the service's codes 0 to 8 listed
     * in getResponseDesc.
     */
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int IABHELPER_BAD_RESPONSE = -1002;
    public static final int IABHELPER_USER_CANCELLED = -1005;
    public static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;
    public static final int IABHELPER_UNKNOWN_ERROR = -1008;

    public static final String ITEM_TYPE_INAPP = "inapp";
    public static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    public static final String RESPONSE_INAPP_SIGNATURE = "INAPP_DATA_SIGNATURE";

    private static final String TAG = "IabHelper";
    /**
     * Billing API version passed with every service call.
     */
    private static final int API_VERSION = 3;

    private final Context mContext;
    /**
     * Posts worker results to the main thread, whatever thread created the helper.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private InAppBillingService mService;
    private boolean mDebugLog = false;
    private boolean mSetupDone = false;
    private boolean mDisposed = false;
    /**
     * Set by disposeWhenFinished while an operation runs; flagEndAsync then disposes.
     */
    private boolean mDisposeAfterAsync = false;
    private boolean mAsyncInProgress = false;
    /**
     * Name of the running operation, used only in the in-progress exception's message.
     */
    private String mAsyncOperation = "";
    /**
     * handleActivityResult ignores results carrying any other request code.
     */
    private int mRequestCode;
    /**
     * Non-null only while a purchase screen is pending; handleActivityResult clears it before
     * reporting, so a result is delivered once.
     */
    private OnIabPurchaseFinishedListener mPurchaseListener;

    public IabHelper(Activity activity) {
        // Keeps the application context, so the helper does not hold on to the activity.
        mContext = activity.getApplicationContext();
    }

    public void enableDebugLogging(boolean enable) {
        mDebugLog = enable;
    }

    /** Connects to the billing service and reports whether in-app purchases are supported. */
    public void startSetup(OnIabSetupFinishedListener listener) {
        // Only a successful setup sets mSetupDone, so a failed one may be tried again.
        if (mSetupDone) {
            throw new IllegalStateException("IAB helper is already set up.");
        }
        mService = InAppBillingService.connect(mContext);
        // Runs on the calling thread, and the listener hears before startSetup returns.
        int response = mService.isBillingSupported(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP);
        IabResult result;
        if (response == BILLING_RESPONSE_RESULT_OK) {
            mSetupDone = true;
            result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful.");
        } else {
            result = new IabResult(response, "Error checking for billing v3 support.");
        }
        if (listener != null) {
            listener.onIabSetupFinished(result);
        }
    }

    public boolean isSetupDone() {
        return mSetupDone;
    }

    /**
     * Starts buying a SKU with the app's order id as developer payload. When the store offers no
     * purchase screen, the listener hears the failure at once with no purchase.
     */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData)
            throws IabAsyncInProgressException {
        checkSetupDone("launchPurchaseFlow");
        // Taken before the buy intent is fetched and released on the path that shows no purchase
        // screen.
        flagStartAsync("launchPurchaseFlow");
        Bundle buyIntentBundle = mService.getBuyIntent(API_VERSION, mContext.getPackageName(), sku, ITEM_TYPE_INAPP, extraData);
        int response = getResponseCode(buyIntentBundle);
        if (response != BILLING_RESPONSE_RESULT_OK) {
            logDebug("Unable to buy item, Error response: " + getResponseDesc(response));
            flagEndAsync();
            if (listener != null) {
                listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item"), null);
            }
            return;
        }
        Intent intent = buyIntentBundle.getParcelable("BUY_INTENT");
        // Stored before the screen starts so handleActivityResult can match the result; the flag
        // stays set until then.
        mRequestCode = requestCode;
        mPurchaseListener = listener;
        act.startActivityForResult(intent, requestCode);
    }

    /**
     * Reads the result of the purchase screen. Returns false when the request code is not the
     * purchase's; otherwise reports success with the purchase, or the failure, to the listener.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Results of other requests pass through and leave the pending purchase in place.
        if (requestCode != mRequestCode || mPurchaseListener == null) {
            return false;
        }
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        mPurchaseListener = null;
        // The flag is released before the listener runs, so the listener may start a consume or
        // query.
        flagEndAsync();
        if (data == null) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Null data in IAB result"), null);
            return true;
        }
        int responseCode = getResponseCode(data.getExtras());
        String purchaseData = data.getStringExtra(RESPONSE_INAPP_PURCHASE_DATA);
        String signature = data.getStringExtra(RESPONSE_INAPP_SIGNATURE);
        // Success needs both RESULT_OK and a service code of OK; RESULT_OK with code 7 is reported
        // as code 7.
        if (resultCode == Activity.RESULT_OK && responseCode == BILLING_RESPONSE_RESULT_OK) {
            if (purchaseData == null) {
                listener.onIabPurchaseFinished(new IabResult(IABHELPER_UNKNOWN_ERROR, "IAB returned null purchaseData"), null);
                return true;
            }
            try {
                // A purchase JSON that fails to parse reports the bad-response code with no
                // purchase.
                Purchase purchase = new Purchase(ITEM_TYPE_INAPP, purchaseData, signature);
                listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
            } catch (JSONException e) {
                listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data."), null);
            }
        } else if (resultCode == Activity.RESULT_OK) {
            listener.onIabPurchaseFinished(new IabResult(responseCode, "Problem purchashing item."), null);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "User canceled."), null);
        } else {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_UNKNOWN_PURCHASE_RESPONSE, "Unknown purchase response."), null);
        }
        return true;
    }

    /** Queries the owned, unconsumed purchases on a worker thread; the listener hears on the main thread. */
    public void queryInventoryAsync(final boolean querySkuDetails, final List<String> moreSkus,
                                    final QueryInventoryFinishedListener listener)
            throws IabAsyncInProgressException {
        checkSetupDone("queryInventory");
        flagStartAsync("refresh inventory");
        // The service calls run on this thread; the flag is released here before the result is
        // posted, so a new operation may start before the listener runs.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Created first, so every result is paired with an inventory, empty on failure.
                Inventory inventory = new Inventory();
                IabResult result;
                try {
                    Bundle owned = mService.getPurchases(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP);
                    int response = getResponseCode(owned);
                    if (response == BILLING_RESPONSE_RESULT_OK) {
                        ArrayList<String> data = owned.getStringArrayList(InAppBillingService.INAPP_PURCHASE_DATA_LIST);
                        ArrayList<String> signatures = owned.getStringArrayList(InAppBillingService.INAPP_DATA_SIGNATURE_LIST);
                        // A signature list shorter than the data list gives a blank signature
                        // instead of an index error; a missing data list gives an empty inventory.
                        for (int i = 0; data != null && i < data.size(); i++) {
                            String signature = signatures != null && i < signatures.size() ? signatures.get(i) : "";
                            inventory.addPurchase(new Purchase(ITEM_TYPE_INAPP, data.get(i), signature));
                        }
                        result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
                    } else {
                        result = new IabResult(response, "Error refreshing inventory (querying owned items).");
                    }
                } catch (JSONException e) {
                    result = new IabResult(IABHELPER_BAD_RESPONSE, "Error parsing JSON response while refreshing inventory.");
                }
                flagEndAsync();
                final IabResult finalResult = result;
                final Inventory finalInventory = inventory;
                // After a dispose the result is dropped and the listener is never called.
                if (!mDisposed && listener != null) {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onQueryInventoryFinished(finalResult, finalInventory);
                        }
                    });
                }
            }
        }, "iab-query").start();
    }

    /** Consumes a purchase on a worker thread; the listener hears on the main thread. */
    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener)
            throws IabAsyncInProgressException {
        checkSetupDone("consume");
        flagStartAsync("consume");
        new Thread(new Runnable() {
            @Override
            public void run() {
                IabResult result;
                String token = purchase.getToken();
                // A purchase with no token is never sent to the service and fails with the
                // bad-response code.
                if (token == null || token.isEmpty()) {
                    result = new IabResult(IABHELPER_BAD_RESPONSE, "PurchaseInfo is missing token for sku: " + purchase.getSku());
                } else {
                    int response = mService.consumePurchase(API_VERSION, mContext.getPackageName(), token);
                    result = response == BILLING_RESPONSE_RESULT_OK
                            ? new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku())
                            : new IabResult(response, "Error consuming sku " + purchase.getSku());
                }
                flagEndAsync();
                final IabResult finalResult = result;
                if (!mDisposed && listener != null) {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onConsumeFinished(purchase, finalResult);
                        }
                    });
                }
            }
        }, "iab-consume").start();
    }

    /**
     * Synchronized so a release made on a worker thread is seen by the caller.
     */
    public synchronized boolean isAsyncInProgress() {
        return mAsyncInProgress;
    }

    /** Forgets a started operation that never finished, so a new one may start. */
    public synchronized void resetAsyncInProgress() {
        mAsyncInProgress = false;
        mAsyncOperation = "";
    }

    /** Releases the service now, or when the running operation ends. */
    public synchronized void disposeWhenFinished() {
        // Checked under the lock flagEndAsync uses, so an operation cannot end between this check
        // and the flag.
        if (mAsyncInProgress) {
            mDisposeAfterAsync = true;
        } else {
            dispose();
        }
    }

    public void logDebug(String msg) {
        if (mDebugLog) {
            Log.d(TAG, msg);
        }
    }

    /** A readable text for a response code. */
    public static String getResponseDesc(int code) {
        // Codes not listed still get a text: 42 gives "42:Unknown IAB Helper Error".
        switch (code) {
            case 0: return "0:OK";
            case 1: return "1:User Canceled";
            case 2: return "2:Unknown";
            case 3: return "3:Billing Unavailable";
            case 4: return "4:Item unavailable";
            case 5: return "5:Developer Error";
            case 6: return "6:Error";
            case 7: return "7:Item Already Owned";
            case 8: return "8:Item not owned";
            case IABHELPER_BAD_RESPONSE: return "-1002:Bad response received";
            case IABHELPER_USER_CANCELLED: return "-1005:User cancelled";
            case IABHELPER_UNKNOWN_PURCHASE_RESPONSE: return "-1006:Unknown purchase response";
            case IABHELPER_UNKNOWN_ERROR: return "-1008:Unknown error";
            default: return code + ":Unknown IAB Helper Error";
        }
    }

    /**
     * Afterwards checkSetupDone throws for every operation and results still pending on worker
     * threads are dropped.
     */
    private synchronized void dispose() {
        mSetupDone = false;
        mDisposed = true;
        mService = null;
        mPurchaseListener = null;
    }

    private void checkSetupDone(String operation) {
        if (!mSetupDone) {
            throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
        }
    }

    /**
     * Checked and set under the lock, so two threads cannot both start; the second gets the
     * exception.
     */
    private synchronized void flagStartAsync(String operation) throws IabAsyncInProgressException {
        if (mAsyncInProgress) {
            throw new IabAsyncInProgressException("Can't start async operation (" + operation
                    + ") because another async operation (" + mAsyncOperation + ") is in progress.");
        }
        mAsyncOperation = operation;
        mAsyncInProgress = true;
    }

    private synchronized void flagEndAsync() {
        mAsyncOperation = "";
        mAsyncInProgress = false;
        // Runs a dispose deferred by disposeWhenFinished, on whichever thread ends the operation.
        if (mDisposeAfterAsync) {
            dispose();
        }
    }

    /**
     * A missing bundle or missing code counts as OK; a code that is not an Integer gives the
     * bad-response code.
     */
    private static int getResponseCode(Bundle bundle) {
        if (bundle == null) {
            return BILLING_RESPONSE_RESULT_OK;
        }
        Object o = bundle.get(InAppBillingService.RESPONSE_CODE);
        if (o == null) {
            return BILLING_RESPONSE_RESULT_OK;
        }
        if (o instanceof Integer) {
            return (Integer) o;
        }
        return IABHELPER_BAD_RESPONSE;
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    /** Thrown when an asynchronous operation starts while another is running. */
    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }
}
