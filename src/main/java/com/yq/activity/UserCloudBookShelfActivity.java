/*
 * Pages through one cloud-shelf category and lets the user pull books onto this device. onCreate
 * reads the category extra, wires the list and asks for page 1. The scroll listener then asks for
 * the next page whenever the last row is in view, while loading and noMore keep that to one
 * request at a time and stop it after an empty page. The first page's response also replaces
 * downloadBookMap, which the download button checks before fetching. A download runs TaskStatus
 * and then BookAddToDBTask, recording the id in both static maps. The static fields outlive the
 * screen, so shelfBooks is cleared on entry and exit.
 */
package com.yq.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.model.Book2;
import com.app.model.BookShelfCategory;
import com.app.model.UserCloudBookShelfItem;
import com.core.log.ActionBarMenu;
import com.core.sk.ui.adapter.AdapterItem2;
import com.core.sk.ui.adapter.OnAdapterItemStateChangeListener;
import com.yq.R;
import com.yq.adapter.UserCloudBookShelfAdapter;
import com.yq.base.SupperActivity;
import com.yq.fragment.BookShelfFragment;
import com.yq.task.online.TaskStatus;
import com.zalratec.task.BookAddToDBTask;
import com.zalratec.task.UserCloudBookShelfCategoryBookTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import roboguice.inject.InjectView;
import text.ToastUtil;

/**
 * 云书架分类: the books of one category of the user's cloud shelf (the books read on any device,
 * with how far they were read), page by page as the list scrolls. A book not on this device is
 * downloaded onto the shelf from its row; a tap opens its details.
 */
public class UserCloudBookShelfActivity extends SupperActivity implements AdapterView.OnItemClickListener {

    /** Books of the cloud shelf already on this device (id to ""); their rows show no download. */
    public static Map<String, String> downloadBookMap = new HashMap<>();
    /** Books downloaded from the cloud shelf screens while they are open (shared with the search). */
    public static Map<String, String> bookIdMap = new HashMap<>();
    /** The cloud books listed now. */
    public static List<UserCloudBookShelfItem> shelfBooks = new ArrayList<>();

    /**
     * Injected by RoboGuice and used only after super.onCreate has run.
     */
    @InjectView(R.id.act_user_cloud_book_shelf_lv)
    ListView listView;

    private UserCloudBookShelfAdapter adapter;
    private BookShelfCategory category;
    /**
     * The next page to ask for, starting at 1. It advances only after a non-empty page arrives, so
     * a failed request retries the same page on the next scroll.
     */
    private int page = 1;
    /**
     * True while a page request runs. It is cleared in onFinally whatever the outcome, so a
     * failure does not block later loads.
     */
    private boolean loading;
    /**
     * Set once a page comes back empty; from then on no further request is made while the screen
     * lives.
     */
    private boolean noMore;

    /** The intent that lists the books of {@code category}. */
    public static Intent createIntent(Context ctx, BookShelfCategory category) {
        Intent intent = new Intent(ctx, UserCloudBookShelfActivity.class);
        // The category travels as a Serializable extra; onActionBarCreate and onCreate both read
        // it back under this same key.
        intent.putExtra("category", category);
        return intent;
    }

    @Override
    protected ActionBarMenu onActionBarCreate() {
        BookShelfCategory c = (BookShelfCategory) getIntent().getSerializableExtra("category");
        // Falls back to the generic title when the extra or its inner category is missing.
        return new ActionBarMenu(c == null || c.getCategory() == null ? "云书架" : c.getCategory().getName());
    }

