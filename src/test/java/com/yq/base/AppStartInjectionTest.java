/*
 * Starts the app with the application the manifest names and builds a SupperActivity subclass to
 * check what the base class gives it. The checks cover injected fields, the title from
 * onActionBarCreate, and delivery of events by address. Two events are sent, one to another screen
 * and one to this screen's location, and after the main looper has run, the last event
 * executeEvent received must be the second.
 */
package com.yq.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.core.log.ActionBarMenu;
import com.core.log.AppInfo;
import com.core.log.BaseEvent;
import com.google.inject.Inject;
import com.zalratec.db.UserDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import roboguice.inject.InjectView;

/**
 * The app starts as the manifest says (SupperApplication with RoboGuice and the app's module) and
 * a screen built on SupperActivity gets its @Inject and @InjectView fields, its top bar, and the
 * events addressed to it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartInjectionTest {

    /** A screen as the app writes them: injected services, an injected view, a top bar. */
    public static class InjectedActivity extends SupperActivity {
        /**
         * Filled in by RoboGuice from the app's module; if it were left null, the test's first
         * check would fail.
         */
        @Inject
        UserDao userDao;
        /**
         * Every activity window has android.R.id.content, so the view injection can be checked
         * without a layout of the test's own.
         */
        @InjectView(android.R.id.content)
        View content;
        BaseEvent received;

        @Override
        protected ActionBarMenu onActionBarCreate() {
            // This is the title text the top bar is checked for.
            return new ActionBarMenu("书架");
        }

        @Override
        public void executeEvent(BaseEvent evt) {
            // Keeps only the last event delivered; the test expects it to be the one addressed to
            // this screen.
            received = evt;
        }
    }

    @Test
    public void screenIsInjectedAndReceivesItsEvents() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof SupperApplication);
        InjectedActivity act = Robolectric.buildActivity(InjectedActivity.class).setup().get();

        assertNotNull(act.userDao);
        assertNotNull(act.content);
        TextView title = act.getActionBarMenu().getTitleView();
        assertEquals("书架", title.getText().toString());

        // This event is addressed to another screen by its AppInfo, and the test expects
        // executeEvent not to end with it.
        BaseEvent toOther = new BaseEvent(new AppInfo("nobody"), new AppInfo("some.OtherScreen"));
        act.sendEvent(toOther);
        BaseEvent toMe = new BaseEvent(act.getLocation(), 7);
        act.sendEvent(toMe);
        // The main looper is run before checking what executeEvent received.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertSame(toMe, act.received);
    }
}
