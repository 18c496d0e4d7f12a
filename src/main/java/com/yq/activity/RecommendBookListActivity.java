/*
 * Shows a list of recommended books and lets the user add the whole list to the bookshelf in one
 * tap. The launching intent decides which list loads. With an "ids" extra, a task fetches those
 * books. Otherwise a task fetches books for the user's hobby id, which also picks the action bar
 * title unless a "title" extra is set. Each load task fills the adapter with unselected entries
 * and keeps the same list in the books field, or shows an empty or retry view and hides the
 * download button. The download button passes that field to a bookshelf task, which refreshes the
 * shelf and closes this screen on success.
 */
package com.yq.activity;

import app.holder.BookListStatus;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.core.log.ActionBarMenu;
import com.core.sk.ui.adapter.AdapterItem;
import com.umeng.analytics.MobclickAgent;
import com.yq.R;
import com.yq.adapter.BookListAdapter;
import com.yq.base.SupperActivity;
import com.yq.fragment.BookShelfFragment;
import com.app.model.Book2;
import com.app.model.Book;
import com.zalratec.task.BookListByIdsTask;
import com.zalratec.task.BookListToBookShelfTask;
import com.zalratec.task.PreferenceBookListByHobbyIdTask;
import com.app.util.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import roboguice.inject.InjectView;

import text.StringUtils;
import text.ToastUtil;

/**
 * 显示推荐书籍列表
 */
