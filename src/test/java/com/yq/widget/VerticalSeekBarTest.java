package com.yq.widget;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Dragging the vertical seek bar moves its progress with the thumb. */
@RunWith(RobolectricTestRunner.class)
public class VerticalSeekBarTest {

    @Test
    public void dragWithoutListenerUpdatesProgress() {
        VerticalSeekBar bar = new VerticalSeekBar(RuntimeEnvironment.getApplication());
        bar.layout(0, 0, 40, 400);

        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 0, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 20, 210, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 20, 210, 0));

        // Height 400 and max 100: y 210 is progress 52.
        assertEquals(52, bar.getProgress());
    }
}
