/*
 * Lists related books. Book2 is registered against one row layout, and each inflated row is
 * wrapped in a BookRelatedHolder typed on Book2 with no extra parameter type.
 */
package com.yq.adapter;

import android.content.Context;
import android.view.View;

import app.holder.base.AbstractItemHolder;

import com.core.sk.ui.adapter.MyBaseAdapter;
import com.yq.R;
import com.app.model.Book2;

import app.holder.BookRelatedHolder;

public class BookRelatedAdapter extends MyBaseAdapter<Book2, Void> {

    /**
     * 构造
     *
     */
    public BookRelatedAdapter(Context ctx) {
        super(ctx);
    }

    /**
     * 初始化类型
     */
    @Override
    protected void onInitViewType() {
        // Book2 is the one class registered here, so every row uses this layout.
        addViewType(Book2.class, R.layout.item_book_related);
    }

    /**
     * 创建视图
     *
     */
    @Override
    protected AbstractItemHolder<Book2, Void> onCreateViewHolder(View view, Context act) {
        // The holder receives only the view and context, matching the single registered type.
        return new BookRelatedHolder(view, act);
    }

    /**
     * GC
     */
    @Override
    protected void onDestory() {

    }
}
