package app.recharge;

public class RechargeRewardItem {
}
