/*
 * Extends the hot-list adapter with two extra row types for newcomer welfare items, numbered
 * directly after the parent's own types. View inflation and holder creation both start from the
 * parent's type count as a base. The first extra ID maps to the welfare layout and
 * NewcomerWelfareHolder, and the next ID to the "more" layout and NewcomerWelfareHolderMore. Any
 * other ID falls through to the parent.
 */
package com.yq.adapter;

import app.holder.HotHolderBase;
import app.holder.NewcomerWelfareHolder;
import app.holder.NewcomerWelfareHolderMore;

import android.content.Context;
import android.view.View;

import com.app.model.HotModel;
import com.app.model.NewWelfareItem;
import com.app.model.NewWelfareItemMore;
import com.yq.R;

public class NewcomerWelfareAdapter extends HotAdapter {

	public NewcomerWelfareAdapter(Context ctx) {
		super(ctx);
	}

	@Override
	public int getViewTypeCount() {
		// The two added types must match the two branches in getViewByItemViewType and
		// createViewHolderByItemViewType.
		return super.getViewTypeCount() + 2;
	}

	/**
	 * type ID起始index
	 */
	public int getViewTypeStartIndex(){
		return super.getViewTypeCount();
	}

	@Override
	protected View getViewByItemViewType(int itemViewType) {
		int type = super.getViewTypeCount();
		if(itemViewType == type){
			return inflater.inflate(R.layout.item_newcomer_welfare_layout, null);
		}
		// If the parent reports 3 types, ID 3 is the welfare row and ID 4 (after ++type) is the
		// "more" row.
		if(itemViewType == ++type){
			return inflater.inflate(R.layout.item_newcomer_welfare_more_layout, null);
		}
		return super.getViewByItemViewType(itemViewType);
	}

	@Override
	public void deleteItem(int idx){
		hotModels.remove(idx);
	}

	@Override
	protected HotHolderBase createViewHolderByItemViewType(int itemViewType, HotModel hotModel, int pos){
		int type = super.getViewTypeCount();
		if(itemViewType == type){
			HotHolderBase<NewWelfareItem> view = new NewcomerWelfareHolder();
			// The holder gets the model and position before it is returned, so it can bind to the
			// right entry.
			view.setHotModel(hotModel);
			view.setPosition(pos);
			return view;
		}
		if(itemViewType == ++type){
			HotHolderBase<NewWelfareItemMore> view = new NewcomerWelfareHolderMore();
			view.setHotModel(hotModel);
			view.setPosition(pos);
			return view;
		}
		return super.createViewHolderByItemViewType(itemViewType, hotModel, pos);
	}

}
