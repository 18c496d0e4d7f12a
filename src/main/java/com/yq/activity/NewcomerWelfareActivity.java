/*
 * Loads the welfare list in load, which rebuilds the adapter from every returned item, and handles
 * taps in onItemClick. Tapping an item whose status is STATUS_CAN_TAKE starts
 * NewcomerWelfareTakeTask under a progress dialog. On success it calls load again, so the rows
 * show the status the server now reports. The adapter is released in onDestroy.
 */
package com.yq.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.model.HotModel;
import com.app.model.NewWelfareItem;
import com.core.log.ActionBarMenu;
import com.google.inject.Inject;
import com.yq.R;
import com.yq.adapter.NewcomerWelfareAdapter;
import com.yq.base.BaseRoboAsyncTask;
import com.yq.base.SupperActivity;
import com.zalratec.task.NewcomerWelfareTakeTask;

import java.util.List;

import app.net.ApiService;
import roboguice.inject.InjectView;
import text.ToastUtil;

/**
 * 新手任务: the newcomer welfare list (gifts and privileges a new user gets, each with what it
 * gives and whether it is open, to do, or taken). A welfare that can be taken (领取) is taken with
 * a tap (NewcomerWelfareTakeTask) and the list is loaded again.
 */
public class NewcomerWelfareActivity extends SupperActivity implements AdapterView.OnItemClickListener {

    /** Welfare status: can be taken now. */
    private static final int STATUS_CAN_TAKE = 1;

    @Inject
    ApiService apiService;

    @InjectView(R.id.act_newcomer_welfare_lv)
    ListView listView;

    private NewcomerWelfareAdapter adapter;

    @Override
    protected ActionBarMenu onActionBarCreate() {
        return new ActionBarMenu("新手任务");
    }

    @Override
    protected int getContentView() {
        return R.layout.act_newcomer_welfare;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new NewcomerWelfareAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        load();
    }

    private void load() {
        new BaseRoboAsyncTask<List<NewWelfareItem>>(this) {
            @Override
            protected List<NewWelfareItem> run() throws Exception {
                // The result goes to onSuccess, which replaces the whole list.
                return apiService.getWelfares("");
            }

            @Override
            protected void onSuccess(List<NewWelfareItem> items) throws Exception {
                // Clearing first means a reload after taking a welfare replaces the rows instead
                // of adding duplicates. A null list leaves the adapter empty.
                adapter.clearItems();
                if (items != null) {
                    for (NewWelfareItem item : items) {
                        // Every row gets the adapter's first view type, so all welfares share one
                        // row kind.
                        adapter.addItem(new HotModel<NewWelfareItem>(adapter.getViewTypeStartIndex(), item));
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                super.onException(e);
                // On failure the previous rows stay on screen, since clearing happens only in
                // onSuccess.
                ToastUtil.show(NewcomerWelfareActivity.this, "加载失败,请稍后重试");
            }
        }.execute();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows are subtracted so that the position indexes the adapter. A tap on a header,
        // or past the last row, does nothing.
        position -= listView.getHeaderViewsCount();
        if (position < 0 || position >= adapter.getCount()) {
            return;
        }
        Object data = adapter.getHotModel(position).getData();
        // Only a welfare with status 1 reacts to a tap; other statuses and other kinds of row data
        // are ignored.
        if (!(data instanceof NewWelfareItem) || ((NewWelfareItem) data).getStatus() != STATUS_CAN_TAKE) {
            return;
        }
        // onFinally closes this dialog on success and on failure alike.
        showProgressDialog("");
        new NewcomerWelfareTakeTask(this, ((NewWelfareItem) data).getWelfare()) {
            @Override
            protected void onSuccess(Object result) throws Exception {
                super.onSuccess(result);
                ToastUtil.show(NewcomerWelfareActivity.this, "领取成功");
                // The row is not changed in place; the whole list is fetched again.
                load();
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                super.onException(e);
                ToastUtil.show(NewcomerWelfareActivity.this, "领取失败,请稍后重试");
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                closeProgressDialog();
            }
        }.execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.destroy();
        }
    }
}
