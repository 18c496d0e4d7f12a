package com.yq.cartoon;

import android.content.Context;
import android.view.View;

import com.yq.holder.BaseHolder2;

/**
 * Common base for cartoon reader rows, passing view and context to BaseHolder2.
 */
public abstract class CartoonViewHolder extends BaseHolder2 {

    public CartoonViewHolder(View view, Context activity) {
        super(view, activity);
    }

}
