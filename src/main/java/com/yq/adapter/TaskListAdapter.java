/*
 * Adapter for a list of Task2 objects from the core task package, rendering each one through a
 * TaskListHolder. It binds one model class to one layout and one holder.
 */
package com.yq.adapter;

import app.holder.TaskListHolder;
import app.holder.base.AbstractItemHolder;

import android.content.Context;
import android.view.View;

import com.core.sk.task.Task2;
import com.core.sk.ui.adapter.MyBaseAdapter;
import com.yq.R;

public class TaskListAdapter extends MyBaseAdapter<Task2, Void> {
    public TaskListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void onInitViewType() {
        // Task2 is the only registered type, so every row uses item_act_main_task_list and a
        // TaskListHolder.
        addViewType(Task2.class, R.layout.item_act_main_task_list);
    }

    @Override
    protected AbstractItemHolder<Task2, Void> onCreateViewHolder(final View view,
                                                                     final Context ctx) {
        return new TaskListHolder(view, ctx);
    }

    /**
     * No resources are held here, so there is nothing to release.
     */
    @Override
    protected void onDestory() {

    }
}
