/*
 * Hosts a configured community web page inside a tab and connects it to native login, payment,
 * file and image features. onViewCreated reads the social config, sets up the WebView and loads
 * the page URL with device and user query parameters. The two client classes drive the progress
 * bar, route links and report main-frame load errors to the retry path through pendingUrl. Bus
 * events and onResume answer the page's JavaScript callbacks according to the shared
 * AppConfig.mType, which is reset to none once handled. Image picking runs from a page link
 * through a popup, an activity result and a background task, whose string result is handed back to
 * the page by a JavaScript call.
 */
package com.yq.fragment;

import app.net.UmengConfigLoader;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.core.log.BaseEvent;
import com.core.log.UITask;
import com.yq.R;
import com.yq.activity.MainActivity;
import com.yq.base.SuperFragment;
import com.yq.base.SupperApplication;
import com.yq.common.AppConfig;
import com.app.model.SocialConfig;
import com.app.model.UserInfo;
import com.yq.service.SettingService;
import com.zalratec.task.FeedBackImageHandleTask;
import com.app.util.Analytics;
import com.app.util.MediaUtility;
import com.app.util.PhotoUtil;
import com.app.util.SkinThemeUtil;
import com.app.util.UserManager;

import event.NetworkStateEvent;
import activity.wv.BaseWebViewChromeClient;
import text.ExceptionUtils;
import text.HttpClient;
import text.LayoutUtil;
import text.NetworkUtil;
import text.StringUtils;
import text.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import roboguice.inject.InjectView;
import text.PhotoPickerUtil;

/**
 * 用户社区
 */
public class SocialFragment extends SuperFragment implements View.OnClickListener {
    /**
     * Injected by view id, so it stays null until injection has run; executeEvent and
     * handLoginCallback check for that.
     */
    @InjectView(R.id.fg_social_wv)
    WebView webView;
    @InjectView(R.id.fg_social__pro)
    ProgressBar progressBar;
    @InjectView(R.id.fg_social_layout)
    ViewGroup contentLayout;
    @InjectView(R.id.main_tab_bar_rlayout)
    View titleBarLayout;
    @InjectView(R.id.main_tab_bar_layout_title)
    TextView titleView;

    /**
     * 用户ID需要先登录才有值，没登录默认为空串
     */
    private String userId = "";

    @Override
    protected int getContentView() {
        return R.layout.fg_social;
    }

    /**
     * Loads nothing unless a config exists and its open type is 1; otherwise the WebView stays
     * blank, though the lifecycle methods still post JavaScript calls to it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final SocialConfig config = UmengConfigLoader.getSocialConfig();
        if (config == null) {
            return;
        }
        if (config.getOpenType() != 1) {
            return;
        }
        titleBarLayout.setBackgroundColor(SkinThemeUtil
                .getActionBarBgColor());
        // The bar is coloured with the theme and then hidden, so the page fills the area with no
        // native title.
        titleBarLayout.setVisibility(View.GONE);
        int defaultBottomPadding = MainActivity.getDefaultTabBarHeight();
        // Bottom padding equal to the main tab bar height keeps the page's lower edge from sitting
        // under that bar.
        contentLayout.setPadding(0, 0, 0, defaultBottomPadding);
        setupWebView(webView);
        titleView.setText(config.getItemText());
        // Captured here as the baseline that handLoginCallback compares against to detect a login
        // change.
        UserInfo userInfo = UserManager.getCurrentUser();
        if (userInfo != null) {
            userId = userInfo.getUserID();
        }
        String url = config.getPageUrl();

        // LinkedHashMap keeps the keys in the order they are put, so they are iterated in this
        // order when appended.
        HashMap<String, String> webParam = new LinkedHashMap<>();
        webParam.put("uid", userId);
        webParam.put("idfa", SettingService.getDeviceId());
        webParam.put("deviceType", "Android");
        webParam.put("cid", SupperApplication.getChannel());
        webParam.put("appId", getActivity().getPackageName());
        webParam.put("ver", "" + SettingService.getVersionName());
        // Integer division gives a ten-minute bucket: 1,234,567 ms / 600,000 = 2 and 1,199,999 /
        // 600,000 = 1, so loads within one window share the same value.
        webParam.put("t", "" + System.currentTimeMillis() / (10 * 60 * 1000));
        webParam.put("notBack", "1");
        // Parsed so that parameters already in the configured URL can be found by name.
        Uri uri = Uri.parse(url);
        List<String> keys = new ArrayList<>();
        for (String key : webParam.keySet()) {
            // A key counts as present only if its value is non-empty; a key that appears with an
            // empty value is appended again.
            if (StringUtils.isNotEmpty(uri.getQueryParameter(key))) {
                keys.add(key);
            }
        }
        // Keys are gathered first and removed afterwards, because removing from keySet while
        // iterating it would throw ConcurrentModificationException. The configured URL's own
        // values always win.
        if (keys.size() > 0) {
            for (String key : keys) {
                webParam.remove(key);
            }
        }

        url = HttpClient.appendParams(url, webParam);
        webView.loadUrl(url);

    }

    /**
     * Must run before any load. It also stores the chrome client in chromeClient, which
     * handH5FileChoice dereferences.
     */
    private void setupWebView(WebView webView) {
        // Mixed-content mode exists only from Lollipop, so older versions keep the WebView
        // default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        try {
            webView.getSettings().setJavaScriptEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Lets page media start without a tap on versions where the setting exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setDomStorageEnabled(true);
        // The cache path is set before the app cache is enabled, so cached content goes to the
        // activity's cache directory.
        webView.getSettings().setAppCachePath(
                getActivity().getCacheDir().getAbsolutePath());
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        // 如果页面中链接，如果希望点击链接继续在当前browser中响应
        webView.setWebViewClient(new MyWebViewClient());
        // The client is kept in chromeClient so that activity results can reach its pending file
        // callbacks.
        webView.setWebChromeClient(chromeClient = new MyWebChromeClient(
                "android_hostsdk", AppConfig.class, getActivity()));
    }

