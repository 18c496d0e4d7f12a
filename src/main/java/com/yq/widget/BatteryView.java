/*
 * Draws a battery icon: an outlined body, a filled bar in proportion to a charge in percent, and a
 * small terminal tab on the right. The colors come from two styled attributes, one for day and one
 * for night, and night mode is checked on every draw, so a theme switch shows on the next redraw.
 * setPower stores the level and invalidates, and onDraw reuses its rects and lazily made paints.
 */
package com.yq.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.yq.R;
import com.pelvivik.core.ReaderStyle;

import text.DensityUtil;

public class BatteryView extends View {

    /**
     * Charge in percent. Only negative values are clamped; values over 100 are kept inside the
     * body by the clamp in onDraw.
     */
    private int mPower = 100;
    /**
     * Pixels in one dp, computed once from the display density.
     */
    private int dp1 = 0;
    private int drawColorNew = Color.WHITE;
    private int color_day = Color.parseColor("#a4a39f");
    private int color_night = Color.parseColor("#2b2b2b");

    public BatteryView(Context context) {
        super(context);
        init(context, null);
    }

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context ctx, AttributeSet attrs) {
        dp1 = DensityUtil.dip2px(ctx, 1);
        try {
            // attrs is null from the one-argument constructor, and any attribute that is not set
            // falls back to the given default. Indexes 0 and 1 follow the attribute order in
            // R.styleable.BatteryView.
            TypedArray a = ctx.obtainStyledAttributes(attrs, R.styleable.BatteryView,
                    0, 0);
            color_day = a.getColor(0, Color.parseColor("#a4a39f"));
            color_night = a.getColor(1, Color.parseColor("#2b2b2b"));
            // 用完一定记得回收
            a.recycle();


        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Reused on every draw so that onDraw does not create new rects.
     */
    Rect rect = new Rect(0, 0, 0, 0);
    Rect rect3 = new Rect(0, 0, 0, 0);
    Rect rect2 = new Rect(0, 0, 0, 0);
    Paint paint = null;
    Paint paint2 = null;
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 画电池的外框
        int width = canvas.getWidth();
        // Sizes come from the canvas rather than from the view bounds.
        int height = canvas.getHeight();

        // 忽略padding
        int dp1 = 2 * this.dp1;
        // The local dp1 is two dp (tab width) and dp2 is four dp (tab height); at 3 pixels per dp
        // these are 6 and 12.
        int dp2 = 2 * dp1;

        if (paint == null) {
            paint = new Paint();
        }
        int mColor = ReaderStyle.isNight() ? color_night : color_day;
        drawColorNew = mColor;

        paint.setColor(mColor);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke width is in pixels, so the outline does not scale with density. The body ends
        // where the tab begins.
        paint.setStrokeWidth(4);
        rect.left = 0 + 0;
        rect.top = 0 + 0;
        rect.right = 0 + width - dp1;
        rect.bottom = 0 + height;
        canvas.drawRect( rect, paint);

        // 画电池的电量
        float power = (float)mPower / 100.0f;
        // Example with width 100 and 3 pixels per dp: power 0.5 gives right = 97 * 0.5 = 48, while
        // power 1.0 gives 97, clamped to 100 - 6 - 3 = 91, so the fill keeps a 3-pixel inset
        // inside the outline.
        int left = 0;
        int top = 0;
        int right = 0;
        int bottom = 0;
        {
            if (paint2 == null) {
                paint2 = new Paint(paint);
            }
            // Style and color are reset on each draw because the copy was taken from the first
            // frame's paint, and the day/night color may have changed since then.
            paint2.setStyle(Paint.Style.FILL);
            paint2.setColor(paint.getColor());
        }
        if (power >= 0.0f) {
            left = 0 + 3;
            top = 0 + 3;
            right = 0 + (int)((width - 3)  * power);
            bottom = 0 + height - 3;

            // 大于外框的最大值了
            int maxRight = 0 + width - dp1 - 3;
            if (right > maxRight) {
                right = maxRight;
            }
            {
                rect2.left = left;
                rect2.top = top;
                rect2.right = right;
                rect2.bottom = bottom;
                canvas.drawRect( rect2, paint2);
            }

        }

        // 画右边的小方块
        left = 0 + width  - dp1;
        // The tab is centred vertically: with height 40 and a 12-pixel tab it spans 14 to 26, in
        // the dp1-wide strip beyond the body's right edge.
        top = 0 + (height) / 2 - dp2 / 2;
        right = left + dp1;
        bottom = top + dp2;
        rect3.left = left;
        rect3.top = top;
        rect3.right = right;
        rect3.bottom = bottom;
        if (paint2 != null) {
            canvas.drawRect( rect3, paint2);
        }
    }

    /**
     * 当前电量
     *
     */
    public void setPower(int power) {
        // A new value appears only after the invalidate below triggers a redraw.
        mPower = power;
        if (mPower < 0) {
            mPower = 0;
        }
        invalidate();
    }
}
