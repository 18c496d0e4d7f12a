package com.yq.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;

import com.yq.R;

import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.net.CdnUrlUtil;
import server.BookServer;

/** The main screen's update check: a newer version is offered once; closed, it is not offered again. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty(CdnUrlUtil.SERVER_URL_PROPERTY, BookServer.start(0));
    }

    @Test
    public void aClosedUpdateOfferIsNotMadeAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // An installed version older than the one the server offers.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog offer = updateOffer(100);
        assertNotNull("the update is offered", offer);
        offer.findViewById(R.id.layout_app_update_close).performClick();
        ShadowDialog.reset();

        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(updateOffer(60));
    }

    /** Lets the screen run until it shows the update dialog, or the rounds are over. */
    private static Dialog updateOffer(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
            // The shelf's first start shows its own progress dialog too, so every shown one is looked at.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(R.id.layout_app_update_close) != null) {
                    return d;
                }
            }
        }
        return null;
    }
}