public class RecommendBookListActivity extends SupperActivity implements View.OnClickListener,
                                                                        AdapterView.OnItemClickListener {

    @InjectView(R.id.act_pf_list)
    ListView                  bookListView;

    @InjectView(R.id.act_pf_list_btn_download_all)
    Button                    downloadAllButton;

    @InjectView(R.id.act_pf_root)
    RelativeLayout            rootLayout;

    /** 下载书籍内容 */
    List<Book2>                books;

    /**
     * Created in onCreate and released in onDestroy; onClick checks its count before using the
     * books field, since the adapter is only filled in the same success callback that sets that
     * field.
     */
    BookListAdapter           adapter = null;

    /**
     * 喜好标签id
     */
    int hobbyId = -1;

    /**
     * 打开推荐书籍列表
     */
    static public Intent createIntent(Context ctx) {
        return new Intent(ctx, RecommendBookListActivity.class);
    }

    /**
     * Supplies both extras read later: "title" overrides the hobby-based action bar name, and a
     * non-empty "ids" makes onCreate load those books instead of the hobby list.
     */
    public static Intent createIntentByIds(Context context, final String ids, String title) {
        Intent i = new Intent(context, RecommendBookListActivity.class);
        i.putExtra("title", title);
        i.putExtra("ids", ids);
        return i;
    }

    @Override
    protected int getContentView() {
        return R.layout.act_preference_list;
    }

    @Override
    protected ActionBarMenu onActionBarCreate() {
        // A non-empty title returns early, so hobbyId keeps its initial -1 on that path; the ids
        // path never reads it.
        final String title = getIntent().getStringExtra("title");
        if (StringUtils.isNotEmpty(title)) {
            return new ActionBarMenu(title);
        }
        // Stores the hobby id in the field because onCreate passes that field to
        // loadPreferenceList when no ids were given.
        hobbyId = UserManager.getHobbyId();
        return new ActionBarMenu(getActionBarNameByHobbyId(hobbyId));
    }

    /**
     * Maps 1, 2, 22 and 3 to their names; any other value, such as the initial -1, falls back to
     * the same name as 1, so hobbyId 22 yields "出版偏好推荐" and 7 yields "男生偏好推荐".
     */
    private String getActionBarNameByHobbyId(int hobbyId) {
        String ms = "男生偏好推荐";
        if (hobbyId == 1) {
            ms = "男生偏好推荐";
        } else if (hobbyId == 2) {
            ms = "女生偏好推荐";
        } else if (hobbyId == 22) {
            ms = "出版偏好推荐";
        } else if (hobbyId == 3) {
            ms = "精品推荐";
        }
        return ms;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new BookListAdapter(this);
        bookListView.setAdapter(adapter);
        bookListView.setOnItemClickListener(this);
        downloadAllButton.setOnClickListener(this);
        downloadAllButton.setTextColor(Color.WHITE);
        downloadAllButton.setBackgroundDrawable(getSkinDrawable(8.0F, 0));
        // An empty or missing "ids" extra selects the hobby list; any other string is handed
        // unchanged to the ids task.
        String ids = getIntent().getStringExtra("ids");
        if (StringUtils.isEmpty(ids)) {
            loadPreferenceList(this, hobbyId);
        } else {
            loadBookListByIds(this, ids);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the adapter built in onCreate when the screen is destroyed.
        adapter.destory();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only entries whose data is a Book2 open the details screen; this class's simple name is
        // passed along with the book.
        AdapterItem item = (AdapterItem) adapter.getItem(position).getData();
        if (item instanceof Book2) {
            Book2 book = (Book2) item;
            startActivity(BookDetailsActivity.createIntent(this, book, this.getClass()
                    .getSimpleName()));
        }
    }

    @Override
    public void onClick(View v) {
        if (v == downloadAllButton) {
            // Guards against tapping before anything has loaded or after an empty result, when the
            // books field is still null.
            if (adapter.getCount() == 0) {
                return;
            }
            downLoadAllBook(this, books);
        }
    }

    /**
     * 加入书架
     */
    private void downLoadAllBook(final Context context, List<Book2> books) {
        MobclickAgent.onEventValue(this, "PV_PFBOOKS_BY_DOWNLOAD_ALL", new HashMap<String, String>(), 1);
        new BookListToBookShelfTask(context, books) {

            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                super.onSuccess(aBoolean);
                BookShelfFragment.sendRefreshEvent();
                ToastUtil.show(getContext(), "下载成功");
                RecommendBookListActivity.this.finish();
            }

            @Override
            protected void onPreExecute() throws Exception {
                super.onPreExecute();
                // Disabling the button stops repeated taps from starting a second shelf task while
                // one is running.
                downloadAllButton.setEnabled(false);
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                super.onException(e);
                ToastUtil.show(getContext(), "下载失败，请点击重试!");
                // The button is re-enabled only on failure so the user can retry; on success the
                // activity finishes, so no re-enable is needed.
                downloadAllButton.setEnabled(true);
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
            }
        }.execute();
    }

    /**
     * 加载一个列表
     */
    private void loadBookListByIds(final Context context, final String ids) {
        new BookListByIdsTask(context, ids) {

            @Override
            protected void onSuccess(List<Book> books) throws Exception {
                super.onSuccess(books);
                // Clears any retry view left by an earlier failed load before showing the new
                // result.
                removeRetryView();
                // A null or empty result hides the download button and shows the empty view in the
                // root layout instead of the list.
                if (books == null || books.size() == 0) {
                    downloadAllButton.setVisibility(View.GONE);
                    setEmptyViewParam("抱歉o(╯□╰)o","还没有相关内容哟");
                    addEmptyView(rootLayout);
                    return;
                }
                // The button is made visible again here because an earlier failure or empty result
                // may have hidden it.
                downloadAllButton.setVisibility(View.VISIBLE);
                for (Book2 book : books) {
                    // 默认不选择
                    adapter.addItem(book, new BookListStatus(false, false));
                }
                adapter.notifyDataSetChanged();
                // Keeps a separate ArrayList of the loaded books for the download-all task.
                RecommendBookListActivity.this.books = new ArrayList<Book2>(books);
            }

            @Override
            protected void onPreExecute() throws Exception {
                super.onPreExecute();
                showProgressDialog("正在加载书籍...");
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                super.onException(e);
                // Shows a retry view in the root layout and hides the download button, so nothing
                // can be sent to the shelf after a failed load.
                addRetryView(rootLayout, e);
                downloadAllButton.setVisibility(View.GONE);
                ToastUtil.show(getContext(), "数据加载异常");
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                // Runs after success or failure, so the progress dialog opened in onPreExecute is
                // always closed.
                closeProgressDialog();
            }
        }.execute();
    }

    /**
     * 加载一个列表
     */
    private void loadPreferenceList(final Context context, int hobbyId) {
        new PreferenceBookListByHobbyIdTask(context, hobbyId) {

            @Override
            protected void onSuccess(List<Book2> books) throws Exception {
                super.onSuccess(books);
                removeRetryView();
                if (books == null || books.size() == 0) {
                    downloadAllButton.setVisibility(View.GONE);
                    setEmptyViewParam("抱歉o(╯□╰)o","还没有相关内容哟");
                    addEmptyView(rootLayout);
                    return;
                }
                downloadAllButton.setVisibility(View.VISIBLE);
                for (Book2 book : books) {
                    // 默认不选择
                    adapter.addItem(book, new BookListStatus(false, false));
                }
                // Unlike the ids path, the list returned by the task is stored as is, and the
                // adapter is refreshed in onFinally rather than here.
                RecommendBookListActivity.this.books = books;
            }

            @Override
            protected void onPreExecute() throws Exception {
                super.onPreExecute();
                showProgressDialog("正在加载书籍...");
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                super.onException(e);
                addRetryView(rootLayout, e);
                downloadAllButton.setVisibility(View.GONE);
                ToastUtil.show(getContext(), "数据加载异常");
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                // Refreshes the list after both success and failure; the null check guards the
                // adapter before notifying it.
                if (null != adapter) {
                    adapter.notifyDataSetChanged();
                }
                closeProgressDialog();
            }
        }.execute();
    }
}
