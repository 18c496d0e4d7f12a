/*
 * Shows the VIP library screen of the classify browser: it fetches the VIP category list, turns it
 * into a tag row, and then pages books for the chosen filters into a ClassifyListAdapter. Control
 * enters through the base activity's hooks. startLoadCategory runs loadCategory, whose task's
 * onFinally builds the tag rows and then calls loadBooks for page 1, while startRefresh and
 * startLoadMore go straight to loadCategoryBooks. The `categoryLoading` flag and the inherited
 * `loading` flag keep a new request from starting while one is running, and each is cleared only
 * in its task's onFinally. Each method first passes a join point, built from the static parts set
 * up in initJoinPoints, to the TestReader aspect's before advice.
 */
package com.yq.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

import app.stat.StatUploadHelper;

import app.stat2.ActionType;
import app.stat2.StatPage;

import bookdetail.BookItem;

import com.youloft.TestReader;
import com.yq.adapter.BaseClassifyAdapter;
import com.yq.adapter.ClassifyListAdapter;
import com.app.model.BookItemResult;
import com.app.model.SmallCategory;
import com.zalratec.task.GetVipBookCategoryTask;
import com.zalratec.task.GetVipCategoryBooksTask;
import com.app.util.Analytics;

import java.lang.invoke.MethodHandles;
import java.util.HashMap;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Fills the abstract hooks of BaseClassifyActivity and reads and writes its shared fields
 * (`loading`, `pageIndex`, `noMore`, `sortOrder`, `adapter`, `tagContainer`) from the two
 * anonymous task callbacks.
 */
public class VipClassifyDetailActivity extends BaseClassifyActivity {

    /**
     * One static join point part per method, all filled by initJoinPoints; each method hands its
     * part to Factory.makeJP, so these must be set before any method runs.
     */
    private static JoinPoint.StaticPart createIntentPoint;
    private static JoinPoint.StaticPart onSuperStartCreatePoint;
    private static JoinPoint.StaticPart createAdapterPoint;
    private static JoinPoint.StaticPart startLoadCategoryPoint;
    private static JoinPoint.StaticPart startRefreshPoint;
    private static JoinPoint.StaticPart startLoadMorePoint;
    private static JoinPoint.StaticPart onSearchClickPoint;
    private static JoinPoint.StaticPart getCurrentPagePoint;
    private static JoinPoint.StaticPart loadCategoryPoint;
    private static JoinPoint.StaticPart loadCategoryBooksPoint;
    private static JoinPoint.StaticPart setTagsPoint;
    private static JoinPoint.StaticPart setCategoryLoadingPoint;
    private static JoinPoint.StaticPart getTagsPoint;
    private static JoinPoint.StaticPart closeProgressPoint;
    private static JoinPoint.StaticPart isTagsShownPoint;
    private static JoinPoint.StaticPart setTagsShownPoint;
    private static JoinPoint.StaticPart loadBooksPoint;
    private static JoinPoint.StaticPart dismissProgressPoint;

    static {
        // Runs at class initialisation, which happens before any static or instance method of this
        // class can run, so no join point part is still null when a method uses it.
        initJoinPoints();
    }

    /**
     * VIP category tags from the last category response that had at least one category; it stays
     * null until then, and the category task's onFinally treats null or empty as a failed load.
     */
    private BaseClassifyActivity.Tag[] tags;
    /**
     * Becomes true once the four tag rows have been added to tagContainer, so later category loads
     * replace one row instead of appending four more.
     */
    private boolean tagsShown = false;
    /**
     * True while a GetVipBookCategoryTask is running; loadCategory will not start another until
     * onFinally resets it.
     */
    private boolean categoryLoading = false;

