/*
 * Lists recharge options and picks one of two layouts for each RecItem. Items with a discount use
 * the style-2 layout and holder; all others use the plain one.
 */
package com.yq.adapter;

import app.holder.R1RechargeHolder;
import app.holder.R1RechargeHolderStyle2;

import android.content.Context;
import android.view.View;

import com.soltebex.pay.RecItem;
import com.yq.R;
import com.yq.ah.BaseHolder;
import com.yq.ah3.RecyclerViewAdapter;

import java.util.Set;

public class R1RechargeAdapter extends RecyclerViewAdapter<BaseHolder> {
    public R1RechargeAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected void onInitViewType() {
        // Both layouts are registered for the same RecItem class, so choseLayoutIdFromList decides
        // between them for each item.
        addViewType(RecItem.class, R.layout.item_recharge_r1);
        addViewType(RecItem.class, R.layout.item_recharge_r1_style2);
    }

    @Override
    protected BaseHolder onCreateViewHolder(View view, Context ctx, int viewType) {
        // viewType 1 gets the style-2 holder; every other value gets the plain holder.
        if(viewType==1){
            return new R1RechargeHolderStyle2(view, ctx);
        }
        return new R1RechargeHolder(view, ctx);
    }

    @Override
    protected void onDestroy() {

    }

    @Override
    protected int choseLayoutIdFromList(Object data, Set<Integer> layouts) {
        // The cast requires that only RecItem data is added; any other type throws
        // ClassCastException here.
        RecItem item = (RecItem) data;
        if (item.hasDiscount()) {
            return R.layout.item_recharge_r1_style2;
        }
        return R.layout.item_recharge_r1;
    }
}
