/*
 * Extends an expandable list with a pinned group header and pull-to-refresh. The list is its own
 * scroll listener: each scroll passes the positions to PullRefreshSupport and asks the header
 * listener to fill the pinned view for the group at the top, then remeasures and relays it out.
 * dispatchDraw paints that view over the rows once the list's header views are scrolled off.
 * Touches go to the refresh helper first.
 */
package com.yq.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.core.sk.ui.listview.PullRefreshSupport;
import com.core.sk.ui.listview.PullToRefreshListView;

/**
 * An expandable list whose first visible group's header stays pinned at its top while its
 * children scroll under it; it reloads when pulled and loads more at its end like
 * {@link PullToRefreshListView}.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    /** Gives the pinned header view and fills it for the group shown at the top. */
    public interface OnHeaderUpdateListener {
        View getPinnedHeader();

        void updatePinnedHeader(View headerView, int firstVisibleGroupPos);
    }

    /** Told when the user asks for a reload or for more rows. */
    public interface OnRefreshListener extends PullToRefreshListView.OnRefreshListener {
    }

    private final PullRefreshSupport refresh;
    private OnHeaderUpdateListener headerListener;
    private View pinnedHeader;

    public PinnedHeaderExpandableListView(Context context) {
        this(context, null);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refresh = new PullRefreshSupport(this);
        // The list registers itself, so another setOnScrollListener call replaces it and stops
        // header updates and the helper's scroll feed.
        setOnScrollListener(this);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refresh.setOnRefreshListener(listener);
    }

    public void setTopRefreshComplete() {
        refresh.setTopRefreshComplete();
    }

    public void setBottomRefreshComplete() {
        refresh.setBottomRefreshComplete();
    }

    /** Pins the header the listener gives; null removes it. */
    public void setOnHeaderUpdateListener(OnHeaderUpdateListener listener) {
        headerListener = listener;
        pinnedHeader = listener == null ? null : listener.getPinnedHeader();
        if (pinnedHeader != null && pinnedHeader.getLayoutParams() == null) {
            // A header inflated without a parent has no layout params, which measuring needs.
            pinnedHeader.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // A new layout pass measures and places the new header.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (pinnedHeader != null) {
            // The header is measured with the list's own specs, but it is not added as a child.
            measureChild(pinnedHeader, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (pinnedHeader != null) {
            // The header is always placed at the list's top-left.
            pinnedHeader.layout(0, 0, pinnedHeader.getMeasuredWidth(), pinnedHeader.getMeasuredHeight());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (pinnedHeader != null && getExpandableListAdapter() != null
                && getExpandableListAdapter().getGroupCount() > 0 && getFirstVisiblePosition() >= getHeaderViewsCount()) {
            drawChild(canvas, pinnedHeader, getDrawingTime());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When the refresh helper takes the event, the list does not scroll with it.
        return refresh.onTouchEvent(ev) || super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        refresh.onScroll(firstVisibleItem, visibleItemCount, totalItemCount);
        if (pinnedHeader != null && headerListener != null) {
            // The flat position of the top row is turned into its group, so a child row still pins
            // its parent group's header.
            long packed = getExpandableListPosition(firstVisibleItem);
            headerListener.updatePinnedHeader(pinnedHeader, getPackedPositionGroup(packed));
            // The header is remeasured at the list's exact width with free height, since its
            // contents may have changed size.
            pinnedHeader.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            pinnedHeader.layout(0, 0, pinnedHeader.getMeasuredWidth(), pinnedHeader.getMeasuredHeight());
            // Redraws so the new header contents show at once.
            invalidate();
        }
    }
}
