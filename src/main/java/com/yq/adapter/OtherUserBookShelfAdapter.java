/*
 * Shows BookItem entries in a recycler list with one layout, handing each row to an
 * OtherUserBookShelfHolder built with the display mode given at construction. While binding it
 * records each position's root view in a sparse array, which onDestroy empties.
 */
package com.yq.adapter;

import app.holder.OtherUserBookShelfHolder;
import bookdetail.BookItem;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import com.youloft.TestReader;
import com.yq.R;
import com.yq.holder.BaseHolder2;
import com.yq.ah.NewRecyclerViewAdapter;

public class OtherUserBookShelfAdapter extends NewRecyclerViewAdapter<BaseHolder2> {
    private int viewType = 0;
    private SparseArray<View> positionViews = new SparseArray<>();

    public OtherUserBookShelfAdapter(Context ctx, int viewType) {
        super(ctx);
        this.viewType = viewType;
    }

    @Override
    @TestReader.BF
    protected void onInitViewType() {
        addViewType(BookItem.class, R.layout.item_other_user_bf_layout);
    }

    @Override
    @TestReader.BF
    protected BaseHolder2 onCreateViewHolder(View view, Context ctx, int viewType) {
        // The viewType argument from the base is ignored; the field set in the constructor is
        // passed instead.
        return new OtherUserBookShelfHolder(view, ctx, this.viewType);
    }

    @Override
    @TestReader.BF
    protected void onBindViewHolderCallback(BaseHolder2 itemHolder, int pos) {
        // A later bind at the same position overwrites the earlier entry, so the array holds the
        // last view bound at each position.
        positionViews.put(pos, itemHolder.getRootView());
    }

    @Override
    @TestReader.BF
    protected void onDestroy() {
        positionViews.clear();
    }
}
