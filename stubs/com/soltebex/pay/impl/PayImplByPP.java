// Stand-in for the PayPal pay SDK channel that PayUtil loads by name: payments end "not paid".
package com.soltebex.pay.impl;

import android.app.Activity;

/** The PayPal channel; see UnpaidPay. */
public class PayImplByPP extends UnpaidPay {

    public PayImplByPP(Activity activity) {
        super(activity, "PayPal");
    }
}
