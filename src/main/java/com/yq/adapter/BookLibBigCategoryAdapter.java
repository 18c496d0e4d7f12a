package com.yq.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import app.holder.BookLibBigCategoryHolder;
import app.holder.CommonStatus;
import app.holder.base.AbstractItemHolder;

import com.app.model.BookCategory;
import com.core.sk.ui.adapter.MyBaseAdapter;
import com.yq.R;

/**
 * Single view type: every BookCategory row uses the big-classify layout.
 */
public class BookLibBigCategoryAdapter extends MyBaseAdapter<BookCategory, CommonStatus> {

	public BookLibBigCategoryAdapter(Activity context) {
		super(context);
	}

	@Override
	protected void onInitViewType() {
		addViewType(BookCategory.class, R.layout.item_fg_book_library_big_classify_list);
	}

	@Override
	protected AbstractItemHolder<BookCategory, CommonStatus> onCreateViewHolder(View itemView, Context context) {
		// Status type CommonStatus is not passed to the holder here.
		return new BookLibBigCategoryHolder(itemView, context);
	}

	@Override
	protected void onDestory() {

	}
}
