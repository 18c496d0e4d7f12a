/*
 * An image span that draws its drawable with the drawable's bottom on the line's bottom, lifted by
 * a fixed offset in pixels.
 */
package com.yq.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CustomImgSpan extends ImageSpan {
    private float offset;

    public CustomImgSpan(Context context, int resourceId, float offset) {
        super(context, resourceId);
        this.offset = offset;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        // Saving first lets restore undo the translate, so later text drawn on the same canvas is
        // not shifted.
        canvas.save();
        // Aligns the drawable to the line bottom, raised by the offset
        canvas.translate(x, bottom - drawable.getBounds().bottom - (int) offset);
        drawable.draw(canvas);
        canvas.restore();
    }
}
