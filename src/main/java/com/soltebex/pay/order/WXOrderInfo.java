/*
 * Serializable record tying two order IDs to a product, price, type, amount, user, pay status and
 * origin page or URL. Instances are plain getter/setter beans. A process-wide static map, guarded
 * by one lock object, lets code register an order under its wxOrderId and later look it up by that
 * ID. The map is static, so it is not part of the serialized form, and this class never removes
 * its entries.
 */
package com.soltebex.pay.order;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class WXOrderInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * wx order id
     */
    private String wxOrderId;
    /**
     * sx order id
     */
    private String sxOrderId;
    /**
     * Product Name
     */
    private String productName;
    /**
     * Product price
     */
    private float productPrice;

    /**
     * Product type
     */
    private int productType = 1;

    /**
     * Product number
     */
    private int goldNumber;

    /**
     * user id
     */
    private String uid;

    /**
     * payStatus
     */
    private int payStatus;
    /**
     * page from
     */
    private String pageFrom;

    /**
     * FromUrl
     */
    private String fromUrl;

    public String getFromUrl() {
        return fromUrl;
    }

    public void setFromUrl(String fromUrl) {
        this.fromUrl = fromUrl;
    }

    /**
     * Leaves productType at its default of 1 and every other field at zero or null.
     */
    public WXOrderInfo() {

    }

    /**
     * Leaves goldNumber, uid, payStatus, pageFrom and fromUrl at their defaults.
     */
    public WXOrderInfo(String wxOrderId, String sxOrderId, String productName,
                       float productPrice, int productType) {
        super();
        this.wxOrderId = wxOrderId;
        this.sxOrderId = sxOrderId;
        this.productName = productName;
        this.productPrice = productPrice;
        this.productType = productType;
    }

    public String getWxOrderId() {
        return wxOrderId;
    }

    public void setWxOrderId(String wxOrderId) {
        this.wxOrderId = wxOrderId;
    }

    public String getSxOrderId() {
        return sxOrderId;
    }

    public void setSxOrderId(String sxOrderId) {
        this.sxOrderId = sxOrderId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public float getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(float productPrice) {
        this.productPrice = productPrice;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public int getGoldNumber() {
        return goldNumber;
    }

    public void setGoldNumber(int goldNumber) {
        this.goldNumber = goldNumber;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPageFrom() {
        return pageFrom;
    }

    public void setPageFrom(String pageFrom) {
        this.pageFrom = pageFrom;
    }


    /**
     * Keyed by wxOrderId; a second order with the same ID replaces the first.
     */
    private static Map<String, WXOrderInfo> orderMap = new HashMap<String, WXOrderInfo>();
    private static final Object ORDER_LOCK = new Object();

    /**
     * add the order to the Map
     *
     * @param orderInfo orderInfo
     */
    public static void addOrderToMap(WXOrderInfo orderInfo) {
        // Both the add path and the lookup path lock ORDER_LOCK, because HashMap itself is not
        // thread-safe.
        synchronized (ORDER_LOCK) {
            orderMap.put(orderInfo.getWxOrderId(), orderInfo);
        }
    }

    public static WXOrderInfo getWxOrderInfoByWxOrderId(String wxOrderId) {
        // An order stored under a null or empty wxOrderId can never be returned, because such IDs
        // return null here before the map is consulted.
        if (TextUtils.isEmpty(wxOrderId)) {
            return null;
        }

        synchronized (ORDER_LOCK) {
            return orderMap.get(wxOrderId);
        }
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }


}
