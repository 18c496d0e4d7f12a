// Stand-in for the unserved marqueeview library's MarqueeView: flips through the adapter's rows one after the other.
package com.xj.marqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewAnimator;

import adapter.MultiItemAdapter;

/**
 * Shows the adapter's rows one at a time, sliding each up and out for the next every few seconds;
 * the IFlipListener hears each row as it comes in.
 */
public class MarqueeView extends ViewAnimator {

    /** Hears the row a flip starts from and the row it selects. */
    public interface IFlipListener {
        void onFilpStart(int position, View view);

        void onFilpSelect(int position, View view);
    }

    private static final int INTERVAL_MS = 3000;
    private static final int ANIM_MS = 500;

    private IFlipListener flipListener;
    private boolean started;
    private final Runnable flip = new Runnable() {
        @Override
        public void run() {
            showNext();
            postDelayed(this, INTERVAL_MS);
        }
    };

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        Animation a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        a.setDuration(ANIM_MS);
        return a;
    }

    /** Makes one child per row of the adapter. */
    public void setAdapter(MultiItemAdapter<?> adapter) {
        removeCallbacks(flip);
        started = false;
        removeAllViews();
        for (int i = 0; i < adapter.getDataCount(); i++) {
            addView(adapter.getView(i, null, this));
        }
    }

    public void setIFlipListener(IFlipListener listener) {
        this.flipListener = listener;
    }

    /** Starts flipping when there is more than one row. */
    public void startFlip() {
        started = true;
        removeCallbacks(flip);
        if (getChildCount() > 1) {
            postDelayed(flip, INTERVAL_MS);
        }
    }

    public boolean isStart() {
        return started;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(flip);
        started = false;
        super.onDetachedFromWindow();
    }

    @Override
    public void showNext() {
        if (flipListener != null) {
            flipListener.onFilpStart(getDisplayedChild(), getCurrentView());
        }
        super.showNext();
        if (flipListener != null) {
            flipListener.onFilpSelect(getDisplayedChild(), getCurrentView());
        }
    }
}
