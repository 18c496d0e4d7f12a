/*
 * Shows a list of BookItem entries using the book-end list layout. It creates an
 * EverybodyLookHolder for each inflated view, ignoring the position and data, and onDestroy
 * releases nothing.
 */
package com.yq.adapter;

import app.holder.EverybodyLookHolder;

import android.content.Context;
import android.view.View;

import bookdetail.BookItem;
import com.yq.R;
import com.yq.ah.BaseHolder;
import com.yq.ah.NewBaseViewAdapter;

public class EverybodyLookAdapter extends NewBaseViewAdapter {

    public EverybodyLookAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    protected void onInitViewType() {
        addViewType(BookItem.class, R.layout.item_book_end_list);
    }

    @Override
    protected BaseHolder onCreateViewHolder(View view, Context act, int posIndex, Object data) {
        EverybodyLookHolder adapter = new EverybodyLookHolder(view, act);
        return adapter;
    }

    @Override
    protected void onDestroy() {

    }
}
