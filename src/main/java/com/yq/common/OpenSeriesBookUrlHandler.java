package com.yq.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.yq.activity.BookListActivity;
import com.app.model.Special;

import java.util.Map;

import text.GsonHolder;
import text.StringUtils;

/**
 * 
 *         网页中的 seriesbook 协议
 * 
 */
public class OpenSeriesBookUrlHandler implements UrlHandler {

	@SuppressWarnings("unchecked")
    @Override
    public boolean handUrl(WebView view, String url, final Activity act, Map<String,String>
		 paramsMap) {

		if (url.startsWith("protocol://seriesbook")) {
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

			String seriesid = keyValMap.get("seriesid");
			if (StringUtils.isEmpty(seriesid))
				return false;

            // The series is wrapped in a Special with the fixed title "专题列表", so the page supplies
            // only the id.
            Intent intent = BookListActivity.createSpecialIntent(act, new Special(seriesid,"专题列表"));
            act.startActivity(intent);
			return true;
		}

		return false;
	}

}
