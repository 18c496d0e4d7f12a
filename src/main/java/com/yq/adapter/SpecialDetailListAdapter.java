/*
 * Adapter that shows BookItem entries in the shared book-list layout and builds a
 * SpecialDetailListHolder for each view with category names switched on.
 */
package com.yq.adapter;

import app.holder.SpecialDetailListHolder;

import android.content.Context;
import android.view.View;

import bookdetail.BookItem;

import com.yq.R;
import com.yq.ah.BaseHolder;
import com.yq.ah.NewBaseViewAdapter;

public class SpecialDetailListAdapter extends NewBaseViewAdapter {

    public SpecialDetailListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void onInitViewType() {
        addViewType(BookItem.class, R.layout.item_book_list);
    }

    @Override
    protected BaseHolder onCreateViewHolder(View view, Context act, int posIndex, Object data) {
        SpecialDetailListHolder holder = new SpecialDetailListHolder(view, act);
        // The flag is set before the holder is returned, so it is already in place when the base
        // adapter gets the holder.
        holder.setShowCategoryName(true);
        return holder;
    }

    @Override
    protected void onDestroy() {
    }


}