    @Override
    protected int getContentView() {
        return R.layout.act_user_cloud_book_shelf;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        category = (BookShelfCategory) getIntent().getSerializableExtra("category");
        adapter = new UserCloudBookShelfAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // Fires whenever the last row is visible, e.g. first 10 plus visible 8 reaches
                // total 18. It fires on every scroll callback there, so loadPage's guards decide
                // whether a request starts. With total 0 nothing fires.
                if (total > 0 && first + visible >= total) {
                    loadPage();
                }
            }
        });
        // shelfBooks is static and may still hold another category's books, so it is emptied
        // before page 1.
        shelfBooks.clear();
        loadPage();
    }

    /** Loads the next page of the category. */
    private void loadPage() {
        // Returns while a request runs, after the last page, or without a category id to ask with;
        // in the last case nothing is ever loaded.
        if (loading || noMore || category == null || category.getCategory() == null) {
            return;
        }
        loading = true;
        // Captured so the callbacks know which page they answer even after page has moved on.
        final int pageNumber = page;
        new UserCloudBookShelfCategoryBookTask(this, pageNumber, String.valueOf(category.getCategory().getId())) {
            @Override
            @SuppressWarnings("unchecked")
            protected void onSuccess(Object result) throws Exception {
                super.onSuccess(result);
                // Only page 1 refreshes the set of books on the device. It is copied into a new
                // map, so later changes here do not alter the task's map.
                if (pageNumber == 1 && getBookIdMap() != null) {
                    downloadBookMap = new HashMap<>(getBookIdMap());
                }
                List<UserCloudBookShelfItem> items = (List<UserCloudBookShelfItem>) result;
                // An empty page ends paging; on page 1 it means the category has no books at all.
                if (items == null || items.isEmpty()) {
                    noMore = true;
                    if (pageNumber == 1) {
                        ToastUtil.show(UserCloudBookShelfActivity.this, "该分类下暂无书籍");
                    }
                    return;
                }
                for (UserCloudBookShelfItem item : items) {
                    shelfBooks.add(item);
                    // Rows carry no state of their own; whether a row offers a download is read
                    // from downloadBookMap.
                    adapter.addItem(item, null, downloadListener);
                }
                adapter.notifyDataSetChanged();
                // Advanced only here, so page n+1 is requested only after page n has added rows.
                page++;
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                super.onException(e);
                ToastUtil.show(UserCloudBookShelfActivity.this, "加载失败,请稍后重试");
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                // Runs after success and failure alike, freeing the next scroll to load.
                loading = false;
            }
        }.execute();
    }

    /** The download button of a row: fetches the book and puts it on the shelf. */
    private final OnAdapterItemStateChangeListener<UserCloudBookShelfItem, Void> downloadListener =
            new OnAdapterItemStateChangeListener<UserCloudBookShelfItem, Void>() {
                @Override
                public void onStateChanged(AdapterItem2<UserCloudBookShelfItem, Void> item, View v, int... posIndex) {
                    Book2 book = item.getData() == null ? null : item.getData().getBook();
                    // Rows whose book is missing or already in downloadBookMap do nothing, so a
                    // finished download is not started again.
                    if (book != null && !downloadBookMap.containsKey(book.getBookID())) {
                        download(book);
                    }
                }
            };

    /**
     * The progress dialog covers the download; it is closed in onFinally, and the shelf store that
     * onSuccess starts runs on its own afterwards.
     */
    private void download(Book2 book) {
        showProgressDialog("正在下载...");
        new TaskStatus(this, book, "", "") {
            @Override
            protected void onSuccess(Boolean ok) throws Exception {
                super.onSuccess(ok);
                // getBook() gives the book the task was built with; it is stored only after the
                // download reports success.
                addToShelf(getBook());
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                super.onException(e);
                ToastUtil.show(UserCloudBookShelfActivity.this, "下载失败");
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                closeProgressDialog();
            }
        }.execute();
    }

    /**
     * Stores the downloaded book, then records its id so the row stops offering a download and the
     * search sees it too; the shelf is told to reload.
     */
    private void addToShelf(final Book2 book) {
        new BookAddToDBTask(this, book, false) {
            @Override
            protected void onSuccess(Boolean ok) throws Exception {
                super.onSuccess(ok);
                // Only the keys of both maps are ever checked, so the value is an empty string.
                downloadBookMap.put(book.getBookID(), "");
                bookIdMap.put(book.getBookID(), "");
                adapter.notifyDataSetChanged();
                ToastUtil.show(UserCloudBookShelfActivity.this, "下载完成,已经放入书架");
                BookShelfFragment.sendRefreshEvent();
            }
        }.execute();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ListView positions count header views, so they are subtracted first. With one header, a
        // tap at 1 is row 0, and a tap on the header gives -1 and returns.
        position -= listView.getHeaderViewsCount();
        if (position < 0 || position >= adapter.getCount()) {
            return;
        }
        // An item without a book makes the tap do nothing.
        Book2 book = adapter.getItem(position).getData().getBook();
        if (book != null) {
            startActivity(BookDetailsActivity.createIntent(this, book.getBookID(), book.getBookTitle(),
                    getClass().getSimpleName()));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static list would otherwise keep this screen's books after it closes.
        shelfBooks.clear();
        if (adapter != null) {
            adapter.destory();
        }
    }
}
