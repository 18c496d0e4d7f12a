/*
 * Shows a book's reward record screen. The list header holds a preview of gift records and the
 * reward totals, and below it is a pull-to-refresh list of rewards loaded page by page. onCreate
 * builds the header and adapter, then fetches the first 20 gift records. That task's onFinally
 * starts the paged rewards load, so both requests run one after the other behind one progress
 * dialog. The page, ended and loading fields are shared by the refresh callbacks and the paged
 * task, which keeps one paged request in flight and tracks the last page shown.
 */
package com.yq.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.model.AwardRecordItem;
import com.app.model.AwardRecordResult;
import com.app.model.BookRewards;
import com.app.model.ExcetionalSeries;
import com.app.util.Analytics;
import com.app.util.ImageLoaderUtil;
import com.app.util.TimeUtil;
import com.core.log.ActionBarMenu;
import com.core.sk.ui.imageview.CircleImageView;
import com.core.sk.ui.listview.PullToRefreshListView;
import com.yq.R;
import com.yq.adapter.BookReadingRewardRecordAdapter;
import com.yq.base.SupperActivity;
import com.zalratec.task.AwardRecordListTask;
import com.yq.task.specialbook.LoadGrantedListTask;
import text.DateUtils;

import java.util.List;

import roboguice.inject.InjectView;

public class BookReadingRewardRecordActivity extends SupperActivity implements View.OnClickListener, PullToRefreshListView.OnRefreshListener {

    private String bookId;

    private LayoutInflater inflater;

    private TextView giftMoreView;

    private TextView userTotalView;

    private TextView coinTotalView;

    private View dividerView;

    private LinearLayout giftLayout;


    private BookReadingRewardRecordAdapter adapter;

    /**
     * Set from the latest paged response's end flag; while true, bottom refresh starts nothing.
     */
    private boolean ended = false;

    /**
     * Last page number that actually returned items; starts at 1.
     */
    private int page = 1;

    /**
     * True from a paged task's onPreExecute until its onFinally, so overlapping page requests are
     * dropped.
     */
    private boolean loading = false;

    @InjectView(R.id.act_br_reward_record_list)
    PullToRefreshListView recordListView;

    /**
     * Cached totals; the header labels are only rewritten when a response reports a different user
     * or coin total.
     */
    private int userCount;

    private int coinCount;

    /**
     * The bookId extra is read back in onCreate under the same key.
     */
    public static Intent createIntent(Context ctx, String bookId) {
        Intent intent = new Intent(ctx, BookReadingRewardRecordActivity.class);
        intent.putExtra("bookId", bookId);
        return intent;
    }

    @Override
    protected int getContentView() {
        return R.layout.act_br_reward_record_layout;
    }

    @Override
    protected ActionBarMenu onActionBarCreate() {
        return new ActionBarMenu("打赏记录");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = LayoutInflater.from(this);
        bookId = getIntent().getStringExtra("bookId");
        addHeaderView();
        adapter = new BookReadingRewardRecordAdapter(this);
        recordListView.setAdapter(adapter);
        recordListView.setOnRefreshListener(this);
        // This load chains into the first rewards page load when it finishes.
        loadBookAwardRecordData();
        Analytics.onEvent("Reward_Record_PV");
    }

    private void addHeaderView() {
        // Header child views are looked up once and kept in fields so the task callbacks can fill
        // them later.
        View headerView = inflater.inflate(R.layout.header_br_award_record_layout, null);
        dividerView = headerView.findViewById(R.id.header_br_award_divider_view);
        giftLayout = (LinearLayout) headerView.findViewById(R.id.header_br_award_gift_layout);
        giftMoreView = (TextView) headerView.findViewById(R.id.header_br_award_gift_more_view);
        giftMoreView.setOnClickListener(this);
        userTotalView = (TextView) headerView.findViewById(R.id.header_br_award_user_total_tv);
        coinTotalView = (TextView) headerView.findViewById(R.id.header_br_award_coin_total_tv);
        recordListView.addHeaderView(headerView);
    }

    @Override
    public void onClick(View v) {
        // Only the "more" link registers this listener; it opens the child screen for the same
        // book.
        if (v == giftMoreView) {
            BookReadingRewardRecordActivity.this.startActivity(BookReadingRewardRecordChildActivity.createIntent(this, bookId));
            Analytics.onEvent("Reward_Record_More");
        }
    }

    @Override
    public void onTopRefresh() {
        // A top refresh always asks for page 1, whose success clears the adapter before refilling
        // it.
        loadGrantedList(1);
    }

