/*
 * A view that draws each added WaveItem as a filled sine shape one view-width long, from the
 * bottom edge (UP) or the top edge (DOWN). Every onDraw moves each wave's phase on by its speed
 * and asks for the next animation frame, so the waves move for as long as the view keeps being
 * drawn.
 */
package com.yq.widget.wave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Moving waves, each filled in its colour, drawn over the bottom of the view (UP) or hanging from
 * its top (DOWN); each frame moves every wave by its speed.
 */
public class WaveView extends View {

    /** Which way the waves' crests point. */
    public enum Orientation {
        UP, DOWN
    }

    private final List<WaveItem> waves = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private Orientation orientation = Orientation.UP;

    public WaveView(Context context) {
        super(context);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
        invalidate();
    }

    public void addWave(WaveItem wave) {
        waves.add(wave);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // On this early return no next frame is asked for, so the waves stay still until something
        // redraws the view again.
        if (w == 0 || h == 0 || waves.isEmpty()) {
            return;
        }
        for (WaveItem wave : waves) {
            float length = w;
            // The phase plus the starting shift. Example: width 400 and offsetPercent 25 shift the
            // wave by 100 px.
            float start = wave.phase + wave.offsetPercent / 100f * length;
            path.reset();
            // The wave's middle line sits one wave height in from its edge, and the sine swings
            // half a height either way. Example: UP with h 200 and height 40 gives a base of 160,
            // with y between 140 and 180.
            float base = orientation == Orientation.UP ? h - wave.height : wave.height;
            path.moveTo(0, orientation == Orientation.UP ? h : 0);
            for (int x = 0; x <= w; x += 4) {
                double angle = 2 * Math.PI * (x + start) / length;
                // Sampled every 4 px and joined by straight lines; one full sine period spans the
                // view's width.
                float y = (float) (base + Math.sin(angle) * wave.height / 2f);
                path.lineTo(x, y);
            }
            path.lineTo(w, orientation == Orientation.UP ? h : 0);
            path.close();
            paint.setColor(wave.color);
            canvas.drawPath(path, paint);
            // The speed is in pixels per drawn frame, not per second; the modulo keeps the phase
            // within one width, so the float does not grow without end.
            wave.phase = (wave.phase + wave.speed) % length;
        }
        // Asks for a redraw on the next display frame, which runs this method again and moves the
        // waves on.
        postInvalidateOnAnimation();
    }
}
