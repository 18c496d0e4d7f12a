/*
 * Shows the books of one category, filtered by tag, writing status, charge type and sort order. It
 * is opened with an intent built by createIntent carrying the category and an optional tag id.
 * Pull-to-refresh and load-more both go through loadBookListNew, which runs
 * LoadCategoryBookListTask for one page. Page 1 builds the tag rows once and replaces the list,
 * while later pages append to it. The shared loading flag lets only one request run at a time, and
 * onFinally clears it.
 */
package com.yq.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.stat.StatUploadHelper;

import app.stat2.ActionType;

import app.stat2.StatPage;

import bookdetail.BookItem;

import com.core.log.BaseEvent;
import com.core.log.UITask;
import com.app.model.BookTag2;
import com.app.model.CategoryBooks;
import com.app.model.SmallCategory;
import com.app.util.Analytics;
import com.yq.adapter.BaseClassifyAdapter;
import com.yq.adapter.ClassifyListAdapter;
import com.yq.service.SettingService;
import com.zalratec.task.LoadCategoryBookListTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import text.StringUtils;

/**
 * 【分类详情页】
 */
public class ClassifyDetailsActivity extends BaseClassifyActivity {

    /**
     * Set after the first page-1 response, even one with no tags, so later page-1 loads never add
     * a second set of tag rows to tagContainer.
     */
    private boolean tagsShown = false;


    @Override
    protected BaseClassifyAdapter createBaseAdapter() {
        return createAdapter();
    }


    public static Intent createIntent(Context ctx, SmallCategory category) {
        // An empty tagId fails the isNotEmpty check in onSuperStartCreate, so selectedTag keeps
        // its inherited value.
        return createIntent(ctx, category, "");
    }


