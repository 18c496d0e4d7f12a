/*
 * Binds a community search result to a title and rounded icon. onInitViews finds the views once,
 * onBindItem sets the title and icon from a SearchCommunityItem, and onRefreshView simply repeats
 * the bind.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.yq.R;
import com.yq.holder.BaseHolder2;
import com.app.model.SearchCommunityItem;
import com.app.util.ImageLoaderUtil;
import com.yq.widget.RoundImageView;

import text.StringUtils;
import text.DensityUtil;

public class SearchFragmentCommunityHolderNew extends BaseHolder2 {

    private RoundImageView iconView;
    private TextView titleView;

    public SearchFragmentCommunityHolderNew(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    protected void onInitViews(View view) {
        titleView = (TextView) find(R.id.item_search_fg_comm_title_tv);
        iconView = (RoundImageView) find(R.id.item_search_fg_comm_icon);
        // Corners are rounded to 2dp, converted to pixels for the screen density.
        iconView.setBorderRadius(DensityUtil.dip2px(getMyContext(),2.0F));
    }

    @Override
    protected void onBindItem() {
        // Other data types leave the title and icon from the previous bind.
        if(getItem().getData() instanceof SearchCommunityItem){
            SearchCommunityItem item = (SearchCommunityItem) getItem().getData();
            titleView.setText(item.getTitle());
            String icon = item.getIcon();
            // An empty icon URL shows the horizontal book default instead of loading; a non-empty
            // one is loaded without a placeholder argument.
            if(StringUtils.isNotEmpty(icon)){
                ImageLoaderUtil.loadImage(icon,iconView);
            }else{
                iconView.setImageResource(R.drawable.ic_book_default_hor);
            }
        }
    }

    @Override
    protected void onRecycleItem() {

    }

    @Override
    protected void onRefreshView() {
        onBindItem();
    }

    @Override
    protected void onDestroy() {

    }
}
