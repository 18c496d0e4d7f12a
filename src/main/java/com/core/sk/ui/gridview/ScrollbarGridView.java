/*
 * Forces a grid inside a scroll view or list row to measure at full content height, so the outer
 * view does all the scrolling.
 */
package com.core.sk.ui.gridview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A grid shown whole inside a scrolling screen or a list row: it measures the height of all its
 * rows, so the outer view scrolls and this one never needs to.
 */
public class ScrollbarGridView extends GridView {

    public ScrollbarGridView(Context context) {
        super(context);
    }

    public ScrollbarGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a measure spec can hold, since its top two
        // bits carry the mode; AT_MOST with it lets the grid report the height of all its rows.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
