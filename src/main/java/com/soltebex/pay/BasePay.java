/*
 * Abstract base for payment implementations. It holds the calling Activity only through a weak
 * reference and keeps an optional RecItem list. It supplies do-nothing or null-returning defaults
 * for interface and inventory methods, so subclasses override only what they support.
 */
package com.soltebex.pay;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class BasePay implements SXPay {

    public final static int RC_REQUEST = 10001;

    private final WeakReference<Activity> wrAct;

    protected List<RecItem> recItemList;

    /**
     * @return null
     */
    @Override
    public Object auth(Object... args) {
        return null;
    }

    /**
     * @return null
     */
    @Override
    public Object payInterceptorWithUrl(Object... args) {
        return null;
    }

    @Override
    public void handPaypalService(boolean isOpenOrClose) {

    }

    /**
     * Returns null once the Activity has been garbage-collected or destroy() has cleared the
     * reference.
     */
    public final Activity getActivity() {
        return wrAct.get();
    }

    public BasePay(Activity activity, List<RecItem> recItemList) {
        this.recItemList = recItemList;
        wrAct = new WeakReference<>(activity);
    }

    /**
     * Leaves recItemList null, so getRecItems() returns null for objects built this way.
     */
    public BasePay(Activity activity) {
        wrAct = new WeakReference<>(activity);
    }

    public void destroy() {
        wrAct.clear();
    }

    public List<RecItem> getRecItems() {
        return recItemList;
    }

    public void setInventoryListener(InventoryListener listener) {

    }

    public void consumeProduct(Object inventory) {

    }

    public void queryInventory() {

    }

}
