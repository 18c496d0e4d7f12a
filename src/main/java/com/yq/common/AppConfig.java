/*
 * Holds the static state shared by the web pages' bridge and the app's screens: what the open page
 * waits for, the purchase source, and the call that hands a result back by running a script in the
 * page.
 */
package com.yq.common;

import android.webkit.WebView;

import app.net.CdnUrlUtil;
import app.stat.SF;

/**
 * The bridge between the app's web pages and the app (exposed to their scripts as
 * "android_hostsdk"). When a page starts something the app finishes (a recharge, a VIP purchase,
 * a login, the custom categories) the bridge remembers which ({@link #mType}); the page's screen
 * hands the result back to the page's script with {@link #onJsCallback} and clears it.
 */
public final class AppConfig {

    /** What a web page is waiting for the app to finish. */
    public enum CallbackType {
        none, recharge, vip, login, custom_category
    }

    /** What the open web page waits for; none when nothing. */
    public static volatile CallbackType mType = CallbackType.none;

    /** The source of the purchases a web page starts (the landing that opened the page). */
    private static volatile SF sf;

    private AppConfig() {
    }

    /** Remembers the source of the purchases the next web page starts. */
    public static void setSF(SF source) {
        sf = source;
    }

    /** The feedback page of the app's H5 site. */
    public static String getFeedBackUrl() {
        return CdnUrlUtil.getH5Url("feedback");
    }

    /**
     * Tells the page's script how what it waited for ended: status 1 done, 0 failed, -1
     * cancelled, with the order or payment id as data.
     */
    public static void onJsCallback(WebView webView, int status, String data) {
        if (webView == null) {
            return;
        }
        // Backslashes are doubled before quotes are escaped, because the other order would double
        // the backslash added before each quote: it's becomes it\'s. Null data is sent as ''.
        String arg = data == null ? "" : data.replace("\\", "\\\\").replace("'", "\\'");
        // The call is guarded with window.hostsdkCallback &&, so a page without the function
        // ignores it.
        webView.loadUrl("javascript:window.hostsdkCallback && window.hostsdkCallback(" + status + ",'" + arg + "')");
    }
}
