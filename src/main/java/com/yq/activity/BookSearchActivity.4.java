package com.yq.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.holder.base.ScrollListener;
import app.stat.StatUploadHelper;
import app.stat2.ActionType;
import stat2.StatPage;
import theme.ThemeManager;

import com.core.sk.ui.gridview.ScrollbarGridView;
import com.core.sk.ui.listview.PullToRefreshListView;
import com.yq.R;
import com.yq.adapter.BookSearchHistoryListAdapter;
import com.yq.adapter.BookSearchHotKeyAdapter;
import com.yq.adapter.BookSearchLenovoListAdapter;
import com.yq.adapter.NewBookListSearchAdapter;
import com.yq.listener.ItemStateListener;
import com.yq.base.SupperActivity;
import com.yq.fragment.BookCityFragment;
import com.app.model.BookFriendRecommendResult;
import com.app.model.KeyWordSearchRecommendBooks;
import com.app.model.BookInfo;
import com.app.model.Book2;
import com.app.util.Analytics;
import com.yq.widget.tagview.TagsView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import roboguice.inject.InjectView;
import text.StringUtils;

/**
 * Search screen. Launch it through the factory methods below so the extras keys and the
 * "ACTION_NORMAL" action stay consistent with what onCreate reads.
 */
public class BookSearchActivity extends SupperActivity implements
		View.OnClickListener, View.OnFocusChangeListener, AdapterView.OnItemClickListener,
		TextView.OnEditorActionListener, PullToRefreshListView.OnRefreshListener,
		TagsView.OnTagClickListener {
	private TextView hotTab, girlTab, boyTab;
	private LinearLayout bookParentLayout;
	private BookSearchHotKeyAdapter hotKeyAdapter;// 热词
	private View historyHeadView;
	private List<BookInfo> bookList;
	private boolean flagR;
	private KeyWordSearchRecommendBooks bookModel;
	private BookFriendRecommendResult itemList;
	@InjectView(R.id.act_book_search_bar)
	View searchBar;
	private boolean endReached;
	private boolean flagAc;
	@InjectView(R.id.act_book_search_lenovo_list)
	ListView lenovoListView;
	BookSearchLenovoListAdapter lenovoAdapter;
	@InjectView(R.id.act_book_search_hot_key_layout)
	LinearLayout hotKeyLayout;
	@InjectView(R.id.act_book_search_history_list)
	ListView historyListView;
	BookSearchHistoryListAdapter historyAdapter;
	@InjectView(R.id.act_book_search_result_list)
	PullToRefreshListView resultListView;
	NewBookListSearchAdapter resultAdapter;
	TextView emptyHintView;
	LinearLayout emptyLayout;
	ImageView resultImage;
	@InjectView(R.id.layout_actionbar_search_root_layout)
	LinearLayout searchRootLayout;
	@InjectView(R.id.layout_actionbar_search_txt_new)
	EditText searchEditText;
	@InjectView(R.id.layout_actionbar_delete_search_img_new)
	ImageView deleteSearchImage;
	@InjectView(R.id.act_book_search_back_new)
	ImageView backButton;
	@InjectView(R.id.layout_actionbar_search_iv)
	ImageView searchImage;
	ScrollbarGridView hotKeyGrid;
	TextView clearHistoryHint;
	View changeKeywordView;
	TextWatcher searchTextWatcher;
	private List<Book2> bookList2;
	private String currentKeyword;
	private int pageIndex;
	private Map<String, BookInfo> bookCache;
	private boolean flagT;
	private boolean flagU;
	private int counterX;
	private Map<String, String> clickParams;
	private ItemStateListener historyTask;
	private ItemStateListener hotKeyTask;
	private int bookPage;
	private int counterAe;
	private int counterAf;
	private int counterAi;
	private int counterAl;
	private int counterAm;
	private int counterAn;
	private AbsListView.OnScrollListener scrollListener;
	private ScrollListener resultListener;
	private Map<String, String> extraParams;

	public static Intent createIntentWithSource(Context context, String source) {
		Intent intent = new Intent(context, BookSearchActivity.class);
		intent.putExtra("where_from", source);
		intent.setAction("ACTION_NORMAL");
		return intent;
	}

	public static Intent createIntent(Context context) {
		Intent intent = new Intent(context, BookSearchActivity.class);
		intent.setAction("ACTION_NORMAL");
		return intent;
	}

	/**
	 * cls must be non-null, since its name is read here. onCreate compares this name against
	 * BookCityFragment to decide whether to open the keyboard.
	 */
	public static Intent createIntentFromClass(Context context, Class cls,
			String source) {
		Intent intent = new Intent(context, BookSearchActivity.class);
		intent.putExtra("from_cls", cls.getName());
		intent.putExtra("where_from", source);
		intent.setAction("ACTION_NORMAL");
		return intent;
	}

	public static Intent createBookShelfIntent(Context context,
			boolean isBookShelf, String source) {
		Intent intent = new Intent(context, BookSearchActivity.class);
		intent.putExtra("isBookShelf", isBookShelf);
		intent.putExtra("where_from", source);
		intent.setAction("ACTION_NORMAL");
		return intent;
	}

	public static Intent createKeyWordsIntent(Context context, String keywords) {
		Intent intent = new Intent(context, BookSearchActivity.class);
		intent.putExtra("keyWords", keywords);
		intent.setAction("ACTION_NORMAL");
		return intent;
	}

	@Override
	protected int getContentView() {
		return R.layout.act_book_search_new;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatUploadHelper.addToDB(createTrack(ActionType.view,
				StatPage.shou_suo.name(), StatPage.page_self.name())
				.addPageHistoryMap(getPageHistoryMap()));

		ThemeManager.getInstance().applyTheme(searchBar);

		searchEditText.setHint("搜索书架、书城");
		backButton.setOnClickListener(this);
		searchImage.setOnClickListener(this);
		searchEditText.setOnClickListener(this);
		searchEditText.setOnEditorActionListener(this);
		searchEditText.setOnFocusChangeListener(this);
		searchEditText.addTextChangedListener(searchTextWatcher);
		deleteSearchImage.setOnClickListener(this);

		// Only a launch from BookCityFragment gets automatic focus and a keyboard. Other callers,
		// or a missing "from_cls" extra, leave focus untouched.
		String clsName = getIntent().getStringExtra("from_cls");
		if (StringUtils.isNotEmpty(clsName)
				&& clsName.equals(BookCityFragment.class.getName())) {
			// The root layout gives up focusability so that it cannot keep focus away from the
			// edit text.
			searchRootLayout.setFocusable(false);
			searchRootLayout.setFocusableInTouchMode(false);
			searchEditText.setFocusable(true);
			searchEditText.setFocusableInTouchMode(true);
			searchEditText.requestFocus();
			// The keyboard is shown 200 ms later, not directly, because during onCreate the window
			// is not yet visible to receive it.
			searchEditText.postDelayed(new Runnable() {
				@Override
				public void run() {
					showKeyboard(searchEditText);
				}
			}, 200);
		}

		// Headers are added before setAdapter on historyListView. Some Android versions reject
		// addHeaderView once an adapter is set.
		initHistoryHeader();
		// This must run before the hot-key adapter is attached below, because it is where
		// hotKeyGrid is assigned.
		initHotHeader();
		initHistoryHead();

		historyAdapter = new BookSearchHistoryListAdapter(this);
		historyListView.setAdapter(historyAdapter);
		historyListView.setOnItemClickListener(this);
		historyListView.setOnScrollListener(scrollListener);

		hotKeyAdapter = new BookSearchHotKeyAdapter(this);
		hotKeyGrid.setAdapter(hotKeyAdapter);
		hotKeyGrid.setOnItemClickListener(this);

		loadResults(this, pageIndex, false, true);

		lenovoListView.setOnItemClickListener(this);
		lenovoAdapter = new BookSearchLenovoListAdapter(this);
		lenovoListView.setAdapter(lenovoAdapter);
		lenovoListView.setOnScrollListener(scrollListener);

		// As with the history list, the result header is added before resultListView gets its
		// adapter.
		initResultHeader();
		resultListView.setOnRefreshListener(this);
		resultListView.setOnItemClickListener(this);
		resultAdapter = new NewBookListSearchAdapter(this);
		resultListView.setAdapter(resultAdapter);

		ArrayList<ScrollListener> list = new ArrayList<ScrollListener>();
		list.add(resultListener);
		resultListView.setOnScrollStateChangedListenerList(list);

		// The search from the "keyWords" extra runs last, after every list and adapter exists, so
		// the results have somewhere to go. An empty or missing extra skips it.
		String keywords = getIntent().getStringExtra("keyWords");
		if (StringUtils.isNotEmpty(keywords)) {
			// currentKeyword is set before setText, so it already holds the keyword when the text
			// change is applied.
			currentKeyword = keywords;
			searchEditText.setText(keywords);
			doSearch();
		}

		if (Analytics.isRippleSupported()) {
			setBackClickRipple(backButton);
		}
	}

	/**
	 * Inflates the hot, girl and boy tab header and adds it to the history list. All three tabs
	 * route their clicks to this activity's onClick.
	 */
	private void initHistoryHeader() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.header_search_history_commend, null);
		hotTab = (TextView) view
				.findViewById(R.id.header_search_history_commend_hot);
		hotTab.setOnClickListener(this);
		girlTab = (TextView) view
				.findViewById(R.id.header_search_history_commend_woman);
		girlTab.setOnClickListener(this);
		boyTab = (TextView) view
				.findViewById(R.id.header_search_history_commend_man);
		boyTab.setOnClickListener(this);
		bookParentLayout = (LinearLayout) view
				.findViewById(R.id.header_search_history_commend_book_parent);
		// This header is added first, so it sits above the hot-keyword header in the history list.
		historyListView.addHeaderView(view);
	}

	/**
	 * Inflates the header holding the clear-history hint, the hot-keyword grid and the
	 * change-keyword control.
	 */
	private void initHotHeader() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.header_search_history_hot, null);
		clearHistoryHint = (TextView) view
				.findViewById(R.id.act_book_search_history_title_layout);
		hotKeyGrid = (ScrollbarGridView) view
				.findViewById(R.id.act_book_search_keyword_parent_layout);
		changeKeywordView = view
				.findViewById(R.id.act_book_search_change_new_keyword_tmp);
		changeKeywordView.setOnClickListener(this);
		historyListView.addHeaderView(view);
	}

}
