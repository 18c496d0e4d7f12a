/*
 * Hosts the shared screen for category and other book-list pages: a collapsible app bar with
 * horizontally scrolling tag rows, a pull-to-refresh frame, and a RecyclerView whose adapter and
 * loading logic come from subclasses. onCreate wires the views and then either asks the subclass
 * to resolve the category through startLoadCategory or starts a refresh through startRefresh. A
 * tag click updates the filter fields and triggers another load through startMaterLoad or
 * startLoadCategory. Scroll and layout callbacks record a view event once per book id and tag
 * name, and clicks record click events; both kinds of record are built by getSignSR. The static
 * pendingCount blocks further tag clicks until handAlCount brings it back to zero.
 */
package com.yq.activity;

import af.loading.CategoryInfo;
import af.loading.Gender;
import af.loading.SortType;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.stat2.ActionType;
import app.stat2.StatRecord;
import app.stat.SF;
import app.stat.StatUploadHelper;

import theme.ThemeManager;
import bookdetail.BookItem;

import com.yq.R;
import com.app.model.AppContast;
import com.app.model.Book2;
import com.app.model.SmallCategory;
import com.app.util.UserManager;
import com.yq.adapter.BaseClassifyAdapter;
import com.yq.ah3.WrapRecyclerView;
import com.yq.base.SupperActivity;
import com.yq.base.SupperApplication;
import com.yq.widget.PtrRefreshHeader;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import roboguice.inject.InjectView;

import text.DensityUtil;
import text.GsonHolder;
import text.NetworkUtil;
import text.StringUtils;
import text.ToastUtil;

/**
 * app 大分类以及其他书籍列表展示 派发的基类
 *
 * @param <Adapter> 列表适配器类型
 */
