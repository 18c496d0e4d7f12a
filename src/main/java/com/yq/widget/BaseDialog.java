/*
 * Base for bottom-anchored dialog fragments: subclasses supply the layout and bind its views,
 * while overridable getters decide the theme, size, gravity, dim level, outside-cancel behaviour
 * and fragment tag. The theme is set in onCreate, the window's title and dim are requested as the
 * view is created, and size and position are applied in onStart once the window exists. It also
 * owns an optional loading dialog shown over the current activity, and a dismiss listener that
 * runs after the fragment's own dismissal.
 */
package com.yq.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.dialog.LoadingDialog;
import com.core.log.BaseActivity;
import com.yq.R;

/**
 * 自定义Dialog抽象父类
 * 其他属性可以重写方法设置
 *
 */
public abstract class BaseDialog extends DialogFragment {
    /**
     * Must be set through setFragmentManager before showDialog, which shows the dialog with this
     * field.
     */
    protected FragmentManager fragmentManager;

    protected void setFragmentManager(FragmentManager manager) {
        this.fragmentManager = manager;
    }

    /**
     * 获取布局ID
     */
    public abstract int getLayoutId();
    /**
     * Called once per created view, right after getLayoutId() is inflated, with the inflated root.
     */
    public abstract void initView(View view);

    /**
     * At most one loading dialog is kept, because showProgressDialog closes any previous one
     * before it makes a new one.
     */
    protected AlertDialog progressDialog = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme from getStyle() is combined with STYLE_NO_TITLE and must be set here, before
        // the dialog is built.
        setStyle(STYLE_NO_TITLE, getStyle());
    }

    public BaseDialog showDialog() {
        showFragment(fragmentManager);
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // requestFeature has to run before the window's content is installed, so it is
                // done while the view is still being created.
                window.requestFeature(Window.FEATURE_NO_TITLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            dialog.setCanceledOnTouchOutside(getCancelOutside());
        }
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view);
        return view;
    }

    public int getStyle() {
        return R.style.SideFromTopDialog;
    }

    /**
     * Optional. When set, it is called after DialogFragment's own dismiss handling.
     */
    protected DialogInterface.OnDismissListener dismissListener;

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (null != dismissListener) {
            dismissListener.onDismiss(dialog);
        }
    }

    /**
     * 更改宽高 gravity等
     */
    @Override
    public void onStart() {
        // Runs on every start, so the getters are read again and the window is resized each time.
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.dimAmount = getDimAmount();
            layoutParams.width = getWidth();
            if (useDialogHeight()) {
                // The visible frame leaves out system bars that cover the window; for example, a
                // frame from top 72 to bottom 1920 gives 1848. A result of 0 falls back to
                // getHeight().
                int rect = getContextRect(getActivity());
                layoutParams.height = rect == 0 ? getHeight() : rect;
            } else {
                layoutParams.height = getHeight();
            }
            layoutParams.gravity = getGravity();
            window.setAttributes(layoutParams);
        }
    }

    public int getHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * Fraction of dimming behind the window, where 0 means none and 1 means fully dark.
     */
    public float getDimAmount() {
        return .6f;
    }

    public boolean getCancelOutside() {
        return true;
    }

    public int getGravity() {
        return Gravity.BOTTOM;
    }

    protected boolean useDialogHeight() {
        return false;
    }

    /**
     * Every subclass shows under this tag unless it overrides this method, so two such dialogs in
     * one manager share a tag.
     */
    public String getFragmentTag() {
        return "base_dialog";
    }


    public void showFragment(FragmentManager fragmentManager) {
        show(fragmentManager, getFragmentTag());
    }

    private int getContextRect(Activity activity) {
        Rect rect = new Rect();
        // With no activity or window the rect stays empty and its height is 0, which onStart
        // treats as unavailable.
        if (activity != null && activity.getWindow() != null) {
            activity.getWindow()
                    .getDecorView()
                    .getWindowVisibleDisplayFrame(rect);
        }
        return rect.height();
    }


    // ================ dialog 加载相关
    protected AlertDialog showProgressDialog(String message) {
        // Returns null without showing anything when the activity is gone or a BaseActivity
        // reports itself destroyed, and also returns null on any exception during setup.
        try {
            if (progressDialog != null) {
                closeProgressDialog();
            }
            Activity activity = getActivity();
            if (activity == null) {
                return null;
            } else if (activity instanceof BaseActivity) {
                if (((BaseActivity) activity).isSelfDestoryed()) {
                    return null;
                }
            }
            progressDialog = LoadingDialog.create(getActivity(), message);
            // The custom layout is set after show(), because the AlertDialog installs its own
            // content when first shown. The explicit MATCH_PARENT params are needed because
            // getProgressBarView inflates with no parent.
            progressDialog.show();
            View progressBarLayout = getProgressBarView();
            progressDialog.setContentView(progressBarLayout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            BaseActivity.setAttrForDialog(progressDialog, getActivity());
            TextView tv = (TextView) progressBarLayout
                    .findViewById(R.id.layout_progress_bar_tv_loading);
            tv.setText(message);
            // The image's drawable is cast to an AnimationDrawable and started, so any other
            // drawable type throws and ends in the catch below.
            ImageView iv = (ImageView) progressBarLayout
                    .findViewById(R.id.layout_progress_bar_iv_loading);
            ((AnimationDrawable) iv.getDrawable()).start();
            return progressDialog;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Inflated without a parent, so the root's XML layout params are not applied. An override may
     * return another view as long as it has the two ids that showProgressDialog looks up.
     */
    protected View getProgressBarView() {
        return LayoutInflater.from(getActivity()).inflate(R.layout.layout_progress_dialog, null);
    }

    protected final void closeProgressDialog() {
        if (progressDialog == null) {
            return;
        }

        // Clearing the reference makes a repeated call return early and lets showProgressDialog
        // skip its close step.
        progressDialog.dismiss();
        progressDialog = null;
    }

}
