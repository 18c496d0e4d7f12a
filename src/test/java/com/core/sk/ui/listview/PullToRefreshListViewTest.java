/*
 * Each test gets a fresh PullToRefreshListView whose listener counts top and bottom refreshes;
 * onBottomRefresh always returns true. Touch events go straight to onTouchEvent, with distances
 * scaled by screen density so that they are in dp. layout() measures and places the list at 480 by
 * 800 px, which lets it find that its last row is visible.
 */
package com.core.sk.ui.listview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Pull-to-refresh: a pull released far enough reloads, a short one does not; reaching the end asks
 * once for more rows, and asks again after that load completed and brought rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PullToRefreshListViewTest {
    private PullToRefreshListView list;
    /**
     * Both counters start at zero per test, because JUnit creates a new instance for each test
     * method.
     */
    private int topRefreshes;
    private int bottomRefreshes;

    @Before
    public void setUp() {
        list = new PullToRefreshListView(RuntimeEnvironment.getApplication());
        list.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onTopRefresh() {
                topRefreshes++;
            }

            @Override
            public boolean onBottomRefresh() {
                bottomRefreshes++;
                return true;
            }
        });
    }

    /**
     * One down at y 0, a single move to toY and an up there, 50 ms apart; the pull length is toY.
     */
    private void drag(float toY) {
        long t = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 0, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, toY, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, toY, 0));
    }

    private void layout() {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    @Test
    public void onlyAPullReleasedFarEnoughReloads() {
        float density = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
        // 40 dp falls short of the reload distance and 400 dp exceeds it, so the threshold lies
        // between the two.
        drag(40 * density);
        assertEquals(0, topRefreshes);
        drag(400 * density);
        assertEquals(1, topRefreshes);
        // While the reload runs, another pull starts none.
        drag(400 * density);
        assertEquals(1, topRefreshes);
        list.setTopRefreshComplete();
        drag(400 * density);
        assertEquals(2, topRefreshes);
    }

    @Test
    public void aSlowPullDoesNotLongPressTheRowItStartedOn() {
        // The list sits in a real activity window with rows, so the platform's long-press timer
        // can fire on a row.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        screen.setContentView(list);
        list.setAdapter(new ArrayAdapter<>(screen, android.R.layout.simple_list_item_1, Arrays.asList("一", "二", "三")));
        final int[] longClicks = {0};
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                longClicks[0]++;
                return true;
            }
        });
        // Lets the rows be laid out before the touch starts.
        ShadowLooper.idleMainLooper();
        // The finger starts at y 10 and moves 40 dp down.
        float pulled = 10 + 40 * screen.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, pulled, 0));
        // Advances one second, longer than the platform's long-press timeout, while the finger
        // stays down.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        list.onTouchEvent(MotionEvent.obtain(t, t + 1050, MotionEvent.ACTION_UP, 10, pulled, 0));
        assertEquals(0, longClicks[0]);
    }

    @Test
    public void reachingTheEndAsksForMoreOncePerLoad() {
        List<String> rows = new ArrayList<>(Arrays.asList("一", "二", "三"));
        ArrayAdapter<String> adapter = new ArrayAdapter<>(RuntimeEnvironment.getApplication(),
                android.R.layout.simple_list_item_1, rows);
        list.setAdapter(adapter);
        // Three rows fit in 800 px, so the first layout already reaches the end and asks once; the
        // second layout must not ask again while that load is pending.
        layout();
        assertEquals(1, bottomRefreshes);
        layout();
        assertEquals(1, bottomRefreshes);

        rows.add("四");
        adapter.notifyDataSetChanged();
        // A new row plus the completion call together allow the next layout to ask again.
        list.setBottomRefreshComplete();
        layout();
        assertEquals(2, bottomRefreshes);
    }
}
