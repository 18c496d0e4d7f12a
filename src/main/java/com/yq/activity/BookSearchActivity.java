package com.yq.activity;

import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.core.sk.ui.gridview.ScrollbarGridView;
import com.core.sk.ui.listview.PullToRefreshListView;
import com.yq.adapter.BookSearchHistoryListAdapter;
import com.yq.adapter.BookSearchHotKeyAdapter;
import com.yq.adapter.BookSearchLenovoListAdapter;
import com.yq.adapter.NewBookListSearchAdapter;
import com.yq.base.SupperActivity;
import com.app.model.BookFriendRecommendResult;
import com.app.model.KeyWordSearchRecommendBooks;
import com.app.model.BookInfo;
import com.app.model.SearchHotWordsItem;
import com.app.model.Book;
import com.yq.widget.tagview.TagsView;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import org.aspectj.lang.JoinPoint;
import roboguice.inject.InjectView;
import org.aspectj.runtime.reflect.Factory;
import app.holder.CheckableItem;
import bookdetail.BookItem;
import android.text.Editable;
import android.view.ViewGroup;
import app.stat2.ActionType;
import app.stat.SF;
import app.stat.StatUploadHelper;
import app.holder.base.ScrollListener;
import com.yq.R;
import com.yq.ah.ItemStateListener;
import com.yq.ah.NewAdapterItem;
import com.core.sk.ui.adapter.AdapterItem2;
import com.app.model.LandModel;
import com.app.util.LandUtil;
import text.StringUtils;
import text.ToastUtil;
import java.util.HashMap;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import theme.ThemeManager;
import com.yq.fragment.BookCityFragment;
import com.app.model.Book2;
import com.app.util.Analytics;
import app.stat2.PageLifecycleTracker;
import tracker.BookTracker;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import af.loading.CommentType;
import com.app.model.BlankItem;
import com.app.model.BookGroup;
import com.app.model.DividerItem;
import com.app.model.KeyWordSearchAuthor;
import com.app.model.KeyWordSearchQuery;
import com.app.model.KeyWordSearchTagRst;
import com.app.model.MsgLandModel;
import com.app.model.RecommendModel;
import com.app.model.SearchLenovoItem;
import com.app.model.SearchLenovoLookAllLocalItem;
import com.app.model.SearchLenovoResult;
import com.app.model.SmallCategory;
import com.app.model.TitleItem;
import com.zalratec.task.BookLoadFromLocalTask;
import com.zalratec.task.LoadKeyWordLenovoListTask;
import com.zalratec.task.LoadSearchHistoryTask;
import text.NetworkUtil;
import android.graphics.Color;
import android.view.inputmethod.InputMethodManager;
import app.stat2.StatPage;
import com.app.model.AppContast;
import com.app.model.SearchDefaultResult;
import com.zalratec.task.BookHotKeysLoadTaskNew;
import com.zalratec.task.LoadSearchHinitTxtTask;
import com.app.util.StatisticsUtil;
import com.app.util.UserManager;
import dialog.ChoiceDialog;
import text.GsonHolder;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import com.yq.fragment.BookShelfFragment;
import com.app.model.BlockDivider;
import com.app.model.LineDivider;
import com.app.model.KeyWordSearchBooks;
import com.app.model.KeyWordSearchCategoryRst;
import com.app.model.ResultCodeData;
import com.zalratec.task.ReceiveFreeBookTask;
import com.zalratec.task.BookKeyWordsSearchXTask;
import com.app.util.ImageLoaderUtil;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.PopupWindow;
import com.core.sk.ui.imageview.CircleImageView;
import com.youloft.TestReader;
import com.app.model.BookSearchWithoutResult;
import com.app.model.SearchLenovoHeader;
import com.app.model.UserItem;
import com.zalratec.task.LoadSearchWithoutDataTask;
import com.app.util.SpannableStringUtil;
import java.lang.invoke.MethodHandles;
import org.aspectj.runtime.internal.Conversions;
import text.DensityUtil;
import app.stat2.StatHelper;
import app.stat2.StatRecord;

/**
 * 搜索界面
 */
public class BookSearchActivity extends SupperActivity implements View.OnClickListener, View.OnFocusChangeListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener, PullToRefreshListView.OnRefreshListener, TagsView.OnTagClickListener {

    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    private static JoinPoint.StaticPart ajc$tjp_1 = null;

    private static JoinPoint.StaticPart ajc$tjp_2 = null;

    private static JoinPoint.StaticPart ajc$tjp_3 = null;

    private static JoinPoint.StaticPart ajc$tjp_4 = null;

    private static JoinPoint.StaticPart ajc$tjp_5 = null;

    private static JoinPoint.StaticPart ajc$tjp_6 = null;

    private static JoinPoint.StaticPart ajc$tjp_7 = null;

    private static JoinPoint.StaticPart ajc$tjp_8 = null;

    private static JoinPoint.StaticPart ajc$tjp_9 = null;

    private static JoinPoint.StaticPart ajc$tjp_10 = null;

    private static JoinPoint.StaticPart ajc$tjp_11 = null;

    private static JoinPoint.StaticPart ajc$tjp_12 = null;

    private static JoinPoint.StaticPart ajc$tjp_13 = null;

    private static JoinPoint.StaticPart ajc$tjp_14 = null;

    private static JoinPoint.StaticPart ajc$tjp_15 = null;

    private static JoinPoint.StaticPart ajc$tjp_16 = null;

    private static JoinPoint.StaticPart ajc$tjp_17 = null;

    private static JoinPoint.StaticPart ajc$tjp_18 = null;

    private static JoinPoint.StaticPart ajc$tjp_19 = null;

    private static JoinPoint.StaticPart ajc$tjp_20 = null;

    private static JoinPoint.StaticPart ajc$tjp_21 = null;

    private static JoinPoint.StaticPart ajc$tjp_22 = null;

    private static JoinPoint.StaticPart ajc$tjp_23 = null;

    private static JoinPoint.StaticPart ajc$tjp_24 = null;

    private static JoinPoint.StaticPart ajc$tjp_25 = null;

    /**
     * Last text seen by the search box's watcher. Being static, it is shared by every instance and
     * outlives the activity; getLastKeyword returns it, and it also labels the suggestion
     * page-view event and the banner analytics events.
     */
    private static String searchKeyword;

    private static JoinPoint.StaticPart ajc$tjp_26 = null;

    private static JoinPoint.StaticPart ajc$tjp_27 = null;

    private static JoinPoint.StaticPart ajc$tjp_28 = null;

    private static JoinPoint.StaticPart ajc$tjp_29 = null;

    private static JoinPoint.StaticPart ajc$tjp_30 = null;

    private static JoinPoint.StaticPart ajc$tjp_31 = null;

    private static JoinPoint.StaticPart ajc$tjp_32 = null;

    private static JoinPoint.StaticPart ajc$tjp_33 = null;

    private static JoinPoint.StaticPart ajc$tjp_34 = null;

    private static JoinPoint.StaticPart ajc$tjp_35 = null;

    private static JoinPoint.StaticPart ajc$tjp_36 = null;

    private static JoinPoint.StaticPart ajc$tjp_37 = null;

    private static JoinPoint.StaticPart ajc$tjp_38 = null;

    private static JoinPoint.StaticPart ajc$tjp_39 = null;

    private static JoinPoint.StaticPart ajc$tjp_40 = null;

    private static JoinPoint.StaticPart ajc$tjp_41 = null;

    private static JoinPoint.StaticPart ajc$tjp_42 = null;

    private static JoinPoint.StaticPart ajc$tjp_43 = null;

    private static JoinPoint.StaticPart ajc$tjp_44 = null;

    private static JoinPoint.StaticPart ajc$tjp_45 = null;

    private static JoinPoint.StaticPart ajc$tjp_46 = null;

    private static JoinPoint.StaticPart ajc$tjp_47 = null;

    private static JoinPoint.StaticPart ajc$tjp_48 = null;

    private static JoinPoint.StaticPart ajc$tjp_49 = null;

    private static JoinPoint.StaticPart ajc$tjp_50 = null;

    private static JoinPoint.StaticPart ajc$tjp_51 = null;

    private static JoinPoint.StaticPart ajc$tjp_52 = null;

    private static JoinPoint.StaticPart ajc$tjp_53 = null;

    private static JoinPoint.StaticPart ajc$tjp_54 = null;

    private static JoinPoint.StaticPart ajc$tjp_55 = null;

    private static JoinPoint.StaticPart ajc$tjp_56 = null;

    private static JoinPoint.StaticPart ajc$tjp_57 = null;

    private static JoinPoint.StaticPart ajc$tjp_58 = null;

    private static JoinPoint.StaticPart ajc$tjp_59 = null;

    private static JoinPoint.StaticPart ajc$tjp_60 = null;

    private static JoinPoint.StaticPart ajc$tjp_61 = null;

    private static JoinPoint.StaticPart ajc$tjp_62 = null;

    private static JoinPoint.StaticPart ajc$tjp_63 = null;

    private static JoinPoint.StaticPart ajc$tjp_64 = null;

    private static JoinPoint.StaticPart ajc$tjp_65 = null;

    private static JoinPoint.StaticPart ajc$tjp_66 = null;

    private static JoinPoint.StaticPart ajc$tjp_67 = null;

    private static JoinPoint.StaticPart ajc$tjp_68 = null;

    private static JoinPoint.StaticPart ajc$tjp_69 = null;

    private static JoinPoint.StaticPart ajc$tjp_70 = null;

    private static JoinPoint.StaticPart ajc$tjp_71 = null;

    private static JoinPoint.StaticPart ajc$tjp_72 = null;

    private static JoinPoint.StaticPart ajc$tjp_73 = null;

    private static JoinPoint.StaticPart ajc$tjp_74 = null;

    private static JoinPoint.StaticPart ajc$tjp_75 = null;

    private static JoinPoint.StaticPart ajc$tjp_76 = null;

    private static JoinPoint.StaticPart ajc$tjp_77 = null;

    private static JoinPoint.StaticPart ajc$tjp_78 = null;

    private static JoinPoint.StaticPart ajc$tjp_79 = null;

    private static JoinPoint.StaticPart ajc$tjp_80 = null;

    private static JoinPoint.StaticPart ajc$tjp_81 = null;

    private static JoinPoint.StaticPart ajc$tjp_82 = null;

    private static JoinPoint.StaticPart ajc$tjp_83 = null;

    private static JoinPoint.StaticPart ajc$tjp_84 = null;

    private static JoinPoint.StaticPart ajc$tjp_85 = null;

    private static JoinPoint.StaticPart ajc$tjp_86 = null;

    private static JoinPoint.StaticPart ajc$tjp_87 = null;

    private static JoinPoint.StaticPart ajc$tjp_88 = null;

    private static JoinPoint.StaticPart ajc$tjp_89 = null;

    private static JoinPoint.StaticPart ajc$tjp_90 = null;

    private static JoinPoint.StaticPart ajc$tjp_91 = null;

    private static JoinPoint.StaticPart ajc$tjp_92 = null;

    private static JoinPoint.StaticPart ajc$tjp_93 = null;

    private static JoinPoint.StaticPart ajc$tjp_94 = null;

    private static JoinPoint.StaticPart ajc$tjp_95 = null;

    private static JoinPoint.StaticPart ajc$tjp_96 = null;

    private static JoinPoint.StaticPart ajc$tjp_97 = null;

    private static JoinPoint.StaticPart ajc$tjp_98 = null;

    private static JoinPoint.StaticPart ajc$tjp_99 = null;

    private static JoinPoint.StaticPart ajc$tjp_100 = null;

    private static JoinPoint.StaticPart ajc$tjp_101 = null;

    private static JoinPoint.StaticPart ajc$tjp_102 = null;

    private static JoinPoint.StaticPart ajc$tjp_103 = null;

    private static JoinPoint.StaticPart ajc$tjp_104 = null;

    private static JoinPoint.StaticPart ajc$tjp_105 = null;

    private static JoinPoint.StaticPart ajc$tjp_106 = null;

    private static JoinPoint.StaticPart ajc$tjp_107 = null;

    private static JoinPoint.StaticPart ajc$tjp_108 = null;

    private static JoinPoint.StaticPart ajc$tjp_109 = null;

    private static JoinPoint.StaticPart ajc$tjp_110 = null;

    private static JoinPoint.StaticPart ajc$tjp_111 = null;

    private static JoinPoint.StaticPart ajc$tjp_112 = null;

    private static JoinPoint.StaticPart ajc$tjp_113 = null;

    private static JoinPoint.StaticPart ajc$tjp_114 = null;

    private static JoinPoint.StaticPart ajc$tjp_115 = null;

    private static JoinPoint.StaticPart ajc$tjp_116 = null;

    private static JoinPoint.StaticPart ajc$tjp_117 = null;

    private static JoinPoint.StaticPart ajc$tjp_118 = null;

    private static JoinPoint.StaticPart ajc$tjp_119 = null;

    private static JoinPoint.StaticPart ajc$tjp_120 = null;

    private static JoinPoint.StaticPart ajc$tjp_121 = null;

    private static JoinPoint.StaticPart ajc$tjp_122 = null;

    private static JoinPoint.StaticPart ajc$tjp_123 = null;

    private static JoinPoint.StaticPart ajc$tjp_124 = null;

    private static JoinPoint.StaticPart ajc$tjp_125 = null;

    private static JoinPoint.StaticPart ajc$tjp_126 = null;

    private static JoinPoint.StaticPart ajc$tjp_127 = null;

    private static JoinPoint.StaticPart ajc$tjp_128 = null;

    private TextView bookParentView;

    private TextView manView;

    private TextView womanView;

    private LinearLayout contentLayout;

    private BookSearchHotKeyAdapter hotKeyAdapter;

    private View historyHeaderView;

    private List<BookInfo> bookInfoList;

    private boolean isLoading;

    private KeyWordSearchRecommendBooks recommendBooks;

    private BookFriendRecommendResult friendRecommendResult;

    /**
     * Search bar that onCreate passes to ThemeManager.applyTheme and onDestroy unregisters from
     * it; the two calls are paired.
     */
    @InjectView(com.yq.R.id.act_book_search_bar)
    View searchBar;

    private boolean historyLoaded;

    private boolean hotKeyLoaded;

    /**
     * Injected from the same id as lenovoList, so both fields name one ListView; the code below
     * uses either name for the suggestion list.
     */
    @InjectView(com.yq.R.id.act_book_search_lenovo_list)
    ListView lenovoListView;

    BookSearchLenovoListAdapter lenovoAdapter;

    @InjectView(com.yq.R.id.act_book_search_hot_key_layout)
    LinearLayout hotKeyLayout;

    /**
     * Same id as historyListView, the name the rest of the code uses for the history list.
     */
    @InjectView(com.yq.R.id.act_book_search_history_list)
    ListView searchHistoryList;

    BookSearchHistoryListAdapter searchHistoryListAdapter;

    LinearLayout clearHistoryLayout;

    /**
     * Same id as resultListView and resultList, so all three fields name one pull-to-refresh list.
     */
    @InjectView(com.yq.R.id.act_book_search_result_list)
    PullToRefreshListView searchResultListView;

    NewBookListSearchAdapter searchResultAdapter;

    RelativeLayout resultHeaderLayout;

    TextView resultHeaderTitle;

    TextView resultHeaderMore;

    LinearLayout friendLayout;

    ImageView emptyImage;

    TextView emptyHintView;

    @InjectView(com.yq.R.id.layout_actionbar_search_root_layout)
    LinearLayout searchRootLayout;

    /**
     * Same id as searchInput: the search box is read through either field, and listeners set
     * through one apply to the view both name.
     */
    @InjectView(com.yq.R.id.layout_actionbar_search_txt_new)
    EditText searchEditText;

    /**
     * Same id as deleteSearchImage, deleteButton and deleteImg. onCreate registers the click
     * listener through deleteSearchImage while onClick matches the view as deleteButton; the match
     * works because all these fields hold the same view.
     */
    @InjectView(com.yq.R.id.layout_actionbar_delete_search_img_new)
    ImageView searchToCloseImageView;

    /**
     * Same id as backButton, the field onCreate and onClick use for the back icon.
     */
    @InjectView(com.yq.R.id.act_book_search_back_new)
    ImageView searchIconLeft;

    /**
     * Same id as searchImage and searchButton: onCreate and onEditorAction use searchImage while
     * onClick compares against searchButton, and both names hold one view.
     */
    @InjectView(com.yq.R.id.layout_actionbar_search_iv)
    ImageView searchIconRightClear;

    ScrollbarGridView hotKeyGv;

    TextView hotKeyTitle;

    View hotKeyHeader;

    List<String> historyList = null;

