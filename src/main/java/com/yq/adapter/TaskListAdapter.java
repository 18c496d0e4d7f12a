package com.yq.adapter;

import app.holder.TaskListHolder;
import app.holder.base.AbstractItemHolder;

import android.content.Context;
import android.view.View;

import com.core.sk.task.TaskEntry;
import com.core.sk.ui.adapter.MyBaseAdapter;
import com.yq.R;

public class TaskListAdapter extends MyBaseAdapter<TaskEntry, Void> {
    public TaskListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void onInitViewType() {
        // TaskEntry is the only registered type, so every row uses item_act_main_task_list and a
        // TaskListHolder.
        addViewType(TaskEntry.class, R.layout.item_act_main_task_list);
    }

    @Override
    protected AbstractItemHolder<TaskEntry, Void> onCreateViewHolder(final View view,
                                                                     final Context ctx) {
        return new TaskListHolder(view, ctx);
    }

    /**
     * Empty: the adapter holds no fields to release.
     */
    @Override
    protected void onDestory() {

    }
}
