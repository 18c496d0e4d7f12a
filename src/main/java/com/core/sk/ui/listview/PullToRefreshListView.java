package com.core.sk.ui.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.holder.base.ScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A list that reloads when pulled down past its top and loads more when scrolled to its end.
 * A pull released far enough shows "正在刷新..." and calls {@link OnRefreshListener#onTopRefresh()}
 * until {@link #setTopRefreshComplete()}; reaching the last row calls
 * {@link OnRefreshListener#onBottomRefresh()}, and when that starts a load the footer shows
 * "正在加载..." until {@link #setBottomRefreshComplete()}.
 */
public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {

    /** Told when the user asks for a reload (top) or for more rows (bottom). */
    public interface OnRefreshListener {
        void onTopRefresh();

        /** Starts loading more rows; returns whether a load was started. */
        boolean onBottomRefresh();
    }

    private static final int STATE_IDLE = 0;
    private static final int STATE_PULLING = 1;
    private static final int STATE_RELEASE_TO_REFRESH = 2;
    private static final int STATE_REFRESHING = 3;

    private final TextView headerText;
    private final TextView footerText;
    private final int refreshDistance;
    private OnRefreshListener refreshListener;
    private List<? extends ScrollListener> scrollListeners = new ArrayList<>();
    private int state = STATE_IDLE;
    private float downY = -1;
    private boolean bottomLoading;
    /** The row count the bottom listener was last asked at; it is asked once per count. */
    private int bottomAskedAt = -1;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        refreshDistance = (int) (60 * density);
        headerText = makeText(context, density);
        footerText = makeText(context, density);
        footerText.setText("正在加载...");
        addHeaderView(wrap(context, headerText), null, false);
        addFooterView(wrap(context, footerText), null, false);
        super.setOnScrollListener(this);
    }

    private static TextView makeText(Context context, float density) {
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setMinHeight((int) (40 * density));
        text.setVisibility(GONE);
        return text;
    }

    /** Header and footer views stay in the list; their inner text is hidden when idle. */
    private static View wrap(Context context, View child) {
        LinearLayout box = new LinearLayout(context);
        box.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        box.addView(child, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return box;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    /** These get every scroll of the list. */
    public void setOnScrollStateChangedListenerList(List<? extends ScrollListener> listeners) {
        this.scrollListeners = listeners != null ? listeners : new ArrayList<ScrollListener>();
    }

    /** Ends a reload: hides the header. */
    public void setTopRefreshComplete() {
        state = STATE_IDLE;
        headerText.setPadding(0, 0, 0, 0);
        headerText.setVisibility(GONE);
    }

    /** Ends a load of more rows: hides the footer, and the next end of the list asks again. */
    public void setBottomRefreshComplete() {
        bottomLoading = false;
        bottomAskedAt = -1;
        footerText.setVisibility(GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (state == STATE_REFRESHING) {
                    break;
                }
                if (downY < 0 && getFirstVisiblePosition() == 0) {
                    downY = ev.getY();
                }
                float pull = downY < 0 ? 0 : (ev.getY() - downY) / 2;
                if (pull > 0 && getFirstVisiblePosition() == 0) {
                    showPull((int) pull);
                    return true;
                }
                if (state != STATE_IDLE) {
                    setTopRefreshComplete();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                if (state == STATE_RELEASE_TO_REFRESH) {
                    startTopRefresh();
                    return true;
                } else if (state == STATE_PULLING) {
                    setTopRefreshComplete();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /** Shows the header pulled down by the given distance. */
    private void showPull(int distance) {
        state = distance >= refreshDistance ? STATE_RELEASE_TO_REFRESH : STATE_PULLING;
        headerText.setVisibility(VISIBLE);
        headerText.setPadding(0, Math.max(0, distance - refreshDistance), 0, 0);
        headerText.setText(state == STATE_RELEASE_TO_REFRESH ? "松开刷新" : "下拉刷新");
    }

    private void startTopRefresh() {
        state = STATE_REFRESHING;
        headerText.setPadding(0, 0, 0, 0);
        headerText.setVisibility(VISIBLE);
        headerText.setText("正在刷新...");
        if (refreshListener != null) {
            refreshListener.onTopRefresh();
        } else {
            setTopRefreshComplete();
        }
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
        boolean hasRows = totalItemCount > getHeaderViewsCount() + getFooterViewsCount();
        boolean atEnd = visibleItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
        if (refreshListener != null && hasRows && atEnd && !bottomLoading && state != STATE_REFRESHING
                && bottomAskedAt != totalItemCount) {
            bottomAskedAt = totalItemCount;
            bottomLoading = refreshListener.onBottomRefresh();
            footerText.setVisibility(bottomLoading ? VISIBLE : GONE);
        }
    }
}
