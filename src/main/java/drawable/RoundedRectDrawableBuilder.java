/*
 * Paints three shapes over the same rounded rectangle: the base colour, then the current fill on
 * top, then an optional stroked border. The current fill starts as fillColor and is swapped by
 * onStateChange from the colour state list when the view's drawable state changes. The padding
 * reported to the view is the same on every side.
 */
package drawable;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A rounded rectangle background with a border, built in code so each tag can take its own
 * colours: a base colour, a (usually translucent) fill laid over it, and a border. A colour state
 * list, when set, replaces the fill in the states it lists (e.g. focused).
 */
public class RoundedRectDrawableBuilder extends Drawable {

    private final int fillColor;
    private final int baseColor;
    private final float radius;
    private final int padding;
    private final float borderWidth;
    private final int borderColor;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private ColorStateList stateColors;
    private int currentFill;

    /**
     * @param fillColor   ARGB colour laid over the base
     * @param baseColor   ARGB colour under the fill (0xffffff, without alpha, is none)
     * @param radius      corner radius in pixels
     * @param padding     inner padding in pixels on every side
     * @param borderWidth border width in pixels
     * @param borderColor ARGB border colour
     */
    public RoundedRectDrawableBuilder(int fillColor, int baseColor, int radius, int padding, int borderWidth,
                                      int borderColor) {
        this.fillColor = fillColor;
        this.baseColor = baseColor;
        this.radius = radius;
        this.padding = padding;
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
        this.currentFill = fillColor;
    }

    /** Colours for the fill by state; states the list does not name keep the fill colour. */
    public void setColorStateList(ColorStateList colors) {
        this.stateColors = colors;
        // Applying the current state right away makes a new list take effect without waiting for
        // the next state change.
        onStateChange(getState());
        invalidateSelf();
    }

    @Override
    public boolean isStateful() {
        return stateColors != null && stateColors.isStateful();
    }

    @Override
    protected boolean onStateChange(int[] state) {
        // Returning true only when the colour actually changes tells the framework to redraw;
        // states the list lacks fall back to fillColor.
        int next = stateColors == null ? fillColor : stateColors.getColorForState(state, fillColor);
        if (next != currentFill) {
            currentFill = next;
            return true;
        }
        return false;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float inset = borderWidth / 2f;
        // The rectangle is inset by half the border width because a stroke is centred on its path;
        // with bounds 0 to 100 and a 4px border the path runs 2 to 98 and the stroke fills 0 to
        // 100.
        rect.set(bounds.left + inset, bounds.top + inset, bounds.right - inset, bounds.bottom - inset);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(baseColor);
        // Drawing the base first lets a translucent fill blend over it instead of over whatever
        // lies behind the view.
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(currentFill);
        canvas.drawRoundRect(rect, radius, radius, paint);
        if (borderWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderWidth);
            paint.setColor(borderColor);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }

    @Override
    public boolean getPadding(Rect out) {
        out.set(padding, padding, padding, padding);
        return true;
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
        // Always translucent, since the corners stay uncovered whatever the colours.
        return PixelFormat.TRANSLUCENT;
    }
}
