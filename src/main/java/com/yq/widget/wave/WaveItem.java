/*
 * Holds one wave's fixed settings for WaveView, set at construction, together with its running
 * phase, which WaveView advances after drawing each frame.
 */
package com.yq.widget.wave;

import android.content.Context;

/**
 * One wave of a {@link WaveView}: its crest height in pixels, the pixels it moves per frame, its
 * starting phase as a percentage of its wavelength, and its colour.
 */
public class WaveItem {
    final int height;
    final int speed;
    final int offsetPercent;
    final int color;
    /** The current phase, in pixels. */
    float phase;

    public WaveItem(Context context, int height, int speed, int offsetPercent, int color) {
        this.height = height;
        this.speed = speed;
        this.offsetPercent = offsetPercent;
        this.color = color;
    }
}
