/*
 * A plain holder with no checks. The vip flag tells which field the order uses: productId for a
 * coin tier, payMoney for a VIP order. Nothing here checks that the matching field was set.
 */
package com.soltebex.pay.order;

/**
 * A server order to pay through Google Play: the order id sent as the purchase's payload, the
 * product id of a coin tier, or for a VIP order the price that picks the VIP product.
 */
public class GoogleOrderInfo {
    private String payload;
    private String productId;
    private boolean vip;
    /**
     * An int, unlike RecItem's float price, so a fractional price such as 8.5 cannot be held here.
     */
    private int payMoney;

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public int getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(int payMoney) {
        this.payMoney = payMoney;
    }
}
