/*
 * Shows another user's book shelf as a grid and loads it page by page through an asynchronous
 * task, appending books as the user scrolls to the bottom. The user id comes in as an intent extra
 * from createIntent and is reused for every page request. The loading flag blocks overlapping
 * requests, and reachedEnd stops paging once a result reports the end. A footer row shows the
 * total book count after the last page arrives. Tapping a book opens its detail page.
 */
package com.yq.activity;

import com.app.util.UserManager;
import bookdetail.BookItem;

import com.core.log.ActionBarMenu;
import com.yq.R;
import com.yq.adapter.OtherUserBookShelfAdapter;
import com.yq.base.SupperActivity;
import com.yq.fragment.BookShelfFragment;
import com.app.model.BookItemResult;
import com.zalratec.task.OtherUserBookShelfListTask;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.stat.SF;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import java.util.List;

import roboguice.inject.InjectView;

import text.DensityUtil;
import text.StringUtils;
import text.ToastUtil;

/**
 * 他人书架页
 */
public class OtherUserBookShelfActivity extends SupperActivity
        implements FamiliarRecyclerView.OnItemClickListener {

    @InjectView(R.id.act_other_user_bf_list)
    FamiliarRecyclerView bookList;

    private OtherUserBookShelfAdapter adapter;
    private String userId;

    private LinearLayout footerRootLayout;
    private TextView footerBookNum;

    /**
     * The last page that delivered books; scrolling requests pageNumber + 1.
     */
    private int pageNumber = 1;
    /**
     * Set in onPreExecute and cleared in onFinally, so it covers the whole request, including a
     * failed one.
     */
    private boolean loading = false;
    private boolean reachedEnd = false;


    public static Intent createIntent(Context context, String userId) {
        Intent i = new Intent(context, OtherUserBookShelfActivity.class);
        // The key "userId" must match the one read in onCreate.
        i.putExtra("userId", userId);
        return i;
    }

    @Override
    protected ActionBarMenu onActionBarCreate() {
        return new ActionBarMenu("TA的书架");
    }

    @Override
    protected int getContentView() {
        return R.layout.act_other_user_bf;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the footer fields that onFinally shows or hides.
        initFooterView();
        userId = getIntent().getStringExtra("userId");
        int width = DensityUtil.getDisplay(this).getWidth();
        int shelfMode = UserManager.getShelfMode();
        // The padding is 36dp plus 33dp for each shelf mode above 1, converted to pixels; the
        // remaining width is split three ways, e.g. 1080px wide with 108px of padding gives (1080
        // - 108) / 3 = 324px per item.
        int padding = DensityUtil.dip2px(this, 12 * 3 + (shelfMode - 1) * 33);
        int single = (width - padding) / 3;
        adapter = new OtherUserBookShelfAdapter(this, single);
        bookList.setAdapter(adapter);

        // Only the first page shows a progress dialog.
        loadPersonHomePageShelfData(userId, pageNumber, true);
        bookList.setOnItemClickListener(this);
        bookList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The cast requires the list's layout manager to be a GridLayoutManager.
                GridLayoutManager service = (GridLayoutManager) recyclerView.getLayoutManager();
                int i = service.findLastCompletelyVisibleItemPosition();
                // This compares against itemCount - 2, so the next page is requested once the
                // last completely visible position reaches one before the final position or
                // goes beyond it, for example when the footer row itself is completely visible.
                int last = service.getItemCount() - 2;
                if (newState == RecyclerView.SCROLL_STATE_IDLE && i >= last) {
                    if (!loading && !reachedEnd) {
                        loadPersonHomePageShelfData(userId, pageNumber + 1, false);
                    }
                }
            }
        });
    }

    @Override
    public void onItemClick(FamiliarRecyclerView familiarRecyclerView, View view, int position) {
        if (adapter == null) {
            return;
        }
        // Click positions count header views, so subtracting them gives the adapter index; a
        // negative result means a header was tapped.
        int headerViewsCount = bookList.getHeaderViewsCount();
        position = position - headerViewsCount;
        if (position < 0) {
            return;
        }
        BookItem item = (BookItem) adapter.getItem(position).getData();
        String bookId = item.getId();
        String bookTitle = item.getTitle();
        // A book without an id shows a toast instead of opening the detail page.
        if (StringUtils.isEmpty(bookId)) {
            ToastUtil.show(this, "data is error");
            return;
        }
        Intent intent = BookDetailsActivity.createIntent(this, bookId, bookTitle, getClass().getSimpleName());
        SF sf = SF.create("022");
        SupperActivity.putSfToIntent(sf, intent);
        startActivity(intent);
    }

    private void initFooterView() {
        View footerView = LayoutInflater.from(this).inflate(R.layout.footer_other_user_list, null);
        footerRootLayout = (LinearLayout) footerView.findViewById(R.id.footer_other_user_bf_root_layout);
        footerBookNum = (TextView) footerView.findViewById(R.id.footer_other_user_bf_book_num);
        bookList.addFooterView(footerView);
    }

    private void loadPersonHomePageShelfData(String userID, final int pageNumber, final boolean showDialog) {
        // This check and the scroll listener's check both read the flag, but it is only set once
        // the task runs onPreExecute.
        if (loading) {
            return;
        }
        new OtherUserBookShelfListTask(this, userID, pageNumber) {
            @Override
            protected void onSuccess(Object result) throws Exception {
                showBooks((BookItemResult) result);
            }

            @Override
            protected void onPreExecute() throws Exception {
                super.onPreExecute();
                loading = true;
                if (showDialog) {
                    showProgressDialog("正在加载...");
                }
            }

            protected void showBooks(BookItemResult result) throws Exception {
                // The base task's success handling runs first, before any books are added.
                super.onSuccess(result);
                if (result == null) {
                    return;
                }
                // Page 1 replaces the list, so a reload does not duplicate books.
                if (getPageIndex() == 1) {
                    adapter.clearItems();
                }
                // This is stored before the empty check, so an empty final page still stops
                // further requests.
                reachedEnd = result.isEnd();
                List<BookItem> books = result.getBooks();
                if (books == null || books.size() == 0) {
                    return;
                }
                for (BookItem item : books) {
                    adapter.addItem(item, null);
                }
                // Only reached when the page had books, so an empty page that is not the end keeps
                // the old number and the next scroll asks for the same page again.
                OtherUserBookShelfActivity.this.pageNumber = getPageIndex();
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                if (showDialog) {
                    closeProgressDialog();
                }
                // Assumes 15 books per page: for page 3 the start is 30, and with 42 items the
                // adapter is told that 12 rows were inserted at position 30.
                int startPosition = (getPageIndex() - 1) * 15;
                if (adapter != null) {
                    final int itemCount = adapter.getItemCount();
                    if (getPageIndex() == 1) {
                        // Page 1 cleared the items, so the whole list is refreshed.
                        adapter.notifyDataSetChanged();
                    } else {
                        if (itemCount > startPosition) {
                            adapter.notifyItemRangeInserted(startPosition, itemCount - startPosition);
                        }
                    }
                }
                // This is cleared even after a failure, so scrolling can trigger another attempt.
                loading =false;
                // The footer text "共N本书" appears only after the end is reached and at least one
                // book exists; otherwise the footer row is hidden.
                if (adapter != null && reachedEnd && adapter.getItemCount() > 0) {
                    footerRootLayout.setVisibility(View.VISIBLE);
                    footerBookNum.setText(String.format("共%d本书", adapter.getItemCount()));
                } else {
                    footerRootLayout.setVisibility(View.GONE);
                }
            }
        }.execute();
    }

}
