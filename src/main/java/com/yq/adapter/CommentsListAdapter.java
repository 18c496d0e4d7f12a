/*
 * Adapts a list of Comments to the book comments row layout through the generic MyBaseAdapter,
 * with Void as its second type argument.
 */
package com.yq.adapter;

import app.holder.base.AbstractItemHolder;

import app.holder.CommentsListHolder;

import com.app.model.Comments;

public class CommentsListAdapter extends com.core.sk.ui.adapter.MyBaseAdapter<Comments, Void> {

    @Override
    protected void onInitViewType() {
        addViewType(com.app.model.Comments.class, com.yq.R.layout.item_book_comments);
    }

    public CommentsListAdapter(android.content.Context context) {
        super(context);
    }

    @Override
    protected AbstractItemHolder<Comments, Void> onCreateViewHolder(android.view.View view, android.content.Context act) {
        // The holder's type arguments must match the adapter's Comments and Void arguments, as the
        // override's return type requires.
        return new CommentsListHolder(view, act);
    }

    @Override
    protected void onDestory() {
    }
}
