/*
 * Parses the store's purchase JSON once, in the constructor, into final fields. The raw JSON and
 * the signature are kept unchanged beside them. Every getter only reads those fields, and
 * getTaskId and getDeveloperPayload return the same value.
 */
package com.gg.play.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase as the store reports it (its JSON and signature). The developer payload carries the
 * app's order id; it is also the task id under which the app retries crediting and consuming it.
 */
public class Purchase {
    private final String mItemType;
    private final String mOrderId;
    private final String mSku;
    private final long mPurchaseTime;
    private final String mDeveloperPayload;
    private final String mToken;
    private final String mOriginalJson;
    private final String mSignature;

    public Purchase(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
        mItemType = itemType;
        mOriginalJson = jsonPurchaseInfo;
        // Malformed JSON throws JSONException out of the constructor, so no half-filled Purchase
        // is ever built.
        JSONObject o = new JSONObject(jsonPurchaseInfo);
        // optString and optLong return "" and 0 for a missing key. An absent field never fails,
        // and callers must treat empty or zero as unknown.
        mOrderId = o.optString("orderId");
        mSku = o.optString("productId");
        mPurchaseTime = o.optLong("purchaseTime");
        mDeveloperPayload = o.optString("developerPayload");
        // Reads "token" and falls back to "purchaseToken" only when "token" is absent. When both
        // are missing the token is "", and Inventory would then store every such purchase under
        // that same key.
        mToken = o.optString("token", o.optString("purchaseToken"));
        mSignature = signature;
    }

    public String getItemType() {
        return mItemType;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public String getSku() {
        return mSku;
    }

    public long getPurchaseTime() {
        return mPurchaseTime;
    }

    public String getDeveloperPayload() {
        return mDeveloperPayload;
    }

    /** The retry task id of this purchase: the app's order id it was bought under. */
    public String getTaskId() {
        return mDeveloperPayload;
    }

    public String getToken() {
        return mToken;
    }

    public String getOriginalJson() {
        return mOriginalJson;
    }

    public String getSignature() {
        return mSignature;
    }

    @Override
    public String toString() {
        return "PurchaseInfo(type:" + mItemType + "):" + mOriginalJson;
    }
}