    /**
     * Each makeMethodSig call gives modifiers, method name, declaring type, parameter types,
     * parameter names, exception types and return type; multiple parameters are joined with ':' in
     * both the type and the name strings.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("VipClassifyDetailActivity.java", VipClassifyDetailActivity.class);
        createIntentPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "createIntent", "com.yq.activity.VipClassifyDetailActivity", "android.content.Context", "ctx", "", "android.content.Intent"), 28);
        onSuperStartCreatePoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onSuperStartCreate", "com.yq.activity.VipClassifyDetailActivity", "", "", "", "void"), 34);
        setTagsPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$002", "com.yq.activity.VipClassifyDetailActivity", "com.yq.activity.VipClassifyDetailActivity:[Lcom.yq.activity.BaseClassifyActivity$Tag;", "x0:x1", "", "[Lcom.yq.activity.BaseClassifyActivity$Tag;"), 25);
        setCategoryLoadingPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$102", "com.yq.activity.VipClassifyDetailActivity", "com.yq.activity.VipClassifyDetailActivity:boolean", "x0:x1", "", "boolean"), 25);
        getTagsPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$000", "com.yq.activity.VipClassifyDetailActivity", "com.yq.activity.VipClassifyDetailActivity", "x0", "", "[Lcom.yq.activity.BaseClassifyActivity$Tag;"), 25);
        closeProgressPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$200", "com.yq.activity.VipClassifyDetailActivity", "com.yq.activity.VipClassifyDetailActivity", "x0", "", "void"), 25);
        isTagsShownPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$300", "com.yq.activity.VipClassifyDetailActivity", "com.yq.activity.VipClassifyDetailActivity", "x0", "", "boolean"), 25);
        setTagsShownPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$302", "com.yq.activity.VipClassifyDetailActivity", "com.yq.activity.VipClassifyDetailActivity:boolean", "x0:x1", "", "boolean"), 25);
        loadBooksPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$400", "com.yq.activity.VipClassifyDetailActivity", "com.yq.activity.VipClassifyDetailActivity:boolean:int", "x0:x1:x2", "", "void"), 25);
        dismissProgressPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$500", "com.yq.activity.VipClassifyDetailActivity", "com.yq.activity.VipClassifyDetailActivity", "x0", "", "void"), 25);
        createAdapterPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "createAdapter", "com.yq.activity.VipClassifyDetailActivity", "", "", "", "com.yq.adapter.ClassifyListAdapter"), 40);
        startLoadCategoryPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "startLoadCategory", "com.yq.activity.VipClassifyDetailActivity", "boolean", "showDialog", "", "void"), 45);
        startRefreshPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "startRefresh", "com.yq.activity.VipClassifyDetailActivity", "boolean", "showDialog", "", "void"), 50);
        startLoadMorePoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "startLoadMore", "com.yq.activity.VipClassifyDetailActivity", "", "", "", "void"), 55);
        onSearchClickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onSearchClick", "com.yq.activity.VipClassifyDetailActivity", "", "", "", "void"), 60);
        getCurrentPagePoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "getCurrentPage", "com.yq.activity.VipClassifyDetailActivity", "", "", "", "java.lang.String"), 66);
        loadCategoryPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "loadCategory", "com.yq.activity.VipClassifyDetailActivity", "boolean", "showDialog", "", "void"), 76);
        loadCategoryBooksPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "loadCategoryBooks", "com.yq.activity.VipClassifyDetailActivity", "boolean:int", "showDialog:pageIndex", "", "void"), 138);
    }

    /**
     * Static entry used by the category task's onFinally to start the first book page after the
     * tags are ready; it reports its own join point and then delegates to loadCategoryBooks.
     */
    static void loadBooks(VipClassifyDetailActivity activity, boolean showDialog, int pageIndex) {
        TestReader.aspectOf().before(Factory.makeJP(loadBooksPoint, (Object) null, (Object) null, new Object[]{activity, Conversions.booleanObject(showDialog), Conversions.intObject(pageIndex)}));
        activity.loadCategoryBooks(showDialog, pageIndex);
    }

    /**
     * Returns the value it wrote, the same as an assignment expression would.
     */
    static boolean setCategoryLoading(VipClassifyDetailActivity activity, boolean loading) {
        TestReader.aspectOf().before(Factory.makeJP(setCategoryLoadingPoint, (Object) null, (Object) null, activity, Conversions.booleanObject(loading)));
        activity.categoryLoading = loading;
        return loading;
    }

    /**
     * Read twice by the category task's onFinally, once for the null check and once for the length
     * check.
     */
    static BaseClassifyActivity.Tag[] getTags(VipClassifyDetailActivity activity) {
        TestReader.aspectOf().before(Factory.makeJP(getTagsPoint, (Object) null, (Object) null, activity));
        return activity.tags;
    }

    /**
     * Called from handleCategories only when the response holds at least one category, so an empty
     * response keeps the previous tags.
     */
    static BaseClassifyActivity.Tag[] setTags(VipClassifyDetailActivity activity, BaseClassifyActivity.Tag[] tags) {
        TestReader.aspectOf().before(Factory.makeJP(setTagsPoint, (Object) null, (Object) null, activity, tags));
        activity.tags = tags;
        return tags;
    }

