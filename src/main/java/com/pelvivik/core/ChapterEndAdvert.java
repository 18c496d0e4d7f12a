/*
 * Holds one height shared by the whole process. Because the field is volatile, a value set while
 * laying out a page is seen by later reads on any thread.
 */
package com.pelvivik.core;

/**
 * The size of the advert drawn at a chapter's end. BaseReaderHelper sets the height when it lays
 * out a chapter's last page and reads it back to decide whether the advert still fits.
 */
public class ChapterEndAdvert {
    private static volatile int height;

    public static int getHeight() {
        return height;
    }

    public static void setHeight(int h) {
        height = h;
    }
}
