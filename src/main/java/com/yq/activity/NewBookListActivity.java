/*
 * Pages through one store list into a BookListAdapter, adding each page under the rows already
 * shown. loadNext checks the loading and end flags, then asks loadPage for page pageIndex + 1.
 * loadPage builds the request from the intent extras and reports to onPageLoaded or onPageFailed.
 * Both clear loading; onPageLoaded also advances pageIndex and sets end. onScroll calls loadNext
 * whenever the last row is visible, and the retry button calls it after a failure.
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
import com.app.model.BookItemResult;
import com.core.log.ActionBarMenu;
import com.yq.R;
import com.yq.adapter.BookListAdapter;
import com.yq.base.SupperActivity;
import com.zalratec.task.LoadBookItemListByTypeTask;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import af.loading.BookListSourceB;
import af.loading.TagReqType;
import app.holder.BookListStatus;
import bookdetail.BookItem;
import roboguice.inject.InjectView;

/**
 * 公用书籍列表: the books of one store list (a VIP or small category, a VIP card's tag, a ranking or
 * the finished books), page by page as the list scrolls (LoadBookItemListByTypeTask); a book opens
 * its details. BookListActivity shows its own lists in the same screen.
 */
public class NewBookListActivity extends SupperActivity implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

    /**
     * KEY_TYPE holds either a BookListSourceB.Category or a ListFilter, and is read back as a
     * plain Serializable.
     */
    static final String KEY_TYPE = "list_type";
    static final String KEY_TAG_ID = "list_tag_id";
    static final String KEY_KEY = "list_key";
    static final String KEY_TITLE = "list_title";

    /** A list chosen by a filter: 0 the ranking, 1 the finished books. */
    public static class ListFilter implements Serializable {
        private static final long serialVersionUID = 1L;
        public final int type;

        public ListFilter(int type) {
            this.type = type;
        }
    }

    @InjectView(R.id.act_new_book_list_list)
    ListView listView;

    private BookListAdapter adapter;
    /**
     * pageIndex is the last page loaded (0 before any page has loaded), loading blocks a second
     * request while one runs, and end stops paging for good once set.
     */
    private int pageIndex;
    private boolean loading;
    private boolean end;

    /** The books of a category (VIP zone or small category) with the given id and name. */
    public static Intent createIntent(Context ctx, BookListSourceB.Category category, String id, String name) {
        return intent(ctx, NewBookListActivity.class, name).putExtra(KEY_TYPE, category).putExtra(KEY_KEY, id);
    }

    /** The books of a filter (0 ranking, 1 finished), under the title. */
    public static Intent createIntent(Context ctx, int filterType, String title) {
        return intent(ctx, NewBookListActivity.class, title).putExtra(KEY_TYPE, new ListFilter(filterType));
    }

    /** The books a VIP card's tag lists. */
    public static Intent newTagIntent(Context ctx, String cardId, String title) {
        return intent(ctx, NewBookListActivity.class, title).putExtra(KEY_TAG_ID, cardId);
    }

    /** All the books of a VIP card. */
    public static Intent newIntent(Context ctx, String cardId, String title) {
        return createIntent(ctx, BookListSourceB.Category.VIP, cardId, title);
    }

    static Intent intent(Context ctx, Class<?> cls, String title) {
        return new Intent(ctx, cls).putExtra(KEY_TITLE, title);
    }

    @Override
    protected int getContentView() {
        return R.layout.act_new_book_list;
    }

    @Override
    protected ActionBarMenu onActionBarCreate() {
        return new ActionBarMenu(getIntent().getStringExtra(KEY_TITLE));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new BookListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);
        loadNext();
    }

    @Override
    protected void onRetryButtonClick() {
        loadNext();
    }

    private void loadNext() {
        // Scroll events arrive many times while the last row is visible. This guard keeps at most
        // one request in flight, and none once the list has ended.
        if (loading || end) {
            return;
        }
        loading = true;
        // For example, after pages 1 and 2 have loaded, pageIndex is 2 and page 3 is asked for.
        // pageIndex moves only in onPageLoaded, so after a failure the same page is asked for
        // again.
        loadPage(pageIndex + 1);
    }

    /** Loads one page (from 1); the result goes to {@link #onPageLoaded} or {@link #onPageFailed}. */
    protected void loadPage(final int page) {
        String tagId = getIntent().getStringExtra(KEY_TAG_ID);
        // A tag id takes precedence: when it is set, KEY_TYPE is ignored and a TagReqType is sent.
        // KEY_KEY is passed in either case and may be null.
        Object type = tagId != null ? new TagReqType(tagId) : getIntent().getSerializableExtra(KEY_TYPE);
        new LoadBookItemListByTypeTask(this, type, getIntent().getStringExtra(KEY_KEY), page) {
            @Override
            protected void onSuccess(Object result) throws Exception {
                super.onSuccess(result);
                BookItemResult items = (BookItemResult) result;
                List<Book2> books = new ArrayList<>();
                if (items != null && items.getBooks() != null) {
                    for (BookItem item : items.getBooks()) {
                        books.add(toBook(item));
                    }
                }
                // A null result counts as the last page, with no books.
                onPageLoaded(page, books, items == null || items.isEnd());
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                super.onException(e);
                onPageFailed(e);
            }
        }.execute();
    }

    /** A store list's book as the list rows show it. */
    static Book2 toBook(BookItem item) {
        Book2 book = new Book2();
        book.setBookID(item.getId());
        book.setBookTitle(item.getTitle());
        book.setBookAuthor(item.getAuthor());
        book.setBookDesc(item.getDesc());
        book.setBookCoverURL(item.getImg());
        return book;
    }

    /** Shows a loaded page under the ones before it; an empty last page ends the list. */
    protected void onPageLoaded(int page, List<Book2> books, boolean lastPage) {
        loading = false;
        pageIndex = page;
        // Either signal ends paging. For example, a page with 0 books and isEnd false still sets
        // end, so no further request follows.
        end = lastPage || books.isEmpty();
        for (Book2 book : books) {
            adapter.addItem(book, new BookListStatus(false, false));
        }
        adapter.notifyDataSetChanged();
        // The empty view appears only when no book was ever shown. end is already set by then, so
        // no later page adds it again.
        if (adapter.getCount() == 0) {
            setEmptyViewParam("", "暂无书籍");
            addEmptyView((android.view.ViewGroup) listView.getParent());
        }
    }

    protected void onPageFailed(Exception e) {
        loading = false;
        // Books already shown stay, and no retry view is added over them; the next scroll to the
        // bottom asks for the same page again.
        if (adapter.getCount() == 0) {
            addRetryView((android.view.ViewGroup) listView.getParent(), e);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Book2 book = adapter.getItem(position).getData();
        startActivity(BookDetailsActivity.createIntent(this, book, getClass().getSimpleName()));
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: with 20 rows, first visible 15 and 5 visible, 15 + 5 >= 20 triggers a load. An
        // empty list (0 rows) never triggers, so the first page comes from onCreate or the retry
        // button.
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loadNext();
        }
    }
}
