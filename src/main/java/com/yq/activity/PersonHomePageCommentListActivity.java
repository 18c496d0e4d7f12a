/*
 * Shows the comments of the user whose id arrives in the launching intent, in a pull-to-refresh
 * list that loads one page at a time. The title reads as the viewer's own comments when that id
 * matches the logged-in user. Pulling down reloads page 1, and pulling up requests the next page
 * until the server reports the end. The isLoading flag lets only one request run at a time.
 * Tapping a row opens a web page or a discussion screen, chosen by the comment's type.
 */
package com.yq.activity;

import app.resp.UrlInfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.core.log.ActionBarMenu;
import com.core.sk.ui.listview.PullToRefreshListView;
import com.yq.R;
import com.yq.adapter.PersonHomePageCommentAdapter;
import com.yq.base.SupperActivity;
import com.app.model.PHCommentInfo;
import com.app.model.PersonHomePageListResult;
import com.app.model.UserInfo;
import com.zalratec.task.GetUserDynamicListTask;
import com.app.util.UserManager;

import java.util.List;

import roboguice.inject.InjectView;

public class PersonHomePageCommentListActivity extends SupperActivity implements
        AdapterView.OnItemClickListener, PullToRefreshListView.OnRefreshListener {
    @InjectView(R.id.act_ph_comment_list)
    PullToRefreshListView commentList;
    private boolean isMyself;
    private String userId;
    private boolean isEnd;
    /**
     * Last page shown; it is advanced only after a page arrives with items.
     */
    private int pageIndex = 1;
    /**
     * Set while a request runs and cleared in onFinally, so a failed request does not block later
     * loads.
     */
    private boolean isLoading;
    private PersonHomePageCommentAdapter adapter;

    public static Intent createIntent(Context __context, String userId) {
        Intent __Intent = new Intent(__context, PersonHomePageCommentListActivity.class);
        __Intent.putExtra("userId", userId);
        return __Intent;
    }

    @Override
    protected int getContentView() {
        return R.layout.act_ph_comment;
    }

    @Override
    protected ActionBarMenu onActionBarCreate() {
        userId = getIntent().getStringExtra("userId");
        UserInfo m = UserManager.getCurrentUser();
        if (m != null) {
            // userId must be present in the intent, or equals throws here when someone is logged
            // in; with no current user isMyself stays false.
            isMyself = userId.equals(m.getUserID());
        }
        String titleStr = isMyself ? "我的评论" : "TA的评论";
        return new ActionBarMenu(titleStr);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new PersonHomePageCommentAdapter(this);
        commentList.setAdapter(adapter);
        commentList.setOnItemClickListener(this);
        commentList.setOnRefreshListener(this);

        loadData(pageIndex, true);
    }

    @Override
    public void onTopRefresh() {
        pageIndex = 1;
        loadData(pageIndex, false);
    }

    @Override
    public boolean onBottomRefresh() {
        // Once the server has reported the end, a pull-up starts no request and returns false.
        if (isEnd) {
            return false;
        }
        loadData(pageIndex + 1, false);
        return true;
    }

    private void loadData(int currentPage, boolean showDialog) {
        // A refresh that arrives during a running load is dropped, not queued.
        if (isLoading) {
            return;
        }
        isLoading = true;
        new GetUserDynamicListTask(this, userId, currentPage) {

            @Override
            protected void onPreExecute() throws Exception {
                super.onPreExecute();
                if (showDialog) {
                    showProgressDialog("正在加载...");
                }
            }

            @Override
            protected void onSuccess(PersonHomePageListResult 服务器返回数据) throws Exception {
                super.onSuccess(服务器返回数据);

                // isEnd is updated even when the page comes back empty.
                isEnd = 服务器返回数据.isEnd();
                List<PHCommentInfo> commentInfos = 服务器返回数据.getTrans();
                // An empty page leaves pageIndex and the list unchanged; with pageIndex 3 and an
                // empty page 4, the next pull-up asks for page 4 again.
                if (commentInfos == null || commentInfos.size() == 0) {
                    return;
                }
                // Because this runs only on success, a failed request for page 4 keeps pageIndex
                // at 3, so the next pull-up retries page 4.
                pageIndex = getPageIndex();
                // first page replaces the current items
                if (getPageIndex() == 1) {
                    adapter.clearItems();
                }
                for (PHCommentInfo viewInfo : commentInfos) {
                    adapter.addItem(viewInfo, null);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                if (showDialog) {
                    closeProgressDialog();
                }
                // Both refresh indicators are reset whichever direction started the load, and also
                // when it failed.
                isLoading = false;

                commentList.setTopRefreshComplete();
                commentList.setBottomRefreshComplete();
            }
        }.execute();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Header rows shift click positions: with one header, i = 1 maps to item 0 and a tap on
        // the header gives -1, which is ignored.
        int position = i - commentList.getHeaderViewsCount();
        if (position < 0) {
            return;
        }
        gotoDiscussDetailActivityByComment((PHCommentInfo) adapter.getItem(position).getData());
    }

    private void gotoDiscussDetailActivityByComment(PHCommentInfo commentInfo) {
        if (commentInfo == null) {
            return;
        }
        int type = commentInfo.getCommentType();
        String id = commentInfo.getId();

        // The detail screen receives this class name as its caller.
        String stvc = PersonHomePageCommentListActivity.class.getName();

        Intent __Intent;
        // Types 0 and 1 open a web page by post id, 2 and 3 a book post, and every other type a
        // chapter discussion that uses the chapter name.
        if (type == 0 || type == 1) {
            String url = UrlInfo.makeCheckTokenUrl("https://m.novel-site.example/client/community/detail/postId/", id);
            __Intent = WebViewActivity.createIntent(this, commentInfo.getName(), url, false);
        } else if (type == 2 || type == 3) {
            __Intent = DiscussDetailActivity.createBookPostIntent(this, id, stvc);

        } else {
            __Intent = DiscussDetailActivity.createBookChapterIntent(this, id, commentInfo.getChapterName(), stvc);
        }
        startActivity(__Intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers destruction before onCreate has created the adapter.
        if (adapter != null) {
            adapter.destroy();
        }
    }

}
