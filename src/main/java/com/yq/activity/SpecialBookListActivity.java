/*
 * Shows a paged, filterable list of book lists on top of BaseClassifyActivity's tag rows and list.
 * Loading the category fetches server tags through SpecialTagsTask and builds a tag row headed by
 * "全部". On the first completion it also adds the fixed sort-order row, then asks for page 1.
 * Refresh and load-more both go through loadSpecialBooks, which sends the current sortOrder,
 * selectedTag and page, and is gated by the base class's shared loading flag. Tapping an item
 * opens its details screen, and the search action sends temporary users to login first.
 */
package com.yq.activity;

import bookdetail.BookCategory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.yq.R;
import com.app.model.BookSeries;
import com.app.model.BookTag2;
import com.app.model.Special;
import com.app.util.StatisticsUtil;
import com.app.util.Analytics;
import com.yq.adapter.BaseClassifyAdapter;
import com.yq.adapter.SpecialBookAdapter;
import com.zalratec.task.SpecialBooksByTagTask;
import com.zalratec.task.SpecialTagsTask;

import java.util.HashMap;
import java.util.List;

public class SpecialBookListActivity extends BaseClassifyActivity {

    /**
     * Replaced only when the server returns a non-empty tag list, so an empty response keeps the
     * previous tags and the row built from them.
     */
    private BaseClassifyActivity.Tag[] tags;
    /**
     * 标签是否已经添加
     */
    private boolean tagsAdded = false;
    /**
     * 标签是否正在加载
     */
    private boolean tagsLoading = false;
    /**
     * 服务器标签行是否已经添加
     */
    private boolean tagRowAdded = false;

    @Override
    protected BaseClassifyAdapter createBaseAdapter() {
        // Delegates to createAdapter, so overriding that single typed factory changes the adapter
        // the base class uses as well.
        return createAdapter();
    }

    /**
     * 跳到书单分类列表界面
     *
     * @param context 上下文
     * @return 构建好的Intent
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, SpecialBookListActivity.class);
    }

    /**
     * 构建书单列表Adapter
     *
     * @return 构建好的Adapter
     */
    protected SpecialBookAdapter createAdapter() {
        return new SpecialBookAdapter(this);
    }

    @Override
    protected void onSuperStartCreate() {
        setCategoryName("书单");
        // Order id 0 matches the one tag that staticOrderTags marks as selected, so the first
        // request agrees with the highlighted sort row.
        sortOrder = new Order(0, "按热门");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rightIcon.setImageResource(R.drawable.ic_add_cross);
        umengPvTj("BookList_PV", "-");
    }

    @Override
    protected void startLoadCategory(boolean dialog) {
        loadSpecialTags(dialog);
    }

    @Override
    protected void startRefresh(boolean dialog) {
        loadSpecialBooks(dialog, 1);
    }

    /**
     * 加载下一页
     */
    @Override
    protected void startLoadMore() {
        // pageIndex only advances when a page with items arrives, so after an empty page load-more
        // asks for the same page again.
        loadSpecialBooks(false, pageIndex + 1);
    }

    /**
     * 点击搜索事件
     */
    @Override
    protected void onSearchClick() {
        // Temporary users go to login, and no analytics event is sent for them.
        if (isTempUser()) {
            startActivity(LoginActivityNew.createIntent(this));
            return;
        }
        startActivity(SpecialBookNewActivity.createIntent(this));
        HashMap<String, String> map = new HashMap<>();
        map.put("BookList_Found_Click", "书单列表");
        Analytics.onEvent(this, "BookList_Found_Click", map);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Items can wrap either a BookCategory or a Special, each opening details through its own
        // createIntent overload; any other data type is ignored.
        if (position >= 0 && position < adapter.getItemCount()) {
            Object model = ((SpecialBookAdapter) adapter).getItem(position).getData();
            if (model instanceof BookCategory) {
                startActivity(SpecialBookDetailsActivity.createIntent(this,
                        (BookCategory) model, -1));
            } else if (model instanceof Special) {
                startActivity(SpecialBookDetailsActivity.createIntent(this, (Special) model));
            }
        }
    }

    @Override
    protected BaseClassifyActivity.Tag[] staticOrderTags() {
        // The ids sent to the server (0, 3, 1, 2) don't follow the display order, so a tag's label
        // and its id must be changed together.
        return new BaseClassifyActivity.Tag[]{
                BaseClassifyActivity.Tag.newTag("按热门", new Order(0, "按热门"), true),
                BaseClassifyActivity.Tag.newTag("按最新", new Order(3, "按最新"), false),
                BaseClassifyActivity.Tag.newTag("按收藏", new Order(1, "按收藏"), false),
                BaseClassifyActivity.Tag.newTag("按打赏", new Order(2, "按打赏"), false)
        };
    }

    @Override
    protected void addUmengEventLabel() {
        umengClickTj("BookList_Filter_Label", hobbyText);
    }

    @Override
    protected void addUmengEventOrder() {
        umengClickTj("BookList_Filter_Order", sortText);
    }

    @Override
    protected String getErrorTip() {
        return "该标签没有书单哟，换个试试吧";
    }

