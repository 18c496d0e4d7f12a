/*
 * Arguments and results are typed Object, so each channel defines what it accepts and what it
 * returns. Callers must pass the types that the chosen channel expects.
 */
package com.soltebex.pay;

import android.content.Intent;

/**
 * One payment channel (Google Play, Alipay, WeChat, QQ wallet, PayPal, UnionPay) as PayUtil hands
 * it out: start a payment, hear its outcome through a PayListener, and pass on the activity's
 * intents and results.
 */
public interface SXPay {

    /** Starts paying the given order; what it returns, if anything, is the channel's result code. */
    Object startPay(Object orderInfo);

    /**
     * The number and order of these values are set by each channel.
     */
    void setParams(Object... params);

    void setListener(PayListener listener);

    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void destroy();

    /** Account authorisation through the channel; null when none was given. */
    Object auth(Object... args);

    Object payInterceptorWithUrl(Object... args);

    void handPaypalService(boolean isOpenOrClose);
}
