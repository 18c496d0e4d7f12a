package com.yq.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.stat2.ActionType;
import app.stat2.PageLifecycleTracker;
import app.stat2.StatPage;
import app.stat.SF;
import app.stat.StatUploadHelper;
import com.core.sk.ui.listview.PullToRefreshListView;
import com.yq.R;
import com.yq.adapter.BookSearchHistoryListAdapter;
import com.yq.adapter.BookSearchHotKeyAdapter;
import com.yq.adapter.BookSearchLenovoListAdapter;
import com.yq.adapter.NewBookListSearchAdapter;
import com.yq.base.SupperActivity;
import com.app.model.AppContast;
import com.app.model.BookInfo;
import com.app.model.SearchDefaultResult;
import com.app.model.SearchHotWordsItem;
import com.zalratec.task.BookHotKeysLoadTaskNew;
import com.zalratec.task.LoadSearchHinitTxtTask;
import com.zalratec.task.LoadSearchHistoryTask;
import com.app.util.StatisticsUtil;
import com.app.util.UserManager;
import com.yq.widget.tagview.TagsView;
import dialog.ChoiceDialog;
import text.GsonHolder;
import text.NetworkUtil;
import text.StringUtils;
import text.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

import roboguice.inject.InjectView;

public class BookSearchActivity extends SupperActivity implements
		View.OnClickListener, View.OnFocusChangeListener, AdapterView.OnItemClickListener,
		TextView.OnEditorActionListener, PullToRefreshListView.OnRefreshListener,
		TagsView.OnTagClickListener {

	private static String keyWord;

	private TextView hotTab;

	@InjectView(R.id.act_book_search_bar)
	View searchBar;

	@InjectView(R.id.act_book_search_lenovo_list)
	ListView lenovoList;// 自动提示搜索列表（联想）

	BookSearchLenovoListAdapter lenovoAdapter;

	@InjectView(R.id.act_book_search_hot_key_layout)
	LinearLayout hotKeyLayout;// 热词和历史搜索列表布局

	@InjectView(R.id.act_book_search_history_list)
	ListView historyList;// 历史记录

	BookSearchHistoryListAdapter historyAdapter;

	LinearLayout clearHistoryLayout;

	private TextView girlTab;

	@InjectView(R.id.act_book_search_result_list)
	PullToRefreshListView resultList;

	NewBookListSearchAdapter resultAdapter;// 搜索结果

	RelativeLayout reloadLayout;
	TextView reloadTipText;
	TextView reloadButton;

	LinearLayout loadingLayout;

	ImageView resultTipImage;

	TextView resultTipText;

	@InjectView(R.id.layout_actionbar_search_root_layout)
	LinearLayout searchRootLayout;

	@InjectView(R.id.layout_actionbar_search_txt_new)
	EditText searchInput;// 输入搜索框

	@InjectView(R.id.layout_actionbar_delete_search_img_new)
	ImageView deleteButton;// 删除已输入搜索字符

	@InjectView(R.id.act_book_search_back_new)
	ImageView backButton;// 返回

	@InjectView(R.id.layout_actionbar_search_iv)
	ImageView searchButton;// Search

	TextView clearHistoryText;

	View changeHotWordsView;

	private TextView boyTab;

	private BookSearchHotKeyAdapter hotKeyAdapter;

	private List<BookInfo> defaultWords;

	private boolean isLoadingHotKeys;

	private String searchKey;

	private int tabIndex;

	private Map<String, BookInfo> defaultWordMap;

	ArrayList<SearchHotWordsItem> hotWords;

	LinkedBlockingQueue<SearchHotWordsItem> hotWordQueue;

	List<SearchHotWordsItem> shownHotWords;

	private Map<String, String> reportedHotWords;

	private Object hotPageStat;

	private Object lenovoPageStat;

	private Object resultPageStat;

	private Map<String, String> buildPageParams() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("_s_from_m_address_e_", StatPage.shou_suo.name());

		map.put("KEY_FROM_PAGE_HISTORY",
				SupperActivity.getPageHistory_append_to_str(getIntent(), null));

		Map<String, Object> params = getCurPageParams();
		if (params != null)
			map.put("KEY_FROM_URL_PARAMS", GsonHolder.getGson().toJson(params));
		return map;
	}

	public Map<String, String> getSearchParams() {
		if (StringUtils.isEmpty(keyWord)) {
			return null;
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("keyWord", keyWord);

		return map;
	}

	private SF buildTitleMap() {
		SF map;
		if (hotWords.contains(searchKey)) {
			map = SF.createTitleMap("014", getCurTabName());
		} else if (resultTipText != null && resultTipText.getVisibility() == View.VISIBLE) {
			map = SF.createTitleMap("015", searchKey);
		} else {
			map = SF.createTitleMap("013", searchKey);
		}
		return map;
	}

	private void doSearch() {
		if (StringUtils.isEmpty(searchKey)) {
			ToastUtil.show(BookSearchActivity.this, "searchKey is null");
			return;
		} else {
			// 切换 https / http 的测试口令
			if (searchKey.equalsIgnoreCase("exampletest:switch")) {
				UserManager.setTestMode(!UserManager.isTestMode());
				ToastUtil.show(BookSearchActivity.this, UserManager.isTestMode() ? "https" : "http");
				return;
			}
		}
		StatisticsUtil.event("Search_Keyword", searchKey);
		InputMethodManager imm = (InputMethodManager) BookSearchActivity.this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0); // 强制隐藏键盘
		LoadSearchHistoryTask.addSearchContentToFile(searchKey);

		if ("ACTION_NORMAL".equals(getIntent().getAction())) {
			hideAllPanels();
			searchBooks(searchKey, 1, true);
			loadSearchHistory();
		}
	}

	private void hideAllPanels() {
		if (hotKeyLayout.getVisibility() == View.VISIBLE) {
			PageLifecycleTracker.onPause(
					this.hotPageStat,
					PageLifecycleTracker
							.get_act_sr(StatPage.shou_suo.name(),
									getCurPageParams()));
		} else if (lenovoList.getVisibility() == View.VISIBLE) {
			PageLifecycleTracker.onPause(this.lenovoPageStat,
					PageLifecycleTracker.get_act_sr(
							StatPage.shou_suo_lian_xiang.name(),
							getCurPageParams()));
		}
		hotKeyLayout.setVisibility(View.GONE);
		lenovoList.setVisibility(View.GONE);
		resultList.setVisibility(View.GONE);
		resultTipImage.setVisibility(View.GONE);
		resultTipText.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);

		PageLifecycleTracker.onResume(this.resultPageStat);
	}

	@Override
	public void onClick(View view) {
		if (view == changeHotWordsView) {
			refreshHotWords();
			StatisticsUtil.event(BookSearchActivity.this, "Search_Change");
		} else if (view == searchButton) {
			if (!NetworkUtil.isAvailable(BookSearchActivity.this)) {
				ToastUtil.show(BookSearchActivity.this, "亲，木有网络，请检测网络连接！");
				return;
			}
			submitSearch();
		} else if (view == clearHistoryLayout) {
			if (historyAdapter == null || historyAdapter.getCount() == 0) {
				ToastUtil.show(BookSearchActivity.this, "暂无可操作数据!");
				return;
			}
			final SupperActivity cx = BookSearchActivity.this;
			showChoiceDialog(cx, "清除提示", "是否清除本地搜索记录?", null,
					new ChoiceDialog.ChoiceCallback() {
						@Override
						public void onOK(Bundle params) {
							LoadSearchHistoryTask.clearSearchHistory();
							if (historyAdapter != null) {
								historyAdapter.clearItems();
								historyAdapter.notifyDataSetChanged();

								clearHistoryText.setVisibility(View.GONE);
								historyDivider.setVisibility(View.GONE);
							}
						}

						@Override
						public void onCancel(Bundle params) {
						}
					});

		} else if (view == backButton) {
			if (!getIntent().getBooleanExtra("isH5", false)
					&& hotKeyLayout.getVisibility() == View.GONE) {
				showHotPanel();
			} else {
				finish();
			}
		} else if (view == deleteButton) {
			searchInput.setText("");
			searchInput.setHint("搜索书架、书城");
			deleteButton.setVisibility(View.GONE);
			lenovoAdapter.clearItems();
			lenovoAdapter.notifyDataSetChanged();
			showHotPanel();
		} else if (view == searchInput) {
			if (searchInput.getHint().equals("搜索书架、书城")) {
				loadDefaultWords();
			}
		} else if (view == hotTab) {
			if (tabIndex == -1 || isLoadingHotKeys)
				return;
			StatUploadHelper
					.addToDB(createTrack(ActionType.click, StatPage.shou_suo.name(), "搜索热词_tab", buildTabParams("热搜"), null));
			StatisticsUtil.event("Search_Tab_Click", "热搜");
			loadResults(BookSearchActivity.this, -1, true, false);
		} else if (view == girlTab) {
			if (tabIndex == 2 || isLoadingHotKeys)
				return;
			StatUploadHelper
					.addToDB(createTrack(ActionType.click, StatPage.shou_suo.name(), "搜索热词_tab", buildTabParams("女生"), null));
			StatisticsUtil.event("Search_Tab_Click", "女生");
			loadResults(BookSearchActivity.this, 2, true, false);
		} else if (view == boyTab) {
			if (tabIndex == 1 || isLoadingHotKeys)
				return;
			StatUploadHelper
					.addToDB(createTrack(ActionType.click, StatPage.shou_suo.name(), "搜索热词_tab", buildTabParams("男生"), null));
			StatisticsUtil.event("Search_Tab_Click", "男生");
			loadResults(BookSearchActivity.this, 1, true, false);
		}

	}

	private String getCurTabName() {
		if (tabIndex == 1)
			return "男生";
		if (tabIndex == 2)
			return "女生";
		return "热搜";
	}

	private Map<String, Object> buildTabParams(String mTabName) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("tabName", mTabName);
		return map;
	}

	private void updateTabColors() {
		int color = Color.parseColor("#797979");
		int mOnColor = AppContast.MAIN_THEME_COLOR;
		if (tabIndex == -1) {
			hotTab.setTextColor(mOnColor);
			boyTab.setTextColor(color);
			girlTab.setTextColor(color);
		} else if (tabIndex == 1) {
			boyTab.setTextColor(mOnColor);
			hotTab.setTextColor(color);
			girlTab.setTextColor(color);

		} else {
			girlTab.setTextColor(mOnColor);
			hotTab.setTextColor(color);
			boyTab.setTextColor(color);
		}

	}

	private void showHotPanel() {
		PageLifecycleTracker.onResume(this.hotPageStat);
		if (resultList.getVisibility() == View.VISIBLE) {
			PageLifecycleTracker.onPause(
					this.resultPageStat,
					PageLifecycleTracker.get_act_sr(
							StatPage.shou_suo_jie_guo.name(),
							getCurPageParams()));
		} else if (lenovoList.getVisibility() == View.VISIBLE) {
			PageLifecycleTracker.onPause(this.lenovoPageStat,
					PageLifecycleTracker.get_act_sr(
							StatPage.shou_suo_lian_xiang.name(),
							getCurPageParams()));
		}
		hotKeyLayout.setVisibility(View.VISIBLE);
		lenovoList.setVisibility(View.GONE);
		resultList.setVisibility(View.GONE);
		resultTipImage.setVisibility(View.GONE);
		resultTipText.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);
		InputMethodManager imm = (InputMethodManager) BookSearchActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0); // 强制隐藏键盘
		}
		if (StringUtils.isNotEmpty(searchInput.getText().toString())) {
			searchInput.setText("");
		}
	}

	private void submitSearch() {
		String text = searchInput.getText().toString();
		if (StringUtils.isEmpty(text)) {
			text = searchInput.getHint().toString();
			if (StringUtils.isEmpty(text) || text.equals("搜索书架、书城")) {
				ToastUtil.show(BookSearchActivity.this, "搜索书架、书城");
				return;
			} else if (defaultWords != null && defaultWordMap.size() > 0) {
				// 提示词为默认推荐书时直接进入书籍详情
				if (defaultWordMap.containsKey(text)) {
					BookInfo he = defaultWordMap.get(text);
					if (he != null) {
						Intent intent = BookDetailsActivity.createIntent(
								BookSearchActivity.this, he.getBookId(),
								he.getTitle(), BookSearchActivity.class.getName());
						SupperActivity.putSfToIntent(
								SF.createTitleMap("83", he.getTitle()),
								intent);
						startActivity(intent);
						StatUploadHelper.addToDB(createTrack(
								ActionType.click, StatPage.shou_suo.name(), "搜索框默认词", he, null));
						StatisticsUtil.event("Search_Default_Done",
								he.getBookId());
					}
					return;
				}
			}
		}
		searchKey = text;
		doSearch();
	}

	private void loadDefaultWords() {
		if (defaultWords != null) {
			showRandomHint();
			return;
		}
		LoadSearchHinitTxtTask task = new LoadSearchHinitTxtTask(this) {
			@Override
			protected void onSuccess(SearchDefaultResult result) throws Exception {
				super.onSuccess(result);

				if (result != null && result.getItems() != null
						&& result.getItems().size() >= 1) {
					defaultWords = result.getItems();
					if (defaultWordMap.size() == 0) {
						for (BookInfo he1 : defaultWords) {
							defaultWordMap.put(he1.getTitle(), he1);
						}
					}
					BookSearchActivity.this.showRandomHint();
				}
			}
		};
		task.execute();
	}

	private void showRandomHint() {
		if (defaultWords == null || defaultWords.size() == 0) {
			return;
		}
		int index = (int) (Math.random() * defaultWords.size());
		BookInfo h = defaultWords.get(index);
		String txt = h.getTitle();
		StatUploadHelper.addToDB(createTrack(ActionType.view, StatPage.shou_suo.name(), "搜索框默认词", h, null));
		StatisticsUtil.event("Search_Default_PV", h.getBookId());

		searchInput.setHint(StringUtils.replaceTrim_R_N(txt).trim());
	}

	private void loadResults(final Context context, final int tab, final boolean inGui,
			final boolean pullToRefresh) {
		if (isLoadingHotKeys)
			return;
		isLoadingHotKeys = true;
		BookHotKeysLoadTaskNew task = new BookHotKeysLoadTaskNew(context, tab) {
			@Override
			protected void onSuccess(List<SearchHotWordsItem> result) throws Exception {
				handleResults(result);
			}

			@Override
			protected void onPreExecute() throws Exception {
				super.onPreExecute();
				if (inGui) {
					BookSearchActivity.this.showLoadingDialog("加载中...");
				}
			}

			@Override
			protected void onFinally() throws RuntimeException {
				super.onFinally();
				isLoadingHotKeys = false;
				if (inGui) {
					BookSearchActivity.this.dismissLoadingDialog();
				}
				if (pullToRefresh) {
					BookSearchActivity.this.stopRefreshing();
				}
			}

			protected void handleResults(List<SearchHotWordsItem> result) throws Exception {
				super.onSuccess(result);
				if (result == null || result.size() == 0)
					return;
				List<SearchHotWordsItem> copy = new ArrayList<SearchHotWordsItem>();
				List<SearchHotWordsItem> copys = new ArrayList<SearchHotWordsItem>();

				// index 为 1、2、3 的作为标签，其余作为热词
				for (int i = 0; i < result.size(); i++) {
						int index = result.get(i).getIndex();
						if (index == 1 || index == 2 || index == 3) {
							copys.add(result.get(i));
						}else{
							copy.add(result.get(i));
						}
				}
				BookSearchActivity.this.hotWords.clear();
				BookSearchActivity.this.hotWords.addAll(copy);
				BookSearchActivity.this.hotWordQueue.clear();
				BookSearchActivity.this.hotWordQueue.addAll(copy);// 刷新热搜
				BookSearchActivity.this.refreshHotWords();// 填充视图(热搜)
				BookSearchActivity.this.setupTagsData(copys); // 设置标签
				BookSearchActivity.this.tabIndex = getTabType();
				BookSearchActivity.this.updateTabColors();
			}
		};
		task.execute();
	}

	private void refreshHotWords() {
		if (hotWords.size() == 0) {
			return;
		}
		if (hotKeyAdapter.getCount() != 0) {
			hotKeyAdapter.clearItems();
		}
		shownHotWords = new ArrayList<SearchHotWordsItem>();
		int count = 0;
		// 每次从队列中轮流取出最多 8 个热词，队列取空时重新填充
		do {
			if (hotWordQueue.size() == 0) {
				for (SearchHotWordsItem item : hotWords) {
					hotWordQueue.add(item);
				}
			}
			SearchHotWordsItem item = hotWordQueue.poll();
			if (item == null) {
				break;
			}
			shownHotWords.add(item);
		} while (++count < 8 && hotWordQueue.size() != 0);
		for (int i = 0; i < shownHotWords.size(); i++) {
			SearchHotWordsItem item = shownHotWords.get(i);
			hotKeyAdapter.addItem(item, null);
			// 每个热词只上报一次曝光
			if (!reportedHotWords.containsKey(item.getWords())) {
				StatisticsUtil.event("Search_Hot_Word_PV", item.getWords());
				StatUploadHelper.addToDB(createTrack(ActionType.view, StatPage.shou_suo.name(), "搜索热词_item",
						item.getUploadParams(), null));
				reportedHotWords.put(item.getWords(), "");
			}
		}
		hotKeyAdapter.notifyDataSetChanged();
	}

}
