/*
 * Overlays a screenshot thumbnail on the activity's content frame. show decodes the file at a
 * fixed 90x160 dp size, adds a white-framed ImageView pinned to the right edge at mid height, and
 * schedules its removal. One removal runnable serves both the timeout and the tap handler. The
 * helper holds only the activity, so each show call adds a separate preview.
 */
package com.app.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import text.BitmapUtil;
import text.DensityUtil;

/**
 * After the user takes a screenshot, shows a small preview of it at the right edge of the
 * current screen for a while; tapping the preview hides it.
 */
public class ScreenShotViewHelper {

    private final Activity activity;

    private ScreenShotViewHelper(Activity activity) {
        this.activity = activity;
    }

    public static ScreenShotViewHelper with(Activity activity) {
        return new ScreenShotViewHelper(activity);
    }

    /** Shows the image file at path for showTime milliseconds; an unreadable file shows nothing. */
    public void show(String path, long showTime) {
        // Nothing is attached to a window that is already being torn down.
        if (activity.isFinishing()) {
            return;
        }
        int width = DensityUtil.dip2px(activity, 90);
        int height = DensityUtil.dip2px(activity, 160);
        // The bitmap is requested at the same pixel size as the view. A null result ends the call
        // before any view is added.
        Bitmap preview = BitmapUtil.getBitmap(path, width, height);
        if (preview == null) {
            return;
        }
        // android.R.id.content is the FrameLayout that hosts the activity's layout, which is why
        // FrameLayout.LayoutParams with gravity take effect below.
        final ViewGroup content = (ViewGroup) activity.getWindow().getDecorView()
                .findViewById(android.R.id.content);
        final ImageView view = new ImageView(activity);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        view.setImageBitmap(preview);
        // The 2 dp padding lets the white background show as a frame around the image.
        int border = DensityUtil.dip2px(activity, 2);
        view.setPadding(border, border, border, border);
        view.setBackgroundColor(Color.WHITE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height, Gravity.END | Gravity.CENTER_VERTICAL);
        params.rightMargin = DensityUtil.dip2px(activity, 12);
        content.addView(view, params);
        final Runnable hide = new Runnable() {
            @Override
            public void run() {
                content.removeView(view);
            }
        };
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap removes the preview at once and cancels the pending timed removal, so the
                // runnable does not run a second time later.
                v.removeCallbacks(hide);
                hide.run();
            }
        });
        // showTime is a delay in milliseconds counted from now.
        view.postDelayed(hide, showTime);
    }
}
