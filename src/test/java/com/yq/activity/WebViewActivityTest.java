package com.yq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;

import com.yq.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Request;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.net.CdnUrlUtil;
import server.BookServer;
import text.HttpClient;

/**
 * 帮助与反馈 as the user centre opens it: the page comes from the configured server, and its
 * protocol:// links open book details, search and the share panel (Facebook or the chooser).
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /**
     * Kept so the loaded URL can be compared with the server address followed directly by the
     * page's path and query.
     */
    private static String server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BookServer.start(0);
        System.setProperty(CdnUrlUtil.SERVER_URL_PROPERTY, server);
    }

    @Test
    public void pageFromTheServerAndItsProtocolLinks() throws Exception {
        Intent open = WebViewActivity.createIntent(RuntimeEnvironment.getApplication(), "帮助与反馈",
                "https://act.reader.example/qa?hostsdk=unshareable", false);
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, open).setup().get();
        WebView web = screen.findViewById(R.id.act_web_view_wv);
        String url = shadowOf(web).getLastLoadedUrl();
        // Only the address in front of the path is replaced: the page's path and query
        // "qa?hostsdk=unshareable" are appended unchanged to the server address.
        assertEquals(server + "qa?hostsdk=unshareable", url);

        String page = HttpClient.getOkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
        List<String> links = new ArrayList<>();
        Matcher m = Pattern.compile("href=\"(protocol://[^\"]+)\"").matcher(page);
        while (m.find()) {
            links.add(m.group(1));
        }
        WebViewClient client = shadowOf(web).getWebViewClient();
        ShadowActivity shadow = shadowOf(screen);

        assertTrue(client.shouldOverrideUrlLoading(web, "protocol://openbook"));
        assertNull(shadow.getNextStartedActivity());
        // The second link opens BookDetailsActivity; its book id 1002 is looked for in the extras'
        // text, so the check does not depend on the extra's key.
        client.shouldOverrideUrlLoading(web, links.get(1));
        Intent details = shadow.getNextStartedActivity();
        assertEquals(BookDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertTrue(details.getExtras().toString().contains("1002"));
        client.shouldOverrideUrlLoading(web, find(links, "searchbook"));
        assertEquals(BookSearchActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        client.shouldOverrideUrlLoading(web, find(links, "share"));
        // The panel is read through reflection on ShareUtil's sharePopupWindow field, from the
        // ShareUtil instance the screen returns.
        Field panel = ShareUtil.class.getDeclaredField("sharePopupWindow");
        panel.setAccessible(true);
        PopupWindow window = (PopupWindow) panel.get(screen.getShareUtil());
        window.getContentView().findViewById(R.id.popup_share_facebook).performClick();
        ShadowActivity.IntentForResult facebook = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, facebook.intent.getAction());
        // Returning RESULT_CANCELED for the chooser makes the screen show the cancel toast once
        // the main looper has run.
        shadow.receiveResult(facebook.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("取消分享", ShadowToast.getTextOfLatestToast());

        window.getContentView().findViewById(R.id.popup_share_more).performClick();
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The second share button sends plain text through a chooser; the inner intent's
        // EXTRA_TEXT must contain the page's address on the server.
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains(server + "qa"));
    }

    private static String find(List<String> links, String protocol) {
        for (String link : links) {
            if (link.startsWith("protocol://" + protocol)) {
                return link;
            }
        }
        return null;
    }
}
