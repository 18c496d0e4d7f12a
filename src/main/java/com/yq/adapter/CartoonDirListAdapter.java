/*
 * Lists ChapterInfo rows in the cartoon chapter layout; every holder receives the same Book2 given
 * at construction, whatever the row position or data.
 */
package com.yq.adapter;

import android.content.Context;
import android.view.View;

import app.holder.CartoonDirListHolder;

import com.app.model.Book2;
import com.pelvivik.core.ChapterInfo;
import com.yq.R;
import com.yq.ah.BaseHolder;
import com.yq.ah.NewBaseViewAdapter;

public class CartoonDirListAdapter extends NewBaseViewAdapter {
	/**
	 * The same reference is shared by every holder this adapter creates.
	 */
	final Book2 dirModel;

	public CartoonDirListAdapter(Context context, Book2 dirModel) {
		super(context);
		this.dirModel = dirModel;
	}

	@Override
	protected void onInitViewType() {
		addViewType(ChapterInfo.class, R.layout.item_cartoon_list_chapter_info);
	}

	@Override
	protected BaseHolder onCreateViewHolder(View group, Context ctx, int posIndex, Object data) {
		return new CartoonDirListHolder(group, ctx, dirModel);
	}

	@Override
	protected void onDestroy() {

	}
}
