/*
 * Being abstract, it must be subclassed for each row type; the constructor hands the view and
 * context to BaseHolder unchanged.
 */
package com.yq.holder;

import android.content.Context;
import android.view.View;

import com.yq.ah.BaseHolder;

/**
 * The {@link BaseHolder} of the {@link com.yq.ah.NewRecyclerViewAdapter} rows; it adds nothing.
 */
public abstract class BaseHolder2 extends BaseHolder {

    public BaseHolder2(View itemView, Context context) {
        super(itemView, context);
    }
}
