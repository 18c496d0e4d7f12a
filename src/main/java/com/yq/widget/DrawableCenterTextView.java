/*
 * Centres a left compound drawable together with the text horizontally by shifting the canvas
 * before TextView draws.
 */
package com.yq.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class DrawableCenterTextView extends TextView {
    public DrawableCenterTextView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public DrawableCenterTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public DrawableCenterTextView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();  //获取textView四周的drawables
        if (drawables != null) {
            Drawable drawableLeft = drawables[0];  //左上右下
            if (drawableLeft != null) {
                // Only the left drawable is checked; a view without one is drawn unshifted.
                float textWidth = getPaint().measureText(getText().toString());
                int drawablePadding = getCompoundDrawablePadding(); //获取 drawablePadding
                int drawableWidth = drawableLeft.getIntrinsicWidth();
                float bodyWidth = textWidth + drawableWidth + drawablePadding;  //文字、图标与间距的总宽
                // Shift by half the spare width; e.g. width 300, text 100, icon 40 and padding 10
                // give a body of 150 and a shift of 75.
                canvas.translate((getWidth() - bodyWidth) / 2, 0);  //将 canvas 的坐标原点平移至左边的起始点

            }
        }
        super.onDraw(canvas);

    }
}
