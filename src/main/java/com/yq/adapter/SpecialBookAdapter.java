/*
 * Lists book specials and book categories with one shared layout, creating the same
 * SpecialBookHolder for every row whatever its model class.
 */
package com.yq.adapter;

import app.holder.SpecialBookHolder;

import android.content.Context;
import android.view.View;

import bookdetail.BookCategory;

import com.yq.R;
import com.app.model.Special;

public class SpecialBookAdapter extends BaseClassifyAdapter {

    public SpecialBookAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    protected void onInitViewType() {
        addViewType(Special.class, R.layout.item_book_special_list_new);
        // Both model classes map to the same layout, so SpecialBookHolder has to bind either a
        // Special or a BookCategory.
        addViewType(BookCategory.class, R.layout.item_book_special_list_new);
    }

    @Override
    protected SpecialBookHolder onCreateViewHolder(View view, Context act, int viewType) {
        return new SpecialBookHolder(view, act);
    }


    @Override
    protected void onDestroy() {

    }
}
