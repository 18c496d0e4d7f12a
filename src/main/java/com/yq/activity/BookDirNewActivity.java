/*
 * Shows a book's table of contents in a tabbed pager, opened with the book and a chapter index.
 * The title bar shows the book's title with line breaks stripped, and the back area closes the
 * screen. createAdapter passes the book, the chapter index and the whole intent to the pager
 * adapter. The theme registration in onCreate is undone in onDestroy, and the analytics page
 * tracking started in onResume is ended in onPause.
 */
package com.yq.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import theme.ThemeManager;

import com.umeng.analytics.MobclickAgent;
import com.yq.R;
import com.yq.adapter.FragmentDirAdapter;
import com.yq.base.SuperTablePagerActivity;
import com.yq.base.SupperActivity;
import com.app.model.Book;
import com.app.model.Book2;
import com.app.util.Analytics;
import com.app.util.BfdUtil;

import roboguice.inject.InjectView;

public class BookDirNewActivity extends SuperTablePagerActivity implements View.OnClickListener {

	@InjectView(R.id.act_tabhost_back_layout)
	View backLayout;

	@InjectView(R.id.act_tabhost_bar_title)
	TextView titleView;

	/**
	 * Stores the book under "data" and sets an action string that marks where the screen was
	 * opened from; createAdapter reads the chapter index back.
	 */
	public static android.content.Intent createIntent(Context ctx,Book2 book , int chapterIndex) {
		Intent intent = new Intent(ctx, BookDirNewActivity.class);
		intent.putExtra("data",book);
		intent.setAction("ACTION_FROM_BOOK_READING");
		intent.putExtra("chapter_index", chapterIndex);
		return intent;
	}


	@Override
	protected int getContentView() {
		return R.layout.act_tabhost_new;
	}
	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		SupperActivity.hideNavigation(this);
		super.onCreate(savedInstanceState);
		ThemeManager.getInstance().register(getGlobalView());
		Book book = (Book)getIntent().getSerializableExtra("data");
		// Both \n and \r are removed so the title shows on one line.
		titleView.setText(book.getBookTitle().replace("\n", "").replace("\r", ""));
		backLayout.setOnClickListener(this);
	};

	@Override
	public void onClick(View v) {
		if(v == backLayout){
			finish();
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Each tracker started here is stopped in onPause, which keeps page sessions paired.
		MobclickAgent.onResume(this);
		Analytics.onResume((Context) this);
		BfdUtil.onResumeAndPageStart(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		Analytics.onPause(this);
		BfdUtil.onPauseAndPageEnd(this);
	}


	@Override
	protected int getItemLayout() {
		return R.layout.item_tab_custom;
	}
	@Override
	protected FragmentDirAdapter createAdapter() {
		// Reads the same "data" extra as onCreate; a missing chapter_index gives 0.
		Book book = (Book)getIntent().getSerializableExtra("data");
		int chapterIndex = getIntent().getIntExtra("chapter_index",0);
		return new FragmentDirAdapter(getSupportFragmentManager(), book, this, chapterIndex,getIntent());

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the global view that was registered in onCreate, so the theme manager no
		// longer holds this destroyed activity's view.
		ThemeManager.getInstance().unregister(getGlobalView());
	}
}
