/*
 * Two callbacks with no state. Their names do not describe the events, so implementers should
 * follow the class comment's mapping, where setPaused's argument gives the direction of the turn.
 */
package com.pelvivik.core;

/**
 * Told by the page view about the reader's own gestures: onPageChanged for a tap in the middle of
 * the page (show or hide the menus), setPaused for a page turn asked for by the host (true turns
 * forward).
 */
public interface ReaderActionListener {

    void onPageChanged();

    void setPaused(boolean forward);
}
