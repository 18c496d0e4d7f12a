/*
 * Holds at most two bitmaps, the page shown and, during a turn, the page leaving, and recycles
 * each once it is no longer shown unless it is also the page now shown. showPage sets them and
 * starts a ValueAnimator whose progress from 0 to 1 drives onDraw. A turn ends either when the
 * animator ends or through finishAnimation, and both go through endTurn.
 */
package com.yq.core.wdiget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.core.log.Logger;
import com.pelvivik.core.PageInfo;

/**
 * Draws the page bitmap of the reader and animates a turn from one page to the next with the flip
 * effect the reading settings name: 4 (左右平移) pushes the old page out while the new one comes in,
 * 3 (左右滑动) slides the new page over the old one (backwards the old page slides off), any other
 * value changes the page at once.
 */
public class CurlView extends View {
    private static final String TAG = "CurlView";
    private static final long TURN_DURATION = 250L;

    /**
     * Owned by this view: clear() or a later page recycles it.
     */
    private Bitmap pageBitmap;
    private Bitmap leavingBitmap;
    private boolean forward = true;
    /**
     * 1 means no turn is under way, and onDraw then draws only the page shown.
     */
    private float progress = 1f;
    private int flipEffect = 3;
    private ValueAnimator animator;
    private long checkTickTime;

    public CurlView(Context context) {
        super(context);
    }

    public CurlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFlipEffect(int flipEffect) {
        this.flipEffect = flipEffect;
    }

    /**
     * Shows a page. With animate the previous page is turned away in the given direction; the
     * bitmap of the page left behind is recycled when the turn ends.
     */
    public void showPage(Bitmap page, boolean animate, boolean forward) {
        // Ends any turn still running first, so its leaving page is recycled and does not linger
        // beside the new one.
        finishAnimation();
        Bitmap old = pageBitmap;
        pageBitmap = page;
        // There is no turn for effects other than 3 and 4, without an old page, or when the same
        // bitmap comes again. recycle skips the old page when it is the new one, so showing a page
        // again never recycles it.
        if (!animate || old == null || old == page || (flipEffect != 3 && flipEffect != 4)) {
            recycle(old, page);
            progress = 1f;
            invalidate();
            return;
        }
        this.forward = forward;
        leavingBitmap = old;
        progress = 0f;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(TURN_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame stores the progress and redraws; onDraw turns the progress into
                // pixels.
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                endTurn();
            }
        });
        animator.start();
    }

    /** Ends a running turn at once, showing the new page. */
    public void finishAnimation() {
        if (animator != null) {
            // The field is cleared before cancel(), which ends the animator and runs
            // onAnimationEnd and so endTurn. endTurn then runs again here and finds nothing left
            // to recycle.
            ValueAnimator a = animator;
            animator = null;
            a.cancel();
        }
        endTurn();
    }

    private void endTurn() {
        progress = 1f;
        if (leavingBitmap != null) {
            recycle(leavingBitmap, pageBitmap);
            leavingBitmap = null;
        }
        invalidate();
    }

    /** Drops the pages shown (a new book or the reader closing). */
    public void clear() {
        finishAnimation();
        recycle(pageBitmap, null);
        pageBitmap = null;
        invalidate();
    }

    private static void recycle(Bitmap b, Bitmap keep) {
        if (b != null && b != keep && !b.isRecycled()) {
            b.recycle();
        }
    }

    public boolean isAnimating() {
        // Both conditions are needed: after endTurn the progress is 1 even while a cancelled
        // animator is still referenced.
        return animator != null && progress < 1f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap page = usable(pageBitmap);
        Bitmap leaving = usable(leavingBitmap);
        // A recycled bitmap is treated as missing, so drawing never touches one.
        if (leaving == null || progress >= 1f) {
            if (page != null) {
                canvas.drawBitmap(page, 0, 0, null);
            }
            return;
        }
        int w = getWidth();
        // With a width of 1080 at progress 0.5, shift is 540.
        float shift = w * progress;
        if (flipEffect == 4) {
            // 平移: both pages move together.
            float sign = forward ? -1 : 1;
            canvas.drawBitmap(leaving, sign * shift, 0, null);
            if (page != null) {
                canvas.drawBitmap(page, sign * shift - sign * w, 0, null);
            }
        } else if (forward) {
            // 滑动, forward: the new page comes in from the right over the old one.
            canvas.drawBitmap(leaving, 0, 0, null);
            if (page != null) {
                // Starts just off the right edge (x = w) and ends at 0.
                canvas.drawBitmap(page, w - shift, 0, null);
            }
        } else {
            // 滑动, backward: the old page slides off to the right, showing the new one below.
            if (page != null) {
                canvas.drawBitmap(page, 0, 0, null);
            }
            canvas.drawBitmap(leaving, shift, 0, null);
        }
    }

    private static Bitmap usable(Bitmap b) {
        return b != null && !b.isRecycled() ? b : null;
    }

    /**
     * Starts timing the page on screen for the reading statistics; logs how long the page before
     * was shown.
     */
    public void startCheckTick(String from) {
        long now = SystemClock.uptimeMillis();
        // Zero means no page has been timed yet, so the first call only starts the timer.
        // uptimeMillis stops while the device sleeps.
        if (checkTickTime > 0) {
            Logger.i(TAG, "startCheckTick(" + from + "),shown=" + (now - checkTickTime) + "ms");
        }
        checkTickTime = now;
    }

    /** Logs the text of a page (the settings button logs the page it was opened on). */
    public static void logPageInfoText(String tag, PageInfo pageInfo) {
        Logger.i(tag, pageInfo == null ? "pageInfo is null" : pageInfo.getContentText());
    }
}
