/*
 * Shows one top-level category title in a list whose ItemState marks the selected row. onBindItem
 * and onRefreshView both go through bindText, so changing the checked state and refreshing
 * restyles the row without binding a new item.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.holder.base.AbstractItemHolder;
import com.yq.R;
import com.app.model.AppContast;
import com.app.model.BookCategory;

/**
 * @function 类别的标题栏
 */
public class BookLibBigCategoryHolder
        extends AbstractItemHolder<BookCategory, ItemState> {
    TextView titleView;
    View hintView;

    public BookLibBigCategoryHolder(View item, Context context) {
        super(item, context);
    }

    @Override
    protected void onInitViews(View view) {
        titleView = (TextView) view.findViewById(R.id.item_fg_blc_title);
        hintView = view.findViewById(R.id.view_hint);
    }

    @Override
    protected void onBindItem() {
        bindText();
    }

    private void bindText() {

        // With no item attached, the views keep whatever they showed before.
        if (getItem() == null) {
            return;
        }

        BookCategory category = getItem().getData();
        titleView.setText(category.getName());

        // Checked rows get an opaque white background, theme-colored text and a visible hint
        // marker. Unchecked rows get a light gray background, dark text and no marker. Both
        // branches set all three, so a reused row carries no earlier styling.
        if ((getItem().getState()).isChecked()) {
            titleView.setBackgroundColor(0xffffffff);
            titleView.setTextColor(AppContast.MAIN_THEME_COLOR);
            hintView.setVisibility(View.VISIBLE);
        } else {
            titleView.setBackgroundColor(0xFFF6F6F6);
            titleView.setTextColor(0xFF353C46);
            hintView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResetViews() {

    }

    @Override
    protected void onRecycleItem() {

    }

    @Override
    protected void onRefreshView() {
        bindText();
    }

    @Override
    protected void onDestroy() {

    }
}
