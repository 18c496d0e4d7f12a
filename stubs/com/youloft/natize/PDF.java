package com.youloft.natize;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.rendering.PDFRenderer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * STAND-IN for the native PDF renderer the app loaded from its own library (ylpdf), which cannot
 * be had. Only the members the app calls, handed on to Apache PDFBox (pure Java on the JVM that
 * hosts the app here): open a file, tell its page count and page sizes (in points), and render
 * a page to ARGB pixels at a zoom (1000 = 100%). A file PDFBox cannot read is not valid.
 */
public class PDF {

    /** The path of the opened file. */
    public String mFileName;

    private PDDocument document;
    private PDFRenderer renderer;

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
     * @param mode the native renderer's open mode; PDFBox has only one
     */
    public PDF(File file, int mode) throws FileNotFoundException {
        if (file == null || !file.isFile()) {
            throw new FileNotFoundException(String.valueOf(file));
        }
        mFileName = file.getAbsolutePath();
        try {
            document = Loader.loadPDF(file);
            renderer = new PDFRenderer(document);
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
        return document == null ? 0 : document.getNumberOfPages();
    }

    /** Puts the size of page {@code page} (0 for the first), as it is shown, into {@code size}. */
    public synchronized void getPageSize(int page, Size size) {
        if (document == null || page < 0 || page >= document.getNumberOfPages()) {
            size.width = 0;
            size.height = 0;
            return;
        }
        PDPage p = document.getPage(page);
        PDRectangle box = p.getCropBox();
        boolean turned = p.getRotation() % 180 != 0;
        size.width = Math.round(turned ? box.getHeight() : box.getWidth());
        size.height = Math.round(turned ? box.getWidth() : box.getHeight());
    }

    /**
     * Renders a page into an area of {@code size} pixels, as ARGB pixels row by row, on white.
     *
     * @param zoom   the scale in thousandths (1000 draws a point as a pixel)
     * @param x      left of the area on the zoomed page
     * @param y      top of the area on the zoomed page
     * @param rotate the page's rotation in degrees (0, 90, 180, 270)
     * @param text   the native renderer's text-only flag; PDFBox always draws the whole page
     * @param noAA   draws without antialiasing
     */
    public synchronized int[] renderPage(int page, int zoom, int x, int y, int rotate,
                                         boolean text, boolean noAA, Size size) {
        int[] pixels = new int[Math.max(0, size.width * size.height)];
        if (renderer == null || pixels.length == 0 || page < 0 || page >= document.getNumberOfPages()) {
            return pixels;
        }
        BufferedImage image = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        try {
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, size.width, size.height);
            if (noAA) {
                g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
            }
            float scale = zoom / 1000f;
            // Scaled first, then turned about the scaled page's centre, then moved to the area.
            g.translate(-x, -y);
            if (rotate != 0) {
                Size pageSize = new Size();
                getPageSize(page, pageSize);
                g.rotate(Math.toRadians(rotate), pageSize.width * scale / 2f, pageSize.height * scale / 2f);
            }
            renderer.renderPageToGraphics(page, g, scale);
        } catch (IOException | RuntimeException e) {
            // A page PDFBox cannot draw stays white.
        } finally {
            g.dispose();
        }
        image.getRGB(0, 0, size.width, size.height, pixels, 0, size.width);
        return pixels;
    }

    private void close() {
        try {
            if (document != null) {
                document.close();
            }
        } catch (IOException | RuntimeException ignored) {
            // nothing more to release
        }
        renderer = null;
        document = null;
    }

    /** Releases the file (the app calls this when it drops its cache). */
    @Override
    public void finalize() {
        close();
    }
}
