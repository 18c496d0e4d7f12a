package com.yq.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.yq.activity.BookDetailsActivity;

import java.util.Map;

import text.GsonHolder;
import text.StringUtils;

/**
 * @description 网页中的openbook协议:打开书籍详情界面
 */
public class OpenBookUrlHandler implements UrlHandler {

    @SuppressWarnings("unchecked")
    @Override
    public boolean handUrl(WebView view, String url, final Activity act, Map<String,String>
		 paramsMap) {

        if (url.startsWith("protocol://openbook")) {
            String json = Uri.parse(url).getQueryParameter("jsondata");
            if (StringUtils.isEmpty(json))
                return false;
            Map<String, String> keyValMap = null;
            try {
                // Malformed JSON is ignored here and leaves the map null, which the next check
                // rejects.
                keyValMap = GsonHolder.getGson().fromJson(json,
                        new TypeToken<Map<String, String>>() {
                        }.getType());
            } catch (JsonSyntaxException e) {
            }
            if (keyValMap == null || keyValMap.size() == 0)
                return false;

            String bookid = keyValMap.get("bookid");
            if (StringUtils.isEmpty(bookid))
                return false;

            // An empty string is passed as the third argument and this class's simple name as the
            // last.
            Intent intent = BookDetailsActivity.createIntent(act, bookid, "", getClass().getSimpleName());
            act.startActivity(intent);
            return true;
        }

        return false;
    }

}
