/*
 * Shows the discussion topics for one book chapter as a paged pull-to-refresh list, with a bottom
 * button that checks login and opens the screen for posting a new topic. The chapter and book
 * details come in as intent extras built by the two createIntent methods. onCreate starts the
 * first page load, the pull and scroll callbacks load later pages through one shared loader, and
 * the loading, pageIndex and hasEnd fields tie those calls together. Tapping a topic opens its
 * detail screen and remembers its row, so that a later discuss-updated event can copy the new
 * reply and praise counts into that row. Every method, including those of the anonymous classes,
 * first builds an AspectJ join point from a static descriptor and passes it to the TestReader
 * aspect's before advice.
 */
package com.yq.activity;

import app.resp.UrlInfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import theme.ThemeManager;

import com.core.log.ActionBarMenu;
import com.core.log.BaseEvent;
import com.core.log.UITask;
import com.core.sk.ui.listview.PullToRefreshListView;
import com.youloft.TestReader;
import com.yq.R;
import com.yq.adapter.ChapterDiscussListAdapter;
import com.yq.base.SupperActivity;
import com.yq.base.SupperApplication;
import com.pelvivik.core.ReaderStyle;
import com.yq.ah.NewAdapterItem;
import com.app.model.Book;
import com.app.model.Book2;
import com.app.model.ChapterDiscuss;
import com.app.model.ChapterDiscussData;
import com.app.model.EmptySerializable;
import com.app.model.TitleItem;
import com.yq.service.SettingService;
import com.zalratec.task.CheckLoginHighTask;
import com.zalratec.task.LoadChapterDiscussListTask;
import com.app.util.Analytics;
import text.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import roboguice.inject.InjectView;

public class BookReadChapterDiscussActivity extends SupperActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, PullToRefreshListView.OnRefreshListener {
    /**
     * AspectJ static join point descriptors, one per method of this activity, filled once by
     * initJoinPoints and passed to Factory.makeJP at the start of each method.
     */
    private static JoinPoint.StaticPart createIntentBookPoint;
    private static JoinPoint.StaticPart createIntentPoint;
    private static JoinPoint.StaticPart onActionBarCreatePoint;
    private static JoinPoint.StaticPart onActionBarClickPoint;
    private static JoinPoint.StaticPart getContentViewPoint;
    private static JoinPoint.StaticPart onCreatePoint;
    private static JoinPoint.StaticPart applyMenuAndStatusColorPoint;
    private static JoinPoint.StaticPart onClickPoint;
    private static JoinPoint.StaticPart onActivityResultPoint;
    private static JoinPoint.StaticPart onItemClickPoint;
    private static JoinPoint.StaticPart onTopRefreshPoint;
    private static JoinPoint.StaticPart onBottomRefreshPoint;
    private static JoinPoint.StaticPart loadChapterDiscussListPoint;
    private static JoinPoint.StaticPart onDestroyPoint;
    private static JoinPoint.StaticPart executeEventPoint;
    // join points of the anonymous classes
    private static JoinPoint.StaticPart statusColorRunPoint;
    /**
     * The anonymous classes are not checked against these names: loginSuccessPoint is used by the
     * login task's publishTopic, and loadSuccessPoint is used by the load task's
     * handleDiscussData.
     */
    private static JoinPoint.StaticPart loginSuccessPoint;
    private static JoinPoint.StaticPart onPreExecutePoint;
    private static JoinPoint.StaticPart loadSuccessPoint;
    private static JoinPoint.StaticPart onFinallyPoint;
    private static JoinPoint.StaticPart updateCountRunPoint;

    static {
        // The descriptors must exist before any method builds a join point from them, so they are
        // filled when the class is initialized.
        initJoinPoints();
    }

