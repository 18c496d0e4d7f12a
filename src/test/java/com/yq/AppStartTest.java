/*
 * Before any test, a BookServer is started and its URL is put in the system property CdnUrlUtil
 * reads. The test follows the launcher intent, builds each screen and waits for the next one it
 * starts, for at most five screens, and picks a preference when the preference screen waits for
 * one. On MainActivity it checks the tab labels, draws the decor view into a PNG, and clicks two
 * tabs. Native graphics mode makes drawing produce real pixels, and the qualifiers fix the screen
 * size and density.
 */
package com.yq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import app.net.CdnUrlUtil;

import com.yq.activity.GuideActivity;
import com.yq.activity.MainActivity;
import com.yq.activity.PreferenceChoiceActivityNew;

import server.BookServer;

/**
 * Starts the app as Android does: the manifest's launcher first, then every screen it starts in turn,
 * until MainActivity shows its tabs; saves what the screen shows to target/screenshots/start.png.
 * The README's start command runs this test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system choose a free port; the URL the server returns is set before any
        // activity is built.
        System.setProperty(CdnUrlUtil.SERVER_URL_PROPERTY, BookServer.start(0));
    }

    @Test
    public void launcherGoesOnToMainActivityWithItsTabs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The user grants what the splash asks for, as on a device.
        shadowOf(app).grantPermissions(GuideActivity.permissions);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("the manifest names a launcher", intent);
        Activity activity = null;
        // Stops at MainActivity, when a screen starts nothing, or after five screens.
        for (int step = 0; step < 5 && intent != null && !(activity instanceof MainActivity); step++) {
            Class<? extends Activity> screen =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // The screen is built with the intent that started it, so it sees that intent's
            // extras.
            activity = Robolectric.buildActivity(screen, intent).setup().get();
            if (activity instanceof MainActivity) {
                // The tabs load their pages from the server stand-in.
                for (int i = 0; i < 30; i++) {
                    ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                    Thread.sleep(100);
                }
                break;
            }
            intent = nextStartedActivity(activity);
            // The preference screen starts nothing until a choice is made, so R.id.male is clicked
            // and the wait repeats.
            if (intent == null && activity instanceof PreferenceChoiceActivityNew) {
                // First start: the reader picks a preference, as a user would.
                activity.findViewById(R.id.male).performClick();
                intent = nextStartedActivity(activity);
            }
        }
        // Fails if the loop ended on any other screen.
        assertEquals(MainActivity.class, activity.getClass());
        TabWidget tabs = (TabWidget) activity.findViewById(android.R.id.tabs);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            labels.add(((TextView) tabs.getChildTabViewAt(i).findViewById(R.id.tv_tab_title)).getText().toString());
        }
        assertEquals(Arrays.asList("书架", "精选", "书库"), labels);
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory; mkdirs creates target/screenshots when it
        // is missing.
        File out = new File("target/screenshots/start.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        // A tap on a tab shows its page: the shelf, then the featured page again.
        TabHost host = (TabHost) activity.findViewById(android.R.id.tabhost);
        for (int tab : new int[]{0, 1}) {
            // Tab 0 and then tab 1 are clicked; after each click the current tab must equal the
            // tab clicked.
            tabs.getChildTabViewAt(tab).performClick();
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            assertEquals(tab, host.getCurrentTab());
        }
    }

    /** Lets the screen's timers and background tasks run (up to 20 s) until it starts another one. */
    private static Intent nextStartedActivity(Activity activity) throws InterruptedException {
        // Each round advances the looper 100 ms, checks for a started intent and sleeps 100 ms;
        // the first intent found is returned.
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(100);
        }
        // Null means the screen started nothing in time.
        return null;
    }
}
