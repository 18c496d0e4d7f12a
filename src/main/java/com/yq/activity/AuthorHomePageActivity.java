/*
 * Shows an author's home page as one list: an inflated header (avatar, name, expandable intro,
 * wave animation, book count), the author's books from NewBookListAdapter, and a footer hidden by
 * negative padding that appears while a later page loads. onCreate builds the header, footer,
 * adapter and waves, then requests page 1 with a progress dialog. The scroll listener requests the
 * next page when scrolling stops at the bottom, fades the top bar as the header scrolls away, and
 * records one view statistic per book id. The loading flag allows one GetBookAuthorInfoTask at a
 * time, and pageNum and endReached carry paging state from the task callbacks to the scroll
 * listener.
 */
package com.yq.activity;

import app.holder.BookListStatus;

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

import app.stat.StatUploadHelper;

import app.stat2.ActionType;
import app.stat2.StatPage;
import app.stat2.StatRecord;

import com.core.sk.ui.imageview.CircleImageView;
import com.yq.R;
import com.yq.adapter.NewBookListAdapter;
import com.yq.base.SupperActivity;
import com.yq.base.SupperApplication;
import com.app.model.AppContast;
import com.app.model.BookAuthorResult;
import com.app.model.KeyWordSearchAuthor;
import bookdetail.BookItem;
import com.zalratec.task.GetBookAuthorInfoTask;
import com.app.util.Analytics;
import com.app.util.ImageLoaderUtil;
import com.yq.widget.ExpandableSpanTextView;
import com.yq.widget.wave.WaveItem;
import com.yq.widget.wave.WaveView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import roboguice.inject.InjectView;

import text.DensityUtil;
import text.GsonHolder;
import text.StringUtils;

/**
 * <B>类描述</B>：作者主页
 */
