/*
 * Drives UserManager's static state through saveUser, clearUser, setVipInfo and setNoAdEndTime,
 * and reads it back through getCurrentUser, isLogin and isAdEnabled. Users and VIP info are parsed
 * from JSON with the shared Gson. Robolectric supplies the Android environment for whatever
 * platform calls the manager makes.
 */
package com.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.app.model.UserInfo;
import com.app.model.VipInfo;

import org.junit.Test;
import text.GsonHolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The user state the screens branch on: nobody, a temporary user and a registered one, signing
 * out, and ads that only users without VIP time see.
 */
@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {

    /** A user as the server sends it. */
    public static UserInfo user(String id, String platform) {
        // The JSON is built by concatenation, so the id and platform must not contain quotes.
        return GsonHolder.getGson().fromJson("{\"userID\":\"" + id + "\",\"platform\":\"" + platform + "\"}",
                UserInfo.class);
    }

    @Test
    public void loginStateFollowsTheStoredUser() {
        // The test relies on starting with no stored user.
        assertNull(UserManager.getCurrentUser());
        assertFalse(UserManager.isLogin());

        UserManager.saveUser(user("t1", UserInfo.PLATFORM_TEMP));
        assertEquals("t1", UserManager.getCurrentUser().getUserID());
        // A user on the temporary platform becomes current but does not count as logged in; any
        // other platform, such as "phone", does.
        assertFalse(UserManager.isLogin());

        UserManager.saveUser(user("r1", "phone"));
        assertTrue(UserManager.isLogin());

        UserManager.clearUser();
        assertNull(UserManager.getCurrentUser());
    }

    @Test
    public void adsOnlyWithoutVipTime() {
        assertTrue(UserManager.isAdEnabled());
        // A vipFreeTime of 1000 on its own turns ads off.
        UserManager.setVipInfo(GsonHolder.getGson().fromJson("{\"vipFreeTime\":1000}", VipInfo.class));
        assertFalse(UserManager.isAdEnabled());
        UserManager.setVipInfo(null);
        // With the VIP info cleared, a no-ad end time one minute ahead also keeps ads off.
        UserManager.setNoAdEndTime(System.currentTimeMillis() + 60000);
        assertFalse(UserManager.isAdEnabled());
    }
}
