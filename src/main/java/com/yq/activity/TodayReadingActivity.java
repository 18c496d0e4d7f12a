/*
 * Shows today's recommended books and lets each row open a book or put it on the shelf. onCreate
 * formats the current date, fetches that day's recommendations under a progress dialog, and fills
 * the adapter with one fresh TodayReadStatus per book. Every row shares rowListener. The add
 * button goes through addToShelf, which first fetches the full book record by id and then stores
 * it. After a successful store it marks the row's status, so later taps on that row do nothing.
 * The adapter is released in onDestroy.
 */
package com.yq.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.model.Book2;
import com.app.model.RecommendBook;
import com.app.model.RecommendBookResult;
import com.core.log.ActionBarMenu;
import com.google.inject.Inject;
import com.yq.R;
import com.yq.adapter.TodayReadingAdapter;
import com.yq.ah.ItemStateListener;
import com.yq.ah.NewAdapterItem;
import com.yq.base.BaseRoboAsyncTask;
import com.yq.base.SupperActivity;
import com.yq.fragment.BookShelfFragment;
import com.zalratec.task.BookAddToDBTask;
import com.zalratec.task.GetBookShelfRecommendTask;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.holder.TodayReadStatus;
import app.net.BookService;
import roboguice.inject.InjectView;
import text.ToastUtil;

/**
 * 今日必读: the books the store recommends to the user today, leaving out those already on the
 * shelf. Each row reads the book (its details, opened to read) or adds it to the shelf.
 */
public class TodayReadingActivity extends SupperActivity {

    /**
     * Injected by RoboGuice; addToShelf is its only user here, to fetch the full book record by
     * id.
     */
    @Inject
    BookService bookService;

    @InjectView(R.id.act_today_reading_rv)
    RecyclerView listView;

    /**
     * Created in onCreate before any task starts, so every callback below finds it set.
     */
    private TodayReadingAdapter adapter;

    public static Intent createIntent(Context ctx) {
        return new Intent(ctx, TodayReadingActivity.class);
    }

    @Override
    protected ActionBarMenu onActionBarCreate() {
        return new ActionBarMenu("今日必读");
    }

    @Override
    protected int getContentView() {
        return R.layout.act_today_reading;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new TodayReadingAdapter(this);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(adapter);
        // Locale.US keeps the date in plain ASCII digits whatever the device locale is, e.g.
        // "2020-03-07" style.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        // The dialog is closed in onFinally, so it goes away after success and failure alike.
        showProgressDialog("");
        new GetBookShelfRecommendTask(this, today) {
            @Override
            protected void onSuccess(Object result) throws Exception {
                super.onSuccess(result);
                // A null result and a result with no book list both fall into the empty branch
                // below.
                List<RecommendBook> books = result == null ? null : ((RecommendBookResult) result).getBooks();
                // Cleared first so the list shows only this response, never rows from an earlier
                // load.
                adapter.clearItems();
                if (books == null || books.isEmpty()) {
                    ToastUtil.show(TodayReadingActivity.this, "今日暂无推荐");
                } else {
                    for (RecommendBook book : books) {
                        // Each row gets its own TodayReadStatus, so marking one book as added
                        // never affects another row.
                        adapter.addItem(book, new TodayReadStatus(), rowListener);
                    }
                }
                // Runs on both branches, so an empty response also redraws the cleared list.
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                super.onException(e);
                ToastUtil.show(TodayReadingActivity.this, "加载失败,请稍后重试");
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                closeProgressDialog();
            }
        }.execute();
    }

    /** A row's buttons: 0 read, 1 add to the shelf. */
    private final ItemStateListener rowListener = new ItemStateListener() {
        @Override
        public void onStateChanged(NewAdapterItem item, View v, int... posIndex) {
            RecommendBook book = (RecommendBook) item.getData();
            // The button comes from the second index; a call with fewer than two indexes gives -1
            // and matches neither branch.
            int action = posIndex.length > 1 ? posIndex[1] : -1;
            if (action == 0) {
                startActivity(BookDetailsActivity.createIntent(TodayReadingActivity.this, book.getBookId(), true,
                        getClass().getSimpleName()));
            } else if (action == 1) {
                TodayReadStatus status = (TodayReadStatus) item.getState();
                // isExit becomes true only in the store's onSuccess below; after that, taps on
                // this row's add button are ignored.
                if (!status.isExit()) {
                    addToShelf(book, status);
                }
            }
        }
    };

    /**
     * Runs two steps in order: fetch the full Book2 by id off the main thread, then hand its first
     * entry to BookAddToDBTask. The row status and the shelf refresh follow only when the store
     * succeeds.
     */
    private void addToShelf(final RecommendBook recommend, final TodayReadStatus status) {
        new BaseRoboAsyncTask<List<Book2>>(this) {
            @Override
            protected List<Book2> run() throws Exception {
                return bookService.getBookInfo(recommend.getBookId());
            }

            @Override
            protected void onSuccess(List<Book2> books) throws Exception {
                // An empty lookup is treated as a failure and nothing is stored.
                if (books == null || books.isEmpty()) {
                    ToastUtil.show(TodayReadingActivity.this, "添加失败");
                    return;
                }
                new BookAddToDBTask(TodayReadingActivity.this, books.get(0)) {
                    @Override
                    protected void onSuccess(Boolean ok) throws Exception {
                        super.onSuccess(ok);
                        // Marks the row as added so later taps are skipped, then redraws so the
                        // row can reflect it.
                        status.setExit(true);
                        adapter.notifyDataSetChanged();
                        ToastUtil.show(TodayReadingActivity.this, "已加入书架");
                        // Tells the shelf screen to reload so the new book shows up there.
                        BookShelfFragment.sendRefreshEvent();
                    }
                }.execute();
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                super.onException(e);
                ToastUtil.show(TodayReadingActivity.this, "添加失败");
            }
        }.execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            // Guarded because onDestroy can run without onCreate having finished creating the
            // adapter.
            adapter.destroy();
        }
    }
}
