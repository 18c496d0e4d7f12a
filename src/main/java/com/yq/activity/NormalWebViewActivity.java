/*
 * Web page activity that, after each page load, sets the action bar title from the "title" extra.
 */
package com.yq.activity;

import android.webkit.WebView;

public class NormalWebViewActivity extends BarHasSharedWebActivity {

	@Override
	public void handOnPageFinished(WebView view, String url, boolean isFirst) {
		super.handOnPageFinished(view, url, isFirst);
		getActionBarMenu().getTitleView().setText(getIntent().getStringExtra("title"));
	}
}
