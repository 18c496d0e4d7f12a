package com.app.util;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

public class ViewUtil {

	/**
	 * Setting a background can replace the view's padding with the drawable's padding, so the
	 * padding is saved first and restored afterwards.
	 */
	public static void setBackgroundKeepingPadding(View view, Drawable drawable) {
		int[] padding = {view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom()};

		//This method was deprecated in API level 16. Use #setBackground(Drawable) instead.
		//The setBackground(Drawable) method was added in API level 16 (Build.VERSION_CODES#JELLY_BEAN).
		if (Build.VERSION.SDK_INT >= 16) {
			view.setBackground(drawable);
		} else {
			view.setBackgroundDrawable(drawable);
		}

		view.setPadding(padding[0], padding[1], padding[2], padding[3]);
	}
}
