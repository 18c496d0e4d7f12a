package com.yq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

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

        submit(login, "reader", "wrong");
        assertFalse(login.isFinishing());
        assertFalse(UserManager.isLogin());

        submit(login, "reader", "123456");
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("10001", UserManager.getCurrentUser().getUserID());
    }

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
