/*
 * Searches the user's cloud bookshelf by keyword and shows the matches in a list. Tapping a row
 * opens the book's details, and a long press asks for confirmation before deleting it. When a
 * row's adapter item reports a state change, the book is downloaded either through a background
 * task watched by taskWatcher or through TaskStatus followed by a local database insert. Download
 * results come back as Messages that handleMsg turns into toasts, shelf refresh events and entries
 * in the static UserCloudBookShelfActivity.bookIdMap. That map is shared with other screens and is
 * cleared in onDestroy.
 */
package com.yq.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.core.log.BaseEvent;
import com.core.log.UITask;
import com.core.sk.task.Task2;
import com.core.sk.task.TaskService;
import com.core.sk.task.TaskType;
import com.core.sk.task.TaskWatcher;
import com.core.sk.ui.adapter.AdapterItem2;
import com.core.sk.ui.adapter.OnAdapterItemStateChangeListener;
import com.yq.R;
import com.yq.adapter.UserCloudBookShelfAdapter;
import com.yq.base.SupperActivity;
import com.yq.base.SupperApplication;
import com.yq.fragment.BookShelfFragment;
import com.app.model.Book;
import com.app.model.Book2;
import com.app.model.UserCloudBookShelfItem;
import com.yq.service.SettingService;
import com.zalratec.task.BookAddToDBTask;
import com.zalratec.task.LocalBookSyncer;
import com.zalratec.task.UserCloudBFBookSearchTask;
import com.zalratec.task.UserCloudBookShelfDeleteBookTask;
import com.yq.task.online.TaskStatus;
import com.app.util.Analytics;
import dialog.ChoiceDialog;
import text.StringUtils;
import text.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

/**
 * 用户基于云书架的书籍搜索
 */
public class UserCloudBookShelfSearchActivity extends SupperActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, TextView.OnEditorActionListener {

    /**
     * onCreate registers listeners on these injected views right after super.onCreate returns, so
     * they must already be bound by then.
     */
    @InjectView(R.id.iv_user_cloud_bf_back)
    ImageView backView;
    @InjectView(R.id.edi_user_cloud_bf_key_word)
    EditText keyWordEdit;
    @InjectView(R.id.iv_user_cloud_bf_search)
    ImageView searchView;
    @InjectView(R.id.list_user_cloud_bf_result)
    ListView resultList;
    @InjectView(R.id.iv_user_cloud_bf_delete_content)
    ImageView clearView;
    @InjectView(R.id.layout_reader_search_init_layout)
    LinearLayout initLayout;
    @InjectView(R.id.list_user_cloud_search_root_layout)
    RelativeLayout rootLayout;
    /**
     * Holds one row per search hit. Each successful search clears it, a confirmed delete removes
     * one row by position, and onDestroy releases it.
     */
    UserCloudBookShelfAdapter bookAdapter;

    /**
     * The activity reads no extras, so a bare intent is enough.
     */
    public static Intent createIntent(Context ctx) {
        return new Intent(ctx, UserCloudBookShelfSearchActivity.class);
    }

    @Override
    protected int getContentView() {
        return R.layout.act_user_cloud_bf_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before the lines below, because the layout from getContentView and the injected
        // views are needed for wiring the listeners.
        super.onCreate(savedInstanceState);
        backView.setOnClickListener(this);
        searchView.setOnClickListener(this);
        resultList.setOnItemClickListener(this);
        resultList.setOnItemLongClickListener(this);
        clearView.setOnClickListener(this);
        // Typing only toggles the clear button; a search runs only from the search icon or the
        // keyboard's search action.
        keyWordEdit.addTextChangedListener(searchWatcher);
        keyWordEdit.setOnEditorActionListener(this);
        bookAdapter = new UserCloudBookShelfAdapter(this);
        resultList.setAdapter(bookAdapter);

        if (Analytics.supportsRipple()) {
            setBackClickRipple(backView);
        }
    }

