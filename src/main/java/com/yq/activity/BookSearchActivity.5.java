package com.yq.activity;

import app.holder.CheckableItem;

import app.stat.SF;
import app.stat.StatUploadHelper;
import app.stat2.ActionType;
import app.stat2.PageLifecycleTracker;
import track.StatPage;
import tracker.BookTracker;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import af.loading.CommentType;

import bookdetail.BookItem;

import com.core.sk.ui.gridview.ScrollbarGridView;
import com.core.sk.ui.listview.PullToRefreshListView;
import com.yq.R;
import com.app.model.BlankItem;
import com.app.model.Book2;
import com.app.model.BookGroup;
import com.app.model.DividerItem;
import com.app.model.KeyWordSearchAuthor;
import com.app.model.KeyWordSearchQuery;
import com.app.model.KeyWordSearchRecommendBooks;
import com.app.model.KeyWordSearchTagRst;
import com.app.model.MsgLandModel;
import com.app.model.RecommendModel;
import com.app.model.SearchHotWordsItem;
import com.app.model.SearchLenovoItem;
import com.app.model.SearchLenovoLookAllLocalItem;
import com.app.model.SearchLenovoResult;
import com.app.model.SmallCategory;
import com.app.model.TitleItem;
import com.app.util.Analytics;
import com.app.util.LandUtil;
import com.yq.adapter.BookSearchHistoryListAdapter;
import com.yq.adapter.BookSearchLenovoListAdapter;
import com.yq.adapter.NewBookListSearchAdapter;
import com.yq.holder.NewAdapterItem;
import com.yq.base.SupperActivity;
import com.zalratec.task.BookLoadFromLocalTask;
import com.zalratec.task.LoadKeyWordLenovoListTask;
import com.zalratec.task.LoadSearchHistoryTask;
import com.yq.widget.tagview.TagsView;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import roboguice.inject.InjectView;
import text.NetworkUtil;
import text.StringUtils;

