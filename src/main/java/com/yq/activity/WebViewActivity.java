package com.yq.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import activity.wv.BaseWebViewChromeClient;

import com.app.model.UserInfo;
import com.app.util.UserManager;
import com.core.log.ActionBarMenu;
import com.yq.R;
import com.yq.base.SupperActivity;
import com.yq.common.AppConfig;
import com.yq.common.BookDownloadUrlHandler;
import com.yq.common.ExitUrlHandler;
import com.yq.common.LoginUrlHandler;
import com.yq.common.OpenBookUrlHandler;
import com.yq.common.OpenPartnerBookUrlHandler;
import com.yq.common.OpenSeriesBookUrlHandler;
import com.yq.common.RechargeUrlHandler;
import com.yq.common.SearchBookUrlHandler;
import com.yq.common.ShareUrlHandler;
import com.yq.common.UrlHandler;
import com.yq.common.VipUrlHandler;
import com.yq.common.WeixinUrlHandler;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import roboguice.inject.InjectView;
import text.HttpClient;

/**
 * A web page under a title bar (help, feedback, bills, community pages, activities). With
 * checkLogin the page needs a signed-in user: the login screen comes first, and the user's id is
 * added to the address (as "uid", or prefix + "uid" when a parameter prefix is given).
 * Subclasses add bar items (BarHasSharedWebActivity: share) and hear when a page has loaded.
 * Addresses on the app's "*.example" hosts are loaded from the one configured server; a page's
 * protocol:// links (open book, search, share, recharge ...) go to the handlers in com.yq.common.
 */
public class WebViewActivity extends SupperActivity {

    /**
     * Extra keys written by createIntent and read back through getIntent in this class.
     */
    static final String KEY_TITLE = "title";
    static final String KEY_URL = "url";
    static final String KEY_CHECK_LOGIN = "check_login";
    static final String KEY_PARAM_PREFIX = "param_prefix";
    /**
     * Lets onActivityResult tell the login screen's result apart from the others it passes to the
     * share panel.
     */
    private static final int REQUEST_LOGIN = 1001;

    @InjectView(R.id.act_web_view_wv)
    WebView webView;

    @InjectView(R.id.act_web_view_progress)
    ProgressBar progressBar;

    /**
     * Stays false until the first onPageFinished, so only that call reports isFirst as true.
     */
    private boolean firstPageLoaded;

    /** The handlers a page's protocol:// links are offered to, in turn, until one takes the link. */
    private final UrlHandler[] urlHandlers = {new OpenBookUrlHandler(), new SearchBookUrlHandler(),
            new ShareUrlHandler(), new OpenSeriesBookUrlHandler(), new OpenPartnerBookUrlHandler(),
            new BookDownloadUrlHandler(), new LoginUrlHandler(), new RechargeUrlHandler(),
            new VipUrlHandler(), new WeixinUrlHandler(), new ExitUrlHandler()};

    /**
     * Created in onCreate; onActionBarClick and onActivityResult use it and rely on onCreate
     * having run.
     */
    private ShareUtil shareUtil;

    public static Intent createIntent(Context ctx, String title, String url, boolean checkLogin) {
        // Passes a null prefix, so the id is added under plain "uid".
        return createIntent(ctx, title, url, checkLogin, null);
    }

    public static Intent createIntent(Context ctx, String title, String url, boolean checkLogin, String paramPrefix) {
        Intent intent = new Intent(ctx, WebViewActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_CHECK_LOGIN, checkLogin);
        intent.putExtra(KEY_PARAM_PREFIX, paramPrefix);
        return intent;
    }

    @Override
    protected int getContentView() {
        return R.layout.act_web_view;
    }

    @Override
    protected ActionBarMenu onActionBarCreate() {
        ActionBarMenu menu = new ActionBarMenu(getIntent().getStringExtra(KEY_TITLE));
        // Subclasses add their items here before the bar is built from the menu.
        onActionBarMenu(menu);
        return menu;
    }

    /** Lets a subclass add its items to the bar; none here. */
    protected void onActionBarMenu(ActionBarMenu barMenu) {
    }

