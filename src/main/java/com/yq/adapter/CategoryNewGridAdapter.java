/*
 * Binds SmallCategory items to a single grid item layout and builds a CategoryNewGridHolder for
 * each created view.
 */
package com.yq.adapter;

import app.holder.CategoryNewGridHolder;

public class CategoryNewGridAdapter extends com.yq.ah.NewBaseViewAdapter {

    @Override
    protected void onInitViewType() {
        addViewType(com.app.model.SmallCategory.class, com.yq.R.layout.item_fg_book_lib_classify_grid);
    }

    public CategoryNewGridAdapter(android.content.Context context) {
        super(context);
    }

    @Override
    protected com.yq.ah.BaseHolder onCreateViewHolder(android.view.View view, android.content.Context act, int posIndex, Object data) {
        // Only one view type is registered, so the position and data make no difference to which
        // holder is built.
        return new CategoryNewGridHolder(view, act);
    }

    @Override
    protected void onDestroy() {
    }
}