    // 进度条
    private class MyWebChromeClient extends BaseWebViewChromeClient {
        /**
         * The pending chooser callbacks live until handH5FileChoice delivers a result and sets
         * both to null.
         */
        public ValueCallback<Uri> fileCallback;
        public ValueCallback<Uri[]> fileCallbackArray;

        Activity activity;

        public MyWebChromeClient(String hostObjName, Class clazz, Activity activity) {
            super(hostObjName, clazz);
            this.activity = activity;
        }

        /**
         * Any value below 100 shows the bar at that value; 100 sets it full and hides it.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (newProgress == 100) {
                progressBar.setProgress(100);
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
        }

        /**
         * Returning true tells the WebView that the app now owns filePathCallback. It opens a
         * chooser for any openable content type with request code 1, the code handH5FileChoice
         * matches.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            fileCallbackArray = filePathCallback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            activity.startActivityForResult(Intent.createChooser(intent, "File Chooser"), 1);
            return true;
        }
    }

    /**
     * 网页跳转监听器
     */
    private class MyWebViewClient extends WebViewClient {

        /**
         * The request-based overload forwards to the string overload, so both WebView API levels
         * share one routing path.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            super.shouldOverrideUrlLoading(view, request);
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }

        /**
         * Every URL is handled here and true is returned. http and https links reload in this
         * WebView, the special prefix opens the image popup, and other schemes go to an
         * ACTION_VIEW intent. A failure such as no matching app is printed and ignored. Blank URLs
         * are dropped. Any error view is hidden first.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            super.shouldOverrideUrlLoading(view, url);
            hideEmptyView();
            if (url == null || url.trim().length() == 0) {
                return true;
            }
            url = url.trim();
            // This link prefix is how the page requests an image; the result returns through
            // filecodecallback in handImageForH5.
            if (url.startsWith("protocol://getfilecode#")) {
                showChoicePopupWindow();
                return true;
            }
            if (url.startsWith("http://") || url.startsWith("https://")) {
                view.loadUrl(url);
            } else {
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return true;
        }

        /**
         * Subresource failures are ignored; only a main-frame failure records the current URL for
         * retry and replaces the content with the error view.
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            if (!request.isForMainFrame()) {
                return;
            }
            pendingUrl = view.getUrl();
            showErrorView(contentLayout, new Exception(error.toString()));
        }

        @Override
        public void onReceivedSslError(WebView view,
                                       SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            // 证书校验失败时不继续加载
            handler.cancel();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

    private MyWebChromeClient chromeClient = null;

    /**
     * Reloads the URL that last failed in the main frame; when nothing has failed, pendingUrl is
     * null and nothing loads.
     */
    @Override
    protected void onRetryButtonClick() {
        super.onRetryButtonClick();
        if (StringUtils.isNotEmpty(pendingUrl)) {
            webView.loadUrl(pendingUrl);
        }
    }

    private String pendingUrl = null;

