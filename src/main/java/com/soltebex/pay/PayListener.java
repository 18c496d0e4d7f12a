/*
 * The argument is typed Object because its shape depends on the channel, so a listener should
 * check its type before casting it.
 */
package com.soltebex.pay;

/**
 * Hears how a payment ended. The argument is the channel's detail (for Google Play a map with
 * Token, OrderId, ProductId and Purchase, or an error text).
 */
public interface PayListener {

    void onPaySuc(Object msg);

    void onPayFail(Object msg);
}
