/*
 * A ViewPager that reports single taps on the current page and can force one scroll duration for
 * every page change. A GestureDetector fed every touch before the pager handles it spots the taps.
 * The duration is set by swapping the pager's internal scroller.
 */
package com.core.sk.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * The pager of an advert carousel: a tap on a page is reported with the page's position, and page
 * changes animate over a set duration.
 */
public class AdvPager extends ViewPager {

    /** Told of a tap on the page shown. */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener itemClickListener;
    private final GestureDetector tapDetector;

    public AdvPager(Context context) {
        this(context, null);
    }

    public AdvPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // No tap is reported while the pager has no adapter or no pages, so the position
                // passed is always one the adapter holds.
                if (itemClickListener != null && getAdapter() != null && getAdapter().getCount() > 0) {
                    itemClickListener.onItemClick(getCurrentItem());
                }
                // The return value is not used, so the pager still gets the whole touch and can
                // swipe.
                return false;
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /** Makes each page change animate over the given milliseconds. */
    public void setDuration(final int durationMs) {
        try {
            // The private field is reached through reflection, and each call installs a new
            // scroller.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(this, new Scroller(getContext(), new DecelerateInterpolator()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                    // The requested duration is ignored: after setDuration(800), every scroll,
                    // whether a swipe settling or setCurrentItem, takes 800 ms.
                    super.startScroll(startX, startY, dx, dy, durationMs);
                }
            });
        } catch (Exception e) {
            // The pager keeps its own duration.
            e.printStackTrace();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees each touch before the pager does, so a tap is noticed even when the
        // pager consumes the touch.
        tapDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
