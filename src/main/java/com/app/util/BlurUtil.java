/*
 * Blurs a copy of a bitmap by running a horizontal and then a vertical box blur three times over
 * its ARGB pixel array, with a second array as the target of each half pass. Each pass keeps a
 * running sum per channel, so its cost per pixel does not grow with the radius.
 */
package com.app.util;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs a bitmap (the avatar behind the user centre header) with a box blur run three times,
 * which comes close to a gaussian blur and needs no RenderScript.
 */
public class BlurUtil {

    private BlurUtil() {
    }

    /**
     * A blurred copy of the bitmap; the source is left unchanged. A radius below 1 gives an
     * unblurred copy, a null bitmap gives null.
     */
    public static Bitmap getBlurBitmap(Context context, int radius, Bitmap source) {
        if (source == null) {
            return null;
        }
        // The mutable ARGB_8888 copy gives four 8-bit channels per int pixel, which boxBlur
        // unpacks, and it lets setPixels write the result back.
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return result;
        }
        int w = result.getWidth();
        int h = result.getHeight();
        int[] pixels = new int[w * h];
        result.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] buffer = new int[w * h];
        for (int pass = 0; pass < 3; pass++) {
            // Rows go from pixels into buffer and columns go from buffer back into pixels, so
            // after each pair the latest result is in pixels again.
            boxBlur(pixels, buffer, w, h, radius, true);
            boxBlur(buffer, pixels, w, h, radius, false);
        }
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /** One box blur pass along rows (horizontal) or columns, from src into dst. */
    private static void boxBlur(int[] src, int[] dst, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            long a = 0, r = 0, g = 0, b = 0;
            int count = 0;
            // Primes the window for position 0. With radius 2 it sums indexes -2..2 clamped to
            // 0,0,0,1,2, so edge pixels count several times, and count is always 2*radius+1.
            for (int i = -radius; i <= radius; i++) {
                int p = pixel(src, w, line, clamp(i, length), horizontal);
                a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
                count++;
            }
            for (int i = 0; i < length; i++) {
                int index = horizontal ? line * w + i : i * w + line;
                // Each channel's average lies in 0..255. Alpha is shifted as a long, and the int
                // cast keeps its low 32 bits.
                dst[index] = (int) (((a / count) << 24) | ((r / count) << 16) | ((g / count) << 8) | (b / count));
                // Slides the window one step for position i+1: the pixel at i-radius leaves and
                // the one at i+radius+1 enters, both clamped to the line.
                int out = pixel(src, w, line, clamp(i - radius, length), horizontal);
                int in = pixel(src, w, line, clamp(i + radius + 1, length), horizontal);
                a += (in >>> 24) - (out >>> 24);
                r += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                b += (in & 0xff) - (out & 0xff);
            }
        }
    }

    private static int pixel(int[] src, int w, int line, int i, boolean horizontal) {
        return horizontal ? src[line * w + i] : src[i * w + line];
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }
}
