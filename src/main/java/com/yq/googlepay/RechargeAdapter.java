/*
 * Registers RecItem data with the item_recharge_r1 layout and creates an R1RechargeHolder for each
 * row, ignoring viewType and data because only one type is registered.
 */
package com.yq.googlepay;

import android.content.Context;
import android.view.View;

import com.soltebex.pay.RecItem;
import com.yq.R;
import com.yq.ah.NewBaseViewAdapter;
import com.yq.ah.BaseHolder;

public class RechargeAdapter extends NewBaseViewAdapter{

	public RechargeAdapter(Context context) {
		super(context);
	}

	@Override
	protected void onInitViewType() {
		addViewType(RecItem.class, R.layout.item_recharge_r1);
	}

	@Override
	protected BaseHolder onCreateViewHolder(View layout, Context context,int viewType, Object data) {
		return new R1RechargeHolder(layout, context);
	}

	@Override
	protected void onDestroy() {
		
	}

}
