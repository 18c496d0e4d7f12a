/*
 * Drives a recycler list of chapter setting choices whose items are registered under Integer, each
 * bound to a FeedChapterSettingHolder. It also lets callers find the choice that is currently
 * checked.
 */
package com.yq.adapter;

import app.holder.FeedChapterSettingHolder;
import app.holder.SelectedStatus;

import android.content.Context;
import android.view.View;

import com.yq.R;
import com.yq.holder.BaseHolder2;
import com.yq.ah.NewAdapterItem;
import com.yq.ah.NewRecyclerViewAdapter;

public class FeedChapterSettingAdapter extends NewRecyclerViewAdapter<BaseHolder2> {

    public FeedChapterSettingAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    protected void onInitViewType() {
        addViewType(Integer.class, R.layout.item_bf_cheapter_setting);
    }

    @Override
    protected BaseHolder2 onCreateViewHolder(View view, Context ctx, int viewType) {
        return createFeedHolder(view, ctx, viewType);
    }

    /**
     * This is a protected factory so a subclass can return a different holder. viewType is not
     * consulted.
     */
    protected FeedChapterSettingHolder createFeedHolder(View view, Context ctx, int viewType) {
        FeedChapterSettingHolder holder = new FeedChapterSettingHolder(view, ctx);
        return holder;
    }

    @Override
    protected void onDestroy() {
    }
    /**
     * Scans the items in list order and returns the first whose data, cast to SelectedStatus, is
     * checked. Returns null when the item list is null or nothing is checked. Data that is not a
     * SelectedStatus throws ClassCastException.
     */
    public NewAdapterItem getSelectedItem() {
        if (getItems() == null) {
            return null;
        }
        for (NewAdapterItem item2 : getItems()) {
            if (((SelectedStatus)item2.getData()).isChecked()) {
                return item2;
            }
        }
        return null;
    }
}
