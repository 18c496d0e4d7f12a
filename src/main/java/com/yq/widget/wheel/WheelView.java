/*
 * A view that draws adapter-made TextViews straight onto its canvas, each visibleItems-th of the
 * height tall, with the current item centred. Turning the wheel is a float position, currentItem +
 * scrollOffset: setCurrentItem jumps to an item, while scroll animates scrollOffset from 0 to the
 * distance and then sets currentItem to the target. Item views are made once per index and cached
 * until the adapter changes.
 */
package com.yq.widget.wheel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.TextView;

import com.yq.widget.wheel.adapters.AbstractWheelTextAdapter;

/**
 * A vertical wheel of text items showing a few around the current one; the code turns it to an
 * item directly or by a scroll animated over a given time.
 */
public class WheelView extends View {
    private AbstractWheelTextAdapter adapter;
    /**
     * Views made by the adapter, kept by index; onDraw measures and lays out each one again before
     * drawing it.
     */
    private final SparseArray<TextView> itemViews = new SparseArray<>();
    private int visibleItems = 5;
    private int currentItem;
    /** How far the wheel has turned past the current item, in items. */
    private float scrollOffset;
    private Interpolator interpolator;
    private ValueAnimator animator;

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        this.adapter = adapter;
        itemViews.clear();
        currentItem = 0;
        scrollOffset = 0;
        invalidate();
    }

    public AbstractWheelTextAdapter getViewAdapter() {
        return adapter;
    }

    /** The interpolator of the next scrolls. */
    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Shows the given item at once; out-of-range indexes are clamped. */
    public void setCurrentItem(int index) {
        // Cancelling a running animator also runs its end listener, which sets currentItem to the
        // old target; setting currentItem afterwards makes this call's index win.
        if (animator != null) {
            animator.cancel();
        }
        currentItem = clamp(index);
        scrollOffset = 0;
        invalidate();
    }

    /** Turns the wheel by the given number of items over the given milliseconds. */
    public void scroll(final int items, int timeMs) {
        if (animator != null) {
            animator.cancel();
        }
        // Clamped first, so a scroll can't pass either end. Example: at item 2 of 5, scrolling by
        // 10 targets item 4 and animates the offset from 0 to 2.
        final int target = clamp(currentItem + items);
        // The animated value is the distance already turned, which onDraw adds to currentItem.
        ValueAnimator anim = ValueAnimator.ofFloat(0, target - currentItem);
        anim.setDuration(Math.max(0, timeMs));
        if (interpolator != null) {
            anim.setInterpolator(interpolator);
        }
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                scrollOffset = (Float) a.getAnimatedValue();
                invalidate();
            }
        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator a) {
                // The end listener also runs when a later call cancels this animation, so the
                // wheel always lands on a whole item.
                currentItem = target;
                scrollOffset = 0;
                invalidate();
            }
        });
        animator = anim;
        anim.start();
    }

    private int clamp(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        return count == 0 ? 0 : Math.max(0, Math.min(count - 1, index));
    }

    private TextView itemView(int index) {
        TextView view = itemViews.get(index);
        if (view == null) {
            view = adapter.getItem(index);
            itemViews.put(index, view);
        }
        return view;
    }

    private int itemHeight() {
        // At least 1 px, even before layout (height 0) or with visibleItems set to 0. Example:
        // height 250 with 5 items gives 50.
        return Math.max(1, getHeight() / Math.max(1, visibleItems));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int itemHeight = itemHeight();
        float center = currentItem + scrollOffset;
        // One item beyond the visible half on each side, so items partly shown during a scroll are
        // drawn too.
        int first = (int) Math.floor(center) - visibleItems / 2 - 1;
        int last = (int) Math.ceil(center) + visibleItems / 2 + 1;
        for (int i = Math.max(0, first); i <= Math.min(adapter.getItemsCount() - 1, last); i++) {
            TextView view = itemView(i);
            view.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
            view.layout(0, 0, getWidth(), itemHeight);
            // Puts the item at the centre position in the middle of the view. Example: height 250,
            // item height 50, centre 3.5 and item 3 give 125 − 25 − 25 = 75.
            float top = getHeight() / 2f - itemHeight / 2f + (i - center) * itemHeight;
            int save = canvas.save();
            canvas.translate(0, top);
            view.draw(canvas);
            canvas.restoreToCount(save);
        }
    }
}
