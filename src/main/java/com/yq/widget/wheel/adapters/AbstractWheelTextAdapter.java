/*
 * Base of the text items for WheelView: subclasses give the item count and the text, and may style
 * each view. getItem makes a fresh centred TextView on every call; WheelView caches what it gets.
 */
package com.yq.widget.wheel.adapters;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The items of a {@link com.yq.widget.wheel.WheelView} as lines of text: the subclass gives their
 * count and text and may style each line's view.
 */
public abstract class AbstractWheelTextAdapter {
    protected final Context context;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    /** Styles an item's view; nothing by default. */
    protected void configureTextView(TextView view) {
    }

    /** The view of the item at index. */
    public TextView getItem(int index) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        // Called after the centring, so a subclass can override the gravity, and before the text
        // is set.
        configureTextView(view);
        view.setText(getItemText(index));
        return view;
    }
}