    /**
     * Network events are handled first and return without touching mType; the toast appears only
     * if the device is still offline when the UI task runs. Any other event that gets past the
     * null and none checks ends by resetting mType to none, even when its what code matched no
     * branch.
     */
    @Override
    public void executeEvent(BaseEvent evt) {
        super.executeEvent(evt);
        if (evt instanceof NetworkStateEvent) {
            boolean available = ((NetworkStateEvent) evt).isAvailable();
            if (!available) {
                postRunOnUi(new UITask() {
                    @Override
                    public void run() {
                        if (!NetworkUtil.isAvailable(SocialFragment.this.getActivity())) {
                            ToastUtil.show(SocialFragment.this.getActivity(), "网络已断开请设置网络");
                        }
                    }
                });
            }
            return;
        }
        if (webView == null) {
            return;
        }
        if (AppConfig.mType == AppConfig.CallbackType.none) {
            return;
        }
        // Recharge results: a cancel sends -1 with empty data, and an order number sends 1 with
        // that number.
        if (AppConfig.mType == AppConfig.CallbackType.recharge) {
            if (evt.getWhat() == SettingService.WHAT_PAY_CANCEL) {
                postRunOnUi(new UITask() {
                    @Override
                    public void run() {
                        AppConfig.onJsCallback(webView, -1, "");
                    }
                });
            } else if (evt.getWhat() == SettingService.WHAT_ORDER_NUM) {
                // The extra is cast to String; UITask carries it to the UI thread, where getData
                // returns it.
                String orderNum = (String) evt.getExtra().get("order_num");
                postRunOnUi(new UITask(getActivity(), orderNum) {
                    @Override
                    public void run() {
                        String data = (String) getData();
                        AppConfig.onJsCallback(webView, 1, data);
                    }
                });
            }
        } else if (AppConfig.mType == AppConfig.CallbackType.vip) {
            if (evt.getWhat() == SettingService.WHAT_PAY_TYPE) {
                String payType = (String) evt.getExtra().get("pay_type");
                postRunOnUi(new UITask(getActivity(), payType) {
                    @Override
                    public void run() {
                        String data = (String) getData();
                        AppConfig.onJsCallback(webView, 1, data);
                    }
                });
            } else if (evt.getWhat() == SettingService.WHAT_PAY_CANCEL) {
                postRunOnUi(new UITask() {
                    @Override
                    public void run() {
                        AppConfig.onJsCallback(webView, 0, "");
                    }
                });
            }
        } else if (AppConfig.mType == AppConfig.CallbackType.custom_category) {
            if (evt.getWhat() == SettingService.WHAT_CUSTOM_CATEGORY) {
                postRunOnUi(new UITask() {
                                @Override
                                public void run() {
                                    AppConfig.onJsCallback(webView, 1, "");
                                }
                            }
                );
            }
        }
        // Clearing the type means each pending page request is answered at most once.
        AppConfig.mType = AppConfig.CallbackType.none;
    }

    /**
     * Tells the page it is visible again. A pending login callback is answered here, because
     * executeEvent never handles the login type. Failures are sent to Analytics with the stack
     * trace.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            webView.loadUrl("javascript:window.host_sdk.onResume()");
            if (AppConfig.mType == AppConfig.CallbackType.login) {
                handLoginCallback();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Analytics.onEvent("web_view_act_error", "onResume" + " error:\n" + ExceptionUtils.getStackTrace(e));
        }

    }

    /**
     * Refreshing userId on leaving gives handLoginCallback the account as it was before the user
     * went away, so a login made elsewhere shows up as a change on return.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            webView.loadUrl("javascript:window.host_sdk.onPause()");
            UserInfo userInfo = UserManager.getCurrentUser();
            if (userInfo != null) {
                userId = userInfo.getUserID();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Analytics.onEvent("web_view_act_error", "onPause" + " error:\n" + ExceptionUtils.getStackTrace(e));
        }
    }

    /**
     * The page gets its stop notification before the WebView's children are removed and it is
     * destroyed; after destroy the WebView must not be used.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            webView.loadUrl("javascript:window.host_sdk.onStop()");
            this.webView.removeAllViews();
            this.webView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The comparison ignores case, and a logged-out user counts as "". For example, userId "" and
     * current "42" sends 1 with "42" and stores "42"; if both are "42" it sends -1. Either way
     * mType returns to none.
     */
    private void handLoginCallback() {
        if (webView == null) {
            return;
        }
        UserInfo userInfo = UserManager.getCurrentUser();
        String curentUserId = userInfo != null ? userInfo.getUserID() : "";
        if (curentUserId.equalsIgnoreCase(userId)) {
            AppConfig.onJsCallback(webView, -1, "");
        } else {
            userId = curentUserId;
            AppConfig.onJsCallback(webView, 1, curentUserId);
        }
        AppConfig.mType = AppConfig.CallbackType.none;
    }

