/*
 * Hosts a two-tab pager of uploaded and pending items and hands a count back to the caller when
 * closing. The count starts from the "bookNum" extra set by createIntent and can be changed
 * through setUploadNum. The overridden finish returns it under "upload_num" with result code 1, so
 * closing through the back button reports it as well.
 */
package com.yq.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.yq.R;
import com.yq.adapter.UserUploadAdapter;
import com.yq.base.SupperActivity;
import com.app.util.Analytics;
import com.app.util.KeyBoardManager;
import com.app.util.SkinThemeUtil;
import com.yq.widget.ViewPagerIndicator;

import java.util.Arrays;
import java.util.List;

import roboguice.inject.InjectView;

public class UserUploadActivity extends SupperActivity implements
		View.OnClickListener {

	/**
	 * 已上传书籍数量
	 */
	private int uploadNum;

	public void setUploadNum(int num) {
		this.uploadNum = num;
	}

	public int getUploadNum() {
		return uploadNum;
	}

	/**
	 * The count passed here becomes the initial uploadNum in onCreate. A missing extra reads as 0.
	 */
	public static Intent createIntent(Context ctx, int bookNum) {
		Intent intent = new Intent(ctx, UserUploadActivity.class);
		intent.putExtra("bookNum", bookNum);
		return intent;
	}

	@Override
	protected int getContentView() {
		return R.layout.act_user_upload;
	}

	@InjectView(R.id.act_user_upload_indicator)
	ViewPagerIndicator tabIndicator;
	@InjectView(R.id.act_user_upload_viewPager)
	ViewPager viewPager;
	@InjectView(R.id.act_user_upload_back)
	ImageView backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		backButton.setOnClickListener(this);
		uploadNum = getIntent().getIntExtra("bookNum", 0);
		setupViewPager();
		if (Analytics.supportsRipple()) {
			setBackClickRipple(backButton);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			// Hide the soft keyboard tied to this view before closing the screen.
			KeyBoardManager.getInstance(UserUploadActivity.this)
					.hideSoftInputFromView(v);
			UserUploadActivity.this.finish();
		}
	}

	private void setupViewPager() {
		int indicatorColor = SkinThemeUtil.getActionBarTitleColor();
		// Same colour as the indicator but with alpha 180 of 255, about 70% opaque, used for
		// unselected tab text. For example, 0xFF3366CC becomes 0xB43366CC.
		int n = Color.argb(180, Color.red(indicatorColor),
				Color.green(indicatorColor), Color.blue(indicatorColor));
		List<String> titles = Arrays.asList(new String[] { "已上传", "待上传" });
		viewPager.setAdapter(new UserUploadAdapter(getSupportFragmentManager()));
		tabIndicator.setTabTitles(titles);
		// Binds the tabs to the pager with the first tab selected.
		tabIndicator.setViewPager(viewPager, 0);
		tabIndicator.setIndicatorColor(indicatorColor);
		tabIndicator.setTextNormalColor(n);
		tabIndicator.setTextHighlightColor(indicatorColor);
	}

	@Override
	public void finish() {
		Intent data = new Intent();
		data.putExtra("upload_num", uploadNum);
		// Result code 1 differs from RESULT_OK (-1), so callers must compare against 1 to read the
		// count.
		setResult(1, data);
		super.finish();
	}
}
