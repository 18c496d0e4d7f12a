/*
 * Binds a navigation entry to a list row: onInitViews looks up a text view and an icon view, and
 * onBindItem fills them from the CommunityHomePagePostItem held by the item. Both binders check
 * the data type first, so data of any other type leaves the row's views unchanged. A refresh
 * re-applies only the text, so the icon stays as it was last set.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.model.CommunityHomePagePostItem;
import com.app.util.ImageLoaderUtil;
import com.yq.R;
import com.yq.holder.BaseHolder2;

import text.StringUtils;

public class CommunityHomePageNavHolder extends BaseHolder2 {
    private TextView descView;
    private ImageView iconView;

    public CommunityHomePageNavHolder(View convertView, Context mContext) {
        super(convertView, mContext);
    }

    @Override
    protected void onInitViews(View view) {
        iconView = find(R.id.item_community_hp_nav_icon);
        descView = find(R.id.item_community_hp_nav_desc);
    }

    @Override
    protected void onBindItem() {
        bindText();
        bindImg();
    }

    private void bindText() {
        if (getItem().getData() instanceof CommunityHomePagePostItem) {
            CommunityHomePagePostItem openMoreLeftDrawerItem = (CommunityHomePagePostItem) getItem().getData();
            descView.setText(openMoreLeftDrawerItem.getName());
        }
    }

    /**
     * The icon can come from two sources: a remote URL is handed to the image loader, and then a
     * local resource id is set directly on the view.
     */
    private void bindImg() {
        if (getItem().getData() instanceof CommunityHomePagePostItem) {
            CommunityHomePagePostItem openMoreLeftDrawerItem = (CommunityHomePagePostItem) getItem().getData();
            // With an empty image string, no load is started.
            if (StringUtils.isNotEmpty(openMoreLeftDrawerItem.getImg())) {
                ImageLoaderUtil.loadImage(openMoreLeftDrawerItem.getImg(),
                        iconView);
            }

            // A resId of -1 means the item has no local icon; any other value is used as a
            // drawable resource id.
            if (openMoreLeftDrawerItem.getResId() != -1) {
                iconView.setImageResource(openMoreLeftDrawerItem.getResId());
            }
        }
    }

    @Override
    protected void onRecycleItem() {

    }

    /**
     * Only the name is rebound, so a refresh never reloads the icon.
     */
    @Override
    protected void onRefreshView() {
        bindText();
    }

    @Override
    protected void onDestroy() {

    }
}