    /**
     * Used on the category task's failure branch; it closes the dialog that loadCategory may have
     * opened.
     */
    static void closeProgress(VipClassifyDetailActivity activity) {
        TestReader.aspectOf().before(Factory.makeJP(closeProgressPoint, (Object) null, (Object) null, activity));
        activity.closeProgressDialog();
    }

    /**
     * Returns the value it wrote, like setCategoryLoading.
     */
    static boolean setTagsShown(VipClassifyDetailActivity activity, boolean shown) {
        TestReader.aspectOf().before(Factory.makeJP(setTagsShownPoint, (Object) null, (Object) null, activity, Conversions.booleanObject(shown)));
        activity.tagsShown = shown;
        return shown;
    }

    /**
     * Lets the category task choose between replacing the category row and building all rows.
     */
    static boolean isTagsShown(VipClassifyDetailActivity activity) {
        TestReader.aspectOf().before(Factory.makeJP(isTagsShownPoint, (Object) null, (Object) null, activity));
        return activity.tagsShown;
    }

    /**
     * Same effect as closeProgress, but reached from the book task's onFinally and reported under
     * its own join point.
     */
    static void dismissProgress(VipClassifyDetailActivity activity) {
        TestReader.aspectOf().before(Factory.makeJP(dismissProgressPoint, (Object) null, (Object) null, activity));
        activity.closeProgressDialog();
    }

    /**
     * The base class receives a ClassifyListAdapter, which handleBookResult relies on when it
     * casts `adapter`.
     */
    @Override
    protected BaseClassifyAdapter createBaseAdapter() {
        return createAdapter();
    }

    /**
     * Carries no extras; the title and the default order come from onSuperStartCreate instead.
     */
    public static Intent createIntent(Context ctx) {
        TestReader.aspectOf().before(Factory.makeJP(createIntentPoint, (Object) null, (Object) null, ctx));
        return new Intent(ctx, VipClassifyDetailActivity.class);
    }


    /**
     * Sets the fixed screen title and the default sort order, whose id 1 is sent with every book
     * request and stamped on every book until the user picks another order.
     */
    @Override
    protected void onSuperStartCreate() {
        TestReader.aspectOf().before(Factory.makeJP(onSuperStartCreatePoint, this, this));
        setCategoryName("VIP书库");
        sortOrder = new BaseClassifyActivity.Order(1, "按热门");
    }

    protected ClassifyListAdapter createAdapter() {
        TestReader.aspectOf().before(Factory.makeJP(createAdapterPoint, this, this));
        return new ClassifyListAdapter(this);
    }

    /**
     * Category loading ends, on success, with page 1 of books, so this is also the full reload
     * path.
     */
    @Override
    protected void startLoadCategory(boolean showDialog) {
        TestReader.aspectOf().before(Factory.makeJP(startLoadCategoryPoint, (Object) this, (Object) this, Conversions.booleanObject(showDialog)));
        loadCategory(showDialog);
    }

    /**
     * Always requests page 1, which makes handleBookResult scroll to the top and clear the list
     * before adding items.
     */
    @Override
    protected void startRefresh(boolean showDialog) {
        TestReader.aspectOf().before(Factory.makeJP(startRefreshPoint, (Object) this, (Object) this, Conversions.booleanObject(showDialog)));
        loadCategoryBooks(showDialog, 1);
    }

    /**
     * Requests the page after the last one that loaded. `pageIndex` changes only when a page
     * returns books, so an empty or failed page is asked for again with the same number: with page
     * 3 loaded, this asks for 4, and if 4 is empty the next call asks for 4 again.
     */
    @Override
    protected void startLoadMore() {
        TestReader.aspectOf().before(Factory.makeJP(startLoadMorePoint, this, this));
        loadCategoryBooks(false, this.pageIndex + 1);
    }

    /**
     * Opens the VIP search screen and records a search event.
     */
    @Override
    protected void onSearchClick() {
        TestReader.aspectOf().before(Factory.makeJP(onSearchClickPoint, this, this));
        startActivity(VIPZoneSearchActivity.createIntent(this));
        Analytics.onEvent(this, "VIP_Search");
    }

    /**
     * Page name used by the stats code to tag records from this screen.
     */
    @Override
    protected String getCurrentPage() {
        TestReader.aspectOf().before(Factory.makeJP(getCurrentPagePoint, this, this));
        return StatPage.vip_shu_ku.name();
    }

