package com.yq.common;

import android.app.Activity;
import android.webkit.WebView;

import com.yq.activity.LoginActivityNew;

import java.util.Map;

/**
 * 
 * @description
 *         网页登录的协议
 * 
 */
public class LoginUrlHandler implements UrlHandler {

    @Override
    public boolean handUrl(WebView view, String url, final Activity act, Map<String,String>
		 paramsMap) {

        if (url.startsWith("protocol://login")) {
            act.startActivity(LoginActivityNew.createIntent(act));
            return true;
        }

        // Any other URL is reported as not handled.
        return false;
    }

}
