/*
 * Keeps one Matrix as the whole zoom and pan state and changes it only through scaleBy, the scroll
 * handler and keepInBounds, so every change is clamped to the scale range and to the bounds. The
 * view calls setBounds once its size is known and passes each touch to handleTouchEvent, which
 * feeds the pinch detector before the tap and drag detector. The listener is told of each step
 * after the matrix has changed.
 */
package com.yq.cartoon;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Zoom and pan of the cartoon reader's pages. It reads the touches of its view: a pinch zooms
 * (1x to 3x) around the fingers, a double tap zooms to 2x or back, and a drag moves the zoomed
 * pages within the view's bounds (sideways always, up and down only where vertical dragging is
 * on). The result is {@link #matrix}, which the view applies when it draws; the view's listener
 * hears each step (to redraw) and the fling of a drag.
 */
public class TouchGestureProxy {

    /**
     * At 1x the pages fill the view exactly, so keepInBounds then holds them with no pan at all.
     */
    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    /** How far a finger moves before it counts as a drag (px). */
    public final float touchSlop;
    /** The zoom and pan of the pages. */
    public final Matrix matrix = new Matrix();

    private final View view;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    /**
     * Starts empty, and keepInBounds does nothing until setBounds gives it a size.
     */
    private final RectF bounds = new RectF();
    private OnGestureListener listener;
    private boolean verticalEnabled;
    /** 0: pages side by side (the list turns pages); 1: a vertical strip. */
    private int dragMode;

    /** What the view hears of the gestures. */
    public interface OnGestureListener {
        void onDown(MotionEvent e);

        boolean onSingleTapConfirmed(MotionEvent e);

        void onDoubleTap(MotionEvent e);

        void onLongPress(MotionEvent e);

        void onDrag(float dx, float dy);

        void onFling(float velocityX, float velocityY);

        void onScale(float scaleFactor, float focusX, float focusY);
    }

    public TouchGestureProxy(View view) {
        this.view = view;
        this.touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        gestureDetector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                if (listener != null) {
                    listener.onDown(e);
                }
                // True, so the detector goes on to report the rest of the gesture.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return listener != null && listener.onSingleTapConfirmed(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A toggle centred on the tap: from 1x it goes to 2x (factor 2), and from any zoom
                // above 1x back to 1x (at 2.5x the factor is 0.4).
                float target = getScale() > MIN_SCALE ? MIN_SCALE : DOUBLE_TAP_SCALE;
                scaleBy(target / getScale(), e.getX(), e.getY());
                if (listener != null) {
                    listener.onDoubleTap(e);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (listener != null) {
                    listener.onLongPress(e);
                }
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Unzoomed, a drag is left to the list by returning false, and the list turns or
                // scrolls the pages itself.
                if (getScale() <= MIN_SCALE) {
                    return false;
                }
                // GestureDetector gives distances as the last position minus the current one, so
                // they are negated to move the pages with the finger. Vertical moves are dropped
                // only in strip mode (1) without verticalEnabled, where the list scrolls up and
                // down.
                float dy = verticalEnabled || dragMode == 0 ? -distanceY : 0;
                matrix.postTranslate(-distanceX, dy);
                keepInBounds();
                if (listener != null) {
                    listener.onDrag(-distanceX, dy);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (listener != null) {
                    listener.onFling(velocityX, velocityY);
                }
                return false;
            }
        });
        scaleDetector = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // getScaleFactor is the change since the last event, so repeated calls multiply
                // into the matrix.
                scaleBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public void setGestureListener(OnGestureListener listener) {
        this.listener = listener;
    }

    /** Whether a drag of the zoomed pages may move them up and down. */
    public void setVerticalEnabled(boolean verticalEnabled) {
        this.verticalEnabled = verticalEnabled;
    }

    /** 0 for pages side by side, 1 for a vertical strip. */
    public void setDragMode(int dragMode) {
        this.dragMode = dragMode;
    }

    /** The area the pages are shown in. */
    public void setBounds(int left, int top, int right, int bottom) {
        // Only the size is kept: the area starts at 0,0 in the view's own coordinates, where the
        // matrix maps the pages. It is clamped at once, so a view that got smaller shows no gap.
        bounds.set(0, 0, right - left, bottom - top);
        keepInBounds();
    }

    /** Back to 1x with no pan. */
    public void reset() {
        matrix.reset();
        view.invalidate();
    }

    /** Whether a move of dx, dy is past the slop. */
    public boolean checkSlop(float dx, float dy) {
        // Compares squares to avoid a square root: with a slop of 8, a move of 6 by 6 (72 > 64) is
        // past it, and one of 5 by 5 (50) is not.
        return dx * dx + dy * dy > touchSlop * touchSlop;
    }

    public boolean checkVerticalSlop(float dx, float dy) {
        // Both axis checks need the move to pass the slop along their axis and to lie mostly along
        // it, so a move never counts for both.
        return Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx);
    }

    public boolean checkHorizontalSlop(float dx, float dy) {
        return Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy);
    }

    /** Reads a touch; true when it zoomed or moved the zoomed pages. */
    public boolean handleTouchEvent(MotionEvent e) {
        float before = getScale();
        // The pinch detector sees the event first, so a two-finger gesture has changed the matrix
        // before the tap and drag detector reads it.
        scaleDetector.onTouchEvent(e);
        boolean handled = gestureDetector.onTouchEvent(e);
        // True during a pinch, when the scale changed (a double tap), or when a gesture was
        // handled while zoomed (a drag of the pages). An unzoomed tap or drag gives false and is
        // left to the view.
        return scaleDetector.isInProgress() || before != getScale() || (handled && getScale() > MIN_SCALE);
    }

    private float getScale() {
        // The matrix only ever gets uniform scales and translations, so its x scale is the zoom.
        float[] v = new float[9];
        matrix.getValues(v);
        return v[Matrix.MSCALE_X];
    }

    private void scaleBy(float factor, float focusX, float focusY) {
        float scale = getScale();
        // Clamped to the range: at 2.5x a pinch factor of 1.5 would give 3.75, so it stops at 3x
        // and the factor applied is 1.2. The listener hears the factor actually applied.
        float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
        float f = target / scale;
        matrix.postScale(f, f, focusX, focusY);
        keepInBounds();
        if (listener != null) {
            listener.onScale(f, focusX, focusY);
        }
    }

    /** Keeps the zoomed pages covering the view: no gap shows at an edge. */
    private void keepInBounds() {
        if (bounds.isEmpty()) {
            return;
        }
        // The view's area mapped through the matrix is where the pages are drawn; at 2x in a view
        // 1000 pixels wide it spans 2000 pixels.
        RectF shown = new RectF(bounds);
        matrix.mapRect(shown);
        float dx = 0;
        float dy = 0;
        // A gap at the left is closed first, and the right edge is checked only when there is
        // none. Because the pages are at least as wide as the view, one shift closes the gap
        // without opening one on the other side.
        if (shown.left > bounds.left) {
            dx = bounds.left - shown.left;
        } else if (shown.right < bounds.right) {
            dx = bounds.right - shown.right;
        }
        if (shown.top > bounds.top) {
            dy = bounds.top - shown.top;
        } else if (shown.bottom < bounds.bottom) {
            dy = bounds.bottom - shown.bottom;
        }
        matrix.postTranslate(dx, dy);
    }
}