    /**
     * The four views below are looked up by resource id and injected, so they can be used only
     * after super.onCreate has run.
     */
    @InjectView(R.id.act_book_read_chapter_discuss_list)
    PullToRefreshListView discussListView;
    @InjectView(R.id.act_book_read_chapter_discuss_bottom)
    TextView bottomTextView;
    @InjectView(R.id.act_book_read_chapter_discuss_bottom_iv)
    ImageView bottomIconView;
    @InjectView(R.id.act_book_read_chapter_discuss_bottom_cut_line)
    TextView bottomCutLineView;

    /**
     * Number of the last page that loaded successfully; 1 means the first page, and bottom refresh
     * asks for pageIndex + 1.
     */
    private int pageIndex = 1;
    /**
     * Set from the last successful response; while it is true, bottom refresh stops asking for
     * more pages.
     */
    private boolean hasEnd;
    /**
     * Stays true from the start of a load until its onFinally, so at most one list request is in
     * flight at a time.
     */
    private boolean loading;
    private ChapterDiscussListAdapter discussAdapter;
    private String chapterId;
    private String chapterTitle;
    /**
     * Adapter index of the topic whose detail screen was opened, with list headers already
     * subtracted, or -1 when nothing is selected. It is volatile because it is written on item
     * click and read again in a task posted to the UI thread.
     */
    private volatile int selectedPosition = -1;

