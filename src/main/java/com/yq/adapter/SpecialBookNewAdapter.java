/*
 * Adapter whose only item type is Book2, paired with the new-list layout; every inflated view is
 * wrapped in a SpecialBookNewHolder.
 */
package com.yq.adapter;

import app.holder.SpecialBookNewHolder;

import android.content.Context;
import android.view.View;

import com.yq.R;
import com.yq.ah.BaseHolder;
import com.yq.ah.NewBaseViewAdapter;
import com.app.model.Book2;

public class SpecialBookNewAdapter extends NewBaseViewAdapter {


    public SpecialBookNewAdapter(Context context) {
        super(context);
    }

    @Override
    protected void onInitViewType() {
        addViewType(Book2.class, R.layout.item_special_book_new_list);
    }

    @Override
    protected BaseHolder onCreateViewHolder(View view, Context act, int posIndex, Object data) {
        // Position and data are unused, and each call creates a fresh holder bound to the given
        // context.
        return new SpecialBookNewHolder(view, act);
    }

    @Override
    protected void onDestroy() {
    }


}
