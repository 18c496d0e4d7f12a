// Stand-in base for the pay SDK channels PayUtil loads by name (Alipay, QQ wallet, PayPal, UnionPay, WeChat): every payment ends "not paid".
package com.soltebex.pay.impl;

import android.app.Activity;
import android.content.Intent;

import com.soltebex.pay.BasePay;
import com.soltebex.pay.PayListener;

/**
 * No pay SDK can be reached here, so a payment is never made: startPay tells the listener it
 * failed and returns the channel's "failed" result code (Alipay's is "4000"; "9000" would be paid).
 */
public abstract class UnpaidPay extends BasePay {

    /** Result code a caller reads as "not paid". */
    public static final String NOT_PAID = "4000";

    private final String channel;
    private PayListener listener;

    protected UnpaidPay(Activity activity, String channel) {
        super(activity);
        this.channel = channel;
    }

    @Override
    public Object startPay(Object orderInfo) {
        if (listener != null) {
            listener.onPayFail(channel + "支付不可用");
        }
        return NOT_PAID;
    }

    @Override
    public void setParams(Object... params) {
    }

    @Override
    public void setListener(PayListener listener) {
        this.listener = listener;
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
