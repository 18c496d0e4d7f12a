/*
 * Builds an Alipay account-authorization request, signs it and passes it to an SXPay instance's
 * auth call, returning that call's result when it is a Map. run() fills a parameter map, turns it
 * into a query-style string with buildRequestInfo, signs that string, then adds the URL-encoded
 * signature as "sign" and builds the string again for the final request.
 */
package com.zalratec.task;

import android.app.Activity;
import android.content.Context;

import com.ckdroid.lz77.LZ77;
import com.soltebex.pay.PayUtil;
import com.soltebex.pay.SXPay;
import com.yq.base.BaseRoboAsyncTask;
import com.yq.pay.SignUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class AlipayForAuthTask extends BaseRoboAsyncTask<Map<String, String>> {

    private Activity activity;

    public AlipayForAuthTask(Context context, Activity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> run() throws Exception {

        Map<String, String> datas = new HashMap<>();
        datas.put("apiname", "com.alipay.account.auth");
        datas.put("method", "alipay.open.auth.sdk.code.get");
        datas.put("app_id", "YOUR_ALIPAY_APP_ID ");
        datas.put("app_name", "mc");
        datas.put("biz_type", "openservice");
        datas.put("pid", LZ77.a());
        datas.put("product_id", "APP_FAST_LOGIN");
        datas.put("scope", "kuaijie");
        datas.put("target_id", System.currentTimeMillis() + "");
        datas.put("auth_type", "AUTHACCOUNT");
        datas.put("sign_type", "RSA");

        //签名
        String signStr = SignUtils.sign((buildRequestInfo(datas)), LZ77.c());
        // If encoding fails, the error is only logged and the raw signature is stored instead.
        try {
            signStr = URLEncoder.encode(signStr, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        datas.put("sign", signStr);
        String requestInfo = buildRequestInfo(datas);


        SXPay pay = null;
        try {
            pay = PayUtil.getSXPayByZFB(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A missing SXPay instance, whether lookup threw or returned null, ends the task with an
        // exception.
        if (pay == null) {
            throw new Exception("暂未支持支付宝充值");
        }

        Object r = pay.auth(requestInfo);

        // Any result that is not a Map, including null, makes the task return null.
        if (r instanceof Map) {
            return (Map<String, String>) r;
        } else {
            return null;
        }
    }

    /**
     * Joins entries as key=value pairs separated by "&" in the map's iteration order, with no
     * trailing separator; for example {a=1, b=2} becomes "a=1&b=2". Values are appended as they
     * are, without encoding.
     */
    private String buildRequestInfo(Map<String, String> datas) {
        StringBuilder requestInfo = new StringBuilder();
        int i = 0;
        for (String key : datas.keySet()) {
            requestInfo.append(key).append("=");
            requestInfo.append(datas.get(key));
            if (i < datas.keySet().size() - 1)
                requestInfo.append("&");
            i++;
        }
        return requestInfo.toString();
    }
}
