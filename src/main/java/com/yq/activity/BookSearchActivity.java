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
import com.yq.app.holder.ItemStateListener;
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

/**
 * 搜索界面
 */
public class BookSearchActivity extends SupperActivity implements View.OnClickListener,
        View.OnFocusChangeListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener,
        PullToRefreshListView.OnRefreshListener, TagsView.OnTagClickListener {

    /**
     * These JoinPoint.StaticPart slots, numbered 0 to 128, start as null. Java runs static
     * initializers in textual order, so these null assignments happen before the static block at
     * the end of the class. If that block moved above them, anything ajc$preClinit assigned would
     * be reset to null.
     */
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
     * This field is static, so one keyword is shared by every instance of this activity and
     * outlives any single screen. It has no initializer, so it reads null until something assigns
     * it.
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
    /**
     * These views are not injected. They stay null until this class assigns them, so check for
     * null before using them in early lifecycle code.
     */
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
    @InjectView(com.yq.R.id.act_book_search_bar)
    View searchBar;
    private boolean historyLoaded;
    private boolean hotKeyLoaded;
    @InjectView(com.yq.R.id.act_book_search_lenovo_list)
    ListView lenovoListView;
    BookSearchLenovoListAdapter lenovoAdapter;
    @InjectView(com.yq.R.id.act_book_search_hot_key_layout)
    LinearLayout hotKeyLayout;
    @InjectView(com.yq.R.id.act_book_search_history_list)
    ListView searchHistoryList;
    BookSearchHistoryListAdapter searchHistoryListAdapter;
    LinearLayout clearHistoryLayout;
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
    @InjectView(com.yq.R.id.layout_actionbar_search_txt_new)
    EditText searchEditText;
    @InjectView(com.yq.R.id.layout_actionbar_delete_search_img_new)
    ImageView searchToCloseImageView;
    @InjectView(com.yq.R.id.act_book_search_back_new)
    ImageView searchIconLeft;
    @InjectView(com.yq.R.id.layout_actionbar_search_iv)
    ImageView searchIconRightClear;
    ScrollbarGridView hotKeyGv;
    TextView hotKeyTitle;
    View hotKeyHeader;
    /**
     * This starts as null rather than an empty list. Readers must treat null as "not loaded yet",
     * which is different from a loaded history with no entries.
     */
    List<String> historyList = null;
    /**
     * Because this is final, each instance assigns it exactly once, during construction, and it
     * never changes afterwards.
     */
    private final String pageName;
    TextWatcher searchTextWatcher;
    List<Book> mSearchBooks;
    private List<Book> mSearchFirstBooks;
    private boolean isLoadMore;
    private String currentKeyWord;
    /**
     * This page counter starts at 0 by default, as do currentPage and the other int counters
     * below. Any paging code must treat 0 as the state before the first page.
     */
    private int jsonPage;
    /**
     * Map keys are unique, so putting a second BookInfo under an existing key replaces the first
     * one.
     */
    private Map<String, BookInfo> bookMaps;
    ArrayList<SearchHotWordsItem> hotWordList;
    /**
     * LinkedBlockingQueue is a thread-safe FIFO queue. It rejects null elements with a
     * NullPointerException, so only non-null SearchHotWordsItem values can be queued.
     */
    LinkedBlockingQueue<SearchHotWordsItem> hotWordQueue;
    List<SearchHotWordsItem> hotWordItems;
    /**
     * Each word appears at most once as a key. Adding a word that is already present overwrites
     * its value and does not add a second entry.
     */
    private Map<String, String> reportedWords;
    private boolean refreshingFlag;
    private boolean isScrollLoad;
    private int addBookFlag;
    private Map<String, String> clickParams;
    private ItemStateListener historyTask;
    private ItemStateListener hotKeyTask;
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
    private AbsListView.OnScrollListener scrollListener;
    private SearchListHelper.ScrollListener resultListener;
    private Map<String, String> historyParams;
    private Map<String, String> cacheParams;
    private Map<String, String> extraMap;
    int currentPage;
    private int scrollPosition;
    /**
     * These objects are monitors for synchronized blocks. A lock only excludes other threads if
     * they all synchronize on the same instance, so none of these fields may be reassigned while
     * another thread may hold or wait on it.
     */
    private Object historyLock;
    private Object searchLock;
    private Object resultLock;

    // AspectJ join point setup
    static {
        // This block runs once per class load, after every static field initializer above it, so
        // it sees the ajc$tjp slots already set to null.
        ajc$preClinit();
    }
}