    /**
     * Each descriptor records the kind of join point, the method name, its declaring type, its
     * parameter types and names, and its return type. A separate Factory is made for each
     * anonymous class ($1 to $4) so its run or callback methods get their own descriptors.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("BookReadChapterDiscussActivity.java", BookReadChapterDiscussActivity.class);
        createIntentBookPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "createIntent", "com.yq.activity.BookReadChapterDiscussActivity",
                "android.content.Context:java.lang.String:java.lang.String:com.yq.model.Book",
                "ctx:chapterId:chapterTitle:book", "", "android.content.Intent"), 63);
        createIntentPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "createIntent", "com.yq.activity.BookReadChapterDiscussActivity",
                "android.content.Context:java.lang.String:java.lang.String:java.lang.String:java.lang.String:java.lang.String",
                "ctx:chapterId:chapterTitle:bookId:bookTitle:bookCoverUrl", "", "android.content.Intent"), 69);
        onTopRefreshPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onTopRefresh", "com.yq.activity.BookReadChapterDiscussActivity", "", "", "",
                "void"), 211);
        onBottomRefreshPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onBottomRefresh", "com.yq.activity.BookReadChapterDiscussActivity", "", "",
                "", "boolean"), 217);
        loadChapterDiscussListPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "loadChapterDiscussListByChapterId",
                "com.yq.activity.BookReadChapterDiscussActivity", "java.lang.String:int:boolean",
                "chapterId:pageIndex:showDialog", "", "void"), 228);
        onDestroyPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.yq.activity.BookReadChapterDiscussActivity", "", "", "",
                "void"), 303);
        executeEventPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "executeEvent", "com.yq.activity.BookReadChapterDiscussActivity",
                "com.core.sk.core.BaseEvent", "evt", "", "void"), 311);
        onActionBarCreatePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onActionBarCreate", "com.yq.activity.BookReadChapterDiscussActivity", "",
                "", "", "com.core.sk.core.ActionBarMenu"), 83);
        onActionBarClickPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onActionBarClick", "com.yq.activity.BookReadChapterDiscussActivity",
                "android.view.View", "v", "", "void"), 97);
        getContentViewPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "getContentView", "com.yq.activity.BookReadChapterDiscussActivity", "", "",
                "", "int"), 117);
        onCreatePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.yq.activity.BookReadChapterDiscussActivity",
                "android.os.Bundle", "savedInstanceState", "", "void"), 123);
        applyMenuAndStatusColorPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "handActionBarMenuAndStatusColor",
                "com.yq.activity.BookReadChapterDiscussActivity", "com.core.sk.core.ActionBarMenu", "menu", "", "void"),
                138);
        onClickPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.yq.activity.BookReadChapterDiscussActivity",
                "android.view.View", "v", "", "void"), 169);
        onActivityResultPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onActivityResult", "com.yq.activity.BookReadChapterDiscussActivity",
                "int:int:android.content.Intent", "requestCode:resultCode:data", "", "void"), 186);
        onItemClickPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClick", "com.yq.activity.BookReadChapterDiscussActivity",
                "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 197);

        // Descriptor for the Runnable that recolors the action bar in night mode.
        Factory runFactory = new Factory("BookReadChapterDiscussActivity.java", BookReadChapterDiscussActivity.class);
        statusColorRunPoint = runFactory.makeSJP("method-execution",
                runFactory.makeMethodSig("1", "run", "com.yq.activity.BookReadChapterDiscussActivity$1", "", "",
                "", "void"), 148);

        // Descriptor for the login-check task created in onClick.
        Factory loginFactory = new Factory("BookReadChapterDiscussActivity.java", BookReadChapterDiscussActivity.class);
        loginSuccessPoint = loginFactory.makeSJP("method-execution",
                loginFactory.makeMethodSig("4", "onSuccess", "com.yq.activity.BookReadChapterDiscussActivity$2",
                "java.lang.Void", "aVoid", "java.lang.Exception", "void"), 173);

        // Descriptors for the three overridden callbacks of the list-loading task.
        Factory loadFactory = new Factory("BookReadChapterDiscussActivity.java", BookReadChapterDiscussActivity.class);
        onPreExecutePoint = loadFactory.makeSJP("method-execution",
                loadFactory.makeMethodSig("4", "onPreExecute", "com.yq.activity.BookReadChapterDiscussActivity$3",
                "", "", "java.lang.Exception", "void"), 234);
        loadSuccessPoint = loadFactory.makeSJP("method-execution",
                loadFactory.makeMethodSig("4", "onSuccess", "com.yq.activity.BookReadChapterDiscussActivity$3",
                "com.yq.model.ChapterDiscussData", "chapterDiscussData", "java.lang.Exception", "void"), 241);
        onFinallyPoint = loadFactory.makeSJP("method-execution",
                loadFactory.makeMethodSig("4", "onFinally", "com.yq.activity.BookReadChapterDiscussActivity$3", "",
                "", "java.lang.RuntimeException", "void"), 281);

        // Descriptor for the UI task that writes the updated reply and praise counts.
        Factory updateFactory = new Factory("BookReadChapterDiscussActivity.java", BookReadChapterDiscussActivity.class);
        updateCountRunPoint = updateFactory.makeSJP("method-execution",
                updateFactory.makeMethodSig("1", "run", "com.yq.activity.BookReadChapterDiscussActivity$4", "",
                "", "", "void"), 325);
    }

    /**
     * Convenience overload that reads the id, title and cover URL from the book and then adds the
     * isCartoon flag. The book's getters are called here, so book must not be null.
     */
    public static Intent createIntent(Context ctx, String chapterId, String chapterTitle, Book2 book) {
        JoinPoint joinPoint = Factory.makeJP(createIntentBookPoint, null, null,
                new Object[]{ctx, chapterId, chapterTitle, book});/*if no exist non-static or return value ,set 'null'*/
        TestReader.aspectOf().before(joinPoint);//before aop

        Intent intent = createIntent(ctx, chapterId, chapterTitle, book.getBookID(), book.getBookTitle(),
                book.getGenericBookCoverURL());

        // This extra is added on top of the five extras set by the other overload.
        intent.putExtra("isCartoon", book.isCartoonBook());

        return intent;
    }

