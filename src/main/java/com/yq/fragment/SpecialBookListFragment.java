/*
 * Shows a paged, pull-to-refresh list of book series, either the ones collected or the ones
 * created depending on the "search_type" argument, and opens a detail screen when a row is tapped.
 * Every load, whether initial, top refresh, bottom refresh or retry, goes through
 * loadSpecialListNew, which runs a LoadBookSeriesListTask and fills the adapter in its callbacks.
 * The fields loading, currentPage and endReached are shared between these callbacks and the
 * refresh handlers, so only one request runs at a time and paging continues from the last page
 * that actually returned rows. Results from the detail screen patch the collected count of the
 * tapped row in place.
 */
package com.yq.fragment;

import af.loading.SeriesFilter;

import bookdetail.BookCategory;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import app.holder.base.ScrollListener;

import com.core.sk.ui.listview.PullToRefreshListView;
import com.yq.R;
import com.app.model.BookSeries;
import com.app.model.Special;
import com.app.model.UserInfo;
import com.zalratec.task.LoadBookSeriesListTask;
import com.app.util.UserManager;
import com.yq.activity.SpecialBookDetailsActivity;
import com.yq.adapter.SpecialListAdapterNew;
import com.yq.base.SuperFragment;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

import text.StringUtils;

/**
 * 书单列表Fragment
 * 
 */
public class SpecialBookListFragment extends SuperFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, PullToRefreshListView.OnRefreshListener, ScrollListener {

    /**
     * Created in onViewCreated and destroyed in onDestroyView; task callbacks check it for null
     * before touching it.
     */
    private SpecialListAdapterNew adapter = null;
    /** 是否是“我的” */
    private boolean isMine = false;
    /** 页面索引 */
    private int pageIndex = 0;
    /** 用于反向定位点击事件时item position */
    private int clickedPosition = -1;
    /** 当前书单页数 */
    private int currentPage = 1;
    /** 标记异步任务是否完成 */
    private boolean loading = false;
    /** 是否是我创建的书单 */
    private boolean isCreatedByMe = false;
    /** 是否是收藏列表 */
    private boolean isCollectList = false;
    /** 书单列表是否完成请求 */
    private boolean endReached = false;
    /** 用于判断数据源 */
    private SeriesFilter listType;

    @InjectView(R.id.fg_book_list_special_lv)
    PullToRefreshListView listView;

    @InjectView(R.id.fg_bottom_suspension_button)
    View suspensionButton;

