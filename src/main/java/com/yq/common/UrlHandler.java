/*
 * Contract for web link handlers: return true when the link was consumed, and false when it is not
 * theirs or its data is invalid.
 */
package com.yq.common;

import android.app.Activity;
import android.webkit.WebView;

import java.util.Map;

public interface UrlHandler {
    boolean handUrl(final WebView view, final String url, final Activity act, Map<String,String>
		 paramsMap);
}
