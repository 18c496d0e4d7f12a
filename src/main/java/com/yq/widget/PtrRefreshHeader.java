/*
 * The text header of a pull-to-refresh frame. The frame calls the PtrUIHandler methods as its
 * state changes, and each sets the one centred label; while the user pulls, the label changes once
 * the pull passes the refresh threshold.
 */
package com.yq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * The header of the app's pull-to-refresh frames: it tells the user whether to keep pulling, to
 * let go, or that the refresh runs, following the frame's state.
 */
public class PtrRefreshHeader extends FrameLayout implements PtrUIHandler {
    private final TextView textView;

    public PtrRefreshHeader(Context context) {
        this(context, null);
    }

    public PtrRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        // Converts 12 dp to pixels; at density 2 this is 24 px above and below.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        textView.setPadding(0, padding, 0, padding);
        textView.setText("下拉刷新");
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        textView.setText("下拉刷新");
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        textView.setText("下拉刷新");
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        textView.setText("正在刷新...");
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        textView.setText("刷新完成");
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {
        // The text is switched only while the finger is down and the refresh has not begun.
        if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
            // The pull counts as far enough once the header's Y position reaches the frame's
            // refresh offset.
            boolean over = indicator.getCurrentPosY() >= indicator.getOffsetToRefresh();
            textView.setText(over ? "松开刷新" : "下拉刷新");
        }
    }
}
