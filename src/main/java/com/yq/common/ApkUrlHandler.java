/*
 * Claims web links whose path contains ".apk" and starts the app's download for them; links that
 * are not apk files, or that cannot be parsed as a URL, return false.
 */
package com.yq.common;

import android.app.Activity;
import android.webkit.WebView;

import com.yq.activity.MainActivity;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

import text.StringUtils;
import com.yq.util.old.BookPathUtils;

/**
 * 
 *         apk下载网址
 * 
 */
public class ApkUrlHandler implements UrlHandler {

	@Override
	public boolean handUrl(WebView view, String urlStr, Activity act, Map<String, String> paramsMap) {
		URL url = null;
		try {
			url = new URL(urlStr);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

		if (url == null)
			return false;
		if (!StringUtils.toLowerCase(url.getPath()).contains(".apk"))
			return false;
		// The file name is BookPathUtils.toMd5 of the whole link with ".apk" appended.
		MainActivity.downloadApk(urlStr, BookPathUtils.toMd5(urlStr) + ".apk");
		return true;
	}
}