    /**
     * Builds the intent whose extras the rest of this class reads: chapterId in onCreate,
     * chapterTitle in onActionBarCreate, and bookId and bookTitle in onActionBarClick.
     */
    public static Intent createIntent(Context ctx, String chapterId, String chapterTitle,
                                      String bookId, String bookTitle, String bookCoverUrl) {
        JoinPoint joinPoint = Factory.makeJP(createIntentPoint, null, null,
                new Object[]{ctx, chapterId, chapterTitle, bookId, bookTitle, bookCoverUrl});/*if no exist non-static or return value ,set 'null'*/
        TestReader.aspectOf().before(joinPoint);//before aop

        // A null context falls back to the application instance, so callers without an activity
        // can still build the intent.
        Context context = ctx == null ? SupperApplication.getInstance() : ctx;
        Intent intent = new Intent(context, BookReadChapterDiscussActivity.class);
        intent.putExtra("chapterId", chapterId);
        intent.putExtra("chapterTitle", chapterTitle);
        intent.putExtra("bookId", bookId);
        intent.putExtra("bookTitle", bookTitle);
        intent.putExtra("bookCoverUrl", bookCoverUrl);

        return intent;
    }

    /**
     * Also fills the chapterTitle field, which onClick and onItemClick later pass on to the add
     * and detail screens.
     */
    @Override
    protected ActionBarMenu onActionBarCreate() {
        JoinPoint joinPoint = Factory.makeJP(onActionBarCreatePoint, this, this);//if no exist non-static or return value ,set 'null'
        TestReader.aspectOf().before(joinPoint);//before aop

        chapterTitle = getIntent().getStringExtra("chapterTitle");
        // A missing or empty title is replaced by a fixed fallback label, so the bar and the
        // screens opened from here never get an empty title.
        if (StringUtils.isEmpty(chapterTitle)) {
            chapterTitle = "章节讨论";
        }

        ActionBarMenu actionBarMenu = new ActionBarMenu(chapterTitle);
        // The single clickable text item on the right of the bar; applyMenuAndStatusColor reads it
        // back as items.get(0), so it must stay the first item.
        ActionBarMenu.ActionBarMenuItem item = new ActionBarMenu.ActionBarMenuItem(getTopTextView("书评区", 16));
        item.setClickable(true);
        List<ActionBarMenu.ActionBarMenuItem> items = new ArrayList<>();
        items.add(item);
        actionBarMenu.setItems(items);

        return actionBarMenu;
    }

