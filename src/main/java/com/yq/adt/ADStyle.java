/*
 * Holds the int codes for reader-page ad layout; the class cannot be instantiated.
 */
package com.yq.adt;

/**
 * How a reader-page ad is laid out: across the page or standing upright.
 */
public final class ADStyle {
    public static final int READER_PAGE_HORIZONTAL = 1;
    public static final int READER_PAGE_VERTICAL = 2;

    private ADStyle() {
    }
}