    private String pageName;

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
			// Reads the box rather than the Editable argument; both hold the same text here. The
			// value is published to the static searchKeyword before the empty check, so clearing
			// the box also empties it.
			String keyword = searchEditText.getText().toString();
			searchKeyword = keyword;
			// An empty box only hides the delete icon and returns; suggestion rows and which view
			// is shown are left as they are.
			if (StringUtils.isEmpty(keyword)) {
				if (deleteSearchImage.getVisibility() == View.VISIBLE) {
					deleteSearchImage.setVisibility(View.GONE);
				}
				return;
			}
			if (deleteSearchImage.getVisibility() == View.GONE) {
				deleteSearchImage.setVisibility(View.VISIBLE);
			}
			// Rows are cleared before showLocalResults runs, so shelf matches for the new text are
			// added first and server suggestions from requestLenovo are appended below them;
			// without the clear, rows for the previous text would stay above the new ones.
			showLenovoList();
			if (lenovoAdapter.getItems() != null) {
				lenovoAdapter.clearItems();
				lenovoAdapter.notifyDataSetChanged();
			}
			showLocalResults(BookSearchActivity.this, keyword);
		}
	};

    List<Book> mSearchBooks;

    private List<Book> mSearchFirstBooks;

    private boolean isLoadMore;

    private String currentKeyWord;

    private int jsonPage;

    private Map<String, BookInfo> bookMaps;

    ArrayList<SearchHotWordsItem> hotWordList;

    LinkedBlockingQueue<SearchHotWordsItem> hotWordQueue;

    List<SearchHotWordsItem> hotWordItems;

	/**
	 * Hot words whose view has been logged, keyed by word text with empty values. refreshHotWords
	 * and showHotKeys share it, so a word shown in the grid and as a ranked tag is logged once for
	 * the activity's lifetime.
	 */
	private Map<String, String> reportedWords = new HashMap<String, String>();

    private boolean refreshingFlag;

    private boolean isScrollLoad;

    private int addBookFlag;

	/**
	 * Scratch map reused by several tracking calls; each use clears it before filling it.
	 */
	private Map<String, String> clickParams = new HashMap<String, String>();

	/**
	 * Listener on the free-claim recommend block that searchBooks puts first in the result list: a
	 * state change carrying a BookItem logs the claim click and claims that book.
	 */
	private ItemStateListener historyTask = new ItemStateListener() {

		@Override
		public void onStateChanged(NewAdapterItem item, View v, int... posIndex) {
			if (item.getData() instanceof BookItem) {
				BookItem book = (BookItem) item.getData();
				StatUploadHelper.addToDB(createTrack(ActionType.click, StatPage.shou_suo_jie_guo.name(),
						"热门书匹配_领取_button", book.buildParamsMap(), getSearchParams()));
				// posIndex[1] is taken as the recommend block's row index; claimBook later removes
				// and re-adds the block at that index, so the adapter must pass at least two
				// indexes.
				claimBook(book, posIndex[1]);
			}
		}
	};

	/**
	 * Listener on book rows of the result list, from keyword search, the inserted query book and
	 * the recommend list: a BookItem state change logs a read click and opens the book through
	 * LandUtil.
	 */
	private ItemStateListener hotKeyTask = new ItemStateListener() {

		@Override
		public void onStateChanged(NewAdapterItem item, View v, int... posIndex) {
			if (item.getData() instanceof BookItem) {
				// scrollPosition 1 means the rows came from keyword search; any other value means
				// they came from loadRecommendBooks and get the guess-you-like label.
				String pos = (scrollPosition == 1) ? "阅读_button" : "猜你喜欢_阅读_button";
				StatUploadHelper.addToDB(createTrack(ActionType.click, StatPage.shou_suo_jie_guo.name(), pos,
						((BookItem) item.getData()).buildParamsMap(), getSearchParams()));
				// Rows created with isShowRecommend true, which searchBooks uses for the query's
				// book, carry their own title code; every other row uses buildTitleMap.
				SF sf = null;
				if (item.getState() instanceof CheckableItem && ((CheckableItem) item.getState()).isShowRecommend()) {
					sf = SF.createTitleMap("086", ((BookItem) item.getData()).getTitle());
				} else {
					sf = buildTitleMap();
				}
				// A land model of type 30 with one parameter, the book id, goes to LandUtil; the
				// callbacks show a progress dialog when handling starts, toast any failure message
				// and close the dialog at the end.
				LandModel model = new LandModel();
				model.setLandType(30);
				model.setParamCount(1);
				model.setSf(sf);
				model.setParam1(((BookItem) item.getData()).getId());
				LandUtil.handLand(BookSearchActivity.this, model, new LandUtil.OnLandHandListener() {

					@Override
					public void callBackHandStart() {
						showProgressDialog("正在加载...");
					}

					@Override
					public void callBackHandFail(String falureMsg) {
						ToastUtil.show(BookSearchActivity.this, falureMsg);
					}

					@Override
					public void callBackHandEnd() {
						closeProgressDialog();
					}
				});
			}
		}
	};

    private int notifyCount;

    private int followId;

    private int historyVisibleCount;

    private int historyFirstVisible;

    private int scrollState;

    private int historyTotalCount;

    private int lenovoVisibleCount;

    private int lenovoFirstVisible;

    private int itemHeight;

    private int lenovoTotalCount;

    private int resultVisibleCount;

	/** 历史列表与联想列表滚动监听 */
	private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		// visibleItemCount + firstVisibleItem is the exclusive end of the visible window, while
		// reportVisibleItems takes the inclusive last index, hence the - 1. Example: first 3 with
		// 5 visible gives end 8 and last index 7. A list other than these two falls through both
		// branches and is ignored.
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			if (view == historyListView) {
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
			// Same exclusive-to-inclusive conversion as the list listener; this listener is
			// registered only on the result list, so it checks no view.
			resultVisibleEnd = visibleItemCount + firstVisibleItem;
			reportVisibleItems(resultListView, firstVisibleItem, resultVisibleEnd - 1);
		}
	};

	/**
	 * History words already logged as viewed, keyed by word; nothing here clears it, so each word
	 * is logged once per activity.
	 */
	private Map<String, String> historyParams = new HashMap<String, String>();

	/**
	 * Suggestion rows already logged as viewed, keyed by book id (with an I_ prefix for imported
	 * books) or by label plus name. showLenovoList clears it whenever the suggestion list becomes
	 * visible, so rows are logged again for each showing.
	 */
	private Map<String, String> cacheParams = new HashMap<String, String>();

	/**
	 * Result rows already logged as viewed, keyed by author label, book id or banner id. Book ids
	 * from tag blocks and plain rows share this map, so a book seen in one is not logged again in
	 * the other.
	 */
	private Map<String, String> extraMap = new HashMap<String, String>();

	/**
	 * Page number of the last keyword-search response, read from the task; onBottomRefresh asks
	 * for currentPage + 1.
	 */
	int currentPage = 1;

	/**
	 * Which loader filled the result list: 0 before any load, 1 once searchBooks starts, 2 once
	 * loadRecommendBooks starts. onTopRefresh and onBottomRefresh page the matching loader, and
	 * tracking labels for book rows switch on it.
	 */
	private int scrollPosition = 0;

	// endregion

	private Object historyLock = new Object();

    private Object searchLock;

    private Object resultLock;

    private static JoinPoint.StaticPart createIntentWithClassJoinPoint = null;

    private static JoinPoint.StaticPart createIntentForBookShelfJoinPoint = null;

    private static JoinPoint.StaticPart createIntentWithKeyWordsJoinPoint = null;

    private static JoinPoint.StaticPart getContentViewJoinPoint = null;

    private static JoinPoint.StaticPart onCreateJoinPoint = null;

    private static JoinPoint.StaticPart addHistoryHeaderRecommendJoinPoint = null;

    private static JoinPoint.StaticPart addHistoryHeaderJoinPoint = null;

    private static JoinPoint.StaticPart initHistoryFooterViewJoinPoint = null;

    private static JoinPoint.StaticPart initResultHeaderViewJoinPoint = null;

    private static JoinPoint.StaticPart loadBookShelfLocalBookDataJoinPoint = null;

    private static JoinPoint.StaticPart loadKeyWordLenovoForServerJoinPoint = null;

    private static JoinPoint.StaticPart showLenovoUIJoinPoint = null;

    private static JoinPoint.StaticPart onEditorActionJoinPoint = null;

    private static JoinPoint.StaticPart loadHistoryListViewDataJoinPoint = null;

    private static JoinPoint.StaticPart onItemClickJoinPoint = null;

    private static JoinPoint.StaticPart getTempParentMapJoinPoint = null;

    private static JoinPoint.StaticPart createPageParamsByKeyWordJoinPoint = null;

    private static JoinPoint.StaticPart getCurSFJoinPoint = null;

    private static JoinPoint.StaticPart handWordsSearchJoinPoint = null;

    private static JoinPoint.StaticPart showBookSearchResultListJoinPoint = null;

    private static JoinPoint.StaticPart onClickJoinPoint = null;

    private static JoinPoint.StaticPart getTabNameByCurrentChoiceHobbyIdJoinPoint = null;

    private static JoinPoint.StaticPart createHotKeyActionParamsJoinPoint = null;

    private static JoinPoint.StaticPart changeUiStatusByCurrentHobbyIdJoinPoint = null;

    private static JoinPoint.StaticPart handleBackDisPlayJoinPoint = null;

    private static JoinPoint.StaticPart handleSearchJoinPoint = null;

    private static JoinPoint.StaticPart createIntentNewJoinPoint = null;

    private static JoinPoint.StaticPart createIntentJoinPoint = null;

    private static JoinPoint.StaticPart onResumeJoinPoint = null;

    private static JoinPoint.StaticPart onPauseJoinPoint = null;

    private static JoinPoint.StaticPart getCurAddressJoinPoint = null;

    private static JoinPoint.StaticPart getCurrentSearchTextJoinPoint = null;

    private static JoinPoint.StaticPart needTjJoinPoint = null;

    private static JoinPoint.StaticPart showInputMethodManagerJoinPoint = null;

    private static JoinPoint.StaticPart hideInputMethodManagerJoinPoint = null;

    private static JoinPoint.StaticPart access000JoinPoint = null;

    private static JoinPoint.StaticPart access102JoinPoint = null;

    private static JoinPoint.StaticPart access200JoinPoint = null;

    private static JoinPoint.StaticPart access300JoinPoint = null;

    private static JoinPoint.StaticPart access400JoinPoint = null;

    private static JoinPoint.StaticPart access500JoinPoint = null;

    private static JoinPoint.StaticPart access602JoinPoint = null;

    private static JoinPoint.StaticPart access700JoinPoint = null;

    private static JoinPoint.StaticPart access802JoinPoint = null;

    private static JoinPoint.StaticPart access900JoinPoint = null;

    private static JoinPoint.StaticPart access800JoinPoint = null;

    private static JoinPoint.StaticPart access1000JoinPoint = null;

    private static JoinPoint.StaticPart access1100JoinPoint = null;

    private static JoinPoint.StaticPart access1202JoinPoint = null;

    private static JoinPoint.StaticPart access1300JoinPoint = null;

    private static JoinPoint.StaticPart access1400JoinPoint = null;

    private static JoinPoint.StaticPart access1500JoinPoint = null;

    private static JoinPoint.StaticPart access1600JoinPoint = null;

    private static JoinPoint.StaticPart access1702JoinPoint = null;

    private static JoinPoint.StaticPart loadSearchHinitKeyWordsJoinPoint = null;

    private static JoinPoint.StaticPart getDefaultKeyByListJoinPoint = null;

    private static JoinPoint.StaticPart loadHotKeywordsJoinPoint = null;

    private static JoinPoint.StaticPart changeKeyWordJoinPoint = null;

    private static JoinPoint.StaticPart updateHeaderSearchHotBookJoinPoint = null;

    private static JoinPoint.StaticPart getIndexColorByPosJoinPoint = null;

    private static JoinPoint.StaticPart onTagJoinPoint = null;

    private static JoinPoint.StaticPart loadKeyWordsSearchJoinPoint = null;

    private static JoinPoint.StaticPart measureInsertIndexByResultJoinPoint = null;

    private static JoinPoint.StaticPart handBookReceiveClickJoinPoint = null;

    private static JoinPoint.StaticPart showReceiveSuccessWindowJoinPoint = null;

    private static JoinPoint.StaticPart notifyListViewDataChangedJoinPoint = null;

    private static JoinPoint.StaticPart loadSearchWithoutDataJoinPoint = null;

    private static JoinPoint.StaticPart updateHeadFriendLayoutUIJoinPoint = null;

    private static JoinPoint.StaticPart handScrollForListViewJoinPoint = null;

    private static JoinPoint.StaticPart onTopRefreshJoinPoint = null;

    private static JoinPoint.StaticPart onBottomRefreshJoinPoint = null;

    private static JoinPoint.StaticPart onFocusChangeJoinPoint = null;

    private static JoinPoint.StaticPart onKeyDownJoinPoint = null;

    private static JoinPoint.StaticPart onDestroyJoinPoint = null;

    private static JoinPoint.StaticPart getParentViewJoinPoint = null;

    private static JoinPoint.StaticPart getMySRJoinPoint = null;

    private static JoinPoint.StaticPart getMySRWithParamsJoinPoint = null;

    private static JoinPoint.StaticPart getMyResultSRJoinPoint = null;

    private static JoinPoint.StaticPart getCurPageParamsJoinPoint = null;

    private static JoinPoint.StaticPart addItemSRJoinPoint = null;

    private static JoinPoint.StaticPart access4000JoinPoint = null;

    private static JoinPoint.StaticPart access4100JoinPoint = null;

    private static JoinPoint.StaticPart access4200JoinPoint = null;

    private static JoinPoint.StaticPart access4300JoinPoint = null;

    private static JoinPoint.StaticPart access4400JoinPoint = null;

    private static JoinPoint.StaticPart access4500JoinPoint = null;

    private static JoinPoint.StaticPart access4600JoinPoint = null;

    private static JoinPoint.StaticPart access4700JoinPoint = null;

    private static JoinPoint.StaticPart access4800JoinPoint = null;

    private static JoinPoint.StaticPart access4900JoinPoint = null;

    /**
     * The further join points that the initialiser below assigns and no other declaration names.
     */
    private static JoinPoint.StaticPart access3602JoinPoint, access3700JoinPoint,
            access3800JoinPoint, access2100JoinPoint, access2900JoinPoint, access3902JoinPoint,
            access5000JoinPoint, access5102JoinPoint, access5202JoinPoint, access5302JoinPoint,
            access5300JoinPoint, access5400JoinPoint, access5502JoinPoint, access5602JoinPoint,
            access5600JoinPoint, access5700JoinPoint, access5802JoinPoint, access5800JoinPoint,
            access3600JoinPoint, access1800JoinPoint, access1900JoinPoint, access2000JoinPoint,
            access2102JoinPoint, access2200JoinPoint, access2300JoinPoint, access2402JoinPoint,
            access2500JoinPoint, access2602JoinPoint, access2600JoinPoint, access2702JoinPoint,
            access2700JoinPoint, access2800JoinPoint, access2902JoinPoint, access3000JoinPoint,
            access3100JoinPoint, access3200JoinPoint, access3300JoinPoint, access3402JoinPoint,
            access3502JoinPoint;

    /**
     * 构建各方法的 AspectJ 连接点描述
     */
    private static void initStaticParts() {
        // One Factory serves every descriptor below; each makeSJP call records a method-execution
        // static part from the method's modifiers string, name, declaring class, parameter types
        // and names, exception types and return type, with the trailing int passed through
        // unchanged.
        Factory factory = new Factory("BookSearchActivity.java", BookSearchActivity.class);
        createIntentNewJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "createIntentNew", "com.yq.activity.BookSearchActivity",
                "android.content.Context:java.lang.String", "ctx:whereFrom", "", "android.content.Intent"), 176);
        createIntentJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "createIntent", "com.yq.activity.BookSearchActivity",
                "android.content.Context", "ctx", "", "android.content.Intent"), 182);
        initResultHeaderViewJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "initResultHeaderView", "com.yq.activity.BookSearchActivity", "", "", "",
                "void"), 330);
        access3602JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$3602", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity:int", "x0:x1", "", "int"), 116);
        access3700JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$3700", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity", "x0", "", "java.util.Map"), 116);
        access3800JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$3800", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity", "x0", "", "java.util.Map"), 116);
        access2100JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$2100", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity", "x0", "", "java.lang.String"), 116);
        access2900JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$2900", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity", "x0", "", "int"), 116);
        access3902JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$3902", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity:boolean", "x0:x1", "", "boolean"), 116);
        access4000JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$4000", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity:com.yq.model.bookdetail.BookItem:int", "x0:x1:x2", "", "void"), 116);
        access4100JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$4100", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity:java.lang.String", "x0:x1", "", "android.app.AlertDialog"), 116);
        access4200JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$4200", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity:com.yq.model.Book", "x0:x1", "", "void"), 116);
        access4300JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$4300", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity", "x0", "", "void"), 116);
        loadBookShelfLocalBookDataJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "loadBookShelfLocalBookData", "com.yq.activity.BookSearchActivity",
                "android.content.Context:java.lang.String", "ctx:keyWord", "", "void"), 383);
        access4400JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$4400", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity", "x0", "", "void"), 116);
        access4500JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$4500", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity", "x0", "", "void"), 116);
        access4600JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$4600", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity", "x0", "", "void"), 116);
        access4700JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$4700", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity", "x0", "", "int"), 116);
        access4800JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$4800", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity", "x0", "", "com.yq.model.temp.SF"), 116);
        access4900JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$4900", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity:java.lang.String", "x0:x1", "", "android.app.AlertDialog"), 116);
        access5000JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$5000", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity", "x0", "", "void"), 116);
        access5102JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$5102", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity:boolean", "x0:x1", "", "boolean"), 116);
        access5202JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$5202", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity:int", "x0:x1", "", "int"), 116);
        access5302JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$5302", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity:int", "x0:x1", "", "int"), 116);
        loadKeyWordLenovoForServerJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "loadKeyWordLenovoForServer", "com.yq.activity.BookSearchActivity",
                "android.content.Context:java.lang.String", "ctx:keyWord", "", "void"), 445);
        access5300JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$5300", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity", "x0", "", "int"), 116);
        access5400JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$5400", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity", "x0", "", "void"), 116);
        access5502JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$5502", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity:boolean", "x0:x1", "", "boolean"), 116);
        access5602JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$5602", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity:int", "x0:x1", "", "int"), 116);
        access5600JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$5600", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity", "x0", "", "int"), 116);
        access5700JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$5700", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity:android.widget.AbsListView:int:int", "x0:x1:x2:x3", "", "void"),
                116);
        access5802JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$5802", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity:int", "x0:x1", "", "int"), 116);
        access5800JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$5800", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity", "x0", "", "int"), 116);
        access3600JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$3600", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity", "x0", "", "int"), 116);
        showLenovoUIJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "showLenovoUI", "com.yq.activity.BookSearchActivity", "", "", "", "void"),
                513);
        onEditorActionJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onEditorAction", "com.yq.activity.BookSearchActivity",
                "android.widget.TextView:int:android.view.KeyEvent", "v:actionId:event", "", "boolean"), 531);
        loadHistoryListViewDataJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "loadHistoryListViewData", "com.yq.activity.BookSearchActivity", "", "", "",
                "void"), 541);
        onItemClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClick", "com.yq.activity.BookSearchActivity",
                "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 587);
        getTempParentMapJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getTempParentMap", "com.yq.activity.BookSearchActivity", "", "", "",
                "java.util.Map"), 738);
        createPageParamsByKeyWordJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "createPageParamsByKeyWord", "com.yq.activity.BookSearchActivity", "", "",
                "", "java.util.Map"), 749);
        getCurSFJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getCurSF", "com.yq.activity.BookSearchActivity", "", "", "",
                "com.yq.model.temp.SF"), 759);
        createIntentWithClassJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "createIntent", "com.yq.activity.BookSearchActivity",
                "android.content.Context:java.lang.Class:java.lang.String", "ctx:cls:whereFrom", "",
                "android.content.Intent"), 187);
        handWordsSearchJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "handWordsSearch", "com.yq.activity.BookSearchActivity", "", "", "", "void"),
                770);
        showBookSearchResultListJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "showBookSearchResultList", "com.yq.activity.BookSearchActivity", "", "", "",
                "void"), 798);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.yq.activity.BookSearchActivity", "android.view.View", "v",
                "", "void"), 817);
        getTabNameByCurrentChoiceHobbyIdJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getTabNameByCurrentChoiceHobbyId", "com.yq.activity.BookSearchActivity", "",
                "", "", "java.lang.String"), 892);
        createHotKeyActionParamsJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "createHotKeyActionParams", "com.yq.activity.BookSearchActivity",
                "java.lang.String", "tabName", "", "java.util.Map"), 903);
        changeUiStatusByCurrentHobbyIdJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "changeUiStatusByCurrentHobbyId", "com.yq.activity.BookSearchActivity", "",
                "", "", "void"), 909);
        handleBackDisPlayJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "handleBackDisPlay", "com.yq.activity.BookSearchActivity", "", "", "",
                "void"), 930);
        handleSearchJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "handleSearch", "com.yq.activity.BookSearchActivity", "", "", "", "void"),
                954);
        loadSearchHinitKeyWordsJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "loadSearchHinitKeyWords", "com.yq.activity.BookSearchActivity", "", "", "",
                "void"), 985);
        getDefaultKeyByListJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getDefaultKeyByList", "com.yq.activity.BookSearchActivity", "", "", "",
                "void"), 1007);
        createIntentForBookShelfJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "createIntent", "com.yq.activity.BookSearchActivity",
                "android.content.Context:boolean:java.lang.String", "ctx:isBookShelf:whereFrom", "",
                "android.content.Intent"), 194);
        loadHotKeywordsJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "loadHotKeywords", "com.yq.activity.BookSearchActivity",
                "android.content.Context:int:boolean:boolean", "ctx:bobbyId:show:needLoadHis", "", "void"), 1024);
        changeKeyWordJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "changeKeyWord", "com.yq.activity.BookSearchActivity", "", "", "", "void"),
                1083);
        updateHeaderSearchHotBookJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "updateHeaderSearchHotBook", "com.yq.activity.BookSearchActivity",
                "java.util.List", "headerList", "", "void"), 1124);
        getIndexColorByPosJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getIndexColorByPos", "com.yq.activity.BookSearchActivity", "int", "index",
                "", "android.graphics.drawable.Drawable"), 1165);
        onTagJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onTag", "com.yq.activity.BookSearchActivity", "android.view.View:int",
                "v:position", "", "void"), 1183);
        loadKeyWordsSearchJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "loadKeyWordsSearch", "com.yq.activity.BookSearchActivity",
                "java.lang.String:int:boolean", "keyWord:pageNo:isShowDialog", "", "void"), 1211);
        measureInsertIndexByResultJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "measureInsertIndexByResult", "com.yq.activity.BookSearchActivity",
                "com.yq.model.KeyWordSearchBooks:int", "data:startPosition", "", "int"), 1370);
        handBookReceiveClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "handBookReceiveClick", "com.yq.activity.BookSearchActivity",
                "com.yq.model.bookdetail.BookItem:int", "bookItem:position", "", "void"), 1398);
        showReceiveSuccessWindowJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "showReceiveSuccessWindow", "com.yq.activity.BookSearchActivity",
                "com.yq.model.Book", "book", "", "void"), 1441);
        notifyListViewDataChangedJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "notifyListViewDataChanged", "com.yq.activity.BookSearchActivity", "", "",
                "", "void"), 1524);
        createIntentWithKeyWordsJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "createIntent", "com.yq.activity.BookSearchActivity",
                "android.content.Context:java.lang.String", "ctx:keyWords", "", "android.content.Intent"), 202);
        loadSearchWithoutDataJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "loadSearchWithoutData", "com.yq.activity.BookSearchActivity", "int",
                "currentPageIndex", "", "void"), 1543);
        updateHeadFriendLayoutUIJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "updateHeadFriendLayoutUI", "com.yq.activity.BookSearchActivity", "", "", "",
                "void"), 1596);
        handScrollForListViewJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "handScrollForListView", "com.yq.activity.BookSearchActivity",
                "android.widget.AbsListView:int:int", "view:firstVisibleItem:lastVisibleItem", "", "void"), 1670);
        onTopRefreshJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onTopRefresh", "com.yq.activity.BookSearchActivity", "", "", "", "void"),
                1845);
        onBottomRefreshJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onBottomRefresh", "com.yq.activity.BookSearchActivity", "", "", "",
                "boolean"), 1854);
        onFocusChangeJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onFocusChange", "com.yq.activity.BookSearchActivity",
                "android.view.View:boolean", "v:hasFocus", "", "void"), 1875);
        onKeyDownJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onKeyDown", "com.yq.activity.BookSearchActivity",
                "int:android.view.KeyEvent", "keyCode:event", "", "boolean"), 1882);
        onDestroyJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.yq.activity.BookSearchActivity", "", "", "", "void"), 1896);
        getParentViewJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getParentView", "com.yq.activity.BookSearchActivity", "", "", "",
                "android.view.ViewGroup"), 1913);
        getMySRJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getMySR", "com.yq.activity.BookSearchActivity",
                "com.yq.model.tj.StatActionType:java.lang.String:java.lang.String", "actionType:pageName:target", "",
                "com.yq.model.tj.StatRecord"), 1917);
        getContentViewJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "getContentView", "com.yq.activity.BookSearchActivity", "", "", "", "int"),
                210);
        getMySRWithParamsJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getMySR", "com.yq.activity.BookSearchActivity",
                "com.yq.model.tj.StatActionType:java.lang.String:java.lang.String:java.lang.Object:java.util.Map",
                "actionType:pageName:target:actionParams:pageParams", "", "com.yq.model.tj.StatRecord"), 1921);
        getMyResultSRJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getMyResultSR", "com.yq.activity.BookSearchActivity",
                "com.yq.model.tj.StatActionType:java.lang.String:java.lang.String:java.util.Map",
                "actionType:target:pageParam:actionMap", "", "com.yq.model.tj.StatRecord"), 1959);
        getCurPageParamsJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getCurPageParams", "com.yq.activity.BookSearchActivity", "", "", "",
                "java.util.Map"), 1978);
        addItemSRJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "addItemSR", "com.yq.activity.BookSearchActivity", "java.util.Map",
                "actionMap", "", "void"), 1990);
        onResumeJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onResume", "com.yq.activity.BookSearchActivity", "", "", "", "void"), 1999);
        onPauseJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onPause", "com.yq.activity.BookSearchActivity", "", "", "", "void"), 2011);
        getCurAddressJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "getCurAddress", "com.yq.activity.BookSearchActivity", "", "", "",
                "java.lang.String"), 2023);
        getCurrentSearchTextJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "getCurrentSearchText", "com.yq.activity.BookSearchActivity", "", "", "",
                "java.lang.String"), 2034);
        needTjJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "needTj", "com.yq.activity.BookSearchActivity", "", "", "", "boolean"), 2040);
        showInputMethodManagerJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "showInputMethodManager", "com.yq.activity.BookSearchActivity",
                "android.view.View", "view", "", "void"), 2044);
        onCreateJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.yq.activity.BookSearchActivity", "android.os.Bundle",
                "savedInstanceState", "", "void"), 215);
        hideInputMethodManagerJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "hideInputMethodManager", "com.yq.activity.BookSearchActivity",
                "android.view.View", "v", "", "void"), 2049);
        access000JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$000", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity:android.view.View", "x0:x1", "", "void"), 116);
        access102JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$102", "com.yq.activity.BookSearchActivity", "java.lang.String",
                "x0", "", "java.lang.String"), 116);
        access200JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$200", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity", "x0", "", "void"), 116);
        access300JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$300", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity:android.content.Context:java.lang.String", "x0:x1:x2", "", "void"),
                116);
        access400JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$400", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity", "x0", "", "java.util.List"), 116);
        access500JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$500", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity:android.content.Context:java.lang.String", "x0:x1:x2", "", "void"),
                116);
        access602JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$602", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity:boolean", "x0:x1", "", "boolean"), 116);
        access700JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$700", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity", "x0", "", "android.view.View"), 116);
        access802JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$802", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity:java.util.List", "x0:x1", "", "java.util.List"), 116);
        addHistoryHeaderRecommendJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "addHistoryHeaderRecommend", "com.yq.activity.BookSearchActivity", "", "",
                "", "void"), 291);
        access900JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$900", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity", "x0", "", "java.util.Map"), 116);
        access800JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$800", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity", "x0", "", "java.util.List"), 116);
        access1000JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$1000", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity", "x0", "", "void"), 116);
        access1100JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$1100", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity:java.lang.String", "x0:x1", "", "android.app.AlertDialog"), 116);
        access1202JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$1202", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity:boolean", "x0:x1", "", "boolean"), 116);
        access1300JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$1300", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity", "x0", "", "void"), 116);
        access1400JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$1400", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity", "x0", "", "void"), 116);
        access1500JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$1500", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity", "x0", "", "void"), 116);
        access1600JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$1600", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity:java.util.List", "x0:x1", "", "void"), 116);
        access1702JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$1702", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity:int", "x0:x1", "", "int"), 116);
        addHistoryHeaderJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "addHistoryHeader", "com.yq.activity.BookSearchActivity", "", "", "", "void"),
                312);
        access1800JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$1800", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity", "x0", "", "void"), 116);
        access1900JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$1900", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity", "x0", "", "java.util.Map"), 116);
        access2000JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$2000", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity", "x0", "", "java.lang.String"), 116);
        access2102JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$2102", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity:java.lang.String", "x0:x1", "", "java.lang.String"), 116);
        access2200JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$2200", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity", "x0", "", "void"), 116);
        access2300JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$2300", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity:java.lang.String", "x0:x1", "", "android.app.AlertDialog"), 116);
        access2402JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$2402", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity:boolean", "x0:x1", "", "boolean"), 116);
        access2500JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$2500", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity", "x0", "", "void"), 116);
        access2602JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$2602", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity:com.yq.model.BookFriendRecommendResult", "x0:x1", "",
                "com.yq.model.BookFriendRecommendResult"), 116);
        access2600JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$2600", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity", "x0", "", "com.yq.model.BookFriendRecommendResult"), 116);
        initHistoryFooterViewJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "initHistoryFooterView", "com.yq.activity.BookSearchActivity", "", "", "",
                "void"), 323);
        access2702JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$2702", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity:com.yq.model.KeyWordSearchRecommendBooks", "x0:x1", "",
                "com.yq.model.KeyWordSearchRecommendBooks"), 116);
        access2700JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$2700", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity", "x0", "", "com.yq.model.KeyWordSearchRecommendBooks"), 116);
        access2800JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$2800", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity", "x0", "", "com.yq.ah.NewOnAdapterItemStateChangeListener"), 116);
        access2902JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$2902", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity:int", "x0:x1", "", "int"), 116);
        access3000JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$3000", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity:int", "x0:x1", "", "void"), 116);
        access3100JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$3100", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity", "x0", "", "com.yq.ah.NewOnAdapterItemStateChangeListener"), 116);
        access3200JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$3200", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity:com.yq.model.KeyWordSearchBooks:int", "x0:x1:x2", "", "int"), 116);
        access3300JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$3300", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity", "x0", "", "void"), 116);
        access3402JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$3402", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity:int", "x0:x1", "", "int"), 116);
        access3502JoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$3502", "com.yq.activity.BookSearchActivity",
                "com.yq.activity.BookSearchActivity:int", "x0:x1", "", "int"), 116);
    }

	// region 声明常量和变量
	private final String searchTitle = "搜索书架、书城";

	private KeyWordSearchRecommendBooks bookModel;

	private BookFriendRecommendResult friendResult;

	private List<BookInfo> bookList2;

	/**
	 * Shelf books loaded once by showLocalResults from every local group; null until that load
	 * returns a list, after which later keystrokes filter this cached list without loading again.
	 */
	List<Book2> lenovoSuggestions = null;

	/**
	 * Shelf books whose title contains the current text, rebuilt by showLocalResults; onItemClick
	 * inserts entries 1 and up from it when the look-all row is expanded, since entry 0 is already
	 * shown.
	 */
	private List<Book2> historyTags = new ArrayList<Book2>();

	/**
	 * True while a suggestion request is in flight; requestLenovo returns at once while it is set,
	 * and its onFinally clears it and re-requests if the text moved on.
	 */
	private boolean searching = false;

	/**
	 * Keyword of the search being run or last run. History, suggestion and hot-word clicks and
	 * submitSearch set it before doSearch reads it, and createTrack adds it to every track
	 * record's page params.
	 */
	private String currentKeyword = "";
	/** The claim popup shown after a book is claimed. */
	private PopupWindow mPopupWindow;
	/** 1 when the last search found books, 0 when it found none. */
	private int resultState;
	/** The result rows already reported as viewed: first, last and furthest index (-1: none). */
	private int reportedStartIndex = -1;
	private int reportedEndIndex = -1;
	private int reportedMaxIndex = -1;
	/** The params of the result rows' view tracking, and those of the result page view. */
	private final Map<String, String> trackParams = new HashMap<String, String>();
	private final Map<String, String> statusParams = new HashMap<String, String>();
	/** How many results the first page shows, at most a page of 20. */
	private int searchResultCnt = 20;

	/**
	 * Tab passed to the first hot-word load; -1 is the value onClick and updateTabColors use for
	 * the hot tab.
	 */
	private int pageIndex = -1;

	/**
	 * Default hint books keyed by title, filled once from the first successful hint load;
	 * submitSearch opens the book whose title equals the hint instead of searching for it.
	 */
	private Map<String, BookInfo> bookCache = new HashMap<String, BookInfo>();

	/**
	 * Hot words outside ranks 1 to 3 from the last successful load; refreshHotWords refills
	 * hotQueue from it whenever the queue runs dry.
	 */
	ArrayList<SearchHotWordsItem> bookList = new ArrayList<SearchHotWordsItem>();

	/**
	 * Rotation queue for the hot-word grid: refreshHotWords polls up to eight words per call, so
	 * repeated taps on the change view cycle through bookList.
	 */
	LinkedBlockingQueue<SearchHotWordsItem> hotQueue = new LinkedBlockingQueue<SearchHotWordsItem>();

	/**
	 * List that onTagClick indexes by position; that method does nothing while it is null or
	 * empty.
	 */
	List<SearchHotWordsItem> books = null;

    /**
     * Latest non-empty history list, stored by loadSearchHistory after it fills the adapter.
     */
    List<String> keywords = null;

	/** 历史记录 **/
	@InjectView(R.id.act_book_search_history_list)
	ListView historyListView;

    /**
     * Footer of the history list. A click asks to clear the history, and loadSearchHistory makes
     * it clickable again after every load.
     */
    LinearLayout clearHistoryButton;

    /**
     * 展示搜索结果的容器
     */
    @InjectView(R.id.act_book_search_result_list) PullToRefreshListView resultListView;

	/**搜索结果适配器*/
	NewBookListSearchAdapter resultAdapter;

    /**
     * Container whose children refreshFriendAvatars removes and rebuilds on every call.
     */
    RelativeLayout friendIconLayout;

	@InjectView(R.id.layout_actionbar_delete_search_img_new)
	ImageView deleteSearchImage;

