package com.yq.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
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
import android.view.WindowManager;
import android.webkit.CookieManager;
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

import app.stat2.StatRecord;

import activity.wv.BaseWebViewChromeClient;

import event.NetworkStateEvent;

import com.core.log.BaseEvent;
import com.core.log.Logger;
import com.core.log.UITask;
import com.yq.R;
import com.yq.activity.MainActivity;
import com.yq.base.SupperApplication;
import com.yq.common.AppConfig;
import com.app.model.UserInfo;
import com.yq.service.SettingService;
import com.zalratec.task.FeedBackImageHandleTask;
import com.app.util.PhotoUtil;
import com.app.util.UserManager;
import com.app.util.Analytics;
import com.app.util.MediaUtility;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import roboguice.inject.InjectView;

import text.ExceptionUtils;
import text.LayoutUtil;
import text.PhotoPickerUtil;
import text.NetworkUtil;
import text.HttpClient;
import text.StringUtils;
import text.ToastUtil;

/**
 * The views are set up as soon as onViewCreated runs, but the URL is loaded only in onLazyLoad, so
 * setupWebView always runs before the first loadUrl.
 */
@SuppressWarnings({"deprecation", "unused"})
public class WebViewFragment extends LazyFragment implements View.OnClickListener {

    private static final String TAG = WebViewFragment.class.getSimpleName();

    // The single WebView for all page traffic; the AppConfig.onJsCallback calls below also target
    // it.
    @InjectView(R.id.fg_social_wv)
    WebView webView;

    // Shown and updated by FileChooserChromeClient.onProgressChanged, and hidden once progress
    // reaches 100.
    @InjectView(R.id.fg_social__pro)
    ProgressBar progressBar;

    @InjectView(R.id.fg_social_layout)
    ViewGroup contentLayout;

    // Handed to showErrorView when a load fails.
    @InjectView(R.id.fg_book_wv_child_err_layout)
    ViewGroup errorLayout;

    // ID of the user at the last lazy load or pause, and an empty string when nobody is logged in;
    // handleLoginCallback compares against it to tell whether a login happened.
    private String userId = "";

    // Set by the error callbacks and read by onRetryButtonClick, which clears it after reloading.
    private String pendingUrl = null;

    // Assigned in setupWebView; handleFileChoice reads its pending callbacks, so it must not run
    // before setup.
    private FileChooserChromeClient chromeClient = null;

    // Fixed path the camera intent writes to; each capture replaces the previous file, and the
    // same path is uploaded when request 1111 returns.
    private String photoPath = Environment.getExternalStorageDirectory() + "/" + "outputUri.jpg" ;

    private final List<StatRecord> statRecords = new ArrayList<>();


    @Override
    protected int getContentView() {
        return R.layout.fg_wv;
    }

