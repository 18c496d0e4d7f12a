/*
 * Claims web-view links that start with the share protocol: the link is URL-decoded, its embedded
 * JSON object becomes a string map, and a title opens the share panel. handUrl returns false to
 * leave a link for other handlers. Any exception while parsing goes to handException, which
 * returns true.
 */
package com.yq.common;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;

import com.google.gson.reflect.TypeToken;
import com.yq.activity.WebViewActivity;

import java.util.Map;

import text.GsonHolder;
import text.StringUtils;

/**
 * @Description: 分享页协议
 * @file: ShareUrlHandler
 */
public  class ShareUrlHandler implements UrlHandler{
    @Override
    public boolean handUrl(WebView view, String url, Activity act, Map<String, String> paramsMap) {
        if (url.startsWith("protocol://share")) {
            try {
                String decodedUrl = Uri.decode(url);
                // Everything from the first brace onward is parsed as the map; with no brace,
                // indexOf gives -1, substring throws, and the catch below claims the link.
                String urlByShare = decodedUrl.substring(decodedUrl.indexOf("{"));
                Map<String, String> map = GsonHolder.getGson().fromJson(urlByShare, new TypeToken<Map<String, String>>() {
                }.getType());
                if (map == null || map.size() == 0) {
                    return false;
                }
                String content = map.get("desc");
                String title = map.get("title");
                String permission = map.get("coin");
                // A non-empty title and no coin value open the web screen's share panel; any other
                // map falls through to false.
                if (StringUtils.isNotEmpty(title) && StringUtils.isEmpty(permission)) {
                    if (act instanceof WebViewActivity) {
                        // A link without its own address shares the page it is on.
                        String link = map.get("url");
                        ((WebViewActivity) act).getShareUtil().showSharePanel(act, title, content,
                                StringUtils.isNotEmpty(link) ? link : view.getUrl());
                    }
                    // The link is claimed even when the activity is not the web screen, so no
                    // panel shows and no other handler sees it.
                    return true;
                }
			} catch (Exception e) {
			    e.printStackTrace();
			    return handException(url, act);
			}
        }
	    
        return false;
    }

    private boolean handException(final String url ,final Activity act) {
	    return true;
    }
}
