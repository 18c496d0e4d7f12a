/*
 * Shows a paged list of gift reward records for one book in a pull-to-refresh list, with the book
 * id taken from the launching intent. onCreate loads page 1 with a progress dialog, a top pull
 * reloads page 1 and a bottom pull asks for the next page. All loads go through one task method
 * whose callbacks set the shared loading and endReached flags and the stored page index, which
 * together decide whether another load may start.
 */
package com.yq.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.core.log.ActionBarMenu;
import com.core.sk.ui.listview.PullToRefreshListView;
import com.core.sk.ui.listview.PullToRefreshListView.OnRefreshListener;
import com.app.model.AwardRecordItem;
import com.app.model.AwardRecordResult;
import com.zalratec.task.AwardRecordListTask;
import com.yq.ah.NewAdapterItem;
import com.yq.R;
import com.yq.adapter.BookReadingRewardGiftAdapter;
import com.yq.base.SupperActivity;

import java.util.List;

import roboguice.inject.InjectView;

/**
 * 打赏记录(礼物)
 */
public class BookReadingRewardRecordChildActivity extends SupperActivity implements OnRefreshListener{
	
	@InjectView(R.id.act_br_reward_record_child_list)
	PullToRefreshListView listView;
	private BookReadingRewardGiftAdapter adapter;
	private TextView emptyView;
	/**
	 * Copied from each result; while true, bottom pulls start no request and the footer text stays
	 * visible.
	 */
	private boolean endReached = false;
	/**
	 * Last page number returned by a non-null result; a bottom pull requests this plus one, so
	 * after page 2 it asks for page 3.
	 */
	private int pageIndex = 1;
	/**
	 * Set in onPreExecute and cleared in onFinally, so it covers the whole request.
	 */
	private boolean loading = false;
	private String bookId;
	
	public static Intent createIntent(Context ctx, String bookId) {
		Intent intent = new Intent(ctx, BookReadingRewardRecordChildActivity.class);
		intent.putExtra("bookId", bookId);
		return intent;
	}
	
	@Override
	protected int getContentView() {
		return R.layout.act_br_reward_record_child_layout;
	}

	@Override
	protected ActionBarMenu onActionBarCreate() {
		return new ActionBarMenu("打赏记录");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bookId = getIntent().getStringExtra("bookId");
		initFootView();
		adapter = new BookReadingRewardGiftAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(this);
		loadBookAwardRecordData(pageIndex,true);
	}
	
	private void initFootView(){
		View view = LayoutInflater.from(this).inflate(R.layout.footer_br_reward_gift, null);
		emptyView = (TextView) view.findViewById(R.id.footer_br_reward_without_data);
		listView.addFooterView(view);
	}

	@Override
	public void onTopRefresh() {
		loadBookAwardRecordData(1, false);
		
	}

	@Override
	public boolean onBottomRefresh() {
		// Returns false without starting a request when paging is over or a load is still running.
		if (this.endReached || loading) {
			return false;
		}
		loadBookAwardRecordData(this.pageIndex + 1, false);
		return true;
	}

	/**
	 * 加载数据(pageSize默认为20)
	 * 
	 * @param pageIndex
	 *            页码
	 * @param showDialog
	 * 			 是否显示加载动画
	 */
	private void loadBookAwardRecordData(int pageIndex, boolean showDialog) {
		// Drops a call made while another request runs, so a top pull during a bottom load does
		// nothing.
		if (loading) {
			return;
		}

		// Page size is fixed at 20.
		new AwardRecordListTask(this, bookId, false, pageIndex, 20) {

			@Override
			protected void onSuccess(AwardRecordResult result) throws Exception {
				super.onSuccess(result);
				if (result == null)return;

				endReached = result.isEnd();
				if (endReached) {
					emptyView.setVisibility(View.VISIBLE);
				} else {
					emptyView.setVisibility(View.GONE);
				}
				// Page 1 replaces the list instead of appending, so a top pull does not duplicate
				// rows.
				if (getPageIndex() == 1) {
					adapter.clearItems();
				}
				// Taken from the task, so a page 1 reload resets paging to 1 even when that page
				// has no records.
				BookReadingRewardRecordChildActivity.this.pageIndex = getPageIndex();

				List<AwardRecordItem> records = result.getAwardRecords();
				if (records == null || records.size() == 0) {
					return;
				}

				for (AwardRecordItem book : records) {
					adapter.addItem(new NewAdapterItem(book, null));
				}
				adapter.notifyDataSetChanged();
			}

			@Override
			protected void onPreExecute() throws Exception {
				super.onPreExecute();
				loading = true;
				if (showDialog) {
					showProgressDialog("加载中...");
				}
			}

			@Override
			protected void onFinally() throws RuntimeException {
				// Runs for success and failure, so the dialog and both refresh indicators are
				// always released; both are reset because either pull may have started the load.
				super.onFinally();
				closeProgressDialog();
				loading = false;
				listView.setTopRefreshComplete();
				listView.setBottomRefreshComplete();
			}
		}.execute();
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (adapter != null) {
			adapter.destroy();
		}
	}
	
	
}
