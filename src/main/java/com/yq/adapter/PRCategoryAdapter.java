/*
 * Lists big categories with one row layout and one PRCategoryHolder per row. Void is the second
 * type argument, so no typed state object goes with each item.
 */
package com.yq.adapter;

import app.holder.PRCategoryHolder;
import app.holder.base.AbstractItemHolder;

import android.content.Context;
import android.view.View;

import com.app.model.BigCategory;
import com.core.sk.ui.adapter.MyBaseAdapter;
import com.yq.R;

public class PRCategoryAdapter extends MyBaseAdapter<BigCategory, Void> {

    public PRCategoryAdapter(Context context) {
        super(context);
    }

    @Override
    protected void onInitViewType() {
        // BigCategory items map to the classify-list row layout.
        addViewType(BigCategory.class, R.layout.item_prc_classify_list);
    }

    @Override
    protected AbstractItemHolder<BigCategory, Void> onCreateViewHolder(View view, Context act) {
        return new PRCategoryHolder(view,act);
    }

    @Override
    protected void onDestory() {

    }
}
