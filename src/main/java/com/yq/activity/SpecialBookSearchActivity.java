/*
 * Lets the user pick books from the local bookshelf or an online catalogue, keeping a map of
 * selected books that starts from the "data" intent extra and changes as rows are checked, with an
 * add or remove event sent for each change. On open it fills the suggestion list with bookshelf
 * groups, then the bookshelf group's own books, then online keyword suggestions when a keyword is
 * already set. Typing filters the whole local library by title or author and then fetches online
 * suggestions. Pressing search or tapping a suggestion runs a paged online search into a
 * pull-to-refresh result panel. Three boolean flags keep at most one request of each kind in
 * flight, and nearly every handler first hands a JoinPoint to TestReader's aspect.
 */
package com.yq.activity;

import app.holder.ItemState;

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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.core.log.AppInfo;
import com.core.log.BaseEvent;
import com.core.sk.ui.listview.PullToRefreshListView;
import com.youloft.TestReader;
import com.yq.R;
import com.yq.adapter.SpecialBookSearchAdapter;
import com.yq.ah.ItemStateListener;
import com.yq.ah.NewAdapterItem;
import com.yq.base.SupperActivity;
import com.app.model.BookGroup;
import com.app.model.Book2;
import com.app.model.KeyWordSearchBooks;
import com.app.model.SearchLenovoResult;
import com.app.model.EmptyModel;
import com.app.model.TitleItem;
import com.yq.service.SettingService;
import com.zalratec.task.GroupLoadTask;
import com.zalratec.task.BookLoadFromLocalTask;
import com.zalratec.task.LoadKeyWordLenovoListTask;
import com.zalratec.task.BookKeyWordsSearchXTask;
import com.app.util.KeyBoardManager;
import com.app.util.PathUtil;

import java.io.Serializable;
import java.lang.invoke.MethodHandles;
import java.util.HashMap;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import roboguice.inject.InjectView;

import text.StringUtils;

/**
 * 从书架或在线书库中搜索并选择书籍
 */
public class SpecialBookSearchActivity extends SupperActivity implements android.view.View.OnClickListener, android.widget.AdapterView.OnItemClickListener
{

    /**
     * One static part per method of this class, used to build the JoinPoint each method passes to
     * TestReader before its body runs; all stay null until initJoinPoints fills them.
     */
    private static JoinPoint.StaticPart createIntentPart = null;
    private static JoinPoint.StaticPart getContentViewPart = null;
    private static JoinPoint.StaticPart onCreatePart = null;
    private static JoinPoint.StaticPart initVarPart = null;
    private static JoinPoint.StaticPart initSearchEditTextPart = null;
    private static JoinPoint.StaticPart onRetryButtonClickPart = null;
    private static JoinPoint.StaticPart onClickPart = null;
    private static JoinPoint.StaticPart onItemClickPart = null;
    private static JoinPoint.StaticPart onKeyDownPart = null;
    private static JoinPoint.StaticPart finishPart = null;
    private static JoinPoint.StaticPart lenBackPart = null;
    private static JoinPoint.StaticPart changeAdapterStatePart = null;
    private static JoinPoint.StaticPart loadBookGroupFromBookshelfPart = null;
    private static JoinPoint.StaticPart loadBookFromBookshelfPart = null;
    private static JoinPoint.StaticPart loadBookFromCloudPart = null;
    private static JoinPoint.StaticPart loadSearchBookPart = null;

    /**
     * The static initializer fills the static parts when the class loads, so they are set before
     * any instance method builds a JoinPoint from them.
     */
    static
    {
        initJoinPoints();
    }

