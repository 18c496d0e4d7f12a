/*
 * Lists payment methods for recharge in a single row layout. Each row is bound by a PayTypeHolder
 * typed with ItemState as its state parameter.
 */
package com.yq.adapter;

import app.holder.ItemState;
import app.holder.PayTypeHolder;
import app.holder.base.AbstractItemHolder;

import android.content.Context;
import android.view.View;

import com.app.model.PayType;
import com.core.sk.ui.adapter.MyBaseAdapter;
import com.yq.R;

/**
 * 充值
 */
public class PayTypeAdapter extends MyBaseAdapter<PayType, ItemState> {

	public PayTypeAdapter(Context context) {
		super(context);
	}

	@Override
	protected void onInitViewType() {
		// Only PayType rows are registered, and all of them use the item_pay_type layout.
		addViewType(PayType.class, R.layout.item_pay_type);
	}

	@Override
	protected AbstractItemHolder<PayType, ItemState> onCreateViewHolder(View view, Context act) {
		return new PayTypeHolder(view, act);
	}

	@Override
	protected void onDestory() {

	}
}
