/*
 * Draws an animated four-bar level meter as a looping frame animation on an image view. At
 * construction the bar sizes are fixed in dp and converted to pixels. ensureFrameDrawables then
 * builds every frame in advance as a FrameDrawable holding four WaveInfo bars, adds them all to
 * one AnimationDrawable and sets it as the image. start and stop only drive that drawable.
 * Changing the color throws the animation away and builds a new one, so a frame never changes
 * after it is built.
 */
package com.yq.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 动态的 AC_Spectrum 所有的参数写死
 */
public class SpectrumView extends AppCompatImageView {
    /**
     * Color used for every bar; its alpha byte also decides whether a frame draws at all (see
     * FrameDrawable.draw).
     */
    private int mAnimationColor = Color.WHITE;

    /**
     * 频率
     */
    private int mFrequency;

    /**
     * 线宽度
     */
    private int mWaveWidth;

    /**
     * 两条线的间隔
     */
    private int mWaveSpace;

    /**
     * 最小线高度
     */
    private int mWaveMinHeight;
    /**
     * 最大线高度
     */
    private int mWaveMaxHeight;

    /**
     * 动画帧
     */
    private AnimationDrawable mAnimationDrawable;

    public SpectrumView(Context context) {
        super(context);
        init(context);
    }

    public SpectrumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SpectrumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Called by every constructor after super. The sizes are dp values rounded to pixels, and
     * mFrequency is the duration of each frame in milliseconds, passed to addFrame.
     */
    private void init(Context context) {
        float scale = context.getResources().getDisplayMetrics().density;

        mFrequency = 20;
        mWaveWidth = getPxFromDensity(2, scale);
        mWaveSpace = getPxFromDensity(3, scale);
        mWaveMinHeight = getPxFromDensity(7, scale);
        mWaveMaxHeight = getPxFromDensity(15, scale);

        // Must run after the sizes are set, because the frame count and the bar heights are
        // derived from them.
        ensureFrameDrawables();
    }

    /**
     * Rounds to the nearest pixel for non-negative values: 3 dp at density 1.5 gives 4.5 + 0.5 =
     * 5.
     */
    private int getPxFromDensity(int dp, float scale) {
        return (int) (dp * scale + 0.5f);
    }

    public void setAnimationColor(@ColorInt int animationColor) {
        this.mAnimationColor = animationColor;
        // Rebuilds every frame with the new color and replaces the current drawable, stopping the
        // old one first.
        ensureFrameDrawables();
    }

    public void start(){
        if (mAnimationDrawable != null) {
            mAnimationDrawable.start();
        }
    }

    public void stop(){
        if (mAnimationDrawable != null) {
            mAnimationDrawable.stop();
        }
    }

    private void ensureFrameDrawables(){
        // 设置 帧动画
        if (mAnimationDrawable != null) {
            // Stops the previous animation before it is dropped, so it does not keep running
            // behind the new image.
            mAnimationDrawable.stop();
            mAnimationDrawable = null;
        }

        mAnimationDrawable = new AnimationDrawable();
        mAnimationDrawable.setOneShot(false);

        int range = (mWaveMaxHeight - mWaveMinHeight);
        // Heights change by one pixel per frame. At density 1, min 7 and max 15 give a range of 8
        // and 14 frames, so one cycle lasts 14 × 20 = 280 ms and repeats, since one-shot is off.
        int max = 2 * range - 2;

        // 组装帧
        for (int i = 0; i < max; i++) {
            // In the first range frames the first and third bars grow from min while the second
            // and fourth shrink from max; later frames run the other way. At density 1: i = 0
            // gives 7 and 15, i = 7 gives 14 and 8, i = 13 gives 9 and 13.
            boolean forward = (i < range);

            int startHeight;
            if (forward) {
                startHeight = mWaveMinHeight + i;
            } else {
                startHeight = mWaveMaxHeight - (i - range + 1);
            }

            int endHeight;
            if (forward) {
                endHeight = mWaveMaxHeight - i;
            } else {
                endHeight = mWaveMinHeight + (i - range + 1);
            }

            // Bars alternate between the two heights. Each WaveInfo takes the changing height as
            // its maxHeight and the fixed minimum as its minHeight.
            WaveInfo[] wave = new WaveInfo[]{
                    new WaveInfo(mWaveSpace, mWaveWidth, startHeight, mWaveMinHeight),
                    new WaveInfo(mWaveSpace, mWaveWidth, endHeight, mWaveMinHeight),

                    new WaveInfo(mWaveSpace, mWaveWidth, startHeight, mWaveMinHeight),
                    new WaveInfo(mWaveSpace, mWaveWidth, endHeight, mWaveMinHeight),
            };
            FrameDrawable frameDrawable = new FrameDrawable(wave,  mAnimationColor);

            mAnimationDrawable.addFrame(frameDrawable, mFrequency);
        }

        setImageDrawable(mAnimationDrawable);
    }