    /**
     * Handles a click on the right-hand action bar item by opening the book's community page in a
     * web view.
     */
    @Override
    public void onActionBarClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onActionBarClickPoint, this, this, v);//if no exist non-static or return value ,set 'null'
        TestReader.aspectOf().before(joinPoint);//before aop

        super.onActionBarClick(v);

        // Clears the selection so that a discuss-updated event arriving after this navigation does
        // not change any row.
        selectedPosition = -1;

        String bookId = getIntent().getStringExtra("bookId");
        String bookTitle = getIntent().getStringExtra("bookTitle");
        Analytics.onEvent("Read_Chapter_Comment", "书评区");
        // The community URL is passed through UrlInfo.makeCheckTokenUrl together with the book id
        // from the intent, and the book title becomes the web view's title.
        startActivity(WebViewActivity.createIntent(BookReadChapterDiscussActivity.this, bookTitle,
                UrlInfo.makeCheckTokenUrl("https://m.bookapp.example/client/community/home/", bookId), false));
    }

    /**
     * Layout that holds the list and the bottom bar whose views are injected into the fields
     * above.
     */
    @Override
    protected int getContentView() {
        JoinPoint joinPoint = Factory.makeJP(getContentViewPoint, this, this);
        TestReader.aspectOf().before(joinPoint);
        return R.layout.act_book_read_chapter_discuss;
    }

    /**
     * Sets up the views, then starts loading page 1 with a progress dialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        JoinPoint joinPoint = Factory.makeJP(onCreatePoint, this, this, savedInstanceState);//if no exist non-static or return value ,set 'null'
        TestReader.aspectOf().before(joinPoint);//before aop

        super.onCreate(savedInstanceState);

        // Recoloring is done here because the action bar menu and the injected views are both
        // needed for it.
        applyMenuAndStatusColor(getActionBarMenu());

        bottomIconView.setOnClickListener(this);
        bottomTextView.setOnClickListener(this);

        discussAdapter = new ChapterDiscussListAdapter(this);
        discussListView.setAdapter(discussAdapter);
        discussListView.setOnRefreshListener(this);
        discussListView.setOnItemClickListener(this);

        // Stored in a field because every later load, and the add-topic screen, reuse the same
        // chapter id.
        chapterId = getIntent().getStringExtra("chapterId");

        // pageIndex is still 1 here, so this first load clears the adapter and adds the section
        // titles.
        loadChapterDiscussListByChapterId(chapterId, pageIndex, true);
    }

    /**
     * Applies night-mode colors to the action bar, the status bar and the bottom divider; in day
     * mode it does nothing.
     */
    private void applyMenuAndStatusColor(final ActionBarMenu actionBarMenu) {
        JoinPoint joinPoint = Factory.makeJP(applyMenuAndStatusColorPoint, this, this, actionBarMenu);
        TestReader.aspectOf().before(joinPoint);

        if (!ReaderStyle.isNight()) {
            return;
        }

        // The divider is hidden in night mode even when there is no action bar menu to recolor.
        bottomCutLineView.setVisibility(View.GONE);

        if (actionBarMenu == null) {
            return;
        }

        // The recoloring is posted to the global view so that it runs in a later UI-thread
        // message, not inside onCreate.
        getGlobalView().post(new Runnable() {
            @Override
            public void run() {
                JoinPoint joinPoint = Factory.makeJP(statusColorRunPoint, this, this);
                TestReader.aspectOf().before(joinPoint);//before aop
                // Any exception from these view lookups or the color calls is swallowed, so a
                // missing view leaves the bar in its day colors and the screen stays open.
                try {
                    int textColor = getResources().getColor(R.color.col_353C46);
                    int bgColor = getResources().getColor(R.color.col_101418);
                    actionBarMenu.getViewGroup().setBackgroundColor(bgColor);
                    actionBarMenu.getIconView().setColorFilter(textColor);
                    actionBarMenu.getTitleView().setTextColor(textColor);
                    // Item 0 is the text item made in onActionBarCreate, so this cast relies on
                    // that item being a TextView.
                    TextView tv = (TextView) actionBarMenu.getItems().get(0).getView();
                    tv.setTextColor(textColor);
                    actionBarMenu.getBorderView().setBackgroundColor(bgColor);
                    // The status bar color and the night ripple on the back area are applied only
                    // when Analytics.supportsStatusBarColor returns true.
                    if (Analytics.supportsStatusBarColor()) {
                        getWindow().setStatusBarColor(bgColor);
                        setBackClickRipple(actionBarMenu.getLeftLayout(), R.drawable.back_ripple_xdf_night);
                    }
                } catch (Exception e) {
                    //ignore
                }
            }
        });
    }

    /**
     * Only the bottom text and its icon react; both run the same login check before opening the
     * add-topic screen.
     */
    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickPoint, this, this, v);//if no exist non-static or return value ,set 'null'
        TestReader.aspectOf().before(joinPoint);//before aop
        if (v == bottomTextView || v == bottomIconView) {
            // The task's onSuccess runs only after the login check passes, and it hands off to
            // publishTopic.
            new CheckLoginHighTask(this) {
                @Override
                protected void onSuccess(Void aVoid) throws Exception {
                    publishTopic(aVoid);
                }

                // Calls the parent onSuccess first, logs the analytics event, then opens the
                // add-topic screen with request code 1 so that onActivityResult can reload the
                // list.
                protected void publishTopic(Void o) throws Exception {
                    JoinPoint joinPoint = Factory.makeJP(loginSuccessPoint, this, this, o);//if no exist non-static or return value ,set 'null'
                    TestReader.aspectOf().before(joinPoint);//before aop

                    super.onSuccess(o);
                    Analytics.onEvent("Read_Chapter_Comment", "发布话题");
                    Intent intent = BookReadChapterDiscussAddActivity.createIntent(BookReadChapterDiscussActivity.this, chapterId, chapterTitle);
                    BookReadChapterDiscussActivity.this.startActivityForResult(intent, 1);
                }
            }.execute();
        }
    }

    /**
     * Reloads from page 1 with a dialog after a topic was posted successfully.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        JoinPoint joinPoint = Factory.makeJP(onActivityResultPoint, this, this, new Object[]{requestCode, resultCode, data});
        TestReader.aspectOf().before(joinPoint);

        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed add-topic screen returns something other than RESULT_OK, so the
        // list is left unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == 1) {
            // Resetting pageIndex makes the reload clear the adapter; the field is set again from
            // the task when its data arrives.
            pageIndex = 1;
            loadChapterDiscussListByChapterId(chapterId, pageIndex, true);
        }
    }

    /**
     * Opens the detail screen for a tapped topic and remembers its adapter index for later count
     * updates.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        JoinPoint joinPoint = Factory.makeJP(onItemClickPoint, this, this, new Object[]{parent, view, position, id});
        TestReader.aspectOf().before(joinPoint);

        // List positions include header views; for example, with one header, tapping position 3
        // gives adapter index 2, and tapping the header gives -1 and is ignored.
        int seletedPosition = position - discussListView.getHeaderViewsCount();
        if (seletedPosition < 0) {
            return;
        }

        NewAdapterItem adapterItem = discussAdapter.getItem(seletedPosition);
        // Section titles and the empty placeholder are rows too, but they are not topics, so
        // tapping them does nothing.
        if (adapterItem.getData() instanceof TitleItem || adapterItem.getData() instanceof EmptySerializable) {
            return;
        }

        // Same value as seletedPosition; executeEvent later uses it as the adapter index of the
        // row to update.
        selectedPosition = position - discussListView.getHeaderViewsCount();
        ChapterDiscuss discuss = (ChapterDiscuss) adapterItem.getData();
        // The topic gets the chapter id before it is opened.
        discuss.setChapterId(chapterId);
        startActivity(DiscussDetailActivity.createBookChapterIntent(BookReadChapterDiscussActivity.this,
                String.valueOf(discuss.getId()), chapterTitle, BookReadChapterDiscussActivity.class.getName()));
    }

    /**
     * Pull-down refresh always reloads page 1 without a dialog. If a load is already running, this
     * call is dropped and that load's onFinally completes the refresh indicator.
     */
    @Override
    public void onTopRefresh() {
        JoinPoint joinPoint = Factory.makeJP(onTopRefreshPoint, this, this);
        TestReader.aspectOf().before(joinPoint);

        pageIndex = 1;
        loadChapterDiscussListByChapterId(chapterId, pageIndex, false);
    }

    /**
     * Returns false when no more pages can be loaded, and true when the next page was requested.
     */
    @Override
    public boolean onBottomRefresh() {
        JoinPoint jp = Factory.makeJP(onBottomRefreshPoint, this, this);
        TestReader.aspectOf().before(jp);

        if (discussAdapter == null) {
            return false;
        }

        if (hasEnd) {
            return false;
        }

        // The field moves forward only after the data arrives. For example, with pageIndex 1 this
        // asks for page 2; if page 2 fails, pageIndex stays 1, so the next scroll asks for page 2
        // again.
        loadChapterDiscussListByChapterId(chapterId, pageIndex + 1, false);

        return true;
    }

    /**
     * The only loader: it asks the server for 15 topics of the given page and fills the adapter
     * through the task's callbacks. showDialog is used both in onPreExecute and in onFinally, so a
     * dialog opened for a load is closed when that same load ends.
     */
    private void loadChapterDiscussListByChapterId(String chapterId, int pageIndex, final boolean showDialog) {
        JoinPoint jp = Factory.makeJP(loadChapterDiscussListPoint, this, this, new Object[]{chapterId, pageIndex, showDialog});
        TestReader.aspectOf().before(jp);

        // While a request is in flight, further calls are ignored instead of queued.
        if (loading) {
            return;
        }

        loading = true;
        new LoadChapterDiscussListTask(this, chapterId, pageIndex, 15) {
            @Override
            protected void onSuccess(ChapterDiscussData chapterDiscussData) throws Exception {
                // Delegates to handleDiscussData, which does the parent onSuccess work and then
                // fills the adapter.
                handleDiscussData(chapterDiscussData);
            }

            @Override
            protected void onPreExecute() throws Exception {
                JoinPoint joinPoint = Factory.makeJP(onPreExecutePoint, this, this);//if no exist non-static or return value ,set 'null'
                TestReader.aspectOf().before(joinPoint);//before aop

                super.onPreExecute();
                if (showDialog) {
                    // The dialog follows the current night-mode setting.
                    BookReadChapterDiscussActivity.this.showProgressDialog("正在加载...", ReaderStyle.isNight());
                }
            }

            // Puts the response into the adapter: page 1 replaces the list, and later pages append
            // to it.
            protected void handleDiscussData(ChapterDiscussData chapterDiscussData) throws Exception {
                JoinPoint joinPoint = Factory.makeJP(loadSuccessPoint, this, this, chapterDiscussData);//if no exist non-static or return value ,set 'null'
                TestReader.aspectOf().before(joinPoint);//before aop

                super.onSuccess(chapterDiscussData);

                // The page-1 clear runs before the null check, so a reload that returns no data
                // leaves an empty list, and onFinally then adds the empty placeholder.
                if (getPageIndex() == 1) {
                    discussAdapter.clearItems();
                    discussAdapter.notifyDataSetChanged();
                }

                if (chapterDiscussData == null) {
                    return;
                }

                // Keeps the page number this task loaded, which is what onBottomRefresh adds 1 to.
                BookReadChapterDiscussActivity.this.pageIndex = getPageIndex();
                hasEnd = chapterDiscussData.isEnd();
                List<ChapterDiscuss> hotChapterDiscusses = chapterDiscussData.getHotDiscusss();
                if (hotChapterDiscusses != null && hotChapterDiscusses.size() > 0) {
                    // Section titles are added only on page 1; hot topics returned for later pages
                    // are appended without a new title.
                    if (getPageIndex() == 1) {
                        discussAdapter.addItem(new TitleItem("热门话题"), null);
                    }

                    for (int i1 = 0; i1 < hotChapterDiscusses.size(); i1++) {
                        ChapterDiscuss hotChapterDiscuss = hotChapterDiscusses.get(i1);
                        // The last topic of each group has its divider turned off, so no line is
                        // drawn before the next section or the end of the list.
                        if (i1 == hotChapterDiscusses.size() - 1) {
                            hotChapterDiscuss.setShowDivider(false);
                        }

                        discussAdapter.addItem(hotChapterDiscuss, null);
                    }
                }

                List<ChapterDiscuss> allChapterDiscusses = chapterDiscussData.getDiscusss();
                if (allChapterDiscusses != null && allChapterDiscusses.size() > 0) {
                    if (getPageIndex() == 1) {
                        discussAdapter.addItem(new TitleItem("全部话题"), null);
                    }

                    for (int i1 = 0; i1 < allChapterDiscusses.size(); i1++) {
                        ChapterDiscuss allChapterDiscuss = allChapterDiscusses.get(i1);
                        if (i1 == allChapterDiscusses.size() - 1) {
                            allChapterDiscuss.setShowDivider(false);
                        }

                        discussAdapter.addItem(allChapterDiscuss, null);
                    }
                }

                discussAdapter.notifyDataSetChanged();
            }

            // Runs when the load ends, after success or failure, and undoes what the start of the
            // load set up.
            @Override
            protected void onFinally() throws RuntimeException {
                JoinPoint joinPoint = Factory.makeJP(onFinallyPoint, this, this);//if no exist non-static or return value ,set 'null'
                TestReader.aspectOf().before(joinPoint);//before aop

                super.onFinally();

                // Cleared here so the next pull or scroll can start a new request.
                loading = false;
                if (showDialog) {
                    BookReadChapterDiscussActivity.this.closeProgressDialog();
                }

                // Both indicators are completed whichever way the list was refreshed.
                discussListView.setTopRefreshComplete();
                discussListView.setBottomRefreshComplete();

                // After a page-1 load that left nothing in the adapter, one placeholder row shows
                // the empty state; onItemClick skips it.
                if (discussAdapter.getCount() < 1 && getPageIndex() == 1) {// empty
                    discussAdapter.addItem(new EmptySerializable(), null);
                }

                discussAdapter.notifyDataSetChanged();
            }
        }.execute();
    }

    /**
     * Releases the adapter and removes the global view from the theme manager.
     */
    @Override
    protected void onDestroy() {
        JoinPoint joinPoint = Factory.makeJP(onDestroyPoint, this, this);//if no exist non-static or return value ,set 'null'
        TestReader.aspectOf().before(joinPoint);//before aop
        super.onDestroy();

        discussAdapter.destroy();
        ThemeManager.getInstance().unregister(getGlobalView());
    }

    /**
     * Handles the discuss-updated event sent after a topic was viewed, and copies its new reply
     * and praise counts into the remembered row.
     */
    @Override
    public void executeEvent(BaseEvent evt) {
        JoinPoint joinPoint = Factory.makeJP(executeEventPoint, this, this, evt);//if no exist non-static or return value ,set 'null'
        TestReader.aspectOf().before(joinPoint);//before aop

        super.executeEvent(evt);
        if (evt.getWhat() == SettingService.EVENT_DISCUSS_UPDATED && selectedPosition != -1) {
            // The list may have been reloaded since the tap; for example, with 5 rows, index 5 is
            // out of range and the event is dropped.
            if (selectedPosition > discussAdapter.getCount() - 1) {
                return;
            }

            Map map = evt.getExtra();
            // The event carries both counts as strings; they are parsed here and passed to the UI
            // task through a Bundle.
            int replayNum = Integer.parseInt((String) map.get("reply"));
            int praiseNum = Integer.parseInt((String) map.get("praise"));

            Bundle extras = new Bundle();
            extras.putInt("reply", replayNum);
            extras.putInt("praise", praiseNum);

            // The row and the adapter are changed only inside this task, which postRunOnUi runs on
            // the UI thread.
            postRunOnUi(new UITask(this, extras) {
                @Override
                public void run() {
                    JoinPoint joinPoint = Factory.makeJP(updateCountRunPoint, this, this);//if no exist non-static or return value ,set 'null'
                    TestReader.aspectOf().before(joinPoint);//before aop

                    int replayNum = getExtra().getInt("reply");
                    int praiseNum = getExtra().getInt("praise");

                    // An earlier event may already have cleared the selection.
                    int position = selectedPosition;
                    // The same -1 check as before, made again on the UI thread before the row is
                    // read.
                    if (position == -1) {
                        return;
                    }
                    NewAdapterItem item = discussAdapter.getItem(position);
                    Object object = item.getData();
                    // The row at that index may no longer be a topic after a reload; then it is
                    // left as it is.
                    if (object instanceof ChapterDiscuss) {
                        ChapterDiscuss chapterDiscuss = (ChapterDiscuss) object;
                        chapterDiscuss.setReplyNum(replayNum);
                        chapterDiscuss.setPariseNum(praiseNum);

                        discussAdapter.notifyDataSetChanged();
                    }

                    // The selection is cleared after each update, so one tap leads to at most one
                    // count update.
                    selectedPosition = -1;
                }
            });
        }
    }
}
