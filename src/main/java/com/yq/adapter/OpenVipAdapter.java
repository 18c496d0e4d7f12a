/*
 * Binds VIP recharge items to a single row layout and creates an OpenVipHolder for each inflated
 * row.
 */
package com.yq.adapter;

import app.holder.OpenVipHolder;

import android.content.Context;
import android.view.View;

import com.app.model.VipRechargeItem;
import com.yq.R;
import com.yq.ah.BaseHolder;
import com.yq.ah.NewBaseViewAdapter;

public class OpenVipAdapter  extends NewBaseViewAdapter {

    public OpenVipAdapter(Context context) {
        super(context);
    }

    @Override
    protected void onInitViewType() {
        // This is the only registered type, so every VipRechargeItem row uses this layout.
        addViewType(VipRechargeItem.class, R.layout.item_open_vip_list);
    }

    @Override
    protected BaseHolder onCreateViewHolder(View view, Context act, int posIndex, Object data) {
        return new OpenVipHolder(view,act);
    }

    @Override
    protected void onDestroy() {

    }
}
