/*
 * Displays one discussion thread, which is one of four kinds picked by an integer action code (0
 * to 3) in the launching intent, with a header, a paged list of replies and a bottom bar for
 * praising and replying. The static create*Intent builders fill the extras that onActionBarCreate
 * reads. onCreate builds the header and footer, wires listeners and calls loadDataList for page 1,
 * whose task callbacks fill the header once and append reply rows. Reply and praise tasks update
 * the shared replyCount and praiseCount and broadcast them. Every method first passes a join point
 * to the TestReader aspect's before advice.
 */
package com.yq.activity;

import app.error.PlainException;
import app.net.CdnUrlUtil;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import bookdetail.BookItem;

import com.core.log.ActionBarMenu;
import com.core.log.AppInfo;
import com.core.log.BaseEvent;
import com.core.sk.ui.imageview.CircleImageView;
import com.core.sk.ui.listview.PullToRefreshListView;
import com.youloft.TestReader;
import com.yq.adapter.DiscussDetailAdapter;
import com.yq.ah.NewAdapterItem;
import com.yq.ah.NewOnAdapterItemStateChangeListener;
import com.yq.base.SupperActivity;
import com.yq.base.SupperApplication;
import com.pelvivik.core.ReaderStyle;
import com.app.model.DiscussResult;
import com.app.model.UserInfo;
import com.app.model.UserItem;
import com.yq.service.SettingService;
import com.zalratec.task.LoadDiscussDetailTask;
import com.yq.task.bookclub.BookClubPraiseTask;
import com.yq.task.bookclub.BookClubReplyTask;
import com.yq.task.bookclub.RequestType;
import com.app.util.Analytics;
import com.app.util.ImageLoaderUtil;
import com.app.util.KeyBoardManager;
import com.app.util.SpannableStringUtil;
import com.app.util.UserManager;
import com.yq.widget.ExpandableSpanTextView;

import java.util.HashMap;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import roboguice.inject.InjectView;

import text.DateUtils;
import text.DensityUtil;
import text.NumberUtil;
import text.StringUtils;
import text.ToastUtil;

/**
 * The activity is its own click, item-click and refresh listener. onClick tells its sources apart
 * by comparing the clicked view against the view fields: like, comment, send, the book card and
 * the avatar.
 */
public class DiscussDetailActivity extends SupperActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, PullToRefreshListView.OnRefreshListener {
    /**
     * Static join-point parts for the four intent builders. They are assigned in the static
     * initializer below and passed to Factory.makeJP on every call, the same as the other *Point
     * fields declared at the end of the class.
     */
    private static JoinPoint.StaticPart createBookPostIntentPoint;
    private static JoinPoint.StaticPart createBookCommentIntentPoint;
    private static JoinPoint.StaticPart createGoodCommentIntentPoint;
    private static JoinPoint.StaticPart createBookChapterIntentPoint;
    /**
     * These fields are injected from the layout returned by getContentView. The header widgets
     * further down are looked up by hand in addHeaderView, because they live in a separately
     * inflated header view.
     */
    @InjectView(com.yq.R.id.act_bcsd_layout_container)    ViewGroup rootLayout;
    @InjectView(com.yq.R.id.act_bcsd_list)    PullToRefreshListView listView;

    /**
     * wellCommentLayout holds the like and comment buttons. globalLayoutListener swaps it with
     * replayLayout (the reply editor bar) whenever the keyboard inset crosses a third of the
     * screen height.
     */
    @InjectView(com.yq.R.id.act_bcsd_bottom_layout_well_comment)    LinearLayout wellCommentLayout;
    @InjectView(com.yq.R.id.act_bcsd_bottom_layout_like)    View likeLayout;
    @InjectView(com.yq.R.id.act_bcsd_bottom_layout_like_icon)    ImageView likeIcon;
    @InjectView(com.yq.R.id.act_bcsd_bottom_layout_like_text)    TextView likeText;
    @InjectView(com.yq.R.id.act_bcsd_bottom_layout_comment)    View commentLayout;
    @InjectView(com.yq.R.id.act_bcsd_bottom_layout_comment_text)    TextView commentText;

    @InjectView(com.yq.R.id.act_bcsd_bottom_layout_replay)    LinearLayout replayLayout;
    @InjectView(com.yq.R.id.act_bcsd_bottom_layout_replay_edit)    EditText replayEdit;
    @InjectView(com.yq.R.id.act_bcsd_bottom_layout_send_reply)    TextView sendReplyButton;

    private TextView nickView;
    private TextView extraTextView;
    private ExpandableSpanTextView contentTextView;
    private CircleImageView avatarView;
    private RatingBar ratingBar;
    private LinearLayout praiseContainer;
    private LinearLayout emptyLayout;
    private View praiseLayout;
    private View dividerLine;
    private View dividerLine2;
    private TextView praiseTextView;
    private TextView showAllFooterText;
    /**
     * Holds the reply rows. It is created in onCreate, cleared on every page-1 load that returns
     * rows, and destroyed in onDestroy.
     */
    private DiscussDetailAdapter adapter;
    /**
     * Holds the intent's "id" extra, which is sent as the thread id to the load, reply and praise
     * tasks. When it is empty, onCreate calls finish and both praiseProgress and
     * sendRendReplyProgress return without doing anything.
     */
    private String bookId;
    /**
     * Id of the reply row being answered, set by a row tap or by itemStateListener. Null means the
     * reply goes to the thread itself. It is cleared after every send attempt, and when the
     * keyboard closes while the editor is empty.
     */
    private String replyToId;
    private String fromSource;
    /**
     * 0 to 3 as written by the create*Intent builders, or -1 if the extra is missing. It selects
     * the action-bar title, the RequestType and the header layout, and it is passed to
     * LoadDiscussDetailTask.
     */
    private int action;
    /**
     * The last page that returned rows. onBottomRefresh requests pageIndex + 1. It is only updated
     * when a page arrives non-empty, so an empty page leaves it unchanged.
     */
    private int pageIndex = 1;
    /**
     * Copied from the load task's isEnd callback. Once it is true, that callback never sets it
     * back, so bottom refreshes stop loading for the rest of the activity's life, even after a top
     * refresh.
     */
    private boolean isEnd;
    /**
     * The header content is filled only on the first header callback. Later reloads, after a reply
     * or a pull to refresh, only rerun refreshHeaderLayout. The counts shown then come from local
     * increments.
     */
    private boolean firstLoad = true;
    /**
     * Becomes true only inside handActionBarMenuAndStatusColor. onCreate calls that method only
     * for action 3 when the "from" extra contains BookReadChapterDiscussActivity. Header, footer,
     * buttons and praise icons all read this flag afterwards.
     */
    private boolean isNightMode = false;
    private boolean isDiskGuaHaoOpen = false;
    /**
     * Set at the end of the first setHeaderData call. onClick reads the book and user id from it,
     * so avatar and book-card taps before the header has loaded are ignored.
     */
    private DiscussResult.HeaderEntity commentData;
    private View bookItemView;

    /**
     * Action 0 carries no title extra, so onActionBarCreate shows a fixed title instead. Example:
     * createBookPostIntent(ctx, "42", "Home") yields the extras action=0, id="42", from="Home".
     */
    public static Intent createBookPostIntent(Context ctx, String id, String from) {
        JoinPoint obj = Factory.makeJP(createBookPostIntentPoint, null, null, new Object[]{ctx, id, from});
        TestReader.aspectOf().before(obj);
        Intent intent = new Intent(ctx, DiscussDetailActivity.class);
        intent.putExtra("action", 0);
        intent.putExtra("id", id);
        intent.putExtra("from", from);
        return intent;
    }

    /**
     * Action 1: the title extra becomes the action-bar title, and setHeaderData shows the star
     * rating.
     */
    public static Intent createBookCommentIntent(Context ctx, String id, String bookTitle, String from) {
        JoinPoint obj = Factory.makeJP(createBookCommentIntentPoint, null, null, new Object[]{ctx, id, bookTitle, from});
        TestReader.aspectOf().before(obj);
        Intent intent = new Intent(ctx, DiscussDetailActivity.class);
        intent.putExtra("action", 1);
        intent.putExtra("title", bookTitle);
        intent.putExtra("id", id);
        intent.putExtra("from", from);
        return intent;
    }

    /**
     * Action 2: setHeaderData enters book-list mode, which shows the rating and the attached book
     * card, and refreshHeaderLayout then only toggles visibility.
     */
    public static Intent createGoodCommentIntent(Context ctx, String id, String bookTitle, String from) {
        JoinPoint obj = Factory.makeJP(createGoodCommentIntentPoint, null, null, new Object[]{ctx, id, bookTitle, from});
        TestReader.aspectOf().before(obj);
        Intent intent = new Intent(ctx, DiscussDetailActivity.class);
        intent.putExtra("action", 2);
        intent.putExtra("title", bookTitle);
        intent.putExtra("id", id);
        intent.putExtra("from", from);
        return intent;
    }

