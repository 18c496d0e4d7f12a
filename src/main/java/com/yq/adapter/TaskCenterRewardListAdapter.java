/*
 * Adapter for a list of Prize items, with one view type, item_tc_reward_list_layout, and a
 * TaskCenterRewardListHolder for every row. onDestory is empty, so the adapter itself holds
 * nothing to release.
 */
package com.yq.adapter;

import app.holder.TaskCenterRewardListHolder;
import app.holder.base.AbstractItemHolder;

import android.content.Context;
import android.view.View;

import com.core.sk.ui.adapter.MyBaseAdapter;
import com.yq.R;
import com.app.model.Prize;

public class TaskCenterRewardListAdapter extends MyBaseAdapter<Prize, Void> {
    public TaskCenterRewardListAdapter(final Context context) {
        super(context);
    }

    @Override
    protected void onInitViewType() {
        addViewType(Prize.class, R.layout.item_tc_reward_list_layout);
    }

    @Override
    protected AbstractItemHolder<Prize, Void> onCreateViewHolder(final View view,
                                                                 final Context ctx) {
        return new TaskCenterRewardListHolder(view, ctx);
    }

    @Override
    protected void onDestory() {

    }
}
