/*
 * Shows the books added to the shelf today and records statistics about how the user sees and taps
 * them. onCreate logs a page view, attaches the adapter and the click and scroll listeners to the
 * list, then starts a background task keyed by today's date. That task's success callback either
 * shows an empty view or fills the adapter. Tapping a row opens book details, and scrolling passes
 * the visible range to handScrollForListView, which logs at most one view record per book ID for
 * the activity's lifetime. Every record is built by getMySR under this page's name.
 */
package com.yq.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.stat.SF;
import app.stat.StatUploadHelper;

import app.stat2.ActionType;
import app.stat2.StatPage;
import app.stat2.StatRecord;

import com.core.log.ActionBarMenu;
import com.yq.R;
import com.yq.adapter.BookShelfRecommendAddAdapter;
import com.yq.ah.NewAdapterItem;
import com.yq.ah.NewOnAdapterItemStateChangeListener;
import com.yq.base.SupperActivity;
import com.app.model.Book;
import com.app.model.Book2;
import com.zalratec.task.BFRReadSaveRecordTask;
import com.app.util.Analytics;
import text.DateUtils;
import text.GsonHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import roboguice.inject.InjectView;

/**
 * com.yq.activity-->BookShelfRecommendAddActivity.java
 * <p>
 * Description: 今日加书架书目列表界面
 * <br>
 * ────────────────────────────────────────────────────
 */

public class BookShelfRecommendAddActivity extends SupperActivity implements AdapterView.OnItemClickListener {

    public static Intent createIntent(Context ctx) {
        return new Intent(ctx, BookShelfRecommendAddActivity.class);
    }

    @InjectView(R.id.act_bf_recommend_add_list)
    ListView bookList;
    private BookShelfRecommendAddAdapter adapter;

    /**
     * Registered with every item added in loadTodayBooks, so taps handled by the item itself open
     * details with its own source tag and stat target; data that is not a Book is ignored.
     */
    private NewOnAdapterItemStateChangeListener itemStateListener = new NewOnAdapterItemStateChangeListener() {
        @Override
        public void onStateChanged(NewAdapterItem item, View v, int... posIndex) {
            if (item.getData() instanceof Book) {
                Book book = (Book) item.getData();
                BookDetailsActivity.open(book, BookShelfRecommendAddActivity.this, SF.create("005"));
                Analytics.onEvent("Today_Joined_Book_Read", book.getBookTitle());
                StatUploadHelper.addToDB(getMySR(ActionType.click, "读读看_button", book.buildParamsMap()));
            }
        }
    };

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @InjectView(R.id.act_bf_recommend_add_root)
    LinearLayout rootLayout;

    @Override
    protected int getContentView() {
        return R.layout.act_bf_recommend_add;
    }

    @Override
    protected ActionBarMenu onActionBarCreate() {
        return new ActionBarMenu("今日加入书架");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page-view record also carries the page history map, unlike the click and item-view
        // records.
        StatUploadHelper.addToDB(getMySR(ActionType.view,StatPage.page_self.name(),null).addPageHistoryMap(getPageHistoryMap()));
        Analytics.onEvent("Today_Joined_PV");
        adapter = new BookShelfRecommendAddAdapter(this);

        bookList.setAdapter(adapter);
        bookList.setOnItemClickListener(this);
        bookList.setOnScrollListener(scrollListener);

        // Loading starts last so the adapter and listeners exist before results can arrive.
        loadTodayBooks();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is used directly as the adapter index, with no header offset subtracted.
        Book book = (Book) adapter.getItem(position).getData();
        startActivity(BookDetailsActivity.createIntent(BookShelfRecommendAddActivity.this, book, this.getClass().getName()));
        StatUploadHelper.addToDB(
                getMySR(ActionType.click,"书籍_item", book.buildParamsMap()));
    }

