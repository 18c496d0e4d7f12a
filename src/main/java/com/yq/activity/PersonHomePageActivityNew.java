/*
 * Shows a user's home page as a ListView. Its header views hold the profile and read counts, four
 * entry cards on one's own page only, and the recent/followed and private-library book rows; the
 * adapter rows hold up to three comments. onCreate sets isSelf from the current user, splits the
 * theme color into channels, inflates the headers and then starts GetUserHomePageInfoTask, whose
 * onSuccess fills each section in turn. Scrolling fades the title bar by comparing the first row's
 * offset with the header height measured in the pre-draw listener. Clicks open other screens, some
 * only after a login check, and every view and click writes a StatRecord built by getMySR.
 */
package com.yq.activity;

import bookdetail.BookItem;
import app.net.CdnUrlUtil;
import app.resp.UrlInfo;
import app.stat.SF;
import app.stat.StatUploadHelper;
import app.stat2.ActionType;
import app.stat2.StatPage;
import app.stat2.StatRecord;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.core.log.BaseEvent;
import com.core.log.UITask;
import com.core.sk.ui.imageview.CircleImageView;
import com.yq.R;
import com.yq.adapter.PersonHomePageAdapterNew;
import com.yq.base.SupperActivity;
import com.app.model.AppContast;
import com.app.model.BookClub;
import com.app.model.EmptySerializable2;
import com.app.model.PHCommentInfo;
import com.app.model.PersonHomePageLookAllItem;
import com.app.model.PersonHomePageResult;
import com.app.model.TitleItem;
import com.app.model.UnusedModelA2;
import com.app.model.UserInfo;
import com.app.model.UserItem;
import com.app.model.VipInfo;
import com.yq.service.SettingService;
import com.zalratec.task.CheckLoginHighTask;
import com.zalratec.task.GetUserHomePageInfoTask;
import com.app.util.Analytics;
import com.app.util.ImageLoaderUtil;
import com.app.util.UserManager;
import text.GsonHolder;
import text.StringUtils;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import roboguice.inject.InjectView;

/**
 * 个人主页界面
 */