    @Override
    public boolean onBottomRefresh() {
        // Returns false without starting a request when the last page was reached or a load is in
        // flight. Otherwise it requests the next page, e.g. page 2 shown means page 3 is
        // requested, and returns true.
        if (ended || loading) {
            return false;
        }
        loadGrantedList(page + 1);
        return true;
    }

    private void loadBookAwardRecordData() {
        new AwardRecordListTask(BookReadingRewardRecordActivity.this, bookId, true, 1, 20) {
            @Override
            protected void onSuccess(AwardRecordResult awardRecordResult) throws Exception {
                super.onSuccess(awardRecordResult);
                if (awardRecordResult == null) {
                    return;
                }
                List<AwardRecordItem> list = awardRecordResult.getAwardRecords();
                if (list == null || list.size() == 0) {
                    return;
                }
                giftLayout.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.VISIBLE);
                // The "more" link appears only when the server reports records beyond this first
                // batch.
                if (!awardRecordResult.isEnd()) {
                    giftMoreView.setVisibility(View.VISIBLE);
                }

                // Each record inflates a row appended to the gift layout; rows are never removed,
                // and this task only runs from onCreate.
                for (AwardRecordItem item : list) {
                    View parent = inflater.inflate(R.layout.item_award_record_layout, null);
                    CircleImageView icon = (CircleImageView) parent.findViewById(R.id.item_award_gift_icon);
                    TextView nameView = (TextView) parent.findViewById(R.id.item_award_gift_name);
                    TextView descView = (TextView) parent.findViewById(R.id.item_award_gift_desc);
                    TextView timeView = (TextView) parent.findViewById(R.id.item_award_gift_time);
                    nameView.setText(item.getGiftName());
                    descView.setText(item.getNickName() + " 打赏");
                    // The award time string is parsed with this pattern into milliseconds, then
                    // formatted for display.
                    timeView.setText(TimeUtil.getStandardDate(DateUtils.getMillonsByDateStr(item.getAwardTime(), "yyyy-MM-dd HH:mm:ss")));
                    ImageLoaderUtil.loadImage(item.getGiftIcon(), icon);
                    giftLayout.addView(parent);
                }
            }

            @Override
            protected void onPreExecute() throws Exception {
                super.onPreExecute();
                showProgressDialog("加载中...");
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                // Runs after success or failure, so the rewards list still loads if gift records
                // fail; page is still 1 at this point.
                loadGrantedList(page);
            }
        }.execute();

    }

    private void loadGrantedList(int pageNumber) {

        // A call made while a page is loading is dropped, not queued.
        if (loading) {
            return;
        }

        new LoadGrantedListTask(BookReadingRewardRecordActivity.this, bookId, pageNumber) {


            @Override
            protected void onSuccess(BookRewards rewards) throws Exception {
                super.onSuccess(rewards);
                if (rewards == null) {
                    return;
                }

                // Updated before the empty-list check, so an empty final page still stops further
                // bottom loads.
                ended = rewards.isEnd();

                if (rewards.getCount() != userCount
                        || rewards.getNum() != coinCount) {
                    // 更新统计数据
                    userCount = rewards.getCount();
                    coinCount = rewards.getNum();
                    String userTotalText = "共" + userCount + "人打赏";
                    String coinTotalText = "获得 " + coinCount + "金币";
                    userTotalView.setText(userTotalText);
                    coinTotalView.setText(coinTotalText);
                }

                List<ExcetionalSeries> items = rewards.getRewards();

                if (items == null || items.size() == 0) {
                    return;
                }

                // Page 1 replaces the list; later pages append. page only advances when items
                // arrived, so if page 3 comes back empty after page 2, page stays 2.
                if (getPageNumber() == 1) {
                    adapter.clearItems();
                }
                page = getPageNumber();
                for (ExcetionalSeries item : items) {
                    adapter.addItem(item, null);
                }
            }

            @Override
            protected void onPreExecute() throws Exception {
                super.onPreExecute();
                loading = true;
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                // Closes the dialog opened by the gift record task; it also runs after pull
                // refreshes, where no dialog was opened here.
                closeProgressDialog();
                loading = false;
                // Both refresh indicators are reset because the task does not know whether a top
                // or bottom refresh started it.
                recordListView.setTopRefreshComplete();
                recordListView.setBottomRefreshComplete();
                adapter.notifyDataSetChanged();
            }
        }.execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) adapter.destroy();
    }
}
