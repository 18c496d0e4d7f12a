// Stand-in for the android-gif-drawable library (served only as an AAR): an animated GIF drawable decoded by the framework.
package pl.droidsonroids.gif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import java.io.IOException;

/**
 * Plays a GIF file: the frames come from the framework's Movie decoder and are drawn scaled to
 * the bounds, advancing with the clock. Where the decoder gives no movie, the first frame is
 * shown as a still image. A file that is not an image throws IOException.
 */
public class GifDrawable extends Drawable implements Animatable {
    private static final long FRAME_MS = 16;

    private final Movie movie;
    private final Bitmap still;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private long start = -1;
    private boolean running = true;

    public GifDrawable(String filePath) throws IOException {
        Movie m = Movie.decodeFile(filePath);
        movie = m != null && m.width() > 0 && m.height() > 0 ? m : null;
        still = movie == null ? BitmapFactory.decodeFile(filePath) : null;
        if (movie == null && still == null) {
            throw new IOException("not a GIF: " + filePath);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        if (movie == null) {
            canvas.drawBitmap(still, null, b, paint);
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (start < 0) {
            start = now;
        }
        int duration = movie.duration() > 0 ? movie.duration() : 1000;
        movie.setTime((int) ((now - start) % duration));
        canvas.save();
        canvas.translate(b.left, b.top);
        canvas.scale(b.width() / (float) movie.width(), b.height() / (float) movie.height());
        movie.draw(canvas, 0, 0, paint);
        canvas.restore();
        if (running) {
            scheduleSelf(new Runnable() {
                @Override
                public void run() {
                    invalidateSelf();
                }
            }, now + FRAME_MS);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return movie != null ? movie.width() : still.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return movie != null ? movie.height() : still.getHeight();
    }

    @Override
    public void start() {
        running = true;
        invalidateSelf();
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running && movie != null;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
