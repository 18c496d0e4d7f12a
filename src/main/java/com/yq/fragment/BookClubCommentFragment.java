/*
 * Shows a pull-to-refresh list of either help-seeking book posts or one book's comments, chosen in
 * onCreate from the hosting activity's isHelp flag. onCreate picks the paged data source,
 * onViewCreated builds the footer and adapter, and onResume plus both refresh gestures all go
 * through loadSpecialList. That method dispatches to one of two async tasks that fill the adapter
 * page by page. The loading flag, currentPage and endReached are shared by all loads to block
 * overlapping requests and track paging. Taps open a detail screen, and a SettingService.T event
 * writes new reply and praise counts back into the last tapped row.
 */
package com.yq.fragment;

import af.loading.BookCommentSourceFactory;
import af.loading.BookSpecialSourceFactory;
import af.loading.Indexed;

import app.resp.UrlInfo;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.core.log.AppInfo;
import com.core.log.BaseEvent;
import com.core.log.UITask;
import com.core.sk.ui.listview.PullToRefreshListView;
import com.yq.R;
import com.yq.activity.BookClubSpecialActivity;
import com.yq.activity.DiscussDetailActivity;
import com.yq.activity.WebViewActivity;
import com.yq.adapter.BookClubCommentAdapter;
import com.yq.ah.NewAdapterItem;
import com.yq.base.SuperFragment;
import com.app.model.BookPost;
import com.app.model.BookPostItem;
import com.app.model.BookCommentItem;
import com.app.model.BookCommentNew;
import com.yq.service.SettingService;
import com.yq.task.bookclub.BookCommentTask;
import com.yq.task.bookclub.SeekBookTask;

import java.util.List;
import java.util.Map;

import roboguice.inject.InjectView;

import text.DensityUtil;
import text.StringUtils;

/**
 * Must be hosted by BookClubSpecialActivity, since onCreate casts getActivity() to it without a
 * check.
 */
