/*
 * Typed adapter over Special items, built on MyBaseAdapter rather than NewBaseViewAdapter, pairing
 * Special with the special-list layout and SpecialListHolder.
 */
package com.yq.adapter;

import app.holder.SpecialListHolder;
import app.holder.base.AbstractItemHolder;

import android.content.Context;
import android.view.View;

import com.core.sk.ui.adapter.MyBaseAdapter;
import com.yq.R;
import com.app.model.Special;

public class SpecialListAdapter extends MyBaseAdapter<Special, Void> {
    public SpecialListAdapter(Context context) {
        super(context);
        // Unlike the adapters built on NewBaseViewAdapter here, this class calls onInitViewType
        // itself, right after the base constructor.
        onInitViewType();
    }

    @Override
    protected void onInitViewType() {
        addViewType(Special.class, R.layout.item_book_special_list);

    }

    @Override
    protected AbstractItemHolder<Special, Void> onCreateViewHolder(View view, Context context) {
        return new SpecialListHolder(view, context);
    }

    @Override
    protected void onDestory() {

    }
}
