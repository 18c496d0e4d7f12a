/*
 * Searches a paged book catalogue by keyword and shows the results in a pull-to-refresh list.
 * Typing only updates the stored keyword and the clear button's visibility. A search runs on a
 * search-button click, on a keyboard action, or on a pull at the top or bottom of the list.
 * startSearch starts an asynchronous task whose callbacks replace or append rows, record the page
 * reached and whether more pages exist, and switch to an empty or error panel. A loading flag
 * shared with those callbacks blocks overlapping requests, and tapping a row opens that book's
 * detail screen.
 */
package com.yq.activity;

import bookdetail.BookItem;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.core.sk.ui.listview.PullToRefreshListView;
import com.yq.R;
import com.yq.adapter.NewBookListAdapter;
import com.yq.base.SupperActivity;
import com.app.model.BookItemResult;
import com.zalratec.task.VIPBooksByConditionsTask;
import com.app.util.KeyBoardManager;

import java.util.List;

import roboguice.inject.InjectView;

import af.loading.BookListSourceB;
import app.stat.SF;
import text.StringUtils;
import text.ToastUtil;

public class VIPZoneSearchActivity extends SupperActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		PullToRefreshListView.OnRefreshListener {

	/**
	 * 创建意图对象
	 * 
	 * @param context
	 *            上下文对象
	 */
	public static Intent createIntent(Context context) {
		return new Intent(context, VIPZoneSearchActivity.class);
	}

	@InjectView(R.id.act_vip_zone_search_back_new)
	View backButton;
	@InjectView(R.id.layout_actionbar_search_txt_new)
	EditText searchInput;
	@InjectView(R.id.layout_actionbar_delete_search_img_new)
	View clearButton;
	@InjectView(R.id.layout_actionbar_search_iv)
	View searchButton;
	@InjectView(R.id.tv_without_root_layout)
	View emptyLayout;
	@InjectView(R.id.tv_without_data_msg)
	TextView emptyMessage;
	@InjectView(R.id.tv_with_out_data_desc)
	TextView emptyDescription;
	@InjectView(R.id.tv_without_data_img)
	ImageView emptyImage;
	@InjectView(R.id.act_vip_zone_list)
	PullToRefreshListView resultList;

	private NewBookListAdapter adapter;
	/**
	 * Set from each successful response; once true, a bottom pull requests no further page.
	 */
	private boolean endReached = false;
	/**
	 * Kept in step with the input by the watcher, so a search or a row tap uses the current text
	 * even before a search has run.
	 */
	private String keyword = "";

