/*
 * Exercises the login screen and its neighbours against a local BookServer. Screens are built with
 * Robolectric, and started screens are read back as recorded intents. Sign-in goes through submit,
 * which types the account and password, taps submit and runs the main looper until the screen
 * finishes or about 3 s pass. Other waits use idle, which runs the looper in 10 ms sleeps. The
 * tests check UserManager's signed-in state and the intents each link or row starts.
 */
package com.yq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.app.util.UserManager;
import com.yq.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.net.CdnUrlUtil;
import server.BookServer;

/**
 * Signing in on the login screen against the server stand-in: a wrong password keeps the screen
 * open with nobody signed in; the right one signs the user in and ends the screen with RESULT_OK.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityNewTest {

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty(CdnUrlUtil.SERVER_URL_PROPERTY, BookServer.start(0));
    }

    @Test
    public void wrongPasswordFailsAndTheRightOneSignsIn() throws Exception {
        LoginActivityNew login = Robolectric.buildActivity(LoginActivityNew.class,
                LoginActivityNew.createIntent(org.robolectric.RuntimeEnvironment.getApplication())).setup().get();

        // The wrong password never finishes the screen, so submit spends all 300 rounds before
        // these asserts run.
        submit(login, "reader", "wrong");
        assertFalse(login.isFinishing());
        assertFalse(UserManager.isLogin());

        submit(login, "reader", "123456");
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // The user id is the one the server gives the account reader.
        assertEquals("10001", UserManager.getCurrentUser().getUserID());
    }

    /**
     * With the main screen listening, one login stays one login: logging out from the settings
     * keeps the user logged out.
     */
    @Test
    public void logoutStaysLoggedOut() throws Exception {
        // The main screen is built only so that it is running and listening during the login; its
        // controller is not kept.
        Robolectric.buildActivity(MainActivity.class).setup();
        LoginActivityNew login = Robolectric.buildActivity(LoginActivityNew.class,
                LoginActivityNew.createIntent(org.robolectric.RuntimeEnvironment.getApplication())).setup().get();
        submit(login, "reader", "123456");
        // Runs 100 looper rounds after the login so the main screen has reacted before the logout.
        idle(100);
        assertTrue(UserManager.isLogin());

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ListView list = settings.findViewById(R.id.act_setting_list);
        // Logout is taken to be the last row of the settings list. For example, with 8 rows it is
        // position 7.
        int last = list.getAdapter().getCount() - 1;
        // The row's view is built with getView so the click handler receives a real view instead
        // of null.
        list.performItemClick(list.getAdapter().getView(last, null, list), last, last);
        idle(200);
        assertFalse(UserManager.isLogin());
    }

    /** The login screen's links open registration by name, the forgotten password and the history. */
    @Test
    public void linksOpenTheirScreens() {
        LoginActivityNew login = Robolectric.buildActivity(LoginActivityNew.class,
                LoginActivityNew.createIntent(org.robolectric.RuntimeEnvironment.getApplication())).setup().get();
        // The two arrays run in parallel: link i must start screen i.
        int[] links = {R.id.act_login_name_register, R.id.act_login_forget, R.id.act_login_history};
        Class<?>[] screens = {UserRegisterActivity.class, ForgetPasswordActivity.class, LogInHistoryActivity.class};
        for (int i = 0; i < links.length; i++) {
            login.findViewById(links[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each loop pass sees only
            // the start its own click made.
            assertEquals(screens[i].getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** The login history lists the accounts; a tap opens the login screen with that account filled in. */
    @Test
    public void historyTapFillsTheLogin() throws Exception {
        LogInHistoryActivity history = Robolectric.buildActivity(LogInHistoryActivity.class).setup().get();
        ListView list = history.findViewById(R.id.act_login_history_listView);
        // The history loads asynchronously; the loop polls until it holds at least two rows, for
        // up to 300 single rounds.
        for (int i = 0; i < 300 && list.getAdapter().getCount() < 2; i++) {
            idle(1);
        }
        assertTrue(list.getAdapter().getCount() >= 2);
        // Taps the second row, position 1, whose account is the one the filled-in field must show.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        LoginActivityNew login = Robolectric.buildActivity(LoginActivityNew.class,
                shadowOf(history).getNextStartedActivity()).setup().get();
        assertEquals("13800000002", ((EditText) login.findViewById(R.id.act_login_account)).getText().toString());
    }

    private static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Returns either when the screen finishes or after 300 rounds, so callers tell success from
     * failure by isFinishing.
     */
    private static void submit(LoginActivityNew login, String account, String pwd) throws InterruptedException {
        ((EditText) login.findViewById(R.id.act_login_account)).setText(account);
        ((EditText) login.findViewById(R.id.act_login_password)).setText(pwd);
        login.findViewById(R.id.act_login_submit).performClick();
        for (int i = 0; i < 300 && !login.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
