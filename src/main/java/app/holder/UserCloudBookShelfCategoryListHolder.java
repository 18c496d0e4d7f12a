/*
 * Binds one category row in the cloud bookshelf category list: the category name, a book count and
 * a set of divider lines. Binding and refreshing both go through one routine that reads the row's
 * BookShelfCategory and sets text and visibility. Reset and recycle do nothing, and destroy only
 * calls recycle.
 */
package app.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.yq.R;
import com.app.model.BookShelfCategory;

import app.holder.base.AbstractItemHolder;

public class UserCloudBookShelfCategoryListHolder extends AbstractItemHolder<BookShelfCategory, Void> {

    private final String tag = UserCloudBookShelfCategoryListHolder.class.getSimpleName();

    TextView categoryNameView;
    TextView bookCountView;
    TextView lineView;
    TextView shortLineView;
    TextView topLineView;

    public UserCloudBookShelfCategoryListHolder(View view, Context context) {
        super(view, context);
    }

    @Override
    protected void onInitViews(View view) {
        categoryNameView = (TextView) find(R.id.item_uc_bf_ca_list_tv_name);
        bookCountView = (TextView) find(R.id.item_uc_bf_ca_list_tv_desc);

        lineView = (TextView) find(R.id.item_uc_bf_ca_list_tv_line);
        shortLineView = (TextView) find(R.id.item_uc_bf_ca_list_tv_line_s);

        topLineView = (TextView) find(R.id.item_uc_bf_ca_list_tv_top_line);
    }

    /**
     * Binding and refreshing share bindData, so a refresh redraws every field, not just part of
     * the row.
     */
    @Override
    protected void onBindItem() {
        bindData();
    }

    @Override
    protected void onResetViews() {
    }

    @Override
    protected void onRecycleItem() {
    }

    @Override
    protected void onRefreshView() {
        bindData();
    }

    @Override
    protected void onDestroy() {
        onRecycleItem();
    }

    private void bindData() {
        BookShelfCategory category = this.getItem().getData();

        // With no data the method returns early, leaving whatever an earlier bind put in the
        // views.
        if (category == null) return;

        // getCategory() is used without a null check, so a category with no inner category object
        // throws here.
        categoryNameView.setText(category.getCategory().getName());
        // The count is put before a fixed suffix; a count of 12 gives "12本".
        bookCountView.setText(String.format("%d本", category.getCount()));
        if (category.isShowTopLine()){
            topLineView.setVisibility(View.VISIBLE);
        }else {
            topLineView.setVisibility(View.GONE);
        }

        // Exactly one of the full-width line and the short line is shown, chosen by the category's
        // flag.
        if (category.isShowLine()){
            lineView.setVisibility(View.VISIBLE);
            shortLineView.setVisibility(View.GONE);
        }else {
            lineView.setVisibility(View.GONE);
            shortLineView.setVisibility(View.VISIBLE);
        }

    }


}
