/*
 * Shows a paged list of community posts in a WrapRecyclerView, loading page 1 when the view is
 * created and later pages when the list asks for more. Each load runs a
 * GetCommunityHomePagePostTask. A page-1 result clears the adapter and adds a header item, then
 * every page adds its posts with divider items between them. The fields currentPage, endReached
 * and loading are shared by the task callbacks, onLoadMore and executeEvent, and loading keeps a
 * second request from starting until onFinally clears it. Scrolling shows a return-to-top button
 * and records one view stat per post, while a tap opens the post's land target and records a click
 * stat.
 */
package com.yq.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.stat.StatUploadHelper;

import app.stat2.ActionType;
import app.stat2.StatPage;
import app.stat2.StatRecord;

import com.core.log.BaseEvent;
import com.core.log.BaseFragment;
import com.core.log.UITask;
import com.yq.R;
import com.yq.activity.MainActivity;
import com.yq.adapter.CommunityHomePageAdapter;
import com.yq.ah3.WrapRecyclerView;
import com.yq.base.SuperFragment;
import com.yq.base.SupperActivity;
import com.app.model.CommunityHomePageDividerItem;
import com.app.model.CommunityHomePageHeaderItem;
import com.app.model.CommunityHomePagePostItem2;
import com.app.model.CommunityHomePagePostResult;
import com.app.model.TopPostItem;
import com.yq.service.SettingService;
import com.zalratec.task.GetCommunityHomePagePostTask;
import com.app.util.LandUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import roboguice.inject.InjectView;

import text.DensityUtil;
import text.GsonHolder;

public class CommunityHomePageFragmentAll extends SuperFragment implements View.OnClickListener, WrapRecyclerView.OnLoadMoreListener {
    @InjectView(R.id.id_chp_child_return_top)
    ImageView returnTopView;
    @InjectView(R.id.id_chp_child_recycle_view)
    WrapRecyclerView recyclerView;
    private CommunityHomePageAdapter adapter;

    /**
     * Passed to loadPostsData as its searchType argument, not as a page index; the page index is
     * kept in currentPage.
     */
    protected int pageNum = 1;
    /**
     * Set from the task's page index only after a non-empty result, so an empty or null result
     * leaves it unchanged and the next onLoadMore asks for the same page again.
     */
    private int currentPage = 1;
    /**
     * Copied from result.isEnd() on each non-empty result; while it is true, onLoadMore requests
     * nothing until a page-1 load stores false again.
     */
    private boolean endReached = false;
    /**
     * True from the start of a task until its onFinally runs; loadPostsData drops any call made
     * while it is set.
     */
    private boolean loading;

    @Override
    protected int getContentView() {
        return R.layout.fg_chp_child_layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The spacer footer is added only when the host is a MainActivity; in any other activity
        // the list has no spacer.
        addFooterView();
        addLoadMoreView();
        adapter = new CommunityHomePageAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        // The first load asks for page 1 with an empty refresh stamp, the same request a
        // COMMUNITY_RELOAD event makes.
        loadPostsData(currentPage, pageNum, "");
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setOnItemClickListener(itemClickListener);
        recyclerView.setOnLoadMoreListener(this);
        returnTopView.setOnClickListener(this);
    }

    private void addFooterView() {
        if (getActivity() == null) {
            return;
        }
        if (!(getActivity() instanceof MainActivity)) {
            return;
        }
        View spaceView = MainActivity.createSpacerView(getActivity());
        spaceView.setBackgroundColor(0xfff7f7f7);
        recyclerView.addFooterView(spaceView);
    }

