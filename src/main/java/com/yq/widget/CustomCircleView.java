/*
 * Draws a stroked circle centred in the view and, inside it, either an X of two crossing lines or
 * two dots above a lower arc, chosen by isDrawDel. Colour, radius and mode come from XML
 * attributes in the constructor or from the setters, each of which calls invalidate so onDraw
 * repaints with the new values. onDraw clamps currentRadius to the view width, so the stored
 * radius can shrink after a draw.
 */
package com.yq.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.yq.R;

import text.DensityUtil;

public class CustomCircleView extends View {

    private static final String TAG = CustomCircleView.class.getSimpleName();

    private Paint circlePaint;
    float delPadding = 0;
    float strokeWidth = 0;
    private RectF oval = null;
    private boolean isDrawDel = true;
    private int paintColor = Color.WHITE;
    private float currentRadius;

    public CustomCircleView(Context context) {
        this(context, null);
    }

    public CustomCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attribute indexes 0, 1 and 2 are read as colour, radius and draw type; a draw type of 1,
     * also the default, selects the X. With no attrs the radius stays 0 until setRadius is called.
     */
    public CustomCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomCircleView, 0, 0);
            paintColor = ta.getColor(0, Color.WHITE);
            int drawType = ta.getInt(2,1);
            isDrawDel = (drawType == 1) ;
            currentRadius = ta.getDimensionPixelSize(1,0);
            ta.recycle();
        }

        delPadding = DensityUtil.dip2px(context,20);
        strokeWidth = DensityUtil.dip2px(context,2);


        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(paintColor);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(strokeWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.translate(getWidth() / 2, getHeight() / 2);
        // Integer half-width minus the stroke keeps the outline inside the view; e.g. width 200
        // and stroke 4 give 96, so a radius of 120 is cut to 96 and stays cut in the field, which
        // getCurrentRadius then returns.
        float maxRadius = getWidth() / 2 - strokeWidth;
        if(currentRadius > maxRadius){
            currentRadius = maxRadius;
        }

        circlePaint.setColor(paintColor);
        // Reset to STROKE because the previous draw may have left the paint in FILL.
        circlePaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(0, 0, currentRadius, circlePaint);
        circlePaint.setStyle(Paint.Style.FILL);

        if (isDrawDel) {
            // After rotating 45 degrees, a vertical and a horizontal line form an X; delPadding
            // shortens each end so the X stays clear of the outline.
            canvas.rotate(45);
            canvas.drawLine(0, -currentRadius + delPadding, 0, currentRadius - delPadding, circlePaint);
            canvas.drawLine(-currentRadius + delPadding, 0, currentRadius - delPadding, 0, circlePaint);
        } else {
            // Filled dots of radius strokeWidth sit a third of the radius left and right of
            // centre, above it.
            canvas.drawCircle(-currentRadius / 3, -currentRadius/3, strokeWidth, circlePaint);
            canvas.drawCircle(currentRadius / 3, -currentRadius/3, strokeWidth, circlePaint);
            circlePaint.setStyle(Paint.Style.STROKE);
            // The arc's bounds are half the radius on each side; sweeping 0 to 180 degrees draws
            // the lower half.
            oval = new RectF(-currentRadius / 2, -currentRadius / 2, currentRadius / 2, currentRadius / 2);
            canvas.drawArc(oval, 0, 180, false, circlePaint);//绘制圆弧
        }
    }

    /**
     * 设置 isDrawDel
     *
     * @param isDrawDel
     */
    public void setDrawDel(boolean isDrawDel) {
        this.isDrawDel = isDrawDel;
        invalidate();
    }

    /**
     * 设置 paintColor
     *
     * @param paintColor
     */
    public void setPaintColor(int paintColor) {
        this.paintColor = paintColor;
        invalidate();
    }

    /**
     * 设置 currentRadius
     *
     * @param currentRadius
     */
    public void setRadius(float currentRadius) {
        // No clamping here; the value is clamped against the width at the next onDraw.
        this.currentRadius = currentRadius;
        invalidate();
    }

    /**
     * 获取 currentRadius
     *
     * @return currentRadius currentRadius
     */
    public float getCurrentRadius() {
        return currentRadius;
    }

    /**
     * 获取 strokeWidth
     *
     * @return strokeWidth strokeWidth
     */
    public float getStrokeWidth() {
        return strokeWidth;
    }
}