public class AuthorHomePageActivity extends SupperActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    @InjectView(R.id.author_home_page_bar_layout)
    RelativeLayout barLayout;
    @InjectView(R.id.author_home_page_back_iv)
    ImageView backImage;
    @InjectView(R.id.author_home_page_title_tv)
    TextView titleText;
    @InjectView(R.id.author_home_page_list)
    ListView listView;

    private CircleImageView authorIcon;
    private TextView authorNameText;
    private ExpandableSpanTextView authorDescView;
    private WaveView waveView;
    private TextView booksNumText;

    private LinearLayout headerRootLayout;

    private NewBookListAdapter adapter;

    private int mainThemeRed;
    private int mainThemeBlue;
    private int mainThemeGreen;

    /**
     * Set in onScroll to the exclusive last visible position minus 2, so it equals
     * adapter.getCount() only when the footer row is visible. Example: header, 10 books and footer
     * visible from position 0 give 12 - 2 = 10.
     */
    private int loadedBookCount;

    /**
     * Copied from authorResult.isEnd() after each page; once true, the scroll listener stops
     * asking for pages.
     */
    private boolean endReached;


    /**
     * Exclusive end of the visible rows: firstVisibleItem + visibleItemCount.
     */
    private int lastVisibleIndex = -1;
    private int firstHandledIndex = -1;
    private int lastHandledIndex = -1;
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Loads more only when the list has come to rest with the footer in view, not on every
            // scroll frame.
            if (loadedBookCount == adapter.getCount() && scrollState == SCROLL_STATE_IDLE) {// 到底部自动加载下一页内容
                if (endReached)
                    return;
                // An empty adapter restarts at page 1; otherwise it asks for the page after the
                // last one stored, e.g. pageNum 2 requests page 3.
                loadBookAuthorInfo(adapter.getCount() == 0 ? 1 : pageNum + 1, false);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            lastVisibleIndex = firstVisibleItem + visibleItemCount;

            // Passes the inclusive last position, hence the minus 1.
            handScrollForListView(firstVisibleItem, lastVisibleIndex - 1);

            loadedBookCount = lastVisibleIndex - 2;
            int backgroundColor;
            // Once the header row has scrolled fully off, the bar stays opaque in the theme color
            // and shows the title.
            if (listView.getFirstVisiblePosition() > 0) {
                backgroundColor = Color.argb(255, mainThemeRed, mainThemeGreen, mainThemeBlue);
                barLayout.setBackgroundColor(backgroundColor);
                titleText.setVisibility(View.VISIBLE);
            } else {
                titleText.setVisibility(View.GONE);
                View firstItem = listView.getChildAt(0);
                if (firstItem == null) {
                    // No child is laid out yet, so there is no offset to fade by.
                    return;
                }
                // 拿到顶部Item
                int top = firstItem.getTop();
                // 当头部可见时,让状态栏颜色渐变
                backgroundColor = Color.argb((int) (255 * ((Math.abs(top)) / (headerHeight * 1.0f))), mainThemeRed, mainThemeGreen, mainThemeBlue);
                // Alpha grows with how far the header has scrolled up, e.g. headerHeight 400 and
                // top -100 give 255 * 0.25 = 63.
                barLayout.setBackgroundColor(backgroundColor);
                // 支持时同步状态栏颜色
                if (Analytics.supportsStatusBarColor()) {
                    // The status bar gets the same colour so the bar and status bar fade together.
                    getWindow().setStatusBarColor(backgroundColor);
                }
            }
        }
    };

    // 头部高度
    protected int headerHeight = 0;

    private String authorName;
    /**
     * Sent with every page request and replaced by any non-empty id a result returns; the book
     * with this id is flagged in the list.
     */
    private String masterBookId;

    /**
     * <B>方法名称：</B>构建出作者主页的Intent<BR>
     *
     * @param ctx
     * @param authorName 作者名
     * @return
     */
    public static Intent createIntent(Context ctx, String authorName) {
        // The "authorName" extra is read back in onCreate and used as the request key and as the
        // statistics keyword.
        Intent intent = new Intent(ctx, AuthorHomePageActivity.class);
        intent.putExtra("authorName", authorName);
        return intent;
    }


    @Override
    protected int getContentView() {
        return R.layout.act_author_home_page;
    }

    @Override
    protected boolean isFullScreen() {
        // The bar overlays the list; on devices that support status bar colour, onCreate moves the
        // bar down by the status bar height.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        authorName = getIntent().getStringExtra("authorName");

        // Logs a page view with the page history the superclass supplies.
        StatUploadHelper.addToDB(getMySR(ActionType.view, StatPage.page_self.name(), null)
                .addPageHistoryMap(getPageHistoryMap()));

        Analytics.onEvent("Search_Author_PV", authorName);

        // 状态栏透明化
        if (Analytics.supportsStatusBarColor()) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));

            int statusBarHeight = DensityUtil.getStatusBarHeight(this);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) barLayout.getLayoutParams();
            layoutParams.topMargin = statusBarHeight;
            barLayout.setLayoutParams(layoutParams);
        }

        backImage.setOnClickListener(this);

        listView.setOnItemClickListener(this);
        addHeaderView();
        addFooterView();

        // Splits the theme colour once so onScroll can change only the alpha.
        initBarBgColor();

        waveView.setOrientation(WaveView.Orientation.UP);

        adapter = new NewBookListAdapter(this);
        listView.setAdapter(adapter);

        // Three waves with different heights, numeric settings and white opacities stack inside
        // the header's WaveView.
        int mainColor = Color.parseColor("#ffffff");

        WaveItem wave1 = new WaveItem(SupperApplication.getContext(),
                DensityUtil.dip2px(this, 26), 15, 10, mainColor);

        WaveItem wave2 = new WaveItem(SupperApplication.getContext(),
                DensityUtil.dip2px(this, 13), 13, 30, Color.parseColor("#30ffffff"));

        WaveItem wave3 = new WaveItem(SupperApplication.getContext(),
                DensityUtil.dip2px(this, 26), 10, 50, Color.parseColor("#50ffffff"));

        waveView.addWave(wave1);
        waveView.addWave(wave2);
        waveView.addWave(wave3);

        // pageNum is still 1 here, so the first request shows the progress dialog and fills the
        // header.
        loadBookAuthorInfo(pageNum, true);

        // Set last, after the adapter exists, because its callbacks read adapter.getCount().
        listView.setOnScrollListener(scrollListener);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        if (v == backImage) {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int headerViewsCount = listView.getHeaderViewsCount();
        // List positions include header rows, e.g. with one header position 3 is adapter index 2.
        position = position - headerViewsCount;

        // The header gives a negative index and the footer gives index == count; both are ignored.
        if (position < 0 || position >= adapter.getCount()) {// 点击了头和尾
            return;
        }
        BookItem bookItem = (BookItem) adapter.getItem(position).getData();
        // Logs the click with the book's parameters before opening its detail page.
        StatUploadHelper.addToDB(getMySR(ActionType.click, "书籍_item", bookItem.buildParamsMap()));

        Analytics.onEvent("Search_Author_Book_Click", bookItem.getTitle());

        startActivity(BookDetailsActivity.createIntent(this, bookItem.getId(), bookItem
                .getTitle(), getClass().getSimpleName()));
    }

    private void initBarBgColor() {
        int themeColor = AppContast.MAIN_THEME_COLOR;
        mainThemeRed = Color.red(themeColor);
        mainThemeBlue = Color.blue(themeColor);
        mainThemeGreen = Color.green(themeColor);
    }

    private void addHeaderView() {
        View View = LayoutInflater.from(this).inflate(R.layout.header_author_home_page, null);

        authorIcon = (CircleImageView) View.findViewById(R.id.header_author_hp_icon);
        authorNameText = (TextView) View.findViewById(R.id.header_author_hp_name);
        authorDescView = (ExpandableSpanTextView) View.findViewById(R.id.header_author_hp_desc);
        authorDescView.setLineSpace(DensityUtil.dip2px(this, 10));
        waveView = (WaveView) View.findViewById(R.id.header_author_hp_wave);
        booksNumText = (TextView) View.findViewById(R.id.header_author_hp_books_num);

        headerRootLayout = (LinearLayout) View.findViewById(R.id.header_author_hp_root_layout);
        // The listener runs before every draw, so headerHeight follows height changes such as the
        // intro expanding; onDestroy removes it.
        headerRootLayout.getViewTreeObserver().addOnPreDrawListener(preDrawListener);

        listView.addHeaderView(View);
    }

    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            headerHeight = headerRootLayout.getHeight();
            // Returning true lets the pending draw go ahead.
            return true;
        }
    };

    View footerView = null;
    // 刷新提示部分的客户端高
    int footerHeight = 0;

    private void addFooterView() {
        // Loads the inflater on demand if it is not set yet.
        if (inflater == null) {
            loadInflater();
        }
        if (footerView == null) {
            footerView = inflater.inflate(R.layout.refresh_footer_2, null);
            // 调用footerView的measure方法，让自身控制大小;
            measureView(footerView);
        }
        // 得到footerView的实际高度后，用padding方式来控制可见与否;
        footerHeight = footerView.getMeasuredHeight();
        // A bottom padding of minus its own height collapses the footer, e.g. 60 px tall gives
        // padding -60; changeBottomViewByState toggles it back to 0.
        footerView.setPadding(0, 0, 0, -1 * footerHeight);
        footerView.invalidate();
        // Added as not selectable, so taps on it are not treated as items.
        listView.addFooterView(footerView, null, false);
    }

    /**
     * 控制view的measure
     *
     * @param child
     */
    private void measureView(View child) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The parent spec 0 is UNSPECIFIED, so the width is left unbounded unless the layout fixes
        // it.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, params.width);
        int lpHeight = params.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight, View.MeasureSpec.EXACTLY);
        } else {
            // Without a fixed height the view reports its natural height.
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * 变更刷新View显示
     */
    private void changeBottomViewByState(int status) {
        // State 2 shows the footer while a later page loads; state 3 collapses it again.
        if (status == 2) {// 正在刷新 - 显示刷新图标
            footerView.setPadding(0, 0, 0, 0);
            try {
                int lastVisiblePosition = listView.getLastVisiblePosition()
                        - listView.getHeaderViewsCount();
                // Only jumps if the user is already at the last book, so reading higher up is not
                // disturbed.
                if (lastVisiblePosition >= adapter.getCount() - 1) {// 滑动至底部
                    // Position of the last row, the footer, e.g. 1 header + 10 books + 1 footer
                    // gives 11.
                    int fanalyPos = listView.getHeaderViewsCount() + adapter.getCount()
                            + listView.getFooterViewsCount() - 1;
                    listView.setSelection(fanalyPos);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (status == 3) {// 隐藏
            footerView.setPadding(0, 0, 0, -1 * footerHeight);
        }
    }

    private int pageNum = 1;

    private boolean loading;

    private void loadBookAuthorInfo(final int pageNum, final boolean showDialog) {
        // Drops a request while one is in flight; the flag is cleared in onFinally whether or not
        // the task succeeded.
        if (loading) {
            return;
        }
        loading = true;
        new GetBookAuthorInfoTask(AuthorHomePageActivity.this, authorName, pageNum, masterBookId) {
            @Override
            protected void onSuccess(BookAuthorResult authorResult) throws Exception {
                super.onSuccess(authorResult);

                if (authorResult == null)
                    return;

                // Only the first page fills the header, so later pages do not reset it.
                if (getPageIndex() == 1) {
                    updateHeaderAuthorUI(authorResult.getTotalBooks(), authorResult.getAuthor());
                }
                if (StringUtils.isNotEmpty(authorResult.getMasterBookId())) {
                    masterBookId = authorResult.getMasterBookId();
                }
                List<BookItem> authorBooks = authorResult.getBooks();
                for (int i = 0; i < authorBooks.size(); i++) {
                    BookItem bookItem = authorBooks.get(i);
                    // Each book is flagged when its id matches masterBookId.
                    adapter.addItem(bookItem, new BookListStatus(bookItem.getId().equals(masterBookId)));
                }
                adapter.notifyDataSetChanged();

                // Stores the page just loaded so the scroll listener requests the one after it.
                AuthorHomePageActivity.this.pageNum = getPageIndex();
                endReached = authorResult.isEnd();
            }

            @Override
            protected void onPreExecute() throws Exception {
                super.onPreExecute();

                // The first load uses a blocking dialog; later pages use the footer instead.
                if (showDialog) {
                    showProgressDialog("请稍后...");
                }
                // 非加载第一页的情况
                if (getPageIndex() != 1) {
                    changeBottomViewByState(2);
                }
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();

                if (showDialog) {
                    closeProgressDialog();
                }
                // 非加载第一页的情况
                if (getPageIndex() != 1) {
                    // Hides the footer after any later-page request ends, success or failure.
                    changeBottomViewByState(3);
                }

                loading = false;
            }
        }.execute();
    }

    private void updateHeaderAuthorUI(int booksNum, KeyWordSearchAuthor author) {
        if (author == null)
            return;

        authorNameText.setText(author.getAuthor());
        authorDescView.setText(author.getIntro());
        // Shows the total from the result, e.g. 12 gives "全部作品(12)".
        booksNumText.setText(String.format("全部作品(%d)", booksNum));
        titleText.setText(author.getAuthor());

        ImageLoaderUtil.loadImage(author.getIcon(), authorIcon, R.drawable.ic_user_default_author);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        adapter.destroy();

        // Detaches the listener added in addHeaderView.
        headerRootLayout.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    private void handScrollForListView(int firstVisibleItem, int lastVisibleItem) {
        if (firstHandledIndex == firstVisibleItem && lastHandledIndex == lastVisibleItem) {
            return;
        }

        // 没数据不处理
        if (adapter.getCount() == 0)
            return;

        // Walks every visible list position, header and footer included.
        for (int curIndex = firstVisibleItem; curIndex <= lastVisibleItem; curIndex++) {
            // 处理过的跳过
            if (curIndex >= firstHandledIndex && curIndex <= lastHandledIndex)
                continue;

            // Converts a list position to an adapter index; out-of-range values are the header or
            // footer and are skipped.
            int realIndex = curIndex - listView.getHeaderViewsCount();
            if (realIndex >= adapter.getCount() || realIndex < 0) {// 头/脚

            } else {// 有效数据
                try {
                    BookItem bookItem = (BookItem) adapter.getItem(realIndex).getData();

                    // Each book id is counted only once per activity, however often it scrolls
                    // back into view.
                    if (!visitedBookIds.containsKey(bookItem.getId())) {// 没有统计
                        Analytics.onEvent("Search_Author_Book_PV", bookItem.getTitle());

                        StatUploadHelper.addToDB(getMySR(ActionType.view, "书籍_item", bookItem.buildParamsMap()));

                        visitedBookIds.put(bookItem.getId(), "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Used as a set of book ids already logged as viewed; the values are always empty strings.
     */
    private Map<String, String> visitedBookIds = new HashMap<>();


    /**
     * Builds a record for this page with its parent page, the action name, the author name as the
     * keyword parameter and the given target.
     */
    public StatRecord getMySR(ActionType actionType, String target, Object actionParams) {
        StatRecord statRecord = StatRecord.getNewInstance();

        statRecord.setPage(StatPage.zuo_zhe_zhu_ye.name());
        statRecord.setParentPage(getParentPage());
        statRecord.setAction(actionType.name());
        // Parameters are stored as Gson JSON; null leaves them unset.
        if (actionParams != null)
            statRecord.setActionParams(GsonHolder.getGson().toJson(actionParams));

        Map<String, Object> params = new HashMap<>();
        params.put("keyword", authorName);
        statRecord.addParamForPage(params);

        statRecord.setTarget(target);

        return statRecord;
    }
}
