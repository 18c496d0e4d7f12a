/*
 * Turns the list's vertical touches into a pull-to-refresh gesture and its scroll positions into
 * load-more requests, shown in a header and a footer added at construction. The owning list
 * forwards every touch to onTouchEvent and every scroll to onScroll. The top gesture moves from
 * idle through pulling and release-to-refresh to refreshing, and once a reload starts only
 * setTopRefreshComplete returns it to idle. Load-more keeps its own flag and the row count it last
 * asked at, so each list length triggers at most one request until setBottomRefreshComplete clears
 * both.
 */
package com.core.sk.ui.listview;

import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * The pull-to-refresh and load-more behaviour the app's refreshing lists share. It adds a header
 * and a footer to its list; the list hands it its touches and scrolls. A pull released far enough
 * shows "正在刷新..." and calls {@link PullToRefreshListView.OnRefreshListener#onTopRefresh()}
 * until {@link #setTopRefreshComplete()}; reaching the last row calls
 * {@link PullToRefreshListView.OnRefreshListener#onBottomRefresh()}, and when that starts a load
 * the footer shows "正在加载..." until {@link #setBottomRefreshComplete()}.
 */
public class PullRefreshSupport {
    private static final int STATE_IDLE = 0;
    private static final int STATE_PULLING = 1;
    private static final int STATE_RELEASE_TO_REFRESH = 2;
    /**
     * Only this state blocks new pulls and load-more requests; moves and scrolls are ignored while
     * it lasts.
     */
    private static final int STATE_REFRESHING = 3;

    private final ListView list;
    private final TextView headerText;
    private final TextView footerText;
    /**
     * Pull needed, after the finger travel is halved, before a release starts a reload: 60dp, e.g.
     * 120 px at density 2, so the finger must travel 240 px.
     */
    private final int refreshDistance;
    private PullToRefreshListView.OnRefreshListener listener;
    private int state = STATE_IDLE;
    /**
     * Y where the pull starts; -1 while the list is away from its top row, which makes the pull
     * distance zero.
     */
    private float downY = -1;
    private boolean bottomLoading;
    /** The row count the listener was last asked for more at; it is asked once per count. */
    private int bottomAskedAt = -1;

    public PullRefreshSupport(ListView list) {
        this.list = list;
        float density = list.getResources().getDisplayMetrics().density;
        refreshDistance = (int) (60 * density);
        headerText = makeText(density);
        footerText = makeText(density);
        footerText.setText("正在加载...");
        // Both views are added as non-selectable and stay for the list's life, so onScroll's item
        // count always includes them.
        list.addHeaderView(wrap(headerText), null, false);
        list.addFooterView(wrap(footerText), null, false);
    }

    private TextView makeText(float density) {
        TextView text = new TextView(list.getContext());
        text.setGravity(Gravity.CENTER);
        text.setMinHeight((int) (40 * density));
        text.setVisibility(View.GONE);
        return text;
    }

    /** Header and footer views stay in the list; their inner text is hidden when idle. */
    private View wrap(View child) {
        LinearLayout box = new LinearLayout(list.getContext());
        box.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        box.addView(child, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return box;
    }

    public void setOnRefreshListener(PullToRefreshListView.OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setTopRefreshComplete() {
        state = STATE_IDLE;
        headerText.setPadding(0, 0, 0, 0);
        headerText.setVisibility(View.GONE);
    }

    public void setBottomRefreshComplete() {
        bottomLoading = false;
        bottomAskedAt = -1;
        footerText.setVisibility(View.GONE);
    }

    /** Follows a touch of the list; returns true when the touch pulls the header. */
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A pull can only start while position 0, the header itself, is visible; otherwise
                // the start waits for the first move made at the top.
                downY = list.getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (state == STATE_REFRESHING) {
                    return false;
                }
                // Lets a drag that began mid-list and scrolled back to the top start a pull from
                // the current point.
                if (downY < 0 && list.getFirstVisiblePosition() == 0) {
                    downY = ev.getY();
                }
                // The header moves at half the finger's speed: 100 px of travel gives a 50 px
                // pull.
                float pull = downY < 0 ? 0 : (ev.getY() - downY) / 2;
                if (pull > 0 && list.getFirstVisiblePosition() == 0) {
                    showPull((int) pull);
                    return true;
                }
                // Moving back above the start point, or leaving the top, drops a half-made pull
                // and hides the header.
                if (state != STATE_IDLE) {
                    setTopRefreshComplete();
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                if (state == STATE_RELEASE_TO_REFRESH) {
                    startTopRefresh();
                    // Returning true makes the list swallow this up event and get a cancel
                    // instead, so no row click fires.
                    return true;
                } else if (state == STATE_PULLING) {
                    setTopRefreshComplete();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    private void showPull(int distance) {
        // With refreshDistance 120, a pull of 150 gives the release state and 30 px of top
        // padding; a pull of 80 gives pulling and no padding.
        state = distance >= refreshDistance ? STATE_RELEASE_TO_REFRESH : STATE_PULLING;
        headerText.setVisibility(View.VISIBLE);
        headerText.setPadding(0, Math.max(0, distance - refreshDistance), 0, 0);
        headerText.setText(state == STATE_RELEASE_TO_REFRESH ? "松开刷新" : "下拉刷新");
    }

    private void startTopRefresh() {
        state = STATE_REFRESHING;
        headerText.setPadding(0, 0, 0, 0);
        headerText.setVisibility(View.VISIBLE);
        headerText.setText("正在刷新...");
        if (listener != null) {
            listener.onTopRefresh();
        } else {
            // With no listener nobody would end the reload, so the header is hidden at once.
            setTopRefreshComplete();
        }
    }

    /** Asks for more rows when the list shows its last row and no load or refresh runs. */
    public void onScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only the header and footer means the adapter is empty, and no request is made.
        boolean hasRows = totalItemCount > list.getHeaderViewsCount() + list.getFooterViewsCount();
        // E.g. first 8, visible 4, total 12: 8 + 4 reaches 12, so the footer row is on screen.
        boolean atEnd = visibleItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
        if (listener != null && hasRows && atEnd && !bottomLoading && state != STATE_REFRESHING
                && bottomAskedAt != totalItemCount) {
            // Stored even when the listener declines, so later scrolls at the same length do not
            // ask again; a list of another length can ask anew.
            bottomAskedAt = totalItemCount;
            bottomLoading = listener.onBottomRefresh();
            footerText.setVisibility(bottomLoading ? View.VISIBLE : View.GONE);
        }
    }
}
