/*
 * Shows a bottom share panel that sends a page link through either the Facebook share dialog or
 * the system chooser, and separately a full-screen popup announcing received coupons and gold
 * beans. Each instance is built for an Activity or Fragment, registers a callback on its
 * ShareDialog, and keeps the open panel and a status flag. The host must forward its
 * onActivityResult so the Facebook result reaches that callback. The receive popup is static and
 * shared by all callers, one window at a time, and closes on a tap or after two seconds.
 */
package com.yq.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.yq.R;
import com.yq.base.SupperApplication;

import java.util.Locale;

import text.ToastUtil;

/**
 * 分享到Facebook,以及领取成功弹窗
 */
public class ShareUtil {

    /**
     * -1 means no Facebook share is pending. The Facebook button sets it to 0, and every callback
     * outcome sets it back to -1.
     */
    private int shareStatus = -1;
    private CallbackManager callbackManager;
    private ShareDialog shareDialog;

    public ShareUtil(Activity activity){
        initShare(activity);
    }
    public ShareUtil(Fragment fragment){
        initShare(fragment);
    }


    /**
     * Takes Object so both constructors share one path. Any other type would leave callbackManager
     * and shareDialog null, which the two public constructors prevent. The dialog is bound to the
     * host so its result returns through that host's onActivityResult.
     */
    private void initShare(Object context){
        if (context instanceof Activity || context instanceof Fragment){
            //分享到Facebook
            callbackManager = CallbackManager.Factory.create();
            FacebookCallback<Sharer.Result> callback = new FacebookCallback<Sharer.Result>() {
                @Override
                public void onSuccess(Sharer.Result result) {
                    // Only success closes the panel. Cancel and error leave it open so the user
                    // can retry or pick another app.
                    closeSharePanel();
                    shareStatus = -1;
                    ToastUtil.show(SupperApplication.getContext(), "分享成功");
                }
                @Override
                public void onCancel() {
                    shareStatus = -1;
                    ToastUtil.show(SupperApplication.getContext(), "取消分享");
                }
                @Override
                public void onError(FacebookException error) {
                    shareStatus = -1;
                    ToastUtil.show(SupperApplication.getContext(), "分享失败:" + error.getMessage());
                }
            };
            if (context instanceof Activity){
                shareDialog = new ShareDialog((Activity) context);
            }else {
                shareDialog = new ShareDialog((Fragment) context);
            }
            shareDialog.registerCallback(callbackManager, callback);
        }
    }

    private PopupWindow sharePopupWindow;
    /**
     * Clearing the reference after dismiss lets showSharePanel call this first without dismissing
     * the same window twice.
     */
    private void closeSharePanel(){
        if (null!=sharePopupWindow){
            sharePopupWindow.dismiss();
            sharePopupWindow = null;
        }
    }

