/*
 * Links starting with the wechat protocol are claimed and answered with a toast asking the user to
 * install the WeChat client; others return false.
 */
package com.yq.common;

import android.app.Activity;
import android.webkit.WebView;

import java.util.Map;

import text.ToastUtil;

/**
 * @Description: 微信页协议
 * @file: WeixinUrlHandler
 */
public class WeixinUrlHandler implements UrlHandler{

	@Override
	public boolean handUrl(WebView view, String url, Activity act, Map<String, String> paramsMap) {
		if(url.startsWith("protocol://wechat")) {
			ToastUtil.show(act, "请先安装微信客户端!");
			return true;
		}
		return false;
	}


}
