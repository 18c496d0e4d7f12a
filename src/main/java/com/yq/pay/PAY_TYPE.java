/*
 * Renaming a constant changes the payway text it stands for.
 */
package com.yq.pay;

/**
 * The payment channels a recharge can use; the names are the "payway" values of recharge links.
 */
public enum PAY_TYPE {
    alipay,
    wxpay
}
