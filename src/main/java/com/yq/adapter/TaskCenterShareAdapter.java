/*
 * Adapter that shows ShareCard items in the item_tc_share_panel layout, wrapping each row view in
 * a TaskCenterShareHolder. It keeps no state of its own, and its destroy hook does nothing.
 */
package com.yq.adapter;

import app.holder.TaskCenterShareHolder;
import app.holder.base.AbstractItemHolder;

import android.content.Context;
import android.view.View;

import com.core.sk.ui.adapter.MyBaseAdapter;
import com.yq.R;
import com.app.model.ShareCard;

public class TaskCenterShareAdapter extends MyBaseAdapter<ShareCard, Void> {
    public TaskCenterShareAdapter(final Context context) {
        super(context);
    }

    @Override
    protected void onInitViewType() {
        addViewType(ShareCard.class, R.layout.item_tc_share_panel);
    }

    @Override
    protected AbstractItemHolder<ShareCard, Void> onCreateViewHolder(final View view, final Context ctx) {
        return new TaskCenterShareHolder(view, ctx);
    }

    @Override
    protected void onDestory() {
    }
}
