// Stand-in for Google Play's in-app billing service (no store on this machine): nothing is bought; only a test's own call adds an owned purchase.
package com.android.vending.billing;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Answers the billing calls com.gg.play.util.IabHelper makes. Setup succeeds, the owned-purchase
 * list is empty, and a purchase is refused with "billing unavailable", since no store can be
 * reached here. {@link #addOwnedPurchase} exists for tests that check how the app recovers an
 * owned, unconsumed purchase; nothing in the app calls it.
 */
public final class InAppBillingService {

    public static final int RESULT_OK = 0;
    public static final int RESULT_BILLING_UNAVAILABLE = 3;
    public static final int RESULT_ITEM_NOT_OWNED = 8;

    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
    public static final String INAPP_DATA_SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";

    private static final InAppBillingService INSTANCE = new InAppBillingService();

    /** Purchase token -> purchase JSON of what is owned and not yet consumed. */
    private final Map<String, String> owned = new LinkedHashMap<>();

    private InAppBillingService() {
    }

    /** Returns the service as a bound connection would. */
    public static InAppBillingService connect(Context context) {
        return INSTANCE;
    }

    public int isBillingSupported(int apiVersion, String packageName, String type) {
        // Any API version and type is reported as supported, whereas the Play service can refuse
        // an unsupported version or type.
        return RESULT_OK;
    }

    /** Lists the owned purchases: none, unless a test added one. */
    public synchronized Bundle getPurchases(int apiVersion, String packageName, String type) {
        Bundle bundle = new Bundle();
        ArrayList<String> data = new ArrayList<>();
        ArrayList<String> signatures = new ArrayList<>();
        for (String json : owned.values()) {
            data.add(json);
            // Each signature is an empty string; the Play billing service gives a signature for
            // each purchase's data.
            signatures.add("");
        }
        bundle.putInt(RESPONSE_CODE, RESULT_OK);
        bundle.putStringArrayList(INAPP_PURCHASE_DATA_LIST, data);
        bundle.putStringArrayList(INAPP_DATA_SIGNATURE_LIST, signatures);
        return bundle;
    }

    /** No store can be reached, so no purchase screen is offered. */
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle bundle = new Bundle();
        bundle.putInt(RESPONSE_CODE, RESULT_BILLING_UNAVAILABLE);
        return bundle;
    }

    /** Consumes an owned purchase; a token that is not owned answers "item not owned". */
    public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        return owned.remove(purchaseToken) != null ? RESULT_OK : RESULT_ITEM_NOT_OWNED;
    }

    /** For tests only: records an owned, unconsumed purchase as JSON in the store's format. */
    public synchronized void addOwnedPurchase(String purchaseJson, String purchaseToken) {
        owned.put(purchaseToken, purchaseJson);
    }

    /** For tests only: forgets every owned purchase. */
    public synchronized void clear() {
        owned.clear();
    }
}
