/*
 * Shows the tips (打赏) of one book list, loading pages from LoadGrantedListTask as the list is
 * scrolled to its end and showing the totals each page reports. page holds the last page that
 * returned items, loading allows one request at a time, and ended, taken from the server's isEnd,
 * stops further paging. A tip first checks the locally known gold against GRANT_GOLD, then runs
 * GrantTask. On a true result it reloads from page 1, so the new tip and totals appear.
 */
package com.yq.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import bookdetail.BookCategory;
import com.app.model.BookRewards;
import com.app.model.ExcetionalSeries;
import com.app.model.UserInfo;
import com.app.util.UserManager;
import com.core.log.ActionBarMenu;
import com.yq.R;
import com.yq.adapter.SpecialBookGrantedAdapter;
import com.yq.base.SupperActivity;
import com.yq.task.specialbook.GrantTask;
import com.yq.task.specialbook.LoadGrantedListTask;

import java.util.List;

import roboguice.inject.InjectView;
import text.ToastUtil;

/**
 * 书单打赏: who tipped a book list (书单) and with how much gold, page by page, with the totals;
 * the user can tip the list too (gold is taken on the server; too little gold leads to the
 * recharge page).
 */
public class SpecialBookGrantedListActivity extends SupperActivity implements View.OnClickListener {

    /** The gold one tip gives. */
    private static final int GRANT_GOLD = 100;

    @InjectView(R.id.act_special_book_granted_lv)
    ListView listView;
    @InjectView(R.id.act_special_book_granted_total_tv)
    TextView totalView;
    @InjectView(R.id.act_special_book_granted_btn)
    Button grantButton;

    private SpecialBookGrantedAdapter adapter;
    /**
     * Read from the "series" extra; without it the page finishes in onCreate.
     */
    private BookCategory series;
    /**
     * Stays 0 until a page returns items; scrolling asks for page + 1.
     */
    private int page;
    private boolean loading;
    private boolean ended;

    /** The intent that shows the tips of the book list {@code series}. */
    public static Intent createIntent(Context ctx, BookCategory series) {
        Intent intent = new Intent(ctx, SpecialBookGrantedListActivity.class);
        intent.putExtra("series", series);
        return intent;
    }

    @Override
    protected ActionBarMenu onActionBarCreate() {
        return new ActionBarMenu("书单打赏");
    }

    @Override
    protected int getContentView() {
        return R.layout.act_special_book_granted;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        series = (BookCategory) getIntent().getSerializableExtra("series");
        if (series == null) {
            finish();
            return;
        }
        adapter = new SpecialBookGrantedAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // For example, with 20 rows, first 12 and visible 8, 12 + 8 reaches 20 and the
                // next page loads. total > 0 keeps an empty list from triggering it, and ended
                // stops paging.
                if (total > 0 && first + visible >= total && !ended) {
                    load(page + 1);
                }
            }
        });
        grantButton.setText("打赏" + GRANT_GOLD + "金币");
        grantButton.setOnClickListener(this);
        // The author of the list does not tip it.
        grantButton.setVisibility(series.isMyPublish() ? View.GONE : View.VISIBLE);
        load(1);
    }

    private void load(int pageNumber) {
        // While a request runs, further calls are dropped, not queued; loading is reset in
        // onFinally.
        if (loading) {
            return;
        }
        loading = true;
        new LoadGrantedListTask(this, series.getId(), pageNumber) {
            @Override
            protected void onSuccess(BookRewards result) throws Exception {
                super.onSuccess(result);
                BookRewards rewards = result;
                if (rewards == null) {
                    // A null result changes nothing, and ended keeps its old value.
                    return;
                }
                ended = rewards.isEnd();
                totalView.setText("共" + rewards.getCount() + "人打赏 获得" + rewards.getNum() + "金币");
                // Page 1 replaces the rows, both on the first load and on the reload after a tip.
                if (getPageNumber() == 1) {
                    adapter.clearItems();
                }
                List<ExcetionalSeries> items = rewards.getRewards();
                if (items != null && !items.isEmpty()) {
                    // page advances only when items came back. An empty page leaves it unchanged,
                    // so the next scroll asks for the same number again unless ended is set.
                    page = getPageNumber();
                    for (ExcetionalSeries item : items) {
                        adapter.addItem(item, null);
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                super.onException(e);
                ToastUtil.show(SpecialBookGrantedListActivity.this, "加载失败,请稍后重试");
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                loading = false;
            }
        }.execute();
    }

    @Override
    public void onClick(View v) {
        if (v != grantButton) {
            return;
        }
        UserInfo user = UserManager.getCurrentUser();
        // A signed-out user counts as 0 gold, and the cast drops the fraction. For example, 99.9
        // becomes 99, which is below 100 and opens recharge.
        int gold = user == null ? 0 : (int) user.getAndroidGoldNum();
        if (gold < GRANT_GOLD) {
            ToastUtil.show(this, "余额不足,请充值");
            startActivity(R1Activity.createIntent(this, "书单打赏"));
            return;
        }
        showProgressDialog("");
        new GrantTask(this, GRANT_GOLD, series.getId()) {
            @Override
            protected void onSuccess(Object ok) throws Exception {
                super.onSuccess(ok);
                // Only Boolean.TRUE counts as success; null or any other value shows 打赏失败.
                if (Boolean.TRUE.equals(ok)) {
                    ToastUtil.show(SpecialBookGrantedListActivity.this, "打赏成功");
                    // The reload is skipped if a page load is still running, because of the
                    // loading guard in load.
                    load(1);
                } else {
                    ToastUtil.show(SpecialBookGrantedListActivity.this, "打赏失败");
                }
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                super.onException(e);
                ToastUtil.show(SpecialBookGrantedListActivity.this, e.getMessage() == null ? "打赏失败" : e.getMessage());
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                closeProgressDialog();
            }
        }.execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            // The adapter is null when onCreate finished early for a missing series, hence the
            // check.
            adapter.destroy();
        }
    }
}