    /**
     * 获取书单标签请求
     *
     * @param dialog 是否显示进度对话框
     */
    private void loadSpecialTags(boolean dialog) {
        // Skipped while either tags or books are loading; handAlCount is called instead.
        if (!loading && !tagsLoading) {
            tagsLoading = true;
            if (dialog) {
                showProgressDialog("");
            }
            new SpecialTagsTask(this) {
                @Override
                protected void onSuccess(Object object) throws Exception {
                    super.onSuccess(object);
                    handleTags((List<BookTag2>) object);
                }

                protected void handleTags(List<BookTag2> data) throws Exception {
                    //服务器返回的书单标签
                    if (data != null && data.size() > 0) {
                        // One extra slot holds the "全部" tag with an empty id at index 0. The loop
                        // pre-increments i, so data[i] lands in tags[i + 1]: three server tags
                        // fill an array of four, with data[2] in tags[3].
                        Tag[] tags = new Tag[data.size() + 1];
                        tags[0] = Tag.newTag("全部", "", true);
                        for (int i = 0, len = data.size(); i < len; ) {
                            BookTag2 bookTag = data.get(i);
                            tags[++i] = Tag.newTag(bookTag.getName(),
                                    bookTag.getId(), false);
                        }
                        SpecialBookListActivity.this.tags = tags;
                    }
                }

                @Override
                protected void onException(Exception e) throws RuntimeException {
                    super.onException(e);
                    addEmptyViewOrRetryView(e);
                }

                @Override
                protected void onFinally() throws RuntimeException {
                    super.onFinally();
                    // Cleared before the rows are built, so a later loadSpecialTags call can start
                    // another request.
                    tagsLoading = false;
                    boolean hasTag = tags != null && tags.length > 0;
                    // The first completion adds the server tag row, if any, and then the fixed
                    // order row. Later completions replace or insert the tag row at index 0, and
                    // only when tags exist.
                    if (tagsAdded) {
                        if (hasTag) {
                            if (tagRowAdded) {
                                // Removes the old server row before inserting the new one so rows
                                // don't pile up. This happens only when a server row exists,
                                // because otherwise index 0 holds the order row, which must stay.
                                tagContainer.removeViewAt(0);
                            }
                            tagContainer.addView(createTagLayout(tags), 0);
                            tagRowAdded = true;
                        }
                    } else {
                        if (hasTag) {
                            tagContainer.addView(createTagLayout(tags));
                            tagRowAdded = true;
                        }
                        tagContainer.addView(createTagLayout(staticOrderTags()));
                        tagsAdded = true;
                    }

                    // Page 1 is requested even when no tags came back. If a book load is already
                    // running, this call only reaches handAlCount.
                    loadSpecialBooks(false, 1);
                }
            }.execute();
        } else {
            handAlCount();
        }
    }

    /**
     * 加载书单分页数据
     *
     * @param dialog    是否显示进度对话框
     * @param pageIndex 分页索引
     */
    private void loadSpecialBooks(boolean dialog, int pageIndex) {
        // Allows only one book request at a time; loading is set back to false at the end of
        // onFinally.
        if (loading) {
            handAlCount();
            return;
        }
        loading = true;
        if (dialog) {
            showProgressDialog("");
        }

        // Sort order, tag and page are read when the task is built, so changing the selection
        // later doesn't alter a request already in flight.
        new SpecialBooksByTagTask(this, sortOrder.getOrderId(), selectedTag, pageIndex) {
            @Override
            protected void onSuccess(Object object) throws Exception {
                // The override doesn't call super itself; handleBookSeries calls super.onSuccess
                // first.
                handleBookSeries((BookSeries) object);
            }

            @Override
            protected void onPreExecute() throws Exception {
                super.onPreExecute();
                umengPvTj("BookList_Request", String.valueOf(getPageIndex()));
            }

            /**
             * 处理书单分页数据
             *
             * @param data 服务器返回书单分页数据
             */
            protected void handleBookSeries(BookSeries data) throws Exception {
                super.onSuccess(data);
                if (data == null) {
                    return;
                }
                List<BookCategory> series = data.getSeriess();
                // An empty first page resets scrolledDistance and shows the empty or retry view.
                // An empty later page changes nothing, leaving noMore and pageIndex as they were.
                if (series == null || series.size() == 0) {
                    if (getPageIndex() == 1) {
                        scrolledDistance = 0;
                        addEmptyViewOrRetryView(null);
                    }
                    return;
                }
                // noMore is set from the server's end flag only when the page has items.
                noMore = data.isEnd();
                changeRecycleHeaderHeight(false);
                SpecialBookListActivity.this.pageIndex = getPageIndex();
                //第一页需要刷新重新显示
                if (SpecialBookListActivity.this.pageIndex == 1) {
                    recyclerView.smoothScrollToPosition(0);
                    ((SpecialBookAdapter) adapter).clearItems();
                }
                // The size is read after any clearing, so the insert range starts where the new
                // items go: 20 existing items plus 10 new gives notifyItemRangeInserted(20, 10).
                int oldSize = Math.max(0, ((SpecialBookAdapter) adapter).getItemCount());
                int size = series.size();
                for (BookCategory category : series) {
                    // Each item is stamped with the sort order id in use when the page arrived.
                    category.setOrder(sortOrder.getOrderId());
                    ((SpecialBookAdapter) adapter).addItem(category, null);
                }
                if (SpecialBookListActivity.this.pageIndex <= 1) {
                    adapter.notifyDataSetChanged();
                } else {
                    try {
                        adapter.notifyItemRangeInserted(oldSize, size);
                    } catch (Exception e) {
                        // If the range notification throws, a full notifyDataSetChanged redraws
                        // the list instead.
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                super.onException(e);
                addEmptyViewOrRetryView(e);
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                // Ends the progress dialog, the pull-to-refresh and the load-more state, then
                // clears loading last, so the next refresh or load-more is accepted.
                handAlCount();

                closeProgressDialog();
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.refreshComplete();
                }
                recyclerView.refreshLoadMoreComplete();
                startMaterLoad(false);
                loading = false;
            }
        }.execute();
    }
}
