package com.yq.common;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.yq.activity.BookSearchActivity;

import java.util.Map;

import text.GsonHolder;
import text.StringUtils;

/**
 *         网页中的 searchbook 协议
 */
public class SearchBookUrlHandler implements UrlHandler {

    @SuppressWarnings("unchecked")
    @Override
    public boolean handUrl(WebView view, String url, final Activity act, Map<String,String> paramsMap) {

        if (url.startsWith("protocol://searchbook")) {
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

            // Only the keywords entry is read and other keys are ignored;
            // jsondata={"keywords":"abc"} starts a search for abc.
            String keywords = keyValMap.get("keywords");
            if (StringUtils.isEmpty(keywords))
                return false;
            act.startActivity(BookSearchActivity.createKeyWordsIntent(act, keywords));
            return true;

        }

        return false;
    }

}