    /**
     * Keeps the clear icon visible exactly while the keyword field is non-empty, and changes
     * visibility only when the current state differs.
     */
    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the field's text directly rather than the Editable argument; both hold the
            // same content after a change.
            if (StringUtils.isEmpty(keyWordEdit.getText().toString())) {
                if (clearView.getVisibility() == View.VISIBLE) {
                    clearView.setVisibility(View.GONE);
                }
            } else {
                if (clearView.getVisibility() == View.GONE) {
                    clearView.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the injected fields, so any other view passed in
        // is ignored.
        if (v == backView) {
            finish();
        } else if (v == clearView) {
            // Setting empty text also fires searchWatcher, which hides the clear icon as well.
            keyWordEdit.setText("");
            clearView.setVisibility(View.GONE);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(keyWordEdit.getWindowToken(), 0); //强制隐藏键盘
        } else if (v == searchView) {
            // The only caller shown passes true, so every user-started search shows a progress
            // dialog.
            handSearch(true);
        }
    }

    /**
     * 处理搜索
     *
     * @param showDialog
     */
    private void handSearch(boolean showDialog) {
        // With an empty keyword the method returns after the toast, leaving any earlier results in
        // the list unchanged.
        String keyWords = keyWordEdit.getText().toString();
        //判断关键字是否为空
        if (StringUtils.isEmpty(keyWords)) {
            ToastUtil.show(this, "请输入书名!");
            return;
        }
        // Hides the initial prompt layout only once a search actually starts.
        initLayout.setVisibility(View.GONE);
        //隐藏键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(keyWordEdit.getWindowToken(), 0); //强制隐藏键盘
        loadUserSearchResult(keyWords, showDialog);
    }

    /**
     * 加载书架搜索
     *
     * @param keyWords
     * @param showDialog
     */
    private void loadUserSearchResult(final String keyWords, final boolean showDialog) {
        // onPreExecute and onFinally check the same showDialog flag, so the dialog is closed only
        // when this call opened it.
        new UserCloudBFBookSearchTask(this, keyWords) {
            @Override
            protected void onSuccess(List<UserCloudBookShelfItem> itemList) throws Exception {
                super.onSuccess(itemList);
                //清理数据
                bookAdapter.clearItems();
                if (itemList != null && itemList.size() != 0) {
                    // The shared map is filled from the task's getBookIdMap only when it is null
                    // or empty, so ids already recorded by downloads are kept.
                    if (UserCloudBookShelfActivity.bookIdMap == null || UserCloudBookShelfActivity.bookIdMap.size() == 0) {
                        //初始化附加提示属性集合
                        UserCloudBookShelfActivity.bookIdMap = getBookIdMap();
                    }
                    // Removes an empty view that a previous no-result search may have added over
                    // rootLayout.
                    removeEmptyView();
                    resultList.setVisibility(View.VISIBLE);
                    //添加列表
                    for (UserCloudBookShelfItem item : itemList) {
                        // Every row gets itemStateListener, which is how a row starts a download.
                        bookAdapter.addItem(item, null, itemStateListener);
                    }
                } else {
                    // A null or empty result shows the no-result view and hides the list.
                    setEmptyViewParam(R.drawable.without_icon_all_search, "没有相关书籍", "试试修改搜索词", false);
                    addEmptyView(rootLayout);
                    resultList.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                //刷新书架列表
                bookAdapter.notifyDataSetChanged();
                if (showDialog) {
                    closeProgressDialog();
                }
            }

            @Override
            protected void onPreExecute() throws Exception {
                super.onPreExecute();
                if (showDialog) {
                    showProgressDialog("正在搜索...");
                }
            }
        }.execute();
    }

    /**
     * A writestatus of 0 sends the book to LocalBookSyncer with taskWatcher. Any other value goes
     * through handleDownLoadBookNow. Rows without data or without a book are ignored.
     */
    private final OnAdapterItemStateChangeListener<UserCloudBookShelfItem, Void> itemStateListener = new OnAdapterItemStateChangeListener<UserCloudBookShelfItem, Void>() {

        @Override
        public void onStateChanged(AdapterItem2<UserCloudBookShelfItem, Void> item, View v, int... posIndex) {
            UserCloudBookShelfItem data = item.getData();
            if (data == null) return;
            Book2 book = data.getBook();
            if (book == null) return;
            if (book.getWritestatus() == 0) {
                bookReviewDownLoadBookBefore(book);
                return;
            }
            handleDownLoadBookNow(UserCloudBookShelfSearchActivity.this, book);
        }
    };

    /**
     * Receives callbacks for downloads created through LocalBookSyncer. It collects the created
     * task ids for getTaskIdList, stops reporting once the activity is destroyed and is removed
     * from TaskService in onDestroy.
     */
    private TaskWatcher<Book> taskWatcher = new TaskWatcher<Book>() {
        List<String> taskIds = new ArrayList<String>();

        @Override
        public void onSuccess(String taskId, Book o) {
            //发送成功
            sendSuccessMessage(taskId, 1);
        }

        @Override
        public void onError(String taskId, Throwable e) {

        }

        @Override
        public void onProgressUpdate(String taskId, Task2.TaskProgress progress) {
        }

        @Override
        public void onCanceled(final String taskId) {
        }

        @Override
        public void onCreated(final Task2 t) {
            if (t != null) {
                taskIds.add(t.getId());
            }
            // The task name travels as UITask data and is read back with getData to build the
            // queued-download toast.
            UserCloudBookShelfSearchActivity.this.postRunOnUi(new UITask(SupperApplication.getAppContext(), t.getName()) {
                @Override
                public void run() {
                    String title = (String) getData();
                    ToastUtil.show(SupperApplication.getAppContext(), title + "已加入到下载队列!");
                }
            });
        }


        @Override
        public void onStatusChanged(String taskId, Task2 t, Task2.Status newStatus, Task2.Status oldStatus) {

        }

        @Override
        public List<String> getTaskIdList() {
            return taskIds;
        }

        @Override
        public int getType() {
            return 2;
        }

        @Override
        public TaskType getTaskType() {
            return TaskType.download;
        }

        @Override
        public boolean isDisabled() {
            // Tied to the activity's destroyed flag, so the watcher reports itself disabled once
            // the screen is gone.
            return isSelfDestoryed();
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position < 0 || position > bookAdapter.getCount()) {
            return;
        }
        AdapterItem2<UserCloudBookShelfItem, Void> aAdapterItem = bookAdapter.getItem(position);
        UserCloudBookShelfItem data = aAdapterItem.getData();
        if (data == null) return;
        Book2 book = data.getBook();
        if (book == null) return;
        // The simple class name is passed along so the details screen knows where it was opened
        // from.
        startActivity(BookDetailsActivity.createIntent(this, book, getClass().getSimpleName()));
    }

    /**
     * Returns true only when the confirmation dialog is shown, which consumes the long press so a
     * normal click is not delivered as well.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (position < 0 || position > bookAdapter.getCount()) {
            return false;
        }
        AdapterItem2<UserCloudBookShelfItem, Void> aAdapterItem = bookAdapter.getItem(position);
        UserCloudBookShelfItem data = aAdapterItem.getData();
        if (data == null) return false;
        Book2 book = data.getBook();
        if (book == null) return false;
        // A book without an id cannot be deleted, so the long press is not consumed.
        if (StringUtils.isEmpty(book.getBookID())) return false;
        showDeleteDialog(book.getBookID(), position);
        return true;
    }

    /**
     * 显示删除对话框
     *
     * @param bookId
     * @param index
     */
    private void showDeleteDialog(final String bookId, final int index) {
        // Deletion runs only from onOK; cancelling does nothing.
        SupperActivity.showChoiceDialog(this, "删除提示", "是否确认删除当前书籍?",
                null, new ChoiceDialog.ChoiceCallback() {
                    @Override
                    public void onOK(Bundle params) {
                        deleteBook(bookId, index);
                    }

                    @Override
                    public void onCancel(Bundle params) {

                    }
                });
    }

    /**
     * 删除书籍
     *
     * @param bookId
     * @param index
     */
    private void deleteBook(final String bookId, final int index) {
        // The progress dialog is opened in onPreExecute and closed in onFinally. The row is
        // removed only on a TRUE result.
        new UserCloudBookShelfDeleteBookTask(this, bookId) {
            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                super.onSuccess(aBoolean);
                // A null or false result shows no toast and leaves the row in place.
                if (aBoolean != null && aBoolean) {
                    ToastUtil.show(getContext(), "删除成功!");
                    handleDeleteSuccess(index);
                }
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                closeProgressDialog();
            }

            @Override
            protected void onPreExecute() throws Exception {
                super.onPreExecute();
                showProgressDialog("正在删除...");
            }
        }.execute();
    }

    /**
     * 处理删除成功
     *
     * @param index
     */
    private void handleDeleteSuccess(int index) {
        // Uses the position captured at long-press time. This works because nothing else reorders
        // the adapter while the dialog and task are pending.
        bookAdapter.delItem(index);
        bookAdapter.notifyDataSetChanged();
        //发送刷新云书架分类事件
        BaseEvent baseEvent = new BaseEvent(findLocation(UserCloudBookShelfCategoryActivity.class),
                SettingService.CLOUD_BOOKSHELF_CHANGED);
        // Sends a change event addressed to the category screen so it can refresh its view of the
        // cloud shelf.
        SupperApplication.getDefaultMessageSender().sendEvent(baseEvent);
    }

    @Override
    protected void onDestroy() {
        // Releases the adapter, then detaches taskWatcher so TaskService stops calling into this
        // finished activity.
        super.onDestroy();
        if (bookAdapter != null) {
            bookAdapter.destory();
        }
        if (taskWatcher != null) {
            TaskService.removeWatcher(taskWatcher);
        }
        // The map is static and shared, so it is cleared here to keep download markers from
        // outliving this search screen.
        if (UserCloudBookShelfActivity.bookIdMap != null && UserCloudBookShelfActivity.bookIdMap.size() > 0) {
            //清空图书标识集合
            UserCloudBookShelfActivity.bookIdMap.clear();
        }
    }

    @Override
    public void executeMessage(Message msg) {
        super.executeMessage(msg);
        // Every message reaching this activity goes on to handleMsg after the superclass handling.
        handleMsg(msg);
    }

    /**
     * Code 1, from taskWatcher, also shows a completion toast and refreshes the bookshelf
     * fragment. Code 2, from TaskStatus, only records the id, because addBookToDB shows its own
     * toast later. Both codes put msg.obj into bookIdMap with an empty value, so only the key
     * carries meaning, and then redraw the list.
     */
    private void handleMsg(Message msg) {
        String bookId = msg.obj.toString();
        if (msg.what == 1) {
            ToastUtil.show(this, "书籍下载完成,已放入书架");
            //刷新书架
            BookShelfFragment.sendRefreshEvent();
        }
        //写入图书到标识集合
        UserCloudBookShelfActivity.bookIdMap.put(bookId, "");
        //刷新当前书架列表数据
        bookAdapter.notifyDataSetChanged();

    }

    /**
     * The what value must be 1 or 2, the codes handleMsg tells apart. The id string rides in obj.
     */
    private void sendSuccessMessage(String bookId, int what) {
        Message msg = new Message();
        msg.obj = bookId;
        msg.what = what;
        sendMessage(msg);
    }

    /**
     * Stores the book in the local database with the constructor's flag false. On success it shows
     * a toast and asks the bookshelf fragment to refresh.
     */
    private void addBookToDB(final Book2 bk) {
        new BookAddToDBTask(this, bk, false) {
            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                super.onSuccess(aBoolean);
                ToastUtil.show(getContext(), "下载完成,已经放入书架");
                BookShelfFragment.sendRefreshEvent();
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
            }

        }.execute();
    }

