// Stand-in for the Alipay pay SDK channel that PayUtil loads by name: payments end "not paid".
package com.soltebex.pay.impl;

import android.app.Activity;

/** The Alipay channel; see UnpaidPay. */
public class PayImplByZFB extends UnpaidPay {

    public PayImplByZFB(Activity activity) {
        super(activity, "支付宝");
    }
}