    /**
     * Starts the category request, unless any book or category request is already running, in
     * which case it only calls handAlCount.
     */
    private void loadCategory(boolean showDialog) {
        TestReader.aspectOf().before(Factory.makeJP(loadCategoryPoint, (Object) this, (Object) this, Conversions.booleanObject(showDialog)));
        // Both flags are checked because onFinally of the category task itself triggers a book
        // load; a category load started during a book load would stack a second book request
        // behind it.
        if (!this.loading && !this.categoryLoading) {
            this.categoryLoading = true;
            if (showDialog) {
                showProgressDialog("");
            }
            // The request is scoped by the current user hobby value.
            new GetVipBookCategoryTask(this, this.userHobby.getValue()) {
                private JoinPoint.StaticPart onSuccessPoint;
                private JoinPoint.StaticPart onExceptionPoint;
                private JoinPoint.StaticPart onFinallyPoint;

                {
                    initJoinPoints();
                }

                // lookupClass() resolves to this anonymous task class, so the join points are tied
                // to the callback's own type.
                private void initJoinPoints() {
                    // lookupClass() here is this anonymous class
                    Factory factory = new Factory("VipClassifyDetailActivity.java", MethodHandles.lookup().lookupClass());
                    onSuccessPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onSuccess", "com.yq.activity.VipClassifyDetailActivity$1", "java.util.List", "smallCategories", "java.lang.Exception", "void"), 87);
                    onExceptionPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onException", "com.yq.activity.VipClassifyDetailActivity$1", "java.lang.Exception", "e", "java.lang.RuntimeException", "void"), 102);
                    onFinallyPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onFinally", "com.yq.activity.VipClassifyDetailActivity$1", "", "", "java.lang.RuntimeException", "void"), 108);
                }

                // Casts the untyped result and hands it to handleCategories, which reports the
                // join point described as onSuccess.
                @Override
                protected void onSuccess(Object smallCategories) throws Exception {
                    handleCategories((List<SmallCategory>) smallCategories);
                }

                // Builds tags with an "all" tag at index 0 (empty id, selected) followed by one
                // tag per category. Three categories give an array of four, with the categories at
                // indices 1 to 3. A null or empty list leaves `tags` as it was.
                protected void handleCategories(List<SmallCategory> smallCategories) throws Exception {

                    TestReader.aspectOf().before(Factory.makeJP(onSuccessPoint, this, this, smallCategories));
                    super.onSuccess((Object) smallCategories);
                    if (smallCategories != null && smallCategories.size() > 0) {
                        int len = smallCategories.size();
                        BaseClassifyActivity.Tag[] tagz = new BaseClassifyActivity.Tag[len + 1];
                        tagz[0] = BaseClassifyActivity.Tag.newTag("全部", "", true);
                        int i = 0;
                        while (i < len) {
                            SmallCategory category = smallCategories.get(i);
                            // Incrementing before the assignment shifts each category one slot
                            // right, so slot 0 keeps the "all" tag.
                            i++;
                            tagz[i] = BaseClassifyActivity.Tag.newTag(category.getName(), category.getId(), false);
                        }
                        VipClassifyDetailActivity.setTags(VipClassifyDetailActivity.this, tagz);
                    }
                }

                // Shows the empty or retry view for the failure; onFinally then decides whether
                // tags exist.
                @Override
                protected void onException(Exception e) throws RuntimeException {

                    TestReader.aspectOf().before(Factory.makeJP(onExceptionPoint, this, this, e));
                    super.onException(e);
                    VipClassifyDetailActivity.this.addEmptyViewOrRetryView(e);
                }

                @Override
                protected void onFinally() throws RuntimeException {

                    TestReader.aspectOf().before(Factory.makeJP(onFinallyPoint, this, this));
                    VipClassifyDetailActivity.setCategoryLoading(VipClassifyDetailActivity.this, false);
                    // With no tags, no book load is started, so the loading indicators and the
                    // dialog are closed here instead of in the book task.
                    if (VipClassifyDetailActivity.getTags(VipClassifyDetailActivity.this) == null || VipClassifyDetailActivity.getTags(VipClassifyDetailActivity.this).length == 0) {
                        VipClassifyDetailActivity.this.handAlCount();
                        VipClassifyDetailActivity.this.startMaterLoad(false);
                        VipClassifyDetailActivity.this.addEmptyViewOrRetryView(new Exception("数据获取失败，请重试"));
                        VipClassifyDetailActivity.closeProgress(VipClassifyDetailActivity.this);
                        return;
                    }
                    // Once the rows exist, only the child at index 1 is swapped for a new category
                    // row, so the hobby, status and order rows keep their state.
                    if (VipClassifyDetailActivity.isTagsShown(VipClassifyDetailActivity.this)) {
                        VipClassifyDetailActivity.this.tagContainer.removeViewAt(1);
                        LinearLayout container = VipClassifyDetailActivity.this.tagContainer;
                        container.addView(VipClassifyDetailActivity.this.createTagLayout(VipClassifyDetailActivity.getTags(VipClassifyDetailActivity.this)), 1);
                    } else {
                        // Appends four rows in a fixed order: hobby, category, writing status,
                        // order. The replace branch above depends on this order.
                        VipClassifyDetailActivity.this.tagContainer.addView(VipClassifyDetailActivity.this.createTagLayout(VipClassifyDetailActivity.this.staticUserHobbyTypeTags()));
                        VipClassifyDetailActivity.this.tagContainer.addView(VipClassifyDetailActivity.this.createTagLayout(VipClassifyDetailActivity.getTags(VipClassifyDetailActivity.this)));
                        VipClassifyDetailActivity.this.tagContainer.addView(VipClassifyDetailActivity.this.createTagLayout(VipClassifyDetailActivity.this.staticWritingStatusTags()));
                        VipClassifyDetailActivity.this.tagContainer.addView(VipClassifyDetailActivity.this.createTagLayout(VipClassifyDetailActivity.this.staticOrderTags()));
                        VipClassifyDetailActivity.setTagsShown(VipClassifyDetailActivity.this, true);
                    }
                    // Signals that the tags are ready, then loads page 1 without a dialog, because
                    // any dialog from loadCategory is still showing.
                    VipClassifyDetailActivity.this.tagComplete();
                    VipClassifyDetailActivity.loadBooks(VipClassifyDetailActivity.this, false, 1);
                    // Stores a view record for this page together with the page history map.
                    StatUploadHelper.addToDB(VipClassifyDetailActivity.this.getSignSR(ActionType.view, StatPage.vip_shu_ku.name(), StatPage.page_self.name(), null).addPageHistoryMap(VipClassifyDetailActivity.this.getPageHistoryMap()));
                }
            }.execute();
            return;
        }
        // Reached only when another load blocked this one.
        handAlCount();
    }


