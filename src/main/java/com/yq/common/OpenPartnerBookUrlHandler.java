package com.yq.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.yq.activity.BookListActivity;

import java.util.Map;

import text.GsonHolder;
import text.StringUtils;

/**
 * 
 *         网页中的 partnerbook 协议
 * 
 */
public class OpenPartnerBookUrlHandler implements UrlHandler {

	@SuppressWarnings("unchecked")
	@Override
	public boolean handUrl(WebView view, String url, final Activity act, Map<String,String>
		 paramsMap) {

		if (url.startsWith("protocol://partnerbook")) {
			String json = Uri.parse(url).getQueryParameter("jsondata");
			if (StringUtils.isEmpty(json))
				return false;
			Map<String, String> keyValMap = null;
			try {
				// Malformed JSON is only printed; the map stays null and the check below returns
				// false.
				keyValMap = GsonHolder.getGson().fromJson(json, new TypeToken<Map<String, String>>() {}.getType());
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
			if (keyValMap == null || keyValMap.size() == 0)
				return false;

			// For example jsondata={"partnerid":"7"} opens the list for partner 7 with an empty
			// second argument.
			String partnerid = keyValMap.get("partnerid");
			if (StringUtils.isEmpty(partnerid))
				return false;

			Intent intent = BookListActivity.createPartnerIntent(act, partnerid, "");
			act.startActivity(intent);
			return true;
		}

		return false;
	}
}
