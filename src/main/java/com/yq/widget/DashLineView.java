/*
 * Paints a white background and then one dashed line along the top edge when lineStyle is 1, or
 * along the left edge otherwise. The colour and style come from attribute indexes 0 and 1, and
 * init builds the paint and dash effect once so onDraw only extends the path and draws it.
 */
package com.yq.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.yq.R;

import text.DensityUtil;

/**
 *@desc 分割线
 */
public class DashLineView extends View {
    private int lineStyle = 0;
    private Path mPath;
    private Paint mPaint;
    private PathEffect pathEffect;

    public DashLineView(Context context) {
        this(context, null);
    }

    public DashLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DashLineView);
        int lineColor = typedArray.getColor(0, Color.BLACK);
        lineStyle = typedArray.getInt(1, lineStyle);
        typedArray.recycle();
        init(context, lineColor);
    }

    @SuppressWarnings("SuspiciousNameCombination")
    void init(Context context, int color) {
        // Dashes and gaps are both dashLenght long, with the same value as phase; the stroke is
        // half that length, using integer division.
        int dashLenght = DensityUtil.dip2px(context,2);//虚线长度
        mPath = new Path();
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(color);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(dashLenght / 2);
        pathEffect = new DashPathEffect(new float[]{dashLenght, dashLenght, dashLenght, dashLenght}, dashLenght);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.WHITE);
        // An exception while drawing is printed, and the frame then shows only the white
        // background.
        try {
            mPath.moveTo(0, 0);
            float height = getHeight();
            if (lineStyle == 1) {
                float width = getWidth();
                mPath.lineTo(width, 0);
            } else {
                mPath.lineTo(0, height);
            }
            mPaint.setPathEffect(pathEffect);
            canvas.drawPath(mPath, mPaint);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