    private void addLoadMoreView() {
        initInflater();
        View loadView = inflater.inflate(R.layout.refresh_footer_2, recyclerView, false);
        ViewGroup.LayoutParams params = loadView.getLayoutParams();
        // 45 dip is converted to pixels for the current screen density. If the inflated view has
        // no layout params, new ones are created with that height; otherwise the existing params
        // are changed in place.
        int height = DensityUtil.dip2px(getActivity(), 45);
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            loadView.setLayoutParams(params);
        } else {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = DensityUtil.dip2px(getActivity(), 45);
        }
        recyclerView.setOnLoadMoreView(new LoadMoreView(loadView));
    }

    /**
     * Calls are dropped, not queued, while a load is running, so a refresh event that arrives
     * during a load-more request does nothing.
     */
    private void loadPostsData(int currentPageNum, int searchType, String refreshStamp) {
        if (loading) {
            return;
        }
        loading = true;

        new GetCommunityHomePagePostTask(getActivity(),
                currentPageNum, 0, searchType,
                refreshStamp) {
            @Override
            protected void onSuccess(CommunityHomePagePostResult result) throws Exception {
                super.onSuccess(result);

                // A null result adds nothing, and onFinally still resets the flags and notifies
                // the list.
                if (result == null) {
                    return;
                }

                List<CommunityHomePagePostItem2> posts = result.getPosts();
                // An empty or missing post list leaves the current items, currentPage and
                // endReached as they were.
                if (posts == null || posts.size() == 0) {
                } else {
                    endReached = result.isEnd();
                    currentPage = getPageIndex();
                    // Page 1 replaces the whole list: the items are cleared and a header item goes
                    // to adapter position 0 before the posts.
                    if (getPageIndex() == 1) {
                        adapter.clearItems();
                        adapter.notifyDataSetChanged();
                        adapter.addItem(new CommunityHomePageHeaderItem(), null);
                    }
                    // Dividers go only between posts. For example, 3 posts add post, divider,
                    // post, divider, post, which is 5 items with no trailing divider.
                    for (int i = 0; i < posts.size(); i++) {
                        adapter.addItem(posts.get(i), null);
                        if (i < posts.size() - 1) {
                            adapter.addItem(new CommunityHomePageDividerItem(), null);
                        }
                    }
                }

            }

            @Override
            protected void onFinally() throws RuntimeException {
                // Clears the loading flag, refreshes the adapter, sends COMMUNITY_LOAD_FINISHED to
                // the CommunityHomePageFragment location, and marks the load-more cycle complete
                // so the list can request again.
                super.onFinally();
                loading = false;
                adapter.notifyDataSetChanged();
                CommunityHomePageFragmentAll.this.sendEvent(new BaseEvent(BaseFragment.findLocation(CommunityHomePageFragment.class), SettingService.COMMUNITY_LOAD_FINISHED));
                recyclerView.refreshLoadMoreComplete();
            }
        }.execute();
    }

    @Override
    public boolean onLoadMore() {
        // Returns true whenever the end has not been reached, even if loadPostsData then ignores
        // the call because a load is already running.
        if (!endReached) {
            loadPostsData(currentPage + 1, pageNum, "");
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adapter != null) {
            adapter.destroy();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == returnTopView) {
            recyclerView.smoothScrollToPosition(0);
        }
    }


    @Override
    public void executeEvent(BaseEvent evt) {
        super.executeEvent(evt);
        if (evt == null) {
            return;
        }
        // A force refresh sends the current time as the refresh stamp, while a reload sends an
        // empty stamp. Both reload page 1 through postRunOnUi.
        if (evt.getWhat() == SettingService.COMMUNITY_FORCE_REFRESH) {
            postRunOnUi(new UITask() {
                @Override
                public void run() {
                    loadPostsData(1, pageNum, "" + System.currentTimeMillis());
                }
            });
        } else if (evt.getWhat() == SettingService.COMMUNITY_RELOAD) {
            postRunOnUi(new UITask() {
                @Override
                public void run() {
                    loadPostsData(1, pageNum, "");
                }
            });
        }
    }

    private WrapRecyclerView.OnItemClickListener itemClickListener = new WrapRecyclerView.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Taps on header and divider items do nothing.
            Object obj = adapter.getItem(position).getData();
            if (obj instanceof CommunityHomePageHeaderItem) {

            } else if (obj instanceof CommunityHomePageDividerItem) {

            } else if (obj instanceof TopPostItem) {
                TopPostItem topPostItem = (TopPostItem) obj;
                if (topPostItem.getLand() != null) {
                    // The source page data is attached to the land before handLand opens it, so
                    // the opened screen receives it.
                    topPostItem.getLand().setTempIntentData(getTempParentMap());
                    LandUtil.handLand(getActivity(), topPostItem.getLand());
                }
                // The target label is one of two fixed strings, one for pinned posts and one for
                // ordinary posts; the scroll listener uses the same labels.
                StatUploadHelper.addToDB(getMySR(ActionType.click, obj, "\u7f6e\u9876\u5e16_item"));
            } else if (obj instanceof CommunityHomePagePostItem2) {
                CommunityHomePagePostItem2 postItem = (CommunityHomePagePostItem2) obj;
                if (postItem.getLand() != null) {
                    postItem.getLand().setTempIntentData(getTempParentMap());
                    LandUtil.handLand(getActivity(), postItem.getLand());
                }
                StatUploadHelper.addToDB(getMySR(ActionType.click, obj, "\u5e16\u5b50_item"));
            }
        }
    };

    /**
     * The highest last-visible position already reported. It starts at -1 so the first scroll
     * reports. The local variable of the same name in onScrolled hides it, which is why the field
     * is reached through CommunityHomePageFragmentAll.this.
     */
    private int lastVisibleIndex = -1;
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The do/while(false) block lets each break jump straight to the end of the method.
            do {
                if (adapter == null || adapter.getItemCount() < 1) {
                    break;
                }
                int firstVisibleIndex = 0;
                int firstPostIndex = 0;
                int lastVisibleIndex = 0;

                LinearLayoutManager mLayoutManager = (LinearLayoutManager) CommunityHomePageFragmentAll.this.recyclerView.getLayoutManager();
                firstVisibleIndex = mLayoutManager.findFirstVisibleItemPosition();
                lastVisibleIndex = mLayoutManager.findLastVisibleItemPosition();
                firstPostIndex = CommunityHomePageFragmentAll.this.recyclerView.getHeaderViewCount();

                // The return-to-top button appears once the first visible position reaches 20, and
                // is hidden below that.
                if (firstVisibleIndex >= 20) {
                    returnTopView.setVisibility(View.VISIBLE);
                } else {
                    returnTopView.setVisibility(View.GONE);
                }
                // Nothing is reported while the first visible position is before headerCount - 1.
                // For example, with 2 header views, positions 0 and below are skipped.
                if (firstVisibleIndex < (firstPostIndex - 1)) {
                    break;
                }
                // only report when new items have scrolled into view
                if (lastVisibleIndex <= CommunityHomePageFragmentAll.this.lastVisibleIndex) {
                    break;
                }
                try {
                    // List positions are turned into adapter positions by subtracting headerCount
                    // - 1, and the upper bound is exclusive. For example, with 1 header view and
                    // visible positions 5 to 9, adapter items 5 to 8 are checked.
                    for (int i = firstVisibleIndex - (firstPostIndex - 1); i < lastVisibleIndex; i++) {
                        Object itemObj = adapter.getItem(i).getData();
                        if (itemObj instanceof CommunityHomePageHeaderItem) {
                        } else if (itemObj instanceof CommunityHomePageDividerItem) {
                        } else if (itemObj instanceof TopPostItem) {
                            TopPostItem topPostItem = (TopPostItem) itemObj;
                            // Pinned posts are keyed by title and ordinary posts by id, so each
                            // key records a view stat at most once while this fragment instance
                            // exists.
                            String statKey = ActionType.view + "_top_" + topPostItem.getTitle();
                            if (!isTjed(statKey)) {
                                StatUploadHelper.addToDB(getMySR(ActionType.view, itemObj, "\u7f6e\u9876\u5e16_item"));
                                addTjKey(statKey);
                            }
                        }
                        if (itemObj instanceof CommunityHomePagePostItem2) {
                            CommunityHomePagePostItem2 postItem = (CommunityHomePagePostItem2) itemObj;
                            String statKey = ActionType.view + "_post_" + postItem.getId();
                            if (!isTjed(statKey)) {
                                StatUploadHelper.addToDB(getMySR(ActionType.view, itemObj, "\u5e16\u5b50_item"));
                                addTjKey(statKey);
                            }
                        }
                    }
                    // The field is updated only if the whole loop finishes; after an exception the
                    // same range can be reported again on the next scroll.
                    CommunityHomePageFragmentAll.this.lastVisibleIndex = lastVisibleIndex;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (false);
        }
    };

    /**
     * Only the keys matter; the "-" value is a placeholder.
     */
    private volatile Map<String, String> visitedKeys = new HashMap<>();

    private void addTjKey(String key) {
        visitedKeys.put(key, "-");
    }

    private boolean isTjed(String key) {
        return visitedKeys.containsKey(key);
    }

    /**
     * Builds a stat record with the action name, the shequ page and the target label. When an item
     * is given, it is serialised with Gson as the action parameters.
     */
    private StatRecord getMySR(ActionType actionType, Object actionParams, String target) {
        StatRecord rec = StatRecord.getNewInstance();
        rec.setAction(actionType.name());
        rec.setPage(StatPage.shequ.name());
        rec.setTarget(target);
        if (actionParams != null) {
            rec.setActionParams(GsonHolder.getGson().toJson(actionParams));
        }
        return rec;
    }

    /**
     * Reads the attached activity's intent for the page history, so it needs the fragment to still
     * be attached to an activity.
     */
    private Map<String, String> getTempParentMap() {
        Map<String, String> tempParentMap = new HashMap<>();
        tempParentMap.put("_s_from_m_address_e_", StatPage.shequ.name());
        tempParentMap.put("KEY_FROM_URL_PARAMS", getFromUrlParams());
        tempParentMap.put("KEY_FROM_PAGE_HISTORY", SupperActivity.getPageHistory_append_to_str(
                getActivity().getIntent(),
                getClass().getName()
        ));
        return tempParentMap;
    }

    /**
     * Holds the footer view and a loading flag that WrapRecyclerView reads and sets through
     * LoadMoreHandler; this flag is separate from the fragment's own loading field.
     */
    static class LoadMoreView implements WrapRecyclerView.LoadMoreHandler {

        private boolean loading = false;
        private final View view;

        LoadMoreView(View view) {
            this.view = view;
        }

        @Override
        public boolean isLoading() {
            return loading;
        }

        @Override
        public void setLoading(boolean isLoading) {
            loading = isLoading;
        }

        @Override
        public View getView() {
            return view;
        }
    }

}
