/*
 * Shows the user's reading history in a pull-to-refresh list, loads it with GetReadingRecordsTask,
 * and lets the user clear all of it through a confirmation dialog. onCreate sets up the refresh
 * frame, the list divider, scroll tracking and item clicks, then calls fetchData. A
 * pull-to-refresh empties the adapter and fetches again. The loading flag stops fetches from
 * overlapping, and the tracked scroll offset decides whether a pull may start. After each fetch or
 * delete, showViewIfEmpty switches between the empty view and the clear text in the action bar.
 */
package com.yq.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dialog.ShieldDialog;
import app.stat.StatUploadHelper;
import app.stat2.ActionType;
import app.stat2.StatPage;
import app.stat2.StatRecord;

import com.app.model.BookReadingRecord;
import com.app.util.ValidateUtil;
import com.core.log.ActionBarMenu;
import com.youloft.TestReader;
import com.yq.R;
import com.yq.adapter.ReadingRecordAdapter;
import com.yq.ah.NewAdapterItem;
import com.yq.ah3.ListDividerDecoration;
import com.yq.ah3.WrapRecyclerView;
import com.yq.base.SupperActivity;
import com.yq.widget.PtrRefreshHeader;
import com.zalratec.task.DeleteReadingRecordTask;
import com.zalratec.task.GetReadingRecordsTask;
import text.DensityUtil;
import text.GsonHolder;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import roboguice.inject.InjectView;

/**
 * 我的阅读记录
 */
public class MyReadingRecordActivity extends SupperActivity implements PtrHandler {

    /**
     * onCreate casts this frame's header view to PtrRefreshHeader and its content view to
     * WrapRecyclerView, so the layout must supply exactly those types.
     */
    @InjectView(R.id.act_reading_record_ptr)
    PtrFrameLayout ptrFrame;
    /**
     * Not injected; onCreate takes it from ptrFrame's content view.
     */
    WrapRecyclerView recyclerView;
    ReadingRecordAdapter adapter;
    @InjectView(R.id.act_reading_record_container)
    LinearLayout recordContainer;

    /**
     * Running sum of vertical scroll deltas. Scrolling down adds and scrolling back up subtracts,
     * so it returns to 0 at the top. checkCanDoRefresh allows a pull only at 0.
     */
    int scrollOffset = 0;
    /**
     * Set in the fetch task's onPreExecute and cleared in its onFinally; fetchData returns at once
     * while it is true.
     */
    boolean loading = false;

