/*
 * Adapter that lists UserCloudBookShelfItem entries with the item_user_cloud_bf_list layout and
 * one UserCloudBookShelfListHolder per row. Like the other MyBaseAdapter subclasses here, its
 * onDestory is empty.
 */
package com.yq.adapter;

import app.holder.UserCloudBookShelfListHolder;
import app.holder.base.AbstractItemHolder;

import android.content.Context;
import android.view.View;

import com.core.sk.ui.adapter.MyBaseAdapter;
import com.yq.R;
import com.app.model.UserCloudBookShelfItem;

public class UserCloudBookShelfAdapter extends MyBaseAdapter<UserCloudBookShelfItem, Void> {

    public UserCloudBookShelfAdapter(Context context) {
        super(context);
    }

    @Override
    protected void onInitViewType() {
        addViewType(UserCloudBookShelfItem.class, R.layout.item_user_cloud_bf_list);
    }

    @Override
    protected AbstractItemHolder<UserCloudBookShelfItem, Void> onCreateViewHolder(View view, Context ctx) {
        return new UserCloudBookShelfListHolder(view, ctx);
    }

    @Override
    protected void onDestory() {

    }
}
