/*
 * Lists past search terms as TitleItem rows. That class is registered against the history layout,
 * and each inflated row is wrapped in a SearchHistoryHolder.
 */
package com.yq.adapter;

import android.content.Context;
import android.view.View;

import app.holder.base.AbstractItemHolder;

import com.core.sk.ui.adapter.MyBaseAdapter;
import com.yq.R;
import com.app.model.TitleItem;

import app.holder.SearchHistoryHolder;

/**
 * com.yq.adapter
 * 搜索历史
 */
public class BookSearchHistoryListAdapter extends MyBaseAdapter<TitleItem, Void> {

    /**
     * 构造
     *
     */
    public BookSearchHistoryListAdapter(Context ctx) {
        super(ctx);
    }

    /**
     * 初始化类型
     */
    @Override
    protected void onInitViewType() {
        // This is the same model class used by the search result adapters, but with a layout for
        // history rows.
        addViewType(TitleItem.class, R.layout.item_book_search_history);
    }

    /**
     * 创建视图
     *
     */
    @Override
    protected AbstractItemHolder<TitleItem, Void>  onCreateViewHolder(View view, Context act) {
        // The holder is built only from the view and context, so any per-row binding happens
        // inside SearchHistoryHolder.
        return new SearchHistoryHolder(view, act);
    }

    /**
     * GC
     */
    @Override
    protected void onDestory() {

    }
}
