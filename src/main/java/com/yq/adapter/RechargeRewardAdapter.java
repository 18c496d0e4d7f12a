/*
 * Shows recharge reward entries in a list with one layout and one holder type, handing each
 * created holder the same ResIdMather instance so all rows share it.
 */
package com.yq.adapter;

import app.holder.RechargeRewardViewHolder;
import app.recharge.RechargeRewardItem;

import android.content.Context;
import android.view.View;

import com.yq.R;
import com.yq.holder.BaseHolder2;
import com.yq.ah.NewRecyclerViewAdapter;

public class RechargeRewardAdapter extends NewRecyclerViewAdapter<BaseHolder2> {
    /**
     * Created once per adapter and passed to every holder, so all rows work with this one object
     * rather than each having its own.
     */
    private RechargeRewardViewHolder.ResIdMather holderState = new RechargeRewardViewHolder.ResIdMather();
    public RechargeRewardAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    protected void onInitViewType() {
        addViewType(RechargeRewardItem.class, R.layout.item_recharge_reward);
    }

    @Override
    protected BaseHolder2 onCreateViewHolder(View view, Context ctx, int viewType) {
        return new RechargeRewardViewHolder(view, ctx, holderState);
    }

    @Override
    protected void onDestroy() {

    }
}
