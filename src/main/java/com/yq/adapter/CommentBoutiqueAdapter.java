/*
 * Shows BookCommentItem entries in a boutique comment list using one layout, and creates a
 * CommentBoutiqueHolder for every view regardless of position or data.
 */
package com.yq.adapter;

import app.holder.CommentBoutiqueHolder;

public class CommentBoutiqueAdapter extends com.yq.ah.NewBaseViewAdapter {

    @Override
    protected void onInitViewType() {
        addViewType(com.app.model.BookCommentItem.class, com.yq.R.layout.item_book_comment_boutique_list);
    }

    public CommentBoutiqueAdapter(android.content.Context context) {
        super(context);
    }

    @Override
    protected com.yq.ah.BaseHolder onCreateViewHolder(android.view.View view, android.content.Context act, int posIndex, Object data) {
        return new CommentBoutiqueHolder(view, act);
    }

    /**
     * There is nothing to release, so the destroy hook is empty.
     */
    @Override
    protected void onDestroy() {
    }
}
