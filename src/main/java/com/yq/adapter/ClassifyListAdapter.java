/*
 * Lists BookItem entries with one row layout. Holder creation goes through an overridable factory
 * method, so a subclass can supply its own ClassifyListHolder.
 */
package com.yq.adapter;

import app.holder.ClassifyListHolder;

public class ClassifyListAdapter extends com.yq.adapter.BaseClassifyAdapter {

    @Override
    protected void onInitViewType() {
        addViewType(bookdetail.BookItem.class, com.yq.R.layout.item_book_list);
    }

    public ClassifyListAdapter(android.content.Context context) {
        super(context);
    }

    @Override
    protected app.holder.BaseClassifyHolder onCreateViewHolder(android.view.View view, android.content.Context ctx, int viewType) {
        return createClassifyHolder(view, ctx, viewType);
    }

    protected ClassifyListHolder createClassifyHolder(android.view.View view, android.content.Context ctx, int viewType) {
        // The holder is built with the adapter's getContext() rather than the ctx argument, and
        // the same holder serves any viewType.
        return new ClassifyListHolder(view, getContext());
    }

    @Override
    protected void onDestroy() {
    }
}
