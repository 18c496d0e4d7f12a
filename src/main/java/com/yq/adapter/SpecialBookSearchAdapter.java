/*
 * Adapter for a search list that mixes four book-like model types sharing one row layout with
 * title rows and divider rows, each registered with its own layout. Every view, whatever its
 * layout, gets a SpecialBookSearchHolder.
 */
package com.yq.adapter;

import app.holder.SpecialBookSearchHolder;

import android.content.Context;
import android.view.View;

import bookdetail.BookItem;

import com.yq.R;
import com.yq.ah.BaseHolder;
import com.yq.ah.NewBaseViewAdapter;
import com.app.model.Book2;
import com.app.model.BookClub;
import com.app.model.BookGroup;
import com.app.model.EmptyModel;
import com.app.model.TitleItem;

public class SpecialBookSearchAdapter extends NewBaseViewAdapter {


    public SpecialBookSearchAdapter(Context context) {
        super(context);
    }

    @Override
    protected void onInitViewType() {
        addViewType(Book2.class, R.layout.item_special_lenovo_book_item);
        addViewType(BookItem.class, R.layout.item_special_lenovo_book_item);
        addViewType(BookClub.class, R.layout.item_special_lenovo_book_item);
        addViewType(BookGroup.class, R.layout.item_special_lenovo_book_item);
        // Title items use a separate layout from the four book types above.
        addViewType(TitleItem.class, R.layout.item_special_lenovo_online_item);
        // EmptyModel maps to a divider layout, so an EmptyModel placed among the data yields a
        // separator row.
        addViewType(EmptyModel.class, R.layout.layout_divider_e5e5e5_yes_padding);
    }

    @Override
    protected BaseHolder onCreateViewHolder(View view, Context act, int posIndex, Object data) {
        // This one holder class receives views of all three layouts.
        return new SpecialBookSearchHolder(view, act);
    }

    @Override
    protected void onDestroy() {
    }


}
