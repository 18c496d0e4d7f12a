/*
 * Decodes images from paths or byte arrays in two passes when a bound is given. A bounds-only
 * decode reads the size, a power-of-two inSampleSize is picked from it, and a second decode builds
 * the smaller bitmap. getBitmapFromFile(path, width) picks the sample from the width alone. The
 * three-argument getBitmapFromFile can also rescale the decoded bitmap to an exact width,
 * recycling the larger one.
 */
package text;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes image files, whole or scaled down on decoding, so large covers and pictures fit in
 * memory.
 */
public class BitmapUtil {

    private BitmapUtil() {
    }

    /** Decodes the file at full size; null when it is missing or not an image. */
    public static Bitmap getBitmap(String path) {
        return path == null ? null : BitmapFactory.decodeFile(path);
    }

    /**
     * Decodes the file scaled down by a power of two until it is no larger than maxWidth x
     * maxHeight; null when it is missing or not an image.
     */
    public static Bitmap getBitmap(String path, int maxWidth, int maxHeight) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // The bounds-only decode fills outWidth and outHeight without allocating pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        return getBitmapFromFile(path, sampleSize(bounds, maxWidth, maxHeight), 0);
    }

    /**
     * Decodes image bytes (such as a picture inside an EPUB) scaled down by a power of two until
     * they are no larger than maxWidth x maxHeight; null when the bytes are not an image.
     */
    public static Bitmap getBitmap(byte[] data, int maxWidth, int maxHeight) {
        if (data == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        options.inSampleSize = sampleSize(options, maxWidth, maxHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    /** Largest power of two that keeps the decoded image at least maxWidth x maxHeight. */
    private static int sampleSize(BitmapFactory.Options bounds, int maxWidth, int maxHeight) {
        int sample = 1;
        // Doubles while halving once more would still leave either side at or above its maximum.
        // For example, 4000x3000 into 1000x1000 goes 1, 2, 4 and stops there, because 4000/8 = 500
        // and 3000/8 = 375 are both below 1000; the decode is 1000x750. A zero or negative maximum
        // keeps the sample at 1.
        while (maxWidth > 0 && maxHeight > 0
                && (bounds.outWidth / (sample * 2) >= maxWidth || bounds.outHeight / (sample * 2) >= maxHeight)) {
            sample *= 2;
        }
        return sample;
    }

    /** Decodes the file scaled down so its width is about the given width (0: full size). */
    public static Bitmap getBitmapFromFile(String path, int width) {
        if (width <= 0) {
            return getBitmap(path);
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        // For example, 3000 px wide with width 800 stops at 2, since 3000/4 = 750 is below 800, so
        // the decode is 1500 px wide; the final argument 0 skips rescaling.
        while (bounds.outWidth / (sample * 2) >= width) {
            sample *= 2;
        }
        return getBitmapFromFile(path, sample, 0);
    }

    /**
     * Decodes the file with the given sample size (1 full size, 2 half ...); a width above 0 then
     * scales the result to that width keeping its ratio.
     */
    public static Bitmap getBitmapFromFile(String path, int inSampleSize, int width) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Values below 1 are raised to 1, meaning full size.
        options.inSampleSize = Math.max(1, inSampleSize);
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap != null && width > 0 && bitmap.getWidth() > width) {
            // Keeps the ratio and is at least 1 px: 1200x900 to width 600 gives round(900 * 600 /
            // 1200) = 450.
            int height = Math.max(1, Math.round(bitmap.getHeight() * (float) width / bitmap.getWidth()));
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
            // createScaledBitmap can return the same object, which must not be recycled because it
            // is returned.
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        return bitmap;
    }
}
