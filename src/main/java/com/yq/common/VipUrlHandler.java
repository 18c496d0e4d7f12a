/*
 * Links starting with the getvip protocol open the VIP zone screen from the given activity and are
 * claimed; any other link returns false.
 */
package com.yq.common;

import android.app.Activity;
import android.webkit.WebView;

import com.yq.activity.VIPZoneActivity;

import java.util.Map;

/**
 * @Description: Vip页协议
 * @file: VipUrlHandler
 */
public class VipUrlHandler implements UrlHandler{

	@Override
	public boolean handUrl(WebView view, String url, Activity act, Map<String, String> paramsMap) {
		if(url.startsWith("protocol://getvip")) {
			act.startActivity(VIPZoneActivity.createIntent(act));
			return true;
		}

		return false;
	}

}
