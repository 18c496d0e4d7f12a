/*
 * Lists the user's uploaded books in a pull-to-refresh list, loading pages with
 * MyUploadBooksLoadTask and filtering them with UserUploadListSearchTask while in search mode. Top
 * and bottom refresh choose the task by searchMode; both tasks fill the same adapter, clearing it
 * on page 1 and appending on later pages. Opening search keeps the adapter's items in savedItems,
 * and cancelling puts them back and restores the total count text. The shared loading flag makes
 * either request return early while it is set. An UPLOAD_COUNT_CHANGED event shifts the total,
 * reloads page 1 and passes the new total back to the host activity.
 */
package com.yq.fragment;

import app.holder.UploadListStatus;

import bookdetail.BookItem;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.core.log.BaseEvent;
import com.core.log.UITask;
import com.core.sk.ui.adapter.AdapterItem;
import com.core.sk.ui.adapter.AdapterItem2;
import com.core.sk.ui.listview.PullToRefreshListView;
import com.yq.R;
import com.yq.activity.BookDetailsActivity;
import com.yq.activity.UserUploadActivity;
import com.yq.adapter.UserUploadListAdapter;
import com.yq.base.SuperFragment;
import com.app.model.BookItemResult;
import com.yq.service.SettingService;
import com.zalratec.task.MyUploadBooksLoadTask;
import com.zalratec.task.UserUploadListSearchTask;
import com.app.util.Analytics;
import com.app.util.KeyBoardManager;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

import text.StringUtils;
import text.ToastUtil;

