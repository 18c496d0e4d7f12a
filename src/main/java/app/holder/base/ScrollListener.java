/*
 * Scroll callbacks passed to holders: a scroll-state change, and the first visible index, visible
 * count and total count.
 */
package app.holder.base;

import android.view.ViewGroup;

public interface ScrollListener {
    void onScrollStateChanged(ViewGroup absListView, int scrollState);

    void onScroll(ViewGroup absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount);
}
