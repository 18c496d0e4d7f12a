/*
 * Shows payment-type choices. The base adapter pairs each PayType with an ItemState, and every row
 * is inflated from one layout and bound by R1PayTypeHolder.
 */
package com.yq.adapter;

import app.holder.base.AbstractItemHolder;
import app.holder.ItemState;
import app.holder.R1PayTypeHolder;

import android.content.Context;
import android.view.View;

import com.core.sk.ui.adapter.MyBaseAdapter;
import com.yq.R;
import com.app.model.PayType;

/**
 * Lists PayType rows, each paired with a ItemState, and every row uses R1PayTypeHolder.
 */
public class R1PayTypeAdapter extends MyBaseAdapter<PayType, ItemState> {
    public R1PayTypeAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected void onInitViewType() {
        addViewType(PayType.class, R.layout.item_pay_type_r1);
    }

    /**
     * There is no view-type argument, so every row gets the same holder type whatever its data.
     */
    @Override
    protected AbstractItemHolder<PayType, ItemState> onCreateViewHolder(View view, Context act) {
        return new R1PayTypeHolder(view, act);
    }

    @Override
    protected void onDestory() {

    }
}
