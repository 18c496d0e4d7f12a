package com.yq.common;

import android.app.Activity;
import android.webkit.WebView;

import java.util.Map;

/**
 * 
 *         网页中的退出协议
 * 
 */
public class ExitUrlHandler implements UrlHandler {

    @Override
    public boolean handUrl(WebView view, String url, Activity act, Map<String,String> paramsMap) {

        if (url.startsWith("protocol://exit")) {
            act.finish();
            return true;
        }

        // Any other URL is reported as not handled.
        return false;
    }

}
