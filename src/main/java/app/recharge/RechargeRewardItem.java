package app.recharge;

import com.core.sk.ui.adapter.AdapterItem;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * TODO
 */
@Getter
@Setter
public class RechargeRewardItem implements AdapterItem, Serializable {

    private static final long serialVersionUID = 1L;

    private String money;
    private String receiveDetails;
    private int rechargeStatus;
    private String rewardNum;
    private String rewardTypeDesc;
    private boolean finished;
}
