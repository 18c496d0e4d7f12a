package com.youloft.natize;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * STAND-IN for the native PDF renderer the app loaded from its own library (ylpdf), which cannot
 * be had. Only the members the app calls, done by Android's own {@link PdfRenderer}: open a file,
 * tell its page count and page sizes (in points), and render a page to ARGB pixels at a zoom
 * (1000 = 100%). A file PdfRenderer cannot read is not valid.
 */
public class PDF {

    /** The path of the opened file. */
    public String mFileName;

    private ParcelFileDescriptor fd;
    private PdfRenderer renderer;

    /** A page or bitmap size in pixels (or points for page sizes). */
    public static class Size {
        public int width;
        public int height;

        public Size() {
        }

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * Opens the file.
     *
     * @param mode the native renderer's open mode; PdfRenderer has only one
     */
    public PDF(File file, int mode) throws FileNotFoundException {
        if (file == null || !file.isFile()) {
            throw new FileNotFoundException(String.valueOf(file));
        }
        mFileName = file.getAbsolutePath();
        try {
            fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(fd);
        } catch (FileNotFoundException e) {
            throw e;
        } catch (IOException | RuntimeException | LinkageError e) {
            close();
        }
    }

    /** Whether the file was read as a PDF. */
    public boolean isValid() {
        return renderer != null;
    }

    /** The number of pages, 0 when not valid. */
    public int getPageCount() {
        return renderer == null ? 0 : renderer.getPageCount();
    }

    /** Puts the size of page {@code page} (0 for the first) into {@code size}. */
    public synchronized void getPageSize(int page, Size size) {
        if (renderer == null || page < 0 || page >= renderer.getPageCount()) {
            size.width = 0;
            size.height = 0;
            return;
        }
        PdfRenderer.Page p = renderer.openPage(page);
        try {
            size.width = p.getWidth();
            size.height = p.getHeight();
        } finally {
            p.close();
        }
    }

    /**
     * Renders a page into an area of {@code size} pixels, as ARGB pixels row by row.
     *
     * @param zoom   the scale in thousandths (1000 draws a point as a pixel)
     * @param x      left of the area on the zoomed page
     * @param y      top of the area on the zoomed page
     * @param rotate the page's rotation in degrees (0, 90, 180, 270)
     * @param text   the native renderer's text-only flag; PdfRenderer always draws the page
     * @param noAA   the native renderer's no-antialiasing flag; PdfRenderer decides for itself
     */
    public synchronized int[] renderPage(int page, int zoom, int x, int y, int rotate,
                                         boolean text, boolean noAA, Size size) {
        int[] pixels = new int[Math.max(0, size.width * size.height)];
        if (renderer == null || pixels.length == 0 || page < 0 || page >= renderer.getPageCount()) {
            return pixels;
        }
        Bitmap bitmap = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        PdfRenderer.Page p = renderer.openPage(page);
        try {
            Matrix m = new Matrix();
            float scale = zoom / 1000f;
            m.postScale(scale, scale);
            if (rotate != 0) {
                m.postRotate(rotate, p.getWidth() * scale / 2f, p.getHeight() * scale / 2f);
            }
            m.postTranslate(-x, -y);
            p.render(bitmap, null, m, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        } finally {
            p.close();
        }
        bitmap.getPixels(pixels, 0, size.width, 0, 0, size.width, size.height);
        bitmap.recycle();
        return pixels;
    }

    private void close() {
        try {
            if (renderer != null) {
                renderer.close();
            }
            if (fd != null) {
                fd.close();
            }
        } catch (IOException | RuntimeException ignored) {
            // nothing more to release
        }
        renderer = null;
        fd = null;
    }

    /** Releases the file (the app calls this when it drops its cache). */
    @Override
    public void finalize() {
        close();
    }
}
