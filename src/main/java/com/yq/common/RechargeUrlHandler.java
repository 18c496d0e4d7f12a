package com.yq.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.yq.activity.R1Activity;
import com.yq.pay.PAY_TYPE;

import java.util.Map;

import text.GsonHolder;
import text.StringUtils;

public class RechargeUrlHandler implements UrlHandler {
	@Override
	public boolean handUrl(WebView view, String url, Activity act, Map<String, String>
			paramsMap) {
		if(url.startsWith("protocol://recharge")){
			String json = Uri.parse(url).getQueryParameter("jsondata");
			if(StringUtils.isEmpty(json)){
                return false;
            }
			Map<String, String> keyValMap=null;
			try {
				// Malformed JSON is swallowed silently, leaving the map null so the check below
				// returns false.
				keyValMap = GsonHolder.getGson().fromJson(json, new TypeToken<Map<String, String>>() {}.getType());
			} catch (JsonSyntaxException e) {
			}
			// An empty object such as {} also fails here, so the screen is not opened for it.
			if(keyValMap==null||keyValMap.size()==0){
                return false;
            }
			String payway = keyValMap.get("payway");
			if (StringUtils.isEmpty(payway)) {
                payway = PAY_TYPE.alipay.name();
            }
			PAY_TYPE type = null;
			for (PAY_TYPE paytype : PAY_TYPE.values()) {
				if (paytype.name().equalsIgnoreCase(payway)) {
					type = paytype;
					break;
				}
			}
			if (type == null) {
                type = PAY_TYPE.alipay;
            }

            Intent intent = R1Activity.createIntent(act, "H5");
            act.startActivity(intent);
			return true;
		}
		return false;
	}
}