public abstract class BaseClassifyActivity<Adapter extends BaseClassifyAdapter> extends SupperActivity
        implements View.OnClickListener, WrapRecyclerView.OnLoadMoreListener,
        WrapRecyclerView.OnItemClickListener, PtrHandler {

    /**
     * 主题首要色（颜色值）
     */
    private static final int themeColor = AppContast.MAIN_THEME_COLOR;

    @Override
    protected int getContentView() {
        return R.layout.act_classify_details;
    }

    @Override
    protected void onRetryButtonClick() {
        // The retry button of the base activity reloads the list with the loading dialog shown,
        // like the first load in onCreate.
        startRefresh(true);
    }

    /**
     * 本地缓存的已经添加上报的书籍 ids，主动去重
     */
    private ArrayList<String> addedBookIds = new ArrayList<>();
    /**
     * 本地缓存的已经添加上报的标签，主动去重
     */
    private ArrayList<String> addedTagNames = new ArrayList<>();
    /**
     * recycler header 高度的基本单位（1dp）
     */
    private int dividerHeight = 0;
    /**
     * 返回按钮
     */
    @InjectView(R.id.act_classify_bar_icon_left)
    protected View backIcon;
    /**
     * 中间标题滑出时，可点击区域（若点击则标题栏会打开）
     */
    @InjectView(R.id.act_classify_bar_middle)
    protected View middleView;
    /**
     * 标题栏标题
     */
    @InjectView(R.id.act_classify_bar_title)
    protected TextView titleView;
    /**
     * 标题栏已滑出的标识
     */
    @InjectView(R.id.act_classify_bar_hung_flag)
    protected View hungFlag;
    /**
     * 右按钮
     */
    @InjectView(R.id.act_classify_bar_right)
    protected ImageView rightIcon;
    /**
     * 下拉刷新的 layout
     */
    @InjectView(R.id.act_classify_refresh_layout)
    protected PtrFrameLayout refreshLayout;
    /**
     * 下拉刷新 layout 的 header 头
     */
    protected PtrRefreshHeader refreshHeader;
    /**
     * 头部标题栏的 layout
     */
    @InjectView(R.id.act_classify_app_bar_layout)
    protected AppBarLayout appBarLayout;
    /**
     * 标签容器
     */
    @InjectView(R.id.act_classify_tag_container)
    protected LinearLayout tagContainer;
    /**
     * list 列表的 view
     */
    @InjectView(R.id.act_classify_recycler_view)
    protected WrapRecyclerView recyclerView;
    /**
     * 中下加载数据时显示的 layout
     */
    @InjectView(R.id.act_classify_mater_layout)
    protected LinearLayout materLayout;
    /**
     * 中下加载数据显示的 header（刷新头）
     */
    @InjectView(R.id.act_classify_refresh_mater)
    protected MaterialHeader materHeader;
    /**
     * 标题的分割线
     */
    @InjectView(R.id.act_classify_bar_line)
    protected View barLine;
    /**
     * 适配器
     */
    protected Adapter adapter;
    /**
     * 当前大类（当前页标识）
     */
    protected SmallCategory category;
    /**
     * 当前排序方式
     */
    protected Order sortOrder;
    /**
     * 标签 layout 的偏移距离
     */
    protected int appBarOffset = 0;
    /**
     * 列表已经滑动过的距离（高度）
     */
    protected int scrolledDistance = 0;
    /**
     * 加载页索引
     */
    protected int pageIndex = 1;
    /**
     * 当前选中的标签名
     */
    protected String selectedTag = "";
    /**
     * 写作状态（是否完结）
     */
    protected SortType writingStatus = SortType.Unknown;
    /**
     * 标签 userHobby
     */
    protected Gender userHobby = Gender.woman;
    /**
     * 标签 chargeType（收费类型）
     */
    protected CategoryInfo chargeType = CategoryInfo.Default;
    /**
     * 标签值提示
     */
    protected String hobbyText = "";
    /**
     * 标签 writingStatus 提示
     */
    protected String statusText = "";
    /**
     * 标签 chargeType 提示
     */
    protected String chargeText = "";
    /**
     * 标签 sortText 提示
     */
    protected String sortText = "按热门";
    /**
     * 当前是否正在加载数据
     */
    protected boolean loading = false;
    /**
     * 是否没有更多了
     */
    protected boolean noMore = false;
    /**
     * 大类名称(activity 的标题)
     */
    private String categoryName;
    /**
     * 错误提示
     */
    private View errorView;
    /**
     * 无数据提示
     */
    private View emptyView;
    /**
     * RecyclerHeader 的 layout
     */
    private FrameLayout headerContainer;
    /**
     * 展示无数据或错误提示时 RecyclerHeader 的高度
     */
    private int emptyViewHeight;
    /**
     * 正在进行的标签加载数，不为 0 时忽略标签点击
     */
    private static AtomicLong pendingCount = new AtomicLong();

    /**
     * 主题为 wb 时显示标题的分割线
     */
    private void changedBarLineVisible() {
        // The divider under the title bar is shown only for the theme named "wb". It is checked
        // once in onCreate and is not re-evaluated when the theme changes later.
        if ("wb".equals(ThemeManager.getInstance().getThemeName())) {
            barLine.setVisibility(View.VISIBLE);
        } else {
            barLine.setVisibility(View.GONE);
        }
    }

    /**
     * Hook that runs right after super.onCreate and before any field below is set up. It is empty
     * here, so a subclass can prepare state that startLoadCategory or createBaseAdapter will read.
     */
    protected void onSuperStartCreate() {

    }


    /**
     * 设置标题
     *
     * @param title
     */
    protected void setCategoryName(String title) {
        // When the intent carries no category, onCreate calls startLoadCategory before it reads
        // categoryName. A subclass that loads synchronously can call this there to supply the
        // title; otherwise the title falls back to 其它.
        categoryName = title;
    }

    /**
     * 获取错误提示,例如，找不到 xxxxxxx
     *
     * @return null
     */
    protected String getErrorTip() {
        // A null or empty tip makes addRecyclerHeader use its default empty-list message instead.
        return null;
    }

    /**
     * 开始加载大类数据(里面要尽量是同步)
     */
    protected void startLoadCategory(boolean showLoading) {
    }

    /**
     * 统计用的当前页，子类覆盖
     *
     * @return 当前页唯一标记
     */
    protected String getCurrentPage() {
        // Page key written into every stat record built here. It is null unless a subclass
        // overrides it.
        return null;
    }

    /**
     * 初始化然后开始接口调用，传递给 startLoadCategory 方法
     *
     * @param savedInstanceState 保存的实例数据
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 基类尽早调用
        onSuperStartCreate();
        // pendingCount is static and shared by every instance, so it is reset here. Otherwise a
        // count left over from an earlier screen would keep every tag click ignored.
        pendingCount.set(0);
        // 当前用户的爱好属性
        userHobby = Gender.fromValue(UserManager.getHobbyId());
        // 接收传递的 category 选项
        category = (SmallCategory) getIntent().getSerializableExtra("category");
        // 判断是否相应指定页面有数据传进来
        boolean categoryMissing = true;
        // Without a category extra, the subclass must resolve the category itself. In that case
        // onCreate does not start a refresh, because categoryMissing stays true.
        if (category == null) {
            startLoadCategory(true);
        } else {
            categoryMissing = false;
            categoryName = category.getName();
        }
        // Covers both a category with an empty name and a startLoadCategory that never set a
        // title.
        if (StringUtils.isEmpty(categoryName)) {
            categoryName = "其它";
        }
        // 刷新头的 view
        refreshHeader = (PtrRefreshHeader) refreshLayout.getHeaderView();
        titleView.setText(categoryName);
        // 添加点击监听
        backIcon.setOnClickListener(this);
        rightIcon.setOnClickListener(this);
        middleView.setOnClickListener(this);
        // 设置 layout_manager
        LinearLayoutManager linearManager = new LinearLayoutManager(BaseClassifyActivity.this) {
            // While a pull-to-refresh is running, child layout is skipped so the list does not
            // re-lay out under the refresh header. Any exception thrown by layout is caught and
            // printed instead of crashing the activity.
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler,
                                         RecyclerView.State state) {
                try {
                    if (refreshLayout != null && refreshLayout.isRefreshing()) return;
                    super.onLayoutChildren(recycler, state);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };
        linearManager.setOrientation(LinearLayoutManager.VERTICAL);// 设置 recyclerview 布局方式为竖直布局
        recyclerView.setLayoutManager(linearManager);
        // RecyclerView 初始化
        addRecyclerHeader(getErrorTip());
        adapter = createBaseAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setOnLoadMoreListener(this);
        recyclerView.setOnItemClickListener(this);
        // header 头初始化
        refreshLayout.setPtrHandler(this);
        refreshLayout.addPtrUIHandler(refreshHeader);
        // Horizontal drags are passed through, so the tag rows can scroll sideways without
        // triggering pull-to-refresh.
        refreshLayout.disableWhenHorizontalMove(true);
        // 刷新动画
        materHeader.setColorSchemeColors(new int[]{AppContast.MAIN_THEME_COLOR});
        recyclerView.setRippleResource(R.drawable.item_ripple_def);
        setViewsListener();
        changedBarLineVisible();
        // The first refresh starts only when the category arrived through the intent. The
        // missing-category path relies on startLoadCategory to load the data.
        if (!categoryMissing) {
            startRefresh(true);
        }

        // The load-more footer is attached after the adapter and the listeners are in place.
        addLoadMoreView();
    }


    /**
     * 标签 layout 的监听
     */
    protected void tagComplete() {
        // Only the first child of tagContainer is inspected, so a subclass must add its TagLayout
        // there before calling this.
        View childView = tagContainer.getChildAt(0);
        if (childView instanceof TagLayout) {
            TagLayout tagLayout = (TagLayout) childView;
            tagLayout.setOnTagScrollListener(new OnTagScrollListener() {
                @Override
                public void onTagScroll(View content, int l, int t, int ol, int ot) {
                    tagViewToSFDB(content);
                }
            });
            // One-shot listener that runs after the tag row's first layout, so visibility can be
            // measured. It removes itself and then records the tags that are initially on screen.
            tagLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            tagLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            tagViewToSFDB(tagLayout.getContentLayout());
                        }
                    });
        }
    }

    /**
     * 将标签放入到数据库
     */
    private void tagViewToSFDB(View newLayout) {
        // Each child counts as visible when getLocalVisibleRect reports any part of it on screen.
        // The scan stops at the first visible child whose tag is not a Tag or whose extra is not a
        // String. So rows whose extras are Order, Gender or enum values record nothing; only label
        // tags with String extras get a view event.
        if (newLayout instanceof LinearLayout) {
            LinearLayout contentLayout = (LinearLayout) newLayout;
            int childCount = contentLayout.getChildCount();
            int i = 0;
            while (i < childCount) {
                View child = contentLayout.getChildAt(i);
                Rect rect = new Rect();
                if (child.getLocalVisibleRect(rect)) {
                    Object tag = child.getTag();
                    if (!(tag instanceof Tag)) {
                        break;
                    }
                    Tag newTag = (Tag) tag;
                    Object extra = newTag.getTagExtra();
                    if (!(extra instanceof String)) {
                        break;
                    }
                    String tagName = newTag.getTagName();
                    // addedTagNames deduplicates by name for the life of the activity, so
                    // scrolling back and forth records each tag only once.
                    if (!addedTagNames.contains(tagName)) {
                        addedTagNames.add(tagName);
                        StatUploadHelper.addToDB(
                                getSignSR(ActionType.view, getCurrentPage(),
                                        "标签_button",
                                        getCurPageParams(), newTag.getActionParams()));
                    }
                }
                i++;
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == backIcon) {
            finish();
        } else if (v == rightIcon) {
            onSearchClick();
        } else if (v == middleView) {
            // appBarOffset is zeroed at once instead of waiting for the offset callback. Expanding
            // the bar also makes checkCanDoRefresh pass again as soon as the list is at its top.
            appBarOffset = 0;
            appBarLayout.setExpanded(true);
        }
    }

    /**
     * 右侧搜索按钮被按下，子类实现
     */
    protected void onSearchClick() {

    }

    private void setViewsListener() {
        // verticalOffset is 0 when the bar is fully expanded and reaches -height when it is fully
        // collapsed. The value is also stored for checkCanDoRefresh.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                appBarOffset = verticalOffset;
                int abHeight = BaseClassifyActivity.this.appBarLayout.getHeight();
                // A height of 0 means the bar has not been laid out yet, so the collapsed state
                // cannot be decided and the collapsed-title behaviour stays off.
                if (abHeight == 0) {
                    hungFlag.setVisibility(View.GONE);
                    middleView.setEnabled(false);
                } else if (verticalOffset <= -abHeight) {
                    if (hungFlag.getVisibility() != View.VISIBLE) {
                        hungFlag.setVisibility(View.VISIBLE);
                    }
                    middleView.setEnabled(true);
                    titleView.setText(hobbyText + statusText + chargeText + sortText);
                } else {
                    if (hungFlag.getVisibility() != View.GONE) {
                        hungFlag.setVisibility(View.GONE);
                    }
                    middleView.setEnabled(false);
                    titleView.setText(categoryName);
                }
            }
        });
        // scrolledDistance sums every dy, so it tracks how far the list is from its top. When
        // scrolling has stopped and the sum is back at 0 or below, the app bar is expanded again.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (isSelfDestoryed())
                    return;
                scrolledDistance += dy;
                if (BaseClassifyActivity.this.recyclerView.getScrollState()
                        == RecyclerView.SCROLL_STATE_IDLE && scrolledDistance <= 0) {
                    appBarLayout.setExpanded(true);
                }
                if (adapter != null) {
                    RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                    if (manager instanceof LinearLayoutManager) {
                        LinearLayoutManager linearManager = (LinearLayoutManager) manager;
                        int firstPosition = linearManager.findFirstVisibleItemPosition();
                        int lastPosition = linearManager.findLastVisibleItemPosition();
                        final int itemCount = adapter.getItemCount();
                        // findFirstVisibleItemPosition returns -1 when nothing is shown, and
                        // positions may run past the adapter count. Such ranges are skipped
                        // instead of indexing out of bounds.
                        if (lastPosition < firstPosition
                                || firstPosition < 0 || lastPosition >= itemCount)
                            return;
                        int position = firstPosition;
                        while (position <= lastPosition) {
                            // Only BookItem data produces a view record. Other item types,
                            // including Book2, are ignored here, and each book id is recorded once
                            // thanks to addedBookIds.
                            Object data = adapter.getItem(position).getData();
                            if (data instanceof BookItem) {
                                BookItem bookItem = (BookItem) data;
                                String bookId = bookItem.getId();
                                if (!addedBookIds.contains(bookId)) {
                                    addedBookIds.add(bookId);
                                    StatUploadHelper.addToDB(
                                            getSignSR(ActionType.view, getCurrentPage(),
                                                    "书籍_item",
                                                    getCurPageParams(), bookItem.buildParamsMap()));
                                }
                            }
                            position++;
                        }
                    }
                }
            }
        });
    }

    /**
     * 添加 recycler 的 header(加载出错和无数据显示区域)
     */
    private void addRecyclerHeader(String tip) {
        // The header starts 5dp tall with 5dp of top padding. changeRecycleHeaderHeight later
        // switches it between this height and the tall empty or error height.
        int dividerHeight = DensityUtil.dip2px(this, 5);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dividerHeight);
        headerContainer = new FrameLayout(this);
        headerContainer.setLayoutParams(lp);
        headerContainer.setBackgroundColor(0xFFF6F6F6);
        headerContainer.setPadding(0, dividerHeight, 0, 0);
        recyclerView.addHeaderView(headerContainer);
        // 无数据的 header
        emptyView = LayoutInflater.from(this).inflate(R.layout.layout_with_out_data, null);
        TextView msgView = (TextView) emptyView.findViewById(R.id.tv_without_data_msg);
        msgView.setText(StringUtils.isEmpty(tip) ? "该标签没有书籍哟，换个试试吧" : tip);
        // 错误 header
        errorView = LayoutInflater.from(this).inflate(R.layout.layout_error_on_retry_view, null);
        emptyView.setBackgroundColor(0xffffffff);
        errorView.setBackgroundColor(0xffffffff);
        // 刷新的点击事件
        errorView.findViewById(R.id.layout_error_on_retry_view_btn_ok).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 刷新
                        startRefresh(true);
                    }
                });
        // 获取屏幕可展示高度
        DisplayMetrics displayMetrics = new DisplayMetrics();
        DensityUtil.getDisplay(this).getMetrics(displayMetrics);
        // The empty or error header fills the screen height minus 260dp. For example, a
        // 1920px-tall screen at 3x density gives 1920 - 780 = 1140px.
        int remainHeight = DensityUtil.dip2px(this, 260);
        emptyViewHeight = displayMetrics.heightPixels - remainHeight;
    }


    /**
     * 添加页面的异常 view（加载出错和无数据显示区域）
     *
     * @param exception 加载出错异常
     */
    protected void addEmptyViewOrRetryView(Exception exception) {
        // The list items are cleared first, so only the message shows. The header is then emptied
        // so that exactly one of emptyView or errorView is attached.
        clearRecyclerViewData();
        headerContainer.setVisibility(View.VISIBLE);
        if (headerContainer.getChildCount() > 0) {
            headerContainer.removeAllViews();
        }
        changeRecycleHeaderHeight(true);
        // A null exception means the load succeeded but returned nothing. Any exception shows the
        // retry view, and its message depends on whether the network is currently reachable.
        if (exception == null) {
            headerContainer.addView(emptyView);
        } else {
            Context context = SupperApplication.getAppContext();
            String message = NetworkUtil.isAvailable(context) ? "加载失败，请稍后再试！" : "网络无法连接";
            TextView msgView = (TextView) errorView.findViewById(R.id.layout_error_on_retry_view_err_msg);
            msgView.setText(message);
            headerContainer.addView(errorView);
        }
    }

    /**
     * 改变 recycler header 的高度
     *
     * @param isPlus 是否完成加载
     */
    protected void changeRecycleHeaderHeight(boolean isPlus) {
        // The 1dp unit is converted to pixels lazily on first use. At 3x density it becomes 3px,
        // so the collapsed header is 15px tall.
        if (dividerHeight == 0) {
            dividerHeight = DensityUtil.dip2px(this, 1);
        }
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) headerContainer.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        boolean chg = false;
        // true grows the header to emptyViewHeight for the empty or error message; false shrinks
        // it back to 5dp once data is shown.
        if (isPlus) {
            if (lp.height != emptyViewHeight) {
                lp.height = emptyViewHeight;
                chg = true;
            }
        } else {
            if (lp.height != dividerHeight * 5) {
                lp.height = dividerHeight * 5;
                chg = true;
            }
        }
        // setLayoutParams is called only when the height actually changed, to avoid requesting a
        // layout for nothing.
        if (chg) {
            headerContainer.setLayoutParams(lp);
        }
    }

    /**
     * 创建一个标签 view
     *
     * @param tags 标签数组
     * @return TagLayout
     */
    protected TagLayout createTagLayout(Tag[] tags) {
        // The default spacing of 6dp is used as the top and bottom margin of each tag.
        int padding = DensityUtil.dip2px(this, 6);
        return createTagLayout(tags, padding);
    }

    /**
     * 创建一个标签 view
     *
     * @param tags    标签数组
     * @param padding 标签间隔
     * @return TagLayout
     */
    protected TagLayout createTagLayout(Tag[] tags, int padding) {
        // Every tag is 25dp tall with 15dp of horizontal inner padding. Margins are applied only
        // above and below each tag, so horizontal spacing comes from the padding alone.
        TagLayout tagView = new TagLayout(this);
        int innerPadding = DensityUtil.dip2px(this, 15);
        tagView.setTagHeight(DensityUtil.dip2px(this, 25));
        tagView.setTagMargin(0, padding, 0, padding);
        tagView.setTagPadding(innerPadding, 0, innerPadding, 0);
        tagView.setOnTagListener(new MyOnTagListener());
        // A null or empty array gives an empty TagLayout with no views drawn. Because drawTagViews
        // is called only here, tags added later are not shown unless drawTagViews is called again.
        if (!(tags == null || tags.length == 0)) {
            tagView.addTags(tags);
            tagView.drawTagViews();
        }
        return tagView;
    }

    /**
     * 静态的用户爱好变量
     *
     * @return Tag[]
     */
    protected Tag[] staticUserHobbyTypeTags() {
        // The preselected tag is the one that matches userHobby, which onCreate reads from the
        // user's stored hobby id.
        return new Tag[]{
                Tag.newTag("女生原创",
                        Gender.woman, userHobby == Gender.woman),
                Tag.newTag("男生原创",
                        Gender.man, userHobby == Gender.man),
                Tag.newTag("出版图书",
                        Gender.publish, userHobby == Gender.publish)
        };
    }

    /**
     * 静态的连载、完结变量
     *
     * @return Tag[]
     */
    protected Tag[] staticWritingStatusTags() {
        // 全部 is preselected, matching the default writingStatus of SortType.Unknown.
        return new Tag[]{
                Tag.newTag("全部",
                        SortType.Unknown, true),
                Tag.newTag("连载",
                        SortType.Writing, false),
                Tag.newTag("完结",
                        SortType.Completed, false)
        };
    }

    /**
     * 静态的排序标签变量
     *
     * @return Tag[]
     */
    protected Tag[] staticOrderTags() {
        // Cartoon categories get 3 tags without 按收藏, and all others get 4. Non-cartoon: 收藏 at 1,
        // 最新 at 2, 评分 at 3. Cartoon: 最新 at 1, 评分 at 2. 按热门 is always at 0 and preselected,
        // matching the default sortText.
        boolean isCartoon = category != null && category.isCartoon();
        Tag[] tags = new Tag[isCartoon ? 3 : 4];
        tags[0] = Tag.newTag("按热门",
                new Order(1, "按热门"), true);
        int offset = 1;
        if (!isCartoon) {
            tags[offset++] = Tag.newTag("按收藏",
                    new Order(5, "按收藏"), false);
        }
        tags[offset++] = Tag.newTag("按最新",
                new Order(2, "按最新"), false);
        tags[offset] = Tag.newTag("按评分",
                new Order(3, "按评分"), false);
        return tags;
    }

    /**
     * 处理 pendingCount 自减
     */
    protected void handAlCount() {
        // The count is decremented only while it is above zero, so it never goes negative. Tag
        // clicks stay blocked until it is back at 0.
        if (pendingCount.get() > 0) {
            pendingCount.decrementAndGet();
        }
    }

    /**
     * 清除已存在的列表数据
     */
    private void clearRecyclerViewData() {
        // notifyDataSetChanged is called only when there was something to clear.
        if (adapter != null && adapter.getItemCount() > 0) {
            adapter.clearItems();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 本方法主要用于释放一些必要资源
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // pendingCount is reset here only when an adapter exists. Being static, the reset also
        // affects any other live instance.
        if (adapter != null) {
            adapter.destroy();
            pendingCount.set(0);
        }
        addedBookIds.clear();
        addedTagNames.clear();
    }

    /**
     * Called once in onCreate, after the recycler header has been added and before the adapter is
     * attached.
     */
    protected abstract Adapter createBaseAdapter();

    @Override
    public boolean onLoadMore() {
        // A request is refused while the end has been reached, a load is running, pull-to-refresh
        // is active, or the mid-list loader is showing. refreshLoadMoreComplete resets the footer
        // in each of those cases. The method returns true only when startLoadMore was actually
        // called.
        if (noMore || loading || refreshLayout.isRefreshing() || materLayout.getVisibility() == View.VISIBLE) {
            recyclerView.refreshLoadMoreComplete();
            if (noMore) {
                ToastUtil.show(this, "没有更多了～");
            }
            return false;
        } else {
            startLoadMore();
            return true;
        }
    }

    /**
     * 开始加载更多，子类实现
     */
    protected void startLoadMore() {

    }

    @Override
    public void onItemClick(View view, final int position) {
        // Out-of-range positions are ignored, and nothing is opened for data that is neither Book2
        // nor BookItem.
        if (position < 0 || position >= adapter.getItemCount())
            return;
        final String clz = getClass().getSimpleName();
        // The page id is chosen by the concrete class's simple name, compared without regard to
        // case.
        final String pageId = "ClassifyDetailsActivity".equalsIgnoreCase(clz) ? "012" : "016";
        Object model = adapter.getItem(position).getData();
        Intent intent;
        // Both branches open the book details screen. The source string passed to it gets "_a" for
        // Book2 and "_b" for BookItem.
        if (model instanceof Book2) {
            Book2 book = (Book2) model;
            intent = BookDetailsActivity.createIntent(BaseClassifyActivity.this,
                    book.getBookID(), book.getBookTitle(), clz + "_a");
            // Title params are attached only when this activity's own intent carried none, so
            // params already passed in are not replaced.
            if (getSfByIntent() == null) {
                SF params = SF.createTitleMap(pageId, categoryName);
                putSfToIntent(params, intent);
            }
            startActivity(intent);
            // The Book2 object itself is passed as action params, and getSignSR serializes it to
            // JSON. The BookItem branch passes its params map instead.
            StatUploadHelper.addToDB(getSignSR(ActionType.click,
                    getCurrentPage(), "书籍_item", getCurPageParams(), book));
        } else if (model instanceof BookItem) {
            BookItem bookItem = (BookItem) model;
            intent = BookDetailsActivity.createIntent(BaseClassifyActivity.this,
                    bookItem.getId(), bookItem.getTitle(), clz + "_b");
            if (getSfByIntent() == null) {
                SF params = SF.createTitleMap(pageId, categoryName);
                putSfToIntent(params, intent);
            }
            startActivity(intent);
            StatUploadHelper.addToDB(getSignSR(ActionType.click,
                    getCurrentPage(), "书籍_item",
                    getCurPageParams(), bookItem.buildParamsMap()));
        }
    }

    /**
     * 标签和 recyclerView 是否处于初始位置
     */
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Pull-to-refresh is allowed only when the app bar is fully expanded (offset 0) and the
        // list is at its top (accumulated scroll 0).
        return appBarOffset == 0 && scrolledDistance == 0;
    }

    /**
     * 执行刷新
     *
     * @param frame 刷新头部
     */
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // When another load is already running, the pull gesture is ended at once and no second
        // load starts.
        if (loading || materLayout.getVisibility() == View.VISIBLE) {
            refreshLayout.refreshComplete();
        } else {
            startRefresh(false);
        }
    }

    /**
     * 开始刷新，子类实现（里面要尽量是同步），showDialog 决定是否显示菊花等待
     */
    protected void startRefresh(boolean showDialog) {
    }

    /**
     * 开始中下刷新数据
     *
     * @param start 是否开始
     */
    protected void startMaterLoad(boolean start) {
        // The start path does nothing when a load or a pull-refresh is already in progress.
        // Otherwise it shows the mid-list loader and calls startRefresh(false), so no dialog is
        // shown. Calling it with false hides the loader and resets its animation.
        if (start) {
            if (loading || refreshLayout.isRefreshing()) {
                return;
            }
            materLayout.setVisibility(View.VISIBLE);
            materHeader.onUIRefreshBegin(null);
            startRefresh(false);
        } else {
            materLayout.setVisibility(View.GONE);
            materHeader.onUIReset(null);
        }
    }

    /**
     * 标签值被选中时回调，子类实现
     */
    protected void addUmengEventLabel() {

    }

    /**
     * 排序方式被选中时回调，子类实现
     */
    protected void addUmengEventOrder() {

    }

    /**
     * 增加 recyclerView 的 footer
     */
    private void addLoadMoreView() {
        loadInflater();
        View footerView = inflater.inflate(R.layout.refresh_footer_2, recyclerView, false);
        ViewGroup.LayoutParams lp = footerView.getLayoutParams();
        int height = DensityUtil.dip2px(this, 45);
        // The footer is forced to full width and 45dp. Inflated params are edited in place; when
        // there are none, new params are created.
        if (lp == null) {
            footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        } else {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = DensityUtil.dip2px(this, 45);
        }
        // The footer view is wrapped in SignDetailActivity's LoadMoreView and installed as the
        // list's load-more view.
        SignDetailActivity.LoadMoreView customMoreView = new SignDetailActivity.LoadMoreView(footerView);
        recyclerView.setOnLoadMoreView(customMoreView);
    }

    /**
     * 根据指定的参数构建 `app 统计数据`
     */
    public StatRecord getSignSR(ActionType actionType, String page, String target, Object pageParams) {
        // Same as the five-argument version with no action params.
        return getSignSR(actionType, page, target, pageParams, null);
    }

    /**
     * 根据指定的参数构建 `app 统计数据`
     */
    public StatRecord getSignSR(ActionType actionType, String page, String target,
                                Object pageParams, Object actionParams) {
        // Every record gets page, parent page, action name and target. Page params are serialized
        // to JSON with Gson whenever they are non-null.
        StatRecord statRecord = StatRecord.getNewInstance();
        statRecord.setPage(page);
        statRecord.setParentPage(getParentPage());
        if (pageParams != null) {
            String searchParams = GsonHolder.getGson().toJson(pageParams);
            statRecord.setPageParams(searchParams);
        }
        if (actionParams != null) {
            try {
                // A String is stored as-is, and only when non-empty; other objects are serialized
                // to JSON. A serialization failure is caught, so the record is still returned,
                // just without action params.
                if (actionParams instanceof String) {
                    String paramString = (String) actionParams;
                    if (StringUtils.isNotEmpty(paramString))
                        statRecord.setActionParams(paramString);
                } else {
                    String json = GsonHolder.getGson().toJson(actionParams);
                    statRecord.setActionParams(json);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The action is stored as the enum constant's name(), so it is not affected by a toString
        // override.
        statRecord.setAction(actionType.name());
        statRecord.setTarget(target);
        return statRecord;
    }

    /**
     * app 点击类型的交互数据
     */
    public static class Tag implements Serializable {

        /**
         * Fixed serial version, so serialized Tag instances keep a stable version id.
         */
        private static final long serialVersionUID = 1L;

        /**
         * 标签名
         */
        private String tagName;
        /**
         * 标签额外参数
         */
        private Object tagExtra;
        /**
         * 标签是不是被选中
         */
        private boolean isSelected;

        /**
         * The constructor is private, so instances are created only through the newTag factories.
         */
        private Tag(String tagName, Object tagExtra, boolean isSelected) {
            this.tagName = tagName;
            this.tagExtra = tagExtra;
            this.isSelected = isSelected;
        }

        public String getTagName() {
            return tagName;
        }

        public Object getTagExtra() {
            return tagExtra;
        }

        /**
         * Shorthand that creates an unselected tag.
         */
        public static Tag newTag(String tagName, Object tagExtra) {
            return new Tag(tagName, tagExtra, false);
        }

        public static Tag newTag(String tagName, Object tagExtra, boolean isSelected) {
            return new Tag(tagName, tagExtra, isSelected);
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        /**
         * 转换成 map 参数
         *
         * @return Map
         */
        public Map<String, Object> getActionParams() {
            // tagName is always put in the map. A String extra is included only when non-empty, an
            // enum extra as its toString() text, and any other extra as the object itself, which
            // Gson later serializes by its fields. For example, Tag("按热门", Order(1, "按热门")) gives
            // tagName plus an Order that serializes to orderId 1 and orderName 按热门.
            Map<String, Object> params = new HashMap<>();
            params.put("tagName", tagName);
            if (tagExtra != null) {
                if (tagExtra instanceof String) {
                    String extraString = (String) tagExtra;
                    if (StringUtils.isNotEmpty(extraString))
                        params.put("tagExtra", extraString);
                } else {
                    if (tagExtra.getClass().isEnum() || tagExtra instanceof Enum<?>) {
                        params.put("tagExtra", tagExtra.toString());
                    } else {
                        params.put("tagExtra", tagExtra);
                    }
                }
            }
            return params;
        }
    }

    /**
     * 标签排序提示
     */
    static class Order {

        /**
         * The id and name pair carried as the extra of sort tags. staticOrderTags fixes which id
         * goes with which name.
         */
        Order(int orderId, String orderName) {
            this.orderId = orderId;
            this.orderName = orderName;
        }

        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public String getOrderName() {
            return orderName;
        }

        public void setOrderName(String orderName) {
            this.orderName = orderName;
        }

        /**
         * The id given to the sort tag in staticOrderTags.
         */
        private int orderId;
        /**
         * The same text as the tag name, for example 按热门.
         */
        private String orderName;
    }

    class MyOnTagListener implements OnTagListener {

        @Override
        public void onTagSelected(Tag tag) {
            // The kind of tag is decided by the type of its extra: CategoryInfo, Gender, SortType
            // or Order. Any other extra falls through to the label branch and is cast to String,
            // so label tags must carry String extras.
            Object tagExtra = tag.getTagExtra();
            String tagName = tag.getTagName();
            String target;
            boolean isOrder = true;
            if (tagExtra instanceof CategoryInfo) {// 点击的是收费类型
                target = "收费类别_button";
                // 全部 clears its part of the collapsed title; any other name contributes "name，".
                // The same rule applies to the status and label branches below.
                chargeText = "全部".equals(tagName) ? "" : tagName + "，";
                chargeType = (CategoryInfo) tagExtra;
            } else {
                // Changing the hobby clears the selected label and its title text. It is the only
                // choice that reloads the category through startLoadCategory instead of refreshing
                // the list.
                if (tagExtra instanceof Gender) {// 用户爱好
                    isOrder = false;
                    target = "用户偏好_button";
                    selectedTag = "";
                    hobbyText = "";
                    userHobby = (Gender) tagExtra;
                } else if (tagExtra instanceof SortType) {// 连载或完结
                    target = "连载状态_button";
                    statusText = "全部".equals(tagName) ? "" : tagName + "，";
                    writingStatus = (SortType) tagExtra;
                } else if (tagExtra instanceof Order) {
                    target = "排序_button";
                    sortText = tagName;
                    sortOrder = (Order) tagExtra;
                    addUmengEventOrder();
                } else {// 标签值
                    target = "标签_button";
                    hobbyText = "全部".equals(tagName) ? "" : tagName + "，";
                    selectedTag = (String) tagExtra;
                    addUmengEventLabel();
                }
            }
            // Filter and sort choices reload through startMaterLoad(true), which returns early
            // when a load or a pull-refresh is already running.
            if (isOrder) {
                startMaterLoad(true);
            } else {
                // The hobby path shows the mid-list loader directly, without the loading checks
                // that startMaterLoad makes.
                materLayout.setVisibility(View.VISIBLE);
                materHeader.onUIRefreshBegin(null);
                startLoadCategory(false);
            }
            // 构建统计数据
            StatUploadHelper.addToDB(
                    getSignSR(ActionType.click, getCurrentPage(), target,
                            getCurPageParams(), tag.getActionParams()));
        }
    }

    /**
     * 滑动改变事件
     */
    interface OnTagScrollListener {
        /**
         * l and t are the new scroll offsets, and ol and ot the previous ones, as passed to
         * onScrollChanged.
         */
        void onTagScroll(View content, int l, int t, int ol, int ot);
    }

    /**
     * 标签选中事件
     */
    interface OnTagListener {
        /**
         * Called after the clicked tag has been restyled as selected and pendingCount has been
         * incremented.
         */
        void onTagSelected(Tag tag);
    }

    /**
     * *************************************************
     * 标签的显示视图类
     */
    static class TagLayout extends HorizontalScrollView {

        /**
         * 当前的view布局(内容布局)
         */
        private LinearLayout mLinear;

        /**
         * 标签的数据集
         */
        private ArrayList<Tag> mData = new ArrayList<>();

        /**
         * 标签点击事件的监听器
         */
        private OnTagListener mOnTagListener;

        /**
         * Set by tagComplete so scrolling the row records the tags that come into view.
         */
        private OnTagScrollListener mOnTagScrollListener;

        /**
         * 每个标签的宽度
         */
        private int tagWidth = 0;

        /**
         * 每个标签的高度
         */
        private int tagHeight = 0;

        /**
         * TextView内部的padding值
         */
        private int paddingTop = 0;
        /**
         * Inner padding of each tag TextView, applied in drawTagViews.
         */
        private int paddingLeft = 0;
        private int paddingRight = 0;
        private int paddingBottom = 0;

        /**
         * 每个标签之间的间隔（view中的margin值）
         */
        private int marginTop = 0;
        /**
         * Spacing around each tag, applied as LinearLayout margins in drawTagViews.
         */
        private int marginLeft = 0;
        private int marginRight = 0;
        private int marginBottom = 0;

        /**
         * 获取内容布局
         */
        public LinearLayout getContentLayout() {
            return mLinear;
        }

        public TagLayout(Context context) {
            super(context);
            init(context);
        }

        public TagLayout(Context context, AttributeSet attributeSet) {
            super(context, attributeSet);
            init(context);
        }

        public TagLayout(Context context, AttributeSet attributeSet, int defStyle) {
            super(context, attributeSet, defStyle);
            init(context);
        }

        /**
         * A HorizontalScrollView holds a single child, so every tag view goes into this one
         * horizontal LinearLayout.
         */
        private void init(Context context) {
            mLinear = new LinearLayout(context);
            mLinear.setOrientation(LinearLayout.HORIZONTAL);
            mLinear.setHorizontalScrollBarEnabled(false);
            TagLayout.this.addView(mLinear);
            TagLayout.this.setHorizontalScrollBarEnabled(false);
        }

        /**
         * 给标签设置点击事件
         *
         * @param listener OnTagClick
         */
        public void setOnTagListener(OnTagListener listener) {
            this.mOnTagListener = listener;
        }

        public void setOnTagScrollListener(OnTagScrollListener listener) {
            this.mOnTagScrollListener = listener;
        }

        /**
         * 创建选中后的背景
         *
         * @return GradientDrawable
         */
        private GradientDrawable getCheckSelectedDrawable() {
            // A new drawable is built for each tag view: white fill, 20dp corner radius and a 1dp
            // stroke in the theme color.
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(0xffffffff);
            gradientDrawable.setCornerRadius(DensityUtil.dip2px(getContext(), 20));
            gradientDrawable.setStroke(DensityUtil.dip2px(getContext(), 1), themeColor);
            return gradientDrawable;
        }

        /**
         * 设置每个标签的高度
         *
         * @param height 标签高度
         */
        public void setTagHeight(int height) {
            this.tagHeight = height;
        }

        /**
         * 设置每个标签的宽度
         *
         * @param width 标签宽度
         */
        public void setTagWidth(int width) {
            this.tagWidth = width;
        }

        /**
         * 设置每个标签的内边距（距离边界的值）
         *
         * @param padding 内边距的值
         */
        public void setTagPadding(int padding) {
            setTagPadding(padding, padding, padding, padding);
        }

        /**
         * 设置每个标签的内边距（距离边界的值）
         *
         * @param left   左内边距
         * @param top    顶内边距
         * @param right  右内边距
         * @param bottom 底内边距
         */
        public void setTagPadding(int left, int top, int right, int bottom) {
            this.paddingTop = top;
            this.paddingLeft = left;
            this.paddingRight = right;
            this.paddingBottom = bottom;
        }

        /**
         * 设置每个标签的顶内边距（距离边界的值）
         *
         * @param padding 整形值
         */
        public void setTagPaddingTop(int padding) {
            this.paddingTop = padding;
        }

        /**
         * 设置每个标签的左内边距（距离边界的值）
         *
         * @param padding 整形值
         */
        public void setTagPaddingLeft(int padding) {
            this.paddingLeft = padding;
        }

        /**
         * 设置每个标签的右内边距（距离边界的值）
         *
         * @param padding 整形值
         */
        public void setTagPaddingRight(int padding) {
            this.paddingRight = padding;
        }

        /**
         * 设置每个标签的底内边距（距离边界的值）
         *
         * @param padding 整形值
         */
        public void setTagPaddingBottom(int padding) {
            this.paddingBottom = padding;
        }

        /**
         * 设置每个标签的View之间的间隔（view中的margin值）
         *
         * @param margin 间隔大小
         */
        public void setTagMargin(int margin) {
            setTagMargin(margin, margin, margin, margin);
        }

        /**
         * 设置每个标签的View之间的间隔（view中的margin值）
         *
         * @param left   左间隔
         * @param top    顶间隔
         * @param right  右间隔
         * @param bottom 底间隔
         */
        public void setTagMargin(int left, int top, int right, int bottom) {
            this.marginTop = top;
            this.marginLeft = left;
            this.marginRight = right;
            this.marginBottom = bottom;
        }

        /**
         * 设置每个标签的顶View之间的间隔（view中的margin值）
         *
         * @param margin 整形值
         */
        public void setTagMarginTop(int margin) {
            this.marginTop = margin;
        }

        /**
         * 设置每个标签的左View之间的间隔（view中的margin值）
         *
         * @param margin 整形值
         */
        public void setTagMarginLeft(int margin) {
            this.marginLeft = margin;
        }

        /**
         * 设置每个标签的右View之间的间隔（view中的margin值）
         *
         * @param margin 整形值
         */
        public void setTagMarginRight(int margin) {
            this.marginRight = margin;
        }

        /**
         * 设置每个标签的底View之间的间隔（view中的margin值）
         *
         * @param margin 整形值
         */
        public void setTagMarginBottom(int margin) {
            this.marginBottom = margin;
        }

        /**
         * 添加标签
         *
         * @param tag 标签对象
         */
        public void addTag(Tag tag) {
            // Null tags are skipped. mData is recreated first if it was ever set to null.
            this.checkTagArr();
            if (tag != null) {
                mData.add(tag);
            }
        }

        /**
         * 添加标签
         *
         * @param tags 标签数组
         */
        public void addTags(Tag[] tags) {
            for (Tag tag : tags) {
                addTag(tag);
            }
        }

        /**
         * 添加标签
         *
         * @param tags 标签列表
         */
        public void addTags(ArrayList<Tag> tags) {
            for (Tag tag : tags) {
                addTag(tag);
            }
        }

        /**
         * 渲染标签（开始绘制）
         */
        public void drawTagViews() {
            // Each call appends one TextView per tag in mData and does not clear mLinear. A call
            // with no tags does nothing.
            if (mData == null || mData.size() == 0) return;
            for (final Tag tag : mData) {
                TextView tagView = new TextView(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT
                        , ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(marginLeft, marginTop, marginRight, marginBottom);
                // A width or height of 0 keeps WRAP_CONTENT for that dimension.
                if (tagWidth != 0) {
                    lp.width = tagWidth;
                }
                if (tagHeight != 0) {
                    lp.height = tagHeight;
                }
                tagView.setGravity(Gravity.CENTER);// 设置tagView的对齐方式为居中
                tagView.setLayoutParams(lp);
                tagView.setText(tag.getTagName());
                tagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) 13);
                tagView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                // The initial styling comes from Tag.isSelected. Clicks later change only the
                // styling, never the Tag's flag.
                if (tag.isSelected()) {
                    tagView.setTextColor(themeColor);
                    tagView.setBackgroundDrawable(getCheckSelectedDrawable());
                } else {
                    tagView.setTextColor(0xff353c46);
                    tagView.setBackgroundColor(0);
                }
                tagView.setTag(tag);
                tagView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicks are ignored while any tag-triggered load is counted in the static
                        // pendingCount, which is shared by every TagLayout in every instance.
                        if (pendingCount.get() != 0)
                            return;
                        TextView thisTagView = (TextView) v;
                        Tag tag = thisTagView.getTag() == null ? null : (Tag) thisTagView.getTag();
                        if (tag == null) {
                            return;
                        }
                        // Every child is cast to TextView and restyled: the clicked one as
                        // selected and all others as plain. This keeps exactly one tag highlighted
                        // per row.
                        int childCount = mLinear.getChildCount();
                        TextView childView;
                        for (int i = 0; i < childCount; i++) {
                            childView = (TextView) mLinear.getChildAt(i);
                            if (childView == thisTagView) {
                                childView.setTextColor(themeColor);
                                childView.setBackgroundDrawable(getCheckSelectedDrawable());
                            } else {
                                childView.setTextColor(0xff353c46);
                                childView.setBackgroundColor(0);
                            }
                        }
                        // Incremented before the callback, so clicks stay blocked until
                        // handAlCount brings the count back to zero.
                        pendingCount.incrementAndGet();
                        if (TagLayout.this.mOnTagListener != null) {
                            mOnTagListener.onTagSelected(tag);
                        }
                    }
                });
                mLinear.addView(tagView);
            }
        }

        private void checkTagArr() {
            if (mData == null) {
                mData = new ArrayList<>();
            }
        }

        /**
         * Passes the content layout rather than this scroll view, so tagViewToSFDB can walk the
         * tag children directly.
         */
        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
            if (mOnTagScrollListener != null) {
                mOnTagScrollListener.onTagScroll(mLinear, l, t, oldl, oldt);
            }
        }
    }
}
