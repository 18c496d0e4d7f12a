/*
 * Starts a VIP purchase through the Alipay payment wrapper for the signed-in account and returns
 * the raw payment result. startAlipayPayment builds a JSON notification payload describing the
 * user, device and recharge item, and wraps it into order info. It then replaces the notify URL
 * with the app's own server endpoint, signs the order string and appends the URL-encoded
 * signature. An empty result throws. A result of "9000" triggers a sync of the account's VIP info.
 */
package com.zalratec.task;

import android.accounts.Account;
import android.app.Activity;

import com.soltebex.pay.PayUtil;
import com.soltebex.pay.SXPay;
import com.yq.account.AccountAuthenticatedTask;
import com.yq.base.SupperApplication;
import com.app.model.UserInfo;
import com.app.model.VipRechargeItem;
import com.yq.pay.PayHelper;
import com.yq.service.SettingService;

import af.loading.AccountType;
import app.net.CdnUrlUtil;
import text.GsonHolder;
import text.StringUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class VipOpenByAliPayTask extends AccountAuthenticatedTask
{

    VipRechargeItem rechargeItem;
    private Activity activity;
    /**
     * Set only when startPay returns a non-null object. It decides both the failure check and the
     * VIP sync.
     */
    private String payResult = null;

    @Override
    protected Object run(Account account) throws Exception
    {
        return startAlipayPayment(account);
    }

    public VipOpenByAliPayTask(Activity context, VipRechargeItem item)
    {
        super(context);
        this.activity = context;
        this.rechargeItem = item;
    }

    protected String startAlipayPayment(Account account) throws Exception
    {
        // A new bill number is drawn on every run, so each attempt is a separate order.
        String billNo = PayHelper.getOutTradeNo();
        String subject = "购买VIP服务(" + rechargeItem.getDayNum() + "天)";
        HashMap<String, String> noti = new HashMap<String, String>();
        noti.put("Idfa", SettingService.getDeviceId());
        // With no account the user id is an empty string. The user type is bind only when a stored
        // user that is not temporary is found for that id.
        String userId = account != null ? account.name : "";
        UserInfo userInfo = userDao.getUser(userId);
        noti.put("UserType", (userInfo != null && !userInfo.isTempUser() ? AccountType.bind : AccountType.temp).name());
        noti.put("Idfv", SettingService.getDeviceId());
        noti.put("UserId", userId);
        noti.put("Gold", String.valueOf(rechargeItem.getGoldNum()));
        noti.put("DeviceId", SettingService.getDeviceId());
        noti.put("DeviceType", "Android");// 设备类型
        noti.put("ProductId", "vip_" + rechargeItem.getDayNum());// 购买商品ID
        noti.put("PayMoney", String.valueOf(rechargeItem.getNewPrice())); // 商品实际支付价格
        noti.put("DayCount", String.valueOf(rechargeItem.getDayNum()));// 购买天数
        noti.put("PayChannel", "alipay");// 充值渠道
        noti.put("packageName", getContext().getPackageName());// 包名
        noti.put("versionCode", SettingService.getVersionCode() + "");// 版本号
        noti.put("channelName", SupperApplication.getChannel());

        // The notification map travels as JSON inside the order info that PayHelper builds,
        // together with the subject, price and bill number.
        Map<String, String> maps = PayHelper.buildOrderInfo(subject, GsonHolder.getGson().toJson(noti),
                String.valueOf(rechargeItem.getNewPrice()), billNo);
        // Any notify URL from buildOrderInfo is dropped, so the endpoint generated below is the
        // only one in the order string.
        if (maps.containsKey("notify_url")) {
            maps.remove("notify_url");
        }
        final String notifyUrl = CdnUrlUtil.generateUrl("/Api/User/AlipayBuyVip");// 充值支付宝服务器地址
        maps.put("notify_url", notifyUrl);
        String params = PayHelper.buildOrderString(maps);
        // The signature is computed over params exactly as built. The notify URL must therefore be
        // in the map before buildOrderString, or it would not be covered by the signature.
        String sign = PayHelper.sign(params);
        try {
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (Exception e) {
            throw new Exception("编码出错");
        }
        // The encoded signature is appended after the signed parameters, quoted, with sign_type
        // fixed to RSA.
        final String orderParam = params + "&sign=" + "\"" + sign + "\"" + "&sign_type=" + "\""
                + "RSA" + "\"";
        SXPay alipay = null;
        try{
            alipay = PayUtil.getSXPayByZFB(activity);
        }catch (Exception e){
            e.printStackTrace();
        }
        // A lookup that throws is logged and treated like a null wrapper, so the task ends with an
        // exception.
        if(alipay == null){
            throw new Exception("暂未支持支付宝充值");
        }
        Object result = alipay.startPay(orderParam);
        if(result!=null){
            payResult =  result.toString();
        }
        if (StringUtils.isEmpty(payResult)) {
            throw new Exception("支付失败");
        }
        if ("9000".equals(payResult)) {
            SyncVipHelper.syncVIPInfo(userId, true);
        }

        return payResult;
    }

    @Override
    public LoginLevel getCheckLoginLevel()
    {
        return LoginLevel.NORMAL;
    }

    @Override
    protected int getRetryCount()
    {
        // No retries are requested, since a rerun would start a new payment with a new bill
        // number.
        return 0;
    }

    public VipRechargeItem getVipRechargeItem()
    {
        return rechargeItem;
    }

}