public class BookSearchActivity extends SupperActivity implements View.OnClickListener, View.OnFocusChangeListener,
        AdapterView.OnItemClickListener, TextView.OnEditorActionListener, PullToRefreshListView.OnRefreshListener,
        TagsView.OnTagClickListener {
    /**
     * Static, so the value is shared by every instance of this activity.
     */
    private static String searchKeyword;

    @InjectView(R.id.act_book_search_bar)
    View searchBar;
    @InjectView(R.id.act_book_search_lenovo_list)
    ListView lenovoListView;
    BookSearchLenovoListAdapter lenovoAdapter;
    @InjectView(R.id.act_book_search_hot_key_layout)
    LinearLayout hotKeyLayout;
    @InjectView(R.id.act_book_search_history_list)
    ListView historyListView;
    BookSearchHistoryListAdapter historyAdapter;
    LinearLayout clearHistoryButton;
    @InjectView(R.id.act_book_search_result_list)
    PullToRefreshListView resultListView;
    NewBookListSearchAdapter resultAdapter;
    RelativeLayout friendIconLayout;
    TextView emptyHintView;
    TextView emptyText;
    LinearLayout emptyLayout;
    ImageView resultImage;
    TextView cancelText;
    @InjectView(R.id.layout_actionbar_search_txt_new)
    EditText searchEditText;
    @InjectView(R.id.act_book_search_back_new)
    ImageView backButton;

    @InjectView(R.id.layout_actionbar_search_iv)
    ImageView searchImage;
    ScrollbarGridView hotKeyGrid;
    TextView clearHistoryHint;
    List<String> keywords = null;

    List<Book2> lenovoSuggestions;
    private List<Book2> historyTags;

    private boolean searching;
    private String currentKeyword;
    List<SearchHotWordsItem> books;
    /**
     * Reused for history clicks and cleared before each event.
     */
    private Map<String, String> clickParams;
    private int cachedIndex;
    private int countAi;
    private int lenovoFirstVisible;
    private int itemHeight;
    private Map<String, String> cacheParams;
    private int scrollPosition;
    private Object historyLock;
    private Object lastHotKeyResult;
    private View historyHeadView;

    private void showLocalResults(Context context, String keyword) {
        // historyTags holds the shelf matches for the current keyword. onItemClick reads it to
        // expand the look-all row. The match is case-sensitive, and an empty keyword matches every
        // title.
        historyTags.clear();
        if (lenovoSuggestions != null) {
            for (Book2 book : lenovoSuggestions) {
                if (book.getBookTitle().contains(keyword)) {
                    historyTags.add(book);
                }
            }
            // Only the first match is shown. With more than one, a divider, a look-all row
            // carrying the total count and a blank row follow. Example: 3 matches give book,
            // divider, a row ending "(3)", blank.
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
            // Network suggestions are requested after the shelf rows, so they append below them.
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
                        // Cached so later calls filter in memory instead of loading again.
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
                    // Requested even when loading returned null, so network suggestions still
                    // appear.
                    requestLenovo(getContext(), keyword);
                }
            }.execute();
        }
    }

    private void requestLenovo(Context context, final String keyword) {
        if (!NetworkUtil.isAvailable(this)) {
            return;
        }
        // Only one suggestion request runs at a time. A keyword typed while one is in flight gets
        // no network suggestions from this call.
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
                // Sections are appended below the shelf rows in the order titles, authors,
                // categories, tags. Each non-empty group after the titles gets a divider in front.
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
                        // Item types 0, 1 and 2 mark author, category and tag. onItemClick
                        // dispatches on these same values.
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
                if (lenovoAdapter != null) {
                    // Notified once here, so rows added on success appear and a failed request
                    // still refreshes the list.
                    lenovoAdapter.notifyDataSetChanged();
                }
                // Cleared in onFinally, so a failed or stale request does not block later ones.
                searching = false;
            }
        }.execute();
    }


    private void initHistoryHead() {
        historyHeadView = LayoutInflater.from(this).inflate(R.layout.act_book_search_his_head, getListContainer());
        clearHistoryButton = (LinearLayout) historyHeadView.findViewById(R.id.act_book_search_his_head_layout);
        clearHistoryButton.setOnClickListener(this);
        // Added as a footer, so it sits below the history rows.
        historyListView.addFooterView(historyHeadView);
    }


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

    private void showLenovoList() {
        PageLifecycleTracker.onResume(lastHotKeyResult);
        PageLifecycleTracker.onPause(historyLock, PageLifecycleTracker.get_act_sr(StatPage.shou_suo.name(), getCurPageParams()));
        hotKeyLayout.setVisibility(View.GONE);
        resultListView.setVisibility(View.GONE);
        // The resets and the page-view events happen only when the list goes from hidden to
        // visible. Typing more characters while it is shown does not log again.
        if (lenovoListView.getVisibility() != View.VISIBLE) {
            // -1 marks these cached values as unset. They are reset whenever the list content or
            // its visibility changes.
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

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Search is routed through the search icon's click so both share one path.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchImage.performClick();
        }
        // Always returns true, so every editor action is consumed, not only search.
        return true;
    }


    private void loadSearchHistory() {
        new LoadSearchHistoryTask(this) {

            @Override
            protected void onSuccess(List<String> data) throws Exception {
                super.onSuccess(data);
                // Notify only when something changed: rows were cleared or new rows were added.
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
                // keywords is updated only for a non-empty result. An empty one leaves the
                // previous list in place.
                keywords = data;
                historyAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                // Runs on success and failure, so the clear button is usable again and the head
                // follows the final item count.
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


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long rowId) {
        if (parent == historyListView) {
            // Header rows are subtracted. Out-of-range taps, such as on the footer head, are
            // ignored.
            int index = position - historyListView.getHeaderViewsCount();
            if (index < 0 || index >= historyAdapter.getCount()) {
                return;
            }
            NewAdapterItem adapterItem = historyAdapter.getItem(index);
            TitleItem titleItem = (TitleItem) adapterItem.getData();
            currentKeyword = titleItem.getStr();
            // The shared map is cleared first so keys from an earlier click are not sent.
            clickParams.clear();
            clickParams.put("words", currentKeyword);
            StatUploadHelper.addToDB(createTrack(ActionType.click,
                    StatPage.shou_suo.name(), "搜索历史_item", clickParams, null));
        } else if (parent == lenovoListView) {
            NewAdapterItem item = lenovoAdapter.getItem(position);
            if (item.getModel() instanceof BlankItem) {
                return;
            }
            if (item.getModel() instanceof DividerItem) {
                return;
            }
            // Shelf book rows and layout rows do nothing on click.
            if (item.getModel() instanceof Book2) {
                return;
            }
            if (item.getModel() instanceof SearchLenovoLookAllLocalItem) {
                // Replace the "look all" entry and the divider before it with the remaining shelf books
                lenovoAdapter.delItem(position);
                // Deleting the look-all row first keeps the divider at position - 1. Deleting in
                // the other order would shift the look-all row into that slot.
                lenovoAdapter.delItem(position - 1);
                int pos = position - 1;
                // Index 0 is already shown, so only the remaining matches are inserted, right
                // after it. Example with three matches: book0, divider, look-all, blank becomes
                // book0, book1, book2, blank.
                for (int i = 1; i < historyTags.size(); i++) {
                    lenovoAdapter.addItem(pos, historyTags.get(i), null);
                    pos++;
                }
                // Rows have moved, so the cached values are unset again, as in showLenovoList.
                lenovoFirstVisible = -1;
                itemHeight = -1;
                countAi = -1;
                lenovoAdapter.notifyDataSetChanged();
                StatUploadHelper.addToDB(createTrack(ActionType.click,
                        StatPage.shou_suo_lian_xiang.name(), "全部书架_button", null, getSearchParams()));
                return;
            }
            if (item.getModel() instanceof SearchLenovoItem) {
                SearchLenovoItem lenovoItem = (SearchLenovoItem) item.getModel();
                // An item type other than 0, 1 or 2 does nothing and still returns.
                Intent i = null;
                SmallCategory sc = new SmallCategory();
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
            if (item.getModel() instanceof TitleItem) {
                TitleItem titleItem = (TitleItem) item.getModel();
                Map<String, String> params = new HashMap<>();
                params.put("book_name", titleItem.getStr());
                Analytics.onEvent("Search_Think_Book_Click", titleItem.getStr());
                StatUploadHelper.addToDB(createTrack(ActionType.click,
                        StatPage.shou_suo_lian_xiang.name(),
                        "书籍_item", params,
                        getSearchParams()));
                // Falls through to doSearch with this title as the keyword.
                currentKeyword = titleItem.getStr();
            }
        } else if (parent == hotKeyGrid) {
            // With no hot words loaded, a tap does nothing.
            if (books == null || books.size() == 0) {
                return;
            }
            // position indexes books directly.
            SearchHotWordsItem item = books.get(position);
            StatUploadHelper.addToDB(createTrack(ActionType.click,
                    StatPage.shou_suo.name(), "搜索热词_item", item.getUploadParams(),
                    null));
            Analytics.onEvent("Search_Hot_Word", item.getWords());
            // A hot word with a landing model navigates instead of searching.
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
                // Result rows sit below the header added in initResultHeader, so the header count
                // is subtracted. Any exception while handling the tap is printed and swallowed,
                // and this list never reaches doSearch.
                int index = position - resultListView.getHeaderViewsCount();
                NewAdapterItem adapterItem = resultAdapter.getItem(index);
                if (adapterItem.getModel() instanceof BlankItem) {
                    return;
                }
                if (adapterItem.getModel() instanceof DividerItem) {
                    return;
                }

                /**
                 * 点击推荐标签
                 */
                if (adapterItem.getModel() instanceof KeyWordSearchTagRst) {
                    return;
                }

                if (adapterItem.getModel() instanceof RecommendModel) {
                    return;
                }
                if (adapterItem.getModel() instanceof KeyWordSearchRecommendBooks) {
                    return;
                }
                //推荐书籍的话点击
                if (adapterItem.getModel() instanceof BookItem) {
                    BookItem recommendBooks = (BookItem) adapterItem.getModel();

                    String id = recommendBooks.getId();
                    String title = recommendBooks.getTitle();
                    BookTracker.track(id, CommentType.View, recommendBooks.getRequestId());
                    String article_id = title;
                    // Any CheckableItem extra prefixes the analytics id with "dg_". Data source
                    // flag 2 also records a search-click track.
                    if (adapterItem.getExtra() instanceof CheckableItem) {
                        if (((CheckableItem) adapterItem.getExtra()).getDataSourceFlag() == 2) {
                            BookTracker.track(id, CommentType.Search_click, recommendBooks.getRequestId());
                        }
                        article_id = "dg_" + article_id;
                    }
                    // scrollPosition 1 selects the book action name. A recommended item overrides
                    // both the action and the event.
                    String action = scrollPosition == 1 ? "书籍_item" : "猜你喜欢_item";
                    String event = "Search_Result_Book_Read";
                    if (adapterItem.getExtra() instanceof CheckableItem) {
                        if (((CheckableItem) adapterItem.getExtra()).isShowRecommend()) {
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
                    Intent i = BookDetailsActivity.createIntent(this, id, title, getClass().getSimpleName());
                    // Source info is attached only when a keyword is set.
                    if (StringUtils.isNotEmpty(currentKeyword)) {
                        SF sf;
                        if (adapterItem.getExtra() instanceof CheckableItem && ((CheckableItem) adapterItem.getExtra()).isShowRecommend()) {
                            sf = SF.createTitleMap("086", recommendBooks.getTitle());
                        } else {
                            sf = buildTitleMap();
                        }
                        putSfToIntent(sf, i);
                    }
                    // Started for a result with request code 1111.
                    startActivityForResult(i, 1111);
                    return;
                }
                /**
                 * 点击推荐作者
                 */
                if (adapterItem.getModel() instanceof KeyWordSearchAuthor) {
                    KeyWordSearchAuthor content = (KeyWordSearchAuthor) adapterItem.getModel();
                    Analytics.onEvent("Search_Result_Author_Click", content.getAuthor());

                    StatUploadHelper.addToDB(createTrack(ActionType.click,
                                StatPage.shou_suo_jie_guo.name(),
                                        "作者_item", content,
                                        getSearchParams()));
                    Intent i = AuthorHomePageActivity.createIntent(BookSearchActivity.this, content.getAuthor());
                    putSfToIntent(SF.create("087"), i);
                    startActivity(i);
                } else if (adapterItem.getModel() instanceof KeyWordSearchQuery) {
                    KeyWordSearchQuery content = (KeyWordSearchQuery) adapterItem.getModel();
                    Analytics.onEvent("Search_Result_Banner_Click", searchKeyword);
                    String event = "推荐banner_item";
                    // Type 1 is logged as a banner, any other type as new media.
                    if (content.getType() != 1) {
                        event = "推荐新媒体_item";
                    }
                    StatUploadHelper.addToDB(createTrack(ActionType.click,
                                StatPage.shou_suo_jie_guo.name(), event, content
                                        .buildUploadParams(), getSearchParams()));
                    MsgLandModel land = content.getLand();
                    if (land != null) {
                        // The title is type and description joined by a colon. For example, type 2
                        // with description "abc" gives "2:abc".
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
        // Reached only from history rows, lenovo title rows and hot words without a landing model,
        // each with currentKeyword already set.
        doSearch();
    }

}
