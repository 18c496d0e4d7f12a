/*
 * Checks MainActivity's update offer against a local BookServer by setting the installed
 * versionCode in Robolectric's package manager before each screen is built. The helper updateOffer
 * runs the main looper in 100 ms steps. It taps away the shelf's guide popup and scans every shown
 * dialog for the one that has the update close button. One test closes the offer and builds a
 * second main screen in the same application, which must not offer again. The other presses the
 * download button and checks the started installer intent and the downloaded file.
 */
package com.yq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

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
import com.app.util.PathUtil;
import java.io.File;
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
        // Building the main screen starts the update check; the offer appears only while
        // updateOffer runs the looper.
        Robolectric.buildActivity(MainActivity.class).setup();
        // Up to 100 rounds, that is 10 s of looper time and 5 s of real sleep.
        Dialog offer = updateOffer(100);
        assertNotNull("the update is offered", offer);
        offer.findViewById(R.id.layout_app_update_close).performClick();
        // ShadowDialog.reset clears the list of shown dialogs, so the second search cannot find
        // the dialog that was just closed.
        ShadowDialog.reset();

        // The second screen runs in the same application, so whatever the close recorded still
        // applies to it.
        Robolectric.buildActivity(MainActivity.class).setup();
        // A null result after 60 rounds means no update dialog was shown.
        assertNull(updateOffer(60));
    }

    /** The offer names the server's version; its button downloads the apk and opens the installer. */
    @Test
    public void aBetterVersionIsDownloadedAndInstalled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A versionCode of 100 must still be lower than the server's, since the test expects the
        // offer to appear.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 100;
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog offer = updateOffer(100);
        assertEquals("V1.1.3版本", ((TextView) offer.findViewById(R.id.layout_app_update_ver)).getText().toString());
        // The button starts the download; the installer is opened only when the download is done,
        // hence the polling below.
        offer.findViewById(R.id.layout_app_update_btn).performClick();
        Intent install = null;
        // Polls the application's recorded activity starts, one per round with the looper advanced
        // 100 ms, for up to 300 rounds.
        for (int i = 0; i < 300 && install == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
            install = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("the installer is opened", install);
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The saved apk must be exactly as long as the text reader 1.1.3, 12 bytes, so the file
        // holds the server's whole body.
        assertEquals("reader 1.1.3".length(), new File(PathUtil.getDownloadDir() + "reader_new.apk").length());
    }

    /** Lets the screen run until it shows the update dialog, or the rounds are over. */
    private static Dialog updateOffer(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
            // Before any book is read, the shelf's reading-record guide comes first; it is tapped
            // away, as a user does, for what waits behind it to show.
            PopupWindow guide = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            // Only a showing popup whose content has the guide's mark view is tapped; other popups
            // are left alone.
            if (guide != null && guide.isShowing() && guide.getContentView().findViewById(R.id.layout_welfare_guide_mark_view) != null) {
                guide.getContentView().performClick();
            }
            // The shelf's first start shows its own progress dialog too, so every shown one is looked at.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // Several dialogs can be showing at once, so the update dialog is recognised by
                // its close button view.
                if (d.isShowing() && d.findViewById(R.id.layout_app_update_close) != null) {
                    return d;
                }
            }
        }
        // Reaching this line means the rounds ran out with no update dialog showing.
        return null;
    }
}