    /**
     * One bar's geometry in pixels: spacing is the gap after the bar, maxHeight is the full line
     * length and minHeight is how far the line reaches below the vertical center.
     */
    static class WaveInfo {
        int spacing;
        int strokeWidth;
        int maxHeight;
        int minHeight;

        public WaveInfo(int spacing, int strokeWidth, int maxHeight, int minHeight) {
            this.spacing = spacing;
            this.strokeWidth = strokeWidth;
            this.maxHeight = maxHeight;
            this.minHeight = minHeight;
        }
    }

    /**
     * One still frame: draws its bars side by side, centered as a group in its bounds, and handles
     * alpha itself by rewriting the alpha byte of color.
     */
    static class FrameDrawable extends Drawable {
        /**
         * 线性的颜色,为了其他地方可以修改
         */
        private int color;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private int totalWidth;

        private WaveInfo[] waves;

        public FrameDrawable(WaveInfo[] waves, int color) {
            this.color = color;
            this.waves = waves;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);

            if (this.waves != null && this.waves.length > 0) {
                for (WaveInfo wave : waves) {
                    // Adds width plus gap for each bar; for four bars at density 1 this is 4 × (2
                    // + 3) = 20 px.
                    totalWidth += wave.strokeWidth + wave.spacing;
                }
            }
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            final ColorFilter colorFilter = paint.getColorFilter();

            // Skips drawing when there are no bars, or when the color is fully transparent and no
            // filter is set that could change it.
            if (waves != null
                    && waves.length > 0
                    && ((color >>> 24) != 0 || colorFilter != null)) {

                paint.setColor(color);

                Rect bounds = getBounds();

                float centerX = bounds.centerX();
                float centerY = bounds.centerY();

                // The first bar is offset by one stroke width. With a total of 20 and a stroke of
                // 2, the bars land at centerX − 8, −3, +2 and +7.
                float startX = centerX - totalWidth / 2.0f + waves[0].strokeWidth;

                for (WaveInfo wave : waves) {
                    paint.setStrokeWidth(wave.strokeWidth);
                    // Each line runs from minHeight below center to maxHeight − minHeight above
                    // it, so its length is maxHeight: height 15 with min 7 spans centerY + 7 to
                    // centerY − 8, plus the round caps.
                    canvas.drawLine(startX, centerY + wave.minHeight, startX, centerY - (wave.maxHeight - wave.minHeight), paint);

                    startX += wave.strokeWidth + wave.spacing;
                }

                paint.setColorFilter(colorFilter);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            // Scales the color's current alpha rather than replacing it. Shifting maps 255 to 256,
            // so full alpha leaves it unchanged. Example: base 255 and alpha 128 give 129, and 255
            // × 129 >> 8 = 128.
            int baseAlpha = color >>> 24;
            int useAlpha = baseAlpha;

            alpha += alpha >> 7; // make it 0..256
            useAlpha = baseAlpha * alpha >> 8;

            // Clears the old alpha byte by shifting it out and back, then ORs in the new one. It
            // invalidates only when the color actually changed.
            int curColor = (color << 8) >>> 8 | (useAlpha << 24);
            if (color != curColor) {
                color = curColor;
                invalidateSelf();
            }
        }

        @Override
        public int getAlpha() {
            return color >>> 24;
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // A filter can change any pixel, so it forces translucent. Otherwise an alpha byte of
            // 255 is opaque, 0 is transparent and anything else is translucent.
            if (paint.getColorFilter() != null) {
                return PixelFormat.TRANSLUCENT;
            }
            final int alpha = color >>> 24;
            switch (alpha) {
                case 255:
                    return PixelFormat.OPAQUE;
                case 0:
                    return PixelFormat.TRANSPARENT;
            }
            return PixelFormat.TRANSLUCENT;
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void getOutline(@NonNull Outline outline) {
            // Above API 21 the outline is the full bounds, with opacity taken from the color's
            // alpha; otherwise the default outline is used.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                outline.setRect(getBounds());
                outline.setAlpha(getAlpha() / 255f);
            } else {
                super.getOutline(outline);
            }
        }
    }
}
