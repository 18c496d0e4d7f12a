/*
 * An abstract card for a card list: each subclass builds its own view in getView from the context
 * it was made with, and may reuse an older card's view.
 */
package com.yq.widget.cardview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * One card of a card list: it makes its own view.
 */
public abstract class BaseCardItem {
    protected final Context mContext;

    public BaseCardItem(Context context) {
        this.mContext = context;
    }

    /** The card's view; convertView is an earlier card's view that may be reused. */
    public abstract View getView(View convertView, ViewGroup parent);
}
