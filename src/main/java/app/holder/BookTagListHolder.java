/*
 * Shows one book tag as text on a rounded, coloured background built in code. bindTag runs on both
 * bind and refresh. Each run builds a fresh GradientDrawable and sets it as the root view's
 * background, so the colour follows the current tag.
 */
package app.holder;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.yq.R;
import com.app.model.BookTag;

import app.holder.base.AbstractItemHolder;
import text.DensityUtil;

public class BookTagListHolder extends AbstractItemHolder<BookTag, Void> {

    public BookTagListHolder(View rootView, Context mContext) {
        super(rootView, mContext);
    }

    @Override
    protected void onInitViews(View view) {
        tagNameView = (TextView) find(R.id.item_tag_name_tv);
    }

    @Override
    protected void onBindItem() {
        bindTag();
    }

    @Override
    protected void onResetViews() {

    }

    @Override
    protected void onRecycleItem() {

    }

    @Override
    protected void onRefreshView() {
        bindTag();
    }

    @Override
    protected void onDestroy() {
        // Teardown calls onRecycleItem, which does nothing in this class.
        onRecycleItem();
    }


    TextView tagNameView;

    private void bindTag() {

        final BookTag tagInfo = getItem().getData();
        // fall back to a default tag colour when none is set
        int color = tagInfo.getTagColor() == 0 ? 0xFFFFB376 : tagInfo.getTagColor();

        tagNameView.setText(tagInfo.getTagName());

        // The corner radius is 4dp converted to pixels for the current screen density.
        int radius = DensityUtil.dip2px(getMyContext(), 4);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadius(radius);
        getRootView().setBackgroundDrawable(gradientDrawable);

    }
}