    /**
     * Both buttons close the popup first. The camera writes to photoFilePath under request 1111,
     * and the picker uses request 1112; onActivityResult tells them apart by these codes.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.popup_user_icon_photo) {
            dismissPopupWindow();
            Intent intent = PhotoUtil.createTakePhotoIntent(getActivity(), photoFilePath);
            startActivityForResult(intent, 1111);
        } else if (v.getId() == R.id.popup_user_icon_local) {
            dismissPopupWindow();
            Intent intent = PhotoPickerUtil.createPhotoPickerIntent();
            startActivityForResult(intent, 1112);
        }
    }

    /**
     * One fixed file on external storage, so each capture overwrites the previous one.
     */
    private String photoFilePath = Environment.getExternalStorageDirectory() + "/outputUri.jpg";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Runs before the result check so that a cancelled chooser still receives null, and
            // exceptions here do not stop the image handling that follows.
            handH5FileChoice(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 1112) {
            processLocalPicture(data);
        } else if (requestCode == 1111) {
            handImageForH5(photoFilePath);
        }
    }

    /**
     * H5选择文件回调
     */
    private void handH5FileChoice(int requestCode, int resultCode, Intent data) {
        // Only request code 1, the one onShowFileChooser uses, is handled here.
        if (requestCode == 1) {
            if (chromeClient.fileCallback != null) {
                // Null when the user cancelled or no data came back, which tells the page that no
                // file was chosen.
                Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
                if (result != null) {
                    String path = MediaUtility.getPath(getActivity().getApplicationContext(), result);
                    // The content URI is resolved to a file path and wrapped as a file URI before
                    // it is handed to the page.
                    Uri uri = Uri.fromFile(new File(path));
                    chromeClient.fileCallback.onReceiveValue(uri);
                } else {
                    chromeClient.fileCallback.onReceiveValue(null);
                }

            }
            if (chromeClient.fileCallbackArray != null) {
                Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
                if (result != null) {
                    String path = MediaUtility.getPath(getActivity().getApplicationContext(), result);
                    Uri uri = Uri.fromFile(new File(path));
                    chromeClient.fileCallbackArray.onReceiveValue(new Uri[]{uri});
                } else {
                    chromeClient.fileCallbackArray.onReceiveValue(null);
                }
            }
            // Both callbacks are cleared so that a later result cannot reach a callback that has
            // already been answered.
            chromeClient.fileCallback = null;
            chromeClient.fileCallbackArray = null;
        }
    }

    /**
     * 对调用系统选择相册得到的结果进行处理
     *
     * @param data 系统返回的有效信息
     */
    private void processLocalPicture(Intent data) {
        if (data.getData() == null) {
            ToastUtil.show(getActivity(), "获取资源图片失败!");
        }
        // The picked content URI is turned into a local path and then follows the same route as a
        // camera capture.
        String filePath = LayoutUtil.getLocalPathFromUri(data.getData(), getActivity());
        handImageForH5(filePath);
    }

    /**
     * Runs the task on the given path. A non-empty result string is passed to the page's
     * filecodecallback as a single-quoted JavaScript argument, and an empty result shows a toast
     * instead.
     */
    private void handImageForH5(String filePath) {
        new FeedBackImageHandleTask(getActivity(), filePath) {

            @Override
            protected void onSuccess(String s) throws Exception {
                super.onSuccess(s);
                if (StringUtils.isEmpty(s)) {
                    ToastUtil.show(getContext(), "未知错误");
                    return;
                }
                webView.loadUrl(String.format("javascript:filecodecallback('%s')", s));
            }
        }.execute();
    }

    /**
     * Any popup already showing is dismissed first, so only one exists at a time. The popup is
     * full-screen and focusable, and this fragment handles the two buttons in onClick.
     */
    private void showChoicePopupWindow() {
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.popup_edit_user_icon, null);
        view.findViewById(R.id.popup_user_icon_photo).setOnClickListener(this);
        view.findViewById(R.id.popup_user_icon_local).setOnClickListener(this);
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }

        popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
                (Bitmap) null));
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // A tap anywhere on the popup's root view outside the buttons closes it.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissPopupWindow();
            }
        });
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }
}
