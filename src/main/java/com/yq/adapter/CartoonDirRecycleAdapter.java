/*
 * Shows a cartoon chapter directory, mapping ChapterInfo to the portrait chapter layout and
 * CartoonDirLandInfo to the landscape one. onCreateViewHolder turns the view type into its layout
 * id and builds the matching holder. Both kinds of holder receive the same id and directory name
 * that were given to the constructor.
 */
package com.yq.adapter;

import android.content.Context;
import android.view.View;

import app.holder.CartoonDirHolderLand;
import app.holder.CartoonDirRecycleHolder;

import com.app.model.CartoonDirLandInfo;
import com.pelvivik.core.ChapterInfo;
import com.yq.R;
import com.yq.holder.BaseHolder2;
import com.yq.ah.NewRecyclerViewAdapter;

public class CartoonDirRecycleAdapter extends NewRecyclerViewAdapter<BaseHolder2> {

	private final String dirName;
	/**
	 * Set only in the constructor, so every holder sees the same id.
	 */
	private int extraId;

	public CartoonDirRecycleAdapter(Context context, int id, String dirName) {
		super(context);
		this.extraId = id;
		this.dirName = dirName;
	}

	@Override
	protected void onInitViewType() {
		addViewType(ChapterInfo.class, R.layout.item_cartoon_chapter_info);
		addViewType(CartoonDirLandInfo.class, R.layout.item_cartoon_chapter_info_land);
	}

	@Override
	protected BaseHolder2 onCreateViewHolder(View v, Context context, int viewType) {
		// The view type is resolved back to the layout registered in onInitViewType, and that
		// layout decides which holder class is used.
		int layoutId = getLayoutId(viewType);
		if (layoutId == R.layout.item_cartoon_chapter_info) {
			return new CartoonDirRecycleHolder(v, context, extraId, dirName);
		} else if (layoutId == R.layout.item_cartoon_chapter_info_land) {
			return new CartoonDirHolderLand(v, context, extraId, dirName);
		}
		// A layout id other than the two registered gives no holder.
		return null;
	}


	@Override
	protected void onDestroy() {

	}


}