    // Pads the bottom by the tab bar height so the page's last content is not hidden under the
    // tabs.
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int tabBarHieight = MainActivity.getDefaultTabBarHeight();
        contentLayout.setPadding(0, 0, 0, tabBarHieight);
        setupWebView(webView);
    }

    // Adds each parameter only when the URL lacks a non-empty value for that key, so values
    // already in the URL win; for example, a URL containing uid=7 keeps 7 and loses the uid entry
    // below.
    @Override
    protected void onLazyLoad() {
        UserInfo userInfo = UserManager.getCurrentUser();
        if (userInfo != null) {
            userId = userInfo.getUserID();
        }

        String url = getArguments().getString("_url_");
        // A LinkedHashMap keeps insertion order, so the appended query string always lists the
        // parameters in this order.
        HashMap<String, String> params = new LinkedHashMap<>();
        params.put("uid", userId);
        params.put("idfa", SettingService.getDeviceId());
        params.put("deviceType", "Android");
        params.put("cid", SupperApplication.getChannel());
        params.put("appId", getActivity().getPackageName());
        params.put("ver", "" + SettingService.getVersionCode());
        // 以10分钟为单位的时间戳
        params.put("t", System.currentTimeMillis() / 600000L + "");
        params.put("notBack", "1");

        Uri uri = Uri.parse(url);
        // Keys are gathered first and removed afterwards, because removing from the map while
        // iterating its keySet would throw ConcurrentModificationException.
        List<String> removeKeys = new ArrayList<>();
        for (String p : params.keySet()) {
            if (StringUtils.isNotEmpty(uri.getQueryParameter(p))) {
                removeKeys.add(p);
            }
        }
        if (removeKeys.size() > 0) {
          for(String k:removeKeys){
              params.remove(k);
          }
        }

        String targetUrl = HttpClient.appendParams(url, params);
        webView.loadUrl(targetUrl);
    }

    @Override
    protected void onInitView() {
    }

    // Only configures the view; nothing is loaded here.
    @TargetApi(21)
    @SuppressLint("JavascriptInterface")
    private void setupWebView(final WebView mWebView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // A failure to enable JavaScript is only printed and setup goes on.
        try {
            mWebView.getSettings().setJavaScriptEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= 17) {
            //解决android 4.2+ 自动播放音频的问题
            mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }

        //支持中文，否则中文无法显示
        String enconding = "UTF-8";
        mWebView.getSettings().setDefaultTextEncodingName(enconding);
        //支持dom Storage功能
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setAppCachePath(getActivity().getCacheDir().getAbsolutePath());
        mWebView.getSettings().setAllowFileAccess(true);

        mWebView.getSettings().setAppCacheEnabled(true);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptThirdPartyCookies(mWebView, true);
        }

        // The setter is public from API 16; on older versions it is looked up by reflection, and
        // any lookup or invoke failure is printed and ignored.
        if (Build.VERSION.SDK_INT >= 16) {
            mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        } else {
            Method method = null;
            try {
                method = mWebView.getSettings().getClass().getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
                if (method != null) {
                    method.setAccessible(true);
                    method.invoke(mWebView.getSettings(), false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        mWebView.setWebViewClient(new HostWebViewClient());



        // Kept in a field so handleFileChoice can reach the callbacks stored by onShowFileChooser;
        // the name and AppConfig class are passed to the BaseWebViewChromeClient constructor.
        chromeClient = new FileChooserChromeClient("android_hostsdk", AppConfig.class, getActivity());
        mWebView.setWebChromeClient(chromeClient);


        // When the arguments contain a non-empty "_s_fragment_cls_name_", it is stored on the
        // WebView under R.id.tag_id_by_fg_cls_name.
        Bundle arg = getArguments();
        if (arg != null && arg.size() > 0) {
            String cls_name = arg.getString("_s_fragment_cls_name_");
            if (StringUtils.isNotEmpty(cls_name)) {
                mWebView.setTag(R.id.tag_id_by_fg_cls_name, cls_name);
            }
        }
    }

    // Reloads only if an error recorded a URL, then clears it, so a later retry with no new error
    // does nothing.
    @Override
    protected void onRetryButtonClick() {
        super.onRetryButtonClick();
        if (StringUtils.isNotEmpty(pendingUrl)) {
            webView.loadUrl(pendingUrl);
            hideEmptyView();
            pendingUrl = null;
        }
    }

    // Network events are handled first and always return. Other events are matched against
    // AppConfig.mType: an event that matches the awaited type posts a callback and falls through
    // to the reset at the end, while a non-matching event returns early and leaves mType waiting.
    // An mType with no branch here, such as login, reaches the reset on any non-network event.
    @Override
    public void executeEvent(BaseEvent evt) {
        super.executeEvent(evt);
        if (evt instanceof NetworkStateEvent) {
            boolean available = ((NetworkStateEvent) evt).isAvailable();
            if (!available) {
                postRunOnUi(new UITask() {
                    @Override
                    public void run() {
                        // Availability is checked again when the UI task runs, so no toast appears
                        // if the network returned in the meantime.
                        if (!NetworkUtil.isAvailable(WebViewFragment.this.getActivity())) {
                            ToastUtil.show(WebViewFragment.this.getActivity(), "网络已断开请设置网络");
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
        // Recharge failure reports -1; success reports 1 with the order number.
        if (AppConfig.mType == AppConfig.CallbackType.recharge) {
            if (evt.getWhat() == SettingService.EVENT_PAY_FAIL) {
                postRunOnUi(new UITask() {
                    @Override
                    public void run() {
                        AppConfig.onJsCallback(webView, -1, "");
                    }
                });
            } else if (evt.getWhat() == SettingService.EVENT_RECHARGE_SUCCESS) {
                String orderId = (String) evt.getExtra().get("order_num");
                // The order number travels through the UITask data and is read back with getData
                // inside run.
                postRunOnUi(new UITask(getActivity(), orderId) {
                    @Override
                    public void run() {
                        String tid = (String) getData();
                        AppConfig.onJsCallback(webView, 1, tid);
                    }
                });
            } else {
                return;
            }
        } else if (AppConfig.mType == AppConfig.CallbackType.vip) {
            if (evt.getWhat() == SettingService.EVENT_VIP_PAY_SUCCESS) {
                String payType = (String) evt.getExtra().get("pay_type");
                postRunOnUi(new UITask(getActivity(), payType) {
                    @Override
                    public void run() {
                        String tid = (String) getData();
                        AppConfig.onJsCallback(webView, 1, tid);
                    }
                });
            } else if (evt.getWhat() == SettingService.EVENT_PAY_FAIL) {
                postRunOnUi(new UITask() {
                    @Override
                    public void run() {
                        AppConfig.onJsCallback(webView, 0, "");
                    }
                });
            } else {
                return;
            }
        } else if (AppConfig.mType == AppConfig.CallbackType.custom_category) {
            if (evt.getWhat() == SettingService.EVENT_CUSTOM_CATEGORY_CHANGED) {
                postRunOnUi(new UITask() {
                    @Override
                    public void run() {
                        AppConfig.onJsCallback(webView, 1, "");
                    }
                });
            } else {
                return;
            }
        }
        // Reached only after a callback was posted, or when mType matched no branch.
        AppConfig.mType = AppConfig.CallbackType.none;
    }

    // Any exception, for example from a WebView already destroyed, is reported to Analytics
    // instead of propagating.
    @Override
    public void onResume() {
        super.onResume();
        try {
            this.webView.loadUrl("javascript:window.host_sdk.onResume()");
            if (AppConfig.mType == AppConfig.CallbackType.login) {
                handleLoginCallback();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Analytics.onEvent("web_view_act_error", "onResume error:\n" + ExceptionUtils.getStackTrace(e));
        }
    }

    // Refreshing userId here gives handleLoginCallback the user at pause time; for example, paused
    // with "" and resumed after logging in as "42" means "42" differs from "", so the page gets 1
    // with "42".
    @Override
    public void onPause() {
        super.onPause();
        try {
            this.webView.loadUrl("javascript:window.host_sdk.onPause()");
            UserInfo userInfo = UserManager.getCurrentUser();
            if (userInfo != null) {
                userId = userInfo.getUserID();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Analytics.onEvent("web_view_act_error", "onPause error:\n" + ExceptionUtils.getStackTrace(e));
        }
    }

    // The page's onStop hook is called before the view is emptied and destroyed, since a destroyed
    // WebView can no longer run scripts.
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            this.webView.loadUrl("javascript:window.host_sdk.onStop()");
            webView.removeAllViews();
            webView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Reports -1 when the current user ID equals the stored one, with equalsIgnoreCase and ""
    // meaning no user, so no login change gives -1; otherwise it stores the new ID and reports 1
    // with it. It resets mType in either case.
    private void handleLoginCallback() {
        UserInfo userInfo = UserManager.getCurrentUser();
        String uId = "";
        if (userInfo != null) {
            uId = userInfo.getUserID();
        }
        if (uId.equalsIgnoreCase(userId)) {
            AppConfig.onJsCallback(webView, -1, "");
        } else {
            userId = uId;
            AppConfig.onJsCallback(webView, 1, userId);
        }
        AppConfig.mType = AppConfig.CallbackType.none;
    }

    // Both buttons close the popup before starting their activity; request codes 1111 and 1112 are
    // matched in onActivityResult.
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.popup_user_icon_photo) {
            dismissPopupWindow();
            Intent takePhotoIntent = PhotoUtil.createTakePhotoIntent(getActivity(), photoPath);
            startActivityForResult(takePhotoIntent, 1111);
        } else if (id == R.id.popup_user_icon_local) {
            dismissPopupWindow();
            Intent pickIntent = PhotoPickerUtil.createPhotoPickerIntent();
            startActivityForResult(pickIntent, 1112);
        }
    }

    // The file-chooser result is handled before the RESULT_OK check, because a cancelled chooser
    // must still deliver null to the page's pending callback; the image requests are processed
    // only on RESULT_OK.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        try {
            handleFileChoice(requestCode, resultCode, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == 1112) {
            processLocalPicture(intent);
        } else if (requestCode == 1111) {
            uploadImageForH5(photoPath);
        }
    }

    /**
     * 通知H5 上传图片的路径
     */
    private void uploadImageForH5(String imgPath) {
        // The task's success value goes to the page's filecodecallback; an empty value shows an
        // error toast.
        new FeedBackImageHandleTask(getActivity(), imgPath) {
            protected void onSuccess(String s) throws Exception {
                super.onSuccess(s);
                if (StringUtils.isEmpty(s)) {
                    ToastUtil.show(getContext(), "未知错误");
                } else {
                    // Backslashes are escaped before quotes; in the other order, the backslash
                    // added before a quote would be doubled, e.g. a'b would become a\\'b and end
                    // the script string early.
                    String escaped = s.replace("\\", "\\\\").replace("'", "\\'");
                    webView.loadUrl(String.format("javascript:filecodecallback('%s')", escaped));
                }
            }
        }.execute();
    }

    /**
     * 构建H5选择照片的Popup
     */
    private void showChoicePopupWindow() {
        // Any popup still shown is dismissed before a new one is built, so only one exists at a
        // time.
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.popup_edit_user_icon, null);
        //调用相机
        root.findViewById(R.id.popup_user_icon_photo).setOnClickListener(this);
        //本地图库
        root.findViewById(R.id.popup_user_icon_local).setOnClickListener(this);

        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The popup fills the screen, so a tap anywhere outside the two buttons reaches the root
        // and closes it.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebViewFragment.this.dismissPopupWindow();
            }
        });
        popupWindow.showAtLocation(root, Gravity.CENTER, 0, 0);
    }

    /*
    H5文件选择回调
     */
    private void handleFileChoice(int requestCode, int resultCode, Intent intent) {

        // Request code 1 is the one onShowFileChooser uses. A content Uri is resolved to a file
        // path and passed on as a file Uri, and a cancelled or empty result delivers null.
        if (requestCode == 1 ) {

            if (chromeClient.uriCallback != null) {
                Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
                if (result != null) {
                    String path = MediaUtility.getPath(getActivity().getApplicationContext(),
                            result);
                    Uri uri = Uri.fromFile(new File(path));
                    chromeClient.uriCallback.onReceiveValue(uri);
                } else {
                    chromeClient.uriCallback.onReceiveValue(null);
                }
            }

            // For Android >= 5.0
            if (chromeClient.uriArrayCallback != null) {
                Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
                if (result != null) {
                    String path = MediaUtility.getPath(getActivity().getApplicationContext(),
                            result);
                    Uri uri = Uri.fromFile(new File(path));
                    chromeClient.uriArrayCallback.onReceiveValue(new Uri[]{uri});
                } else {
                    chromeClient.uriArrayCallback.onReceiveValue(null);
                }

            }

            // Both callbacks are cleared after use, so each receives exactly one value.
            chromeClient.uriCallback = null;
            chromeClient.uriArrayCallback = null;
        }
    }


    /*
    获取本地图库选择的图片路径
     */
    private void processLocalPicture(Intent data) {
        // Without a data Uri the user only gets a toast and nothing is uploaded.
        if (data.getData() == null) {
            ToastUtil.show(getActivity(), "获取资源图片失败!");
            return;
        }
        String imgPath = LayoutUtil.getLocalPathFromUri(data.getData(), getActivity());
        uploadImageForH5(imgPath);
    }


    // Adds the page progress bar and the HTML file chooser on top of BaseWebViewChromeClient.
    private class FileChooserChromeClient extends BaseWebViewChromeClient{

        Activity activity;
        public ValueCallback<Uri> uriCallback;
        public ValueCallback<Uri[]> uriArrayCallback;

        public FileChooserChromeClient(String name, Class cls, Activity activity){
            super(name, cls);
            this.activity = activity;
        }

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

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {
            // Returning true tells the WebView that the stored callback will be answered later, by
            // handleFileChoice.
            uriArrayCallback = filePathCallback;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            activity.startActivityForResult(Intent.createChooser(i, "File Chooser"), 1);
            return true;
        }


    }

    /**
     * WebViewClient
     */
    private class HostWebViewClient extends WebViewClient {

        /**
         * The default WebViewClient implementation of this overload calls the String overload with
         * the request URL, so all routing happens below.
         */
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        /**
         * A blank URL is consumed and ignored; the file-code scheme opens the image popup; http
         * and https stay in the WebView.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            super.shouldOverrideUrlLoading(view, url);
            if (url == null || url.trim().length() == 0) {
                return true;
            }

            String url_ = url.trim();
            if (url_.startsWith("protocol://getfilecode#")) {
                showChoicePopupWindow();
                return true;
            }

            if (url_.startsWith("http://") || url_.startsWith("https://")) {
                return super.shouldOverrideUrlLoading(view, url_);
            }

            // Any other scheme, such as tel: or mailto:, goes to an ACTION_VIEW intent. If no
            // activity can take it, the error is printed, and true is still returned so the
            // WebView never tries to load it.
            try {
                Uri uri = Uri.parse(url_);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        /**
         * pendingUrl is the page's current URL, not the failing resource. Only main-frame failures
         * show the error view; sub-resource failures are only logged.
         */
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            String url = view.getUrl();
            pendingUrl = url;
            String err_msg = "";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Uri url_uri = request.getUrl();
                err_msg += "url=" + url_uri.toString();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    err_msg += ",err_msg=" + error.getDescription() + ",err_code=" + error.getErrorCode();
                }
                Logger.e(TAG, "onReceivedError(A)," + err_msg);
            }
            if (request.isForMainFrame()) {
                showErrorView(errorLayout, new Exception(error.toString()));
            }
        }

        /**
         * Overload used on versions before API 23. It has no frame information, so every reported
         * error shows the error view.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            //显示加载出错页面
            pendingUrl = failingUrl;
            Logger.e(TAG, "onReceivedError(B)," + "url=" + failingUrl + ",err_msg=" + description + ",err_code=" + errorCode);
            showErrorView(errorLayout, new Exception("errorCode=" + errorCode));
        }


        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
        }
    }

    // Reports the "_channel_name_" argument under the "channel" key.
    @Override
    public Map<String, Object> getCurPageParams() {
        Map<String, Object> map = new HashMap<>();
        map.put("channel", getChannelName());
        return map;
    }

    private String getChannelName() {
        return getArguments().getString("_channel_name_");
    }

}