    /**
     * Action 3 maps to RequestType.Chapter. It is the only action for which onCreate may switch to
     * night styling.
     */
    public static Intent createBookChapterIntent(Context ctx, String id, String chapterTitle, String from) {
        JoinPoint obj = Factory.makeJP(createBookChapterIntentPoint, null, null, new Object[]{ctx, id, chapterTitle, from});
        TestReader.aspectOf().before(obj);
        Intent intent = new Intent(ctx, DiscussDetailActivity.class);
        intent.putExtra("action", 3);
        intent.putExtra("title", chapterTitle);
        intent.putExtra("id", id);
        intent.putExtra("from", from);
        return intent;
    }

    static {
        // Builds each static join-point part once, when the class loads. Each part records the
        // method kind, name, declaring type, parameter types and names, declared exceptions and
        // return type of the method whose body later passes it to Factory.makeJP.
        Factory factory = new Factory("DiscussDetailActivity.java", DiscussDetailActivity.class);
        createBookPostIntentPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("9", "createBookPostIntent", "com.yq.activity.DiscussDetailActivity",
                        "android.content.Context:java.lang.String:java.lang.String", "ctx:id:from", "",
                        "android.content.Intent"), 129);
        createBookCommentIntentPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("9", "createBookCommentIntent", "com.yq.activity.DiscussDetailActivity",
                        "android.content.Context:java.lang.String:java.lang.String:java.lang.String",
                        "ctx:id:bookTitle:from", "", "android.content.Intent"), 137);
        onBottomRefreshPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "onBottomRefresh", "com.yq.activity.DiscussDetailActivity", "", "", "",
                        "boolean"), 329);
        onRetryButtonClickPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "onRetryButtonClick", "com.yq.activity.DiscussDetailActivity", "", "", "",
                        "void"), 341);
        onItemClickPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "onItemClick", "com.yq.activity.DiscussDetailActivity",
                        "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"),
                346);
        onResumePoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("4", "onResume", "com.yq.activity.DiscussDetailActivity", "", "", "", "void"),
                374);
        finishPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "finish", "com.yq.activity.DiscussDetailActivity", "", "", "", "void"), 380);
        onDestroyPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("4", "onDestroy", "com.yq.activity.DiscussDetailActivity", "", "", "", "void"),
                386);
        observeSoftKeyboardStatePoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("2", "observeSoftKeyboardState", "com.yq.activity.DiscussDetailActivity", "", "",
                        "", "void"), 396);
        removeObserveSoftKeyboardPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("2", "removeObserveSoftKeyboard", "com.yq.activity.DiscussDetailActivity", "",
                        "", "", "void"), 401);
        umengTjPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("2", "umengTj", "com.yq.activity.DiscussDetailActivity",
                        "java.lang.String:java.lang.String", "key:who", "", "void"), 436);
        addHeaderViewPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("2", "addHeaderView", "com.yq.activity.DiscussDetailActivity", "", "", "",
                        "void"), 458);
        createGoodCommentIntentPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("9", "createGoodCommentIntent", "com.yq.activity.DiscussDetailActivity",
                        "android.content.Context:java.lang.String:java.lang.String:java.lang.String",
                        "ctx:id:bookTitle:from", "", "android.content.Intent"), 146);
        addFooterViewPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("2", "addFooterView", "com.yq.activity.DiscussDetailActivity", "", "", "",
                        "void"), 504);
        refreshHeaderLayoutPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("2", "refreshHeaderLayout", "com.yq.activity.DiscussDetailActivity", "", "", "",
                        "void"), 523);
        getReplyCountStringPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("2", "getReplyCountString", "com.yq.activity.DiscussDetailActivity", "int",
                        "replyCount", "", "java.lang.String"), 552);
        addIconToPraiseLLPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("2", "addIconToPraiseLL", "com.yq.activity.DiscussDetailActivity", "", "", "",
                        "com.core.sk.ui.imageview.CircleImageView"), 561);
        updatePraiseIconsPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("2", "updatePraiseIcons", "com.yq.activity.DiscussDetailActivity",
                        "boolean:com.yq.model.UserItem", "addSelf:userItem", "", "void"), 581);
        setEditTextStatusPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("2", "setEditTextStatus", "com.yq.activity.DiscussDetailActivity",
                        "java.lang.String", "editHint", "", "void"), 618);
        getRequestTypePoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("2", "getRequestType", "com.yq.activity.DiscussDetailActivity", "", "", "",
                        "com.yq.task.bookclub.RequestType"), 681);
        sendRendReplyProgressPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("2", "sendRendReplyProgress", "com.yq.activity.DiscussDetailActivity",
                        "java.lang.String", "content", "", "void"), 692);
        praiseProgressPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("2", "praiseProgress", "com.yq.activity.DiscussDetailActivity", "", "", "",
                        "void"), 741);
        notifyReplyOrPraisePoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("2", "notifyReplyOrPraise", "com.yq.activity.DiscussDetailActivity", "int:int",
                        "replyCount:praiseCount", "", "void"), 779);
        createBookChapterIntentPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("9", "createBookChapterIntent", "com.yq.activity.DiscussDetailActivity",
                        "android.content.Context:java.lang.String:java.lang.String:java.lang.String",
                        "ctx:id:chapterTitle:from", "", "android.content.Intent"), 155);
        setHeaderDataPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("2", "setHeaderData", "com.yq.activity.DiscussDetailActivity",
                        "com.yq.model.DiscussResult$HeaderEntity", "headerData", "", "void"), 789);
        loadDataListPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("2", "loadDataList", "com.yq.activity.DiscussDetailActivity", "int:boolean",
                        "page:showDialog", "", "void"), 877);
        getContentViewPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("4", "getContentView", "com.yq.activity.DiscussDetailActivity", "", "", "",
                        "int"), 165);
        onActionBarCreatePoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("4", "onActionBarCreate", "com.yq.activity.DiscussDetailActivity", "", "", "",
                        "com.core.sk.core.ActionBarMenu"), 170);
        handActionBarMenuAndStatusColorPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("2", "handActionBarMenuAndStatusColor", "com.yq.activity.DiscussDetailActivity",
                        "", "", "", "void"), 183);
        onCreatePoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("4", "onCreate", "com.yq.activity.DiscussDetailActivity", "android.os.Bundle",
                        "savedInstanceState", "", "void"), 215);
        onClickPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "onClick", "com.yq.activity.DiscussDetailActivity", "android.view.View",
                        "v", "", "void"), 278);
        onTopRefreshPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "onTopRefresh", "com.yq.activity.DiscussDetailActivity", "", "", "",
                        "void"), 324);
    }

    /**
     * The activity layout. The InjectView fields resolve against its views.
     */
    @Override
    protected int getContentView() {
        JoinPoint obj = Factory.makeJP(getContentViewPoint, this, this);
        TestReader.aspectOf().before(obj);
        return com.yq.R.layout.act_book_club_special_details;
    }

    /**
     * Reads the id, action and from extras. This is the only place bookId, action and fromSource
     * are assigned, so the validity check in onCreate sees them only if this has already run.
     * Action 0 gets a fixed title; every other action uses the "title" extra.
     */
    @Override
    protected ActionBarMenu onActionBarCreate() {
        JoinPoint obj = Factory.makeJP(onActionBarCreatePoint, this, this);
        TestReader.aspectOf().before(obj);
        bookId = getIntent().getStringExtra("id");
        action = getIntent().getIntExtra("action", -1);
        fromSource = getIntent().getStringExtra("from");
        return new ActionBarMenu(action == 0 ? "书荒互助" : getIntent().getStringExtra("title"));
    }

    /**
     * Only acts when ReaderStyle.isNight() is true. It sets isNightMode and the night list
     * divider, then queues the action-bar recoloring through a post on the global view. If there
     * is no action-bar menu, it returns after setting the flag and the divider.
     */
    private void handActionBarMenuAndStatusColor() {
        JoinPoint obj = Factory.makeJP(handActionBarMenuAndStatusColorPoint, this, this);
        TestReader.aspectOf().before(obj);
        if (ReaderStyle.isNight()) {
            isNightMode = true;
            listView.setDivider(getResources().getDrawable(com.yq.R.drawable.inset_padding_divider_night));
            if (getActionBarMenu() == null)
                return;
            getGlobalView().post(new Runnable() {
                private JoinPoint.StaticPart runPoint;

                {
                    Factory factory = new Factory("DiscussDetailActivity.java", this.getClass());
                    runPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                            factory.makeMethodSig("1", "run", "com.yq.activity.DiscussDetailActivity$1", "", "", "",
                                    "void"), 195);
                }

                @Override
                public void run() {
                    JoinPoint obj = Factory.makeJP(runPoint, this, this);
                    TestReader.aspectOf().before(obj);
                    // Any exception while recoloring is swallowed, so a missing menu part just
                    // leaves the default colors. res tints the icon and title; bg colors the bar,
                    // its border and, where supported, the status bar. The back ripple only
                    // changes where status-bar color is supported.
                    try {
                        ActionBarMenu menu = getActionBarMenu();
                        final int res = getResources().getColor(com.yq.R.color.col_353C46);
                        int bg = getResources().getColor(com.yq.R.color.col_101418);
                        menu.getViewGroup().setBackgroundColor(bg);
                        menu.getIconView().setColorFilter(res);
                        menu.getTitleView().setTextColor(res);
                        menu.getBorderView().setBackgroundColor(bg);
                        if (Analytics.supportsStatusBarColor()) {
                            getWindow().setStatusBarColor(bg);
                            setBackClickRipple(menu.getLeftLayout(), com.yq.R.drawable.back_ripple_xdf_night);
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        JoinPoint obj = Factory.makeJP(onCreatePoint, this, this, bundle);
        TestReader.aspectOf().before(obj);
        super.onCreate(bundle);
        // An intent without an action or an id finishes the activity.
        if (action == -1 || StringUtils.isEmpty(bookId)) {
            finish();
        }
        isDiskGuaHaoOpen = UserManager.getConfig().getOpenDiskGuaHao() == 1;
        adapter = new DiscussDetailAdapter(this);
        // This must run before loadInflater, addHeaderView and addFooterView, because those read
        // isNightMode when styling their views. The adapter is told the same mode so its rows
        // match.
        if (action == 3 && getIntent().getStringExtra("from").contains("BookReadChapterDiscussActivity")) {
            handActionBarMenuAndStatusColor();
            adapter.setApplyNight(isNightMode);
        }
        loadInflater();
        addHeaderView();
        addFooterView();
        // The header and footer are added before setAdapter.
        listView.setAdapter(adapter);
        likeLayout.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        sendReplyButton.setOnClickListener(this);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        // inputWatcher enables the send button only while the editor has text.
        replayEdit.addTextChangedListener(inputWatcher);
        // Only this first load shows a progress dialog. Refreshes, retries and reloads after a
        // reply pass false.
        loadDataList(1, true);
        observeSoftKeyboardState();
        // Starts the send button in its empty-editor style, with the same colors inputWatcher uses
        // when the text is empty. In night mode, several bottom-bar views also receive sx: tag
        // strings naming a resource and an attribute.
        if (isNightMode) {
            sendReplyButton.setTextColor(0xff1c232c);
            sendReplyButton.setBackgroundResource(com.yq.R.drawable.sh_book_detail_comment_replay_night);
            sendReplyButton.setTag("sx:ls_chapter_discuss_list_item_time:textColor");
            rootLayout.setTag("sx:ls_item_background_col:background");
            likeIcon.setTag("sx:ls_chapter_discuss_list_bottom_reply:tint");
            likeText.setTag("sx:ls_chapter_discuss_list_bottom_reply:textColor");
            commentText.setTag("sx:ls_chapter_discuss_list_bottom_reply:textColor");
            findViewById(com.yq.R.id.act_bcsd_bottom_layout_comment_icon).setTag("sx:ls_chapter_discuss_list_bottom_reply:tint");
            replayEdit.setTag("sx:ls_chapter_discuss_list_item_time:textColorHint");
            findViewById(com.yq.R.id.act_bcsd_layout_bottom_divider).setTag("sx:ls_fg_book_mark_lv_item_divider:background");
            findViewById(com.yq.R.id.act_bcsd_bottom_line).setTag("sx:ls_fg_book_mark_lv_item_divider:background");
        } else {
            sendReplyButton.setTextColor(0xff919191);
            sendReplyButton.setBackgroundResource(com.yq.R.drawable.sh_book_detail_comment_replay);
        }
        // With no logged-in user id, the like button keeps its layout defaults. Otherwise it is
        // disabled and shown as liked when BookClubPraiseTask.isPraiseByUser reports a praise for
        // this user and id.
        UserInfo u = UserManager.getCurrentUser();
        String userId = u == null ? "" : u.getUserID();
        if (StringUtils.isEmpty(userId)) {
            return;
        }
        if (BookClubPraiseTask.isPraiseByUser(userId, bookId)) {
            likeLayout.setEnabled(false);
            likeIcon.setImageResource(com.yq.R.drawable.ic_book_liked_new);
        } else {
            likeLayout.setEnabled(true);
            likeIcon.setImageResource(com.yq.R.drawable.ic_book_like_new);
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint obj = Factory.makeJP(onClickPoint, this, this, v);
        TestReader.aspectOf().before(obj);
        // Like tap: starts the praise task, then logs an analytics click.
        if (v == likeLayout) {
            praiseProgress();
            umengTj("Comment_Detail_Click", "点赞");
        } else if (v == commentLayout) {
            // Temp users go to login instead of getting the editor. For others, raising the
            // keyboard lets globalLayoutListener swap in the reply bar.
            if (isTempUser()) {
                startActivity(LoginActivityNew.createIntent(this));
                return;
            }
            KeyBoardManager.getInstance(this).showSoftInput(replayEdit);
            umengTj("Comment_Detail_Click", "评论");
        } else if (v == sendReplyButton) {
            // The text is trimmed first, so a whitespace-only reply is rejected with a toast even
            // though inputWatcher enabled the button for it.
            String content = replayEdit.getText().toString().trim();
            if (StringUtils.isEmpty(content)) {
                ToastUtil.show(this, "回复不能为空！");
                return;
            }
            sendRendReplyProgress(content);
        } else if (v == bookItemView) {
            if (commentData == null) {
                return;
            }
            BookItem book = commentData.getBook();
            if (book == null) {
                return;
            }
            String bookId = book.getId();
            if (StringUtils.isEmpty(bookId)) {
                return;
            }
            startActivity(com.yq.activity.BookDetailsActivity.createIntent(this, bookId, book.getTitle(), getClass().getSimpleName()));
        } else if (v == avatarView) {
            if (commentData == null) {
                return;
            }
            String userId = commentData.getUserId();
            if (StringUtils.isNotEmpty(userId) && UserManager.getConfig().getA2() == 1) {
                startActivity(PersonHomePageActivityNew.createIntent(this, userId));
            }
        }
    }

    /**
     * A pull-down reloads page 1 without a dialog. Page 1 replaces the adapter's rows only when it
     * returns entries.
     */
    @Override
    public void onTopRefresh() {
        JoinPoint obj = Factory.makeJP(onTopRefreshPoint, this, this);
        TestReader.aspectOf().before(obj);
        loadDataList(1, false);
    }

    /**
     * Returns false without loading once isEnd is set. The "shown all" footer then appears only
     * when there are more than 3 rows: with 2 rows it stays hidden, with 4 it shows. Otherwise it
     * requests the next page and returns true.
     */
    @Override
    public boolean onBottomRefresh() {
        JoinPoint obj = Factory.makeJP(onBottomRefreshPoint, this, this);
        TestReader.aspectOf().before(obj);
        if (isEnd) {
            if (adapter.getCount() > 3) {
                showAllFooterText.setVisibility(View.VISIBLE);
            }
            return false;
        }
        loadDataList(pageIndex + 1, false);
        return true;
    }

    /**
     * Retry after a failed first page reloads page 1 quietly. The retry view itself is removed by
     * onListEntity.
     */
    @Override
    public void onRetryButtonClick() {
        JoinPoint obj = Factory.makeJP(onRetryButtonClickPoint, this, this);
        TestReader.aspectOf().before(obj);
        loadDataList(1, false);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
        JoinPoint obj = Factory.makeJP(onItemClickPoint, this, this, new Object[]{adapterView,
                v, Conversions.intObject(position), Conversions.longObject(id)});
        TestReader.aspectOf().before(obj);
        // List positions include header views, so they are shifted to adapter indices. With one
        // header, a tap at raw position 1 becomes adapter index 0, and a tap on the header becomes
        // negative and is ignored.
        position -= listView.getHeaderViewsCount();
        if (position < 0) {
            return;
        }
        // The login check comes before the item lookup, so temp users are sent to login even when
        // tapping an empty row.
        if (isTempUser()) {
            startActivity(LoginActivityNew.createIntent(this));
            return;
        }
        NewAdapterItem item = adapter.getItem(position);
        if (item == null) {
            return;
        }
        Object object = item.getData();
        if (object == null) {
            return;
        }
        // Tapping a reply row targets that reply's id and names its author in the hint. Any other
        // item data keeps the plain hint and leaves replyToId as it was.
        String editHint = "回复";
        if (object instanceof DiscussResult.ListEntity) {
            editHint = "回复：" + ((DiscussResult.ListEntity) object).getReplyUser().getNick();
            replyToId = ((DiscussResult.ListEntity) object).getId();
        }
        setEditTextStatus(editHint);
    }

    /**
     * Logs a page-view analytics event on every resume, not just the first.
     */
    @Override
    protected void onResume() {
        JoinPoint obj = Factory.makeJP(onResumePoint, this, this);
        TestReader.aspectOf().before(obj);
        super.onResume();
        umengTj("Comment_Detail_PV", "书评详情展示");
    }

    /**
     * The keyboard is hidden after super.finish(), so closing the screen while typing also drops
     * the soft input.
     */
    @Override
    public void finish() {
        JoinPoint obj = Factory.makeJP(finishPoint, this, this);
        TestReader.aspectOf().before(obj);
        super.finish();
        KeyBoardManager.getInstance(this).hideSoftInputFromView(replayEdit);
    }

    /**
     * Releases the adapter and detaches the keyboard listener. The null check covers a destroy
     * that happens before onCreate created the adapter.
     */
    @Override
    protected void onDestroy() {
        JoinPoint obj = Factory.makeJP(onDestroyPoint, this, this);
        TestReader.aspectOf().before(obj);
        super.onDestroy();
        if (adapter != null) {
            adapter.destroy();
        }
        removeObserveSoftKeyboard();
    }

    /**
     * Infers soft-keyboard visibility from the window's visible frame on each layout pass. It
     * swaps the praise/comment bar and the reply bar, and resets the reply target when the
     * keyboard closes over an empty editor.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener =
            new ViewTreeObserver.OnGlobalLayoutListener() {
                private JoinPoint.StaticPart onGlobalLayoutPoint;

                {
                    Factory factory = new Factory("DiscussDetailActivity.java", this.getClass());
                    onGlobalLayoutPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                            factory.makeMethodSig("1", "onGlobalLayout", "com.yq.activity.DiscussDetailActivity$2",
                                    "", "", "", "void"), 412);
                }

                @Override
                public void onGlobalLayout() {
                    JoinPoint obj = Factory.makeJP(onGlobalLayoutPoint, this, this);
                    TestReader.aspectOf().before(obj);
                    final Rect r = new Rect();
                    rootLayout.getWindowVisibleDisplayFrame(r);
                    final int displayHeight = SupperApplication.getScreenHeight();
                    // The inset is screen height minus the visible frame's bottom. Example: screen
                    // 1920, frame bottom 1100 gives 820, which is above 640, so the reply bar
                    // shows. A frame bottom of 1920 gives 0 and restores the like bar.
                    final int keyboardHeight = displayHeight - r.bottom;
                    // Layout passes repeat with the same inset, so only changes are acted on.
                    // Because the cached value starts at 0, the first pass with no keyboard
                    // returns here and leaves the initial bars untouched.
                    if (DiscussDetailActivity.this.keyboardHeight == keyboardHeight) {
                        return;
                    }
                    DiscussDetailActivity.this.keyboardHeight = keyboardHeight;
                    // a bottom inset above a third of the screen is taken as the soft keyboard
                    if (keyboardHeight > displayHeight / 3) {
                        wellCommentLayout.setVisibility(View.GONE);
                        replayLayout.setVisibility(View.VISIBLE);
                        return;
                    }
                    // When the keyboard closes, a non-empty draft keeps its hint and replyToId, so
                    // reopening the editor still answers the same reply. An empty editor falls
                    // back to replying to the thread.
                    replayLayout.setVisibility(View.GONE);
                    wellCommentLayout.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(replayEdit.getText())) {
                        replayEdit.setHint("加入讨论吧");
                        replyToId = null;
                    }
                }
            };

    /**
     * The last inset seen by globalLayoutListener, in pixels.
     */
    private int keyboardHeight = 0;

    private void observeSoftKeyboardState() {
        JoinPoint obj = Factory.makeJP(observeSoftKeyboardStatePoint, this, this);
        TestReader.aspectOf().before(obj);
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    /**
     * Detaches globalLayoutListener only when Analytics.supportsRemoveGlobalLayoutListener()
     * allows it. Otherwise the listener stays registered on the root's tree observer.
     */
    private void removeObserveSoftKeyboard() {
        JoinPoint obj = Factory.makeJP(removeObserveSoftKeyboardPoint, this, this);
        TestReader.aspectOf().before(obj);
        if (rootLayout == null) {
            return;
        }
        if (Analytics.supportsRemoveGlobalLayoutListener()) {
            rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
    }

    /**
     * Sends an analytics event whose id is key, with a one-entry map from key to who. For example,
     * ("Comment_Detail_Click", label) records which bottom button was tapped.
     */
    private void umengTj(String key, String who) {
        JoinPoint obj = Factory.makeJP(umengTjPoint, this, this, key, who);
        TestReader.aspectOf().before(obj);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(key, who);
        Analytics.onEvent(this, key, map);
    }

    /**
     * Inflates the thread header with no parent and caches its widgets, applying night styling
     * when isNightMode is already set. It adds the header as a non-selectable list header. The
     * rating bar starts invisible and the first divider gone until setHeaderData and
     * refreshHeaderLayout decide.
     */
    private void addHeaderView() {
        JoinPoint obj = Factory.makeJP(addHeaderViewPoint, this, this);
        TestReader.aspectOf().before(obj);
        headerView = inflater.inflate(com.yq.R.layout.act_book_club_special_list_header, null);
        contentTextView = (ExpandableSpanTextView) headerView.findViewById(com.yq.R.id.layout_comment_text_id);
        contentTextView.setTrim(false);
        avatarView = (CircleImageView) headerView.findViewById(com.yq.R.id.layout_comment_banner_icon_id);
        nickView = (TextView) headerView.findViewById(com.yq.R.id.layout_comment_banner_name_id);
        extraTextView = (TextView) headerView.findViewById(com.yq.R.id.layout_comment_banner_extra_id);
        ratingBar = (RatingBar) headerView.findViewById(com.yq.R.id.layout_comment_banner_rating_id);
        emptyLayout = (LinearLayout) headerView.findViewById(com.yq.R.id.act_bcsl_data_is_empty);
        praiseLayout = headerView.findViewById(com.yq.R.id.act_bcsl_praise_rl);
        dividerLine = headerView.findViewById(com.yq.R.id.act_bcsl_divider_line);
        dividerLine2 = headerView.findViewById(com.yq.R.id.act_bcsl_divider_line2);
        praiseContainer = (LinearLayout) headerView.findViewById(com.yq.R.id.act_bcsl_praise_ll);
        praiseTextView = (TextView) headerView.findViewById(com.yq.R.id.act_bcsl_praise_text);
        bookItemView = headerView.findViewById(com.yq.R.id.item_book_list_layout);
        if (isNightMode) {
            avatarView.setAlpha(0.22f);
            praiseTextView.setTag("sx:ls_chapter_discuss_list_item_time:textColor");
            dividerLine.setTag("sx:ls_fg_book_mark_lv_item_divider:background");
            dividerLine2.setTag("sx:ls_act_background_col:background");
            extraTextView.setTag("sx:ls_chapter_discuss_list_item_time:textColor");
            contentTextView.setTag("sx:sh_special_detail_header_desc_bg:background|sx:ls_chapter_discuss_list_item_content:textColor");
            // The empty-state layout is read by position: child 0 is its image and child 1 its
            // text. Reordering that layout would break these casts.
            TextView emptyView = (TextView) emptyLayout.getChildAt(1);
            emptyView.setTextColor(0xff1c232c);
            ((ImageView) emptyLayout.getChildAt(0)).setImageResource(com.yq.R.drawable.without_replay_null_night);
            headerView.findViewById(com.yq.R.id.layout_comment_banner_layout).setTag("sx:ls_item_background_col:background");
            headerView.findViewById(com.yq.R.id.layout_comment_banner_sign_id).setTag(
                    "sx:ls_chapter_discuss_list_item_time:textColor");
        }
        avatarView.setOnClickListener(this);
        // Called for highlighted spans in the post text. Nickname spans do nothing beyond the join
        // point. Book-name spans open a book list search.
        contentTextView.setOnHighlightTextListener(new ExpandableSpanTextView.OnHighlightTextListener() {
            private JoinPoint.StaticPart onNickNamePoint;
            private JoinPoint.StaticPart onBookNamePoint;

            {
                Factory factory = new Factory("DiscussDetailActivity.java", this.getClass());
                onNickNamePoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                        factory.makeMethodSig("1", "onNickName", "com.yq.activity.DiscussDetailActivity$3",
                                "java.lang.String:java.lang.String", "id:name", "", "void"), 488);
                onBookNamePoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                        factory.makeMethodSig("1", "onBookName", "com.yq.activity.DiscussDetailActivity$3",
                                "java.lang.String", "keyword", "", "void"), 491);
            }

            @Override
            public void onNickName(String id, String name) {
                JoinPoint obj = Factory.makeJP(onNickNamePoint, this, this, id, name);
                TestReader.aspectOf().before(obj);
            }

            @Override
            public void onBookName(String bookName) {
                JoinPoint obj = Factory.makeJP(onBookNamePoint, this, this, bookName);
                TestReader.aspectOf().before(obj);
                // Only names wrapped in 《》 are handled, and the first and last characters are
                // stripped. Example: "《Title》" searches for "Title". Other highlighted text is
                // ignored.
                if (bookName.startsWith("《")) {
                    startActivity(BookListActivity.createIntent(DiscussDetailActivity.this,
                            bookName.substring(1, bookName.length() - 1)));
                }
            }
        });
        listView.addHeaderView(headerView, null, false);
        // Hidden with INVISIBLE rather than GONE, so it still takes space until setHeaderData
        // shows it for actions 1 and 2, or removes it for actions 0 and 3.
        ratingBar.setVisibility(View.INVISIBLE);
        dividerLine.setVisibility(View.GONE);
    }

    /**
     * Builds the "shown all" footer: 40dp tall, 8dp top padding, text centered horizontally,
     * colors chosen by isNightMode. It is disabled, non-selectable and hidden until
     * onBottomRefresh finds the end of a list with more than 3 rows.
     */
    private void addFooterView() {
        JoinPoint obj = Factory.makeJP(addFooterViewPoint, this, this);
        TestReader.aspectOf().before(obj);
        showAllFooterText = new TextView(this);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(this, 40));
        showAllFooterText.setLayoutParams(params);
        showAllFooterText.setGravity(Gravity.CENTER_HORIZONTAL);
        showAllFooterText.setPadding(0, DensityUtil.dip2px(this, 8), 0, 0);
        showAllFooterText.setText("已显示全部");
        if (isNightMode) {
            showAllFooterText.setTextColor(0xff353c46);
            showAllFooterText.setBackgroundColor(0xff101418);
        } else {
            showAllFooterText.setTextColor(0xff919191);
            showAllFooterText.setBackgroundColor(0xfff6f6f6);
        }
        showAllFooterText.setEnabled(false);
        showAllFooterText.setVisibility(View.GONE);
        listView.addFooterView(showAllFooterText, null, false);
    }

    /**
     * Stops loadDataList from starting a second task while one is running. onFinally of that task
     * clears it, so a load requested during a running load is dropped, not queued.
     */
    private boolean isLoading;
    private View headerView;
    /**
     * Seeded from the header on the first load, then incremented locally after each successful
     * reply or praise. These values feed the bottom counters and notifyReplyOrPraise.
     */
    private int replyCount = 0;
    private int praiseCount = 0;
    /**
     * True only for action 2. It makes refreshHeaderLayout skip its margin changes and lets
     * setHeaderData show the book card.
     */
    private boolean isBookListMode = false;

    /**
     * Shows the praise row and first divider only when praiseCount is above 0. Outside book-list
     * mode it also moves the 15dp spacing: with praises, the first divider gets 15dp left, top and
     * right margins and the second none; without, the second divider takes a 15dp top margin.
     */
    private void refreshHeaderLayout() {
        JoinPoint obj = Factory.makeJP(refreshHeaderLayoutPoint, this, this);
        TestReader.aspectOf().before(obj);
        if (isBookListMode) {
            if (praiseCount <= 0) {
                praiseLayout.setVisibility(View.GONE);
                dividerLine.setVisibility(View.GONE);
            } else {
                praiseLayout.setVisibility(View.VISIBLE);
                dividerLine.setVisibility(View.VISIBLE);
            }
        } else {
            int maring15 = DensityUtil.dip2px(this, 15);
            if (praiseCount <= 0) {
                LinearLayout.LayoutParams dParams = (LinearLayout.LayoutParams) dividerLine.getLayoutParams();
                LinearLayout.LayoutParams dParams2 = (LinearLayout.LayoutParams) dividerLine2.getLayoutParams();
                dParams.setMargins(0, 0, 0, 0);
                dParams2.setMargins(0, maring15, 0, 0);
                praiseLayout.setVisibility(View.GONE);
                dividerLine.setVisibility(View.GONE);
            } else {
                LinearLayout.LayoutParams dParams = (LinearLayout.LayoutParams) dividerLine.getLayoutParams();
                LinearLayout.LayoutParams dParams2 = (LinearLayout.LayoutParams) dividerLine2.getLayoutParams();
                dParams.setMargins(maring15, maring15, maring15, 0);
                dParams2.setMargins(0, 0, 0, 0);
                praiseLayout.setVisibility(View.VISIBLE);
                dividerLine.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Besides formatting the count, it toggles the empty-state view. The view is hidden when the
     * count is positive or the adapter has rows. Example: 0 replies and an empty adapter shows it;
     * 0 replies with 2 loaded rows hides it.
     */
    private String getReplyCountString(int replyCount) {
        JoinPoint obj = Factory.makeJP(getReplyCountStringPoint, this, this, Conversions.intObject(replyCount));
        TestReader.aspectOf().before(obj);
        if (replyCount > 0 || adapter.getCount() > 0) {
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
        return replyCount + "";
    }

    /**
     * Inflates one circle-image layout straight into the praise container and takes the last child
     * as the new icon. It sizes the icon to 32dp with a 10dp right margin, and dims it in night
     * mode to match the avatar.
     */
    private CircleImageView addIconToPraiseLL() {
        JoinPoint obj = Factory.makeJP(addIconToPraiseLLPoint, this, this);
        TestReader.aspectOf().before(obj);
        inflater.inflate(com.yq.R.layout.layout_circle_image, praiseContainer);
        int position = praiseContainer.getChildCount() - 1;
        // If inflation left the container empty, a detached CircleImageView is returned. Images
        // loaded into it are never shown.
        if (position < 0) {
            return new CircleImageView(this);
        }
        CircleImageView imageView = (CircleImageView) praiseContainer.getChildAt(position);
        int size = DensityUtil.dip2px(this, 32);
        int margin = DensityUtil.dip2px(this, 10);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        params.width = size;
        params.height = size;
        params.rightMargin = margin;
        imageView.setLayoutParams(params);
        if (isNightMode) {
            imageView.setAlpha(0.22f);
        }
        return imageView;
    }

    /**
     * Refreshes the praise counters and adds at most one avatar, keeping the container at 3 icons
     * or fewer. It returns before touching anything while praiseCount is 0 or less, so callers
     * must raise praiseCount first. Example: praiseCount 5 with 3 icons updates both texts but
     * adds no icon.
     */
    private void updatePraiseIcons(boolean addSelf, UserItem u) {
        JoinPoint obj = Factory.makeJP(updatePraiseIconsPoint, this, this, new Object[]{Conversions.booleanObject(addSelf), u});
        TestReader.aspectOf().before(obj);
        if (praiseCount <= 0) {
            return;
        }
        likeText.setText(praiseCount + "");
        praiseTextView.setText("等" + praiseCount + "人觉得赞");
        if (praiseContainer.getChildCount() >= 3) {
            return;
        }
        CircleImageView circleImageView = addIconToPraiseLL();
        String uid;
        // Your own praise uses the current user's icon after CdnUrlUtil.generateUrl, and only when
        // the URL is non-empty. A listed user's icon URL is passed through unchanged.
        if (addSelf) {
            UserInfo infoBean = UserManager.getCurrentUser();
            uid = infoBean.getUserID();
            String url = infoBean.getUserIconURL();
            if (StringUtils.isNotEmpty(url)) {
                ImageLoaderUtil.loadImage(CdnUrlUtil.generateUrl(url), infoBean, circleImageView);
            }
        } else {
            uid = u.getId();
            ImageLoaderUtil.loadImage(u.getIcon(), u, circleImageView);
        }
        // The uid is captured for the icon's click handler, which opens that user's home page only
        // when getA2() returns 1.
        final String finalUid = uid;
        circleImageView.setOnClickListener(new View.OnClickListener() {
            private JoinPoint.StaticPart iconClickPoint;

            {
                Factory factory = new Factory("DiscussDetailActivity.java", this.getClass());
                iconClickPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                        factory.makeMethodSig("1", "onClick", "com.yq.activity.DiscussDetailActivity$4",
                                "android.view.View", "v", "", "void"), 609);
            }

            @Override
            public void onClick(View v) {
                JoinPoint obj = Factory.makeJP(iconClickPoint, this, this, v);
                TestReader.aspectOf().before(obj);
                if (UserManager.getConfig().getA2() == 1) {
                    startActivity(PersonHomePageActivityNew.createIntent(DiscussDetailActivity.this, finalUid));
                }
            }
        });
    }

    /**
     * Drops any draft before setting the new hint, so switching reply targets never sends old text
     * to a new target. It then raises the keyboard, which brings up the reply bar.
     */
    private void setEditTextStatus(String editHint) {
        JoinPoint obj = Factory.makeJP(setEditTextStatusPoint, this, this, editHint);
        TestReader.aspectOf().before(obj);
        replayEdit.setText("");
        replayEdit.setHint(editHint);
        showKeyBoard(replayEdit);
    }

    private RequestType getRequestType() {
        JoinPoint obj = Factory.makeJP(getRequestTypePoint, this, this);
        TestReader.aspectOf().before(obj);
        // Action 0 maps to Seek and action 3 to Chapter. Actions 1 and 2, and any other value, map
        // to Comment. Both the reply and praise tasks use this mapping.
        return action == 0
                ? RequestType.Seek
                : (action == 3)
                ? RequestType.Chapter
                : RequestType.Comment;
    }

    /**
     * Posts a reply with the current replyToId, where null means a reply to the thread. It shows a
     * dialog and disables the send button until the task finishes. Success bumps the local reply
     * count and reloads page 1 so the new reply appears.
     */
    private void sendRendReplyProgress(String content) {
        JoinPoint obj = Factory.makeJP(sendRendReplyProgressPoint, this, this, content);
        TestReader.aspectOf().before(obj);
        if (StringUtils.isEmpty(bookId)) {
            return;
        }
        showProgressDialog("", isNightMode);
        new BookClubReplyTask(this, bookId, replyToId, content, getRequestType()) {
            private JoinPoint.StaticPart onPreExecutePoint;
            private JoinPoint.StaticPart onSuccessPoint;
            private JoinPoint.StaticPart onExceptionPoint;
            private JoinPoint.StaticPart onFinallyPoint;

            {
                Factory factory = new Factory("DiscussDetailActivity.java", this.getClass());
                onPreExecutePoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                        factory.makeMethodSig("4", "onPreExecute", "com.yq.activity.DiscussDetailActivity$7", "", "",
                                "java.lang.Exception", "void"), 700);
                onSuccessPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                        factory.makeMethodSig("4", "onSuccess", "com.yq.activity.DiscussDetailActivity$7",
                                "java.lang.Boolean", "aBoolean", "java.lang.Exception", "void"), 706);
                onExceptionPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                        factory.makeMethodSig("4", "onException", "com.yq.activity.DiscussDetailActivity$7",
                                "java.lang.Exception", "e", "java.lang.RuntimeException", "void"), 723);
                onFinallyPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                        factory.makeMethodSig("4", "onFinally", "com.yq.activity.DiscussDetailActivity$7", "", "",
                                "java.lang.RuntimeException", "void"), 732);
            }

            @Override
            protected void onPreExecute() throws Exception {
                JoinPoint obj = Factory.makeJP(onPreExecutePoint, this, this);
                TestReader.aspectOf().before(obj);
                super.onPreExecute();
                sendReplyButton.setEnabled(false);
            }

            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                JoinPoint obj = Factory.makeJP(onSuccessPoint, this, this, aBoolean);
                TestReader.aspectOf().before(obj);
                super.onSuccess(aBoolean);
                // The dialog is left open here on success; onFinally closes it. Reloading page 1
                // clears and refills the adapter. loadDataList's own guard drops the reload if
                // another load is already running.
                if (aBoolean != null && aBoolean) {
                    replayEdit.setText("");
                    replyCount += 1;
                    commentText.setText(getReplyCountString(replyCount));
                    ToastUtil.show(DiscussDetailActivity.this, "回复成功");
                    DiscussDetailActivity.this.hideKeyBoard(DiscussDetailActivity.this.getCurrentFocus().getWindowToken());
                    notifyReplyOrPraise(replyCount, praiseCount);
                    loadDataList(1, false);
                } else {
                    // A false or null result counts as failure. The draft is kept so the user can
                    // retry.
                    DiscussDetailActivity.this.closeProgressDialog();
                    ToastUtil.show(DiscussDetailActivity.this, "回复失败，请检查网络，稍后再试。");
                }
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                JoinPoint obj = Factory.makeJP(onExceptionPoint, this, this, e);
                TestReader.aspectOf().before(obj);
                // A PlainException opens showCommetsBindTelDialog labelled for replies instead of
                // the default error handling. Every other exception goes to the task's own
                // handler.
                if (e instanceof PlainException) {
                    DiscussDetailActivity.this.showCommetsBindTelDialog("回复");
                } else {
                    super.onException(e);
                }
            }

            @Override
            protected void onFinally() throws RuntimeException {
                JoinPoint obj = Factory.makeJP(onFinallyPoint, this, this);
                TestReader.aspectOf().before(obj);
                super.onFinally();
                // Runs after success, failure and exception alike. The reply target is always
                // reset, so the next send goes to the thread unless a row is tapped again.
                replyToId = null;
                sendReplyButton.setEnabled(true);
                DiscussDetailActivity.this.closeProgressDialog();
            }

        }.execute();
    }

    /**
     * Sends a praise for bookId. The like button stays disabled from the moment the task starts,
     * and the local praised flag decides whether onFinally turns it back on.
     */
    private void praiseProgress() {
        JoinPoint obj = Factory.makeJP(praiseProgressPoint, this, this);
        TestReader.aspectOf().before(obj);
        if (StringUtils.isEmpty(bookId)) {
            return;
        }
        new BookClubPraiseTask(this, bookId, getRequestType()) {
            private JoinPoint.StaticPart onPreExecutePoint;
            private JoinPoint.StaticPart onSuccessPoint;
            private JoinPoint.StaticPart onFinallyPoint;
            // Set only on a successful result. It keeps onFinally from re-enabling the like button
            // after the praise went through.
            private boolean praised;

            {
                Factory factory = new Factory("DiscussDetailActivity.java", this.getClass());
                onPreExecutePoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                        factory.makeMethodSig("4", "onPreExecute", "com.yq.activity.DiscussDetailActivity$8", "", "",
                                "java.lang.Exception", "void"), 747);
                onSuccessPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                        factory.makeMethodSig("4", "onSuccess", "com.yq.activity.DiscussDetailActivity$8",
                                "java.lang.Boolean", "aBoolean", "java.lang.Exception", "void"), 754);
                onFinallyPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                        factory.makeMethodSig("4", "onFinally", "com.yq.activity.DiscussDetailActivity$8", "", "",
                                "java.lang.RuntimeException", "void"), 772);
            }

            @Override
            protected void onPreExecute() throws Exception {
                JoinPoint obj = Factory.makeJP(onPreExecutePoint, this, this);
                TestReader.aspectOf().before(obj);
                super.onPreExecute();
                likeLayout.setEnabled(false);
                DiscussDetailActivity.this.showProgressDialog("", isNightMode);
            }

            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                JoinPoint obj = Factory.makeJP(onSuccessPoint, this, this, aBoolean);
                TestReader.aspectOf().before(obj);
                super.onSuccess(aBoolean);
                // On success the icon switches to liked and praiseCount is bumped before
                // updatePraiseIcons, so its praiseCount check passes. Example: from 0 praises the
                // count becomes 1, your avatar is added, and refreshHeaderLayout reveals the
                // praise row.
                if (aBoolean != null && aBoolean) {
                    praised = true;
                    likeLayout.setEnabled(false);
                    ToastUtil.show(DiscussDetailActivity.this, "+1");
                    likeIcon.setImageResource(com.yq.R.drawable.ic_book_liked_new);
                    praiseCount += 1;
                    // Saves a local praise record keyed by getTypeId(), then broadcasts the new
                    // counts.
                    savePraiseRecord(getTypeId());
                    notifyReplyOrPraise(replyCount, praiseCount);
                    updatePraiseIcons(true, null);
                    refreshHeaderLayout();
                } else {
                    // A false or null result re-enables the button here. onFinally does the same,
                    // since praised stayed false.
                    ToastUtil.show(DiscussDetailActivity.this, "操作失败。");
                    likeLayout.setEnabled(true);
                }
            }

            @Override
            protected void onFinally() throws RuntimeException {
                JoinPoint obj = Factory.makeJP(onFinallyPoint, this, this);
                TestReader.aspectOf().before(obj);
                super.onFinally();
                if (!praised) {
                    likeLayout.setEnabled(true);
                }
                DiscussDetailActivity.this.closeProgressDialog();
            }

        }.execute();
    }

    /**
     * Broadcasts a REPLY_PRAISE_CHANGED event carrying the current location and an AppInfo built
     * from fromSource. The counts are sent as decimal strings under "reply" and "praise"; for
     * example, 3 and 7 become {"reply":"3","praise":"7"}.
     */
    private void notifyReplyOrPraise(int replyCount, int praiseCount) {
        JoinPoint obj = Factory.makeJP(notifyReplyOrPraisePoint, this, this, new Object[]{Conversions.intObject(replyCount),
                Conversions.intObject(praiseCount)});
        TestReader.aspectOf().before(obj);
        BaseEvent event = new BaseEvent(getLocation(), new AppInfo(fromSource));
        event.setWhat(SettingService.REPLY_PRAISE_CHANGED);
        HashMap<String, String> extra = new HashMap<>();
        extra.put("reply", String.valueOf(replyCount));
        extra.put("praise", String.valueOf(praiseCount));
        event.setExtra(extra);
        sendEvent(event);
    }

    /**
     * Only afterTextChanged acts. It enables the send button and switches it to the filled style
     * whenever the editor is non-empty. The text is not trimmed here, so spaces alone enable the
     * button and onClick rejects them.
     */
    private TextWatcher inputWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            JoinPoint obj = Factory.makeJP(beforeTextChangedPoint, this, this,
                    new Object[]{s, Conversions.intObject(start), Conversions.intObject(count), Conversions.intObject(after)});
            TestReader.aspectOf().before(obj);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            JoinPoint obj = Factory.makeJP(onTextChangedPoint, this, this,
                    new Object[]{s, Conversions.intObject(start), Conversions.intObject(before), Conversions.intObject(count)});
            TestReader.aspectOf().before(obj);
        }

        @Override
        public void afterTextChanged(Editable s) {
            JoinPoint obj = Factory.makeJP(afterTextChangedPoint, this, this, s);
            TestReader.aspectOf().before(obj);
            // The empty state reuses the colors and backgrounds onCreate applies at start, so
            // clearing the editor after a send returns the button to its initial look.
            if (s == null || s.length() <= 0) {
                sendReplyButton.setEnabled(false);
                if (isNightMode) {
                    sendReplyButton.setTextColor(0xff1c232c);
                    sendReplyButton.setBackgroundResource(com.yq.R.drawable.sh_book_detail_comment_replay_night);
                } else {
                    sendReplyButton.setTextColor(0xff919191);
                    sendReplyButton.setBackgroundResource(com.yq.R.drawable.sh_book_detail_comment_replay);
                }
            } else {
                sendReplyButton.setEnabled(true);
                if (isNightMode) {
                    sendReplyButton.setTextColor(0xff1c232c);
                    sendReplyButton.setBackgroundResource(com.yq.R.drawable.sh_new_special_btn_night);
                } else {
                    sendReplyButton.setTextColor(0xffffffff);
                    sendReplyButton.setBackgroundResource(com.yq.R.drawable.sh_new_special_btn);
                }
            }
        }

        // Static parts for the watcher's callbacks. They are fields of the anonymous class, filled
        // by its instance initializer when inputWatcher is constructed, so they exist before the
        // first text change.
        private JoinPoint.StaticPart beforeTextChangedPoint;
        private JoinPoint.StaticPart onTextChangedPoint;
        private JoinPoint.StaticPart afterTextChangedPoint;

        {
            Factory factory = new Factory("DiscussDetailActivity.java", this.getClass());
            beforeTextChangedPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                    factory.makeMethodSig("1", "beforeTextChanged", "com.yq.activity.DiscussDetailActivity$5",
                            "java.lang.CharSequence:int:int:int", "s:start:count:after", "", "void"), 627);
            onTextChangedPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                    factory.makeMethodSig("1", "onTextChanged", "com.yq.activity.DiscussDetailActivity$5",
                            "java.lang.CharSequence:int:int:int", "s:start:before:count", "", "void"), 632);
            afterTextChangedPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                    factory.makeMethodSig("1", "afterTextChanged", "com.yq.activity.DiscussDetailActivity$5",
                            "android.text.Editable", "s", "", "void"), 636);
        }
    };

    /**
     * Passed to every reply row in onListEntity. It gives row-level controls the same reply-target
     * logic as onItemClick, but without the temp-user login check.
     */
    private NewOnAdapterItemStateChangeListener itemStateListener = new NewOnAdapterItemStateChangeListener() {
        private JoinPoint.StaticPart onStateChangedPoint;

        {
            Factory factory = new Factory("DiscussDetailActivity.java", this.getClass());
            onStateChangedPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                    factory.makeMethodSig("81", "onStateChanged", "com.yq.activity.DiscussDetailActivity$6",
                            "com.yq.ah.NewAdapterItem:android.view.View:[I", "item:v:posIndex", "", "void"), 661);
        }

        @Override
        public void onStateChanged(NewAdapterItem item, View v, int... posIndex) {
            JoinPoint obj = Factory.makeJP(onStateChangedPoint, this, this, new Object[]{item, v, posIndex});
            TestReader.aspectOf().before(obj);
            if (item == null) {
                return;
            }
            Object object = item.getData();
            if (object == null) {
                return;
            }
            String editHint;
            // A reply row sets replyToId and a hint naming its author. Other data keeps the plain
            // hint and leaves replyToId unchanged.
            if (object instanceof DiscussResult.ListEntity) {
                DiscussResult.ListEntity entity = (DiscussResult.ListEntity) object;
                editHint = "回复：" + entity.getReplyUser().getNick();
                replyToId = entity.getId();
            } else {
                editHint = "回复";
            }
            setEditTextStatus(editHint);
        }
    };

    /**
     * Fills the header once, from the first non-null entity: rating or intro by action, the book
     * card, author, avatar, up to 3 praise icons, decoded content and date. It seeds replyCount
     * and praiseCount. Every call, including later ones, ends by rerunning refreshHeaderLayout.
     */
    private void setHeaderData(DiscussResult.HeaderEntity headerData) {
        JoinPoint obj = Factory.makeJP(setHeaderDataPoint, this, this, headerData);
        TestReader.aspectOf().before(obj);
        if (headerData == null) {
            return;
        }
        if (firstLoad) {
            SpannableStringUtil stringUtil = new SpannableStringUtil();
            if (isNightMode) stringUtil.setNight(isNightMode);
            // Stars are halved, passed to NumberUtil.formatNumber with 1, and clamped below at 0.
            // Example: 7 stars becomes a 3.5 rating; a negative value becomes 0.
            float rating = NumberUtil.formatNumber(headerData.getStars() / 2f, 1);
            if (rating < 0) rating = 0;
            // Actions 1 and 2 show the rating; action 2 also turns on book-list mode. Action 0
            // hides the rating and shows the intro line only when it is non-empty. Action 3 hides
            // the rating. Other values leave it invisible.
            switch (action) {
                case 1:
                    ratingBar.setVisibility(View.VISIBLE);
                    ratingBar.setRating(rating);
                    break;
                case 2:
                    isBookListMode = true;
                    ratingBar.setVisibility(View.VISIBLE);
                    ratingBar.setRating(rating);
                    break;
                case 0:
                    ratingBar.setVisibility(View.GONE);
                    String sign = headerData.getIntro();
                    if (StringUtils.isNotEmpty(sign)) {
                        TextView signView = (TextView) headerView.findViewById(com.yq.R.id.layout_comment_banner_sign_id);
                        signView.setVisibility(View.VISIBLE);
                        signView.setText(sign);
                    }
                    break;
                case 3:
                    ratingBar.setVisibility(View.GONE);
                    break;
            }
            // The book card is filled and made clickable only in book-list mode with a book. Its
            // cover goes through CdnUrlUtil.appendUrlForCDN, or falls back to a default image when
            // the URL is empty. Every other case hides the card.
            if (isBookListMode && headerData.getBook() != null) {
                headerView.findViewById(com.yq.R.id.item_book_list_tag_first).setVisibility(View.GONE);
                headerView.findViewById(com.yq.R.id.item_book_list_category_name).setVisibility(View.GONE);
                ImageView bookCoverView = (ImageView) headerView.findViewById(com.yq.R.id.item_book_list_iv);
                TextView bookTitleView = (TextView) headerView.findViewById(com.yq.R.id.item_book_list_title);
                TextView bookAuthorView = (TextView) headerView.findViewById(com.yq.R.id.item_book_list_author);
                TextView bookDescriptionView = (TextView) headerView.findViewById(com.yq.R.id.item_book_list_desc);
                BookItem book = headerData.getBook();
                bookDescriptionView.setText(book.getDesc());
                bookTitleView.setText(book.getTitle());
                bookAuthorView.setText(book.getAuthor());
                String bookCoverUrl = book.getImg();
                if (StringUtils.isNotEmpty(bookCoverUrl)) {
                    bookCoverUrl = CdnUrlUtil.appendUrlForCDN(bookCoverUrl);
                    ImageLoaderUtil.loadImage(bookCoverUrl, book, bookCoverView);
                } else {
                    bookCoverView.setImageResource(com.yq.R.drawable.ic_book_default);
                }
                bookItemView.setOnClickListener(this);
                bookItemView.setVisibility(View.VISIBLE);
            } else {
                bookItemView.setVisibility(View.GONE);
            }
            // The counts are assigned before the icon loop, because updatePraiseIcons returns
            // early while praiseCount is 0 or less. A header listing users but reporting 0 praises
            // therefore shows no icons.
            praiseCount = headerData.getPraiseCount();
            replyCount = headerData.getCommentCount();
            nickView.setText(headerData.getNick());
            String icon = headerData.getIcon();
            if (StringUtils.isNotEmpty(icon)) {
                UserItem userItem = new UserItem();
                userItem.setId(headerData.getUserId());
                ImageLoaderUtil.loadImage(icon, userItem, avatarView);
            } else {
                avatarView.setImageResource(com.yq.R.drawable.ic_user_default);
            }
            List<UserItem> userList = headerData.getUsers();
            if (userList != null && userList.size() > 0) {
                // At most 3 users are drawn, matching the cap in updatePraiseIcons. Example: 5
                // listed users produce 3 icons.
                int create = userList.size() > 3 ? 3 : userList.size();
                for (int i = 0; i < create; i++) {
                    UserItem userItem = userList.get(i);
                    updatePraiseIcons(false, userItem);
                }
            }
            // The date string is parsed with the pattern yyyy-MM-dd HH:mm:ss. The content is
            // decoded and wrapped in quotation marks before the span formatting is applied.
            long date = DateUtils.getMillonsByDateStr(headerData.getDate(), "yyyy-MM-dd HH:mm:ss");
            stringUtil.setTvSpanText("“ " + StringUtils.decode(headerData.getContent()) + " ”"
                    , null, null, contentTextView);
            SpannableStringUtil.setTvDate(date, extraTextView);
            commentData = headerData;
        }
        // Cleared even when this call filled nothing. Every later header callback only reapplies
        // the praise-row layout for the current praiseCount.
        firstLoad = false;
        refreshHeaderLayout();
    }

    /**
     * Starts one LoadDiscussDetailTask for the given page unless a load is already running. The
     * dialog is optional. The task callbacks update isEnd, the header, the adapter rows and the
     * retry view. onFinally always resets the refresh indicators, dialog and isLoading.
     */
    private void loadDataList(final int page, final boolean showDialog) {
        JoinPoint obj = Factory.makeJP(loadDataListPoint, this, this, new Object[]{
                Conversions.intObject(page),
                Conversions.booleanObject(showDialog)});
        TestReader.aspectOf().before(obj);
        if (isLoading) {
            return;
        }
        isLoading = true;
        if (showDialog) {
            showProgressDialog("", isNightMode);
        }
        new LoadDiscussDetailTask(this, bookId, action, page) {
            private JoinPoint.StaticPart isEndPoint;
            private JoinPoint.StaticPart onHeaderEntityPoint;
            private JoinPoint.StaticPart onListEntityPoint;
            private JoinPoint.StaticPart onExceptionPoint;
            private JoinPoint.StaticPart onFinallyPoint;

            {
                Factory factory = new Factory("DiscussDetailActivity.java", this.getClass());
                isEndPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                        factory.makeMethodSig("4", "isEnd", "com.yq.activity.DiscussDetailActivity$9", "boolean",
                                "end", "", "void"), 888);
                onHeaderEntityPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                        factory.makeMethodSig("4", "onHeaderEntity", "com.yq.activity.DiscussDetailActivity$9",
                                "com.yq.model.DiscussResult$HeaderEntity", "entity", "", "void"), 897);
                onListEntityPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                        factory.makeMethodSig("4", "onListEntity", "com.yq.activity.DiscussDetailActivity$9",
                                "java.util.List", "entities", "", "void"), 903);
                onExceptionPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                        factory.makeMethodSig("4", "onException", "com.yq.activity.DiscussDetailActivity$9",
                                "java.lang.Exception", "e", "java.lang.RuntimeException", "void"), 926);
                onFinallyPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                        factory.makeMethodSig("4", "onFinally", "com.yq.activity.DiscussDetailActivity$9", "", "",
                                "java.lang.RuntimeException", "void"), 934);
            }

            // Copies the task's end flag only while the activity has not yet seen an end. After
            // one true, later false values are ignored.
            @Override
            protected void isEnd(boolean end) {
                JoinPoint obj = Factory.makeJP(isEndPoint, this, this, Conversions.booleanObject(end));
                TestReader.aspectOf().before(obj);
                super.isEnd(end);
                if (DiscussDetailActivity.this.isEnd) {
                    return;
                }
                DiscussDetailActivity.this.isEnd = end;
            }

            @Override
            protected void onHeaderEntity(DiscussResult.HeaderEntity entity) {
                JoinPoint obj = Factory.makeJP(onHeaderEntityPoint, this, this, entity);
                TestReader.aspectOf().before(obj);
                super.onHeaderEntity(entity);
                setHeaderData(entity);
            }

            @Override
            protected void onListEntity(List<DiscussResult.ListEntity> entities) {
                JoinPoint obj = Factory.makeJP(onListEntityPoint, this, this, entities);
                TestReader.aspectOf().before(obj);
                super.onListEntity(entities);
                // The retry view is removed before the empty check, so an empty successful page
                // still clears an earlier error screen.
                DiscussDetailActivity.this.removeRetryView();
                // An empty page leaves the adapter as it was, even for page 1. It also leaves
                // pageIndex unchanged.
                if (entities == null || entities.size() == 0) {
                    return;
                }
                if (adapter == null) {
                    return;
                }
                // Page 1 replaces all rows, and later pages append. pageIndex follows the page
                // actually loaded, so a top refresh resets it to 1.
                if (getPageIndex() == 1) {
                    adapter.clearItems();
                }
                DiscussDetailActivity.this.pageIndex = getPageIndex();
                for (DiscussResult.ListEntity item : entities) {
                    adapter.addItem(item, null, itemStateListener);
                }
                adapter.notifyDataSetChanged();
                if (emptyLayout.getVisibility() != View.VISIBLE) {
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                JoinPoint obj = Factory.makeJP(onExceptionPoint, this, this, e);
                TestReader.aspectOf().before(obj);
                // Only a failed first page puts a retry view over the root layout. A failed later
                // page keeps the rows already shown.
                super.onException(e);
                if (getPageIndex() == 1) {
                    DiscussDetailActivity.this.addRetryView(rootLayout, e);
                }
            }

            @Override
            protected void onFinally() throws RuntimeException {
                JoinPoint obj = Factory.makeJP(onFinallyPoint, this, this);
                TestReader.aspectOf().before(obj);
                super.onFinally();
                // Runs after success and failure. Refreshing the comment counter also re-evaluates
                // the empty-state view against the current rows. isLoading is cleared last, so the
                // next loadDataList call can start.
                commentText.setText(getReplyCountString(replyCount));
                listView.setTopRefreshComplete();
                listView.setBottomRefreshComplete();
                DiscussDetailActivity.this.closeProgressDialog();
                isLoading = false;
            }

        }.execute();
    }


    /**
     * Static join-point parts for the remaining methods, assigned in the static initializer and
     * passed to Factory.makeJP in the matching method bodies.
     */
    private static JoinPoint.StaticPart refreshHeaderLayoutPoint;
    private static JoinPoint.StaticPart getReplyCountStringPoint;
    private static JoinPoint.StaticPart addIconToPraiseLLPoint;
    private static JoinPoint.StaticPart updatePraiseIconsPoint;
    private static JoinPoint.StaticPart setEditTextStatusPoint;
    private static JoinPoint.StaticPart getRequestTypePoint;
    private static JoinPoint.StaticPart sendRendReplyProgressPoint;
    private static JoinPoint.StaticPart praiseProgressPoint;
    private static JoinPoint.StaticPart notifyReplyOrPraisePoint;
    private static JoinPoint.StaticPart setHeaderDataPoint;
    private static JoinPoint.StaticPart loadDataListPoint;
    private static JoinPoint.StaticPart handActionBarMenuAndStatusColorPoint;
    private static JoinPoint.StaticPart onCreatePoint;
    private static JoinPoint.StaticPart onTopRefreshPoint;
    private static JoinPoint.StaticPart onBottomRefreshPoint;
    private static JoinPoint.StaticPart onRetryButtonClickPoint;
    private static JoinPoint.StaticPart observeSoftKeyboardStatePoint;
    private static JoinPoint.StaticPart removeObserveSoftKeyboardPoint;
    private static JoinPoint.StaticPart addHeaderViewPoint;
    private static JoinPoint.StaticPart addFooterViewPoint;
    private static JoinPoint.StaticPart onResumePoint;
    private static JoinPoint.StaticPart finishPoint;
    private static JoinPoint.StaticPart onDestroyPoint;
    private static JoinPoint.StaticPart umengTjPoint;
    private static JoinPoint.StaticPart onActionBarCreatePoint;
    private static JoinPoint.StaticPart getContentViewPoint;
    private static JoinPoint.StaticPart onClickPoint;
    private static JoinPoint.StaticPart onItemClickPoint;
}
