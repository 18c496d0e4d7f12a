/*
 * Adapter for one list that mixes TaskItem, TitleItem and InstallAppItem entries. All three
 * classes share one row layout and one holder class, so any difference in how they look has to
 * come from TaskCenterListHolder.
 */
package com.yq.adapter;

import app.holder.TaskCenterListHolder;
import app.holder.base.AbstractItemHolder;

import android.content.Context;
import android.view.View;

import com.core.sk.ui.adapter.AdapterItem;
import com.core.sk.ui.adapter.MyBaseAdapter;
import com.yq.R;
import com.app.model.InstallAppItem;
import com.app.model.TitleItem;
import com.app.model.TaskItem;

public class TaskCenterListAdapter extends MyBaseAdapter<AdapterItem, Void> {
    public TaskCenterListAdapter(final Context context) {
        super(context);
    }

    @Override
    protected void onInitViewType() {
        addViewType(TaskItem.class, R.layout.item_tc_list_layout);
        addViewType(TitleItem.class, R.layout.item_tc_list_layout);
        addViewType(InstallAppItem.class, R.layout.item_tc_list_layout);
    }

    @Override
    protected AbstractItemHolder<AdapterItem, Void> onCreateViewHolder(final View view, final Context ctx) {
        // Every registered class gets this holder, because the method has no item or type argument
        // to choose by.
        return new TaskCenterListHolder(view, ctx);
    }

    @Override
    protected void onDestory() {

    }
}
