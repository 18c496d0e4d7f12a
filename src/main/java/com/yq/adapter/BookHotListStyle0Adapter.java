/*
 * Binds BookItem rows to the item_book_hot_list layout, creating one BookHotListStyle0Holder per
 * row and passing each the style value fixed when the adapter is built.
 */
package com.yq.adapter;

import android.content.Context;
import android.view.View;

import app.holder.BookHotListStyle0Holder;
import app.holder.base.AbstractItemHolder;
import bookdetail.BookItem;

import com.core.sk.ui.adapter.MyBaseAdapter;
import com.yq.R;

public class BookHotListStyle0Adapter extends MyBaseAdapter<BookItem, Void> {
	/**
	 * The default of 3 never reaches a holder, because the only constructor overwrites it.
	 */
	private int style = 3;

	public BookHotListStyle0Adapter(Context context, int style) {
		super(context);
		this.style = style;
	}

	@Override
	protected void onInitViewType() {
		addViewType(BookItem.class, R.layout.item_book_hot_list);
	}

	@Override
	protected AbstractItemHolder<BookItem, Void> onCreateViewHolder(View itemView, Context context) {
		return new BookHotListStyle0Holder(itemView, context, style);
	}

	@Override
	protected void onDestory() {

	}
}
