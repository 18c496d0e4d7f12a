package app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;

import activity.wv.BaseWebViewChromeClient;

import com.yq.common.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The web pages' bridge as the web screens set it up ("android_hostsdk" over AppConfig): the page
 * gets its object once it loads, a prompt from the app's own page naming a static method runs it
 * with the WebView, and other prompts are left to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseChromeClientTest {

    @Test
    public void pageCallsReachAppConfig() {
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        BaseWebViewChromeClient client = new BaseWebViewChromeClient("android_hostsdk", AppConfig.class);

        client.onProgressChanged(webView, 60);
        String script = shadowOf(webView).getLastLoadedUrl();
        assertTrue(script.contains("window.android_hostsdk=o") && script.contains("o.onJsCallback="));

        JsPromptResult result = new JsPromptResult(new JsResult.ResultReceiver() {
            @Override
            public void onJsResultComplete(JsResult r) {
            }
        });
        assertTrue(client.onJsPrompt(webView, "http://h5.example/", "hostsdk:{\"method\":\"onJsCallback\",\"args\":[1,\"o'1\"]}",
                "", result));
        assertEquals("javascript:window.hostsdkCallback && window.hostsdkCallback(1,'o\\'1')",
                shadowOf(webView).getLastLoadedUrl());

        assertFalse(client.onJsPrompt(webView, "http://h5.example/", "name?", "", result));
    }
}
