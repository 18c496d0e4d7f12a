/*
 * Clips an image view's drawing to a rectangle with rounded corners of borderRadius pixels. A
 * radius of zero or less draws the image normally.
 */
package com.yq.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view whose corners are rounded by the given radius; used for book covers and pictures.
 */
public class RoundImageView extends ImageView {
    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    private int borderRadius;

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The corners' radius in pixels. */
    public void setBorderRadius(int radius) {
        borderRadius = radius;
        // Redraws so the new radius shows at once.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (borderRadius <= 0) {
            super.onDraw(canvas);
            return;
        }
        // The path is rebuilt on every draw so it follows the view's current size.
        bounds.set(0, 0, getWidth(), getHeight());
        clip.reset();
        clip.addRoundRect(bounds, borderRadius, borderRadius, Path.Direction.CW);
        // Saving and restoring keeps the clip from reaching anything drawn later on this canvas.
        int save = canvas.save();
        canvas.clipPath(clip);
        // View.draw paints the background before onDraw, so only the image content is clipped, not
        // the background.
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
