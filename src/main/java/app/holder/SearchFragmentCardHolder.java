/*
 * Binds a search card showing a Found item's icon and description, drawing a left divider beside
 * the first card and a right divider beside the third. onInitViews finds the views once and rounds
 * the icon's corners; onBindItem fills them, and onRefreshView repeats the full bind.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.yq.R;
import com.yq.holder.BaseHolder2;
import com.app.model.Found;
import com.app.util.ImageLoaderUtil;
import com.yq.widget.RoundImageView;
import text.DensityUtil;


public class SearchFragmentCardHolder extends BaseHolder2 {
    private RoundImageView iconView;
    private TextView descView;
    private View leftDivider;
    private View rightDivider;


    public SearchFragmentCardHolder(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    protected void onInitViews(View view) {
        iconView = (RoundImageView) find(R.id.item_search_fg_card_icon_iv);
        // Corner radius is 2dp converted to pixels for the current screen density.
        iconView.setBorderRadius(DensityUtil.dip2px(getMyContext(),2.0F));
        descView = (TextView) find(R.id.item_search_fg_card_desc_tv);
        leftDivider = find(R.id.item_search_fg_card_left_divider);
        rightDivider = find(R.id.item_search_fg_card_right_divider);
    }

    @Override
    protected void onBindItem() {
        // Data that is not a Found leaves the views showing whatever the last bind set.
        if(getItem().getData() instanceof Found){
            Found item = (Found) getItem().getData();
            descView.setText(item.getDesc());
            String icon = item.getIcon();
            // The icon is loaded with a key prefixed by found_, and the horizontal book
            // placeholder is the default image.
            ImageLoaderUtil.loadImage(icon,"found_"+icon,iconView, R.drawable.ic_book_default_hor);
            // Both dividers are hidden first so a recycled card never keeps a divider from an
            // earlier index.
            leftDivider.setVisibility(View.GONE);
            rightDivider.setVisibility(View.GONE);
            // Index 0 shows only the left divider, index 2 only the right; index 1 or any other
            // index shows neither.
            if(item.getIndex()==0){
                leftDivider.setVisibility(View.VISIBLE);
            } else if(item.getIndex()==2){
                rightDivider.setVisibility(View.VISIBLE);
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