    /**
     * Opens the share panel at the bottom of the screen for a page: Facebook (its result comes
     * back through {@link #onActivityResult}) or the system's chooser for any other app.
     */
    public void showSharePanel(final Activity act, final String title, final String desc, final String url) {
        closeSharePanel();
        View panel = LayoutInflater.from(act).inflate(R.layout.popup_share_panel, null);
        panel.findViewById(R.id.popup_share_facebook).setOnClickListener(v -> {
            shareStatus = 0;
            // The panel stays open while the dialog runs; the success callback closes it.
            shareDialog.show(new ShareLinkContent.Builder().setContentUrl(Uri.parse(url)).setQuote(title).build());
        });
        panel.findViewById(R.id.popup_share_more).setOnClickListener(v -> {
            closeSharePanel();
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_SUBJECT, title);
            // With desc "Read this" and url "u", the text is "Read this u"; a null desc sends the
            // url alone.
            send.putExtra(Intent.EXTRA_TEXT, desc == null ? url : desc + " " + url);
            act.startActivity(Intent.createChooser(send, "分享"));
        });
        // -1 and -2 are match-parent width and wrap-content height. Focusable true lets the window
        // take touches and the back key.
        sharePopupWindow = new PopupWindow(panel, -1, -2, true);
        sharePopupWindow.setBackgroundDrawable(new BitmapDrawable(act.getResources(), (Bitmap) null));
        sharePopupWindow.setOutsideTouchable(true);
        sharePopupWindow.showAtLocation(act.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Must be called from the host's onActivityResult. Results are passed on only while a Facebook
     * share is pending, so unrelated activity results never reach the callback manager.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (shareStatus == 0 && null!=callbackManager){
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static class ShareContent{
        private String detailUrlPrefix = "https://m.bookshare.example/main-android/detail/";
    }


    /**
     * Shows nothing when both amounts are zero. Any earlier receive popup is dismissed first,
     * because only one static reference exists.
     */
    public static void showReceiveSuccessWindow(Activity act, int coupon, int goldBean) {
        if (coupon == 0 && goldBean == 0) {
            return;
        }
        View inflate = LayoutInflater.from(act).inflate(R.layout.popup_public_receive_window, null);
        if (receivePopupWindow != null) {
            receivePopupWindow.dismiss();
            receivePopupWindow = null;
        }
        receivePopupWindow = new PopupWindow(inflate, -1, -1, true);
        inflate.setOnClickListener(v -> onReceivePopupClick(v));
        View addView = inflate.findViewById(R.id.icon_receive_cb_window_add_tv);
        RelativeLayout beanLayout = (RelativeLayout) inflate.findViewById(R.id.icon_receive_cb_window_bean_layout);
        TextView beanText = (TextView) inflate.findViewById(R.id.icon_receive_cb_window_bean_tv);
        RelativeLayout couponLayout = (RelativeLayout) inflate.findViewById(R.id.icon_receive_cb_window_coupon_layout);
        TextView couponText = (TextView) inflate.findViewById(R.id.icon_receive_cb_window_coupon_tv);
        // The joining view appears only when both amounts are shown. For example, coupon 3 and
        // goldBean 0 hides it and the bean row, leaving just "3代金券".
        if (goldBean == 0 || coupon == 0) {
            addView.setVisibility(View.GONE);
        } else {
            addView.setVisibility(View.VISIBLE);
        }
        if (coupon == 0) {
            couponLayout.setVisibility(View.GONE);
        } else {
            couponLayout.setVisibility(View.VISIBLE);
            couponText.setText(String.format(Locale.getDefault(), "%d代金券", coupon));
        }
        if (goldBean == 0) {
            beanLayout.setVisibility(View.GONE);
        } else {
            beanLayout.setVisibility(View.VISIBLE);
            beanText.setText(String.format(Locale.getDefault(), "%d金豆", goldBean));
        }
        // Auto-closes after 2000 ms. If a tap already closed the window, the reference is null by
        // then and the close does nothing.
        inflate.postDelayed(() -> autoCloseReceivePopupWindow(), 2000);
        receivePopupWindow.setBackgroundDrawable(new BitmapDrawable(act.getResources(), (Bitmap) null));
        receivePopupWindow.setSoftInputMode(16);
        receivePopupWindow.setAnimationStyle(R.style.PopupWindowAnimation_alpha);
        receivePopupWindow.setOutsideTouchable(true);
        receivePopupWindow.setClippingEnabled(true);
        receivePopupWindow.showAtLocation(act.getWindow().getDecorView(), 0, 0, 0);
    }
    private static void onReceivePopupClick(View v){
        closeReceivePopupWindow();
    }
    private static void autoCloseReceivePopupWindow(){
        closeReceivePopupWindow();
    }
    /**
     * Only a showing window is dismissed and cleared. A window that is not showing keeps its
     * reference until the next showReceiveSuccessWindow replaces it.
     */
    private static void closeReceivePopupWindow(){
        if (receivePopupWindow != null && receivePopupWindow.isShowing()) {
            receivePopupWindow.dismiss();
            receivePopupWindow = null;
        }
    }
    /**
     * Static, so one receive popup is shared across all activities and instances.
     */
    private static PopupWindow receivePopupWindow;
}
