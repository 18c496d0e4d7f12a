// Stand-in for the QQ wallet pay SDK channel that PayUtil loads by name: payments end "not paid".
package com.soltebex.pay.impl;

import android.app.Activity;

/** The QQ wallet channel; see UnpaidPay. */
public class PayImplByQQWallet extends UnpaidPay {

    public PayImplByQQWallet(Activity activity) {
        super(activity, "QQ钱包");
    }
}