    /**
     * Loads one page of books for the current filters. Only one book request runs at a time, and
     * `loading` is released in the task's onFinally.
     */
    private void loadCategoryBooks(boolean showDialog, int pageIndex) {
        TestReader.aspectOf().before(Factory.makeJP(loadCategoryBooksPoint, this, this, Conversions.booleanObject(showDialog), Conversions.intObject(pageIndex)));
        // A request made while another is running is dropped, and only handAlCount runs.
        if (this.loading) {
            handAlCount();
            return;
        }
        this.loading = true;
        if (showDialog) {
            showProgressDialog("");
        }
        // Request parameters are read now, so filter changes made while it runs apply only to the
        // next request.
        new GetVipCategoryBooksTask(this, this.selectedTag, this.writingStatus.id, this.sortOrder.getOrderId(), this.userHobby.getValue(), pageIndex) {
            private JoinPoint.StaticPart onSuccessPoint;
            private JoinPoint.StaticPart onExceptionPoint;
            private JoinPoint.StaticPart onFinallyPoint;

            {
                initJoinPoints();
            }

            // As in the category task, lookupClass() ties these join points to this anonymous task
            // class.
            private void initJoinPoints() {
                // lookupClass() here is this anonymous class
                Factory factory = new Factory("VipClassifyDetailActivity.java", MethodHandles.lookup().lookupClass());
                onSuccessPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onSuccess", "com.yq.activity.VipClassifyDetailActivity$2", "com.yq.model.BookItemResult", "result", "java.lang.Exception", "void"), 149);
                onExceptionPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onException", "com.yq.activity.VipClassifyDetailActivity$2", "java.lang.Exception", "e", "java.lang.RuntimeException", "void"), 195);
                onFinallyPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onFinally", "com.yq.activity.VipClassifyDetailActivity$2", "", "", "java.lang.RuntimeException", "void"), 201);
            }

            @Override
            protected void onSuccess(Object result) throws Exception {
                handleBookResult((BookItemResult) result);
            }

            // Merges one page into the adapter. Page 1 replaces the list; later pages append and
            // notify only the inserted range.
            protected void handleBookResult(BookItemResult result) throws Exception {

                TestReader.aspectOf().before(Factory.makeJP(onSuccessPoint, this, this, result));
                super.onSuccess((Object) result);
                // A null result changes nothing; onFinally still resets the loading state.
                if (result == null) {
                    return;
                }
                List<BookItem> books = result.getBooks();
                // An empty page leaves `noMore` and `pageIndex` unchanged. Only an empty page 1
                // resets the scroll distance and shows the empty view.
                if (books == null || books.size() == 0) {
                    if (getPageIndex() == 1) {
                        VipClassifyDetailActivity.this.scrolledDistance = 0;
                        VipClassifyDetailActivity.this.addEmptyViewOrRetryView((Exception) null);
                        return;
                    }
                    return;
                }
                VipClassifyDetailActivity.this.noMore = result.isEnd();
                VipClassifyDetailActivity.this.changeRecycleHeaderHeight(false);
                // Takes the page number the task was built with, which is what startLoadMore adds
                // one to next time.
                VipClassifyDetailActivity.this.pageIndex = getPageIndex();
                // A fresh first page scrolls back to the top and drops the old items before the
                // new ones are added.
                if (VipClassifyDetailActivity.this.pageIndex == 1) {
                    VipClassifyDetailActivity.this.recyclerView.smoothScrollToPosition(0);
                    ((ClassifyListAdapter) VipClassifyDetailActivity.this.adapter).clearItems();
                }
                int increase = books.size();
                // The item count before appending is the insert position: with 20 items and 10 new
                // books, rows 20 to 29 are reported as inserted. Math.max keeps it at 0 or above.
                int start = Math.max(0, ((ClassifyListAdapter) VipClassifyDetailActivity.this.adapter).getItemCount());
                for (BookItem item : books) {
                    // Stamps each book with the order it was fetched under before it enters the
                    // adapter.
                    item.setCurrOrder(VipClassifyDetailActivity.this.sortOrder.getOrderId());
                    ((ClassifyListAdapter) VipClassifyDetailActivity.this.adapter).addItem(item, (Object) null);
                }
                // Page 1 needs a full refresh because items were cleared. Later pages use a range
                // insert, and fall back to a full refresh if that throws.
                if (VipClassifyDetailActivity.this.pageIndex <= 1) {
                    ((ClassifyListAdapter) VipClassifyDetailActivity.this.adapter).notifyDataSetChanged();
                } else {
                    try {
                        ((ClassifyListAdapter) VipClassifyDetailActivity.this.adapter).notifyItemRangeInserted(start, increase);
                    } catch (Exception ignored) {
                        ((ClassifyListAdapter) VipClassifyDetailActivity.this.adapter).notifyDataSetChanged();
                    }
                }
                // Logs the requested page number as a string parameter of the event.
                HashMap<String, String> map = new HashMap<>();
                map.put("Category_Request", "" + VipClassifyDetailActivity.this.pageIndex);
                Analytics.onEvent(VipClassifyDetailActivity.this, "Category_Request", map);
            }

            // Shows the empty or retry view for the failed page.
            @Override
            protected void onException(Exception e) throws RuntimeException {

                TestReader.aspectOf().before(Factory.makeJP(onExceptionPoint, this, this, e));
                super.onException(e);
                VipClassifyDetailActivity.this.addEmptyViewOrRetryView(e);
            }

            // Resets every loading indicator whatever the outcome, then clears `loading` so the
            // next refresh or load-more can start.
            @Override
            protected void onFinally() throws RuntimeException {

                TestReader.aspectOf().before(Factory.makeJP(onFinallyPoint, this, this));
                super.onFinally();
                VipClassifyDetailActivity.this.handAlCount();
                VipClassifyDetailActivity.dismissProgress(VipClassifyDetailActivity.this);
                // Ends the pull-to-refresh animation only if a refresh is showing.
                if (VipClassifyDetailActivity.this.refreshLayout.isRefreshing()) {
                    VipClassifyDetailActivity.this.refreshLayout.refreshComplete();
                }
                VipClassifyDetailActivity.this.recyclerView.refreshLoadMoreComplete();
                VipClassifyDetailActivity.this.startMaterLoad(false);
                VipClassifyDetailActivity.this.loading = false;
            }
        }.execute();
    }
}
