/*
 * Shows hot search keywords in a grid; tapping one saves it to search history and opens the book
 * list for that keyword. onCreate binds the adapter and then loads keywords with a progress
 * dialog, wrapping each keyword in a TitleItem, and the grid is redrawn in onFinally whether or
 * not the load succeeded.
 */
package com.yq.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.core.log.ActionBarMenu;
import com.app.model.TitleItem;
import com.zalratec.task.BookHotKeysLoadTask;
import com.zalratec.task.LoadSearchHistoryTask;
import com.yq.R;
import com.yq.adapter.BookSearchAdapterNew;
import com.yq.base.SupperActivity;

import java.util.ArrayList;

import roboguice.inject.InjectView;

/**
 * 查看更多热门搜索关键词
 */
public class BookSearchLookMoreKeyActivity extends SupperActivity implements AdapterView.OnItemClickListener{

	BookSearchAdapterNew adapter = null;
	@InjectView(R.id.act_book_search_hot_look_more_key_gv)
	GridView keywordGrid;
	@Override
	protected int getContentView() {
		return R.layout.act_book_search_look_more_key;
	}

	@Override
	protected ActionBarMenu onActionBarCreate() {
		return new ActionBarMenu("关键词列表");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.adapter = new BookSearchAdapterNew(BookSearchLookMoreKeyActivity.this);
		keywordGrid.setAdapter(adapter);
		keywordGrid.setOnItemClickListener(this);
		loadHotKeywords(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The keyword is read back from the TitleItem stored at the tapped position.
		String keyword = this.adapter.getItem(position).getData().getStr();
		// Saved before navigating, so the keyword is already in history when the list opens.
		LoadSearchHistoryTask.addSearchContentToFile(keyword);
		this.startActivity(BookListActivity.createIntent(this, keyword));
	}



	/**
	 * 热门关键字
	 * 
	 * @param ctx
	 */
	private void loadHotKeywords(Context ctx) {
		new BookHotKeysLoadTask(ctx) {
			@Override
			protected void onSuccess(ArrayList<String> list) throws Exception {
				// Cleared before the size check, so a null or empty result leaves the grid empty.
				adapter.clearItems();
				if (list != null && list.size() != 0) {
					if(adapter == null){
						return;
					}
					for (String str : list) {
						adapter.addItem(new TitleItem(str), null);
					}					
				}
			}

			@Override
			protected void onPreExecute() throws Exception {
				super.onPreExecute();
				showProgressDialog("加载中...");
			}

			@Override
			protected void onFinally() throws RuntimeException {
				super.onFinally();
				closeProgressDialog();
				// Notifying here rather than in onSuccess redraws the grid after failures as well.
				adapter.notifyDataSetChanged();
			}

		}.execute();
	}
	
	
	
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the adapter when the activity is destroyed.
		if (adapter != null) {
			adapter.destory();
		}
		
	}
}
