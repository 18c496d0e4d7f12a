/*
 * Drives the ImageView's image matrix from three matrices. baseMatrix fits the drawable to the
 * padded view width, zoomMatrix holds the user's zoom and pan, and drawMatrix is base followed by
 * zoom. Touches feed a scale detector and a gesture detector, which change zoomMatrix and call
 * apply; apply clamps the result against the view and sets drawMatrix on it. update starts over
 * from the fitted image and runs from the constructor and on every size change.
 */
package image;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Makes an ImageView zoomable: the image first fits the view's width, pinching zooms between 1x
 * and 3x, a double tap toggles 2x, a single tap clicks the view, and dragging moves a zoomed
 * image without leaving empty edges.
 * {@link #update()} fits a newly set image again.
 */
public class ImageAttacher implements View.OnTouchListener {

    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final ImageView imageView;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public ImageAttacher(ImageView imageView) {
        this.imageView = imageView;
        // MATRIX scale type is needed for setImageMatrix to take effect; the touch listener set
        // below replaces any the view already had.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(imageView.getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                        return true;
                    }
                });
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // The scroll distances run opposite to the finger, hence the negation; apply then
                // clamps the move.
                zoomMatrix.postTranslate(-dx, -dy);
                apply();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A single tap still reaches the view's own click listener.
                return imageView.performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Above 1.01, allowing for float drift, the factor 1/scale returns to 1x;
                // otherwise it zooms to 2x around the tap.
                float target = getScale() > 1.01f ? 1f / getScale() : DOUBLE_TAP_SCALE;
                zoomBy(target, e.getX(), e.getY());
                return true;
            }
        });
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                if (r - l != or - ol || b - t != ob - ot) {
                    // If the view is not laid out yet its width is 0, so the constructor's update
                    // leaves the fit unset; this size change fits it again.
                    update();
                }
            }
        });
        update();
    }

    /** Fits the current image to the view's width, top aligned, and resets the zoom. */
    public void update() {
        zoomMatrix.reset();
        baseMatrix.reset();
        Drawable d = imageView.getDrawable();
        int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        if (d != null && d.getIntrinsicWidth() > 0 && viewWidth > 0) {
            float scale = viewWidth / (float) d.getIntrinsicWidth();
            baseMatrix.setScale(scale, scale);
        }
        apply();
    }

    /** Current zoom relative to the fitted image. */
    public float getScale() {
        float[] values = new float[9];
        zoomMatrix.getValues(values);
        // Reads only the x scale of zoomMatrix, which holds because zooming always scales both
        // axes equally.
        return values[Matrix.MSCALE_X];
    }

    private void zoomBy(float factor, float x, float y) {
        float scale = getScale();
        // For example, at 2.5x a pinch factor of 1.5 asks for 3.75x, clamped to 3x, so zoomMatrix
        // is scaled by 1.2 about the focus point.
        float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        zoomMatrix.postScale(target / scale, target / scale, x, y);
        apply();
    }

    /** Keeps the image covering the view where it can, then shows it. */
    private void apply() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(zoomMatrix);
        Drawable d = imageView.getDrawable();
        if (d != null) {
            RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            drawMatrix.mapRect(rect);
            float viewW = imageView.getWidth();
            float viewH = imageView.getHeight();
            float dx = 0;
            float dy = 0;
            // A narrower image is centred; a wider one is pulled back whenever an edge would leave
            // a gap, e.g. left at 100 gives dx -100.
            if (rect.width() <= viewW) {
                dx = (viewW - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < viewW) {
                dx = viewW - rect.right;
            }
            // A shorter image sticks to the top instead of being centred.
            if (rect.height() <= viewH) {
                dy = -rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < viewH) {
                dy = viewH - rect.bottom;
            }
            // The correction goes into zoomMatrix too, so the next gesture starts from the clamped
            // position.
            zoomMatrix.postTranslate(dx, dy);
            drawMatrix.postTranslate(dx, dy);
        }
        imageView.setImageMatrix(drawMatrix);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (getScale() > 1.01f && v.getParent() != null) {
            // While zoomed, the pager around the image must not take the drag.
            v.getParent().requestDisallowInterceptTouchEvent(true);
        }
        // All touches are consumed, so clicks arrive only through the single-tap performClick.
        return true;
    }
}
