/*
 * Serializable holder for two payment-mode strings, one for WeChat and one for Alipay.
 * RecConfig.useWap reads them and treats the value "web" as web payment, ignoring case and
 * surrounding spaces.
 */
package app.recharge;

import java.io.Serializable;

/**
 * 支付方式
 */
public class PayMethod implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * web,微信网页支付
     */
    private String wechat;
    /**
     * web,支付宝网页支付
     */
    private String alipay;

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getAlipay() {
        return alipay;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }
}