    /**
     * 处理下载连载书籍
     *
     * @param ctx
     * @param tempBook
     */
    private void handleDownLoadBookNow(final Context ctx, final Book2 tempBook) {
        // TaskStatus is given empty strings for both extra arguments. A failure only shows a
        // toast, and the progress dialog is closed in onFinally either way.
        new TaskStatus(ctx, tempBook, "", "") {
            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                super.onSuccess(aBoolean);
                //发送通知
                sendSuccessMessage(getBook().getBookID(), 2);
                addBookToDB(getBook());
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                super.onException(e);
                ToastUtil.show(getContext(), "下载连载书籍失败");
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                closeProgressDialog();
            }

            @Override
            protected void onPreExecute() throws Exception {
                super.onPreExecute();
                showProgressDialog("正在下载连载书籍");
            }

        }.execute();
    }

    /**
     * 创建书籍下载任务
     *
     * @param tempBook
     */
    private void bookReviewDownLoadBookBefore(final Book2 tempBook) {
        // Passing taskWatcher links this download's lifecycle callbacks (created, success) back to
        // this screen.
        LocalBookSyncer.createTask(this, taskWatcher, tempBook);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The keyboard's search action reuses the search icon's click path. true is returned for
        // every action id, so all editor actions are consumed here.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchView.performClick();
        }
        return true;
    }
}
