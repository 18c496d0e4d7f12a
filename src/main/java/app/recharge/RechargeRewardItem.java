/*
 * Holds one recharge reward as a list adapter item that can also be passed on serialized. Only
 * money has a setter, so the other fields keep their defaults (null, 0, false) unless something
 * outside these methods fills them.
 */
package app.recharge;

import com.core.sk.ui.adapter.AdapterItem;

import java.io.Serializable;

/** A reward for recharging: how much, its kind and whether it was received. */
public class RechargeRewardItem implements AdapterItem, Serializable {

    private static final long serialVersionUID = 1L;

    private String money;
    private String receiveDetails;
    /**
     * A numeric status whose values nothing here interprets; it reads 0 until set.
     */
    private int rechargeStatus;
    private String rewardNum;
    private String rewardTypeDesc;
    private boolean finished;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getReceiveDetails() {
        return receiveDetails;
    }

    public int getRechargeStatus() {
        return rechargeStatus;
    }

    public String getRewardNum() {
        return rewardNum;
    }

    public String getRewardTypeDesc() {
        return rewardTypeDesc;
    }

    public boolean isFinished() {
        return finished;
    }
}
