/*
 * Shows one rounded, clickable category picture in the book library list and, on tap, routes to
 * the category's landing target while recording the click. Binding and refreshing both go through
 * bindImage, guarded against a missing item and with any exception caught and printed so one bad
 * item does not break the list. The page parameters given through setPageParams end up in the
 * click's stat record.
 */
package app.holder;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.yq.R;
import com.yq.base.SupperActivity;
import com.yq.base.SupperApplication;
import com.yq.holder.BaseHolder2;
import com.yq.widget.RoundImageView;
import com.app.util.ImageLoaderUtil;
import com.app.util.Analytics;
import com.app.util.LandUtil;
import com.app.model.MsgLandModel;
import com.app.model.PictureCategory;
import com.core.sk.ui.adapter.AdapterItem;
import app.net.CdnUrlUtil;
import app.stat.SF;
import app.stat.StatUploadHelper;
import app.stat2.ActionType;
import app.stat2.StatPage;
import app.stat2.StatRecord;
import text.DensityUtil;
import text.GsonHolder;
import text.LayoutUtil;

import java.util.HashMap;
import java.util.Map;

public class BookLibCategorySinglePicHolder extends BaseHolder2 {

    RoundImageView image;

    private String pageParams;

    public BookLibCategorySinglePicHolder(View view, Context context) {
        super(view, context);
    }

    /**
     * Returns this so it can be chained right after construction; the value is read only when a
     * click builds its stat record.
     */
    public BookLibCategorySinglePicHolder setPageParams(String pageParams) {
        this.pageParams = pageParams;
        return this;
    }

    @Override
    protected void onInitViews(View contentView) {
        image = find(R.id.fg_book_library_singlepic_iv);
    }

    @Override
    protected void onBindItem() {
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
        // Other data types leave the image unbound, which also makes the unchecked cast in getData
        // safe here.
        if (getItem().getData() instanceof PictureCategory) {
            final PictureCategory category = getData();
            image.setBorderRadius(DensityUtil.dip2px(getMyContext(), 8.0F));
            ImageLoaderUtil.loadImage(CdnUrlUtil.appendUrlForCDN(category.getImg()), image);
            // Width is the screen width minus 110dp and height is half of it; on a 1080px screen
            // where 110dp is 330px this gives 750 by 375.
            int w = SupperApplication.getScreenWidth() - DensityUtil.dip2px(getMyContext(), 110.0F);
            int h = w / 2;
            LayoutUtil.setLayoutParamsByPX(image, w, h);
            image.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {

                    Analytics.onEvent("Category_Image_Click", category.getChannelName() + "-" + category.getTitle());

                    MsgLandModel msgLand = category.getLand();
                    // Extras carry the source page and, when the view belongs to an activity, that
                    // activity's page history with this page appended.
                    Map<String, String> extra = new HashMap<>();
                    extra.put("_s_from_m_address_e_", StatPage.shu_ku.name());
                    Activity activity = ActivityUtil.getActivity(image);
                    if (activity != null) {
                        extra.put("KEY_FROM_PAGE_HISTORY", SupperActivity.getPageHistory_append_to_str(activity.getIntent(), StatPage.shu_ku.name()));
                    }

                    msgLand.setTempIntentData(extra);

                    msgLand.setSf(SF.createTitleMap("080", category.getTitle()));

                    // Navigation runs before the stat record is queued for upload.
                    LandUtil.handLand(getMyContext(), msgLand);
                    StatUploadHelper.addToDB(getMySR(category));

                }
            });
        }
    }

    private StatRecord getMySR(PictureCategory pc) {
        StatRecord record = StatRecord.getNewInstance();
        record.setPage("书库");
        record.setPageParams(pageParams);
        record.setAction(ActionType.click.name());
        // The whole category is serialized to JSON as the action parameters.
        record.setActionParams(GsonHolder.getGson().toJson(pc));

        record.setTarget("顶部banner_item");

        return record;
    }

    @Override
    protected void onRecycleItem() {
    }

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

    private <T extends AdapterItem> T getData() {
        return (T) getItem().getData();
    }

    @Override
    protected void onDestroy() {

    }
}
