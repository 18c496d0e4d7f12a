package com.yq.cartoon;

import android.content.Context;
import android.view.View;

import com.yq.holder.BaseHolder2;

/**
 * Common base for cartoon reader rows, passing view and context to BaseHolder2, with the view
 * lookup, context and log tag the rows use.
 */
public abstract class CartoonViewHolder extends BaseHolder2 {

    /** The log tag of the row class. */
    protected final String TAG = getClass().getSimpleName();

    public CartoonViewHolder(View view, Context activity) {
        super(view, activity);
    }

    /** A view of the row by id. */
    protected View findViewById(int id) {
        return getRootView().findViewById(id);
    }

    protected Context getContext() {
        return getMyContext();
    }
}
