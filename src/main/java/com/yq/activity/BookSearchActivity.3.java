package com.yq.activity;

import app.holder.CheckableItem;

import bookdetail.BookItem;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import track.StatPage;
import app.stat2.ActionType;
import app.stat.SF;
import app.stat.StatUploadHelper;
import app.holder.base.ScrollListener;
import com.core.sk.ui.listview.PullToRefreshListView;
import com.yq.R;
import com.yq.adapter.BookSearchLenovoListAdapter;
import com.yq.adapter.NewBookListSearchAdapter;
import com.yq.ah.ItemStateListener;
import com.yq.ah.NewAdapterItem;
import com.yq.base.SupperActivity;
import com.app.model.BookFriendRecommendResult;
import com.app.model.KeyWordSearchRecommendBooks;
import com.app.model.LandModel;
import com.app.model.BookInfo;
import com.app.model.SearchHotWordsItem;
import com.app.model.Book;
import com.app.util.LandUtil;
import com.yq.widget.tagview.TagsView;
import text.StringUtils;
import text.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

import roboguice.inject.InjectView;

public class BookSearchActivity extends SupperActivity implements View.OnClickListener, View.OnFocusChangeListener,
		AdapterView.OnItemClickListener, TextView.OnEditorActionListener, PullToRefreshListView.OnRefreshListener,
		TagsView.OnTagClickListener {

	// region 声明常量和变量
	private final String searchTitle = "搜索书架、书城";
	private KeyWordSearchRecommendBooks bookModel;
	private BookFriendRecommendResult friendResult;
	private List<BookInfo> bookList2;
	/**
	 * Static, so the last typed keyword is shared by every instance of this screen and outlives
	 * it. It is overwritten on every edit, including with an empty string.
	 */
	private static String searchKeyword;
	List<Book> lenovoSuggestions = null;
	/** 输入框内容变化时刷新联想列表 */
	TextWatcher searchTextWatcher = new TextWatcher() {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Reads the field rather than s; both hold the same text at this point.
			String keyword = searchEditText.getText().toString();
			searchKeyword = keyword;
			// Empty input only hides the clear icon. The suggestion list and its items stay as
			// they were, and no lookup starts.
			if (StringUtils.isEmpty(keyword)) {
				if (deleteSearchImage.getVisibility() == View.VISIBLE) {
					deleteSearchImage.setVisibility(View.GONE);
				}
				return;
			}
			if (deleteSearchImage.getVisibility() == View.GONE) {
				deleteSearchImage.setVisibility(View.VISIBLE);
			}
			showLenovoList();
			// Old suggestions are dropped before the new lookup, so items for the previous keyword
			// are not shown while it loads.
			if (lenovoAdapter.getItems() != null) {
				lenovoAdapter.clearItems();
				lenovoAdapter.notifyDataSetChanged();
			}
			loadLenovoSuggestions(BookSearchActivity.this, keyword);
		}
	};
	private List<Book> historyTags = new ArrayList<Book>();
	private boolean searching = false;
	private String currentKeyword = "";
	private int pageIndex = -1;
	private Map<String, BookInfo> bookCache = new HashMap<String, BookInfo>();
	ArrayList<SearchHotWordsItem> bookList = new ArrayList<SearchHotWordsItem>();
	LinkedBlockingQueue<SearchHotWordsItem> hotQueue = new LinkedBlockingQueue<SearchHotWordsItem>();
	List<SearchHotWordsItem> books = null;

	List<String> keywords = null;
	@InjectView(R.id.act_book_search_bar)
	View searchBar;
	@InjectView(R.id.act_book_search_lenovo_list)
	ListView lenovoListView;
	@InjectView(R.id.act_book_search_hot_key_layout)
	LinearLayout hotKeyLayout;
	@InjectView(R.id.act_book_search_history_list)
	ListView historyListView;
	LinearLayout clearHistoryButton;
	@InjectView(R.id.act_book_search_result_list)
	PullToRefreshListView resultListView;
	BookSearchLenovoListAdapter lenovoAdapter;
	NewBookListSearchAdapter resultAdapter;
	RelativeLayout friendIconLayout;
	@InjectView(R.id.layout_actionbar_search_txt_new)
	EditText searchEditText;
	@InjectView(R.id.layout_actionbar_delete_search_img_new)
	ImageView deleteSearchImage;
	@InjectView(R.id.act_book_search_back_new)
	ImageView backButton;

	private Map<String, String> reportedWords = new HashMap<String, String>();
	private boolean searchDone = false;
	private boolean loadDone = false;
	private int resultCount = 0;
	private Map<String, String> clickParams = new HashMap<String, String>();

	private ItemStateListener historyTask = new ItemStateListener() {

		@Override
		public void onStateChanged(NewAdapterItem item, View v, int... posIndex) {
			// Only BookItem data reacts; other item types are ignored. posIndex must carry at
			// least two values because index 1 is read.
			if (item.getData() instanceof BookItem) {
				BookItem book = (BookItem) item.getData();
				StatUploadHelper.addToDB(createTrack(ActionType.click, StatPage.shou_suo_jie_guo.name(),
						"热门书匹配_领取_button", book.buildParamsMap(), getSearchParams()));
				claimBook(book, posIndex[1]);
			}
		}
	};

	private ItemStateListener hotKeyTask = new ItemStateListener() {

		@Override
		public void onStateChanged(NewAdapterItem item, View v, int... posIndex) {
			if (item.getData() instanceof BookItem) {
				// The click label depends on scrollPosition: 1 logs the plain read label, and any
				// other value logs the other label.
				String pos = (scrollPosition == 1) ? "阅读_button" : "猜你喜欢_阅读_button";
				StatUploadHelper.addToDB(createTrack(ActionType.click, StatPage.shou_suo_jie_guo.name(), pos,
						((BookItem) item.getData()).buildParamsMap(), getSearchParams()));
				SF sf = null;
				// Holders showing a recommendation log with their own title under code 086. All
				// others use the shared title map.
				if (item.getHolder() instanceof CheckableItem && ((CheckableItem) item.getHolder()).isShowRecommend()) {
					sf = SF.createTitleMap("086", ((BookItem) item.getData()).getTitle());
				} else {
					sf = buildTitleMap();
				}
				LandModel model = new LandModel();
				model.setLandType(30);
				// The parameter count matches the single parameter, the book id, set below.
				model.setParamCount(1);
				model.setSf(sf);
				model.setParam1(((BookItem) item.getData()).getId());
				// The progress dialog opened in startHand is closed in endHand. A failure only
				// shows its message as a toast.
				LandUtil.handLand(BookSearchActivity.this, model, new LandUtil.OnLandHandListener() {

					@Override
					public void startHand() {
						showProgressDialog("正在加载...");
					}

					@Override
					public void onFail(String falureMsg) {
						ToastUtil.show(BookSearchActivity.this, falureMsg);
					}

					@Override
					public void endHand() {
						closeProgressDialog();
					}
				});
			}
		}
	};

	private int searchPage = 1;
	private int pageSize = 6;
	/**
	 * Visible-range markers stay -1 until the first scroll callback for their list.
	 */
	private int historyVisibleEnd = -1;
	private int historyRangeStart = -1;
	private int historyRangeEnd = -1;
	private int lenovoVisibleEnd = -1;
	private int lenovoRangeStart = -1;
	private int lenovoRangeEnd = -1;

	private int resultVisibleEnd = -1;
	private int resultRangeStart = -1;
	private int resultRangeEnd = -1;

	/** 历史列表与联想列表滚动监听 */
	private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// One listener serves both lists, told apart by identity; any other view is ignored.
			if (view == historyListView) {
				// The end is exclusive: first 3 and count 5 give 8, so rows 3 to 7 are reported.
				historyVisibleEnd = visibleItemCount + firstVisibleItem;

				reportVisibleItems(view, firstVisibleItem, historyVisibleEnd - 1);
			} else if (view == lenovoListView) {
				lenovoVisibleEnd = visibleItemCount + firstVisibleItem;

				reportVisibleItems(view, firstVisibleItem, lenovoVisibleEnd - 1);
			}

		}
	};
	/** 搜索结果列表滚动监听 */
	private ScrollListener resultListener = new ScrollListener() {

		@Override
		public void onScrollStateChanged(ViewGroup vg, int scrollState) {
		}

		@Override
		public void onScroll(ViewGroup vg, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// Same exclusive end as the other lists, reduced by one before reporting.
			resultVisibleEnd = visibleItemCount + firstVisibleItem;
			reportVisibleItems(resultListView, firstVisibleItem, resultVisibleEnd - 1);
		}
	};

	private Map<String, String> historyParams = new HashMap<String, String>();
	private Map<String, String> cacheParams = new HashMap<String, String>();
	private Map<String, String> extraMap = new HashMap<String, String>();

	int currentPage = 1;
	private int scrollPosition = 0;
	// endregion

	private Object historyLock = new Object();
	private Object lastHotKeyResult = new Object();
	private Object lastSearchResult = new Object();
}
