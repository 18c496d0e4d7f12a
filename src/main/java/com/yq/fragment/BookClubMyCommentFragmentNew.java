/*
 * Shows the user's own book comments in a pinned-header expandable list, grouped by calendar day.
 * Pages come from BookClubMyCommentTask: page 1 on creation, on retry and on pull-down, then the
 * next page on pull-up until the response reports the end. Each page's comments are bucketed into
 * per-day groups held in groupMap, so later pages append to days already shown, and every group is
 * expanded when a load finishes. Clicking a comment remembers its position and opens it in a web
 * view; a later SettingService.T event writes reply and praise counts back into that remembered
 * item.
 */
package com.yq.fragment;

import app.resp.UrlInfo;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.core.log.BaseEvent;
import com.core.log.UITask;
import com.yq.R;
import com.app.model.BookCommentGroup;
import com.app.model.BookCommentItem;
import com.app.model.BookCommentNew;
import com.yq.task.bookclub.BookClubMyCommentTask;
import com.youloft.TestReader;
import com.yq.activity.WebViewActivity;
import com.yq.adapter.BookCommentAdapter;
import com.yq.base.SuperFragment;
import com.yq.service.SettingService;
import com.yq.widget.PinnedHeaderExpandableListView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import roboguice.inject.InjectView;

