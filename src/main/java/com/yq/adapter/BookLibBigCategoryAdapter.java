/*
 * Shows BookCategory rows with the big-category list layout, creating a BookLibBigCategoryHolder
 * for each row; the adapter keeps no state, so teardown has nothing to release.
 */
package com.yq.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import app.holder.BookLibBigCategoryHolder;
import app.holder.ItemState;
import app.holder.base.AbstractItemHolder;

import com.app.model.BookCategory;
import com.core.sk.ui.adapter.MyBaseAdapter;
import com.yq.R;

public class BookLibBigCategoryAdapter extends MyBaseAdapter<BookCategory, ItemState> {

	/**
	 * Although an Activity is required here, it is handed up only as a plain Context.
	 */
	public BookLibBigCategoryAdapter(Activity context) {
		super(context);
	}

	@Override
	protected void onInitViewType() {
		addViewType(BookCategory.class, R.layout.item_fg_book_library_big_classify_list);
	}

	@Override
	protected AbstractItemHolder<BookCategory, ItemState> onCreateViewHolder(View itemView, Context context) {
		// Status type ItemState is not passed to the holder here.
		return new BookLibBigCategoryHolder(itemView, context);
	}

	@Override
	protected void onDestory() {

	}
}
