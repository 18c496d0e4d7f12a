/*
 * Screen that lists the user's notes grouped by book, with a header row showing the total note
 * count. On creation it runs an upload task to sync notes, and that task's finally step starts a
 * second task that reads local notes into the adapter. An incoming event whose what equals
 * SettingService.V repeats the sync, and with it the reload. Tapping a book row opens that book's
 * note detail list.
 */
package com.yq.activity;

import android.accounts.OperationCanceledException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.core.log.ActionBarMenu;
import com.core.log.BaseEvent;
import com.yq.R;
import com.yq.adapter.UserNotesListAdapter;
import com.yq.base.SupperActivity;
import com.zalratec.db.PageInfoPositionRecordDao;
import com.yq.service.SettingService;
import com.zalratec.task.UserNotesLoadAllBookTask;
import com.zalratec.task.UserNotesUploadTask;

import java.util.Map;

import roboguice.inject.InjectView;

import text.ToastUtil;

/**
 *
 * 我的笔记
 *
 */
public class UserNotesListActivity extends SupperActivity implements AdapterView.OnItemClickListener {
    /**
     * Not injected: it is bound in initHeaderView from the inflated header, so it must be set
     * before any load result arrives.
     */
    TextView bookNumView;
    @InjectView(R.id.act_user_notes_list)
    ListView listView;

    @InjectView(R.id.act_user_notes_root_layout)
    LinearLayout rootLayout;

    private UserNotesListAdapter adapter;
    /**
     * Builds the Intent other screens use to open this list; it carries no extras.
     */
    public static Intent createIntent(Context ctx) {
        return new Intent(ctx,UserNotesListActivity.class);

    }

    @Override
    protected int getContentView() {
        return R.layout.act_user_notes;
    }

    @Override
    protected ActionBarMenu onActionBarCreate() {
        return new ActionBarMenu("我的笔记");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The header is added before setAdapter, since older Android versions reject addHeaderView
        // once an adapter is set.
        initHeaderView();
        adapter = new UserNotesListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Only the sync is started here; the list is filled from the sync task's onFinally, so
        // loading waits until the sync attempt ends.
        autoSyncNote();
    }

    private void initHeaderView(){
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_user_cloud_bf_layout,null);
        bookNumView = (TextView) headerView.findViewById(R.id.tv_book_num);
        listView.addHeaderView(headerView);
    }

    /**
     * 自动同步笔记
     */
    private void autoSyncNote(){
        new UserNotesUploadTask(this){
            @Override
            protected void onPreExecute() throws Exception {
                super.onPreExecute();
                showProgressDialog("正在同步笔记...");
            }

            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                showSyncResult(aBoolean);

            }

            // Passes the result to the base handler, then shows the completion toast whatever the
            // Boolean value is.
            protected void showSyncResult(Boolean aBoolean)throws Exception{
                super.onSuccess(aBoolean);
                ToastUtil.show(getContext(),"自动同步任务已完成!");
            }
            @Override
            protected void onException(Exception e) throws RuntimeException {
                // A cancelled operation closes the screen instead of going to the base exception
                // handling.
                if(e instanceof OperationCanceledException){
                    finish();
                    return;
                }
                super.onException(e);
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                closeProgressDialog();
                // Chains the local load after the sync, so the list reflects any notes the sync
                // changed.
                loadUserLocalNotes();
            }
        }.execute();
    }

    private void loadUserLocalNotes(){
        new UserNotesLoadAllBookTask(this){
            @Override
            protected void onPreExecute() throws Exception {
                super.onPreExecute();
                showProgressDialog("正在加载笔记...");
            }

            @Override
            protected void onSuccess(Map<String, PageInfoPositionRecordDao.TempSampleBook> tempSampleBookMap) throws Exception {
                showLoadedNotes(tempSampleBookMap);

            }

            protected void showLoadedNotes(Map<String, PageInfoPositionRecordDao.TempSampleBook> tempSampleBookMap) throws Exception{
                super.onSuccess(tempSampleBookMap);
                // Clearing first keeps a repeat load, such as one started by a sync event, from
                // duplicating rows.
                adapter.clearItems();
                // Null or empty results show the empty-state view and set the header to zero
                // notes.
                if(tempSampleBookMap==null||tempSampleBookMap.size()==0){
                    setEmptyViewParam(R.drawable.without_icon_read_note, "暂无笔记", "阅读时,选中文字写下你的感悟吧", false);
                    addEmptyView(rootLayout);
                    bookNumView.setText(String.format("共%d条笔记",0));
                    return;
                }
                int size = 0;
                int count = 0;
                for (PageInfoPositionRecordDao.TempSampleBook book :tempSampleBookMap.values()){
                    // size counts the books already added, so this matches only the last entry:
                    // with 3 books it is true on the third pass, when size is 2, and hides that
                    // row's divider.
                    if(size==tempSampleBookMap.size()-1){
                        book.setShowDivider(false);
                    }
                    adapter.addItem(book,null);
                    size++;
                    // Sums notes across books: books holding 2 and 5 notes give a header of 7.
                    count+=book.getNoteCount();
                }
                bookNumView.setText(String.format("共%d条笔记",count));
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                closeProgressDialog();
                if(adapter==null){
                    return;
                }
                // Refreshes the list once loading ends, whether rows were added or the adapter was
                // only cleared.
                adapter.notifyDataSetChanged();
            }
        }.execute();
    }

    @Override
    public void executeEvent(BaseEvent evt) {
        super.executeEvent(evt);
        if(evt.getWhat()==SettingService.V){
            // Starts a new sync, which reloads the list when it finishes.
            autoSyncNote();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(adapter!=null) adapter.destory();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id){
        // List positions include header rows: with one header, position 1 maps to adapter item 0,
        // and taps on the header are ignored.
        int headerCount = listView.getHeaderViewsCount();
        if(position<headerCount){
            return;
        }
        PageInfoPositionRecordDao.TempSampleBook book =adapter.getItem(position-headerCount).getData();
        // Rows without book data open nothing.
        if(book==null) return;
        Intent intent = UserNotesDetailListActivity.createIntent(this,book);
        startActivity(intent);
    }
}