    @Override
    protected int getContentView() {
        return R.layout.fg_book_list_special;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adapter = new SpecialListAdapterNew(getActivity());

        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(adapter);
        List<ScrollListener> scrollListenerList = new ArrayList<ScrollListener>();
        scrollListenerList.add(this);
        listView.setOnScrollStateChangedListenerList(scrollListenerList);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        suspensionButton.setOnClickListener(this);

        // Collect is the default when no arguments or an empty "search_type" are given; a
        // non-empty name that is not a SeriesFilter constant makes valueOf throw
        // IllegalArgumentException.
        listType = SeriesFilter.Collect;

        if (getArguments() != null) {
            isMine = getArguments().getBoolean("is_mine");
            pageIndex = getArguments().getInt("page_index", 0);
            String type = getArguments().getString("search_type");
            if (StringUtils.isNotEmpty(type))
                listType = SeriesFilter.valueOf(type);
        }

        // These two flags are fixed here and later mark each loaded row as published by me or
        // collected.
        isCreatedByMe = listType == SeriesFilter.Create;

        isCollectList = listType == SeriesFilter.Collect;

        // Only this first load may show the progress dialog; refreshes and retries pass false.
        loadSpecialListNew(currentPage, true);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // clickedPosition stays -1 until a row has been opened, so results arriving before any tap
        // are ignored.
        if (clickedPosition == -1 || data == null || adapter == null) {
            return;
        }

        int pageNum = data.getIntExtra("page_index", 0);
        int collectCount = data.getIntExtra("collect_count", 0);

        // Request code 9 matches the one used in onItemClick, and the page index check makes a
        // fragment with pageIndex 0 ignore a result carrying page_index 1.
        if (requestCode == 9 && pageNum == pageIndex) {
            // clickedPosition is already header-adjusted, so it indexes the adapter directly.
            Object item = adapter.getItem(clickedPosition).getData();
            if (item instanceof BookCategory) {
                ((BookCategory) item).setNum(String.valueOf(collectCount));
            } else if (item instanceof Special) {
                ((Special) item).setFavouritedNum(collectCount);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adapter != null)
            adapter.destroy();
    }

    @Override
    public void onRetryButtonClick() {
        // 重新加载
        loadSpecialListNew(1, false);
    }

    @Override
    public void onClick(View v) {
        if (v == suspensionButton) {
            // Hiding the button here avoids waiting for onScroll; onScroll still sets its
            // visibility again as the list moves.
            listView.smoothScrollToPosition(0);
            suspensionButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions include list headers; with one header, a tap at position 3 maps to adapter row
        // 2, and a tap on the header gives -1 and is ignored.
        int pos = position - listView.getHeaderViewsCount();
        if (pos < 0) {
            return;
        }

        clickedPosition = pos;
        Object item = adapter.getItem(pos).getData();
        if (item instanceof Special) {
            startActivityForResult(SpecialBookDetailsActivity.createIntent(getActivity(), (Special) item, pageIndex), 9);
        } else if (item instanceof BookCategory) {
            startActivityForResult(SpecialBookDetailsActivity.createIntent(getActivity(), (BookCategory) item, pageIndex),
                    9);
        }
    }

    @Override
    public void onTopRefresh() {
        loadSpecialListNew(1, false);
    }

    @Override
    public boolean onBottomRefresh() {
        // Returning false reports that no further page is requested once the last page has been
        // reached.
        if (endReached)
            return false;
        // currentPage only advances in onSuccess when rows arrive, so a failed or empty page is
        // requested again on the next bottom refresh.
        loadSpecialListNew(currentPage + 1, false);
        return true;
    }

    /** 加载书单列表数据 */
    private void loadSpecialListNew(int pageNumber, boolean showDialog) {
        // Drops overlapping requests; the flag is cleared in onFinally, so each started task
        // releases it whether it succeeded or failed.
        if (loading) {
            return;
        }
        loading = true;

        // 非当前显示fragment加载该fragment时不显示进度条
        if (showDialog && getUserVisibleHint() && shouldShowProgress()) {
            showProgressDialog("加载中...");
        }
        LoadBookSeriesListTask task = new LoadBookSeriesListTask(getActivity(), pageNumber, listType) {
            @Override
            protected void onSuccess(BookSeries data) throws Exception {
                super.onSuccess(data);
                hideEmptyView();

                if (adapter == null) {
                    return;
                }

                // Taken from the server first, but an empty first page forces it to true below.
                endReached = data.isEnd();

                List<BookCategory> specialList = data.getSeriess();
                if (specialList == null || specialList.size() == 0) {
                    // An empty later page keeps the rows already shown and only stops paging if
                    // the server said so.
                    if (getPageNum() == 1) {
                        adapter.clearItems();
                        switch (listType) {
                        case Collect:
                            showEmptyView(R.drawable.without_book_special_collect, "暂无收藏", "在书单详情页可添加收藏", false);
                            break;
                        case Create:
                            showEmptyView(R.drawable.without_book_special_issue, "暂无发布", "快去创建自己的书单吧", false);
                            break;
                        default:
                            break;
                        }

                        endReached = true;
                    }
                    return;
                }

                // Page 1 replaces the list, so a top refresh does not duplicate rows; an empty
                // page 1 clears the list above before it shows the empty view and returns.
                if (getPageNum() == 1) {
                    adapter.clearItems();
                }
                // Set before the rows are added, so a refresh back to page 1 restarts paging from
                // 1.
                currentPage = getPageNum();

                for (BookCategory special : specialList) {

                    // 在创建列表进行设置标识
                    if (isCreatedByMe)
                        special.setMyPublish(true);

                    // 在收藏列表里面进行设置标识
                    if (isCollectList)
                        special.setCollected(true);

                    // Rows are only appended here; the list is redrawn once in onFinally rather
                    // than per row.
                    adapter.addItem(special, null);
                }
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                super.onException(e);
                // Only a failed first page replaces the content with the error view; a failed
                // later page keeps the existing rows.
                if (getPageNum() == 1) {
                    showErrorView(e);
                }
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();

                // Runs after success or failure, ending both refresh indicators and the dialog so
                // the list is never left in a loading state.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

                listView.setTopRefreshComplete();
                listView.setBottomRefreshComplete();
                closeProgressDialog();
                loading = false;
            }

        };
        // The "我的" variant sends the current user's ID with the request.
        if (isMine) {
            UserInfo userInfo = UserManager.getCurrentUser();
            task.setMine(isMine);
            task.setUserId(userInfo.getUserID());
        }
        task.execute();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // 让列表结束刷新状态
        if (getActivity() != null)
            sendEmptyMessage(-11);
    }

    @Override
    public void executeMessage(Message msg) {
        super.executeMessage(msg);
        // The refresh indicators are only reset when there are rows; an empty list is left as the
        // load callbacks set it.
        if (msg.what == -11) {
            if (adapter != null && adapter.getCount() > 0) {
                if (listView != null) {
                    try {
                        listView.setTopRefreshComplete();
                        listView.setBottomRefreshComplete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(ViewGroup vg, int scrollState) {
    }

    @Override
    public void onScroll(ViewGroup vg, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The scroll-to-top button appears once the first visible row index exceeds 5, i.e. from
        // the sixth row onwards, and hides again near the top.
        if (firstVisibleItem > 5) {
            suspensionButton.setVisibility(View.VISIBLE);
        } else {
            suspensionButton.setVisibility(View.GONE);
        }

    }

}
