/*
 * Authenticated task that creates a VIP order on the server from a VipRechargeItem and returns it
 * as a GoogleOrderInfo marked as VIP. run builds a flat string request map from the account's user
 * type, the device ID, the item's gold, day count and price, and app package, version and channel.
 * It then calls GGService and fails when no order ID comes back.
 */
package com.yq.googlepay;

import af.loading.AccountType;

import android.accounts.Account;
import android.content.Context;

import com.soltebex.pay.order.GoogleOrderInfo;
import com.yq.base.SupperApplication;
import com.app.model.UserInfo;
import com.app.model.VipRechargeItem;
import com.yq.service.SettingService;
import text.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class GGCreateVipOrderTask extends com.yq.account.AccountAuthenticatedTask<GoogleOrderInfo> {

    private VipRechargeItem rechargeItem;

    public GGCreateVipOrderTask(Context context, VipRechargeItem rechargeItem) {
        super(context);
        this.rechargeItem = rechargeItem;
    }

    @Override
    protected GoogleOrderInfo run(Account account) throws Exception {
    	// Without an account the user id is an empty string. If the lookup then finds no user, the
    	// request falls through to the temp account type.
    	String userid = account != null ? account.name : "";
        Map<String, String> prams = new HashMap<>();
        UserInfo user = userDao.getUser(userid);
        AccountType accountType2 = null;
        if (user != null && !user.isTempUser()) {
        	accountType2 = AccountType.bind;
        } else {
        	accountType2 = AccountType.temp;
        }
        prams.put("UserType", accountType2.name());
        prams.put("Idfv", SettingService.getDeviceId());
        // Idfv and Idfa both carry the same device ID.
        prams.put("Idfa", SettingService.getDeviceId());
        prams.put("UserId", userid);
        prams.put("Gold", String.valueOf(rechargeItem.getGoldNum()));
        // The product ID is derived from the day count, so a 30-day item is sent as vip_30.
        prams.put("ProductId", "vip_" + rechargeItem.getDayNum());
        prams.put("PayMoney", String.valueOf(rechargeItem.getNewPrice()));
        prams.put("DayCount", String.valueOf(rechargeItem.getDayNum()));
        prams.put("PayChannel", "googlePayAndroid");
        prams.put("packageName", getContext().getPackageName());
        prams.put("versionCode", "" + SettingService.getVersionCode());
        prams.put("channelName", SupperApplication.getChannel());

        GGService ggService = new GGService();
        String orderId = (String) ggService.getGGVipOrder(prams).get("orderId");
        if (StringUtils.isEmpty(orderId)) {
            throw new IllegalArgumentException("ret order id is null.");
        }

        GoogleOrderInfo info = new GoogleOrderInfo();
        info.setPayload(orderId);
        info.setVip(true);
        // The price is truncated to int, e.g. 9.9 becomes 9. Unlike the plain recharge task, no
        // product ID is set on the result.
        info.setPayMoney((int) rechargeItem.getNewPrice());

        return info;
    }

    @Override
    public LoginLevel getCheckLoginLevel() {
        // The login level this task reports to its base class.
        return com.yq.account.AccountAuthenticatedTask.LoginLevel.NORMAL;
    }

    public VipRechargeItem getVIPRechargeItem() {
        return rechargeItem;
    }

}
