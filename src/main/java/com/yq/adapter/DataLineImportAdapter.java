/*
 * Lists DataLineItem entries in a base-view adapter. It pairs that one class with the data-line
 * layout and wraps each inflated view in a new DataLineImportHolder, without using the position or
 * the data. The teardown hook does nothing.
 */
package com.yq.adapter;

import app.holder.DataLineImportHolder;

import android.content.Context;
import android.view.View;

import com.yq.R;
import com.yq.ah.BaseHolder;
import com.yq.ah.NewBaseViewAdapter;
import com.app.model.DataLineItem;

public class DataLineImportAdapter extends NewBaseViewAdapter {

    public DataLineImportAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    protected void onInitViewType() {
        addViewType(DataLineItem.class, R.layout.item_data_line);
    }

    @Override
    protected BaseHolder onCreateViewHolder(View view, Context act, int posIndex, Object data) {
        DataLineImportHolder adapter = new DataLineImportHolder(view, act);

        return adapter;
    }

    @Override
    protected void onDestroy() {

    }

}
