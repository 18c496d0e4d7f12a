// Stand-in for the WeChat pay SDK channel that PayUtil loads by name: payments end "not paid".
package com.sx.wxpay;

import android.app.Activity;

import com.soltebex.pay.impl.UnpaidPay;

/** The WeChat channel; see UnpaidPay. */
public class WXPayImp extends UnpaidPay {

    public WXPayImp(Activity activity) {
        super(activity, "微信");
    }
}
