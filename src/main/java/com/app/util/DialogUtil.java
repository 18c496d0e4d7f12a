/*
 * Builds and shows a full-screen recharge promotion dialog from a layout holding a
 * RechargeActiveWidget and a close button. Once the widget is first laid out, it drops in from
 * above with a bounce and its wheel starts. The dialog is returned already showing, so callers
 * only dismiss it.
 */
package com.app.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.yq.R;
import com.yq.widget.RechargeActiveWidget;

public class DialogUtil {

	/**
	 * Hands discount, downtime and bonus straight to the widget; the close image is the only
	 * built-in way out.
	 */
	public static Dialog showRechargeActiveDialog(Context context, int discount, long downtime, String bonus) {

		final LinearLayout raw = (LinearLayout) View.inflate(context, R.layout.layout_recharge_active_dialog, null);
		final RechargeActiveWidget widget = (RechargeActiveWidget) raw.findViewById(R.id.dialog_recharge_dialog_raw);
		
		// Waits for the first layout, because getBottom and getTop are zero before it. Removing
		// the listener at once keeps later layouts from restarting the animation.
		widget.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				widget.getViewTreeObserver().removeGlobalOnLayoutListener(this);

				int toYDelta = widget.getBottom() - raw.getTop(); // 控件要滑到指定位置的偏移量
				// If the widget's bottom is 600 and raw's top is 0, it starts 600 pixels up and
				// slides to its place.
				TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -toYDelta, 0);
				translateAnimation.setInterpolator(new RechargeActiveWidget.EndBounceInterpolator());// 加入自定义的插值器
				translateAnimation.setDuration(1000);
				widget.startAnimation(translateAnimation);
				
				widget.startWheelToIndex(0, 2000);
			}
		});

		final ImageView close = (ImageView) raw.findViewById(R.id.dialog_recharge_dialog_close);
		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		View bg = new FrameLayout(context);
		bg.setLayoutParams(layoutParams);
		// A blank full-size frame fills the dialog until show, after which the window content is
		// swapped for raw.
		dialog.setView(bg);
		dialog.show(); // 要先显示，才能设置布局，才能设置全屏
		dialog.getWindow().setContentView(raw);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));// 背景透明
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		
		widget.setData(discount, downtime,bonus, true);
		
		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dismissing here uses the same dialog instance the method returns.
				dialog.dismiss();
			}
		});

		return dialog;
	}
}
