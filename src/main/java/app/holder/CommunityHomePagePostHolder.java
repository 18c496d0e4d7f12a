/*
 * Fills a post card row: it sets a rounded white background on the root view, shows the item's
 * name, and loads the item's image into a rounded image view. Binding acts only when the item's
 * data is a CommunityHomePagePostItem. A refresh redoes the text and background but not the image.
 */
package app.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.model.CommunityHomePagePostItem;
import com.app.util.ImageLoaderUtil;
import com.yq.R;
import com.yq.holder.BaseHolder2;
import com.yq.widget.RoundImageView;

import text.DensityUtil;
import text.StringUtils;

public class CommunityHomePagePostHolder extends BaseHolder2 {
    private TextView descView;
    private RoundImageView iconView;
    private LinearLayout rootView;

    public CommunityHomePagePostHolder(View convertView, Context mContext) {
        super(convertView, mContext);
    }

    @Override
    protected void onInitViews(View view) {
        iconView = find(R.id.item_community_hp_post_icon);
        // The 2dp corner radius is converted to pixels for the screen density, matching the
        // background's corners below.
        iconView.setBorderRadius(DensityUtil.dip2px(getMyContext(), 2));
        descView = find(R.id.item_community_hp_post_desc);
        rootView = find(R.id.item_community_hp_post_root_view);
    }


    /**
     * Each call builds a new drawable: a white rectangle with 2dp corners.
     */
    private Drawable obSendBtnBackground() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(Color.WHITE);
        gradientDrawable.setCornerRadius(DensityUtil.dip2px(getMyContext(), 2));
        return gradientDrawable;
    }

    @Override
    protected void onBindItem() {
        bindText();
        bindImg();
    }

    private void bindText() {
        if (getItem().getData() instanceof CommunityHomePagePostItem) {
            // A new background drawable is created on every bind and every refresh.
            rootView.setBackgroundDrawable(obSendBtnBackground());
            CommunityHomePagePostItem openMoreLeftDrawerItem = (CommunityHomePagePostItem) getItem().getData();
            descView.setText(openMoreLeftDrawerItem.getName());
        }
    }

    private void bindImg() {
        if (getItem().getData() instanceof CommunityHomePagePostItem) {
            CommunityHomePagePostItem openMoreLeftDrawerItem = (CommunityHomePagePostItem) getItem().getData();
            // With an empty URL, no load is started, so the icon keeps whatever the view already
            // shows.
            if (StringUtils.isNotEmpty(openMoreLeftDrawerItem.getImg())) {
                ImageLoaderUtil.loadImage(openMoreLeftDrawerItem.getImg(),
                        iconView);
            }
        }
    }

    @Override
    protected void onRecycleItem() {

    }

    @Override
    protected void onRefreshView() {
        // Only the text and background are rebound; the image is not reloaded.
        bindText();
    }

    @Override
    protected void onDestroy() {

    }
}