@SuppressWarnings("unchecked")
public class PersonHomePageActivityNew extends SupperActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * idCounter starts at 100 and uniqueId is read from it once, during class initialization, so
     * uniqueId is 100 and shared by every instance; it is handed to each look-all comment row.
     */
    private static final AtomicInteger idCounter = new AtomicInteger(100);
    private static final int uniqueId = idCounter.getAndIncrement();

    /**
     * Replaced on every data load by initUserCommentData, which destroys the previous one; the
     * current one is destroyed in onDestroy.
     */
    private PersonHomePageAdapterNew adapter;
    private String userId;
    /**
     * True when the shown userId equals the logged-in user's id; set in initTitleBar and read by
     * the header setup, section titles, click routing and stat records.
     */
    private boolean isSelf;
    private CircleImageView userIcon;
    private ImageView userIconFlag;
    private TextView nickNameView;
    private TextView descView;
    private TextView readTimeView;
    private TextView readBookNumView;
    private TextView praiseNumView;
    /**
     * Root of the profile header; the pre-draw listener copies its height into the occlusion view
     * and headerHeight, which drives the bar fade.
     */
    private LinearLayout headRootLayout;

    private LinearLayout bookTitleLayout;
    private TextView bookTitleView;
    private LinearLayout commentParentLayout;
    private LinearLayout bookLookAllLayout;

    private LinearLayout storeTitleLayout;
    private LinearLayout storeLayout;
    private LinearLayout storeLookAllLayout;


    private TextView bookDividerTop;
    private TextView bookDividerBottom;
    private TextView storeDividerBottom;
    // 头部view：已读等
    private View headerView;
    // 头部书籍列表view：最近阅读、读过等
    private View bookHeaderView;


    /**
     * Set only when isSelf, so they stay null on another user's page; onClick compares the clicked
     * view against them, and a clicked view never equals null.
     */
    private LinearLayout collectLayout;
    private LinearLayout noteLayout;
    private LinearLayout seriesLayout;
    private LinearLayout experiencesLayout;

    @InjectView(R.id.act_person_hp_friend_status_delete)
    ImageView friendStatusIcon;
    @InjectView(R.id.act_person_occlusion_new)
    View occlusionView;
    @InjectView(R.id.person_hp_rv_new)
    ListView personListView;
    @InjectView(R.id.act_person_hp_bar_layout_new)
    RelativeLayout barLayout;
    @InjectView(R.id.act_person_hp_back_new)
    ImageView backIcon;
    @InjectView(R.id.act_person_hp_title_new)
    TextView titleView;
    @InjectView(R.id.act_person_hp_experience_new)
    ImageView experienceIcon;

    /**
     * Runs before each draw of the header, so headerHeight follows any change in its height;
     * returning true lets the draw go ahead.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            headerHeight = headRootLayout.getHeight();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) occlusionView.getLayoutParams();
            // Only a changed height asks for a new layout; setting it on every draw never lets layout settle.
            if (params.height != headerHeight) {
                params.height = headerHeight;
                occlusionView.setLayoutParams(params);
            }
            return true;
        }
    };
    /**
     * Zero until the first pre-draw pass measures the header.
     */
    protected int headerHeight = 0;
    /**
     * Channels of the theme color, filled by initBarBgColor and reused for the title bar fade and
     * the status bar color.
     */
    private int red;
    private int blue;
    private int green;

    AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int i) {

        }

        @Override
        public void onScroll(AbsListView absListView, int i, int i1, int i2) {
            // List position 0 is the profile header, so any larger first visible position means
            // the header has scrolled fully off screen.
            if (personListView.getFirstVisiblePosition() > 0) {
                // 头部已滑出屏幕，标题栏不透明
                int bgColor = Color.argb(255,red, green, blue);
                barLayout.setBackgroundColor(bgColor);
                titleView.setVisibility(View.VISIBLE);
            } else {
                titleView.setVisibility(View.GONE);
                View view = personListView.getChildAt(0);
                // 不知道啥时候第一个不可见。。。 先判空处理
                if (view == null) {
                    return;
                }
                // Alpha grows with how far the header has scrolled up, e.g. headerHeight 600 and
                // top -150 give a ratio of 0.25 and an alpha of 63 after the int cast.
                float clipRatio = (Math.abs(view.getTop()) / (headerHeight * 1.0f));
                int bgColor = Color.argb((int) (255 * clipRatio), red, green, blue);
                barLayout.setBackgroundColor(bgColor);
            }
        }
    };


    /**
     * Puts the id under the "userId" extra that onCreate reads back.
     */
    public static Intent createIntent(Context ctx, String userId){
        Intent intent = new Intent(ctx, PersonHomePageActivityNew.class);
        intent.putExtra("userId", userId);
        return intent;
    }

    @Override
    protected int getContentView() {
        return R.layout.act_person_hp_new;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        friendStatusIcon.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        experienceIcon.setOnClickListener(this);

        // Read first because initTitleBar compares it with the current user, and initHeaderViews
        // then needs isSelf to decide whether to add the card header.
        userId = getIntent().getStringExtra("userId");
        personListView.setOnScrollListener(scrollListener);
        personListView.setOnItemClickListener(this);
        // 初始化标题栏
        initTitleBar();
        // Must run before detailStatusBarPadding, which colors the status bar from the channels
        // this call stores.
        initBarBgColor();
        detailStatusBarPadding();
        // 初始化头部view
        initHeaderViews();
        // 请求服务器数据
        loadUserHomePageForServer(false);
        // Records the page view together with the page history map.
        StatUploadHelper.addToDB(getMySR(ActionType.view, StatPage.page_self.name(), null).addPageHistoryMap(getPageHistoryMap()));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        UserInfo userInfo = UserManager.getCurrentUser();
        String myId = userInfo == null ? "" : userInfo.getUserID();
        // A missing userId extra makes isSelf false, since equals(null) returns false.
        isSelf = myId.equals(userId);
        if (isSelf){
            // 是用户自己的界面
            experienceIcon.setVisibility(View.VISIBLE);
            titleView.setText("我的主页");
            Analytics.onEvent("Person_Home_PV", "我的主页");
        } else{
            titleView.setText("TA的主页");
            experienceIcon.setVisibility(View.GONE);
            Analytics.onEvent("Person_Home_PV", "Ta的主页");
        }
    }

    /**
     * 服务器请求用户主页数据
     */
    private void loadUserHomePageForServer(boolean isRefresh) {
        // Each call starts a new task; the progress dialog shown in onPreExecute is closed in
        // onFinally.
        new GetUserHomePageInfoTask(this,userId,isSelf){

            @Override
            protected void onSuccess(PersonHomePageResult result) throws Exception {
                super.onSuccess(result);
                // A null result leaves every view as it was.
                if(result == null)return;

                UserItem user = result.getUser();
                // 初始化头部view的用户数据
                initUserData(user,result.isvip());
                // 初始化头部view的阅读数据
                initUserReadData(result);

                // 初始化书籍数据（最近阅读、关注的书评区）
                initUserBookHeadData(result.getBooks());

                // 初始化私人书库的书
                initUserStoreBookData(result.getStoreBooks());

                // 初始化评论数据
                initUserCommentData(result.getComments());
            }

            @Override
            protected void onPreExecute() throws Exception {
                super.onPreExecute();
                showProgressDialog("正在加载...");
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                closeProgressDialog();
            }
        }.execute();
    }

    /**
     * 控件绑定用户数据
     */
    private void initUserData(UserItem user,boolean isVip) {
        // A null user leaves the header unchanged; otherwise the icon flag gets one tint for VIP
        // and another for non-VIP.
        if(user == null)return;
        if(isVip){
            userIconFlag.setColorFilter(0xFFF59739);
        }else{
            userIconFlag.setColorFilter(0xFFD1D1D1);
        }
        // 名字
        String nick = user.getNick();
        nickNameView.setText(nick);
        // 描述
        String intro = StringUtils.isEmpty(user.getIntro()) ? getResources().getString(R.string.app_slogan) : user.getIntro();
        // An empty intro falls back to the app slogan string resource.
        descView.setText(intro);
        // 图标
        loadUserIcon(user.getIcon());
    }


    /**
     * An empty url or the fixed default-icon url shows the bundled default drawable; any other url
     * goes through CdnUrlUtil.generateUrl and is loaded over the network.
     */
    private void loadUserIcon(String iconUrl) {
        // 图标
        if(StringUtils.isEmpty(iconUrl) || iconUrl.equals("http://c.bookapp.example/images/UserHeadIcon/defaultNew.png")){
            userIcon.setImageResource(R.drawable.ic_user_default);
        }else{
            // 从网络加载
            ImageLoaderUtil.loadImage(CdnUrlUtil.generateUrl(iconUrl),userIcon);
        }
    }


    /**
     * 控件绑定用户阅读后数据
     */
    private void initUserReadData(PersonHomePageResult result) {
        int totalTime = result.getReadTimes();
        // Integer division truncates to whole hours, e.g. 7199 gives 1 and 3599 gives 0.
        int totalHour = totalTime / 3600;
        readTimeView.setText(String.format(Locale.getDefault(), "%d",totalHour));
        readBookNumView.setText(String.format(Locale.getDefault(), "%d", result.getReadBooks()));
        praiseNumView.setText(String.format(Locale.getDefault(), "%d", result.getPraises()));
    }

    /**
     * 控件绑定最近阅读书籍数据
     */
    private void initUserBookHeadData(List<BookItem> itemList) {
        // A null or empty list hides the whole recent/followed section, title and both dividers
        // included.
        if(itemList == null || itemList.size() == 0){
            commentParentLayout.setVisibility(View.GONE);
            bookLookAllLayout.setVisibility(View.GONE);
            bookTitleLayout.setVisibility(View.GONE);
            bookDividerTop.setVisibility(View.GONE);
            bookDividerBottom.setVisibility(View.GONE);
            return;
        }
        // Only three blocks are ever filled, so the look-all entry shows only when there are more
        // than three, e.g. 5 books show 3 blocks plus look-all.
        if (itemList.size() > 3) {
            bookLookAllLayout.setVisibility(View.VISIBLE);
        } else {
            bookLookAllLayout.setVisibility(View.GONE);
        }
        commentParentLayout.setVisibility(View.VISIBLE);
        bookTitleLayout.setVisibility(View.VISIBLE);
        bookDividerTop.setVisibility(View.VISIBLE);
        bookDividerBottom.setVisibility(View.VISIBLE);
        // Both the stat target names and the click handler in updateHeadBookUI derive this title
        // from isSelf in the same way.
        String title;
        if(isSelf){
            title = "关注的书评区";
        }else {
            title = "最近阅读";
        }
        StatUploadHelper.addToDB(getMySR(ActionType.view, title +"_card", null));
        bookTitleView.setText(title);
        // 书籍头部列表
        if(itemList.size() == 1){
            // Does the same as the loop's first pass would.
            BookItem item = itemList.get(0);
            StatUploadHelper.addToDB(getMySR(ActionType.view, title +"_item", item.buildParamsMap()));
            updateHeadBookUI(0,item,commentParentLayout);
        }else{
            for (int i = 0; i < itemList.size(); i++) {
                // Stops after index 2; the books fill children 0 to 2 of commentParentLayout in
                // list order.
                if(i >2)break;
                BookItem item = itemList.get(i);
                StatUploadHelper.addToDB(getMySR(ActionType.view, title +"_item", item.buildParamsMap()));
                updateHeadBookUI(i,item,commentParentLayout);
            }
        }
    }

    /**
     * 控件绑定私人书库中的书籍数据
     */
    private void initUserStoreBookData(List<BookItem> storeBooks) {
        // A null or empty list hides the private-library section, including its bottom divider.
        if(storeBooks == null || storeBooks.size() == 0){
            storeTitleLayout.setVisibility(View.GONE);
            storeLayout.setVisibility(View.GONE);
            storeLookAllLayout.setVisibility(View.GONE);
            storeDividerBottom.setVisibility(View.GONE);
            return;
        }
        // The store look-all entry is hidden here in every case, even with more than three books.
        storeLookAllLayout.setVisibility(View.GONE);
        storeTitleLayout.setVisibility(View.VISIBLE);
        storeLayout.setVisibility(View.VISIBLE);
        storeDividerBottom.setVisibility(View.VISIBLE);

        String title;
        if(isSelf){
            title = "我的私人书库";
        }else {
            title = "Ta的私人书库";
        }
        StatUploadHelper.addToDB(getMySR(ActionType.view, title + "_card", null));

        // The title is written to child 1 of storeTitleLayout, which must be a TextView for the
        // cast to succeed.
        TextView storeTitleTv = (TextView) storeTitleLayout.getChildAt(1);
        storeTitleTv.setText(title);
        // 书籍头部列表
        if(storeBooks.size() == 1){
            BookItem item = storeBooks.get(0);
            StatUploadHelper.addToDB(getMySR(ActionType.view, title + "_item", item.buildParamsMap()));
            updateHeadBookUI(0,item,storeLayout);
        }else{
            for (int i = 0; i < storeBooks.size(); i++) {
                // Caps the library rows at three, filling children 0 to 2 of storeLayout.
                if(i >2)break;
                BookItem item = storeBooks.get(i);
                StatUploadHelper.addToDB(getMySR(ActionType.view, title + "_item", item.buildParamsMap()));
                updateHeadBookUI(i,item,storeLayout);
            }
        }
    }

    /**
     * 设置首部的最近阅读/关注的书籍UI
     */
    private void updateHeadBookUI(final int index, final BookItem book,final ViewGroup parentLayout) {
        // Each block is the RelativeLayout at the given index, with the cover image as child 0 and
        // the title as child 1; the casts depend on that layout shape.
        if(parentLayout == null)return;
        RelativeLayout blockLayout = (RelativeLayout) parentLayout.getChildAt(index);
        blockLayout.setVisibility(View.VISIBLE);
        ImageView imageView = (ImageView) blockLayout.getChildAt(0);
        TextView textView = (TextView) blockLayout.getChildAt(1);
        textView.setText(book.getTitle().trim());
        loadFollowImage(book.getImg(),imageView);
        // Setting a new listener replaces any earlier one on the same block, so a reload rebinds
        // the block to its new book.
        blockLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The parent's identity picks the section: commentParentLayout means
                // recent/followed books, any other parent means the private library.
                if(parentLayout == commentParentLayout){
                    String title;
                    if(isSelf){
                        title = "关注的书评区";
                    }else {
                        title = "最近阅读";
                    }
                    StatUploadHelper.addToDB(getMySR(ActionType.click, title +"_item", book.buildParamsMap()));

                    Intent intent;
                    // On one's own page a followed book opens its community page in a WebView with
                    // a token-checked URL; on another user's page it opens book details tagged
                    // with source code "022".
                    if(isSelf){
                        BookClub club = new BookClub();
                        club.setBookId(book.getId());
                        club.setBookTitle(book.getTitle());
                        club.setBookCoverURL(book.getImg());
                        club.setCartoon(book.isCartoonBook());
                        String url = UrlInfo.makeCheckTokenUrl("https://m.bookapp.example/client/community/home/", club.getBookId());
                        intent = WebViewActivity.createIntent(PersonHomePageActivityNew.this,club.getBookTitle(), url, false);
                    }else{
                        intent = BookDetailsActivity.createIntent(
                                PersonHomePageActivityNew.this,
                                book.getId(),
                                book.getTitle(),
                                PersonHomePageActivityNew.this.getClass().getSimpleName());
                        putSfToIntent(SF.create("022"),intent);
                    }
                    startActivity(intent);
                }else {
                    String title;
                    if(isSelf){
                        title = "我的私人书库";
                    }else {
                        title = "Ta的私人书库";
                    }
                    StatUploadHelper.addToDB(getMySR(ActionType.click, title + "_item", book.buildParamsMap()));
                    Intent intent = BookDetailsActivity.createIntent(
                            PersonHomePageActivityNew.this,
                            book.getId(),
                            book.getTitle(),
                            PersonHomePageActivityNew.class.getSimpleName());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * An empty url, or any exception while building the CDN url or starting the load, leaves the
     * default book cover in place.
     */
    private void loadFollowImage(String url, ImageView iv) {
        if (StringUtils.isEmpty(url)) {
            iv.setImageResource(R.drawable.ic_book_default);
        } else {
            try {
                url = CdnUrlUtil.appendUrlForCDN(url);
                ImageLoaderUtil.loadImage(url, url, iv, R.drawable.ic_book_default);
            } catch (Exception e) {
                iv.setImageResource(R.drawable.ic_book_default);
            }
        }
    }

    /**
     * 控件绑定评论数据
     */
    private void initUserCommentData(List<PHCommentInfo> commentList) {
        String title;
        if(isSelf){
            title = "我的评论";
        }else {
            title = "TA的评论";
        }
        // The new adapter is set on the list before the old one is destroyed, so the list never
        // holds a destroyed adapter.
        PersonHomePageAdapterNew oldAdapter = adapter;
        adapter = new PersonHomePageAdapterNew(PersonHomePageActivityNew.this);
        personListView.setAdapter(adapter);
        if (oldAdapter != null) {
            oldAdapter.destroy();
        }
        // Row order is fixed: the title first, then either the empty placeholder or up to three
        // comments, then a look-all row when there are more than three; onItemClick relies on
        // these row types.
        adapter.addItem(new TitleItem(title), null);
        if (commentList == null || commentList.size() == 0) {
            //如果没有数据，设置缺省图
            adapter.addItem(new EmptySerializable2(), null);
        } else {
            //设置评论数据，最多显示三条
            for (int i = 0; i < commentList.size(); i++) {
                if(i >2)break;
                PHCommentInfo commentInfo = commentList.get(i);
                adapter.addItem(commentInfo, null);
            }
            if (commentList.size() > 3) {
                PersonHomePageLookAllItem item = new PersonHomePageLookAllItem(uniqueId);
                adapter.addItem(item,null);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化列表头部view
     */
    private void initHeaderViews(){
        //添加有用户信息的头部
        headerView = LayoutInflater.from(this).inflate(R.layout.head_ph_new_list,null);
        // The views found here are the ones initUserData and initUserReadData fill later, so this
        // must run before the load task starts.
        headRootLayout = (LinearLayout) headerView.findViewById(R.id.head_ph_new_root_layout);
        userIcon = (CircleImageView) headerView.findViewById(R.id.head_ph_new_user_icon);
        userIconFlag = (ImageView) headerView.findViewById(R.id.head_ph_new_user_icon_flag_iv);
        nickNameView = (TextView) headerView.findViewById(R.id.head_ph_new_user_nick_name);
        descView = (TextView) headerView.findViewById(R.id.head_ph_new_user_desc);
        readTimeView = (TextView) headerView.findViewById(R.id.head_ph_new_read_time);
        readBookNumView = (TextView) headerView.findViewById(R.id.head_ph_new_read_book_num);
        praiseNumView = (TextView) headerView.findViewById(R.id.head_ph_new_praise_num);
        // Headers go in as profile, optional card view, then books; onItemClick subtracts their
        // count, which is 3 on one's own page and 2 otherwise.
        personListView.addHeaderView(headerView);
        // Removed again in onDestroy.
        headRootLayout.getViewTreeObserver().addOnPreDrawListener(preDrawListener);

        // Relies on isSelf having been set by initTitleBar.
        if(isSelf){
            // 该用户为自己的首页，显示记录用户
            View cardView = LayoutInflater.from(this).inflate(R.layout.head_ph_card_list, null);
            collectLayout = (LinearLayout) cardView.findViewById(R.id.head_ph_card_user_collect);
            collectLayout.setOnClickListener(this);
            noteLayout = (LinearLayout) cardView.findViewById(R.id.head_ph_card_user_note);
            noteLayout.setOnClickListener(this);
            seriesLayout = (LinearLayout) cardView.findViewById(R.id.head_ph_card_user_series);
            seriesLayout.setOnClickListener(this);
            experiencesLayout = (LinearLayout) cardView.findViewById(R.id.head_ph_card_user_experiences);
            experiencesLayout.setOnClickListener(this);
            personListView.addHeaderView(cardView);
        }

        //添加书籍信息的头部
        bookHeaderView = LayoutInflater.from(this).inflate(R.layout.head_ph_book_list, null);
        bookDividerTop = (TextView) bookHeaderView.findViewById(R.id.head_ph_bk_divider_view);
        bookDividerBottom = (TextView) bookHeaderView.findViewById(R.id.head_ph_bk_divider_bottom_view);
        bookTitleView = (TextView) bookHeaderView.findViewById(R.id.head_ph_bk_title_tv);
        bookTitleLayout = (LinearLayout) bookHeaderView.findViewById(R.id.head_ph_bk_title_layout);

        commentParentLayout = (LinearLayout) bookHeaderView.findViewById(R.id.head_ph_bk_comment_parent_layout);
        bookLookAllLayout = (LinearLayout) bookHeaderView.findViewById(R.id.head_ph_bk_look_all_layout);
        bookLookAllLayout.setOnClickListener(this);

        storeLayout = (LinearLayout) bookHeaderView.findViewById(R.id.head_ph_bk_store_layout);
        storeTitleLayout = (LinearLayout) bookHeaderView.findViewById(R.id.head_ph_bk_store_title_layout);
        storeLookAllLayout = (LinearLayout) bookHeaderView.findViewById(R.id.head_ph_bk_store_look_all_layout);
        storeDividerBottom = (TextView) bookHeaderView.findViewById(R.id.head_ph_bk_store_divider_bottom_view);
        personListView.addHeaderView(bookHeaderView);

        //设置适配器
        adapter = new PersonHomePageAdapterNew(PersonHomePageActivityNew.this);
        // An empty adapter is set so the headers show before data arrives; initUserCommentData
        // replaces it once the load succeeds.
        personListView.setAdapter(adapter);
    }


    @Override
    public void onClick(View v) {
        if(v == backIcon){
            this.finish();
        }else if(v == experienceIcon){
            // Request code 101 is the one onActivityResult checks to reload the header after the
            // profile edit.
            startActByCheckLoginHigh(UserEditPersonalDataActivity.createIntent(this),101);
            Analytics.onEvent(this, "Person_Edit");
        }else if(v == collectLayout){
            // 收藏 books
            StatUploadHelper.addToDB(getMySR(ActionType.click, "四小图入口_button", "收藏"));
            Intent intent = NewBookListActivity.createIntent(this,0,"我的收藏");
            putSfToIntent(SF.create("023"),intent);
            // A request code of -1 makes startActByCheckLoginHigh use plain startActivity.
            startActByCheckLoginHigh(intent,-1);
            Analytics.onEvent(this, "Person_Collect");
        }else if(v == noteLayout){
            // 笔记
            StatUploadHelper.addToDB(getMySR(ActionType.click, "四小图入口_button", "笔记"));
            Intent intent = UserNotesListActivity.createIntent(this);
            startActByCheckLoginHigh(intent,-1);
            Analytics.onEvent(this, "Person_Note");
        }else if(v == seriesLayout){
            // 书单
            StatUploadHelper.addToDB(getMySR(ActionType.click, "四小图入口_button", "书单"));
            Intent intent = UserOwnBookListActivity.createIntent(this);
            startActByCheckLoginHigh(intent,-1);
            Analytics.onEvent(this, "Person_Booklist");
        }else if(v == experiencesLayout){
            // 阅历
            StatUploadHelper.addToDB(getMySR(ActionType.click, "四小图入口_button", "阅历"));
            Intent intent = UserExperienceActivityNew.createIntent(this);
            startActByCheckLoginHigh(intent,-1);
            Analytics.onEvent(this, "Person_Exp");
        }else if(v == bookLookAllLayout){
            String target;
            if(isSelf){
                target = "关注的书评区";
            }else {
                target = "最近阅读";
            }
            StatUploadHelper.addToDB(getMySR(ActionType.click,  target +"_全部_button", null));

            Intent intent;
            if(isSelf){
                intent = FollowMoreActivity.createIntent(this);
                Analytics.onEvent("Person_Card_More", "我的书评区");
            } else{
                // 该用户阅读过的 books
                intent = OtherUserBookShelfActivity.createIntent(this,userId);
                Analytics.onEvent("Person_Card_More", "最近阅读");
            }
            // Look-all opens its screen directly, without the login check the card entries go
            // through.
            startActivity(intent);
        }
    }

    /**
     * Launches the intent only after CheckLoginHighTask succeeds; -1 means a plain start, any
     * other code starts for a result.
     */
    private void startActByCheckLoginHigh(final Intent intent,final int requestCode) {
        new CheckLoginHighTask(this){
            @Override
            protected void onSuccess(Void aVoid) throws Exception {
                super.onSuccess(aVoid);
                // Refreshes the header from locally cached user data before the next screen opens.
                updateUserLocal();
                if(requestCode == -1){
                    startActivity(intent);
                }else{
                    startActivityForResult(intent,requestCode);
                }
            }
        }.execute();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (adapter == null) return;

        int headerCount = personListView.getHeaderViewsCount();
        // List positions include the header views, e.g. with 3 headers a click at position 3 maps
        // to adapter row 0, the comment title.
        i = i - headerCount;
        if(i < 0)return;
        Object obj = adapter.getItem(i).getData();
        if (obj == null) return;

        // Placeholder, title and empty rows are not clickable.
        if (obj instanceof UnusedModelA2) {
            return;
        }

        if (obj instanceof TitleItem) {
            return;
        }

        if(obj instanceof EmptySerializable2){
            return;
        }

        //点击了查看全部
        if (obj instanceof PersonHomePageLookAllItem) {
            if(isSelf){
                Analytics.onEvent("Person_Card_More", "我的评论");
            }else {
                Analytics.onEvent("Person_Card_More", "Ta的评论");
            }
            startActivity(PersonHomePageCommentListActivity.createIntent(this, userId));
        } else {
            // Every other row type reaching this point is cast to PHCommentInfo.
            PHCommentInfo commentInfo = (PHCommentInfo) obj;
            gotoDiscussDetailActivityByComment(commentInfo);
        }

    }

    /**
     * 跳转到书评详情界面或者web书评详情界面
     *
     * @param commentInfo
     */
    private void gotoDiscussDetailActivityByComment(
            PHCommentInfo commentInfo) {
        if (commentInfo == null) return;

        int commentType = commentInfo.getCommentType();
        String ID = commentInfo.getId();
        Intent intent;
        String previousActivity = PersonHomePageActivityNew.class.getName();
        //前两种情况跳转web书评
        if (commentType == 0 || commentType == 1) {
            String url = UrlInfo.makeCheckTokenUrl("https://m.bookapp.example/client/community/detail/postId/",ID);
            intent = WebViewActivity.createIntent(this, commentInfo.getName(), url, false);
        }else if (commentType == 2 || commentType == 3) {
            //跳转到书评详情界面
            intent = DiscussDetailActivity.createBookPostIntent(this, ID, previousActivity);
        }else {
            // Any type outside 0 to 3 is handled as a chapter comment and passes its chapter name
            // along.
            String chapterName = commentInfo.getChapterName();
            intent = DiscussDetailActivity.createBookChapterIntent(this, ID, chapterName, previousActivity);
        }
        startActivity(intent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the pre-draw listener added in initHeaderViews and releases whichever
        // adapter is current.
        headRootLayout.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        if (adapter != null) {
            adapter.destroy();
        }
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    /** 详情界面状态栏同色，并偏移 */
    private void detailStatusBarPadding() {
        // Only when status bar coloring is supported: the status bar gets the theme color and the
        // global view is pushed down by the status bar height.
        if (Analytics.supportsStatusBarColor()) {
            // 状态栏高度
            int statusBarHeight = getStatusBarHeight();
            // 状态栏同颜色
            getWindow().setStatusBarColor(Color.argb(255,red, green, blue));
            // 向下偏移
            getGlobalView().setPadding(0, statusBarHeight, 0, 0);
        }
    }

    private void initBarBgColor() {
        int red = 0;
        int blue = 0;
        int green = 0;
        // Splits the theme color into channels kept in fields, so the scroll listener can rebuild
        // the same color with a varying alpha.
        int bgColor = AppContast.MAIN_THEME_COLOR;
        red = Color.red(bgColor);
        blue = Color.blue(bgColor);
        green = Color.green(bgColor);
        this.red = red;
        this.blue = blue;
        this.green = green;
        occlusionView.setBackgroundColor(bgColor);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the profile edit on one's own page reloads, and the result
        // updates just the user part of the header.
        if(resultCode != RESULT_OK)return;
        if (requestCode == 101 && isSelf) {
            new GetUserHomePageInfoTask(this, userId, isSelf) {
                @Override
                protected void onSuccess(PersonHomePageResult result) throws Exception {
                    super.onSuccess(result);
                    if(result == null || result.getUser() == null)return;
                    initUserData(result.getUser(),result.isvip());
                }
                @Override
                protected boolean isOpened() {
                    return false;
                }
            }.execute();
        }
    }

    /**
     * Builds a UserItem from the cached current user and shows it through initUserData; nothing
     * happens when no user is cached.
     */
    private void updateUserLocal() {
        //region 初始化用户信息
        UserInfo userInfo = UserManager.getCurrentUser();
        if (userInfo != null) {
            UserItem userItem = new UserItem();
            userItem.setNick(userInfo.getNickName());
            userItem.setId(userInfo.getUserID());
            userItem.setIntro(userInfo.getUserIntro());
            userItem.setIcon(userInfo.getUserIconURL());
            boolean vipFlag = false;
            VipInfo vipInfo = UserManager.getVipInfo();
            // VIP is shown only when VIP info exists and its free time is positive.
            if(vipInfo != null && vipInfo.getVipFreeTime() > 0){
                vipFlag = true;
            }
            initUserData(userItem,vipFlag);
        }
        //endregion


    }

    @Override
    public void executeEvent(BaseEvent evt) {
        super.executeEvent(evt);
        if (evt == null) return;
        int what = evt.getWhat();
        // The reload runs on the UI thread because it shows a dialog and, on success, rebinds
        // views.
        if (what == SettingService.REFRESH_USER_HOME_EVENT) {
            postRunOnUi(new UITask(this, evt.getData()) {
                @Override
                public void run() {
                    loadUserHomePageForServer(true);
                }
            });
        }
    }

    /**
     * Builds the stat record used for every view and click on this page, filling in the page name
     * and parent page.
     */
    private StatRecord getMySR(ActionType actionType,String target,Object actionParams){
        StatRecord sr = StatRecord.getNewInstance();
        sr.setAction(actionType.name());
        sr.setTarget(target);
        sr.setParentPage(getParentPage());
        sr.setPage(StatPage.ge_ren_zhu_ye.name());
        if(actionParams != null) {
            // Non-null params are stored as Gson JSON, so a plain label string is saved as a
            // quoted JSON string and a map as a JSON object.
            String params = GsonHolder.getGson().toJson(actionParams);
            sr.setActionParams(params);
        }
        // Every record also carries the shown userId and whether it is one's own page.
        sr.addParamForPage("userId",userId);
        sr.addParamForPage("type",isSelf ? "我的主页":"TA的主页");
        return sr;
    }
}