public class UserUploadListFragment extends SuperFragment implements
        View.OnClickListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener,
        PullToRefreshListView.OnRefreshListener {

    //滑动分页
    @InjectView(R.id.act_user_upload_list_new_view)
    PullToRefreshListView uploadList;

    @InjectView(R.id.act_upload_root_layout)
    LinearLayout rootLayout;

    @InjectView(R.id.act_user_upload_top_search)
    LinearLayout topSearchLayout;

    @InjectView(R.id.act_upload_bottom_search)
    LinearLayout bottomSearchLayout;

    @InjectView(R.id.act_user_upload_search_iv)
    ImageView searchIcon;

    @InjectView(R.id.act_user_upload_search_edi)
    EditText searchEdit;

    @InjectView(R.id.act_user_upload_search_cancel)
    ImageView searchCancelIcon;

    /**
     * Shows the total as 共N本 in normal mode and the result count, or a no-data message, in search
     * mode.
     */
    @InjectView(R.id.tv_book_num)
    TextView bookCountText;


    private UserUploadListAdapter uploadAdapter;
    /**
     * Taken from the last plain page result; once true, bottom refresh outside search asks for
     * nothing more.
     */
    private boolean endReached;

    /**
     * Last search text; emptied on cancel. While empty, top refresh leaves search mode and bottom
     * refresh does nothing.
     */
    private String keyWords;
    /**
     * Same role as endReached, but for search result pages.
     */
    private boolean searchEndReached;
    /**
     * Incremented in every plain load's onFinally and never reset, so it counts finished loads;
     * while it is zero the search bar refuses to open.
     */
    private int pendingLoads = 0;
    /**
     * Starts from the host activity's count and is then shifted by upload events. For example, 5
     * with a delta of -1 becomes 4 and shows 共4本.
     */
    private volatile int uploadCount = 0;
    private boolean searchMode = false;


    @Override
    protected int getContentView() {
        return R.layout.act_user_upload_new;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUploadNum();
        topSearchLayout.setOnClickListener(this);
        searchCancelIcon.setOnClickListener(this);
        searchIcon.setOnClickListener(this);
        searchEdit.setOnEditorActionListener(this);

        uploadAdapter = new UserUploadListAdapter(getActivity(), 0);
        topSearchLayout.setOnClickListener(this);
        uploadList.setAdapter(uploadAdapter);
        uploadList.setOnRefreshListener(this);
        uploadList.setOnItemClickListener(this);

        // pageIndex is still 1 from its initializer, so the first page loads with a progress
        // dialog.
        loadMyUploads(true, pageIndex);
    }

    /**
     * Only a UserUploadActivity host supplies the count; under any other host the total stays 0.
     */
    private void initUploadNum() {
        if (getActivity() instanceof UserUploadActivity) {
            uploadCount = ((UserUploadActivity) getActivity()).getUploadNum();
            bookCountText.setText(String.format("共%d本", uploadCount));
        }
    }

    /**
     * Set by loadMyUploads and cleared in both tasks' onFinally; while set, either loader returns
     * at once.
     */
    volatile boolean loading = false;
    /**
     * Last plain page that returned books. An empty page does not advance it, so the next bottom
     * refresh asks for the same next page again.
     */
    private int pageIndex = 1;

    private void loadMyUploads(final boolean isShowProgressDialog, final int pageNo) {

        // A call made while a request is out is dropped, not queued, so a reload from an upload
        // event can be lost during a page load.
        if (loading)
            return;

        loading = true;
        MyUploadBooksLoadTask task = new MyUploadBooksLoadTask(getActivity(), pageNo, "") {

            @Override
            protected void onSuccess(BookItemResult result) throws Exception {
                super.onSuccess(result);
                if (result == null)
                    return;

                endReached = result.isEnd();
                // Page 1 replaces the list; this is how top refresh and the upload event reload
                // from scratch.
                if (getPageNumber() == 1)
                    uploadAdapter.clearItems();

                final List<BookItem> books = result.getBooks();
                if (books == null || books.size() == 0) {
                    // The empty view only appears when the first page is empty; an empty later
                    // page just stops appending.
                    if (getPageNumber() == 1) {
                        showEmptyView(R.drawable.without_icon_user_cloud_bf, "", "没有上传过书籍哦", false);
                        addEmptyView(rootLayout);

                    }

                    return;
                }
                hideEmptyView();

                UserUploadListFragment.this.pageIndex = getPageNumber();
                for (int i = 0; i < books.size(); i++) {
                    final BookItem book = books.get(i);
                    UploadListStatus status = new UploadListStatus();
                    // The last book of each page is added without a divider.
                    if (i == books.size() - 1) {
                        status.setShowDivider(false);
                    }
                    uploadAdapter.addItem(book, status);
                }
            }

            @Override
            protected void onPreExecute() throws Exception {
                super.onPreExecute();
                if (isShowProgressDialog)
                    showProgressDialog("正在加载...");
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                // Counted even when the result was null or empty, so one finished load is enough
                // to allow search.
                pendingLoads++;
                if (isShowProgressDialog)
                    closeProgressDialog();
                if (uploadAdapter != null)
                    uploadAdapter.notifyDataSetChanged();
                // The flag is cleared before both refresh indicators are stopped, so the list can
                // start another load right after.
                loading = false;
                uploadList.setTopRefreshComplete();
                uploadList.setBottomRefreshComplete();
            }
        };
        task.execute();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Leaving the page while searching runs the cancel handler, so the full list is back on
        // return. The null check covers calls made before views are injected.
        if (!isVisibleToUser) {
            if (searchEdit != null && searchMode) {
                searchCancelIcon.performClick();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == topSearchLayout) {
            Analytics.onEvent("Cloud_Uploading", "已上传的搜索");
            // Blocks search until the first page load has finished at least once.
            if (pendingLoads == 0) {
                ToastUtil.show(getActivity(), "请稍等,正在处理数据...");
                return;
            }

            if (uploadAdapter == null || uploadAdapter.getCount() <= 0) {
                ToastUtil.show(getActivity(), "暂无上传书籍");
                return;
            }

            searchMode = true;
            topSearchLayout.setVisibility(View.GONE);
            searchEdit.setFocusable(true);
            searchEdit.requestFocus();

            bottomSearchLayout.setVisibility(View.VISIBLE);
            KeyBoardManager.getInstance(getActivity()).showSoftInput(searchEdit);

            // The old saved list is cleared and then replaced by the adapter's current items,
            // which the cancel branch re-adds.
            if (savedItems != null)
                savedItems.clear();
            savedItems = uploadAdapter.getItems();

        } else if (v == searchCancelIcon) {
            searchMode = false;
            searchEdit.setText("");
            keyWords = "";
            topSearchLayout.setVisibility(View.VISIBLE);
            bottomSearchLayout.setVisibility(View.GONE);
            KeyBoardManager.getInstance(getActivity()).hideSoftInputFromView(searchEdit);
            // With no saved list, only the search bar is reset and the search results stay in the
            // adapter.
            if (savedItems == null)
                return;

            // Each saved item is re-added with its state and state listener.
            uploadAdapter.clearItems();
            for (AdapterItem2<AdapterItem, UploadListStatus> item : savedItems) {
                uploadAdapter.addItem(item.getData(), item.getState(), item.getOnAdapterItemStateChangeListener());
            }
            uploadAdapter.notifyDataSetChanged();

            bookCountText.setText(String.format("共%d本", uploadCount));

        } else if (v == searchIcon) {
            keyWords = searchEdit.getText().toString();
            if (StringUtils.isEmpty(keyWords)) {
                ToastUtil.show(getActivity(), "请输入搜索关键字!");
                return;
            }
            KeyBoardManager.getInstance(getActivity()).hideSoftInputFromView(searchEdit);
            // A new search always starts at page 1 with a progress dialog.
            searchPageIndex = 1;
            handleSearchByUploadList(keyWords, 1, true);
        }
    }


    private ArrayList<AdapterItem2<AdapterItem, UploadListStatus>> savedItems = new ArrayList<>(); //保存搜索前界面



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions count header views first. With one header, a tap at position 3 opens
        // adapter item 2.
        int headerCount = uploadList.getHeaderViewsCount();
        if (position < headerCount) {
            return;
        }

        BookItem item = (BookItem) uploadAdapter.getItem(position - headerCount).getData();
        if (item == null) {
            ToastUtil.show(getActivity(), "data is error");
            return;
        }
        KeyBoardManager.getInstance(getActivity()).hideSoftInputFromView(searchEdit);
        startActivity(BookDetailsActivity.createIntent(getActivity(), item.getId(), item.getTitle(),UserUploadListFragment.class.getSimpleName()));

    }

    @Override
    public void onTopRefresh() {
        // In search mode the refresh reruns page 1 of the current search without a dialog. Empty
        // keywords stop both indicators and leave search mode.
        if (searchMode) {
            if (StringUtils.isEmpty(keyWords)) {
                uploadList.setTopRefreshComplete();
                uploadList.setBottomRefreshComplete();
                searchCancelIcon.performClick();
                return;
            }
            searchPageIndex = 1;
            handleSearchByUploadList(keyWords, 1, false);
            return;
        }

        pageIndex = 1;
        loadMyUploads(false, 1);

    }

    @Override
    public boolean onBottomRefresh() {
        // Returns false when nothing will be requested, and true once the next search page or
        // plain page has been asked for.
        if (uploadAdapter == null)
            return false;

        if (searchMode) {
            if (StringUtils.isEmpty(keyWords)) {
                return false;
            }
            if (searchEndReached) {
                return false;
            }
            handleSearchByUploadList(keyWords, searchPageIndex + 1, false);
            return true;
        }

        if (endReached) {
            return false;
        }

        loadMyUploads(false, pageIndex + 1);
        return true;
    }

    @Override
    public void executeEvent(BaseEvent evt) {
        super.executeEvent(evt);
        if (evt == null)
            return;

        // The event data must be an Integer delta; a different type would fail the cast.
        if (evt.getWhat() == SettingService.UPLOAD_COUNT_CHANGED) {

            int deltaNum = (Integer) evt.getData();
            uploadCount = uploadCount + deltaNum;

            // Reloads page 1 without a dialog, unless a load is already running.
            loadMyUploads(false, 1);

            // The text and the activity's count are updated on the UI thread because events may
            // arrive elsewhere.
            postRunOnUi(new UITask() {
                @Override
                public void run() {

                    bookCountText.setText(String.format("共%d本", uploadCount));
                    if (getActivity() instanceof UserUploadActivity)
                        ((UserUploadActivity)getActivity()).setUploadNum(uploadCount);
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the adapter when the view is torn down.
        if (uploadAdapter != null)
            uploadAdapter.destory();

    }

    /**
     * Last search page that returned books; bottom refresh asks for the page after it.
     */
    private int searchPageIndex = 1;


    private void handleSearchByUploadList(final String words, int pageIndex, final boolean isShowProgressDialog) {

        // Returns early while a load is running. This method only checks the flag, and its
        // onFinally clears it.
        if (loading)
            return;

        new UserUploadListSearchTask(getActivity(), words, pageIndex) {

            @Override
            protected void onSuccess(BookItemResult result) throws Exception {
                super.onSuccess(result);
                if (result == null)
                    return;


                // Page 1 replaces the list with results, and an empty first page shows a toast and
                // sets the count text to the no-data message.
                searchEndReached = result.isEnd();
                if (getPageIndex() == 1) {
                    uploadAdapter.clearItems();
                }

                List<BookItem> books = result.getBooks();
                if (books == null || books.size() == 0) {

                    if (getPageIndex() == 1) {
                        ToastUtil.show(getContext(), "没有相关数据");
                        bookCountText.setText("没有相关数据");
                    }
                    return;
                }
                for (BookItem book : books) {
                    uploadAdapter.addItem(book, new UploadListStatus());
                }
                // The count is the adapter's running total, so 10 results on page 1 and 4 on page
                // 2 show 共14本.
                bookCountText.setText(String.format("共%d本", uploadAdapter.getCount()));
                searchPageIndex = getPageIndex();


            }

            @Override
            protected void onPreExecute() throws Exception {
                super.onPreExecute();
                if (isShowProgressDialog)
                    showProgressDialog("正在搜索...");

            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                if (uploadAdapter != null)
                    uploadAdapter.notifyDataSetChanged();


                if (isShowProgressDialog)
                    closeProgressDialog();

                uploadList.setBottomRefreshComplete();
                uploadList.setTopRefreshComplete();
                loading = false;
            }
        }.setFragment_cls_name(getClass().getName()).execute();
    }

    @Override//键盘搜索
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchIcon.performClick();
        }
        // Every editor action is reported as handled, but only the IME search action starts a
        // search.
        return true;
    }


}