    /**
     * 加载今日添加书架的书目 </br>
     */
    private void loadTodayBooks() {
        // Today's date in yyyy-MM-dd form selects which day's shelf additions the task returns.
        final String curDate = DateUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd");
        new BFRReadSaveRecordTask(this, curDate) {
            @Override
            protected void onSuccess(List<Book2> books) throws Exception {
                super.onSuccess(books);
                // A null or empty result leaves the adapter empty, so handScrollForListView
                // returns at its first check.
                if (null == books || books.size() == 0) {
                    setEmptyViewParam(R.drawable.without_icon_user_cloud_bf, "今日暂无书籍加入书架", "", false);
                    addEmptyView(rootLayout);
                    return;
                }

                for (int i = 0; i < books.size(); i++) {
                    adapter.addItem(books.get(i), null, itemStateListener);
                }
                // One refresh after all items are added, rather than one per item.
                adapter.notifyDataSetChanged();
            }
        }.execute();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because onCreate may not have reached adapter creation.
        if (adapter != null) {
            adapter.destroy();
        }
    }


    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // the field holds the index just after the last visible item
            BookShelfRecommendAddActivity.this.firstVisibleItem = firstVisibleItem + visibleItemCount;
            // Converts to an inclusive range; for example first 3 with 5 visible stores 8 and
            // passes 3..7.
            handScrollForListView(firstVisibleItem, BookShelfRecommendAddActivity.this.firstVisibleItem - 1);
        }
    };

    /**
     * Despite the name, holds the position just after the last visible row.
     */
    private int firstVisibleItem = -1;

    /**
     * The last range already processed; -1 for both means nothing yet, so the first call covers
     * every visible row.
     */
    private int visibleFirst = -1;
    private int visibleLast = -1;

    /**
     * Keyed by book ID with the ID repeated as value; only membership matters.
     */
    private Map<String, String> reportedBookIds = new HashMap<String, String>();


    /**
     * 统计处理(item) </br>
     *
     * @param firstVisibleItem 可视区第一项
     * @param lastVisibleItem  可视区最后一项
     */

    private void handScrollForListView(int firstVisibleItem, int lastVisibleItem) {
        // 空数据
        if (adapter.getCount() == 0) {
            // Nothing to record before data has loaded.
            return;
        }
        // 没有变化
        if (this.visibleFirst == firstVisibleItem && this.visibleLast == lastVisibleItem) {
            return;
        }
        // 循环计数
        for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
            // Rows inside the previous range were handled last time; for example previous 3..7 and
            // now 5..9 leaves only 8 and 9 to check.
            if (i >= this.visibleFirst && i <= this.visibleLast) {
                // 上次已计数
                continue;
            }

            // List positions include header rows, so they are shifted to adapter indexes, and
            // footer rows land at or past the count.
            int adapterIndex = i - this.bookList.getHeaderViewsCount();
            if (adapterIndex >= adapter.getCount() || adapterIndex < 0) {
                // 已越界，即不需要计数
                continue;
            }
            try {
                NewAdapterItem ad = adapter.getItem(adapterIndex);
                // The single-pass loop lets each break skip straight to the end of this row.
                do {
                    if (!(ad.getData() instanceof Book)) {
                        break;
                    }

                    Book book = (Book) ad.getData();
                    // Stops a book scrolled out and back in from being logged twice.
                    if (this.reportedBookIds.containsKey(book.getBookID())) {
                        break;
                    }
                    reportedBookIds.put(book.getBookID(), book.getBookID());
                    StatUploadHelper.addToDB(getMySR(ActionType.view,"书籍_item", book.buildParamsMap()));

                } while (false);
            } catch (Exception ex) {
                // A failure on one row is printed and the loop moves on to the next.
                ex.printStackTrace();
            }
        }
        // Saved only after the loop, so the next call can skip this range.
        this.visibleFirst = firstVisibleItem;
        this.visibleLast = lastVisibleItem;
    }
    /**
     * All records share this page and the parent page; params are serialized to JSON with Gson
     * only when non-null.
     */
    private StatRecord getMySR(ActionType actionType, String target, Map<String, Object> actionParams) {
        StatRecord sr = StatRecord.getNewInstance();
        sr.setPage(StatPage.jin_ri_bi_du_added_for_book_shelf.name());
        sr.setParentPage(getParentPage());
        sr.setAction(actionType.name());
        sr.setTarget(target);
        if (actionParams != null) {
            sr.setActionParams(GsonHolder.getGson().toJson(actionParams));
        }
        return sr;
    }

}
