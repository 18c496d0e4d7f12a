/*
 * Extends the linear layout with the choice of the page a side-by-side strip snaps to after a
 * gesture. The reader view records a deferred edge tap with setDeferSingleTap and setTouchRegion,
 * then asks calculateScrollPosition for the target page, which uses that tap up.
 */
package com.yq.cartoon;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import static com.yq.cartoon.CartoonReaderView.TOUCH_LEFT;
import static com.yq.cartoon.CartoonReaderView.TOUCH_RIGHT;

/**
 * The layout of the cartoon reader's pages: a vertical strip, or pages side by side that snap one
 * page at a time. For the side-by-side pages it works out which page a fling or a tap on the left
 * or right edge goes to (CartoonReaderView.fling).
 */
public class CartoonLayoutManager extends LinearLayoutManager {

    /**
     * Together with touchRegion this lasts for one snap only; calculateScrollPosition clears both.
     */
    private boolean deferSingleTap;
    private int touchRegion = -1;

    public CartoonLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    /** A tap on an edge waits for the next snap to turn the page. */
    public void setDeferSingleTap(boolean deferSingleTap) {
        this.deferSingleTap = deferSingleTap;
    }

    /** Where the deferred tap was (CartoonReaderView.TOUCH_LEFT / TOUCH_RIGHT ...). */
    public void setTouchRegion(int touchRegion) {
        this.touchRegion = touchRegion;
    }

    /**
     * The page to snap to: the next or previous page after an edge tap or a fling that way, else
     * the page that shows most.
     */
    public int calculateScrollPosition(int velocityX, int velocityY) {
        // Clamped at 0 because findFirstVisibleItemPosition gives -1 when nothing is laid out.
        int first = Math.max(0, findFirstVisibleItemPosition());
        int target;
        if (deferSingleTap && touchRegion == TOUCH_RIGHT) {
            target = first + 1;
        } else if (deferSingleTap && touchRegion == TOUCH_LEFT) {
            target = first - 1;
        } else {
            // A positive velocity means forward. With first=3, a forward fling gives 4 and a
            // backward one gives 3, since page 3 is the one partly off screen before the page in
            // view.
            int velocity = getOrientation() == HORIZONTAL ? velocityX : velocityY;
            if (velocity > 0) {
                target = first + 1;
            } else if (velocity < 0) {
                target = first;
            } else {
                int complete = findFirstCompletelyVisibleItemPosition();
                target = complete >= 0 ? complete : mostShown(first);
            }
        }
        deferSingleTap = false;
        touchRegion = -1;
        // Kept within the pages: a right tap on the last of 10 pages gives 10, which is clamped to
        // 9; with no pages min gives -1 and max makes it 0.
        return Math.max(0, Math.min(target, getItemCount() - 1));
    }

    /** The first visible page, or the one after it when more of that one is on screen. */
    private int mostShown(int first) {
        View view = findViewByPosition(first);
        if (view == null) {
            return first;
        }
        // With a width of 1080 and the first page ending at 400, less than half of that page
        // shows, so the next page is chosen.
        int size = getOrientation() == HORIZONTAL ? getWidth() : getHeight();
        int end = getOrientation() == HORIZONTAL ? view.getRight() : view.getBottom();
        return end < size / 2 ? first + 1 : first;
    }
}