public class BookClubCommentFragment extends SuperFragment implements AdapterView.OnItemClickListener,
        PullToRefreshListView.OnRefreshListener {

    @InjectView(R.id.act_book_club_list_view)
    PullToRefreshListView listView;
    /**
     * True when the activity's isHelp() is true; selects seek-book loading instead of comment
     * loading.
     */
    private boolean specialMode = false;
    private BookClubCommentAdapter adapter;
    private Indexed dataSource;
    /**
     * Adapter index of the last tapped row, with header rows already subtracted; read later inside
     * the UI task in executeEvent to find the row to update.
     */
    private volatile int selectedPosition = 0;
    /**
     * Last page that actually added rows; bottom refresh requests currentPage + 1, so after pages
     * 1 and 2 the next request is page 3, and an empty page 3 leaves this at 2.
     */
    private int currentPage = 1;
    private TextView footerView;
    private String specialId, specialName;
    private boolean loading = false;
    /**
     * Copied from each response's isEnd and forced true when page 1 is empty; once true, bottom
     * refresh shows the footer instead of loading.
     */
    private boolean endReached = false;

    @Override
    protected int getContentView() {
        return R.layout.act_book_club_refresh_list_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Stays -1 when no arguments bundle was given and is passed to the source factory
        // unchanged.
        int tabName = -1;
        if (this.getArguments() != null) {
            tabName = this.getArguments().getInt("tab_name");
        }
        specialMode = (((BookClubSpecialActivity) this.getActivity()).isHelp());
        if (specialMode) {
            dataSource = BookSpecialSourceFactory.forTab(tabName);
        } else {
            // Book id and title are read only in comment mode; loadComment skips the request when
            // the id is empty.
            specialId = ((BookClubSpecialActivity) this.getActivity()).getBookID();
            specialName = ((BookClubSpecialActivity) this.getActivity()).getBookTitle();
            dataSource = BookCommentSourceFactory.forTab(tabName);

        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        addFooterView();
        adapter = new BookClubCommentAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 with a progress dialog on each resume while the list holds fewer than 40
        // rows; adapter is null if the view was never created.
        if (adapter != null && adapter.getCount() < 40) {
            loadSpecialList(1, true);
        }
    }

    private void addFooterView() {
        footerView = new TextView(getActivity());
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(getActivity(), 40.0F));
        footerView.setLayoutParams(params);
        footerView.setGravity(Gravity.CENTER_HORIZONTAL);
        footerView.setPadding(0, DensityUtil.dip2px(getActivity(), 8.0F), 0, 0);
        footerView.setText("已显示全部");
        footerView.setTextColor(0xFF919191);
        footerView.setBackgroundResource(R.color.global_bg);
        footerView.setVisibility(View.GONE);
        // Added as non-selectable and hidden; onBottomRefresh shows it only when the end is
        // reached and rows exist.
        listView.addFooterView(footerView, null, false);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions count header rows, so they are subtracted; a tap on a header gives a
        // negative index and is ignored.
        selectedPosition = position - listView.getHeaderViewsCount();
        if (selectedPosition < 0)
            return;
        NewAdapterItem item = adapter.getItem(selectedPosition);
        if (item == null) return;

        String from;
        Object o = item.getData();
        // The caller tag sent to the detail screen is the subclass name for a
        // BookClubCommentFragmentChild instance, otherwise this class's name.
        if (this instanceof BookClubCommentFragmentChild) {
            from = BookClubCommentFragmentChild.class.getName();
        } else if (this instanceof BookClubCommentFragment) {
            from = BookClubCommentFragment.class.getName();
        } else {
            from = AppInfo.any.getUri();
        }

        if (o instanceof BookPostItem) {
            BookPostItem post = (BookPostItem) o;
            startActivity(DiscussDetailActivity.createBookPostIntent(getActivity(), post.getPostId(), from));
        } else if (o instanceof BookCommentItem) {
            BookCommentItem c = (BookCommentItem) o;
            // Comment rows open in a web view at a token-checked URL built from a fixed base and
            // the comment id, titled with the book title.
            String url = UrlInfo.makeCheckTokenUrl("https://m.bookclub.example/client/community/detail/postId/", c.getCommentId());
            startActivity(WebViewActivity.createIntent(getActivity(), c.getBook().getTitle(), url, false));
        }
    }

    @Override
    public void onTopRefresh() {
        loadSpecialList(1, false);
    }

    @Override
    public boolean onBottomRefresh() {
        // At the end no request is made and false is returned; the footer stays hidden if the list
        // is empty.
        if (endReached) {
            if (adapter.getCount() > 0) {
                footerView.setVisibility(View.VISIBLE);
            }
            return false;
        }
        loadSpecialList(currentPage + 1, false);
        return true;
    }

    @Override
    public void executeEvent(BaseEvent evt) {
        super.executeEvent(evt);
        if (evt.getWhat() == SettingService.T) {
            // Skips the update when the tapped index is past the current row count, for example
            // after a reload returned fewer rows.
            if (selectedPosition > adapter.getCount() - 1)
                return;
            Map extra = evt.getExtra();
            // Counts arrive as strings in the event extras; a missing or non-numeric value makes
            // parseInt throw NumberFormatException.
            int reply = Integer.parseInt((String) extra.get("reply"));
            int praise = Integer.parseInt((String) extra.get("praise"));

            Bundle args = new Bundle();
            args.putInt("reply", reply);
            args.putInt("praise", praise);

            // The parsed counts travel in a Bundle so the adapter is changed only inside the UI
            // task; for comment rows the praise count goes to setRank.
            postRunOnUi(new UITask<Bundle>(getActivity(), args) {
                @Override
                public void run() {
                    int reply = getData().getInt("reply");
                    int praise = getData().getInt("praise");
                    Object o = adapter.getItem(selectedPosition).getData();
                    if (o instanceof BookPostItem) {
                        BookPostItem post = (BookPostItem) o;
                        post.setReplyCount(reply);
                        post.setPraiseCount(praise);
                    } else if (o instanceof BookCommentItem) {
                        BookCommentItem c = (BookCommentItem) o;
                        c.setReply(reply);
                        c.setRank(praise);
                    }
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) adapter.destroy();
    }

    /**
     * Returns at once while a task is running; the dialog appears only if requested, the fragment
     * is visible and shouldShowProgress allows it.
     */
    private void loadSpecialList(int pageNumber, boolean showDialog) {
        if (loading) return;
        if (showDialog) {
            if (getUserVisibleHint() && shouldShowProgress())
                showProgressDialog("加载中...");
        }
        if (specialMode) {
            loadSeekBook(pageNumber);
        } else {
            loadComment(pageNumber);
        }
    }

    /**
     * 加载求书
     */
    private void loadSeekBook(int pageNumber) {
        new SeekBookTask(getActivity(), pageNumber, dataSource) {
            @Override
            protected void onSuccess(BookPost data) throws Exception {
                super.onSuccess(data);

                hideEmptyView();
                // endReached is set before the adapter check, so it is kept even when the adapter
                // is gone.
                endReached = data.isEnd();

                if (adapter == null) {
                    return;
                }

                List<BookPostItem> postItemList = data.getPosts();

                // An empty first page shows the empty view and marks the end; an empty later page
                // just returns, leaving currentPage and the rows unchanged.
                if (postItemList == null || postItemList.size() == 0) {

                    if (getPageNumber() == 1) {
                        showEmptyView(0, "抱歉o(╯□╰)o", "还没有相关内容哟", false);
                        endReached = true;
                    }

                    return;
                }

                // Page 1 replaces all rows, later pages append; a top refresh after page 3 clears
                // the list and sets currentPage back to 1.
                if (getPageNumber() == 1) adapter.clearItems();
                currentPage = getPageNumber();

                for (BookPostItem post : postItemList)
                    adapter.addItem(post, null);

                adapter.notifyDataSetChanged();
            }

            @Override
            protected boolean isOpened() {
                return false;
            }

            @Override
            protected void onPreExecute() throws Exception {
                super.onPreExecute();
                // loading is set when the task starts rather than in loadSpecialList.
                loading = true;
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                super.onException(e);
                // The error view is shown only for page 1, so a failed later page keeps the rows
                // already shown.
                if (getPageNumber() == 1) {
                    showErrorView(e);
                }
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                // Both refresh indicators, the dialog and the loading flag are reset here so the
                // next refresh can start.
                listView.setTopRefreshComplete();
                listView.setBottomRefreshComplete();
                closeProgressDialog();
                loading = false;
            }
        }.execute();
    }

    /**
     * 加载评论
     */
    private void loadComment(int pageNumber) {
        // With no book id the dialog that loadSpecialList may have opened is closed and no task
        // runs, so loading is never set.
        if (StringUtils.isEmpty(specialId)) {
            closeProgressDialog();
            return;
        }

        new BookCommentTask(getActivity(), specialId, dataSource, pageNumber) {

            @Override
            protected void onSuccess(BookCommentNew data) throws Exception {
                super.onSuccess(data);

                hideEmptyView();
                endReached = data.isEnd();

                if (adapter == null) {
                    return;
                }

                List<BookCommentItem> postItemList = data.getComments();

                if (postItemList == null || postItemList.size() == 0) {
                    if (getPageNumber() == 1) {
                        // Empty first page of comments shows the comment-specific empty view and
                        // stops further bottom loads.
                        showEmptyView(R.drawable.without_book_comment, "该书暂无评论", "立即评论一下吧", false);
                        endReached = true;
                    }

                    return;
                }

                // Same paging rule as the seek-book path: page 1 replaces rows, later pages
                // append.
                if (getPageNumber() == 1) adapter.clearItems();
                currentPage = getPageNumber();

                for (BookCommentItem item : postItemList)
                    adapter.addItem(item, null);

                adapter.notifyDataSetChanged();
            }

            @Override
            protected boolean isOpened() {
                return false;
            }

            @Override
            protected void onPreExecute() throws Exception {
                super.onPreExecute();
                loading = true;
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                listView.setTopRefreshComplete();
                listView.setBottomRefreshComplete();
                closeProgressDialog();
                loading = false;
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                super.onException(e);
                // Only a failed first page replaces the list with the error view.
                if (getPageNumber() == 1) {
                    showErrorView(e);
                }
            }
        }.execute();
    }
}
