/*
 * Shows the shelf's offer books in one list, built by showBooks from
 * GetBookShelfBannerTask.getCouponBookList(). showBooks runs twice: once in onCreate with whatever
 * that list holds before the fetch, and again after the task's fetch succeeds. Each pass clears
 * the HotAdapter and rebuilds it, so the second pass replaces the rows instead of adding to them.
 * The adapter is created before the first showBooks call and is released in onDestroy.
 */
package com.yq.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.app.model.Book2;
import com.app.model.HotModel;
import com.app.model.JXImageItem;
import com.core.log.ActionBarMenu;
import com.yq.R;
import com.yq.adapter.HotAdapter;
import com.yq.base.SupperActivity;
import com.zalratec.task.GetBookShelfBannerTask;

import java.util.List;
import java.util.Map;

import app.stat2.ActionType;
import app.stat2.StatRecord;
import roboguice.inject.InjectView;

/**
 * 书架优惠页面: the books on the user's shelf that are on offer now (limited free or with a
 * coupon price), as the store sends them (GetBookShelfBannerTask), each with its former and
 * current price and how long the offer lasts. "阅读" opens the book's details (FreeLimitHolder).
 */
public class FreeLimitActivity extends SupperActivity {

    /** HotAdapter's row types: the flag row above the list, and one offer book. */
    private static final int TYPE_FLAG = 18;
    private static final int TYPE_BOOK = 19;

    @InjectView(R.id.act_free_limit_lv)
    ListView listView;

    private HotAdapter adapter;

    @Override
    protected ActionBarMenu onActionBarCreate() {
        return new ActionBarMenu("限时优惠");
    }

    @Override
    protected int getContentView() {
        return R.layout.act_free_limit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new HotAdapter(this);
        listView.setAdapter(adapter);
        // This first pass keeps the list from waiting on the network; if nothing is known yet, the
        // list stays empty until the task succeeds.
        showBooks();
        new GetBookShelfBannerTask(this) {
            @Override
            protected void onSuccess(List<JXImageItem> items) throws Exception {
                // showBooks runs only after super.onSuccess has returned, so the coupon list is
                // read once the task's own success handling is done.
                super.onSuccess(items);
                showBooks();
            }
        }.execute();
    }

    /** Lists the offer books known now. */
    private void showBooks() {
        adapter.clearItems();
        List<Book2> books = GetBookShelfBannerTask.getCouponBookList();
        // The flag row is added only when there is at least one book, and a null or empty list
        // leaves no rows at all. For example, 3 books give 4 rows: the flag row, then the books in
        // the order the list holds them.
        if (books != null && !books.isEmpty()) {
            adapter.addItem(new HotModel<Object>(TYPE_FLAG));
            for (Book2 book : books) {
                adapter.addItem(new HotModel<Book2>(TYPE_BOOK, book));
            }
        }
        adapter.notifyDataSetChanged();
    }

    /** A statistics record of this page: what was done, on what, with which parameters. */
    public StatRecord createStatEntity(ActionType action, String target, Map<String, String> params) {
        // The page is this class's simple name and the parent page comes from getParentPage. A
        // null params map adds no parameters instead of failing.
        StatRecord sr = StatRecord.getNewInstance();
        sr.setPage(getClass().getSimpleName());
        sr.setParentPage(getParentPage());
        sr.setAction(action.name());
        sr.setTarget(target);
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                sr.addParamForAction(e.getKey(), e.getValue());
            }
        }
        return sr;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The guard covers a destroy that comes before onCreate has created the adapter.
        if (adapter != null) {
            adapter.destroy();
        }
    }
}
