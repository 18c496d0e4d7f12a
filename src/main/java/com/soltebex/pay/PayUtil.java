/*
 * Builds payment implementations by reflection from fully qualified class names, so an
 * implementation only has to be present at run time, not referenced at compile time. Each
 * single-argument getter goes through getSXPayInstance, which needs a public constructor taking
 * just an Activity; the getter with the RecItem list calls a four-argument constructor instead. A
 * missing class, a missing constructor, a failing constructor, or a class that is not a BasePay
 * all surface as the thrown Exception.
 */
package com.soltebex.pay;

import android.app.Activity;

import com.soltebex.pay.retry.StatCallback;

import java.util.List;

public class PayUtil {

    public static SXPay getSXPayByZFB(Activity activity) throws Exception {
        return getSXPayInstance("com.soltebex.pay.impl.PayImplByZFB", activity);
    }

    public static SXPay getSXPayByQQWallet(Activity activity) throws Exception {
        return getSXPayInstance("com.soltebex.pay.impl.PayImplByQQWallet", activity);
    }

    public static SXPay getSXPayByPaypal(Activity activity) throws Exception {
        return getSXPayInstance("com.soltebex.pay.impl.PayImplByPP", activity);
    }

    public static SXPay getSXPayByUnion(Activity activity) throws Exception {
        return getSXPayInstance("com.soltebex.pay.impl.PayImplByUnionPay", activity);
    }

    public static SXPay getSXPayByWx(Activity activity) throws Exception {
        return getSXPayInstance("com.sx.wxpay.WXPayImp", activity);
    }

    /**
     * GooglePay instance
     *
     * @param activity context
     * @return instance
     * @throws Exception no class
     */
    public static SXPay getSXPayByGoogle(Activity activity, List<RecItem> recItemList,
                                         InventoryListener listener, StatCallback uploadListener) throws Exception {
        // The argument order must match the constructor's parameter list: Activity, List,
        // InventoryListener, StatCallback.
        return (BasePay) Class.forName("com.gg.play.GooglePay").getConstructor(Activity.class, List.class, InventoryListener.class, StatCallback.class).newInstance(activity, recItemList, listener, uploadListener);
    }

    /**
     * instance
     *
     * @param clazz    clazz
     * @param activity context
     * @return instance
     * @throws Exception no class
     */
    private static BasePay getSXPayInstance(String clazz, Activity activity) throws Exception {
        return (BasePay) Class.forName(clazz).getConstructor(Activity.class).newInstance(activity);
    }
}
