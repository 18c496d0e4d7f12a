/*
 * A WrapRecyclerView that adds getReqAdapter to reach the caller's own adapter rather than the
 * wrapper that holds the headers and footers; its constructors only pass their arguments on.
 */
package com.yq.widget.stickyVerticalViewPager;

import android.content.Context;
import android.util.AttributeSet;

import com.yq.ah3.WrapRecyclerView;

/**
 * The book library's list: a {@link WrapRecyclerView} that hands out the adapter it was given (the
 * one it shows is wrapped with the headers and footers).
 */
public class StickyRecyclerView extends WrapRecyclerView {

    public StickyRecyclerView(Context context) {
        super(context);
    }

    public StickyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The adapter given to {@link #setAdapter}. */
    public Adapter getReqAdapter() {
        return getInnerAdapter();
    }
}