// 删除已输入搜索字符

	@InjectView(R.id.act_book_search_back_new)
	ImageView backButton;

	private boolean searchDone = false;

	private boolean loadDone = false;

	private int resultCount = 0;

	private int searchPage = 1;

	private int pageSize = 6;

	/**
	 * Exclusive end of the visible history rows, written by the scroll listener before it reports
	 * exposures.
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

	/**
	 * Plain object used as a PageLifecycleTracker key; onResume, onPause and showLenovoList use it
	 * for the suggestion list.
	 */
	private Object lastHotKeyResult = new Object();

	/**
	 * PageLifecycleTracker key that onResume and onPause use for the result list.
	 */
	private Object lastSearchResult = new Object();

	/**
	 * Tab views from the first history header; tabIndex decides which one updateTabColors
	 * highlights.
	 */
	private TextView hotTab, girlTab, boyTab;

	/** 热词书籍 **/
	private LinearLayout bookParentLayout;

// 热词
	private View historyHeadView;

	private boolean flagR;

	private BookFriendRecommendResult itemList;

	private boolean endReached;

	private boolean flagAc;

	/**历史搜索适配器*/
	BookSearchHistoryListAdapter historyAdapter;

    /**
     * Friend-recommend block in the result header; loadRecommendBooks shows it only for a friend
     * result with a positive count, and each new search hides it.
     */
    LinearLayout emptyLayout;

    /**
     * No-result image in the result header, shown by the first page of loadRecommendBooks and
     * hidden by each new search or by page 1 with books.
     */
    ImageView resultImage;

    @InjectView(R.id.layout_actionbar_search_iv)
    ImageView searchImage;

    /**
     * Hot-word grid inside the second history header; its click positions index shownHotWords
     * directly because the grid has no headers.
     */
    ScrollbarGridView hotKeyGrid;

    /**
     * Title above the history rows, hidden while the history is empty.
     */
    TextView clearHistoryHint;

	/**
	 * Change view in the hot-word header; each click shows the next batch of words from hotQueue.
	 */
	View changeKeywordView;

	private boolean flagT;

	private boolean flagU;

	private int counterX;

	private int bookPage;

	private int counterAe;

	private int counterAf;

	private int counterAi;

	private int counterAl;

	private int counterAm;

	private int counterAn;

	private Map<String, String> extraParams;

	/**
	 * Every factory below sets the action ACTION_NORMAL, which doSearch requires before it runs a
	 * search. where_from becomes the search_source page param in track records and in
	 * getCurPageParams.
	 */
	public static Intent createIntentWithSource(Context context, String source) {
		Intent intent = new Intent(context, BookSearchActivity.class);
		intent.putExtra("where_from", source);
		intent.setAction("ACTION_NORMAL");
		return intent;
	}

	/**
	 * Intent without where_from, so track records from this screen carry no search_source.
	 */
	public static Intent createIntent(Context context) {
		Intent intent = new Intent(context, BookSearchActivity.class);
		intent.setAction("ACTION_NORMAL");
		return intent;
	}

	/**
	 * cls.getName() is stored, so cls must not be null; only BookCityFragment as the source class
	 * makes onCreate move focus to the box and open the keyboard.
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

	/**
	 * A non-empty keyWords extra makes onCreate fill the box and search at once; no where_from is
	 * set, so no search_source is tracked.
	 */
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

	/**
	 * Setup order matters: every header and footer is added before its list gets an adapter, since
	 * ListView on older platform releases accepts them only before setAdapter; the first hot-word
	 * load then chains the history load; and a keyword extra is searched only after every list and
	 * adapter exists.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Logs the search page view with the page history before any view setup.
		StatUploadHelper.addToDB(createTrack(ActionType.view,
				StatPage.shou_suo.name(), StatPage.page_self.name())
				.addPageHistoryMap(getPageHistoryMap()));

		ThemeManager.getInstance().applyTheme(searchBar);

		searchEditText.setHint("搜索书架、书城");
		// One click handler serves the back, search and delete icons and the box itself; onClick
		// tells them apart by reference.
		backButton.setOnClickListener(this);
		searchImage.setOnClickListener(this);
		searchEditText.setOnClickListener(this);
		searchEditText.setOnEditorActionListener(this);
		searchEditText.setOnFocusChangeListener(this);
		searchEditText.addTextChangedListener(searchTextWatcher);
		deleteSearchImage.setOnClickListener(this);

		// Only an entry from BookCityFragment takes focus away from the root layout and gives it
		// to the box; the keyboard is then requested 200 ms after requestFocus.
		String clsName = getIntent().getStringExtra("from_cls");
		if (StringUtils.isNotEmpty(clsName)
				&& clsName.equals(BookCityFragment.class.getName())) {
			searchRootLayout.setFocusable(false);
			searchRootLayout.setFocusableInTouchMode(false);
			searchEditText.setFocusable(true);
			searchEditText.setFocusableInTouchMode(true);
			searchEditText.requestFocus();
			searchEditText.postDelayed(new Runnable() {
				@Override
				public void run() {
					showKeyboard(searchEditText);
				}
			}, 200);
		}

		// History list layout: the tab and ranked-tag header first, the hot-word grid header
		// second, the clear-history footer last.
		initHistoryHeader();
		initHotHeader();
		initHistoryHead();

		historyAdapter = new BookSearchHistoryListAdapter(this);
		historyListView.setAdapter(historyAdapter);
		historyListView.setOnItemClickListener(this);
		historyListView.setOnScrollListener(scrollListener);

		hotKeyAdapter = new BookSearchHotKeyAdapter(this);
		hotKeyGrid.setAdapter(hotKeyAdapter);
		hotKeyGrid.setOnItemClickListener(this);

		// Loads the hot tab (-1) without a dialog; the task's onFinally then loads the search
		// history, so history rows follow the hot-word load whether it succeeded or failed.
		loadResults(this, pageIndex, false, true);

		// The suggestion list gets no header views, so onItemClick and reportVisibleItems use its
		// positions as adapter indexes unchanged.
		lenovoListView.setOnItemClickListener(this);
		lenovoAdapter = new BookSearchLenovoListAdapter(this);
		lenovoListView.setAdapter(lenovoAdapter);
		lenovoListView.setOnScrollListener(scrollListener);

		initResultHeader();
		resultListView.setOnRefreshListener(this);
		resultListView.setOnItemClickListener(this);
		resultAdapter = new NewBookListSearchAdapter(this);
		resultListView.setAdapter(resultAdapter);

		// The result list reports scrolling through this listener list instead of
		// setOnScrollListener; resultListener feeds exposure tracking for result rows.
		ArrayList<ScrollListener> list = new ArrayList<ScrollListener>();
		list.add(resultListener);
		resultListView.setOnScrollStateChangedListenerList(list);

		// setText fires the text watcher, which shows the suggestion list and starts suggestion
		// loads; doSearch right after hides that list and runs the search for the same keyword.
		String keywords = getIntent().getStringExtra("keyWords");
		if (StringUtils.isNotEmpty(keywords)) {
			currentKeyword = keywords;
			searchEditText.setText(keywords);
			doSearch();
		}

		if (Analytics.isRippleSupported()) {
			setBackClickRipple(backButton);
		}
	}

	/**
	 * The header's book-parent LinearLayout is filled by showHotKeys in child order, so it must
	 * hold at least as many RelativeLayout slots as ranked tags arrive.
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
		// Added as the first header of the history list; history rows therefore start after this
		// header and the hot-word header.
		historyListView.addHeaderView(view);
	}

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
		// Second history header; with the tab header it gives the history list two header views,
		// which onItemClick and reportVisibleItems subtract from positions.
		historyListView.addHeaderView(view);
	}

    /**
     * Divider above the friend block in the result header, shown and hidden together with it by
     * loadRecommendBooks.
     */
    TextView emptyText;

    /**
     * No-result message in the result header; while it is visible, buildTitleMap picks its
     * no-result code.
     */
    TextView cancelText;

    /**
     * Last history index already checked by reportVisibleItems; with historyFirstVisible it bounds
     * the window of rows already reported.
     */
    private int cachedIndex;

    private int countAi;

    /**
     * Adds shelf matches for keyword to the suggestion list, then asks the server for suggestions.
     * Matching is a case-sensitive substring test on the title. Only the first match is shown at
     * first; with more, a divider, a look-all row with the count and a blank row follow. Example:
     * 3 matches give rows match 0, divider, 查看全部书架书籍(3), blank.
     */
    private void showLocalResults(Context context, String keyword) {
        // Cleared on every call so that a later look-all expansion in onItemClick only sees
        // matches for the latest text.
        historyTags.clear();
        if (lenovoSuggestions != null) {
            for (Book2 book : lenovoSuggestions) {
                if (book.getBookTitle().contains(keyword)) {
                    historyTags.add(book);
                }
            }
            if (historyTags.size() > 0) {
                lenovoAdapter.addItem(historyTags.get(0), null);
                if (historyTags.size() > 1) {
                    lenovoAdapter.addItem(new DividerItem(), null);
                    String str = String.format("查看全部书架书籍(%d)", historyTags.size());
                    lenovoAdapter.addItem(new SearchLenovoLookAllLocalItem(str), null);
                    lenovoAdapter.addItem(new BlankItem(), null);
                }
                lenovoAdapter.notifyDataSetChanged();
            }
            // Server suggestions are requested after the local rows are added, so they land below
            // them.
            requestLenovo(context, keyword);
        } else {
            // Shelf books are not cached yet: load them from all local groups first
            BookGroup bookGroup = new BookGroup();
            bookGroup.setGroupId(-1);
            new BookLoadFromLocalTask(context, bookGroup, false, null, false) {

                @Override
                protected void onSuccess(List<Book2> books) throws Exception {
                    super.onSuccess(books);
                    if (books != null) {
                        // The cache is set only when the load returns a list; on null it stays
                        // unset, so the next keystroke loads the shelf again, while requestLenovo
                        // still runs below.
                        lenovoSuggestions = books;
                        for (Book2 book : books) {
                            if (book.getBookTitle().contains(keyword)) {
                                historyTags.add(book);
                            }
                        }
                        if (historyTags.size() > 0) {
                            lenovoAdapter.addItem(historyTags.get(0), null);
                            if (historyTags.size() > 1) {
                                lenovoAdapter.addItem(new DividerItem(), null);
                                String str = String.format("查看全部书架书籍(%d)", historyTags.size());
                                lenovoAdapter.addItem(new SearchLenovoLookAllLocalItem(str), null);
                                lenovoAdapter.addItem(new BlankItem(), null);
                            }
                            lenovoAdapter.notifyDataSetChanged();
                        }
                    }
                    requestLenovo(getContext(), keyword);
                }
            }.execute();
        }
    }

    /**
     * Fetches server suggestions for keyword and appends them below any shelf rows. At most one
     * request is in flight: calls made meanwhile return at once, and onFinally starts a new
     * request when the box then holds a different non-empty text, so fast typing ends with a
     * request for the final text. Without network nothing is requested and nothing is retried.
     */
    private void requestLenovo(Context context, final String keyword) {
        if (!NetworkUtil.isAvailable(this)) {
            return;
        }
        if (searching) {
            return;
        }
        searching = true;
        new LoadKeyWordLenovoListTask(context, keyword) {

            @Override
            protected void onSuccess(SearchLenovoResult result)
                    throws Exception {
                super.onSuccess(result);
                if (result == null) {
                    return;
                }
                // Ignore results for a keyword that is no longer in the search box
                if (!searchEditText.getText().toString().equals(keyword)) {
                    return;
                }
                // Book titles become TitleItem rows ahead of the author, category and tag groups,
                // each of which is preceded by a divider when it has entries.
                List<String> books = result.getBooks();
                if (books != null && books.size() > 0) {
                    for (String book : books) {
                        lenovoAdapter.addItem(new TitleItem(book), null);
                    }
                }
                //作者
                List<SearchLenovoItem> authors = result.getAuthors();
                if (authors != null && authors.size() > 0) {
                    lenovoAdapter.addItem(new DividerItem(), null);
                    for (SearchLenovoItem item : authors) {
                        // itemType 0, 1 and 2 mark author, category and tag rows; onItemClick and
                        // reportVisibleItems branch on these values.
                        item.setItemType(0);
                        lenovoAdapter.addItem(item, null);
                    }
                }
                //分类
                List<SearchLenovoItem> cat = result.getCategory();
                if (cat != null && cat.size() > 0) {
                    lenovoAdapter.addItem(new DividerItem(), null);
                    for (SearchLenovoItem item : cat) {
                        item.setItemType(1);
                        lenovoAdapter.addItem(item, null);
                    }
                }
                //标签
                List<SearchLenovoItem> tag = result.getTag();
                if (tag != null && tag.size() > 0) {
                    lenovoAdapter.addItem(new DividerItem(), null);
                    for (SearchLenovoItem item : tag) {
                        item.setItemType(2);
                        lenovoAdapter.addItem(item, null);
                    }
                }
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                // Notifies once after all groups are added, and also after a failed or discarded
                // response.
                if (lenovoAdapter != null) {
                    lenovoAdapter.notifyDataSetChanged();
                }
                // Cleared before the retry check so the recursive call is not turned away by the
                // in-flight guard. Example: the request for ab ends while the box holds abc, so a
                // request for abc starts.
                searching = false;
                String latest = searchEditText.getText().toString();
                if (StringUtils.isNotEmpty(latest) && !latest.equals(keyword)) {
                    requestLenovo(BookSearchActivity.this, latest);
                }
            }
        }.execute();
    }

    /**
     * getListContainer returns null, so inflate hands back the layout's own root unattached, and
     * the history list then takes it as a footer.
     */
    private void initHistoryHead() {
        historyHeadView = LayoutInflater.from(this).inflate(R.layout.act_book_search_his_head, getListContainer());
        clearHistoryButton = (LinearLayout) historyHeadView.findViewById(R.id.act_book_search_his_head_layout);
        clearHistoryButton.setOnClickListener(this);
        historyListView.addFooterView(historyHeadView);
    }

    /**
     * Header of the result list with the no-result image and message and the friend block; result
     * positions are turned into adapter indexes by subtracting getHeaderViewsCount().
     */
    private void initResultHeader() {
        View v = LayoutInflater.from(this).inflate(R.layout.layout_bk_search_result_header, getListContainer());
        resultImage = (ImageView) v.findViewById(R.id.act_book_search_result_img);
        cancelText = (TextView) v.findViewById(R.id.act_book_search_result_msg);
        emptyLayout = (LinearLayout) v.findViewById(R.id.item_book_search_friend_root_layout);
        emptyLayout.setOnClickListener(this);
        emptyText = (TextView) v.findViewById(R.id.act_book_search_result_divider);
        friendIconLayout = (RelativeLayout) v.findViewById(R.id.item_book_search_friend_icon_layout);
        emptyHintView = (TextView) v.findViewById(R.id.item_book_search_friend_num_desc_tv);
        resultListView.addHeaderView(v);
    }

    /**
     * Switches to the suggestion list: resumes its tracker key, pauses the default view's key with
     * the search page params, and hides the default and result views.
     */
    private void showLenovoList() {
        PageLifecycleTracker.onResume(lastHotKeyResult);
        PageLifecycleTracker.onPause(historyLock, PageLifecycleTracker.get_act_sr(StatPage.shou_suo.name(), getCurPageParams()));
        hotKeyLayout.setVisibility(View.GONE);
        resultListView.setVisibility(View.GONE);
        // Runs only when the list was hidden: resetting the reported window to -1 and clearing
        // cacheParams makes every visible row count as new, and the suggestion page view is logged
        // once per showing rather than per keystroke.
        if (lenovoListView.getVisibility() != View.VISIBLE) {
            lenovoFirstVisible = -1;
            itemHeight = -1;
            countAi = -1;
            cacheParams.clear();
            Analytics.onEvent("Search_Think_PV", searchKeyword);
            StatUploadHelper.addToDB(createTrack(ActionType.view, StatPage.shou_suo_lian_xiang.name(), StatPage.page_self.name(), null, getSearchParams())
                    .addPageHistoryMap(getPageHistoryMap()));
        }
        lenovoListView.setVisibility(View.VISIBLE);
    }

    /**
     * The keyboard's search action is routed through a click on the search icon, so it takes the
     * same network check and submitSearch path; true is returned for every action, so none reaches
     * the default editor handling.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchImage.performClick();
        }
        return true;
    }

    /**
     * Reloads saved keywords into the history list, replacing the current rows. Empty data
     * notifies only when rows were removed. onFinally, which runs after a failure too, makes the
     * footer clickable and shows the title and footer only while rows remain.
     */
    private void loadSearchHistory() {
        new LoadSearchHistoryTask(this) {

            @Override
            protected void onSuccess(List<String> data) throws Exception {
                super.onSuccess(data);
                boolean cleared = false;
                if (historyAdapter.getCount() > 0) {
                    cleared = true;
                    historyAdapter.clearItems();
                }
                if (data == null || data.size() == 0) {
                    if (cleared) {
                        historyAdapter.notifyDataSetChanged();
                    }
                    return;
                }
                for (String tag : data) {
                    historyAdapter.addItem(new TitleItem(tag), null);
                }
                keywords = data;
                historyAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                if (!clearHistoryButton.isClickable()) {
                    clearHistoryButton.setClickable(true);
                }
                if (historyAdapter.getCount() < 1) {
                    clearHistoryHint.setVisibility(View.GONE);
                    historyHeadView.setVisibility(View.GONE);
                } else {
                    historyHeadView.setVisibility(View.VISIBLE);
                    clearHistoryHint.setVisibility(View.VISIBLE);
                }
            }
        }.execute();
    }

    /**
     * One handler for four lists, matched by reference. History rows, suggestion title rows and
     * hot words without a land model set currentKeyword and reach doSearch at the end; rows that
     * navigate, expand or are ignored return before it, and the result branch returns in every
     * case.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long rowId) {
        if (parent == historyListView) {
            // Positions include the two history headers, so position 2 is adapter index 0; clicks
            // on a header or the footer map outside the adapter and are ignored.
            int index = position - historyListView.getHeaderViewsCount();
            if (index < 0 || index >= historyAdapter.getCount()) {
                return;
            }
            AdapterItem2<TitleItem, Void> adapterItem = historyAdapter.getItem(index);
            TitleItem titleItem = adapterItem.getData();
            currentKeyword = titleItem.getStr();
            clickParams.clear();
            clickParams.put("words", currentKeyword);
            StatUploadHelper.addToDB(createTrack(ActionType.click,
                    StatPage.shou_suo.name(), "搜索历史_item", clickParams, null));
        } else if (parent == lenovoListView) {
            // The suggestion list has no headers, so position is the adapter index as it stands.
            NewAdapterItem item = lenovoAdapter.getItem(position);
            if (item.getData() instanceof BlankItem) {
                return;
            }
            if (item.getData() instanceof DividerItem) {
                return;
            }
            // Shelf book rows do nothing when tapped here.
            if (item.getData() instanceof Book2) {
                return;
            }
            if (item.getData() instanceof SearchLenovoLookAllLocalItem) {
                // Replace the "look all" entry and the divider before it with the remaining shelf books
                lenovoAdapter.removeItem(position);
                // The look-all row is removed before the divider so position still points at it.
                // Example: match 0, divider 1, look-all 2, blank 3: removing 2 and then 1 leaves
                // match 0 and the blank, and matches 1 and 2 are inserted at 1 and 2, above the
                // blank row.
                lenovoAdapter.removeItem(position - 1);
                int pos = position - 1;
                for (int i = 1; i < historyTags.size(); i++) {
                    lenovoAdapter.addItem(pos, historyTags.get(i), null);
                    pos++;
                }
                // Resets the reported window so the next scroll checks every visible row again,
                // including the inserted ones; cacheParams still stops repeats.
                lenovoFirstVisible = -1;
                itemHeight = -1;
                countAi = -1;
                lenovoAdapter.notifyDataSetChanged();
                StatUploadHelper.addToDB(createTrack(ActionType.click,
                        StatPage.shou_suo_lian_xiang.name(), "全部书架_button", null, getSearchParams()));
                return;
            }
            if (item.getData() instanceof SearchLenovoItem) {
                SearchLenovoItem lenovoItem = (SearchLenovoItem) item.getData();
                Intent i = null;
                SmallCategory sc = new SmallCategory();
                // itemType 0 opens the author page, 1 a category and 2 a tag inside its category;
                // any other type does nothing, and every SearchLenovoItem click returns before
                // doSearch.
                if (lenovoItem.getItemType() == 0) {
                    Analytics.onEvent("Search_Think_Author_Click", lenovoItem.getName());
                    StatUploadHelper.addToDB(createTrack(ActionType.click,
                            StatPage.shou_suo_lian_xiang.name(),
                            "作者_item", lenovoItem.buildUploadParams(),
                            getSearchParams()));
                    i = AuthorHomePageActivity.createIntent(this, lenovoItem.getName());
                    SupperActivity.putSfToIntent(SF.create("087"), i);
                    startActivity(i);
                } else if (lenovoItem.getItemType() == 1) {
                    Analytics.onEvent("Search_Think_Type_Click", lenovoItem.getName());
                    StatUploadHelper.addToDB(createTrack(ActionType.click,
                            StatPage.shou_suo_lian_xiang.name(),
                            "分类_item", lenovoItem.buildUploadParams(),
                            getSearchParams()));
                    sc.setId(lenovoItem.getId());
                    sc.setName(lenovoItem.getName());
                    i = ClassifyDetailsActivity.createIntent(this, sc);
                    putSfToIntent(SF.createTitleMap("84", lenovoItem.getName()), i);
                    startActivity(i);
                } else if (lenovoItem.getItemType() == 2) {
                    Analytics.onEvent("Search_Think_Label_Click", lenovoItem.getName());
                    StatUploadHelper.addToDB(createTrack(ActionType.click,
                            StatPage.shou_suo_lian_xiang.name(),
                            "标签_item", lenovoItem.buildUploadParams(),
                            getSearchParams()));
                    sc.setId(lenovoItem.getCategory().getId());
                    sc.setName(lenovoItem.getCategory().getName());
                    i = ClassifyDetailsActivity.createIntent(this, sc, lenovoItem.getId());
                    putSfToIntent(SF.createTitleMap("85", lenovoItem.getName()), i);
                    startActivity(i);
                }
                return;
            }
            if (item.getData() instanceof TitleItem) {
                TitleItem titleItem = (TitleItem) item.getData();
                Map<String, String> params = new HashMap<>();
                params.put("book_name", titleItem.getStr());
                Analytics.onEvent("Search_Think_Book_Click", titleItem.getStr());
                StatUploadHelper.addToDB(createTrack(ActionType.click,
                        StatPage.shou_suo_lian_xiang.name(),
                        "书籍_item", params,
                        getSearchParams()));
                // Falls through to doSearch with the suggested title as keyword.
                currentKeyword = titleItem.getStr();
            }
        } else if (parent == hotKeyGrid) {
            if (shownHotWords == null || shownHotWords.size() == 0) {
                return;
            }
            // position indexes shownHotWords, the words the grid shows, directly.
            SearchHotWordsItem item = shownHotWords.get(position);
            StatUploadHelper.addToDB(createTrack(ActionType.click,
                    StatPage.shou_suo.name(), "搜索热词_item", item.getUploadParams(),
                    null));
            Analytics.onEvent("Search_Hot_Word", item.getWords());
            // Hot words with a land model open their target with this page's params and the
            // current tab name instead of searching.
            if (item.getLandModel() != null) {
                MsgLandModel baseLandModel = item.getLandModel();
                baseLandModel.setTempIntentData(buildPageParams());
                baseLandModel.setSf(SF.createTitleMap("014", getCurTabName()));
                LandUtil.handLand(this, baseLandModel);
                return;
            }
            currentKeyword = item.getWords();
        } else if (parent == resultListView) {
            try {
                // The try covers the whole branch, so any exception from lookup, tracking or
                // navigation is printed and the click simply ends.
                int index = position - resultListView.getHeaderViewsCount();
                NewAdapterItem adapterItem = resultAdapter.getItem(index);
                if (adapterItem.getData() instanceof BlankItem) {
                    return;
                }
                if (adapterItem.getData() instanceof DividerItem) {
                    return;
                }

                /**
                 * 点击推荐标签
                 */
                if (adapterItem.getData() instanceof KeyWordSearchTagRst) {
                    return;
                }

                if (adapterItem.getData() instanceof RecommendModel) {
                    return;
                }
                if (adapterItem.getData() instanceof KeyWordSearchRecommendBooks) {
                    return;
                }
                //推荐书籍的话点击
                if (adapterItem.getData() instanceof BookItem) {
                    BookItem recommendBooks = (BookItem) adapterItem.getData();

                    String id = recommendBooks.getId();
                    String title = recommendBooks.getTitle();
                    // BookTracker gets a View entry for every book click; rows whose CheckableItem
                    // has data source flag 2 also get a Search_click entry, and any CheckableItem
                    // row sends its title to analytics with a dg_ prefix.
                    BookTracker.track(id, CommentType.View, recommendBooks.getRequestId());
                    String article_id = title;
                    if (adapterItem.getState() instanceof CheckableItem) {
                        if (((CheckableItem) adapterItem.getState()).getDataSourceFlag() == 2) {
                            BookTracker.track(id, CommentType.Search_click, recommendBooks.getRequestId());
                        }
                        article_id = "dg_" + article_id;
                    }
                    // The label follows scrollPosition as in hotKeyTask, and rows marked
                    // isShowRecommend get the recommended-book label and their own event.
                    String action = scrollPosition == 1 ? "书籍_item" : "猜你喜欢_item";
                    String event = "Search_Result_Book_Read";
                    if (adapterItem.getState() instanceof CheckableItem) {
                        if (((CheckableItem) adapterItem.getState()).isShowRecommend()) {
                            action = "推荐书_item";
                            event = "Search_Result_Rec_Click";
                        }
                    }

                    StatUploadHelper.addToDB(createTrack(ActionType.click,
                            StatPage.shou_suo_jie_guo.name(),
                           action,
                            recommendBooks.buildParamsMap(),
                            getSearchParams()));
                    Analytics.onEvent(event, recommendBooks.getTitle());
                    Analytics.onEvent("Search_Result_Clicked", article_id);
                    // An SF value is attached only when currentKeyword is set; the details page is
                    // started with request code 1111.
                    Intent i = BookDetailsActivity.createIntent(this, id, title, getClass().getSimpleName());
                    if (StringUtils.isNotEmpty(currentKeyword)) {
                        SF sf;
                        if (adapterItem.getState() instanceof CheckableItem && ((CheckableItem) adapterItem.getState()).isShowRecommend()) {
                            sf = SF.createTitleMap("086", recommendBooks.getTitle());
                        } else {
                            sf = buildTitleMap();
                        }
                        putSfToIntent(sf, i);
                    }
                    startActivityForResult(i, 1111);
                    return;
                }
                /**
                 * 点击推荐作者
                 */
                if (adapterItem.getData() instanceof KeyWordSearchAuthor) {
                    KeyWordSearchAuthor content = (KeyWordSearchAuthor) adapterItem.getData();
                    Analytics.onEvent("Search_Result_Author_Click", content.getAuthor());

                    StatUploadHelper.addToDB(createTrack(ActionType.click,
                                StatPage.shou_suo_jie_guo.name(),
                                        "作者_item", content,
                                        getSearchParams()));
                    Intent i = AuthorHomePageActivity.createIntent(BookSearchActivity.this, content.getAuthor());
                    putSfToIntent(SF.create("087"), i);
                    startActivity(i);
                } else if (adapterItem.getData() instanceof KeyWordSearchQuery) {
                    KeyWordSearchQuery content = (KeyWordSearchQuery) adapterItem.getData();
                    Analytics.onEvent("Search_Result_Banner_Click", searchKeyword);
                    String event = "推荐banner_item";
                    // Query type 1 is tracked with the banner label and any other type with the
                    // new-media label; a query without a land model is tracked but opens nothing.
                    if (content.getType() != 1) {
                        event = "推荐新媒体_item";
                    }
                    StatUploadHelper.addToDB(createTrack(ActionType.click,
                                StatPage.shou_suo_jie_guo.name(), event, content
                                        .buildUploadParams(), getSearchParams()));
                    MsgLandModel land = content.getLand();
                    if (land != null) {
                        land.setSf(SF.createTitleMap("086", content.getType() + ":" + content.getDesc()));
                        land.setTempIntentData(buildPageParams());
                        LandUtil.handLand(this, land);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        // Reached by keyword-setting rows and by clicks the branches above do not handle; doSearch
        // rejects an empty currentKeyword with a toast.
        doSearch();
    }

	/**
	 * Read by getSearchParams, which returns null while it is empty.
	 */
	private static String keyWord;

	@InjectView(R.id.act_book_search_lenovo_list)
	ListView lenovoList;

	@InjectView(R.id.act_book_search_result_list)
	PullToRefreshListView resultList;

// 搜索结果

	RelativeLayout reloadLayout;

	TextView reloadTipText;

	TextView reloadButton;

	LinearLayout loadingLayout;

	ImageView resultTipImage;

	TextView resultTipText;

	@InjectView(R.id.layout_actionbar_search_txt_new)
	EditText searchInput;

// 输入搜索框

	@InjectView(R.id.layout_actionbar_delete_search_img_new)
	ImageView deleteButton;

// 返回

	@InjectView(R.id.layout_actionbar_search_iv)
	ImageView searchButton;

// Search

	TextView clearHistoryText;

	View changeHotWordsView;

	/**
	 * Default hint books from the server, null until the first successful load; after that
	 * loadDefaultWords only picks new hints from it.
	 */
	private List<BookInfo> defaultWords;

	/**
	 * Guard for hot-word loads: set before the task starts and cleared in its onFinally; tab
	 * clicks are ignored while it is set.
	 */
	private boolean isLoadingHotKeys;

	private String searchKey;

	/**
	 * Hot-word tab of the last successful load, -1 hot, 1 boys, 2 girls, as the task reports it;
	 * onClick skips reloading the tab already shown.
	 */
	private int tabIndex;

	private Map<String, BookInfo> defaultWordMap;

	ArrayList<SearchHotWordsItem> hotWords;

	/**
	 * Words currently in the grid, in grid order, rebuilt by each refreshHotWords call; null until
	 * the first one.
	 */
	List<SearchHotWordsItem> shownHotWords;

	private Map<String, String> reportedHotWords;

	private Object hotPageStat;

	private Object lenovoPageStat;

	private Object resultPageStat;

	/**
	 * Intent data for land targets opened from this page: the search page as source address, the
	 * page history string and, as JSON, the params from getCurPageParams, which returns a map on
	 * every call, so the JSON entry is always present.
	 */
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

	/**
	 * Returns a fresh one-entry map, or null when keyWord is empty; every caller passes it to
	 * createTrack, which adds search_source and keyword to it.
	 */
	public Map<String, String> getSearchParams() {
		if (StringUtils.isEmpty(keyWord)) {
			return null;
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("keyWord", keyWord);

		return map;
	}

	/**
	 * Chooses the SF value for a result book opened from this page: one code with the tab name
	 * when bookList contains the keyword, another with the keyword while the no-result message is
	 * visible, and a third with the keyword otherwise.
	 */
	private SF buildTitleMap() {
		SF map;
		if (bookList.contains(currentKeyword)) {
			map = SF.createTitleMap("014", getCurTabName());
		} else if (cancelText != null && cancelText.getVisibility() == View.VISIBLE) {
			map = SF.createTitleMap("015", currentKeyword);
		} else {
			map = SF.createTitleMap("013", currentKeyword);
		}
		return map;
	}

	/**
	 * Runs a search for currentKeyword: rejects an empty keyword, handles the command word, logs
	 * the keyword, hides the keyboard, saves the keyword to history and, for ACTION_NORMAL
	 * intents, hides the other views, searches page 1 with a dialog and reloads the history list.
	 */
	private void doSearch() {
		if (StringUtils.isEmpty(currentKeyword)) {
			ToastUtil.show(BookSearchActivity.this, "searchKey is null");
			return;
		} else {
			// 切换 https / http 的测试口令
			if (currentKeyword.equalsIgnoreCase("exampletest:switch")) {
				// A fixed command word, matched ignoring case, flips UserManager's test mode and
				// toasts the new scheme, then returns without saving or searching.
				UserManager.setTestMode(!UserManager.isTestMode());
				ToastUtil.show(BookSearchActivity.this, UserManager.isTestMode() ? "https" : "http");
				return;
			}
		}
		StatisticsUtil.event("Search_Keyword", currentKeyword);
		InputMethodManager imm = (InputMethodManager) BookSearchActivity.this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0); // 强制隐藏键盘
		// Saved before the history reload below is started, so the reload can list the new
		// keyword.
		LoadSearchHistoryTask.addSearchContentToFile(currentKeyword);

		// Every factory in this class sets ACTION_NORMAL; an intent with another action still logs
		// and saves the keyword but shows no results.
		if ("ACTION_NORMAL".equals(getIntent().getAction())) {
			hideAllPanels();
			searchBooks(currentKeyword, 1, true);
			loadSearchHistory();
		}
	}

	/**
	 * Pauses the tracker of the default or suggestion view if one is showing, hides every view
	 * including the result list, then resumes the result key. The result list stays hidden until
	 * the onFinally of searchBooks shows it, which is how that method tells a new search from
	 * paging.
	 */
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
		// The empty-state parts belong to the result header; only loadRecommendBooks shows them
		// again.
		hotKeyLayout.setVisibility(View.GONE);
		lenovoList.setVisibility(View.GONE);
		resultList.setVisibility(View.GONE);
		resultImage.setVisibility(View.GONE);
		cancelText.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.GONE);

		PageLifecycleTracker.onResume(this.resultPageStat);
	}

	/**
	 * Dispatches by view reference; fields sharing an id with the views onCreate registered hold
	 * those same views, so they match here.
	 */
	@Override
	public void onClick(View view) {
		if (view == changeKeywordView) {
			refreshHotWords();
			StatisticsUtil.event(BookSearchActivity.this, "Search_Change");
		} else if (view == searchButton) {
			// Without network the click only toasts; the keyboard's search action lands here too
			// through performClick.
			if (!NetworkUtil.isAvailable(BookSearchActivity.this)) {
				ToastUtil.show(BookSearchActivity.this, "亲，木有网络，请检测网络连接！");
				return;
			}
			submitSearch();
		} else if (view == clearHistoryButton) {
			// With nothing to clear a toast is shown; otherwise a confirm dialog asks before
			// anything is removed.
			if (historyAdapter == null || historyAdapter.getCount() == 0) {
				ToastUtil.show(BookSearchActivity.this, "暂无可操作数据!");
				return;
			}
			final SupperActivity cx = BookSearchActivity.this;
			showChoiceDialog(cx, "清除提示", "是否清除本地搜索记录?", null,
					new ChoiceDialog.ChoiceCallback() {
						@Override
						public void onOK(Bundle params) {
							// Clears the stored history, then the rows, and hides the title and
							// footer; with no adapter only the stored history is cleared.
							LoadSearchHistoryTask.clearSearchHistory();
							if (historyAdapter != null) {
								historyAdapter.clearItems();
								historyAdapter.notifyDataSetChanged();

								clearHistoryHint.setVisibility(View.GONE);
								historyHeadView.setVisibility(View.GONE);
							}
						}

						@Override
						public void onCancel(Bundle params) {
						}
					});

		} else if (view == backButton) {
			// Same rule as the back key in onKeyDown: outside an isH5 entry, a hidden default view
			// is restored first and the next back finishes the activity.
			if (!getIntent().getBooleanExtra("isH5", false)
					&& hotKeyLayout.getVisibility() == View.GONE) {
				showHotPanel();
			} else {
				finish();
			}
		} else if (view == deleteButton) {
			// Clearing the text fires the watcher's empty branch, which also hides the icon;
			// suggestions are then emptied and the default view shown.
			searchInput.setText("");
			searchInput.setHint("搜索书架、书城");
			deleteButton.setVisibility(View.GONE);
			lenovoAdapter.clearItems();
			lenovoAdapter.notifyDataSetChanged();
			showHotPanel();
		} else if (view == searchInput) {
			// Tapping the box loads a default hint only while it still shows the generic hint;
			// onFocusChange also calls loadDefaultWords.
			if (searchInput.getHint().equals("搜索书架、书城")) {
				loadDefaultWords();
			}
		} else if (view == hotTab) {
			// Each tab reloads only when it is not already selected and no load is running; tab
			// values -1, 2 and 1 go to the task with a dialog and without a history reload.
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

	/**
	 * tabIndex 1 and 2 map to the boys and girls tab names; any other value is the hot tab.
	 */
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

	/**
	 * tabIndex -1 highlights the hot tab, 1 the boys tab and any other value the girls tab, in the
	 * theme color, with the other two gray.
	 */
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

	/**
	 * Returns to the default view: resumes its tracker, pauses the result or suggestion key, hides
	 * the other views and the keyboard, and empties the box.
	 */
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
		resultImage.setVisibility(View.GONE);
		cancelText.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.GONE);
		InputMethodManager imm = (InputMethodManager) BookSearchActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0); // 强制隐藏键盘
		}
		// Emptying the box runs the watcher's empty branch, which hides the delete icon and leaves
		// the suggestion list alone.
		if (StringUtils.isNotEmpty(searchInput.getText().toString())) {
			searchInput.setText("");
		}
	}

	/**
	 * Searches the typed text, or the hint when the box is empty. A generic or empty hint only
	 * shows a toast. A hint that is a cached default book title opens that book instead. Example:
	 * the hint shows title T found in bookCache, so T's details open and no search runs; a hint
	 * not in bookCache is searched as a keyword.
	 */
	private void submitSearch() {
		String text = searchInput.getText().toString();
		if (StringUtils.isEmpty(text)) {
			// The hint may be a default book title placed there by showRandomHint.
			text = searchInput.getHint().toString();
			if (StringUtils.isEmpty(text) || text.equals("搜索书架、书城")) {
				ToastUtil.show(BookSearchActivity.this, "搜索书架、书城");
				return;
			} else if (defaultWords != null && bookCache.size() > 0) {
				// 提示词为默认推荐书时直接进入书籍详情
				if (bookCache.containsKey(text)) {
					BookInfo he = bookCache.get(text);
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
		// Either the typed text or a hint that is not a cached title becomes the keyword for
		// doSearch.
		currentKeyword = text;
		doSearch();
	}

	/**
	 * Shows a random default hint, fetching the list once; later calls only pick a new hint. A
	 * failed or empty response leaves defaultWords null, so the next call fetches again.
	 */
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
					// bookCache is filled only while empty; for duplicate titles the later book
					// replaces the earlier one.
					if (bookCache.size() == 0) {
						for (BookInfo he1 : defaultWords) {
							bookCache.put(he1.getTitle(), he1);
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
		// Uniform pick: size 4 and Math.random() 0.62 give 2.48, truncated to index 2; the index
		// stays below size because Math.random() is below 1.
		int index = (int) (Math.random() * defaultWords.size());
		BookInfo h = defaultWords.get(index);
		String txt = h.getTitle();
		StatUploadHelper.addToDB(createTrack(ActionType.view, StatPage.shou_suo.name(), "搜索框默认词", h, null));
		StatisticsUtil.event("Search_Default_PV", h.getBookId());

		// Line breaks are removed and the text trimmed before it becomes the hint, which
		// submitSearch later reads back as a keyword or a bookCache key.
		searchInput.setHint(StringUtils.replaceTrim_R_N(txt).trim());
	}

	/**
	 * Loads hot words for tab -1, 1 or 2 and splits them between the ranked tags and the rotating
	 * grid. Only one load runs at a time; a call made during another is dropped. inGui shows a
	 * progress dialog, and loadHistory chains loadSearchHistory once the load ends, even after a
	 * failure.
	 */
	private void loadResults(final Context context, final int tab, final boolean inGui,
			final boolean loadHistory) {
		if (isLoadingHotKeys)
			return;
		// Set before the task is built, so a second call made before this one starts is dropped
		// too.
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
					BookSearchActivity.this.showProgressDialog("加载中...");
				}
			}

			@Override
			protected void onFinally() throws RuntimeException {
				super.onFinally();
				// Cleared in onFinally so a failed load still allows the next one.
				isLoadingHotKeys = false;
				if (inGui) {
					BookSearchActivity.this.closeProgressDialog();
				}
				if (loadHistory) {
					BookSearchActivity.this.loadSearchHistory();
				}
			}

			// Called from onSuccess; it calls the task's base onSuccess itself. A null or empty
			// result changes nothing, so the previous words, tab and colors stay.
			protected void handleResults(List<SearchHotWordsItem> result) throws Exception {
				super.onSuccess(result);
				if (result == null || result.size() == 0)
					return;
				List<SearchHotWordsItem> copy = new ArrayList<SearchHotWordsItem>();
				List<SearchHotWordsItem> copys = new ArrayList<SearchHotWordsItem>();

				// index 为 1、2、3 的作为标签，其余作为热词
				for (int i = 0; i < result.size(); i++) {
						// Items with index 1 to 3 become ranked tags and all others go to the
						// grid. Example: indexes 1, 2, 3, 7 and 9 give three tags and two grid
						// words.
						int index = result.get(i).getIndex();
						if (index == 1 || index == 2 || index == 3) {
							copys.add(result.get(i));
						}else{
							copy.add(result.get(i));
						}
				}
				// bookList and hotQueue are replaced together, so the grid rotation restarts from
				// the first word of the new set.
				BookSearchActivity.this.bookList.clear();
				BookSearchActivity.this.bookList.addAll(copy);
				BookSearchActivity.this.hotQueue.clear();
				BookSearchActivity.this.hotQueue.addAll(copy);// 刷新热搜
				BookSearchActivity.this.refreshHotWords();// 填充视图(热搜)
				BookSearchActivity.this.showHotKeys(copys); // 设置标签
				// tabIndex comes from the task, not from the tab argument, and changes only after
				// words arrive.
				BookSearchActivity.this.tabIndex = getHobbyId();
				BookSearchActivity.this.updateTabColors();
			}
		};
		task.execute();
	}

	/**
	 * Fills the grid with the next batch of up to eight words from hotQueue. The queue is refilled
	 * from bookList only when it is empty at the start of a poll, and a batch stops early when a
	 * poll empties the queue. Example with 10 words: calls show words 1 to 8, then 9 and 10, then
	 * 1 to 8 again.
	 */
	private void refreshHotWords() {
		if (bookList.size() == 0) {
			return;
		}
		if (hotKeyAdapter.getCount() != 0) {
			hotKeyAdapter.clearItems();
		}
		shownHotWords = new ArrayList<SearchHotWordsItem>();
		int count = 0;
		// 每次从队列中轮流取出最多 8 个热词，队列取空时重新填充
		do {
			// A refill happens only here, so a batch never mixes the tail of one rotation with the
			// head of the next.
			if (hotQueue.size() == 0) {
				for (SearchHotWordsItem item : bookList) {
					hotQueue.add(item);
				}
			}
			SearchHotWordsItem item = hotQueue.poll();
			if (item == null) {
				break;
			}
			shownHotWords.add(item);
		} while (++count < 8 && hotQueue.size() != 0);
		// Each grid word is logged as viewed only the first time its text appears, across batches
		// and tabs.
		for (int i = 0; i < shownHotWords.size(); i++) {
			SearchHotWordsItem item = shownHotWords.get(i);
			hotKeyAdapter.addItem(item, null);
			// 每个热词只上报一次曝光
			if (!reportedWords.containsKey(item.getWords())) {
				StatisticsUtil.event("Search_Hot_Word_PV", item.getWords());
				StatUploadHelper.addToDB(createTrack(ActionType.view, StatPage.shou_suo.name(), "搜索热词_item",
						item.getUploadParams(), null));
				reportedWords.put(item.getWords(), "");
			}
		}
		hotKeyAdapter.notifyDataSetChanged();
	}

	/**
	 * Rank background colors: ranks 1 to 3 get their own colors and every other rank gets
	 * HOT_KEY_COLOR4.
	 */
	private static final int HOT_KEY_COLOR1 = Color.parseColor("#e8554d");

	private static final int HOT_KEY_COLOR2 = Color.parseColor("#f0841b");

	private static final int HOT_KEY_COLOR3 = Color.parseColor("#f0ad39");

	private static final int HOT_KEY_COLOR4 = Color.parseColor("#cccccc");

	@InjectView(R.id.layout_actionbar_delete_search_img_new)
	ImageView deleteImg;

	private boolean resultFlag;

	/**
	 * Fills the ranked tag slots: the i-th item uses the i-th child of bookParentLayout, whose
	 * children 0, 1 and 2 are the cover, the rank mark and the word. A missing slot throws inside
	 * the try, which prints it and skips the remaining items.
	 */
	private void showHotKeys(List<SearchHotWordsItem> data) {
		/** 导入标签 **/
		if (data != null && data.size() != 0) {
			try {
				for (int i = 0; i < data.size(); i++) {
					final SearchHotWordsItem hotKey = data.get(i);
					RelativeLayout hotKeyLayout = (RelativeLayout) bookParentLayout.getChildAt(i);
					ImageView imgView = (ImageView) hotKeyLayout.getChildAt(0);
					TextView markView = (TextView) hotKeyLayout.getChildAt(1);
					TextView tagView = (TextView) hotKeyLayout.getChildAt(2);

					// The rank number shown is the item's index field, and its background color
					// comes from createRankBackground.
					markView.setText(hotKey.getIndex() + "");
					markView.setBackgroundDrawable(createRankBackground(hotKey.getIndex()));

					tagView.setText(hotKey.getWords());

					/** 导入图片 **/
					ImageLoaderUtil.loadImage(hotKey.getImg(), imgView, R.drawable.ic_book_default);
					// Each slot's click listener is replaced on every load, so a slot always opens
					// or searches the word it currently shows.
					hotKeyLayout.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View view) {
							StatUploadHelper.addToDB(createTrack(ActionType.click, StatPage.shou_suo.name(), "搜索热词_item",
									hotKey.getUploadParams(), null));
							Analytics.onEvent("Search_Hot_Word", hotKey.getWords());
							if (hotKey.getLandModel() != null) {
								MsgLandModel landModel = hotKey.getLandModel();
								landModel.setTempIntentData(buildPageParams());
								landModel.setSf(SF.createTitleMap("014", getCurTabName()));
								LandUtil.handLand(BookSearchActivity.this, landModel);
							} else {
								currentKeyword = hotKey.getWords();
								doSearch();
							}
						}
					});
					// Shares reportedWords with the grid, so a word shown both as a tag and in the
					// grid is logged once.
					if (!reportedWords.containsKey(hotKey.getWords())) {
						StatUploadHelper.addToDB(createTrack(ActionType.view, StatPage.shou_suo.name(), "搜索热词_item",
								hotKey.getUploadParams(), null));
						reportedWords.put(hotKey.getWords(), "");
						Analytics.onEvent("Search_Hot_Word_PV", hotKey.getWords());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 各个排名的色值
	 * 
	 * @param pos
	 * @return
	 */
	private Drawable createRankBackground(int pos) {
		GradientDrawable drawable = new GradientDrawable();
		int color = 0;
		if (pos == 1) {
			color = HOT_KEY_COLOR1;
		} else if (pos == 2) {
			color = HOT_KEY_COLOR2;
		} else if (pos == 3) {
			color = HOT_KEY_COLOR3;
		} else {
			color = HOT_KEY_COLOR4;
		}

		drawable.setColor(color);
		// Corner radius of 1 dp converted to pixels for the device density.
		drawable.setCornerRadius(DensityUtil.dip2px(this, 1.0f));
		return drawable;
	}

	/**
	 * Tag clicks index books by position; a land model opens directly without the tab SF the other
	 * hot-word paths set, and any other tag searches its words and sends an event keyed by the
	 * word.
	 */
	@Override
	public void onTagClick(View view, int position) {
		if (books != null && books.size() != 0) {
			SearchHotWordsItem hotKey = books.get(position);
			if (hotKey.getLandModel() != null) {
				MsgLandModel landModel = hotKey.getLandModel();
				landModel.setTempIntentData(buildPageParams());
				LandUtil.handLand(this, landModel);
			} else {
				currentKeyword = hotKey.getWords();
				doSearch();
				HashMap<String, String> map = new HashMap<>();
				map.put("Search_Hot_Word", currentKeyword);
				Analytics.onEvent(this, "Search_Hot_Word", map);
			}
		}
	}

	/**
	 * resultFlag is set here and cleared only in onFinally, so a search started while another is
	 * still running is dropped rather than queued.
	 */
	private void searchBooks(final String keyword, final int page, final boolean loading) {
		if (resultFlag)
			return;
		// scrollPosition is set before the request, so refresh callbacks page keyword results even
		// while the first page loads.
		scrollPosition = 1;
		resultFlag = true;
		new BookKeyWordsSearchXTask(this, keyword, page) {

			@Override
			protected void onSuccess(Object visitObject) throws Exception {
				// onSuccess forwards to handleSearchResult, which calls the base onSuccess and
				// then builds the rows.
				handleSearchResult((KeyWordSearchBooks) visitObject);
			}

			protected void onPreExecute() throws Exception {
				super.onPreExecute();
				if (loading) {
					showProgressDialog("正在搜索...");
				}
			};

			protected void handleSearchResult(KeyWordSearchBooks books) throws Exception {
				super.onSuccess(books);
				// Nothing changes when the response is null; searchEnd and currentPage then keep
				// their old values.
				if (books != null && resultAdapter != null) {
					searchEnd = books.isEnd();
					currentPage = getPageNumber();
					// Page 1 starts over: the adapter is cleared, and the recommend block, when it
					// has books, goes first with historyTask so claims reach claimBook.
					if (getPageNumber() == 1) {
						// 在这里清空结果的Adapter,类似于下拉刷新
						resultAdapter.clearItems();
						refreshList();
						friendRecommendResult = getBookFriendInfo();
						if (friendRecommendResult != null) {
							StatUploadHelper.addToDB(BookSearchActivity.this.createTrack(ActionType.view,
									StatPage.shou_suo_jie_guo.name(), "匹配上传书_item", null,
									BookSearchActivity.this.getSearchParams()));
						}

						// recommendBooks is replaced by every page-1 response, possibly with null,
						// which lets an empty page 1 load recommended books.
						recommendBooks = getRecommendBooks();
						if (recommendBooks != null) {
							List<BookItem> checkBooks = recommendBooks.getBooks();
							if (checkBooks != null && checkBooks.size() > 0) {
								resultAdapter.addItem(recommendBooks, null, historyTask);
								resultAdapter.addItem(new BlockDivider(), null);
							}
						}

					}
					// Row order on page 1: recommend block, friend block, author, category block,
					// tag block, then each book with a line divider, then the related-books block;
					// the query row is inserted among the books before the related block is added.
					List<BookItem> realBooks = books.getBooks();
					if (realBooks != null && realBooks.size() != 0) {
						// Header blocks are added only on page 1 and only when that page has
						// books.
						if (getPageNumber() == 1) {
							// 1: 有结果
							resultState = 1;
							emptyLayout.setVisibility(View.GONE);
							resultImage.setVisibility(View.GONE);
							cancelText.setVisibility(View.GONE);
							Analytics.onEvent("Search_Result_PV", books.getTagDataSource() == 1 ? "sx" : "dg");
							// 当前用户书籍，需要增加分割线

							if (friendRecommendResult != null && friendRecommendResult.getCount() > 0) {
								resultAdapter.addItem(friendRecommendResult, null);
								resultAdapter.addItem(new LineDivider(), null);
							}

							if (books.getAuthor() != null) {
								resultAdapter.addItem(books.getAuthor(), null);
							}
							if (books.getCategoryRst() != null && books.getCategoryRst().getCats() != null) {
								KeyWordSearchCategoryRst rst = books.getCategoryRst();
								KeyWordSearchTagRst tagRst = new KeyWordSearchTagRst();
								tagRst.setId(rst.getCats().getId());
								tagRst.setName(rst.getCats().getName());
								tagRst.setBooks(rst.getBooks());
								resultAdapter.addItem(tagRst, null);
								resultAdapter.addItem(new BlockDivider(), null);
							}
							if (books.getTagRst() != null) {
								resultAdapter.addItem(books.getTagRst(), null);
								resultAdapter.addItem(new BlockDivider(), null);
							}

						}
						// offset is the adapter index of this page's first book row;
						// resolveQueryPosition counts from it.
						int offset = resultAdapter.getCount();
						for (int i = 0; i < realBooks.size(); ++i) {
							BookItem book = realBooks.get(i);
							resultAdapter.addItem(book, new CheckableItem(false,
									books.getTagDataSource()), hotKeyTask);
							resultAdapter.addItem(new LineDivider(), null);
						}

						// 只有第一页的时候才需要展现查询结果
						if (getPageNumber() == 1 && books.getQueryRst() != null) {

							KeyWordSearchQuery orginQueryRst = books.getQueryRst();
							// For type 1 or 4 the query becomes its own block framed by block
							// dividers; any other type inserts the query's book as a recommend row
							// (isShowRecommend true) followed by a line divider.
							int insertQueryIndex = resolveQueryPosition(books, offset);
							// type为1或者4的时候,查询结果单独成块,前后加分割
							if (orginQueryRst.getType() == 1 || orginQueryRst.getType() == 4) {

								// The leading divider goes in at insertQueryIndex - 1, which
								// pushes the row there down by one before the query goes in at
								// insertQueryIndex and the closing divider at insertQueryIndex +
								// 1; at index 0 no leading divider is added.
								if (insertQueryIndex > 0)
									resultAdapter.addItem(insertQueryIndex - 1, new BlockDivider(), null);
								// 指定查询结果插入
								resultAdapter.addItem(insertQueryIndex, orginQueryRst, null);
								resultAdapter.addItem(insertQueryIndex + 1, new BlockDivider(), null);
							} else {
								BookItem queryBook = orginQueryRst.getBook();
								resultAdapter.addItem(insertQueryIndex, queryBook, new CheckableItem(true,
										books.getTagDataSource()), hotKeyTask);
								resultAdapter.addItem(insertQueryIndex + 1, new LineDivider(), null);
							}
						}
						// The related-books block is added last on page 1, after the query row, so
						// the insertion index above is not affected by it.
						if (getPageNumber() == 1) {
							if (books.getReleateBooks() != null && books.getReleateBooks().size() > 0) {
								Analytics.onEvent("Search_Result_Per_PV");
								List<BookItem> items = books.getReleateBooks();
								RecommendModel mModel = new RecommendModel(items);
								resultAdapter.addItem(mModel, null);
							}
						}

						refreshList();
					} else {
						// An empty later page leaves the existing rows as they are. Page 1 loads the books
						// offered for a search without results, only when there is no recommend block either.
						if (getPageNumber() == 1) {
							// 0: 无结果
							resultState = 0;
							// resultState 0 becomes status 无 in the page view logged by onFinally;
							// loadRecommendBooks then sets scrollPosition to 2, so refreshes page
							// the recommend list.
							if (recommendBooks == null) {
								loadRecommendBooks(1);
							}
						}
					}
				}
			}

			// Runs after success or failure and clears resultFlag last; without that, every later
			// search would be dropped.
			protected void onFinally() throws RuntimeException {
				super.onFinally();
				if (loading) {
					closeProgressDialog();
				}
				// A hidden list marks a load started by doSearch, which hides it through
				// hideAllPanels, rather than a refresh: the reported indexes and track params are
				// reset and one result page view is logged with the keyword and whether books were
				// found.
				if (resultListView.getVisibility() != View.VISIBLE) {
					reportedStartIndex = -1;
					reportedEndIndex = -1;
					reportedMaxIndex = -1;
					trackParams.clear();
					statusParams.clear();
					statusParams.put("keyword", currentKeyword);
					// Status 无 when resultState is 0 and 有 otherwise; a failed request keeps the
					// previous resultState.
					String status = resultState == 0 ? "无" : "有";
					statusParams.put("status", status);
					StatUploadHelper.addToDB(BookSearchActivity.this.createTrack(ActionType.view,
							StatPage.shou_suo_jie_guo.name(), StatPage.page_self.name(), null, statusParams)
							.addPageHistoryMap(BookSearchActivity.this.getPageHistoryMap()));

				}
				resultListView.setVisibility(View.VISIBLE);
				// page is captured now for the posted Runnable, which runs after the list lays
				// out; only page 1 jumps back to the top, so paging keeps the scroll position.
				final int page = getPageNumber();
				resultListView.post(new Runnable() {

					@Override
					public void run() {
						if (page == 1) {
							resultListView.setSelection(0);
						}

					}
				});
				// Both refresh indicators are completed, whichever one started the load.
				resultListView.setTopRefreshComplete();
				resultListView.setBottomRefreshComplete();
				resultFlag = false;
			}

		}.execute();
	}

	/**
	 * Finds the adapter index for the query row, counting book and divider pairs from offset and
	 * clamping to the row count. Example: offset 6 and position 2 give 6 + 4 = 10, just after the
	 * second book's divider; with three books (rows 6 to 11) position 5 gives 16, clamped to 12,
	 * the end of the list at that moment.
	 */
	private int resolveQueryPosition(KeyWordSearchBooks books, int offset) {
		int insertIndex = books.getQueryRst().getPosition();
		// 0 means insert right where the books start
		if (insertIndex == 0) {
			return offset;
		} else {
			List<BookItem> realBooks = books.getBooks();
			if (realBooks != null && realBooks.size() != 0) {
				// each book takes two rows (book + divider)
				int lastPos = offset + (2 * insertIndex);
				if (lastPos >= resultAdapter.getCount()) {
					lastPos = resultAdapter.getCount();
				}

				return lastPos;
			}
			return offset;
		}
	}

	/**
	 * 领取
	 * 
	 * @param myBook
	 * @param containerIndex
	 */
	private void claimBook(final BookItem myBook, final int containerIndex) {
		// Claims a recommended book under currentKeyword. Success needs status 200 or 1001 and a
		// book in the response; then the recommend block is marked with rec result 2 and replaced
		// at containerIndex, the success popup opens and the shelf is told to refresh. Every other
		// outcome shows a toast, and onFinally closes the dialog in all cases.
		String bookId = myBook.getId();

		new ReceiveFreeBookTask(this, bookId, currentKeyword) {

			@Override
			protected void onSuccess(Object visitObject) throws Exception {
				handleClaimResult((ResultCodeData) visitObject);
			}

			protected void onPreExecute() throws Exception {
				super.onPreExecute();
				showProgressDialog("正在领取...");
			}

			protected void handleClaimResult(ResultCodeData resultCodeData) throws Exception {
				super.onSuccess(resultCodeData);
				// A null response shows a fixed toast; a status other than 200 and 1001 shows the
				// server's message.
				if (resultCodeData == null) {
					ToastUtil.show(BookSearchActivity.this, "领取失败,请稍后再试!");
				} else if (!(resultCodeData.getStatus() == 200 || resultCodeData.getStatus() == 1001)) {
					ToastUtil.show(BookSearchActivity.this, resultCodeData.getMessage());
				} else {
					if (getBook() == null) {
						ToastUtil.show(BookSearchActivity.this, "领取失败,请稍后再试");
					} else {
						// The block is removed and re-added at containerIndex with the same
						// listener, so containerIndex must still be the block's row when the
						// response arrives.
						if (recommendBooks != null) {
							recommendBooks.setRecResult(2);
							resultAdapter.removeItem(containerIndex);
							resultAdapter.addItem(containerIndex, recommendBooks, null, historyTask);
							resultAdapter.notifyDataSetChanged();
						}
						// The popup opens with the claimed book, and the shelf refresh event is
						// sent after it.
						showBookPopup(getBook());
						BookShelfFragment.sendRefreshEvent();
					}

				}
			};

			protected void onFinally() throws RuntimeException {
				super.onFinally();
				closeProgressDialog();
			};

		}.execute();
	}

	private boolean hasLocalData;

	/**
	 * Guard for recommend loads, set before the task starts and cleared in its onFinally.
	 */
	private boolean recommendLoading;

	/**
	 * End flag of the last keyword-search page; onBottomRefresh stops paging keyword results once
	 * it is set.
	 */
	private boolean searchEnd;

	private static final JoinPoint.StaticPart joinPointShowPopup = null;

	private static final JoinPoint.StaticPart joinPointRefreshList = null;

	private static final JoinPoint.StaticPart joinPointLoadRecommend = null;

	private static final JoinPoint.StaticPart joinPointRefreshFriends = null;

	private static final JoinPoint.StaticPart joinPointTopRefresh = null;

	private static final JoinPoint.StaticPart joinPointBottomRefresh = null;

	private static final JoinPoint.StaticPart joinPointFocusChange = null;

	private static final JoinPoint.StaticPart joinPointKeyDown = null;

	private static final JoinPoint.StaticPart joinPointDestroy = null;

	private static final JoinPoint.StaticPart laterJoinPoint = null;

	private static final JoinPoint.StaticPart lastJoinPoint = null;

	/**显示搜索成功弹窗（是否立即阅读的提示）*/
	private void showBookPopup(final Book2 book){
		// Shows a full-screen focusable popup offering to read the claimed book, after the
		// aspect's before advice runs. An earlier popup is dismissed before the new one is built,
		// so mPopupWindow holds at most one.
		JoinPoint joinPoint = Factory.makeJP(joinPointShowPopup, this, this, book);
		TestReader.aspectOf().before(joinPoint);
		loadInflater();
		View view = inflater.inflate(R.layout.popup_search_receive_suc_window, null);
		if(mPopupWindow != null){
			mPopupWindow.dismiss();
			mPopupWindow = null;
		}
		ImageView tvIcon = (ImageView)view.findViewById(R.id.popup_search_receive_suc_icon);
		// The cover loads only for a non-empty URL; the try around the getter only prints a
		// failure and then loads a null URL.
		if(StringUtils.isNotEmpty(book.getGenericBookCoverURL())){
			String coverURL = null;
			try {
				coverURL = book.getGenericBookCoverURL();
			} catch (Exception e) {
				e.printStackTrace();
			}
			ImageLoaderUtil.loadImage(coverURL,book,tvIcon);
		}
		view.findViewById(R.id.popup_search_receive_suc_read).setOnClickListener(new View.OnClickListener() {
			private JoinPoint.StaticPart readClickPoint = null;

			{
				// Each anonymous listener builds its own join-point descriptor in an instance
				// initializer; lookupClass() yields that anonymous class.
				initJoinPoint();
			}

			private void initJoinPoint() {
				Factory factory = new Factory("BookSearchActivity.java", MethodHandles.lookup().lookupClass());
				readClickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.yq.activity.BookSearchActivity$13", "android.view.View", "v", "", "void"), 1464);
			}

			@Override
			public void onClick(View v) {
				JoinPoint joinPoint = Factory.makeJP(readClickPoint, this, this, v);
				TestReader.aspectOf().before(joinPoint);
				dismissPopup();
				// The popup closes before the details page opens with an SF value built from
				// currentKeyword.
				BookDetailsActivity.open(book, BookSearchActivity.this,
						SF.createTitleMap("088", currentKeyword));
			}
		});
		view.findViewById(R.id.popup_search_receive_suc_close).setOnClickListener(new View.OnClickListener() {
			private JoinPoint.StaticPart closeClickPoint = null;

			{
				initJoinPoint();
			}

			private void initJoinPoint() {
				Factory factory = new Factory("BookSearchActivity.java", MethodHandles.lookup().lookupClass());
				closeClickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.yq.activity.BookSearchActivity$14", "android.view.View", "v", "", "void"), 1472);
			}

			@Override
			public void onClick(View v) {
				JoinPoint joinPoint = Factory.makeJP(closeClickPoint, this, this, v);
				TestReader.aspectOf().before(joinPoint);
				dismissPopup();
			}
		});
		// -1 is MATCH_PARENT for both width and height, and true makes the popup focusable so it
		// receives touches and keys first.
		mPopupWindow = new PopupWindow(view,-1, -1, true);
		mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// A tap anywhere on the popup's root view dismisses it, as do the close and read buttons.
		view.setOnClickListener(new View.OnClickListener() {
			private JoinPoint.StaticPart popupClickPoint = null;

			{
				initJoinPoint();
			}

			private void initJoinPoint() {
				Factory factory = new Factory("BookSearchActivity.java", MethodHandles.lookup().lookupClass());
				popupClickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.yq.activity.BookSearchActivity$15", "android.view.View", "v", "", "void"), 1481);
			}

			@Override
			public void onClick(View v) {
				JoinPoint joinPoint = Factory.makeJP(popupClickPoint, this, this, v);
				TestReader.aspectOf().before(joinPoint);
				dismissPopup();
			}
		});
		// On older platform releases a PopupWindow dismisses on outside touches and the back key
		// only when it has a background, which the empty BitmapDrawable provides.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap)null));
		mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
	}

	/** Dismisses the claim popup, if one is showing. */
	private void dismissPopup() {
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
			mPopupWindow = null;
		}
	}

	/**
	 * Asks the result list to lay out again and the adapter to notify; separate try blocks let the
	 * notify run even when requestLayout throws.
	 */
	private void refreshList(){
		JoinPoint joinPoint = Factory.makeJP(joinPointRefreshList, this, this);
		TestReader.aspectOf().before(joinPoint);
		if(resultAdapter != null){
			try {
				resultListView.requestLayout();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				resultAdapter.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**加载推荐数据*/
	private void loadRecommendBooks(final int pageIdx){
		JoinPoint joinPoint = Factory.makeJP(joinPointLoadRecommend, this, this, Conversions.intObject(pageIdx));
		TestReader.aspectOf().before(joinPoint);
		// Drops the call while another recommend load runs. scrollPosition 2 makes the refresh
		// callbacks page this list and gives its rows the guess-you-like label.
		if(recommendLoading){
			return;
		}
		scrollPosition = 2;
		recommendLoading = true;
		new LoadSearchWithoutDataTask(BookSearchActivity.this,pageIdx){
			private JoinPoint.StaticPart successPoint = null;
			private JoinPoint.StaticPart finallyPoint = null;

			{
				initJoinPoints();
			}

			private void initJoinPoints() {
				Factory factory = new Factory("BookSearchActivity.java", MethodHandles.lookup().lookupClass());
				successPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onSuccess", "com.yq.activity.BookSearchActivity$17", "com.yq.model.BookSearchWithoutResult", "result", "java.lang.Exception", "void"), 1550);
				finallyPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onFinally", "com.yq.activity.BookSearchActivity$17", "", "", "java.lang.RuntimeException", "void"), 1585);
			}

			@Override
			protected void onSuccess(Object obj) throws Exception{
				handleSearchResult((BookSearchWithoutResult) obj);
			}

			protected void handleSearchResult(final  BookSearchWithoutResult result) throws Exception {
				JoinPoint joinPoint = Factory.makeJP(successPoint, this, this, result);
				TestReader.aspectOf().before(joinPoint);
				super.onSuccess(result);
				if(result == null){
					return;
				}

				// endReached and bookPage are updated before the empty check, so an empty page
				// still ends or advances paging.
				endReached = result.isEnd();
				bookPage = getPageIndex();
				final List<BookItem> datas = result.getBooks();
				// An empty page adds nothing and leaves earlier rows as they are.
				if(datas ==null || datas.size()==0){
					return;
				}
				// Page 1 replaces every row and shows the no-result image and message; the friend
				// block and its divider appear only for a friend result with a positive count.
				if(getPageIndex() == 1){
					if(resultAdapter != null && resultAdapter.getCount() > 0){
						resultAdapter.clearItems();
						refreshList();
					}
					// Keeps the smaller of the current limit and this page's size: 20 and 12 books
					// give 12.
					searchResultCnt = Math.min(searchResultCnt, datas.size());
					resultImage.setVisibility(View.VISIBLE);
					cancelText.setVisibility(View.VISIBLE);
					boolean hasFriendRec = friendRecommendResult != null && friendRecommendResult.getCount() > 0;
					emptyLayout.setVisibility(hasFriendRec ? View.VISIBLE : View.GONE);
					emptyText.setVisibility(hasFriendRec ? View.VISIBLE : View.GONE);
					if(hasFriendRec){
						refreshFriendAvatars();
					}
				}
				// Books are added with CheckableItem(false, 1) and hotKeyTask, each followed by a
				// DividerItem rather than the LineDivider used for keyword results.
				for(int ii = 0;ii < datas.size();ii ++){
					resultAdapter.addItem(datas.get(ii), new CheckableItem(false, 1),hotKeyTask);
					resultAdapter.addItem(new DividerItem(), null);
				}
				refreshList();
			}

			@Override
			protected void onFinally()throws RuntimeException {
				JoinPoint joinPoint = Factory.makeJP(finallyPoint, this, this);
				TestReader.aspectOf().before(joinPoint);
				super.onFinally();
				// Shows the list, completes both refresh indicators and clears the guard whether
				// the load succeeded or failed.
				resultListView.setVisibility(View.VISIBLE);
				resultListView.setTopRefreshComplete();
				resultListView.setBottomRefreshComplete();
				recommendLoading = false;
			}

		}.execute();
	}

	/**显示好友推荐的头像*/
	private void refreshFriendAvatars(){
		// Rebuilds the friend avatars and the summary line. Avatars are 32 dp circles placed 30 dp
		// apart by list index, so neighbors overlap by 2 dp and a user without an icon leaves a
		// gap. The whole body is in a try, so a failure is printed and may leave the block half
		// built.
		JoinPoint joinPoint = Factory.makeJP(joinPointRefreshFriends, this, this);
		TestReader.aspectOf().before(joinPoint);
		try {
			friendIconLayout.removeAllViews();
			int offsetX = DensityUtil.dip2px(BookSearchActivity.this, 30);
			int d = DensityUtil.dip2px(BookSearchActivity.this, 32);
			int idx = 0;
			List<UserItem> userList = friendRecommendResult.getItems();
			for(int ii = 0;ii < userList.size();ii ++){
				UserItem user = userList.get(ii);
				if(user != null){
					String icon = user.getIcon();
					if(!StringUtils.isEmpty(icon)){
						CircleImageView cir = new CircleImageView(BookSearchActivity.this);
						RelativeLayout.LayoutParams moreParam = new RelativeLayout.LayoutParams(d,d);
						moreParam.setMargins(offsetX * ii, 0, 0, 0);
						cir.setLayoutParams(moreParam);
						// Each new avatar is inserted before the last child, or at 0 while the
						// container is empty.
						idx = friendIconLayout.getChildCount() == 0 ? 0 :friendIconLayout.getChildCount()-1;
						friendIconLayout.addView(cir, idx);
						ImageLoaderUtil.loadImage(icon,cir);
					}
				}
			}
			int n = friendRecommendResult.getCount();
			String str = "";
			// The 等 prefix appears when the count exceeds the users listed: a count of 5 with 3
			// listed gives 等 5位书友的私人书库可能有类似书籍, with 5位 colored 0xFFFF8E39.
			if(n> userList.size()){
				str = "等";
			}
			SpannableStringBuilder ssb = SpannableStringUtil.setTvSpanTextColor(str+" "+n+"位书友的私人书库可能有类似书籍", n+"位", 0xFFFF8E39);
			emptyHintView.setText(ssb);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Last result window already checked, used like the history and suggestion windows in
	 * reportVisibleItems.
	 */
	private int resultFirstVisible, resultLastVisible;

	/**统计搜索集合中子项的展示量*/
	private void reportVisibleItems(AbsListView av, int fi, int tc){
		// Logs view events for rows of one of three lists entering the visible range [fi, tc].
		// Only rows outside the last checked window are looked at, a per-list key map stops
		// repeats, and the window is then replaced by [fi, tc]. Example: after 0 to 5, a range of
		// 2 to 7 checks rows 6 and 7 only.
		JoinPoint joinPoint = Factory.makeJP(handScrollForListViewJoinPoint, this, this, new Object[]{av, Conversions.intObject(fi), Conversions.intObject(tc)});
		TestReader.aspectOf().before(joinPoint);
		if(av == historyListView){
			if(historyAdapter.getCount() == 0){
				return;
			}

			// An unchanged window adds nothing and returns at once; scroll callbacks often repeat
			// the same range.
			if(historyFirstVisible == fi && cachedIndex == tc){
				return;
			}
			int temp = 0;
			for(int ii = fi;ii <= tc;ii ++){
				if(ii < historyFirstVisible || ii > cachedIndex){

					// History positions include the two headers, so they are mapped to adapter
					// indexes; headers and the footer fall outside the adapter and are skipped.
					temp = ii - historyListView.getHeaderViewsCount();
					if(temp >= historyAdapter.getCount() || temp < 0){
						continue;
					}
					try {
						TitleItem titleItem = historyAdapter.getItem(temp).getData();
						// Each word is logged once per activity through historyParams; clickParams
						// is shared scratch and is cleared before use.
						if(!historyParams.containsKey(titleItem.getStr())){
							clickParams.clear();
							clickParams.put("words", titleItem.getStr());
							StatUploadHelper.addToDB(createTrack(ActionType.view, StatPage.shou_suo.name(), "搜索历史_item", clickParams, null));
							historyParams.put(titleItem.getStr(), "");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			historyFirstVisible = fi;
			cachedIndex = tc;
		}else if(av == lenovoListView){
			if(lenovoAdapter.getCount() <= 0){
				return;
			}
			// The suggestion window lives in lenovoFirstVisible and itemHeight; showLenovoList and
			// the look-all expansion reset both to -1, so every visible row is checked again.
			if(lenovoFirstVisible == fi && itemHeight == tc){
				return;
			}
			for(int ii = fi;ii <= tc;ii ++){
				if(ii < lenovoFirstVisible || ii > itemHeight){

					if(ii >= lenovoAdapter.getCount()){
						continue;
					}
					try {
						Object obj = lenovoAdapter.getItem(ii).getData();
						if(obj instanceof SearchLenovoHeader || obj instanceof DividerItem || obj instanceof SearchLenovoLookAllLocalItem){
							continue;
						}
						if(obj instanceof Book2){
							Book2 b = (Book2)obj;
							// Imported books use an I_ prefixed key and upload their title as
							// book_id; other books use their id for both.
							String bookId = b.isImportedBook() ? ("I_"+b.getBookID()) : b.getBookID();
							if(!cacheParams.containsKey(bookId)){
								Map<String, String> bookMap = new HashMap<String, String>();
								bookMap.put("book_id", b.getBookID());
								if(b.isImportedBook()){
									bookMap.put("book_id", b.getBookTitle());
								}
								StatUploadHelper.addToDB(createTrack(ActionType.view, StatPage.shou_suo_lian_xiang.name(), "本地书架_item", bookMap, getSearchParams()));
								cacheParams.put(bookId, "");
								Analytics.record("Search_Think_Local_PV", b.getBookTitle());
							}
						}else if(obj instanceof SearchLenovoItem){
							SearchLenovoItem lenovoItem = (SearchLenovoItem)obj;
							String type,over;
							// itemType 0 is tracked as author, 1 as category and any other value
							// as tag; the repeat key is label plus name.
							if(lenovoItem.getItemType() == 0){
								type = "作者_item";
								over = "Search_Think_Author_PV";
							}else if(lenovoItem.getItemType() == 1){
								type = "分类_item";
								over = "Search_Think_Type_PV";
							}else{
								type = "标签_item";
								over = "Search_Think_Label_PV";
							}
							String type2 = type+"_"+lenovoItem.getName();
							if(!cacheParams.containsKey(type2)){
								StatUploadHelper.addToDB(createTrack(ActionType.view, StatPage.shou_suo_lian_xiang.name(), type, lenovoItem.buildUploadParams(), getSearchParams()));
								cacheParams.put(type+"_"+lenovoItem.getName(), "");
								Analytics.record(over, lenovoItem.getName());
							}
						}else if(obj instanceof TitleItem){
							// Title rows are keyed by the book label plus the title, so they never
							// collide with author, category or tag keys.
							String _bookId="书籍_item_"+((TitleItem)obj).getStr();
							if(!cacheParams.containsKey(_bookId)){
								Analytics.record("Search_Think_Book_PV", ((TitleItem)obj).getStr());
								clickParams.clear();
								clickParams.put("book_name", ((TitleItem)obj).getStr());
								StatUploadHelper.addToDB(createTrack(ActionType.view, StatPage.shou_suo_lian_xiang.name(), "书籍_item", clickParams, getSearchParams()));
								cacheParams.put(_bookId, "");
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			lenovoFirstVisible = fi;
			itemHeight = tc;
		}else if(av == resultListView){
			if(resultAdapter.getCount() <= 0){
				return;
			}
			if(resultFirstVisible == fi && resultLastVisible == tc){
				return;
			}
			int temp = 0;
			for(int ii = fi;ii <= tc;ii ++){
				if(ii < resultFirstVisible || ii > resultLastVisible){

					// Result positions include the header views, so they are mapped the same way
					// as history positions.
					temp = ii - resultListView.getHeaderViewsCount();
					if(temp >= resultAdapter.getCount() || temp < 0){
						continue;
					}
					NewAdapterItem item = resultAdapter.getItem(temp);
					Object object = item.getData();
					if(object instanceof KeyWordSearchAuthor){
						KeyWordSearchAuthor author = (KeyWordSearchAuthor)object;
						String name = "作者_"+author.getAuthor();
						if(!extraMap.containsKey(name )){
							Analytics.record("Search_Result_Author_PV", author.getAuthor());
							StatUploadHelper.addToDB(createTrack(ActionType.view, StatPage.shou_suo_jie_guo.name(), "作者_item", author, getSearchParams()));
							extraMap.put(name, "");
						}
					}else if(object instanceof KeyWordSearchTagRst){
						KeyWordSearchTagRst tag = (KeyWordSearchTagRst)object;
						List<BookItem> books = tag.getBooks();
						if(books != null && books.size() > 0){
							String type,over;
							// A block without cats is logged as category rows and one with cats as
							// tag rows; each of its books is logged once by id.
							if(tag.getCats() == null){
								type = "分类_item";
								over = "Search_Result_Type_PV";
							}else{
								type = "标签_item";
								over = "Search_Result_Label_PV";
							}
							for(BookItem book : books){
								if(!extraMap.containsKey(book.getId())){
									Analytics.record(over, tag.getName()+"-"+book.getTitle());
									StatUploadHelper.addToDB(createTrack(ActionType.view, StatPage.shou_suo_jie_guo.name(), type, book.buildParamsMap(), getSearchParams()));
									extraMap.put(book.getId(), "");
								}
							}
						}
					}else if(object instanceof BookItem){
						BookItem book = (BookItem)object;
						if(!extraMap.containsKey(book.getId())){
							String type = "书籍_item",over = "Search_Result_Book_PV";
							// The label follows scrollPosition as in the click handlers, and rows
							// marked isShowRecommend get the recommended-book label and event.
							if(scrollPosition == 1){
								type = "书籍_item";
							}else{
								type = "猜你喜欢_item";
							}
							if(item.getState() instanceof CheckableItem && ((CheckableItem)item.getState()).isShowRecommend()){
								type = "推荐书_item";
								over = "Search_Result_Rec_PV";
							}
							Analytics.record(over, book.getTitle());
							StatUploadHelper.addToDB(createTrack(ActionType.view, StatPage.shou_suo_jie_guo.name(), type, book.buildParamsMap(), getSearchParams()));
							extraMap.put(book.getId(), "");
						}
					}else if(object instanceof KeyWordSearchQuery){
						KeyWordSearchQuery book = (KeyWordSearchQuery)object;
						// Banners are keyed by image and type, so two banners sharing both are
						// logged once.
						String id = "推荐banner_"+book.getImg()+"_"+book.getType();
						if(!extraMap.containsKey(id)){
							Analytics.record("Search_Result_Banner_PV", searchKeyword);
							String n = "";
							if(book.getType() == 1){
								n = "推荐banner_item";
							}else{
								n = "推荐新媒体_item";
							}
							StatUploadHelper.addToDB(createTrack(ActionType.view, StatPage.shou_suo_jie_guo.name(), n, book.buildUploadParams(), getSearchParams()));
							extraMap.put(id, "");
						}
					}
				}
			}
			resultFirstVisible = fi;
			resultLastVisible = tc;
		}
	}

	/**
	 * A pull-down reloads page 1 of whichever list scrollPosition names, without a dialog; with
	 * scrollPosition 0 nothing is loaded.
	 */
	@Override
	public void onTopRefresh() {
		JoinPoint joinPoint = Factory.makeJP(joinPointTopRefresh, this, this);
		TestReader.aspectOf().before(joinPoint);
		if(scrollPosition == 1){
			searchBooks(currentKeyword,1,false);
		}else if(scrollPosition == 2){
			loadRecommendBooks(1);
		}
	}

	/**
	 * Returns true when a next page was requested and false when no list has loaded or the last
	 * page was reached. Example: keyword results at currentPage 2 with searchEnd false request
	 * page 3.
	 */
	@Override
	public boolean onBottomRefresh() {
		JoinPoint joinPoint = Factory.makeJP(joinPointBottomRefresh, this, this);
		TestReader.aspectOf().before(joinPoint);
		if(resultAdapter == null){
			return false;
		}
		if(scrollPosition == 0){
			return false;
		}else if(scrollPosition == 1){
			// searchEnd comes from the last keyword response; while it is false each bottom pull
			// asks for the page after currentPage.
			if(!searchEnd){
				searchBooks(currentKeyword, currentPage+1,false);
				return true;
			}else{
				return false;
			}
		}else if(scrollPosition == 2){
			if(!endReached){
				loadRecommendBooks(bookPage+1);
				return true;
			}else{
				return false;
			}
		}
		return false;
	}

	/**
	 * Both gaining and losing focus on the box call loadDefaultWords, so each change after the
	 * first load picks and logs a new random hint.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		JoinPoint joinPoint = Factory.makeJP(joinPointFocusChange, this, this, v, Conversions.booleanObject(hasFocus));
		TestReader.aspectOf().before(joinPoint);
		if(v == searchEditText){
			loadDefaultWords();
		}
	}

	/**
	 * Only the first back event counts; held-key repeats go to the base class. Outside an isH5
	 * entry, back from a hidden default view restores it first and consumes the event.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		JoinPoint joinPoint = Factory.makeJP(joinPointKeyDown, this, this, Conversions.intObject(keyCode), event);
		TestReader.aspectOf().before(joinPoint);
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
			if(!getIntent().getBooleanExtra("isH5", false)){
				if(hotKeyLayout.getVisibility() == View.GONE){
					showHotPanel();
					return true;
				}
			}
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Unregisters the search bar from ThemeManager and releases each adapter that was created.
	 */
	@Override
	protected void onDestroy() {
		JoinPoint joinPoint = Factory.makeJP(joinPointDestroy, this, this);
		TestReader.aspectOf().before(joinPoint);
		super.onDestroy();
		ThemeManager.getInstance().unregister(searchBar);
		if(hotKeyAdapter != null){hotKeyAdapter.destroy();}
		if(historyAdapter != null){historyAdapter.destory();}
		if(resultAdapter != null){resultAdapter.destroy();}
		if(lenovoAdapter != null){lenovoAdapter.destroy();}
	}

//搜索结果

    private ViewGroup getListContainer() {
        // Returns null, so the inflate calls that pass it return the inflated root unattached,
        // leaving the list to add it as a header or footer.
        return null;
    }

    /**
     * 创建埋点记录
     */
    public StatRecord createTrack(ActionType action, String page, String target) {
        // Track record with no action params and only the page params createTrack adds itself.
        return createTrack(action, page, target, null, null);
    }

    /**
     * 创建埋点记录
     */
    public StatRecord createTrack(ActionType type, String page, String behavior, Object action, Map<String, String> pageParams) {
        // Builds a StatRecord for this activity. A non-null action object is serialized to JSON
        // with Gson. pageParams, or a new map when null, is changed in place, gaining
        // search_source and keyword. Example: where_from home and currentKeyword abc add
        // search_source=home and keyword=abc.
        StatRecord track = StatRecord.getNewInstance();
        track.setPage(page);
        track.setParentPage(getParentPage());
        track.setAction(type.name());
        if (action != null) {
            track.setActionParams(GsonHolder.getGson().toJson(action));
        }
        // where_from is read from the launching intent on every call.
        String where_from = getIntent().getStringExtra("where_from");
        if (pageParams == null) {
            pageParams = new HashMap<>();
        }
        if (StringUtils.isNotEmpty(where_from)) {
            pageParams.put("search_source", where_from);
        }
        // currentKeyword replaces any keyword the caller put in the map.
        if (StringUtils.isNotEmpty(currentKeyword))
            pageParams.put("keyword", currentKeyword);
        if (pageParams.size() > 0) {
            for (String key : pageParams.keySet()) {
                track.addParamForPage(key, pageParams.get(key));
            }
        }
        track.setTarget(behavior);
        return track;
    }

    /**
     * 创建搜索结果页的埋点记录
     */
    private StatRecord createSearchTrack(ActionType type, String target, String keyword, Map<String, Object> actionParams) {
        // Result-page record whose keyword comes from the argument rather than currentKeyword and
        // whose action params are passed as a map to addParamForAction.
        StatRecord track = StatRecord.getNewInstance();
        track.setPage(StatPage.shou_suo_jie_guo.name());
        if (StringUtils.isNotEmpty(keyword)) {
            track.addParamForPage("keyword", keyword);
        }
        if (actionParams != null) {
            track.addParamForAction(actionParams);
        }
        track.setParentPage(getParentPage());
        track.setAction(type.name());
        track.setTarget(target);
        return track;
    }

    @Override
    public Map<String, Object> getCurPageParams() {
        // A fresh map on every call, holding keyword and search_source when each is set, and empty
        // when neither is.
        Map<String, Object> params = new HashMap<>();
        if (StringUtils.isNotEmpty(currentKeyword))
            params.put("keyword", currentKeyword);
        String where_from = getIntent().getStringExtra("where_from");
        if (StringUtils.isNotEmpty(where_from)) {
            params.put("search_source", where_from);
        }
        return params;
    }

    /**
     * 搜索结果item点击时的埋点
     */
    public void recordTrack(Map<String, Object> data) {
        //记录点击
        StatRecord track = createSearchTrack(ActionType.click, "\u4e66\u7c4d_item", currentKeyword, data);
        // Logged as a click with a fixed target, currentKeyword as the keyword and the caller's
        // data as action params.
        StatUploadHelper.addToDB(track);
    }

    /**
     * Resumes the key of the visible view: the result list first, then the suggestion list,
     * otherwise historyLock for the default view; onPause pauses the same key with the matching
     * page name.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (resultListView.getVisibility() == View.VISIBLE) {
            PageLifecycleTracker.onResume(lastSearchResult);
        } else if (lenovoListView.getVisibility() == View.VISIBLE) {
            PageLifecycleTracker.onResume(lastHotKeyResult);
        } else {
            PageLifecycleTracker.onResume(historyLock);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (resultListView.getVisibility() == View.VISIBLE) {
            PageLifecycleTracker.onPause(lastSearchResult, PageLifecycleTracker.get_act_sr(StatPage.shou_suo_jie_guo.name(), getCurPageParams()));
        } else if (lenovoListView.getVisibility() == View.VISIBLE) {
            PageLifecycleTracker.onPause(lastHotKeyResult, PageLifecycleTracker.get_act_sr(StatPage.shou_suo_lian_xiang.name(), getCurPageParams()));
        } else {
            PageLifecycleTracker.onPause(historyLock, PageLifecycleTracker.get_act_sr(StatPage.shou_suo.name(), getCurPageParams()));
        }
    }

    /**
     * The result and suggestion views report their own address keys; otherwise the base class
     * decides.
     */
    @Override
    protected String getCurAddress() {
        if (resultListView.getVisibility() == View.VISIBLE) {
            return StatHelper.KEY_SEARCH_RESULT;
        } else if (lenovoListView.getVisibility() == View.VISIBLE) {
            return StatHelper.KEY_SEARCH_LENOVO;
        }
        return super.getCurAddress();
    }

    /**
     * Static, so callers without an instance can read the last text the watcher saw.
     */
    public static String getLastKeyword() {
        return searchKeyword;
    }

    @Override
    protected boolean needTj() {
        return false;
    }

    /**
     * 显示键盘
     */
    private void showKeyboard(View view) {
        // Requests the soft keyboard for view with flags 0; onCreate calls it 200 ms after the box
        // requested focus.
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(view, 0);
    }

    // AspectJ join point setup
    static {
        // Runs once when the class loads, so the join-point descriptors are set before any
        // instance method uses them.
        initStaticParts();
    }
}
