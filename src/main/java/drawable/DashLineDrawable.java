/*
 * Draws a horizontal dashed line along the vertical centre of its bounds, inset by four paddings.
 * setBounds computes the inset rectangle that draw reads, so it must run before the first draw.
 * Dash length and gap come from the constructor, while stroke width starts at 4. setLineWidth,
 * setAlpha and setColorFilter all change the one shared Paint and then call invalidateSelf to
 * request a redraw.
 */
package drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class DashLineDrawable extends Drawable {
	private RectF bounds;
	private Path path;
	private Paint paint;
	/**
	 * 线的宽度
	 */
	public void setLineWidth(int lineWidth) {
		paint.setStrokeWidth(lineWidth);
		invalidateSelf();
	}
	/**
	 * 虚线宽度
	 */
	private int dashWidth;
	/**
	 * 虚线间隔
	 */
	private int dashGap;
	private int paddingLeft = 10;
	private int paddingTop = 0;
	private int paddingRight = 10;
	private int paddingBottom = 0;
	public DashLineDrawable(int dashWidth, int dashGap, int lineColor, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
		this.dashWidth = dashWidth;
		this.dashGap = dashGap;
		this.paddingLeft = paddingLeft;
		this.paddingTop = paddingTop;
		this.paddingRight = paddingRight;
		this.paddingBottom = paddingBottom;
		
		init(lineColor);
	}
	private void init(int lineColor) {
		path = new Path();
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStrokeWidth(4);
		paint.setStyle(Paint.Style.STROKE);
		paint.setDither(true);
		// A colour of 0 is treated as not given and swapped for a fixed default.
		paint.setColor(lineColor == 0 ? 0xFFE5E5E5 : lineColor);
	}
	@Override
	public void setBounds(int left, int top, int right, int bottom) {
		super.setBounds(left, top, right, bottom);
		// Padding shrinks the box from each side; e.g. bounds 0..200 with 10 left and right
		// padding gives a line running from 10 to 190.
		bounds = new RectF(left + paddingLeft, top + paddingTop, right - paddingRight, bottom - paddingBottom);
	}
	@Override
	public void draw(Canvas canvas) {
		float width = bounds.right - bounds.left;
		float height = bounds.centerY();
		float x = bounds.left;
		path.reset();
		path.moveTo(x, height);
		// alternate dash and gap along the vertical centre until the right edge
		while (x < bounds.left + width) {
			// The last dash can overrun the right edge: from 10 to 190 with dash 25 and gap 10,
			// dashes start at 10, 45, 80, 115, 150 and 185, and the one at 185 ends at 210.
			x += dashWidth;
			path.lineTo(x,height);
			x += dashGap;
			path.moveTo(x,height);
		}
		canvas.drawPath(path, paint);
	}
	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
		invalidateSelf();
	}
	@Override
	public void setColorFilter(ColorFilter cf) {
		paint.setColorFilter(cf);
		invalidateSelf();
	}
	@Override
	public int getOpacity() {
		return (paint.getAlpha() > 0) ? PixelFormat.TRANSLUCENT : PixelFormat.OPAQUE;
	}
	@Override
	public int getIntrinsicHeight() {
		// Intrinsic height is the rounded stroke width, 4 unless setLineWidth has changed it.
		return Math.round(paint.getStrokeWidth());
	}
}
