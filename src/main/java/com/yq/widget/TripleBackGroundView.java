/*
 * Draws three concentric layers centered in the view: a filled outer circle, a filled middle
 * circle painted over it, and a drawable fitted to a square around the center. Radii, colors and
 * the drawable are read from XML attributes once, at construction; only the outer and middle radii
 * can be changed later. The view sizes itself as a square twice the outer radius wide, so that
 * radius drives both layout and drawing.
 */
package com.yq.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.yq.R;

/**
 * 这个View 最外层的一个圆可以指定颜色和半径；中间的圆可以指定颜色和半径；最内层可以指定Drawable和半径
 */
public class TripleBackGroundView extends View {

    private Paint mPaint;

    /**
     * Bounds reused for the inner drawable, so onDraw allocates nothing.
     */
    Rect tmp;

    /**
     * 最外面的圆的颜色 和 半径
     */
    private int outerColor;
    private float outRadius;

    /**
     * 中间圆的颜色 和 半径
     */
    private int middleColor;
    private float middleRadius;

    /**
     * 内部Drawable的半径和Drawable
     */
    private float innerRadius;
    private Drawable mDrawable;

    public TripleBackGroundView(Context context) {
        this(context, null);
    }

    public TripleBackGroundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TripleBackGroundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

        // Radii default to 0 and both colors to blue when the attributes are absent; with an outer
        // radius of 0 the view measures 0 × 0 and shows nothing.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TripleBackGroundView);
        innerRadius = ta.getDimensionPixelSize(R.styleable.TripleBackGroundView_inner_radius, 0);
        outRadius = ta.getDimensionPixelSize(R.styleable.TripleBackGroundView_outer_radius, 0);
        middleRadius = ta.getDimensionPixelSize(R.styleable.TripleBackGroundView_middle_radius, 0);

        middleColor = ta.getColor(R.styleable.TripleBackGroundView_middle_color, Color.BLUE);
        outerColor = ta.getColor(R.styleable.TripleBackGroundView_outer_color, Color.BLUE);

        mDrawable = ta.getDrawable(R.styleable.TripleBackGroundView_insert_drawable);

        ta.recycle();
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        tmp = new Rect();
    }

    public float getOutRadius() {
        return outRadius;
    }

    public void setOutRadius(float outRadius) {
        this.outRadius = outRadius;
        // The outer radius sets the measured size, so besides redrawing it also requests a new
        // layout.
        invalidate();
        requestLayout();
    }

    public float getMiddleRadius() {
        return middleRadius;
    }

    public void setMiddleRadius(float middleRadius) {
        this.middleRadius = middleRadius;
        // Only redraws, because the middle radius does not affect measurement.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores both measure specs and truncates: an outer radius of 20.5 px gives a 41 × 41
        // view.
        int width = (int) (outRadius * 2);
        setMeasuredDimension(width, width);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The center is half the measured size, rounded down by the shift. The drawing order puts
        // the middle circle over the outer one and the drawable on top of both.
        int mRealMiddleWidth = getMeasuredWidth()>>1;
        int mRealMiddleHeight = getMeasuredHeight()>>1;

        mPaint.setColor(outerColor);
        canvas.drawCircle(mRealMiddleWidth, mRealMiddleHeight, outRadius, mPaint);

        mPaint.setColor(middleColor);
        canvas.drawCircle(mRealMiddleWidth, mRealMiddleHeight, middleRadius, mPaint);

        // The radius is truncated to whole pixels: an inner radius of 12 at center (20, 20) gives
        // bounds (8, 8, 32, 32).
        int intRadius = (int)innerRadius;
        tmp.set(mRealMiddleWidth-intRadius,mRealMiddleHeight-intRadius,mRealMiddleWidth+intRadius,mRealMiddleHeight+intRadius);

        if (mDrawable != null) {
            mDrawable.setBounds(tmp);
            mDrawable.draw(canvas);
        }
    }
}
