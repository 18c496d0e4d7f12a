/*
 * Maps one recharge order to a row of the _recharge_record table through ORMLite annotations, and
 * the same object can also be shown as a list adapter item and be serialized. The getters and
 * setters only hold the stored values. Two methods turn the integer codes kept in payChannel and
 * noticeStatus into display labels.
 */
package com.app.model;

import com.core.sk.ui.adapter.AdapterItem;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "_recharge_record")
public class RechargeRecord implements AdapterItem, Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The order number is the table's primary key (id = true), so each row is identified by its
     * orderId rather than by a generated number.
     */
    @DatabaseField(columnName = "orderId", id = true)
    private String orderId;// 订单号

    @DatabaseField(columnName = "userId")
    private String userId;// 用户id

    @DatabaseField(columnName = "price")
    private float price;// 金额

    @DatabaseField(columnName = "goldNum")
    private int goldNum;// 金币个数

    @DatabaseField(columnName = "noticeStatus")
    private int noticeStatus;// 服务器交易成功通知状态

    @DatabaseField(columnName = "createTime")
    private long createTime;// 创建时间

    @DatabaseField(columnName = "payChannel")
    private int payChannel;// 支付渠道

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public int getGoldNum() {
        return goldNum;
    }

    public void setGoldNum(int goldNum) {
        this.goldNum = goldNum;
    }

    public int getNoticeStatus() {
        return noticeStatus;
    }

    public void setNoticeStatus(int noticeStatus) {
        this.noticeStatus = noticeStatus;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public int getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(int payChannel) {
        this.payChannel = payChannel;
    }

    /**
     * The label starts as the code-1 label, and the chain only replaces it for codes 1 to 9. Any
     * other code, including the int default 0, therefore shows the same label as code 1. For
     * example, 9 gives "PayPal", while 0 or 10 both give the code-1 text.
     */
    public String getPayChannelText() {
        String text = "支付宝";

        if (payChannel == 3) {// 财付通
            text = "财付通";
        } else if (payChannel == 1) {// 支付宝
            text = "支付宝";
        } else if (payChannel == 2) {// 微信
            text = "微信";
        } else if (payChannel == 5) {// 签到
            text = "签到";
        } else if (payChannel == 6) {// 分享
            text = "分享";
        } else if (payChannel == 4) {// 短信
            text = "短信";
        } else if (payChannel == 7) {// 绑定手机
            text = "绑定手机";
        } else if (payChannel == 8) {// 下载
            text = "渠道下载";
        } else if (getPayChannel() == 9) {// payPal
            text = "PayPal";
        }

        return text;
    }

    /**
     * Only codes 0 to 3 produce a label, and any other value returns an empty string. A new record
     * whose noticeStatus was never set keeps the int default 0, so it reads as the pending label.
     */
    public String getStatusText() {
        String text = "";

        if (noticeStatus == 1) {// 已成功
            text = "已成功";
        } else if (noticeStatus == 0) {// 待确认
            text = "待确认";
        } else if (noticeStatus == 2) {// 已失败
            text = "已失败";
        } else if (noticeStatus == 3) {// 已取消
            text = "已取消";
        }
        return text;
    }
}
