/*
 * Fixes the holder type of RecyclerViewAdapter to BaseHolder2; view types, binding and destroying
 * work as they do there.
 */
package com.yq.ah;

import android.content.Context;

import com.yq.ah3.RecyclerViewAdapter;
import com.yq.holder.BaseHolder2;

/**
 * The {@link RecyclerViewAdapter} of {@link BaseHolder2} rows; it adds nothing.
 */
public abstract class NewRecyclerViewAdapter<H extends BaseHolder2> extends RecyclerViewAdapter<H> {

    public NewRecyclerViewAdapter(Context context) {
        super(context);
    }
}
