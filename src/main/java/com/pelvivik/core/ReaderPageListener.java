/*
 * A callback interface with no state. Per its description, setInterval's argument selects a
 * behaviour rather than giving a duration, and only -1 and 2 are given a meaning.
 */
package com.pelvivik.core;

/**
 * Told by the page view when a page has been turned or loaded: onRefresh after a turn to the next
 * page, onClose after a turn to the previous page, setInterval when a load finished (-1 hides the
 * loading view after a delay, 2 hides it at once).
 */
public interface ReaderPageListener {

    void onRefresh();

    void onClose();

    void setInterval(long interval);
}