    /** Adds the share item: it shares the page's title and address. */
    protected void addShareMenu(ActionBarMenu barMenu) {
        TextView share = getTopTextView("分享", 15);
        // The id is how onActionBarClick recognises a tap on this item.
        share.setId(R.id.act_web_view_share);
        ActionBarMenu.ActionBarMenuItem item = new ActionBarMenu.ActionBarMenuItem(share);
        item.setClickable(true);
        barMenu.addMenuItem(item);
    }

    @Override
    public void onActionBarClick(View v) {
        if (v.getId() == R.id.act_web_view_share) {
            // Shares the address now shown, falling back to the starting address when the view has
            // none yet; the title is always the screen's title.
            shareUtil.showSharePanel(this, getIntent().getStringExtra(KEY_TITLE), null,
                    webView.getUrl() != null ? webView.getUrl() : getIntent().getStringExtra(KEY_URL));
        }
    }

    /** The share panel of this screen, for the bar's share item and a page's protocol://share link. */
    public ShareUtil getShareUtil() {
        return shareUtil;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shareUtil = new ShareUtil(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
                // Read before firstPageLoaded is set, so the first finished page reports true and
                // every later one false.
                handOnPageFinished(view, url, !firstPageLoaded);
                firstPageLoaded = true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("protocol://")) {
                    for (UrlHandler handler : urlHandlers) {
                        // Handlers are asked in array order and the first one returning true ends
                        // the search, so the order of urlHandlers decides which one wins.
                        if (handler.handUrl(view, url, WebViewActivity.this, null)) {
                            break;
                        }
                    }
                    return true;
                }
                // localUrl returns the same string when nothing is rewritten, so a different
                // string means the host was mapped and the new address is loaded instead.
                String local = localUrl(url);
                if (!local.equals(url)) {
                    view.loadUrl(local);
                    return true;
                }
                // false lets the WebView load the link itself.
                return false;
            }
        });
        webView.setWebChromeClient(new BaseWebViewChromeClient("android_hostsdk", AppConfig.class) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
            }
        });
        // checkLogin with no signed-in user defers loading until the login screen returns.
        if (getIntent().getBooleanExtra(KEY_CHECK_LOGIN, false) && !UserManager.isLogin()) {
            startActivityForResult(LoginActivityNew.createIntent(this), REQUEST_LOGIN);
        } else {
            loadPage();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result reaches the share panel before the login check.
        shareUtil.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOGIN) {
            // A cancelled or failed login closes the screen instead of showing a page that needs a
            // user.
            if (UserManager.isLogin()) {
                loadPage();
            } else {
                finish();
            }
        }
    }

    /** The page's address, with the user's id added when the page needs a signed-in user. */
    String buildUrl() {
        String url = getIntent().getStringExtra(KEY_URL);
        UserInfo user = UserManager.getCurrentUser();
        // Returned unchanged when there is no address, when the page needs no login, or when no
        // user is known.
        if (TextUtils.isEmpty(url) || !getIntent().getBooleanExtra(KEY_CHECK_LOGIN, false) || user == null) {
            return url;
        }
        String prefix = getIntent().getStringExtra(KEY_PARAM_PREFIX);
        Map<String, String> params = new LinkedHashMap<>();
        // E.g. prefix "m_" and user id 42 add m_uid=42 through HttpClient.appendParams; with no
        // prefix the key is uid.
        params.put((prefix == null ? "" : prefix) + "uid", user.getUserID());
        return HttpClient.appendParams(url, params);
    }

    private void loadPage() {
        String url = buildUrl();
        // An empty address leaves nothing to show, so the screen closes.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        webView.loadUrl(localUrl(url));
    }

    /** The address as the configured server serves it when its host is one of the app's "*.example" hosts. */
    private static String localUrl(String url) {
        HttpUrl http = HttpUrl.parse(url);
        HttpUrl local = http == null ? null : HttpClient.rewrite(http);
        // HttpUrl.parse gives null for anything that is not a well-formed http or https address,
        // and then the string comes back as given. A rewrite that returns the same object means no
        // change.
        return local == http ? url : local.toString();
    }

    /** A page has loaded; {@code isFirst} for the page the screen opened with. */
    public void handOnPageFinished(WebView view, String url, boolean isFirst) {
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and leaves the screen only from the first page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Guarded because view injection may not have happened if onCreate failed early; the view
        // is torn down before the base class cleans up.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