public class BookClubMyCommentFragmentNew
        extends SuperFragment
        implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener,
                ExpandableListView.OnGroupCollapseListener, ExpandableListView.OnGroupExpandListener,
                PinnedHeaderExpandableListView.OnHeaderUpdateListener, PinnedHeaderExpandableListView.OnRefreshListener {

    @InjectView(R.id.act_book_club_create_expand_lv) PinnedHeaderExpandableListView listView;

    private BookCommentAdapter adapter;
    /**
     * Last page that delivered comments; onBottomRefresh asks for page + 1.
     */
    private int page = 1;
    /**
     * Set from each response, or forced true when page 1 is empty; stops further bottom loads.
     */
    private boolean isEnd = false;
    /**
     * Guards against overlapping requests and is cleared only in onFinally.
     */
    private boolean loading = false;
    /**
     * Keys are yyyyMMdd strings, so there is one group per local calendar day.
     */
    private volatile Map<String, BookCommentGroup> groupMap = new HashMap<String, BookCommentGroup>();
    /**
     * -1 means no comment has been opened yet, and executeEvent ignores events until both
     * positions are set.
     */
    private volatile int clickedGroupPosition = -1;
    private volatile int clickedChildPosition = -1;

    @Override protected int getContentView() {
        return R.layout.act_book_club_by_create;
    }

    @Override public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        adapter = new BookCommentAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnChildClickListener(this);
        listView.setOnGroupClickListener(this);
        loadCommentsData(1, true);
        listView.setOnRefreshListener(this);
        listView.setOnHeaderUpdateListener(this);
    }

    @Override public void onRetryButtonClick() {
        loadCommentsData(1, false);
    }

    @Override public void executeEvent(BaseEvent evt) {
        super.executeEvent(evt);
        if (evt.getWhat() == SettingService.T) {
            // Only update when a comment was opened from this list
            if (clickedGroupPosition >= 0 && clickedChildPosition >= 0) {
                Map<String, String> map = evt.getExtra();
                // The counts arrive as strings and are parsed here. They then travel in a Bundle
                // to a UI task, because the adapter is only touched on the UI thread.
                final int reply = Integer.parseInt(map.get("reply"));
                final int praise = Integer.parseInt(map.get("praise"));
                Bundle bundle = new Bundle();
                bundle.putInt("reply", reply);
                bundle.putInt("praise", praise);
                postRunOnUi(new UITask<Bundle>(getActivity(), bundle) {
                    @Override public void run() {
                        int reply = this.getData().getInt("reply");
                        int praise = this.getData().getInt("praise");
                        try {
                            // Uses the positions recorded in onChildClick; the catch covers a
                            // lookup that no longer resolves.
                            BookCommentItem item = adapter.getChild(clickedGroupPosition, clickedChildPosition).getData();
                            item.setReply(reply);
                            item.setRank(praise);
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        if (adapter != null) {
            adapter.destroy();
        }
        // Clearing the map lets a recreated view rebuild its day groups from scratch.
        groupMap.clear();
    }

    private void loadCommentsData(final int page, boolean isDialog) {
        // While a request is in flight, the call is dropped, so a pull-up during a pull-down
        // refresh does nothing.
        if (loading) {
            return;
        }
        loading = true;
        if (isDialog && shouldShowProgress()) {
            showProgressDialog("");
        }
        new BookClubMyCommentTask(getActivity(), 0, page) {

            @Override protected void onSuccess(BookCommentNew data) throws Exception {
                super.onSuccess(data);
                hideEmptyView();
                // Stored before the adapter check, so the end flag is kept even when the view is
                // gone.
                isEnd = data.isEnd();
                if (adapter == null) {
                    return;
                }
                List<BookCommentItem> comments = data.getComments();
                // An empty page 1 shows the empty view and ends paging; an empty later page leaves
                // the list unchanged.
                if (comments == null || comments.size() == 0) {
                    if (getPageIndex() == 1) {
                        showEmptyView(R.drawable.without_book_comment, "暂无发布的书评", "", false);
                        isEnd = true;
                    }
                    return;
                }
                // Page 1 replaces all earlier groups, so a pull-down refresh drops the pages
                // loaded before it.
                if (getPageIndex() == 1) {
                    adapter.clear();
                    groupMap.clear();
                }
                // The page only advances when comments arrived, so an empty or failed load leaves
                // the next request at the same page.
                BookClubMyCommentFragmentNew.this.page = getPageIndex();
                // Group comments by day (yyyyMMdd)
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
                for (BookCommentItem item : comments) {
                    long date = item.getDateMills();
                    String key = dateFormat.format(date);
                    BookCommentGroup group = null;
                    // Comments whose timestamps fall on the same day format to the same key and
                    // share one group. A new group is added to the adapter once, when its day is
                    // first seen, so group order follows the order of the comments.
                    if (groupMap.containsKey(key)) {
                        group = groupMap.get(key);
                    } else {
                        group = new BookCommentGroup(date);
                    }
                    group.addItemChild(item, null);
                    if (!groupMap.containsKey(key)) {
                        adapter.addItemGroup(group, null);
                        groupMap.put(key, group);
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override protected void onException(Exception e) throws RuntimeException {
                super.onException(e);
                int pageIndex = getPageIndex();
                // Only a failed first page replaces the screen with the error view; a failed later
                // page keeps what is already shown.
                if (pageIndex == 1) {
                    showErrorView(e);
                }
            }

            @Override protected void onFinally() throws RuntimeException {
                super.onFinally();
                // Runs after success and failure alike, so loading reopens and both refresh
                // indicators stop.
                loading = false;
                closeProgressDialog();
                listView.setTopRefreshComplete();
                listView.setBottomRefreshComplete();
                // Expands every group, including those from earlier pages, so the list stays fully
                // open after each load.
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    listView.expandGroup(i);
                }
            }

        }.execute();
    }

    @Override public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        if (adapter == null) {
            return true;
        }
        BookCommentItem item = adapter.getChild(groupPosition, childPosition).getData();
        if (item == null) {
            return true;
        }
        clickedGroupPosition = groupPosition;
        clickedChildPosition = childPosition;
        String url = UrlInfo.makeCheckTokenUrl("https://m.reader.example/client/community/detail/postId/", item.getCommentId());
        startActivity(WebViewActivity.createIntent(getActivity(), item.getBook().getTitle(), url, false));
        // Consuming the click keeps the list from applying any default handling to the child.
        return true;
    }

    @Override public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning false leaves group expand and collapse to the list's default behavior.
        return false;
    }

    @Override public void onGroupCollapse(int groupPosition) {
    }

    @Override public void onGroupExpand(int groupPosition) {
    }

    @Override public View getPinnedHeader() {
        // The header is inflated from the group row layout, so it looks the same as the group rows
        // it covers.
        View headerView = getActivity().getLayoutInflater().inflate(R.layout.item_book_comment_group, null);
        return headerView;
    }

    @Override public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
        // With no groups there is nothing to label, and getGroup would have no valid position.
        if (adapter.getGroupCount() <= 0) {
            return;
        }
        if (firstVisibleGroupPos < 0) {
            firstVisibleGroupPos = 0;
        }
        TextView tv = (TextView) headerView.findViewById(R.id.item_book_comment_group_tv);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        BookCommentGroup groupData = adapter.getGroup(firstVisibleGroupPos).getData();
        // Days are compared as yyyyMMdd integers in the default time zone. Yesterday is found by
        // subtracting one day through Calendar, so month and year boundaries roll over correctly.
        long today = Integer.parseInt(dateFormat.format(new Date(System.currentTimeMillis())));
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        long yesterday = Integer.parseInt(dateFormat.format(calendar.getTime()));
        String parsedDate = dateFormat.format(new Date(groupData.getDate()));
        long afterDate = Integer.parseInt(parsedDate);
        String text;
        if (today == afterDate) {
            text = "今天";
        } else if (afterDate == yesterday) {
            text = "昨天";
        } else {
            // Characters 0–4 are the year, 4–6 the month and 6–8 the day, each keeping its zero
            // padding.
            text = parsedDate.substring(0, 4) + "年" + parsedDate.substring(4, 6) + "月" + parsedDate.substring(6) + "日";
        }
        tv.setText(text);
    }

    @Override public void onTopRefresh() {
        loadCommentsData(1, true);
    }

    @Override public boolean onBottomRefresh() {
        // Returning false tells the list that no load was started.
        if (isEnd) {
            return false;
        }
        loadCommentsData(page + 1, false);
        return true;
    }

}
