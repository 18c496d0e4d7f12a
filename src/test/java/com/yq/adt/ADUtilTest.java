/*
 * Checks ADUtil's two factory calls with one recording callback. The page ad for the gdt network
 * and the chapter ad for the tt network each return a runnable, and after the main looper has run,
 * both have reported onAdFailed and nothing else. Failures are collected in call order, so index 0
 * is the page ad and index 1 the chapter ad. The test runs under a plain Application, so the app's
 * own application class is not started.
 */
package com.yq.adt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.yq.adt.impl.ClickModel;
import com.yq.adt.impl.DismissModel;
import com.yq.adt.impl.FailModel;
import com.yq.adt.impl.PresentModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * An ad request through ADUtil finds the network's factory, binds the caller's callback and
 * loads: with no ad network to reach it ends "no ad" through onAdFailed, and nothing is shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ADUtilTest {

    @Test
    public void adRequestEndsNoAdThroughTheCallback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Failures and all other callbacks go into separate lists, so the test can demand exactly
        // two failures while any present, click or dismiss callback breaks the empty check.
        final List<FailModel> failed = new ArrayList<>();
        final List<Object> others = new ArrayList<>();
        ADCallback callback = new ADCallback() {
            @Override
            public void onAdPresent(PresentModel model) {
                others.add(model);
            }

            @Override
            public void onAdFailed(FailModel model) {
                failed.add(model);
            }

            @Override
            public void onAdClick(ClickModel model) {
                others.add(model);
            }

            @Override
            public void onAdDismissed(DismissModel model) {
                others.add(model);
            }
        };

        ADRunnable page = ADUtil.getPageADForGDT(activity, "app-1", "page-1", callback);
        ADRunnable chapter = ADUtil.getChapterADForTT(activity, "app-2", "chapter-1", callback);
        assertNotNull(page);
        assertNotNull(chapter);
        // The callbacks are checked only after the main looper has run its queued work.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, failed.size());
        // The failure carries the ad id passed in, "page-1", and the network type of the factory
        // that was used.
        assertEquals("page-1", failed.get(0).getAdId());
        assertEquals(Adv_Type.gdt, failed.get(0).getAdv_Type());
        assertEquals(Adv_Type.tt, failed.get(1).getAdv_Type());
        assertTrue(others.isEmpty());
        // With no ad loaded, asking the runnable for an advert entity returns null.
        assertNull(page.getAdvertEntity("test", null));
    }
}
