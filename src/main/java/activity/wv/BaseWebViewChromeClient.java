/*
 * A WebChromeClient variant that refuses every page permission request on the UI task handler. It
 * also shows each JavaScript alert message as a toast before the base client handles the alert.
 * The other overrides only hand off to the base client.
 */
package activity.wv;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.WebView;

import app.web.BaseChromeClient;
import com.core.log.UITask;
import com.core.sk.task.BaseTask;
import text.ToastUtil;

import java.io.Serializable;

public class BaseWebViewChromeClient extends BaseChromeClient implements Serializable {
    private static final long serialVersionUID = 1L;

    public BaseWebViewChromeClient(String name, Class mWebProxyClass) {
        super(name, mWebProxyClass);
    }

    @Override
    public void onPermissionRequest(final PermissionRequest request) {
        // The deny runs later on the task handler, not inside this callback.
        BaseTask.getTaskHandler().post(new UITask() {
            @Override
            public void run() {
                request.deny();
            }
        });
    }

    @Override
    public void onReceivedTouchIconUrl(WebView view, String url,
                                       boolean precomposed) {
        super.onReceivedTouchIconUrl(view, url, precomposed);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, final String message,
                             JsResult result) {
        // The message travels as the UITask's data, so run reads it back through getData and shows
        // it against the WebView's context.
        BaseTask.getTaskHandler().post(
                new UITask(view.getContext(), message) {
                    @Override
                    public void run() {
                        ToastUtil.show(getContext(), (String) getData());
                    }
                });
        // The toast is extra; whether the alert is treated as handled still comes from the base
        // class.
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message,
                              String defaultValue, JsPromptResult result) {
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

}