    public static Intent createIntent(Context ctx, SmallCategory category, String tagId) {
        Intent intent = new Intent(ctx, ClassifyDetailsActivity.class);
        intent.putExtra("category", category);
        // Read back in onSuperStartCreate to preselect this tag.
        intent.putExtra("tagId", tagId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view record is only written when a category was passed, and any exception while
        // writing it is swallowed so that recording never stops the page from opening.
        if (category!= null) {
            try {
                //添加用户行为记录
                StatUploadHelper.addToDB(getSignSR(ActionType.view, StatPage.fen_lei.name(), StatPage.page_self.name(), category).addPageHistoryMap(getPageHistoryMap()));
            }catch (Exception e){}
        }
    }

    @Override
    protected String getCurrentPage() {
        return "分类详情";
    }

    @Override
    public Map<String, Object> getCurPageParams() {
        if (category == null) {
            // With no category there are no page parameters to report.
            return null;
        }
        Map<String, Object> rs = new HashMap<>();
        rs.put("category", category.getName());
        return rs;
    }

    @Override
    protected void onSuperStartCreate() {
        // The default sort has order id 1. That id is sent with every request and stamped on every
        // returned book.
        sortOrder = new Order(1, "按热门");
        //处理tagId
        String tagId = getIntent().getStringExtra("tagId");
        // Only a non-empty extra replaces selectedTag.
        if (StringUtils.isNotEmpty(tagId)) {
            selectedTag = tagId;
        }
    }

    @Override
    protected void startRefresh(boolean showDialog) {
        // A refresh always asks for page 1, which later clears the adapter and rebuilds tags if
        // needed.
        loadBookListNew(showDialog, 1);
    }


    @Override
    protected void startLoadMore() {
        // pageIndex only advances when a page actually returns books, so a failed or empty
        // load-more asks for the same page again.
        loadBookListNew(false, pageIndex + 1);
    }


    protected ClassifyListAdapter createAdapter() {
        return new ClassifyListAdapter(this);
    }

    @Override
    protected void onSearchClick() {
        startActivity(BookSearchActivity.createIntentWithSource(this, "分类详情"));
    }

    @Override
    public void executeEvent(BaseEvent evt) {
        super.executeEvent(evt);
        if (evt.getWhat() == SettingService.aw) {
            postRunOnUi(new UITask() {
                @Override
                public void run() {
                }
            });
        }
    }

    /**
     * 设置静态标签（防H5类型页面）
     */
    private void setStaticTags(boolean isH5) {
        if (isH5) {
            tagContainer.addView(createTagLayout(staticWritingStatusTags()));
            tagContainer.addView(createTagLayout(staticOrderTags()));
        } else {
            tagContainer.addView(createTagLayout(staticWritingStatusTags()));
            tagContainer.addView(createTagLayout(staticOrderTags()));
        }
    }

    private void loadBookListNew(final boolean isFirst, final int pageNumber) {
        // A load already running skips this request. The pull header is already refreshing when
        // its own refresh gets here, so that state does not skip it. It still calls handAlCount,
        // as onFinally does, so a skipped request ends the same way as a finished one.
        if (loading) {
            handAlCount();
            return;
        }

        // Set before the task starts and cleared only at the end of onFinally, so any call made in
        // between takes the skip branch above.
        loading = true;
        if (isFirst) {
            showProgressDialog("");
        }
        new LoadCategoryBookListTask(ClassifyDetailsActivity.this, category.getId(),
                selectedTag, chargeType, writingStatus, sortOrder.getOrderId(), pageNumber) {
            @Override
            protected void onSuccess(CategoryBooks data) throws Exception {
                // Only a page number above 0 is meaningful here, since page 1 is treated as the
                // first load.
                handleCategoryBooks(data);
            }

            protected void handleCategoryBooks(CategoryBooks data) throws Exception {
                // The base handling runs before the null check, so even a null result goes through
                // it.
                super.onSuccess(data);
                if (data == null) {
                    return;
                }
                if (getPageNumber() == 1) {  //第一次
                    //加载tag 列表
                    List<BookTag2> tags = data.getTags();
                    // With no server tags, only the static writing-status and order rows are
                    // shown.
                    if (tags == null || tags.size() <= 0) { //没有tags
                        if (!tagsShown) {
                            setStaticTags(true);
                        }
                    } else {
                        if (!tagsShown) {
                            // The dynamic row starts with "全部" selected. For example, with tags A
                            // and B and selectedTag equal to B's id, B is selected and "全部" is
                            // then cleared. With no match, "全部" stays selected.
                            TagLayout tl = createTagLayout((Tag[]) null);
                            boolean hasFind = false;
                            Tag defaultTag = Tag.newTag("全部", "", true);
                            tl.addTag(defaultTag);
                            for (int i = 0, size = tags.size(); i < size; i++) {
                                final BookTag2 tag = tags.get(i);
                                final String tagId = tag.getId();
                                boolean sel = selectedTag.equals(tagId);
                                tl.addTag(Tag.newTag(tag.getName(), tag.getId(), sel));
                                if (!hasFind && sel) {
                                    hasFind = true;
                                }
                            }
                            if (hasFind) {
                                defaultTag.setSelected(false);
                            }
                            tl.drawTagViews();
                            tagContainer.addView(tl);
                            setStaticTags(false);
                        }
                    }
                    tagsShown = true;
                    // Runs on every page-1 response, whether or not tags were built this time.
                    tagComplete();
                }
                //图书列表
                List<BookItem> bookList = data.getBooks();
                if (bookList == null || bookList.size() == 0) {
                    // An empty later page leaves noMore and pageIndex unchanged. Only an empty
                    // first page resets the scroll distance and shows the empty view.
                    if (getPageNumber() == 1) {
                        //恢复到初始状态
                        scrolledDistance = 0;
                        addEmptyViewOrRetryView(null);
                    }
                } else {
                    // The end flag comes from the server response, not from comparing page sizes.
                    noMore = data.isEnd();
                    changeRecycleHeaderHeight(false);
                    pageIndex = getPageNumber();
                    if (pageIndex == 1) {
                        recyclerView.smoothScrollToPosition(0);
                        ((ClassifyListAdapter) adapter).clearItems();
                    }
                    int insertSize = bookList.size();
                    // The insert position is taken before the new items are added. For example, 20
                    // items already shown plus 20 new ones gives notifyItemRangeInserted(20, 20).
                    int insertPos = Math.max(0, adapter.getItemCount());
                    for (int i = 0; i < bookList.size(); i++) {
                        BookItem bookInfo = bookList.get(i);
                        bookInfo.setCurrOrder(sortOrder.getOrderId());
                        ((ClassifyListAdapter) adapter).addItem(bookInfo, null);
                    }

                    if (pageIndex <= 1) {
                        // Page 1 cleared the list, so a full refresh is needed instead of a range
                        // insert.
                        adapter.notifyDataSetChanged();
                    } else {
                        try {
                            adapter.notifyItemRangeInserted(insertPos, insertSize);
                        } catch (Exception e) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    Map<String, String> params = new HashMap<String, String>();
                    // The analytics event reports which page number was loaded.
                    params.put("Category_Request", pageIndex + "");
                    Analytics.onEvent(ClassifyDetailsActivity.this, "Category_Request", params);
                }
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                e.printStackTrace();
                // A failed load shows the retry view with the error. pageIndex and the existing
                // list are kept as they were.
                addEmptyViewOrRetryView(e);
            }

            @Override
            protected void onFinally() throws RuntimeException {
                // Runs after both success and failure. It finishes the header, footer and dialog,
                // then clears loading last so no new request can start while they are being reset.
                super.onFinally();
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
