/*
 * Drives a two-level expandable list of book comments. Groups are BookCommentGroup and children
 * are BookCommentItem, each with its own layout. Group rows are bound by a BookCommentGroupHolder
 * with its date hidden, and child rows are bound by a ReplayHolder. The base adapter calls the
 * group and child hooks separately.
 */
package com.yq.adapter;

import android.content.Context;
import android.view.View;

import app.holder.base.AbstractItemHolder;

import com.core.sk.ui.adapter.BaseExpandAdapter;
import com.yq.R;
import com.app.model.BookCommentGroup;
import com.app.model.BookCommentItem;

import app.holder.BookCommentGroupHolder;
import app.holder.ReplayHolder;

public class BookReplayAdapter extends BaseExpandAdapter<BookCommentGroup, Void, BookCommentItem,
    Void> {
    /**
     * 构造
     *
     */
    public BookReplayAdapter(Context ctx) {
        super(ctx);
    }

    /**
     * 初始化组样式
     */
    @Override
    protected void onInitGroupViewType() {
        // One group layout is registered, so every group row looks the same.
        addGroupViewType(R.layout.item_book_comment_group);
    }

    /**
     * 初始化子节点样式
     */
    @Override
    protected void onInitChildViewType() {
        // One child layout is registered, so every reply row uses this view.
        addChildViewType(R.layout.item_my_replay_group_list);
    }

    /**
     * 创建一个Holder
     *
     */
    @Override
    protected AbstractItemHolder<BookCommentGroup, Void> onCreateGroupViewHolder
                                                                          (View view, Context ctx) {
        BookCommentGroupHolder holder = new BookCommentGroupHolder(view, ctx);
        // The date is turned off on each group holder before it is returned, so no group row in
        // this list shows it.
        holder.setHideDate(true);
        return holder;
    }

    /**
     * 创建一个Holder
     *
     */
    @Override
    protected AbstractItemHolder<BookCommentItem, Void> onCreateChildViewHolder(View view,
                                                                                Context ctx) {
        // The child holder takes only the view and context, with no per-row setup here.
        return new ReplayHolder(view, ctx);
    }

    /**
     * GC
     */
    @Override
    protected void onDestory() {

    }

}