    /**
     * The caller's source page is stored under the "page_from" extra.
     */
    public static Intent createIntent(Context ctx,String pageFrom) {
        Intent intent = new Intent(ctx, MyReadingRecordActivity.class);
        intent.putExtra("page_from",pageFrom);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Queues a view stat, with the page history map attached, before any list setup.
        StatUploadHelper.addToDB(createStatRecord(ActionType.view,StatPage.page_self.name(),null).addPageHistoryMap(getPageHistoryMap()));
        PtrRefreshHeader header = (PtrRefreshHeader) ptrFrame.getHeaderView();
        ptrFrame.setPtrHandler(this);
        // Registering the header as a UI handler lets it follow the frame's pull and refresh
        // states.
        ptrFrame.addPtrUIHandler(header);
        recyclerView = (WrapRecyclerView) ptrFrame.getContentView();
        // Divider 1dp high, inset 15dp on the left and on the right; the divider after the last
        // item is hidden.
        ListDividerDecoration decoration = new ListDividerDecoration(Color.parseColor("#EAEAEA"), DensityUtil.dip2px(this, 1.0F),
                DensityUtil.dip2px(this, 15.0F), DensityUtil.dip2px(this, 15.0F));
        decoration.setShowLastDivider(false);
        recyclerView.addItemDecoration(decoration);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollOffset += dy;
            }
        });
        recyclerView.setOnItemClickListener(new WrapRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position goes straight to adapter.getItem. Items whose data is not a
                // BookReadingRecord are ignored and queue no stat.
                Object object = adapter.getItem(position).getData();
                if (object instanceof BookReadingRecord) {
                    BookReadingRecord record = (BookReadingRecord) object;
                    // A readable book opens the reader by its id. Any other book opens its detail
                    // page, passing its name and this class's simple name as the source.
                    if (record.isCanReading()) {
                        startActivity(BookReadingActivityNew.createIntentByBookId3((Context) MyReadingRecordActivity.this, record.getBookId()));
                    } else {
                        startActivity(BookDetailsActivity.createIntent(MyReadingRecordActivity.this, record.getBookId(),record.getBookName(),MyReadingRecordActivity.class.getSimpleName()));
                    }
                    Map<String,String> map = new HashMap<>();
                    map.put("book_id",record.getBookId());
                    // The map becomes a JSON string in createStatRecord's action params, e.g.
                    // {"book_id":"42"} when the id is "42".
                    StatUploadHelper.addToDB(createStatRecord(ActionType.click,"页面",map));
                }
            }
            });
        // The adapter must exist before fetchData, because the task's callbacks add items to it.
        adapter = new ReadingRecordAdapter(this);
        recyclerView.setAdapter(adapter);
        fetchData();
    }

    @Override
    protected int getContentView() {
        return R.layout.act_reading_record;
    }

    @Override
    protected ActionBarMenu onActionBarCreate() {
        ActionBarMenu menu = new ActionBarMenu("阅读记录");
        // The only right-hand item starts with empty text. showViewIfEmpty later sets it to "清除"
        // through setRightText, which reads child index 0.
        ActionBarMenu.ActionBarMenuItem clear = new ActionBarMenu.ActionBarMenuItem(getTopTextView("", 16));
        clear.setClickable(true);
        List<ActionBarMenu.ActionBarMenuItem> itemList = new ArrayList<>();
        itemList.add(clear);
        menu.setItems(itemList);
        return menu;
    }

    /**
     * Does nothing when there is no action-bar menu or when its first child is not a TextView.
     */
    private void setRightText(String content) {
        ActionBarMenu menu = getActionBarMenu();
        if (menu != null) {
            View item = menu.getChildItemView(0);
            if (item instanceof TextView) {
                ((TextView) item).setText(content);
            }
        }
    }

    private void showClearBar(boolean isShow) {
        setRightText(isShow ? "清除" : "");
    }

    @Override
    public void onActionBarClick(View v) {
        // The item stays clickable even when blank, so this check keeps the clear dialog from
        // opening over an empty list.
        if (adapter.getItemCount() == 0) {
            return;
        }
        showClearDialog(this);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Refresh is allowed only when the tracked offset shows the list at its top.
        return scrollOffset == 0;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Clearing first keeps the new results from being appended after the old ones. If a fetch
        // is already running, fetchData returns and the running task refills the list.
        adapter.clearItems();
        fetchData();
    }

    private void showClearDialog(Context ctx) {
        final AlertDialog dialog = ShieldDialog.create(ctx);
        View rootView = LayoutInflater.from(ctx).inflate(R.layout.dialog_share_book_to_friend, null);
        dialog.setView(((Activity) ctx).getLayoutInflater().inflate(R.layout.dialog_share_book_to_friend, null));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // Content is replaced after show(). The button listeners below are bound to rootView, the
        // view actually displayed.
        dialog.getWindow().setContentView(rootView);
        TextView tv = (TextView) rootView.findViewById(R.id.dialog_share_book_friend_title_tv);
        tv.setText(String.format(Locale.getDefault(), "你确定要清空记录吗？"));
        tv = (TextView) rootView.findViewById(R.id.dialog_share_book_friend_cancel);
        tv.setText("取消");
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv = (TextView) rootView.findViewById(R.id.dialog_share_book_friend_ok);
        tv.setText("确定");
        // The confirm button closes the dialog first, then starts the delete of every listed
        // record.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                deleteAllRecords();
            }
        });
    }


    private void fetchData() {
        if (loading) {
            return;
        }
        new GetReadingRecordsTask(this) {
            @Override
            protected void onPreExecute() throws Exception {
                super.onPreExecute();
                showProgressDialog("");
                MyReadingRecordActivity.this.loading = true;
            }

            @Override
            protected void onSuccess(List<BookReadingRecord> bookReadingRecords) throws Exception {
                super.onSuccess(bookReadingRecords);
                // A result that fails validation adds nothing, so the adapter keeps whatever it
                // had.
                if (!ValidateUtil.isValidate(bookReadingRecords)) {
                    return;
                }
                // Records are appended to the current items; on a refresh, onRefreshBegin has
                // already emptied the list.
                for (BookReadingRecord record : bookReadingRecords) {
                    adapter.addItem(record, null);
                }
                adapter.notifyDataSetChanged();
                int start = adapter.getItemCount();
                int last = start + bookReadingRecords.size() - 1;
                if (last >= 0) {
                    adapter.notifyItemMoved(start, last);
                }
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                super.onException(e);
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                // Resetting the flag here allows the next fetchData call.
                MyReadingRecordActivity.this.loading = false;
                closeProgressDialog();
                // refreshComplete is called only while the frame is refreshing, so the first load
                // from onCreate does not touch the header.
                if (ptrFrame.isRefreshing()) {
                    ptrFrame.refreshComplete();
                }
                showViewIfEmpty();
            }

        }.execute();
    }

    private void showViewIfEmpty() {
        // An empty list adds the empty view to recordContainer and blanks the clear text;
        // otherwise the text reads "清除".
        if (adapter.getItemCount() == 0) {
            setEmptyViewParam(R.drawable.ic_bg_empty_record, "您暂无阅读记录哟~", "", false);
            addEmptyView(recordContainer);
            showClearBar(false);
        } else {
            showClearBar(true);
        }
    }

    private void deleteAllRecords() {
        List<NewAdapterItem> items = adapter.getItems();
        int count = items.size();
        if (count == 0) {
            return;
        }
        // One slot per adapter item, in the same order, each holding that record's book id. The
        // whole array goes to DeleteReadingRecordTask in a single request.
        String[] dels = new String[count];
        for (int i = 0; i < count; i++) {
            NewAdapterItem item = items.get(i);
            Object object = item.getData();
            if (object instanceof BookReadingRecord) {
                BookReadingRecord record = (BookReadingRecord) object;
                dels[i] = record.getBookId();
            }
        }

        new DeleteReadingRecordTask(this, dels) {
            @Override
            protected void onPreExecute() throws Exception {
                super.onPreExecute();
                MyReadingRecordActivity.this.showProgressDialog("");
            }

            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                super.onSuccess(aBoolean);
                // The list is emptied after any successful call; the Boolean result is not
                // checked.
                adapter.clearItems();
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                super.onException(e);
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                closeProgressDialog();
                // After a successful clear this shows the empty view and hides the clear text.
                showViewIfEmpty();
            }
        }.execute();
    }

    /**
     * Every record is tagged with the reading-record page and the parent page. Params are
     * serialized to JSON with the shared Gson only when they are not null.
     */
    private StatRecord createStatRecord(ActionType actionType,String target,Object params){
        StatRecord record = StatRecord.getNewInstance();
        record.setAction(actionType.name());
        record.setTarget(target);
        record.setParentPage(getParentPage());
        if(params!=null){
            record.setActionParams(GsonHolder.getGson().toJson(params));
        }
        record.setPage(StatPage.my_book_reading_record.name());
        return record;
    }

}