	private TextWatcher searchWatcher = new TextWatcher() {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Empty text resets the keyword, so a later search shows the prompt toast instead of
			// starting a task.
			if (s == null || s.length() == 0) {
				clearButton.setVisibility(View.INVISIBLE);
				keyword = "";
			} else {
				clearButton.setVisibility(View.VISIBLE);
				keyword = s.toString();
			}
		}
	};

	@Override
	protected int getContentView() {
		return R.layout.act_vip_zone_seach;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		adapter = new NewBookListAdapter(this);
		resultList.setAdapter(adapter);

		backButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		resultList.setOnRefreshListener(this);
		resultList.setOnItemClickListener(this);
		searchInput.addTextChangedListener(searchWatcher);
		emptyMessage.setText("输入书名，搜索你喜欢的书吧");

		searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Any editor action is routed through the search button's click, so it runs the
				// same first-page search with a progress dialog.
				searchButton.performClick();
				return true;
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (adapter != null) {
			adapter.destroy();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			finish();
		} else if (v == clearButton) {
			searchInput.setText("");
		} else if (v == searchButton) {
			// a new search always starts from the first page
			startSearch(true, 1);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// list positions include the header views
		position -= resultList.getHeaderViewsCount();
		// A negative value means a header row was tapped, which maps to no result.
		if (position < 0) {
			return;
		}
		KeyBoardManager.getInstance(this).hideSoftInputFromView(searchInput);
		Object content = adapter.getItem(position).getData();
		if (!(content instanceof BookItem)) {
			return;
		}
		BookItem book = (BookItem) content;
		Intent intent = BookDetailsActivity.createIntent(this, book.getId(),
				book.getTitle(), this.getClass().getSimpleName());
		// Attaches a statistics map built from a fixed code and the current keyword to the detail
		// intent.
		putSfToIntent(SF.createTitleMap("017", keyword), intent);
		startActivity(intent);
	}

	@Override
	public void onTopRefresh() {
		// Reloads page 1 without a progress dialog; a page 1 result clears the adapter before rows
		// are added.
		startSearch(false, 1);
	}

	/**
	 * Last page loaded, set only in onSuccess; for example, after page 2 loads, a bottom pull
	 * requests page 3.
	 */
	private int pageIndex = 1;

	@Override
	public boolean onBottomRefresh() {
		// Returning false tells the list that no load was started.
		if (endReached) return false;
		startSearch(false, pageIndex + 1);
		return true;
	}

	/**
	 * 开始搜索
	 * 
	 * @param showPro
	 *            显示进度条对话框
	 * @param pageIndex
	 *            页码
	 */
	private void startSearch(boolean showPro, final int pageIndex) {
		// No task runs here, so both refresh animations are ended directly rather than in
		// onFinally.
		if (StringUtils.isEmpty(keyword)) {
			ToastUtil.show(this, "请输入关键字");		
			resultList.setTopRefreshComplete();
			resultList.setBottomRefreshComplete();
			return;
		}
		// Drops the call while a request is running; the flag is cleared only in onFinally.
		if (loading) return;
		loading = true;
		KeyBoardManager.getInstance(this).hideSoftInputFromView(searchInput);
		if (showPro) {
			showProgressDialog("");
		}

		new VIPBooksByConditionsTask(this, BookListSourceB.KeyWords, keyword,
				pageIndex) {
			@Override
			protected void onSuccess(BookItemResult result) throws Exception {
				super.onSuccess(result);
				if (adapter == null || result == null) return;
				endReached = result.isEnd();
				List<BookItem> books = result.getBooks();
				// Read back from the task rather than the parameter, so a failed page 3 leaves the
				// value at 2 and the next bottom pull asks for page 3 again.
				VIPZoneSearchActivity.this.pageIndex = getPageIndex();
				if (VIPZoneSearchActivity.this.pageIndex == 1) {
					adapter.clearItems();
				}
				if (books == null || books.size() == 0) {
					// The empty panel appears only when no rows exist at all; an empty later page
					// keeps earlier rows visible.
					if (adapter.getCount() == 0) {
						resultList.setVisibility(View.GONE);
						emptyLayout.setVisibility(View.VISIBLE);
						emptyImage.setImageResource(R.drawable.without_icon_all_search);
						emptyMessage.setText("该关键词没有相关书籍哦");
						emptyDescription.setText("试试修改关键词");
					}
					return;
				}
				for (BookItem book : books) {
					adapter.addItem(book, null);
				}
				adapter.notifyDataSetChanged();
				emptyLayout.setVisibility(View.GONE);
				resultList.setVisibility(View.VISIBLE);
			}

			@Override
			protected void onFinally() throws RuntimeException {
				super.onFinally();
				closeProgressDialog();
				resultList.setTopRefreshComplete();
				resultList.setBottomRefreshComplete();
				loading = false;
			}

			@Override
			protected void onException(Exception e) throws RuntimeException {
				super.onException(e);
				// Hides the list even if earlier pages had loaded, and shows the error message
				// instead.
				resultList.setVisibility(View.GONE);
				emptyLayout.setVisibility(View.VISIBLE);
				emptyMessage.setText("服务器打盹了，稍后再试吧！");
				emptyDescription.setText("");
			}
		}.execute();
	}

	/**
	 * Shared with the task callbacks; if onFinally is never reached, every later search is
	 * dropped.
	 */
	private boolean loading = false;
}
