package drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A horizontal dashed line, used as a list divider: dashes and gaps of given lengths in one
 * colour, inset from the drawable's edges, drawn through the middle of its height.
 */
public class DashLineDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int insetLeft;
    private final int insetTop;
    private final int insetRight;
    private final int insetBottom;

    /**
     * @param dashLength length of one dash in pixels
     * @param gapLength  length of one gap in pixels
     * @param color      ARGB colour of the dashes
     */
    public DashLineDrawable(int dashLength, int gapLength, int color, int insetLeft, int insetTop, int insetRight,
                            int insetBottom) {
        this.insetLeft = insetLeft;
        this.insetTop = insetTop;
        this.insetRight = insetRight;
        this.insetBottom = insetBottom;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(1);
        paint.setPathEffect(new DashPathEffect(new float[]{dashLength, gapLength}, 0));
    }

    /** Thickness of the line in pixels; a list divider takes it as its height. */
    public void setLineWidth(int width) {
        paint.setStrokeWidth(width);
        invalidateSelf();
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) Math.ceil(paint.getStrokeWidth()) + insetTop + insetBottom;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float y = (b.top + insetTop + b.bottom - insetBottom) / 2f;
        canvas.drawLine(b.left + insetLeft, y, b.right - insetRight, y, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
