/*
 * A ListView wired to a PullRefreshSupport: every touch goes to the support first, and the list is
 * its own scroll listener, so each scroll reaches the caller's ScrollListener list and then the
 * load-more check. Callers end a reload or a load with the two complete methods once their data
 * has arrived.
 */
package com.core.sk.ui.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

import app.holder.base.ScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A list that reloads when pulled down past its top and loads more when scrolled to its end
 * ({@link PullRefreshSupport}); its scrolls also go to the listeners set by
 * {@link #setOnScrollStateChangedListenerList}.
 */
public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {

    /** Told when the user asks for a reload (top) or for more rows (bottom). */
    public interface OnRefreshListener {
        /**
         * Must be followed by setTopRefreshComplete, or the header stays shown and new pulls and
         * load-more requests stay blocked.
         */
        void onTopRefresh();

        /** Starts loading more rows; returns whether a load was started. */
        boolean onBottomRefresh();
    }

    private final PullRefreshSupport refresh;
    /**
     * Never null: the setter swaps null for an empty list, so the loops in the scroll callbacks
     * need no check.
     */
    private List<? extends ScrollListener> scrollListeners = new ArrayList<>();

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refresh = new PullRefreshSupport(this);
        // Registers the list as its own scroll listener, so both callbacks below see every scroll.
        super.setOnScrollListener(this);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refresh.setOnRefreshListener(listener);
    }

    /** These get every scroll of the list. */
    public void setOnScrollStateChangedListenerList(List<? extends ScrollListener> listeners) {
        this.scrollListeners = listeners != null ? listeners : new ArrayList<ScrollListener>();
    }

    /** Ends a reload: hides the header. */
    public void setTopRefreshComplete() {
        refresh.setTopRefreshComplete();
    }

    /** Ends a load of more rows: hides the footer, and the next end of the list asks again. */
    public void setBottomRefreshComplete() {
        refresh.setBottomRefreshComplete();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refresh.onTouchEvent(ev)) {
            // When the support takes the touch, the list gets a cancel copied from it instead,
            // which ends its own scrolling or press state without a click; the copy is recycled
            // after use.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
            return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        for (ScrollListener l : scrollListeners) {
            l.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        for (ScrollListener l : scrollListeners) {
            l.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // The load-more check runs last, after every caller listener has seen the scroll.
        refresh.onScroll(firstVisibleItem, visibleItemCount, totalItemCount);
    }
}
