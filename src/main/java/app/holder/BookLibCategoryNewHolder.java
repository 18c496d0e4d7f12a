/*
 * Binds one SmallCategory item into a book-library row. Its name goes to the title view, its image
 * URL goes through the CDN helper into the image view, and its BookLibCategoryStatus, when
 * present, shows or hides the top divider. A click reads the bound item at click time and opens
 * either a VIP book list or a category detail screen, passing page-trail extras taken from the
 * hosting activity. It then stores a click StatRecord carrying whatever pageParams holds at that
 * moment, which is null if the chained setter was never called.
 */
package app.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import af.loading.BookListSourceB;
import app.net.CdnUrlUtil;
import app.stat.SF;
import app.stat.StatUploadHelper;
import app.stat2.ActionType;
import app.stat2.StatPage;
import app.stat2.StatRecord;
import com.core.sk.ui.adapter.AdapterItem;
import com.yq.R;
import com.yq.activity.ClassifyDetailsActivity;
import com.yq.activity.NewBookListActivity;
import com.yq.base.SupperActivity;
import com.yq.holder.BaseHolder2;
import com.app.model.SmallCategory;
import com.app.util.Analytics;
import com.app.util.ImageLoaderUtil;
import text.GsonHolder;

import java.util.HashMap;

public class BookLibCategoryNewHolder extends BaseHolder2 {

    /**
     * Returns this so the call can be chained onto construction; the value is only read when a
     * click record is built.
     */
    public BookLibCategoryNewHolder setPageParams(String pageParams) {
        this.pageParams = pageParams;
        return this;
    }

    private String pageParams;

    public BookLibCategoryNewHolder(View root, Context context) {
        super(root, context);
    }

    ImageView imageView;
    TextView titleView;
    View rootView;
    View topDivider;

    @Override
    protected void onInitViews(View root) {
        // These lookups fill the fields that onBindItem, onRefreshView and the click listener all
        // use.
        imageView = (ImageView) find(R.id.fg_book_library_body_iv);
        titleView = (TextView) find(R.id.fg_book_library_body_tv);
        rootView = find(R.id.rootview);
        topDivider = find(R.id.top_divider);
    }

    @Override
    protected void onBindItem() {
        // With no item set, the views keep their old content and no click listener is attached.
        if (getItem() == null) {
            return;
        }
        // Text and image binding are guarded separately, so an exception in one still lets the
        // other run and the click listener be set.
        try {
            bindText();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            bindImage();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each bind sets a new listener, replacing the last one; it calls getItem() when clicked,
        // so it acts on the item bound at that time.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final SmallCategory data = (SmallCategory) getItem().getData();
                // Missing data, or data that reports itself null, makes the click do nothing, not
                // even a stat record.
                if (data == null || data.isNull()) {
                    return;
                }
                // VIP categories open the new book list in VIP mode by id and name; other
                // categories open the classify detail screen with the whole category and also send
                // an analytics event keyed by its name.
                if (data.isVip()) {
                    Intent intent = NewBookListActivity.createIntent(getMyContext(), BookListSourceB.Category.VIP,
                            data.getId(), data.getName());
                    SupperActivity.putSfToIntent(SF.createTitleMap("012", data.getName()), intent);
                    // If no activity is found from the view, null is passed as the old intent, so
                    // the new screen gets no earlier page trail to extend.
                    Activity activity = ActivityUtil.getActivity(rootView);
                    Intent oldIntent = activity != null ? activity.getIntent() : null;
                    SupperActivity.putFromAddressAndPageListToIntent(intent, StatPage.shu_ku.name(), oldIntent);
                    getMyContext().startActivity(intent);
                } else {
                    Intent intent = ClassifyDetailsActivity.createIntent(getMyContext(), data);
                    SupperActivity.putSfToIntent(SF.createTitleMap("012", data.getName()), intent);
                    Activity activity = ActivityUtil.getActivity(rootView);
                    Intent oldIntent = activity != null ? activity.getIntent() : null;
                    SupperActivity.putFromAddressAndPageListToIntent(intent, StatPage.shu_ku.name(), oldIntent);
                    getMyContext().startActivity(intent);

                    HashMap<String, String> map = new HashMap<>();
                    map.put("Category_Click", data.getName());
                    Analytics.onEvent(getMyContext(), "Category_Click", map);
                }
                // The click record is stored on both branches, after the new screen has been
                // started.
                StatUploadHelper.addToDB(getMySR(data));
            }

        });
    }

    /**
     * Data that is not a SmallCategory skips the image load, but the divider state is still
     * applied.
     */
    private void bindImage() {
        if (getItem().getData() instanceof SmallCategory) {
            SmallCategory category = getData();
            ImageLoaderUtil.loadImage(CdnUrlUtil.appendUrlForCDN(category.getImg()), imageView);
        }
        // With no BookLibCategoryStatus, the divider keeps whatever visibility the previous bind
        // left.
        if (getItem().getState() instanceof BookLibCategoryStatus) {
            if (((BookLibCategoryStatus) getItem().getState()).isTopDivider()) {
                topDivider.setVisibility(View.VISIBLE);
            } else {
                topDivider.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Unchecked cast to the type the caller assigns to; each caller checks instanceof first, so
     * the cast holds there.
     */
    private <T extends AdapterItem> T getData() {
        return (T) getItem().getData();
    }

    private void bindText() {
        if (getItem().getData() instanceof SmallCategory) {
            SmallCategory category = getData();
            titleView.setText(category.getName());
        }
    }


    @Override
    protected void onRecycleItem() {
    }

    /**
     * Only the text is rebound on refresh; the image, divider and click listener keep their
     * earlier state.
     */
    @Override
    protected void onRefreshView() {
        if (getItem() == null) {
            return;
        }
        try {
            bindText();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
    }

    /**
     * The record combines fixed page and target strings, the current pageParams, and the category
     * serialized to JSON with the shared Gson instance.
     */
    private StatRecord getMySR(SmallCategory sc) {
        StatRecord r = StatRecord.getNewInstance();
        r.setPage("书库");
        r.setPageParams(pageParams);
        r.setAction(ActionType.click.name());
        r.setActionParams(GsonHolder.getGson().toJson(sc));
        r.setTarget("分类_item");
        return r;
    }

}
