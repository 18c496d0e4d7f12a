/*
 * Shows one store channel as a flat list. A load task fetches the channel's blocks, fillRows turns
 * each block that has books into a title row plus rows of up to three books, and showModel brings
 * up the error view when no rows result. The channel id and title travel in the fragment arguments
 * made by createArgs, and getDataKey and getDataParams read them back on every load. A loading
 * flag, set before the task starts and cleared in its finally step, keeps loads from overlapping.
 * fillRows and opensBookDetails are static so BookHotFragment reuses the same row building and
 * click handling.
 */
package com.yq.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.app.model.Book;
import com.app.model.Book2;
import com.app.model.BookTagInfo;
import com.app.model.HotModel;
import com.app.model.HotStat;
import com.app.model.HotTextItem;
import com.app.model.JXModel;
import com.yq.R;
import com.yq.activity.BookDetailsActivity;
import com.yq.activity.MainActivity;
import com.yq.adapter.HotRecyclerViewAdapter;
import com.yq.ah3.WrapRecyclerView;
import com.yq.base.SuperFragment;
import com.zalratec.task.LoadJXModelTaskNew;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

/**
 * One channel page of 精选 ({@link BookCityFragment}): loads the channel's book blocks from the
 * server (LoadJXModelTaskNew, BookService.getJXModelNew) and shows each block as a title row
 * followed by rows of three covers; a cover opens the book's details. The subclasses
 * BookCityFragmentByPos0..4 reload the page on SettingService.EVENT_REFRESH_BOOK_CITY.
 */
public class BookCityFragmentChild extends SuperFragment {

    /**
     * Argument keys written by createArgs and read by getDataKey and getDataParams; both sides
     * must use these same constants.
     */
    static final String KEY_CHANNEL_ID = "KEY_CHANNEL_ID";
    static final String KEY_TITLE = "KEY_TITLE";
    /** The view type of a block's title row (HotHolder9R) and of a row of three books (HotBooksHolder). */
    private static final int TYPE_TITLE = 9;
    private static final int TYPE_BOOKS = 0;

    @InjectView(R.id.fg_book_city_child_wrv)
    WrapRecyclerView recyclerView;

    @InjectView(R.id.fg_book_city_child_err_layout)
    ViewGroup errLayout;

    private HotRecyclerViewAdapter adapter;
    /**
     * True while a task is running. loadData sets it, and only the task's onFinally clears it.
     */
    private boolean loading;

    /** Held here because the book holders keep it only weakly. */
    private final HotModel.ClickCallBack bookClick = opensBookDetails(this);

    /** The arguments of the page of one channel. */
    static Bundle createArgs(String channelId, String title) {
        Bundle args = new Bundle();
        args.putString(KEY_CHANNEL_ID, channelId);
        args.putString(KEY_TITLE, title);
        return args;
    }

