// Stand-in for the UnionPay pay SDK channel that PayUtil loads by name: payments end "not paid".
package com.soltebex.pay.impl;

import android.app.Activity;

/** The UnionPay channel; see UnpaidPay. */
public class PayImplByUnionPay extends UnpaidPay {

    public PayImplByUnionPay(Activity activity) {
        super(activity, "银联");
    }
}
