/*
 * Lets the user pick one of three visual themes for a home-screen widget being configured, and
 * previews the choice over the current wallpaper. onCreate reads the widget id from the launching
 * intent, shows the wallpaper as a backdrop and builds the row of theme items. Tapping an item
 * stores its index in mSelectedTheme and recolors the preview views through
 * handleThemeItemViewClick. OK applies the widget layout, returns the widget id with RESULT_OK and
 * saves the chosen theme through UserManager, while Cancel returns RESULT_CANCELED.
 */
package com.yq.activity;

import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.yq.R;
import com.yq.base.SupperActivity;
import com.app.util.UserManager;
import com.app.util.Analytics;

import roboguice.inject.InjectView;

/**
 * 我的桌面显示设置
 */
public class MyAppWidgetSettingActivity extends SupperActivity implements
		View.OnClickListener {
	
	/**
	 * 桌面背景 --> 壁纸
	 */
	@InjectView(R.id.act_app_widget_set_bg_iv)
	ImageView mBackgroundView;
	
	/**
	 * 主题View
	 */
	@InjectView(R.id.act_app_widget_set_theme_layout)
	LinearLayout mThemeLayout;

	/**
	 * 上部分背景
	 */
	@InjectView(R.id.act_app_widget_set_top_layout)
	LinearLayout mTopLayout;

	/**
	 * 下部分背景
	 */
	@InjectView(R.id.act_app_widget_set_bottom_layout)
	LinearLayout mBottomLayout;

	/**
	 * 顶部文本背景
	 */
	@InjectView(R.id.act_app_widget_set_top_tv_view)
	ImageView mTopTvView;

	/**
	 * 上次读到logo
	 */
	@InjectView(R.id.act_app_widget_read_layout)
	LinearLayout mReadLayout;

	@InjectView(R.id.act_app_widget_sort_layout)
	LinearLayout mSortLayout;

	/**
	 * 签到logo
	 */
	@InjectView(R.id.act_app_widget_sign_layout)
	LinearLayout mSignLayout;

	/**
	 * 无数据时显示
	 */
	@InjectView(R.id.act_app_widget_without_data_tv)
	TextView mWithoutDataText;

	/**
	 * 分割线
	 */
	@InjectView(R.id.act_app_widget_set_book_divider)
	TextView mBookDividerView;
	
	
	/**
	 * 取消
	 */
	@InjectView(R.id.act_app_widget_set_btn_esc)
	Button mCancelButton;
	
	/**
	 * 确定
	 */
	@InjectView(R.id.act_app_widget_set_btn_ok)
	Button mOkButton;
	
	/**
	 * top refresh Image
	 */
	@InjectView(R.id.act_app_widget_set_top_refresh_view)
	ImageView mTopRefreshView;
	
	
	/**
	 * 桌面ID
	 */
	private int widgetId;
	/**
	 * 选择的主题
	 */
	private int mSelectedTheme = 0; // 0.书香蓝色；1.黑色透明；2.白色透明;
	
	@Override
	protected int getContentView() {
		return R.layout.act_app_widget_set;
	}

	@Override
	protected boolean isFullScreen() {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without extras widgetId keeps its field default 0, which is the value of
		// AppWidgetManager.INVALID_APPWIDGET_ID, so the check below closes the screen.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			widgetId = extras.getInt(
					AppWidgetManager.EXTRA_APPWIDGET_ID,
					AppWidgetManager.INVALID_APPWIDGET_ID);
		}
		// finish() does not return from onCreate, so the setup below still runs before the
		// activity closes.
		if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
			finish();
		}
		
		if (Analytics.supportsStatusBarColor())
			getWindow().setStatusBarColor(
					getResources().getColor(R.color.transparent));
		// The wallpaper sits behind the preview so the transparent themes can be judged against
		// the real home screen.
		mBackgroundView.setImageBitmap(getScreenPaper());

		initThemeItem();
		
		mOkButton.setOnClickListener(this);
		mCancelButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == mOkButton) {
			AppWidgetManager appWidgetManager = AppWidgetManager
					.getInstance(this);
			RemoteViews appWidgetView = new RemoteViews(getPackageName(),
					R.layout.app_widget_display_layout);
			// The widget gets its display layout before the result is set, so the host has content
			// to show once it accepts the widget.
			appWidgetManager.updateAppWidget(widgetId, appWidgetView);

			Intent resultValue = new Intent();
			// The widget host expects RESULT_OK carrying the same widget id before it keeps the
			// new widget.
			resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
			setResult(RESULT_OK, resultValue);
			
			// 记录所选主题
			UserManager.setWidgetTheme(mSelectedTheme);
			finish();
		} else if (v == mCancelButton) {
			// A canceled result tells the host to discard the widget being added.
			setResult(RESULT_CANCELED);
			finish();
		}
	}
	
	private void initThemeItem() {
		String[] titles = new String[3];
		titles[0] = "书香蓝色";
		titles[1] = "黑色透明";
		titles[2] = "白色透明";

		int[] defHeads = new int[3];
		defHeads[0] = R.drawable.icon_widget_set_sx;
		defHeads[1] = R.drawable.icon_widget_set_b;
		defHeads[2] = R.drawable.icon_widget_set_w;

		// The closures share this array so any item's click can hide every other item's checkmark.
		final View choiceViews[] = new View[3];
		for (int i = 0; i < 3; i++) {
			View item = LayoutInflater.from(this).inflate(
					R.layout.act_app_widget_set_theme_item, null);
			ImageView iv = (ImageView) item
					.findViewById(R.id.act_app_widget_set_theme_iv);
			TextView tv = (TextView) item
					.findViewById(R.id.act_app_widget_set_theme_desc);
			ImageView choice = (ImageView) item
					.findViewById(R.id.act_app_widget_set_theme_choice);
			choiceViews[i] = choice;
			// Item 0 starts checked to match the default mSelectedTheme of 0, though the preview
			// colors change only after the first tap.
			if (i == 0) {
				choice.setVisibility(View.VISIBLE);
			} else {
				choice.setVisibility(View.GONE);
			}
			tv.setText(titles[i]);
			iv.setImageResource(defHeads[i]);
			// The tag carries the index to the listener, because the loop variable i cannot be
			// captured by the anonymous class.
			item.setTag(i);
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int index = (Integer) v.getTag();
					mSelectedTheme = index;
					handleThemeItemViewClick(choiceViews, index);
				}
			});
			
			// Zero width with weight 1 splits the row's width equally, one third per item.
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1);
			mThemeLayout.addView(item, param);
		}
	}
	
	private void handleThemeItemViewClick(View[] choiceViews, int index) {
		for (int i = 0; i < choiceViews.length; i++) {
			choiceViews[i].setVisibility(View.GONE);
		}
		choiceViews[index].setVisibility(View.VISIBLE);
		
		// These defaults hold unless a case overrides them; -1 as a color int has all bits set and
		// is opaque white. Theme 0 changes only the top fill, theme 1 also switches subtitles to
		// white and lightens the divider, theme 2 tints the refresh icon and swaps the top text
		// image.
		int bkColor = -1;
		int subTitleColor = Color.parseColor("#111111");
		int closeColor = -1;
		int topBg = R.drawable.icon_widget_top_tv_b;
		int refreshColor = -1;
		int dividerColor = Color.parseColor("#26000000");
		switch (index) {
		case 0:
			bkColor = getResources().getColor(R.color.col_529bff);
			closeColor = -1;
			break;
		case 1:
			bkColor = getResources().getColor(R.color.trans_black_70);
			closeColor = getResources().getColor(R.color.trans_black_50);
			dividerColor = Color.parseColor("#26ffffff");
			subTitleColor = -1;
			break;
		case 2:
			bkColor = Color.parseColor("#B4ffffff");
			refreshColor = getResources().getColor(R.color.col_529bff);
			topBg = R.drawable.icon_widget_top_tv_w;
			closeColor = Color.parseColor("#80ffffff");
			break;
		default:
			topBg = -1;
			break;
		}

		mWithoutDataText.setTextColor(subTitleColor);
		mTopRefreshView.setColorFilter(refreshColor);
		// mTopTvView takes the drawable chosen above: the dark version unless theme 2 picked the
		// light one.
		mTopTvView.setImageResource(topBg);
		mBookDividerView.setBackgroundColor(dividerColor);
		mTopLayout.setBackgroundDrawable(getCustomDrawableTop(bkColor));
		mBottomLayout.setBackgroundDrawable(getCustomDrawableBottom(closeColor));
		// Each logo layout must have a TextView as its second child, otherwise this cast fails.
		TextView textView = (TextView) mReadLayout.getChildAt(1);
		textView.setTextColor(subTitleColor);
		textView = (TextView) mSortLayout.getChildAt(1);
		textView.setTextColor(subTitleColor);
		textView = (TextView) mSignLayout.getChildAt(1);
		textView.setTextColor(subTitleColor);
	}

	/**
	 * Loads the top shape drawable and fills it with the given color; getCustomDrawableBottom
	 * below does the same for the bottom shape.
	 */
	protected Drawable getCustomDrawableTop(int color) {
		GradientDrawable drawable = (GradientDrawable) getResources()
				.getDrawable(R.drawable.sh_act_widget_set_top_bg);
		drawable.setColor(color);
		return drawable;
	}

	protected Drawable getCustomDrawableBottom(int color) {
		GradientDrawable drawable = (GradientDrawable) getResources()
				.getDrawable(R.drawable.sh_act_widget_set_bottom_bg);
		drawable.setColor(color);
		return drawable;
	}
	
	/**
	 * 获取屏幕当前壁纸
	 */
	private Bitmap getScreenPaper() {
		WallpaperManager wpm = WallpaperManager.getInstance(this);
		BitmapDrawable wpd = (BitmapDrawable) wpm.getDrawable();
		return wpd.getBitmap();
	}
}
