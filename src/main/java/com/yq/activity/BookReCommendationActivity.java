/*
 * Shows the store's end-of-book recommendations as one flat book list and opens a book's details
 * on a tap. onCreate sets up the adapter and click listener first, then starts one load task. Its
 * success callback rebuilds the adapter from every recommended tag's books, in tag order. A failed
 * load only shows a toast and leaves the list empty.
 */
package com.yq.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.model.Book;
import com.app.model.Book2;
import com.app.model.BookTailRecommendResult;
import com.app.model.BookTailRecommendTag;
import com.core.log.ActionBarMenu;
import com.yq.R;
import com.yq.adapter.BookListAdapter;
import com.yq.base.SupperActivity;
import com.zalratec.task.LoadBookTailRecommendCardTask;

import app.holder.BookListStatus;
import roboguice.inject.InjectView;
import text.ToastUtil;

/**
 * 书尾推荐: what to read after finishing a book: the store's end-of-book recommendations, the
 * books of each recommended tag in one list. A tap opens the book's details.
 */
public class BookReCommendationActivity extends SupperActivity implements AdapterView.OnItemClickListener {

    /**
     * Passed to the load task together with page 1; only that one page is ever requested, since
     * nothing here asks for more.
     */
    private static final int PAGE_SIZE = 20;

    @InjectView(R.id.act_book_recommendation_lv)
    ListView listView;

    private BookListAdapter adapter;

    @Override
    protected ActionBarMenu onActionBarCreate() {
        return new ActionBarMenu("书尾推荐");
    }

    @Override
    protected int getContentView() {
        return R.layout.act_book_recommendation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new BookListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Started only after the adapter is set, so both callbacks always find a non-null adapter.
        new LoadBookTailRecommendCardTask(this, PAGE_SIZE, 1) {
            @Override
            protected void onSuccess(Object result) throws Exception {
                super.onSuccess(result);
                BookTailRecommendResult r = (BookTailRecommendResult) result;
                // Cleared before refilling, so a repeated success does not stack the list twice; a
                // book listed under several tags is still added once per tag.
                adapter.clearItems();
                if (r != null && r.getBookTags() != null) {
                    for (BookTailRecommendTag tag : r.getBookTags()) {
                        // A tag without a book list is skipped, and the loop goes on with the next
                        // tag.
                        if (tag.getBooks() == null) {
                            continue;
                        }
                        for (Book book : tag.getBooks()) {
                            adapter.addItem(book, new BookListStatus(false, false));
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                super.onException(e);
                ToastUtil.show(BookReCommendationActivity.this, "加载失败,请稍后重试");
            }
        }.execute();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions count header views; subtracting them and checking bounds keeps a tap on a
        // header or footer from reaching getItem.
        position -= listView.getHeaderViewsCount();
        if (position < 0 || position >= adapter.getCount()) {
            return;
        }
        Book2 book = adapter.getItem(position).getData();
        // The simple class name tells the details screen which screen opened it.
        startActivity(BookDetailsActivity.createIntent(this, book, getClass().getSimpleName()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.destory();
        }
    }
}
