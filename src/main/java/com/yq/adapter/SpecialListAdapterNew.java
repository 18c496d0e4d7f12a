/*
 * Adapter that renders both Special and BookCategory items with one layout and one holder type,
 * whichever model an item holds.
 */
package com.yq.adapter;

import app.holder.SpecialListHolder2;

import android.content.Context;
import android.view.View;

import bookdetail.BookCategory;

import com.yq.R;
import com.yq.ah.BaseHolder;
import com.yq.ah.NewBaseViewAdapter;
import com.app.model.Special;

public class SpecialListAdapterNew extends NewBaseViewAdapter {

    public SpecialListAdapterNew(Context context) {
        super(context);
    }
    @Override
    protected void onInitViewType() {
        addViewType(Special.class, R.layout.item_book_special_list_new);
        addViewType(BookCategory.class, R.layout.item_book_special_list_new);
    }

    @Override
    protected BaseHolder onCreateViewHolder(View view, Context act, int posIndex, Object data) {
        // Every position gets the same holder class, so SpecialListHolder2 is handed both Special
        // and BookCategory data.
        return new SpecialListHolder2(view, act);
    }

    @Override
    protected void onDestroy() {
    }
}
