/*
 * Tabs extends TabAcitivty with the main screen's layouts, adds two tabs backed by empty
 * fragments, and records every onTabChanged and onTabSameClick call in lists the tests read.
 * Before each test a RoboGuice base injector is created for the test application, and then
 * Robolectric builds and sets up the activity. One test switches tabs through setTabIndex and
 * checks fragment visibility by tag. The other dispatches raw touch events to the tab views and
 * checks which taps count as same clicks and which switch tabs.
 */
package com.core.sk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.yq.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import roboguice.RoboGuice;

/**
 * The main screen's tab framework on the main screen's own layouts: the first tab's fragment
 * shows at start, choosing another tab shows its fragment and hides the one before, a tap on
 * another tab switches to it and a tap on the tab already shown is reported instead.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TabAcitivtyTest {

    /**
     * Only the class matters here: its simple name is the tag each fragment is found by.
     */
    public static class ShelfFragment extends Fragment {
    }

    public static class StoreFragment extends Fragment {
    }

    public static class Tabs extends TabAcitivty {
        /**
         * changes holds every index given to onTabChanged in order; sameClicks holds the positions
         * of taps on the tab already shown.
         */
        final List<Integer> changes = new ArrayList<>();
        final List<Integer> sameClicks = new ArrayList<>();

        @Override
        protected int getContentView() {
            return R.layout.act_tabhost_main;
        }

        @Override
        protected int getItemTabLayout() {
            return R.layout.item_tab_main;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The tabs are added after super.onCreate, in the order that gives them indices 0 and
            // 1. setTabIndex(0) then shows the shelf fragment at start.
            addTab("书架", null, 0, ShelfFragment.class, null);
            addTab("精选", null, 0, StoreFragment.class, null);
            setTabIndex(0);
        }

        @Override
        protected void onTabChanged(int index) {
            changes.add(index);
        }

        @Override
        protected void onTabSameClick(View view, int position) {
            sameClicks.add(position);
        }
    }

    /** Injection with RoboGuice's own module: this test needs none of the app's services. */
    @Before
    public void injector() {
        // RoboGuice is told to skip generated annotation databases and build its bindings from the
        // default module by reflection.
        RoboGuice.setUseAnnotationDatabases(false);
        Application app = RuntimeEnvironment.getApplication();
        RoboGuice.getOrCreateBaseApplicationInjector(app, RoboGuice.DEFAULT_STAGE, RoboGuice.newDefaultRoboModule(app));
    }

    private static void tap(View v) {
        // A down and an up at the same point, 10 ms apart, read as a click rather than a long
        // press or a drag.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    @Test
    public void choosingATabShowsItsFragmentAndHidesThePreviousOne() {
        Tabs activity = Robolectric.buildActivity(Tabs.class).setup().get();
        Fragment shelf = activity.getSupportFragmentManager().findFragmentByTag("ShelfFragment");
        assertTrue(shelf.isAdded() && !shelf.isHidden());
        // Each tab view is inflated from item_tab_main, whose tv_tab_title carries the label given
        // to addTab.
        assertEquals("精选", ((TextView) activity.tabViewList.get(1).findViewById(R.id.tv_tab_title)).getText().toString());

        activity.setTabIndex(1);
        Fragment store = activity.getSupportFragmentManager().findFragmentByTag("StoreFragment");
        assertTrue(store.isAdded() && !store.isHidden());
        assertTrue(shelf.isHidden());
        assertEquals(1, activity.mTabHost.getCurrentTab());
        // Only the last entry is checked, because setup may already have recorded index 0.
        assertEquals(Integer.valueOf(1), activity.changes.get(activity.changes.size() - 1));

        // Back to the first tab: its fragment is shown again, not created anew.
        activity.setTabIndex(0);
        // Identity with the earlier instance shows the fragment was reused rather than recreated.
        assertTrue(shelf == activity.getSupportFragmentManager().findFragmentByTag("ShelfFragment"));
        assertFalse(shelf.isHidden());
        assertTrue(store.isHidden());
    }

    @Test
    public void aTapOnTheTabShownIsReportedAsASameClick() {
        Tabs activity = Robolectric.buildActivity(Tabs.class).setup().get();
        // Tab 0 is current, so this tap must be reported once, as a same click with position 0.
        tap(activity.tabViewList.get(0));
        assertEquals(1, activity.sameClicks.size());
        assertEquals(Integer.valueOf(0), activity.sameClicks.get(0));
        // Cleared so that the check below sees only the second tap.
        activity.sameClicks.clear();
        activity.setTabIndex(1);
        tap(activity.tabViewList.get(0));
        // Runs anything the click posted before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.sameClicks.isEmpty());
        // The tap on the other tab switched to it.
        assertEquals(0, activity.mTabHost.getCurrentTab());
    }
}