    /**
     * Creates a Factory keyed by the file name and this class, then builds one method-execution
     * static part per signature. Each signature lists modifiers, name, declaring type, parameter
     * types and names, and return type as strings.
     */
    private static void initJoinPoints()
    {
        Factory factory = new Factory("SpecialBookSearchActivity.java", SpecialBookSearchActivity.class);
        createIntentPart = factory.makeSJP("method-execution", factory.makeMethodSig("9", "createIntent", "com.yq.activity.SpecialBookSearchActivity", "android.content.Context", "ctx", "", "android.content.Intent"), 55);
        getContentViewPart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "getContentView", "com.yq.activity.SpecialBookSearchActivity", "", "", "", "int"), 98);
        lenBackPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "lenBack", "com.yq.activity.SpecialBookSearchActivity", "", "", "", "void"), 229);
        changeAdapterStatePart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "changeAdapterState", "com.yq.activity.SpecialBookSearchActivity", "com.yq.ah.NewAdapterItem", "item", "", "void"), 290);
        loadBookGroupFromBookshelfPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "loadBookGroupFromBookshelf", "com.yq.activity.SpecialBookSearchActivity", "", "", "", "void"), 324);
        loadBookFromBookshelfPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "loadBookFromBookshelf", "com.yq.activity.SpecialBookSearchActivity", "com.yq.model.BookGroup", "bg", "", "void"), 359);
        loadBookFromCloudPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "loadBookFromCloud", "com.yq.activity.SpecialBookSearchActivity", "", "", "", "void"), 434);
        loadSearchBookPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "loadSearchBook", "com.yq.activity.SpecialBookSearchActivity", "boolean:int", "isShowPro:pageNo", "", "void"), 490);
        onCreatePart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.yq.activity.SpecialBookSearchActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 103);
        initVarPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "initVar", "com.yq.activity.SpecialBookSearchActivity", "", "", "", "void"), 139);
        initSearchEditTextPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "initSearchEditText", "com.yq.activity.SpecialBookSearchActivity", "", "", "", "void"), 149);
        onRetryButtonClickPart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onRetryButtonClick", "com.yq.activity.SpecialBookSearchActivity", "", "", "", "void"), 164);
        onClickPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.yq.activity.SpecialBookSearchActivity", "android.view.View", "v", "", "void"), 169);
        onItemClickPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.yq.activity.SpecialBookSearchActivity", "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 185);
        onKeyDownPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onKeyDown", "com.yq.activity.SpecialBookSearchActivity", "int:android.view.KeyEvent", "keyCode:event", "", "boolean"), 207);
        finishPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "finish", "com.yq.activity.SpecialBookSearchActivity", "", "", "", "void"), 224);
    }

    /**
     * The fields below are bound to their view ids by roboguice's InjectView. The lenovo panel
     * holds groups, local books and suggestion titles, and the result panel holds the paged online
     * search.
     */
    @InjectView(R.id.act_special_book_search_lenovo_back)
    View backView;
    @InjectView(R.id.act_special_book_search_result)
    LinearLayout resultLayout;
    @InjectView(R.id.act_special_book_search_result_back)
    View resultBackView;
    @InjectView(R.id.act_special_book_search_lenovo_clear)
    View clearView;
    @InjectView(R.id.act_special_book_search_lenovo_edit)
    EditText editText;
    @InjectView(R.id.act_special_book_search_lenovo_list)
    ListView lenovoList;
    @InjectView(R.id.act_special_book_search_result_list)
    PullToRefreshListView resultList;
    @InjectView(R.id.act_special_book_search_lenovo_search)
    View searchView;
    /**
     * Adapter for the lenovo list. Its rows are BookGroup, Book2 or TitleItem entries, with
     * EmptyModel rows placed between them. onItemClick and both state listeners read from it.
     */
    private SpecialBookSearchAdapter lenovoAdapter;
    /**
     * The group level being shown. It is always set to a cloneSlef copy. Back navigation compares
     * its id with bookshelfGroup's id (0): a different id means the user is inside a group and
     * goes back to the group list, and a matching id means back leaves the screen.
     */
    private volatile BookGroup currentGroup;
    private SpecialBookSearchAdapter resultAdapter;
    /**
     * searchKeyword is the latest non-empty text typed, used for local filtering and online
     * suggestions. searchText is the query for the paged online search, set only by the search
     * button or a tapped suggestion.
     */
    private String searchKeyword;
    private String searchText;
    /**
     * Selected books keyed by book ID. Every new row takes its initial check state from this map,
     * so earlier picks, including those passed in, show as checked.
     */
    private HashMap<String, Book2> selectedBooks;

    /**
     * Group id 0 marks the top bookshelf level, where groups and the bookshelf's own books are
     * listed together. Id -1 marks the all-books pass run while typing, which filters by keyword.
     */
    private final BookGroup bookshelfGroup = new BookGroup(0, "我的书架");
    final private BookGroup allBooksGroup = new BookGroup(-1, "全部书籍");
    private final String hintText = "搜我的书架或在线书库";
    /**
     * Only afterTextChanged does work. The other two callbacks just report their join point.
     */
    private final TextWatcher textWatcher = new TextWatcher()
    {
        // Per-instance static parts for the watcher's callbacks, filled by the initializer block
        // below when the watcher object is created.
        private JoinPoint.StaticPart beforeTextChangedPart = null;
        private JoinPoint.StaticPart onTextChangedPart = null;
        private JoinPoint.StaticPart afterTextChangedPart = null;

        @Override
        public void afterTextChanged(Editable s)
        {
            JoinPoint joinPoint = Factory.makeJP(afterTextChangedPart, this, this, s);
            TestReader.aspectOf().before(joinPoint);
            // Reads the box's current text. An empty box only hides the clear button:
            // searchKeyword keeps its last value and the lenovo list is not reloaded.
            String content = SpecialBookSearchActivity.this.editText.getText().toString();
            if (StringUtils.isEmpty(content))
            {
                if (SpecialBookSearchActivity.this.clearView.getVisibility() == 0)
                {
                    SpecialBookSearchActivity.this.clearView.setVisibility(View.GONE);
                }
                return;
            }
            // Visibility 8 is View.GONE, so the clear button shows again as soon as any text is
            // typed.
            if (SpecialBookSearchActivity.this.clearView.getVisibility() == 8)
            {
                SpecialBookSearchActivity.this.clearView.setVisibility(View.VISIBLE);
            }
            // The list is cleared here because showBooks clears it only when currentGroup is not
            // the bookshelf. Without this, filtered matches at the bookshelf level would stack on
            // top of the group rows and the earlier matches.
            if (SpecialBookSearchActivity.this.lenovoAdapter.getItems() != null)
            {
                SpecialBookSearchActivity.this.lenovoAdapter.clearItems();
                SpecialBookSearchActivity.this.lenovoAdapter.notifyDataSetChanged();
            }
            // The keyword is stored before the load because showBooks filters by searchKeyword,
            // and loadBookFromCloud, chained from the load's onFinally, sends it as the suggestion
            // query.
            SpecialBookSearchActivity.this.searchKeyword = content;
            // Always filters across allBooksGroup (id -1), whatever group is open. If a bookshelf
            // load is already running, this call is dropped by the loadingBookshelf guard.
            SpecialBookSearchActivity.this.loadBookFromBookshelf(SpecialBookSearchActivity.this.allBooksGroup);
        }


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
            // Primitive arguments are boxed with Conversions so that every argument fits the
            // JoinPoint's Object array.
            JoinPoint joinPoint = Factory.makeJP(beforeTextChangedPart, this, this, new Object[]{s, Conversions.intObject(start), Conversions.intObject(count), Conversions.intObject(after)});
            TestReader.aspectOf().before(joinPoint);
        }


        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            JoinPoint joinPoint = Factory.makeJP(onTextChangedPart, this, this, new Object[]{s, Conversions.intObject(start), Conversions.intObject(before), Conversions.intObject(count)});
            TestReader.aspectOf().before(joinPoint);
        }

        {
            // The instance initializer runs while the anonymous object is being built, so the
            // parts are set before any text-change callback can fire.
            initJoinPoints();
        }

        private void initJoinPoints()
        {
            // MethodHandles.lookup().lookupClass() names the anonymous class itself, so each
            // signature is tied to the watcher rather than to the activity.
            Factory factory = new Factory("SpecialBookSearchActivity.java", MethodHandles.lookup().lookupClass());
            beforeTextChangedPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "beforeTextChanged", "com.yq.activity.SpecialBookSearchActivity$3", "java.lang.CharSequence:int:int:int", "s:start:count:after", "", "void"), 241);
            onTextChangedPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onTextChanged", "com.yq.activity.SpecialBookSearchActivity$3", "java.lang.CharSequence:int:int:int", "s:start:before:count", "", "void"), 245);
            afterTextChangedPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "afterTextChanged", "com.yq.activity.SpecialBookSearchActivity$3", "android.text.Editable", "s", "", "void"), 248);
        }
    };
    /**
     * Listener attached to Book2 rows in the lenovo list. It toggles the selection and redraws
     * that list only.
     */
    private ItemStateListener bookshelfItemListener = new ItemStateListener()
    {
        private JoinPoint.StaticPart onStateChangedPart = null;

        @Override
        public void onStateChanged(NewAdapterItem item, View v, int... posIndex)
        {
            JoinPoint joinPoint = Factory.makeJP(onStateChangedPart, this, this, new Object[] {
                item, v, posIndex
            });
            TestReader.aspectOf().before(joinPoint);
            // changeAdapterState flips the row's ItemState in place, so notifyDataSetChanged is
            // needed to redraw the check mark.
            SpecialBookSearchActivity.this.changeAdapterState(item);
            SpecialBookSearchActivity.this.lenovoAdapter.notifyDataSetChanged();
        }

        {
            initJoinPoints();
        }

        private void initJoinPoints()
        {
            Factory factory = new Factory("SpecialBookSearchActivity.java", MethodHandles.lookup().lookupClass());
            onStateChangedPart = factory.makeSJP("method-execution", factory.makeMethodSig("81", "onStateChanged", "com.yq.activity.SpecialBookSearchActivity$4", "com.yq.ah.NewAdapterItem:android.view.View:[I", "item:v:posIndex", "", "void"), 270);
        }
    };
    /**
     * Same toggle as bookshelfItemListener, but for rows of the online result list, so it
     * refreshes resultAdapter instead.
     */
    private ItemStateListener cloudItemListener = new ItemStateListener()
    {
        private JoinPoint.StaticPart onStateChangedPart = null;
        
        @Override
        public void onStateChanged(NewAdapterItem item, View v, int... posIndex)
        {
            JoinPoint joinPoint = Factory.makeJP(onStateChangedPart, this, this, new Object[] {
                item, v, posIndex
            });
            TestReader.aspectOf().before(joinPoint);
            SpecialBookSearchActivity.this.changeAdapterState(item);
            SpecialBookSearchActivity.this.resultAdapter.notifyDataSetChanged();
        }

        {
            initJoinPoints();
        }

        private void initJoinPoints()
        {
            Factory factory = new Factory("SpecialBookSearchActivity.java", MethodHandles.lookup().lookupClass());
            onStateChangedPart = factory.makeSJP("method-execution", factory.makeMethodSig("81", "onStateChanged", "com.yq.activity.SpecialBookSearchActivity$5", "com.yq.ah.NewAdapterItem:android.view.View:[I", "item:v:posIndex", "", "void"), 278);
        }
    };
    /**
     * Both events share one AppInfo tagged with SpecialBookNewActivity.TAG. The same event objects
     * are reused for every toggle, with setData swapping in the book just before each send.
     */
    final AppInfo bookAddEvent;
    final BaseEvent bookAddedEvent;
    final BaseEvent bookRemovedEvent;
    /**
     * Each flag makes its loader return early while a request of that kind is running. Each is
     * cleared only in that task's onFinally.
     */
    private boolean loadingBookshelf;
    private boolean loadingCloud;
    private boolean searching;
    private boolean endOfResults;
    /**
     * Last online result page that was shown, starting at 1. Only showResults updates it, and
     * bottom refresh asks for pageNo + 1.
     */
    private int pageNo;

    public SpecialBookSearchActivity()
    {
        bookAddEvent = new AppInfo(SpecialBookNewActivity.TAG);
        bookAddedEvent = new BaseEvent(bookAddEvent, SettingService.EVENT_SPECIAL_BOOK_ADD);
        bookRemovedEvent = new BaseEvent(bookAddEvent, SettingService.EVENT_SPECIAL_BOOK_REMOVE);
        loadingBookshelf = false;
        loadingCloud = false;
        searching = false;
        endOfResults = false;
        pageNo = 1;
    }

    /**
     * Builds a launch intent with no "data" extra, so initVar starts the selection from an empty
     * map.
     */
    public static Intent createIntent(Context ctx)
    {
        JoinPoint joinPoint = Factory.makeJP(createIntentPart, null, null, ctx);
        TestReader.aspectOf().before(joinPoint);
        return new Intent(ctx, com.yq.activity.SpecialBookSearchActivity.class);
    }


    @Override
    protected int getContentView()
    {
    	JoinPoint joinPoint = Factory.makeJP(getContentViewPart, this, this);
        TestReader.aspectOf().before(joinPoint);
        // Layout resource that SupperActivity inflates for this screen, which holds the view ids
        // injected above.
        return R.layout.act_special_book_search;
    }


    @Override
	protected void onCreate(Bundle savedInstanceState)
    {
        JoinPoint joinPoint = Factory.makeJP(onCreatePart, this, this, savedInstanceState);
        TestReader.aspectOf().before(joinPoint);
        super.onCreate(savedInstanceState);
        // initVar must run before any loader, because loaders and listeners dereference
        // currentGroup and selectedBooks.
        initVar();
        initSearchEditText();
        // The adapters are created before loadBookGroupFromBookshelf on the last line, since that
        // method returns at once while lenovoAdapter is null.
        lenovoAdapter = new SpecialBookSearchAdapter(this);
        resultAdapter = new SpecialBookSearchAdapter(this);
        lenovoList.setAdapter(lenovoAdapter);
        resultList.setAdapter(resultAdapter);
        lenovoList.setOnItemClickListener(this);
        resultList.setOnItemClickListener(this);
        backView.setOnClickListener(this);
        resultBackView.setOnClickListener(this);
        clearView.setOnClickListener(this);
        searchView.setOnClickListener(this);
        // resultLayout has no branch in onClick. Registering the listener makes the panel
        // clickable, so taps on its blank area are consumed instead of reaching the views beneath
        // it.
        resultLayout.setOnClickListener(this);
        resultList.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener()
        {
            private JoinPoint.StaticPart onTopRefreshPart = null;
            private JoinPoint.StaticPart onBottomRefreshPart = null;

            private void initJoinPoints()
            {
                Factory factory = new Factory("SpecialBookSearchActivity.java", MethodHandles.lookup().lookupClass());
                onTopRefreshPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onTopRefresh", "com.yq.activity.SpecialBookSearchActivity$1", "", "", "", "void"), 120);
                onBottomRefreshPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onBottomRefresh", "com.yq.activity.SpecialBookSearchActivity$1", "", "", "", "boolean"), 125);
            }

            @Override
            public void onTopRefresh()
            {
                JoinPoint joinPoint = Factory.makeJP(onTopRefreshPart, this, this);
                TestReader.aspectOf().before(joinPoint);
                // Pull-down reloads page 1 without a progress dialog. showResults clears the old
                // rows because the page number is 1.
                SpecialBookSearchActivity.this.loadSearchBook(false, 1);
            }

            @Override
            public boolean onBottomRefresh()
            {
                JoinPoint joinPoint = Factory.makeJP(onBottomRefreshPart, this, this);
                TestReader.aspectOf().before(joinPoint);
                // Returns false when there is nothing to load: no adapter, no query yet, or the
                // last response said it was the end. For example, after page 2 is shown with isEnd
                // false, this asks for page 3 and returns true, even if loadSearchBook drops the
                // call because a search is still running.
                if (resultAdapter == null || StringUtils.isEmpty(searchText))
                {
                    return false;
                }
                if (!endOfResults)
                {
                	SpecialBookSearchActivity.this.loadSearchBook(false, pageNo + 1);
                    return true;
                } else
                {
                    return false;
                }
            }
            
            {
                initJoinPoints();
            }
        });
        loadBookGroupFromBookshelf();
    }

    
    private void initVar()
    {
        JoinPoint joinPoint = Factory.makeJP(initVarPart, this, this);
        TestReader.aspectOf().before(joinPoint);
        // Starts at the bookshelf level (id 0), so the first load lists groups.
        currentGroup = bookshelfGroup.cloneSlef();
        Serializable serializableExtra = getIntent().getSerializableExtra("data");
        if (serializableExtra != null)
        {
            // The raw cast accepts any HashMap extra. Any other Serializable type here throws
            // ClassCastException.
            selectedBooks = (HashMap)serializableExtra;
        } else
        {
            selectedBooks = new HashMap<>();
        }
    }

    
    private void initSearchEditText()
    {
        JoinPoint joinPoint = Factory.makeJP(initSearchEditTextPart, this, this);
        TestReader.aspectOf().before(joinPoint);
        editText.setHint(hintText);
        editText.addTextChangedListener(textWatcher);
        editText.setOnEditorActionListener(new android.widget.TextView.OnEditorActionListener()
        {
            private JoinPoint.StaticPart onEditorActionPart = null;

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                JoinPoint joinPoint = Factory.makeJP(onEditorActionPart, this, this, new Object[] {
                    v, Conversions.intObject(actionId), event
                });
                TestReader.aspectOf().before(joinPoint);
                // Action id 3 is EditorInfo.IME_ACTION_SEARCH. The keyboard's search key goes
                // through searchView's click, so both paths run the same onClick branch. Returning
                // true consumes every editor action, including ones that are not search.
                if (actionId == 3)
                {
                    searchView.performClick();
                }
                return true;
            }

            {
                initJoinPoints();
            }

            private void initJoinPoints()
            {
                Factory factory = new Factory("SpecialBookSearchActivity.java", MethodHandles.lookup().lookupClass());
                onEditorActionPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onEditorAction", "com.yq.activity.SpecialBookSearchActivity$2", "android.widget.TextView:int:android.view.KeyEvent", "v:actionId:event", "", "boolean"), 154);
            }
        });
    }


    @Override
	protected void onRetryButtonClick()
    {
        JoinPoint joinPoint = Factory.makeJP(onRetryButtonClickPart, this, this);
        TestReader.aspectOf().before(joinPoint);
        // Retries always restart from page 1 and show the progress dialog.
        loadSearchBook(true, 1);
    }


    @Override
	public void onClick(View v)
    {
        JoinPoint joinPoint = Factory.makeJP(onClickPart, this, this, v);
        TestReader.aspectOf().before(joinPoint);
        if (v == backView)
        {
            // Takes the same back path as the hardware key, except that it does not close the
            // result panel.
            lenBack();
        } else
        if (v == resultBackView)
        {
            resultLayout.setVisibility(View.GONE);
            resultAdapter.clearItems();
        } else
        if (v == clearView)
        {
            // Setting empty text fires afterTextChanged, which hides the clear button.
            editText.setText("");
        } else
        if (v == searchView)
        {
            // Takes a snapshot of the query so that later typing does not change which search
            // paging continues. loadSearchBook returns without doing anything if the snapshot is
            // empty.
            searchText = editText.getText().toString();
            loadSearchBook(true, 1);
            KeyBoardManager.getInstance(this).hideSoftInputFromView(editText);
        }
    }


    @Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        JoinPoint joinPoint = Factory.makeJP(onItemClickPart, this, this, new Object[] {
            parent, view, Conversions.intObject(position), Conversions.longObject(id)
        });
        TestReader.aspectOf().before(joinPoint);
        // Only lenovo list taps are handled here. Taps on result rows do nothing in this method.
        if (parent != lenovoList)
        {
            return;
        }
        if (lenovoAdapter == null)
        {
            return;
        }
        // A TitleItem starts a fresh online search with the suggestion text, and a BookGroup opens
        // that group. Book2 and EmptyModel rows are ignored here.
        Object obj = lenovoAdapter.getItem(position).getData();
        if (obj instanceof TitleItem)
        {
            searchText = ((TitleItem)obj).getStr();
            loadSearchBook(true, 1);
            KeyBoardManager.getInstance(this).hideSoftInputFromView(editText);
        } else
        if (obj instanceof BookGroup)
        {
            BookGroup group = (BookGroup)obj;
            // currentGroup changes before the load so that showBooks clears the list (id not 0)
            // and onFinally skips online suggestions.
            currentGroup = group.cloneSlef();
            loadBookFromBookshelf(group);
        }
    }

    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        JoinPoint joinPoint = Factory.makeJP(onKeyDownPart, this, this, Conversions.intObject(keyCode), event);
        TestReader.aspectOf().before(joinPoint);
        // Key code 4 is KeyEvent.KEYCODE_BACK, and a repeat count of 0 ignores auto-repeats from a
        // held key. The result panel closes first, then an open group goes back to the bookshelf
        // level, and only at the bookshelf level does the default handling run.
        if (keyCode == 4 && event.getRepeatCount() == 0)
        {
            if (resultLayout.getVisibility() == 0)
            {
                resultLayout.setVisibility(View.GONE);
                resultAdapter.clearItems();
                return true;
            }
            // Back from inside a group (for example id 5) resets to a copy of bookshelfGroup and
            // reloads groups, so the screen stays open.
            if (currentGroup.getGroupId() != bookshelfGroup.getGroupId())
            {
                currentGroup = bookshelfGroup.cloneSlef();
                loadBookGroupFromBookshelf();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void finish()
    {
        JoinPoint joinPoint = Factory.makeJP(finishPart, this, this);
        TestReader.aspectOf().before(joinPoint);
        // -1 is Activity.RESULT_OK, set on every exit with no data intent. The individual picks
        // are reported only through the add and remove events.
        setResult(-1);
        super.finish();
    }


    private void lenBack()
    {
        JoinPoint joinPoint = Factory.makeJP(lenBackPart, this, this);
        TestReader.aspectOf().before(joinPoint);
        // Inside a group, the back view reloads the bookshelf level. At the bookshelf level it
        // closes the screen through finish, which sets RESULT_OK.
        if (currentGroup.getGroupId() != bookshelfGroup.getGroupId())
        {
            currentGroup = bookshelfGroup.cloneSlef();
            loadBookGroupFromBookshelf();
        } else
        {
            finish();
        }
    }


	/**
	 * Toggles one book's check state. Only Book2 rows with a non-null status are handled, and the
	 * status must be an ItemState. An event is sent only when selectedBooks actually changes, so
	 * no book is announced twice. The check mark flips either way.
	 */
	private void changeAdapterState(NewAdapterItem item)
    {
        JoinPoint joinPoint = Factory.makeJP(changeAdapterStatePart, this, this, item);
        TestReader.aspectOf().before(joinPoint);
        Object obj = item.getData();
        Object objState = item.getState();
        if ((obj instanceof Book2) && objState != null)
        {
            Book2 book = (Book2)obj;
            ItemState state = (ItemState)objState;
            // The flip follows the row's own state, and the map check only decides whether an
            // event is sent. Rows for the same book in the lenovo and result lists carry separate
            // ItemStates, so toggling one leaves the other row's mark unchanged until that list is
            // rebuilt.
            boolean nowChecked = state.isChecked();
            String bookID = book.getBookID();
            boolean newChecked = false;
            if (nowChecked)
            {
                newChecked = false;
                if (selectedBooks.containsKey(bookID))
                {
                    selectedBooks.remove(bookID);
                    bookRemovedEvent.setData(book);
                    sendEvent(bookRemovedEvent);
                }
            } else
            {
                // Example: an unchecked row for ID "b1" that is not in the map is added,
                // bookAddedEvent carries it, and the row becomes checked. Toggling the row again
                // removes "b1" and sends bookRemovedEvent.
                newChecked = true;
                if (!selectedBooks.containsKey(bookID))
                {
                    selectedBooks.put(bookID, book);
                    bookAddedEvent.setData(book);
                    sendEvent(bookAddedEvent);
                }
            }
            state.setChecked(newChecked);
        }
    }


    private void loadBookGroupFromBookshelf()
    {
        JoinPoint joinPoint = Factory.makeJP(loadBookGroupFromBookshelfPart, this, this);
        TestReader.aspectOf().before(joinPoint);
        // Returns before onCreate has built the adapters.
        if (lenovoAdapter == null)
        {
            return;
        }
        // At the bookshelf level, groups load first and the bookshelf's own books are appended in
        // onFinally. Inside a group, only that group's books are reloaded.
        if (currentGroup.getGroupId() == bookshelfGroup.getGroupId())
        {
            (new GroupLoadTask(this)
            {
                private JoinPoint.StaticPart onSuccessPart = null;
                private JoinPoint.StaticPart onFinallyPart = null;

                private void initJoinPoints()
                {
                    Factory factory = new Factory("SpecialBookSearchActivity.java", MethodHandles.lookup().lookupClass());
                    onSuccessPart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onSuccess", "com.yq.activity.SpecialBookSearchActivity$6", "java.util.List", "groups", "java.lang.Exception", "void"), 331);
                    onFinallyPart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onFinally", "com.yq.activity.SpecialBookSearchActivity$6", "", "", "java.lang.RuntimeException", "void"), 350);
                }


                @Override
                @SuppressWarnings("unchecked")
				protected void onSuccess(Object obj)
                    throws Exception
                {
                    // The unchecked cast assumes GroupLoadTask delivers a List of BookGroup.
                    showGroups((List<BookGroup>) obj);
                }


                @Override
                protected void onFinally()
                    throws RuntimeException
                {
                    JoinPoint joinPoint = Factory.makeJP(onFinallyPart, this, this);
                    TestReader.aspectOf().before(joinPoint);
                    // Loads the bookshelf group's books after the group rows. Because currentGroup
                    // is the bookshelf, showBooks appends rather than clears, and its onFinally
                    // then chains to the online suggestions.
                    SpecialBookSearchActivity.this.loadBookFromBookshelf(bookshelfGroup);
                }

                protected void showGroups(List<BookGroup> groups)
                    throws Exception
                {
                    JoinPoint joinPoint = Factory.makeJP(onSuccessPart, this, this, groups);
                    TestReader.aspectOf().before(joinPoint);
                    // Groups are placed with EmptyModel rows between them and none after the last.
                    // For example, three groups give G, E, G, E, G, which is five rows.
                    SpecialBookSearchActivity.this.lenovoAdapter.clearItems();
                    if (groups == null || groups.size() == 0)
                    {
                    	SpecialBookSearchActivity.this.lenovoAdapter.notifyDataSetChanged();
                        return;
                    }
                    int size = groups.size();
                    for (int i = 0; i < size; i++)
                    {
                        BookGroup group = groups.get(i);
                        SpecialBookSearchActivity.this.lenovoAdapter.addItem(group, null);
                        if (i != size - 1)
                        {
                        	SpecialBookSearchActivity.this.lenovoAdapter.addItem(new EmptyModel(), null);
                        }
                    }
                }
                
                {
                    initJoinPoints();
                }

            }

            ).execute();
        } else
        {
            loadBookFromBookshelf(currentGroup);
        }
    }


    private void loadBookFromBookshelf(BookGroup loadingGroup)
    {
        JoinPoint joinPoint = Factory.makeJP(loadBookFromBookshelfPart, this, this, loadingGroup);
        TestReader.aspectOf().before(joinPoint);
        // A call made while a local load runs is dropped, not queued. The flag is reset in
        // onFinally.
        if (loadingBookshelf)
        {
            return;
        }
        loadingBookshelf = true;
        (new BookLoadFromLocalTask(this, loadingGroup, false, null, false)
        {
            private JoinPoint.StaticPart onSuccessPart = null;
            private JoinPoint.StaticPart onFinallyPart = null;
            
            private void initJoinPoints()
            {
                Factory factory = new Factory("SpecialBookSearchActivity.java", MethodHandles.lookup().lookupClass());
                onSuccessPart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onSuccess", "com.yq.activity.SpecialBookSearchActivity$7", "java.util.List", "books", "java.lang.Exception", "void"), 366);
                onFinallyPart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onFinally", "com.yq.activity.SpecialBookSearchActivity$7", "", "", "java.lang.RuntimeException", "void"), 422);
            }


            @Override
            protected void onSuccess(List<Book2> obj)
                throws Exception
            {
                showBooks((List)obj);
            }


            @Override
            protected void onFinally()
                throws RuntimeException
            {
                JoinPoint joinPoint = Factory.makeJP(onFinallyPart, this, this);
                TestReader.aspectOf().before(joinPoint);
                // Online suggestions follow a local load only at the bookshelf level. Typing
                // inside a group filters local books without fetching suggestions.
                super.onFinally();
                loadingBookshelf = false;
                if (currentGroup.getGroupId() == bookshelfGroup.getGroupId())
                {
                    SpecialBookSearchActivity.this.loadBookFromCloud();
                }
            }
            
            {
                initJoinPoints();
            }
            
            protected void showBooks(List<Book2> books)
                throws Exception
            {
                JoinPoint joinPoint = Factory.makeJP(onSuccessPart, this, this, books);
                TestReader.aspectOf().before(joinPoint);
                super.onSuccess(books);
                // isAllBook compares the id of the task's getSelfBookGroup() with -1 and selects
                // keyword filtering. isNotAllBook is true whenever currentGroup is not the
                // bookshelf, and in that case the list is cleared first.
                boolean isAllBook = getSelfBookGroup().getGroupId() == allBooksGroup.getGroupId();
                boolean isNotAllBook = currentGroup.getGroupId() != bookshelfGroup.getGroupId();
                if (isNotAllBook)
                {
                    lenovoAdapter.clearItems();
                }
                if (books == null || books.size() == 0)
                {
                    lenovoAdapter.notifyDataSetChanged();
                    return;
                }
                int size = books.size();
                for (int i = 0; i < size; i++)
                {
                    Book2 book = books.get(i);
                    // Skips imported books, cartoon books and books with a temporary import path.
                    // The lowercased file path must then be non-empty and must not end in .txt,
                    // .epub or .pdf. For example, "/books/Novel.EPUB" becomes "/books/novel.epub"
                    // and is skipped.
                    if (!book.isImportedBook()
                    		&& !book.isCartoonBook()
                    		&& !StringUtils.isNotEmpty(book.getTmpImportFilePath()))
                    {
                        String fullPath = StringUtils.toLowerCase(PathUtil.getBookFilePath(book));
                        if(!fullPath.isEmpty()
                        		&& !fullPath.endsWith(".txt")
                        		&& !fullPath.endsWith(".epub")
                        		&& !fullPath.endsWith(".pdf"))
                        {
                        if(isAllBook)
                        {
                        	// String.contains is case-sensitive. For example, a keyword "Tolkien"
                        	// matches the author "J.R.R. Tolkien" but "tolkien" does not. Each
                        	// match is followed by an EmptyModel row, including the last one.
                        	boolean isValiad = book.getBookTitle().contains(searchKeyword)
                            		|| book.getBookAuthor().contains(searchKeyword);
	                        if(isValiad)
	                        {
	                        	boolean checked = selectedBooks.containsKey(book.getBookID());
	                        	ItemState status = new ItemState(checked);
	                            lenovoAdapter.addItem(book, status, bookshelfItemListener);
	                            lenovoAdapter.addItem(new EmptyModel(), null);
                            }
                        }else
                        {
                            // Outside keyword mode, an EmptyModel row goes before the book
                            // whenever the list already has rows, such as group rows, and another
                            // goes after every book except the one at the last index.
                            if(lenovoAdapter.getCount() > 0)
                            {
                            	lenovoAdapter.addItem(new EmptyModel(), null);
                            }

                        	boolean checked = selectedBooks.containsKey(book.getBookID());
                            ItemState status = new ItemState(checked);
                            lenovoAdapter.addItem(book, status, bookshelfItemListener);
                            if (i != size - 1)
                            {
                            	lenovoAdapter.addItem(new EmptyModel(), null);
                            }
                        }
                      }
                    }
                }

                lenovoAdapter.notifyDataSetChanged();
            }
        }
        ).execute();
    }

    
    private void loadBookFromCloud()
    {
        JoinPoint joinPoint = Factory.makeJP(loadBookFromCloudPart, this, this);
        TestReader.aspectOf().before(joinPoint);
        // No keyword means no request. This is always the case on first open, because
        // searchKeyword is set only by typing.
        if(StringUtils.isEmpty(searchKeyword))
        {
        	return;
        }
        if (loadingCloud)
        {
            return;
        }
        loadingCloud = true;
        (new LoadKeyWordLenovoListTask(this, searchKeyword)
        {
            private JoinPoint.StaticPart onSuccessPart = null;
            private JoinPoint.StaticPart onFinallyPart = null;
            
            private void initJoinPoints()
            {
                Factory factory = new Factory("SpecialBookSearchActivity.java", MethodHandles.lookup().lookupClass());
                onSuccessPart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onSuccess", "com.yq.activity.SpecialBookSearchActivity$8", "com.yq.model.SearchLenovoResult", "result", "java.lang.Exception", "void"), 445);
                onFinallyPart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onFinally", "com.yq.activity.SpecialBookSearchActivity$8", "", "", "java.lang.RuntimeException", "void"), 477);
            }


            @Override
            protected void onSuccess(SearchLenovoResult obj)
                throws Exception
            {
                showLenovoResult(obj);
            }


            @Override
            protected void onFinally()
                throws RuntimeException
            {
                JoinPoint joinPoint = Factory.makeJP(onFinallyPart, this, this);
                TestReader.aspectOf().before(joinPoint);
                super.onFinally();
                // The flag is cleared here so that the next typed character can fetch suggestions
                // again.
                loadingCloud = false;
            }

            protected void showLenovoResult(SearchLenovoResult result)
                throws Exception
            {
                JoinPoint joinPoint = Factory.makeJP(onSuccessPart, this, this, result);
                TestReader.aspectOf().before(joinPoint);
                super.onSuccess(result);
                if (result == null)
                {
                    return;
                }
                List<String> list = result.getBooks();
                if (list == null || list.size() == 0)
                {
                    return;
                }
                // Drops the result when the box no longer equals searchKeyword. For example, the
                // user typed "ab" and then emptied the box: an empty box leaves searchKeyword at
                // "ab", so the text "" no longer matches.
                if (!editText.getText().toString().equals(searchKeyword))
                {
                    return;
                }
                // Removes a trailing EmptyModel so the titles follow the local rows directly. For
                // example, rows ending in Book, E become Book, T1, E, T2 for two suggestions.
                int lastIndex = lenovoAdapter.getCount() - 1;
                if (lastIndex >= 0 && (lenovoAdapter.getItem(lastIndex).getData() instanceof EmptyModel))
                {
                    lenovoAdapter.removeItem(lastIndex);
                }
                int size = list.size();
                for (int i = 0; i < size; i++)
                {
                    String name = list.get(i);
                    lenovoAdapter.addItem(new TitleItem(name), null);
                    if (i != size - 1)
                    {
                        lenovoAdapter.addItem(new EmptyModel(), null);
                    }
                }

                lenovoAdapter.notifyDataSetChanged();
            }

            {
                initJoinPoints();
            }

        }
        ).execute();
    }


	/**
	 * The pageNo parameter shadows the field. The field moves to the new page only in showResults,
	 * once a response arrives.
	 */
	private void loadSearchBook(boolean showProgress, int pageNo)
    {
        JoinPoint joinPoint = Factory.makeJP(loadSearchBookPart, this, this, Conversions.booleanObject(showProgress), Conversions.intObject(pageNo));
        TestReader.aspectOf().before(joinPoint);
        if (StringUtils.isEmpty(searchText))
        {
            return;
        }
        // A second search while one runs is dropped, including bottom-refresh and retry requests.
        // onFinally clears the flag.
        if (searching)
        {
            return;
        }
        searching = true;
        if (showProgress)
        {
            // The dialog is shown only when asked for, but onFinally closes it on every
            // completion.
            showProgressDialog("正在搜索...");
        }

        (new BookKeyWordsSearchXTask(this, searchText, pageNo)
        {
            private JoinPoint.StaticPart onExceptionPart = null;
            private JoinPoint.StaticPart onSuccessPart = null;
            private JoinPoint.StaticPart onFinallyPart = null;

            private void initJoinPoints()
            {
                Factory factory = new Factory("SpecialBookSearchActivity.java", MethodHandles.lookup().lookupClass());
                onExceptionPart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onException", "com.yq.activity.SpecialBookSearchActivity$9", "java.lang.Exception", "e", "java.lang.RuntimeException", "void"), 503);
                onSuccessPart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onSuccess", "com.yq.activity.SpecialBookSearchActivity$9", "com.yq.model.KeyWordSearchBooks", "result", "java.lang.Exception", "void"), 509);
                onFinallyPart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onFinally", "com.yq.activity.SpecialBookSearchActivity$9", "", "", "java.lang.RuntimeException", "void"), 555);
            }


            @Override
            protected void onSuccess(Object obj)
                throws Exception
            {
                showResults((KeyWordSearchBooks)obj);
            }


            @Override
            protected void onFinally()
                throws RuntimeException
            {
                JoinPoint joinPoint = Factory.makeJP(onFinallyPart, this, this);
                TestReader.aspectOf().before(joinPoint);
                super.onFinally();
                SpecialBookSearchActivity.this.closeProgressDialog();
                // Checks the field pageNo, the last page shown, rather than the page this task
                // asked for. It adds the empty view when page 1 produced no rows.
                if (SpecialBookSearchActivity.this.pageNo == 1 && resultAdapter.getCount() == 0)
                {
                    SpecialBookSearchActivity.this.addEmptyView(resultLayout, 1);
                }
                // Visibility 8 is View.GONE. The panel becomes visible after any completion, so an
                // empty state or a retry view can be seen.
                if (resultLayout.getVisibility() == 8)
                {
                    resultLayout.setVisibility(View.VISIBLE);
                }
                // Both pull indicators are reset, since either a top or a bottom refresh could
                // have started this task.
                resultList.setTopRefreshComplete();
                resultList.setBottomRefreshComplete();
                searching = false;
            }


            @Override
            protected void onException(Exception e)
                throws RuntimeException
            {
                JoinPoint joinPoint = Factory.makeJP(onExceptionPart, this, this, e);
                TestReader.aspectOf().before(joinPoint);
                super.onException(e);
                // Puts a retry view inside the result panel. onFinally still runs the panel and
                // refresh bookkeeping.
                SpecialBookSearchActivity.this.addRetryView(resultLayout, e);
            }


            protected void showResults(KeyWordSearchBooks result)
                throws Exception
            {
                JoinPoint joinPoint = Factory.makeJP(onSuccessPart, this, this, result);
                TestReader.aspectOf().before(joinPoint);
                super.onSuccess(result);
                SpecialBookSearchActivity.this.removeEmptyView();
                // A null result counts as not at the end, so bottom refresh can still ask for
                // more.
                endOfResults = result != null && result.isEnd();
                // Only page 1 replaces the list. Later pages append, so page 3's rows follow page
                // 2's.
                if (getPageNumber() == 1 && resultAdapter != null)
                {
                    resultAdapter.clearItems();
                }
                // Records the page this response belongs to. For example, a bottom refresh after
                // page 2 requests page 3, and on success pageNo becomes 3.
                SpecialBookSearchActivity.this.pageNo = getPageNumber();
                if (result == null)
                {
                    if (getPageNumber() == 1)
                    {
                       SpecialBookSearchActivity.this.addEmptyView(resultLayout, 1);
                    }
                    return;
                }
                List<BookItem> list = result.getBooks();
                if (list == null || list.size() == 0)
                {
                    if (getPageNumber() == 1)
                    {
                    	SpecialBookSearchActivity.this.addEmptyView(resultLayout, 1);
                    }
                    return;
                }
                int size = list.size();
                for (int i = 0; i < size; i++)
                {
                    BookItem bookItem = list.get(i);
                	//漫画类型过滤
					if(bookItem.isCartoonBook())
					{
                		continue;
					}
                    // Converts the online BookItem into a Book2 so that both lists share
                    // changeAdapterState. The fields copied are id, title, author, image (as the
                    // cover URL) and description.
                    Book2 book = new Book2();
                    book.setBookID(bookItem.getId());
                    book.setBookTitle(bookItem.getTitle());
                    book.setBookAuthor(bookItem.getAuthor());
                    book.setBookCoverURL(bookItem.getImg());
                    book.setBookDesc(bookItem.getDesc());

                    // A book already picked, either from the bookshelf or passed in, shows as
                    // checked in the online results too.
                    boolean checked = selectedBooks.containsKey(book.getBookID());
                    ItemState status = new ItemState(checked);
                    resultAdapter.addItem(book, status, cloudItemListener);
                    // EmptyModel rows go between results and none after the item at the last
                    // index.
                    if (i != size - 1)
                    {
                      resultAdapter.addItem(new EmptyModel(), null);
                    }
                }


                // A single refresh after all rows are added redraws both the cleared and the
                // appended list.
                resultAdapter.notifyDataSetChanged();
            }
            
            {
                initJoinPoints();
            }

        }
        ).execute();
    }

}
