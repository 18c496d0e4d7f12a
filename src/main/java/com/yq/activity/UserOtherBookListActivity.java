/*
 * Shows another user's book lists in a pull-to-refresh list that is fed page by page by
 * LoadSpecialBookListTask. onCreate, the retry view, top refresh and bottom refresh all go through
 * loadSpecialList, which shows each result in the shared adapter. The pageNumber and loading
 * fields are shared between the activity and the anonymous task. The loading flag is set in
 * onPreExecute and cleared in onFinally, so a load requested while one is running is dropped.
 */
package com.yq.activity;

import af.loading.BookListType;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.core.log.ActionBarMenu;
import com.core.sk.ui.listview.PullToRefreshListView;
import com.yq.R;
import com.yq.adapter.SpecialListAdapter;
import com.yq.base.SupperActivity;
import com.app.model.Special;
import com.yq.task.specialbook.LoadSpecialBookListTask;

import java.util.List;

import roboguice.inject.InjectView;

public class UserOtherBookListActivity extends SupperActivity implements View.OnClickListener,
                AdapterView.OnItemClickListener, PullToRefreshListView.OnRefreshListener {

    @InjectView(R.id.fg_book_list_only_lv_1)
    PullToRefreshListView listView;

    @InjectView(R.id.fg_book_list_all_retry)
    View retryView;

    SpecialListAdapter adapter = null;

    /**
     * Last page that returned items, so a bottom pull asks for the page after it.
     */
    private int pageNumber = 1;//加载页码
    private boolean loading = false;//正在加載

    @Override
    protected int getContentView() {
        return R.layout.fg_book_list_only_1;
    }

    @Override
    protected ActionBarMenu onActionBarCreate() {
        return new ActionBarMenu("TA的书单");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new SpecialListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        retryView.setOnClickListener(this);
        loadSpecialList(pageNumber, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.destory();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == retryView) {
            // Retries the first page, the only one whose failure shows the retry view.
            loadSpecialList(1, true);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracts the list's header rows from the tapped position, e.g. with one header,
        // position 1 opens adapter item 0.
        startActivity(SpecialBookDetailsActivity.createIntent(this,
                        adapter.getItem(position - listView.getHeaderViewsCount()).getData()));
    }

    @Override
    public void onTopRefresh() {
        // Reloads page 1; its results replace the list's items instead of being appended.
        loadSpecialList(1, false);
    }

    @Override
    public boolean onBottomRefresh() {
        // After page 2 has loaded, this asks for page 3; pageNumber only moves once page 3 comes
        // back non-empty.
        loadSpecialList(pageNumber + 1, false);
        return true;
    }

    private void loadSpecialList(int pageNumber, boolean showDialog) {
        BookListType t = BookListType.create;
        // Any call made while a task is running is ignored, including a retry tap or a pull.
        if (loading) {
            return;
        }
        if (showDialog) {
            showProgressDialog("加载中...");
        }

        new LoadSpecialBookListTask(this, pageNumber, t) {
            @Override
            protected void onSuccess(List<Special> list) throws Exception {
                displayList(list);
            }

            @Override
            protected void onPreExecute() throws Exception {
                super.onPreExecute();
                loading = true;
            }

            protected void displayList(List<Special> specials) throws Exception {
                // An empty or null result returns before the retry view is hidden or the list is
                // touched, so an empty first page leaves the earlier items in place.
                super.onSuccess(specials);
                if (specials == null || specials.size() == 0) {
                    return;
                }
                if (adapter == null) {
                    return;
                }
                retryView.setVisibility(View.GONE);
                // Page 1 starts a fresh list, while later pages are added after the items already
                // shown.
                if (getPageNumber() == 1) {
                    adapter.clearItems();
                }
                // pageNumber is only set here, on a non-empty result, so a failed or empty page is
                // requested again on the next bottom pull.
                UserOtherBookListActivity.this.pageNumber = getPageNumber();
                for (Special book : specials) {
                    adapter.addItem(book, null);
                }

                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                super.onException(e);
                // The retry view replaces the list only when the first page fails; a later page
                // failing keeps what is already shown.
                if (getPageNumber() == 1) {
                    retryView.setVisibility(View.VISIBLE);
                } else {
                    retryView.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                // Ends whichever refresh indicator matches the requested page, whether the load
                // succeeded or failed.
                if (getPageNumber() == 1) {
                    listView.setTopRefreshComplete();
                } else {
                    listView.setBottomRefreshComplete();
                }
                // Called even when no dialog was opened, as with pull refreshes.
                closeProgressDialog();
                loading = false;
            }
        }.execute();
    }

}
