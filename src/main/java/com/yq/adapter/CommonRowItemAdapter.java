/*
 * Renders UserCenterItemLine entries as common rows on top of the generic MyBaseAdapter, with one
 * layout and one UserCenterItemLineHolder per view.
 */
package com.yq.adapter;

import app.holder.base.AbstractItemHolder;

import app.holder.UserCenterItemLineHolder;

import com.app.model.UserCenterItemLine;

public class CommonRowItemAdapter extends com.core.sk.ui.adapter.MyBaseAdapter<UserCenterItemLine, Void> {

    @Override
    protected void onInitViewType() {
        addViewType(com.app.model.UserCenterItemLine.class, com.yq.R.layout.item_common_row);
    }

    public CommonRowItemAdapter(android.content.Context context) {
        super(context);
    }

    @Override
    protected AbstractItemHolder<UserCenterItemLine, Void> onCreateViewHolder(android.view.View view, android.content.Context act) {
        // Every view gets the same holder type because only one view type is registered above.
        return new UserCenterItemLineHolder(view, act);
    }

    @Override
    protected void onDestory() {
    }
}
