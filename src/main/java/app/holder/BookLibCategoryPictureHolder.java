/*
 * Binds one PictureCategory item as a rounded picture tile. The item's BookLibCategoryStatus
 * decides whether the dividers above and below are shown. The tile size is worked out from the
 * screen width, and the image is loaded through the CDN helper. A click logs an analytics event
 * and fills the item's land model with the source page, the extended page history when an activity
 * is found, and an SF map. It then passes the model to LandUtil and stores a StatRecord using the
 * pageParams set through the chained setter.
 */
package app.holder;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import app.net.CdnUrlUtil;
import app.stat.SF;
import app.stat.StatUploadHelper;
import app.stat2.ActionType;
import app.stat2.StatPage;
import app.stat2.StatRecord;
import com.core.sk.ui.adapter.AdapterItem;
import com.yq.R;
import com.yq.base.SupperActivity;
import com.yq.base.SupperApplication;
import com.yq.holder.BaseHolder2;
import com.app.model.MsgLandModel;
import com.app.model.PictureCategory;
import com.app.util.Analytics;
import com.app.util.ImageLoaderUtil;
import com.app.util.LandUtil;
import com.yq.widget.RoundImageView;
import text.DensityUtil;
import text.GsonHolder;
import text.LayoutUtil;

import java.util.HashMap;
import java.util.Map;

public class BookLibCategoryPictureHolder extends BaseHolder2 {
    private String pageParams;

    /**
     * Returns this for chaining; the value is read only when a click record is built.
     */
    public BookLibCategoryPictureHolder setPageParams(String pageParams) {
        this.pageParams = pageParams;
        return this;
    }

    public BookLibCategoryPictureHolder(View root, Context context) {
        super(root, context);
    }

    RoundImageView picView;
    View divider;
    View dividerTop;

    @Override
    protected void onInitViews(View root) {
        picView = (RoundImageView) find(R.id.fg_book_library_pic_iv);
        divider = find(R.id.divider);
        dividerTop = find(R.id.divider_top);
    }

    @Override
    protected void onBindItem() {
        // With no item set, nothing is bound and no click listener is attached.
        if (getItem() == null) {
            return;
        }
        try {
            bindImage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindImage() {
        // Dividers, sizing, image and listener are all applied only to PictureCategory data; any
        // other data leaves the tile as it was.
        if (getItem().getData() instanceof PictureCategory) {
            final PictureCategory category = getData();
            // Without a status, both dividers keep the visibility left by the previous bind.
            if (getItem().getState() instanceof BookLibCategoryStatus) {
                BookLibCategoryStatus s = (BookLibCategoryStatus) getItem().getState();
                if (s.isBottomDivider()) {
                    divider.setVisibility(View.VISIBLE);
                } else {
                    divider.setVisibility(View.GONE);
                }
                if (s.isTopDivider()) {
                    dividerTop.setVisibility(View.VISIBLE);
                } else {
                    dividerTop.setVisibility(View.GONE);
                }
            }
            // The radius is converted from dp to pixels so the corner rounding looks the same
            // across screen densities.
            picView.setBorderRadius(DensityUtil.dip2px(getMyContext(), 6.0f));

            // two pictures per row, height kept at a fixed ratio of the width
            int parentWith = (SupperApplication.getScreenWidth() - DensityUtil.dip2px(getMyContext(), 50.0f)) / 2;
            // Example: a 1080 px wide screen at density 3 gives (1080 - 150) / 2 = 465 px wide,
            // and 465 * 0.5032258 rounds to 234 px high.
            int parentHeight = Math.round(parentWith * 0.5032258f);
            LayoutUtil.setLayoutParamsByPX(picView, parentWith, parentHeight);
            ImageLoaderUtil.loadImage(CdnUrlUtil.appendUrlForCDN(category.getImg()), picView);

            // Each bind replaces the listener, which captures the category bound here.
            picView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.onEvent("Category_Image_Click", category.getChannelName() + "-" + category.getTitle());
                    // The land model is changed in place before LandUtil gets it, so the extras
                    // and SF map travel with the model.
                    MsgLandModel land = category.getLand();
                    final Map<String, String> tempHashMap = new HashMap<>();
                    tempHashMap.put("_s_from_m_address_e_", StatPage.shu_ku.name());
                    Activity activity = ActivityUtil.getActivity(picView);
                    // The source page key is always set; the page history entry is added only when
                    // an activity is found from the view.
                    if (activity != null) {
                        tempHashMap.put("KEY_FROM_PAGE_HISTORY", SupperActivity.getPageHistory_append_to_str(activity.getIntent(), StatPage.shu_ku.name()));
                    }
                    land.setTempIntentData(tempHashMap);
                    land.setSf(SF.createTitleMap("080", category.getTitle()));
                    LandUtil.handLand(getMyContext(), land);
                    // The stat record is stored after LandUtil has handled the land.
                    StatUploadHelper.addToDB(getMySR(category));
                }
            });
        }
    }

    /**
     * The click record uses fixed page and target strings, the current pageParams, and the picture
     * category serialized to JSON with the shared Gson instance.
     */
    private StatRecord getMySR(PictureCategory sc) {
        StatRecord r = StatRecord.getNewInstance();
        r.setPage("书库");
        r.setPageParams(pageParams);
        r.setAction(ActionType.click.name());
        r.setActionParams(GsonHolder.getGson().toJson(sc));
        r.setTarget("顶部banner_item");
        return r;
    }



    private <T extends AdapterItem> T getData() {
        return (T) getItem().getData();
    }

    @Override
    protected void onRecycleItem() {
    }

    /**
     * Refresh repeats the full image bind, so sizing, dividers and a new click listener are
     * applied again.
     */
    @Override
    protected void onRefreshView() {
        if (getItem() == null) {
            return;
        }
        try {
            bindImage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
    }
}
