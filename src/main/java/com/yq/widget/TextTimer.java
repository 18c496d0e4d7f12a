/*
 * Shows a countdown in four number boxes and two colons, laid out in a row. setDuration fixes an
 * end time on the monotonic clock; the tick runnable redraws from that time and re-posts itself
 * each second while time remains. Attaching to a window restarts the tick and detaching stops it.
 * The box background settings share state that applyBackgrounds applies to all boxes at once.
 */
package com.yq.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A countdown shown as days, hours, minutes and seconds ("1天 02:03:04"), each number in its own
 * box; it ticks every second until it reaches zero.
 */
public class TextTimer extends LinearLayout {
    private final TextView dayView;
    private final TextView hourView;
    private final TextView minuteView;
    private final TextView secondView;
    private final TextView firstColon;
    private final TextView secondColon;
    /**
     * End time in elapsedRealtime milliseconds; while it is 0 (before setDuration) every reading
     * is zero.
     */
    private long endAt;
    private boolean dayHasBackground;
    private int backgroundRes;
    /**
     * Null when the boxes use a resource background instead of a colour.
     */
    private Integer backgroundColor;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            show();
            if (remainingSeconds() > 0) {
                // Each reading comes from endAt, not from the number of ticks, so late posts do
                // not add up to drift.
                postDelayed(this, 1000);
            }
        }
    };

    public TextTimer(Context context) {
        this(context, null);
    }

    public TextTimer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        dayView = addText();
        hourView = addText();
        firstColon = addText();
        firstColon.setText(":");
        minuteView = addText();
        secondColon = addText();
        secondColon.setText(":");
        secondView = addText();
    }

    private TextView addText() {
        TextView t = new TextView(getContext());
        t.setGravity(Gravity.CENTER);
        addView(t);
        return t;
    }

    /** Starts counting down the given number of seconds. */
    public void setDuration(long seconds) {
        // Negative durations count as zero; elapsedRealtime is not moved by changes to the wall
        // clock.
        endAt = SystemClock.elapsedRealtime() + Math.max(0, seconds) * 1000;
        // Removing the pending tick first keeps a single one-second chain running.
        removeCallbacks(tick);
        tick.run();
    }

    public void setTextColor(int color) {
        for (TextView t : new TextView[]{dayView, hourView, minuteView, secondView}) {
            t.setTextColor(color);
        }
    }

    public void setColonColor(int color) {
        firstColon.setTextColor(color);
        secondColon.setTextColor(color);
    }

    /** The background of each number's box. */
    public void setTextBackgroundResource(int resId) {
        backgroundRes = resId;
        // A resource and a colour exclude each other: setting one clears the other.
        backgroundColor = null;
        applyBackgrounds();
    }

    /** The colour of each number's box. */
    public void setTextBackgroundColor(int color) {
        backgroundColor = color;
        backgroundRes = 0;
        applyBackgrounds();
    }

    /** Whether the days' box gets the numbers' background too; by default it does not. */
    public void setDayHasBackground(boolean has) {
        dayHasBackground = has;
        applyBackgrounds();
    }

    private void applyBackgrounds() {
        for (TextView t : new TextView[]{dayView, hourView, minuteView, secondView}) {
            // The days' box is plain unless dayHasBackground is set; the other boxes are always
            // boxed.
            boolean boxed = t != dayView || dayHasBackground;
            if (!boxed) {
                t.setBackground(null);
            } else if (backgroundColor != null) {
                t.setBackgroundColor(backgroundColor);
            } else if (backgroundRes != 0) {
                t.setBackgroundResource(backgroundRes);
            }
        }
    }

    private long remainingSeconds() {
        // Rounds up, so 1500 ms left shows 2 seconds and the display reads zero only once the time
        // has run out.
        return Math.max(0, (endAt - SystemClock.elapsedRealtime() + 999) / 1000);
    }

    private void show() {
        long s = remainingSeconds();
        // For s = 93784: 1 day, 93784 % 86400 = 7384 gives 2 hours, 93784 % 3600 = 184 gives 3
        // minutes, and 4 seconds, shown as "1天 02:03:04".
        long days = s / 86400;
        // The days' box is hidden while less than a whole day remains.
        dayView.setVisibility(days > 0 ? VISIBLE : GONE);
        dayView.setText(days + "天");
        hourView.setText(two(s % 86400 / 3600));
        minuteView.setText(two(s % 3600 / 60));
        secondView.setText(two(s % 60));
    }

    private static String two(long n) {
        return n < 10 ? "0" + n : String.valueOf(n);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(tick);
        // Restarting on attach brings the display up to date and resumes the tick that detaching
        // removed.
        tick.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