    /** A vertical list without change animations, as the store pages and the shelf use it. */
    public static void setupRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setItemAnimator(null);
    }

    @Override
    protected int getContentView() {
        return R.layout.fg_book_city_child_layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView(recyclerView);
        adapter = new HotRecyclerViewAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.addFooterView(MainActivity.createSpacerView(getActivity()));
        // The first load runs only once the list and adapter exist, because the task's callbacks
        // write into both.
        loadData("onViewCreated()", getDataKey(), getDataParams());
    }

    @Override
    protected void onRetryButtonClick() {
        errLayout.setVisibility(View.GONE);
        loadData("onRetryButtonClick()", getDataKey(), getDataParams());
    }

    /** The channel id of this page (0 精选 when none is given). */
    public String getDataKey() {
        Bundle args = getArguments();
        String id = args == null ? null : args.getString(KEY_CHANNEL_ID);
        // Example: with no arguments, or no KEY_CHANNEL_ID among them, the page asks for channel
        // "0".
        return id == null ? "0" : id;
    }

    /** The page type sent with the channel: the channel's title. */
    public String getDataParams() {
        Bundle args = getArguments();
        // Returns null when the arguments or the title are missing, and that null is then passed
        // as the type to the load task.
        return args == null ? null : args.getString(KEY_TITLE);
    }

    /** Loads the channel's blocks and shows them; {@code from} names the caller in the log. */
    public void loadData(String from, String channelId, String type) {
        // A call made while a load is running is dropped rather than queued, and nothing loads
        // once the fragment is detached.
        if (loading || getActivity() == null) {
            return;
        }
        // Set before the task is built, so any call that arrives while this load is in progress
        // already sees it.
        loading = true;
        new LoadJXModelTaskNew(getActivity(), channelId, type) {
            @Override
            protected void onSuccess(JXModel model) throws Exception {
                super.onSuccess(model);
                showModel(model);
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                super.onException(e);
                // The error view only replaces an empty list. When earlier rows are on screen, a
                // failed reload leaves them showing.
                if (adapter != null && adapter.getItemCount() == 0 && errLayout != null) {
                    errLayout.setVisibility(View.VISIBLE);
                    showEmptyView(errLayout);
                }
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                // Cleared in the finally step so that both success and failure allow the next
                // load.
                loading = false;
            }
        }.execute();
    }

    /** Replaces the rows with the blocks of the model and shows the empty view when there are none. */
    void showModel(JXModel model) {
        // The task may finish after the view is gone or the fragment has detached; in that case
        // the result is dropped.
        if (adapter == null || getActivity() == null) {
            return;
        }
        fillRows(adapter, model, bookClick);
        // Rows are counted after fillRows, so a model whose blocks all lack books shows the empty
        // view just as a null model does.
        if (adapter.getItemCount() == 0) {
            errLayout.setVisibility(View.VISIBLE);
            showEmptyView(errLayout);
        } else {
            errLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the adapter's rows with the model's blocks: each block with books gets a title row,
     * then its books three a row, whose covers report to the click callback.
     */
    static void fillRows(HotRecyclerViewAdapter adapter, JXModel model, HotModel.ClickCallBack click) {
        // Rows are always cleared first, so a null model or a null tag list leaves the list empty
        // rather than stale.
        adapter.clearItems();
        List<BookTagInfo> tags = model == null ? null : model.getBookTags();
        if (tags != null) {
            for (BookTagInfo tag : tags) {
                List<Book> books = tag.getBooks();
                // A block without books adds no title row either, so an empty block disappears
                // entirely.
                if (books == null || books.isEmpty()) {
                    continue;
                }
                HotTextItem title = new HotTextItem();
                title.setTitle(tag.getName());
                title.setDesc("");
                adapter.addItem(new HotModel<>(TYPE_TITLE, title));
                for (int i = 0; i < books.size(); i += 3) {
                    // Example: seven books give rows [0,3), [3,6) and [6,7), the last holding one
                    // book. The ArrayList copy detaches each row from the block's list, so later
                    // changes to that list do not reach the row.
                    List<Book2> row = new ArrayList<Book2>(books.subList(i, Math.min(i + 3, books.size())));
                    HotModel<List<Book2>> rowModel = new HotModel<>(TYPE_BOOKS, row);
                    // Each row gets its own new HotStat but shares the one click callback.
                    rowModel.setStat(new HotStat());
                    rowModel.setCcb(click);
                    adapter.addItem(rowModel);
                }
            }
        }
        // One full refresh runs after all rows are added, because the whole list was replaced;
        // setupRecyclerView has turned change animations off.
        adapter.notifyDataSetChanged();
    }

    /** The click callback of a page's book rows: a cover or its read button opens the book's details. */
    static HotModel.ClickCallBack opensBookDetails(final Fragment fragment) {
        return new HotModel.ClickCallBack() {
            @Override
            public void callback(Book2 book, int position, int v, HotStat stat) {
                // The cover click and the read button lead to the same details screen; the
                // position, view id and stat are ignored.
                openBook(fragment, book);
            }

            @Override
            public boolean onReadBtnClick(HotStat stat, Book2 book, int position, Object tag) {
                openBook(fragment, book);
                return true;
            }
        };
    }

    private static void openBook(Fragment fragment, Book2 book) {
        // A click for a missing book, or one that arrives after the fragment has detached, does
        // nothing.
        if (book == null || fragment.getActivity() == null) {
            return;
        }
        // The fragment's runtime class name is passed as the source, so each page reports its
        // concrete subclass, such as BookCityFragmentByPos2.
        fragment.startActivity(BookDetailsActivity.createIntent(fragment.getActivity(), book.getBookID(),
                book.getBookTitle(), fragment.getClass().getName()));
    }

    @Override
    public void onDestroyView() {
        if (adapter != null) {
            // Releases the adapter before the view goes. The field keeps the old adapter until
            // onViewCreated makes a new one.
            adapter.destroy();
        }
        super.onDestroyView();
    }
}
