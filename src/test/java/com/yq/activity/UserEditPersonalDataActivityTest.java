package com.yq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.net.ApiService;
import app.net.CdnUrlUtil;

import com.zalratec.task.SyncVipHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BookServer;

/**
 * Editing the profile of the user signed in by phone number: the new nick name is saved on the
 * server and the screen ends with RESULT_OK, which makes the home page reload its header.
 */
@RunWith(RobolectricTestRunner.class)
public class UserEditPersonalDataActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty(CdnUrlUtil.SERVER_URL_PROPERTY, BookServer.start(0));
    }

    @Test
    public void savedNickNameReachesTheServer() throws Exception {
        new SyncVipHelper(RuntimeEnvironment.getApplication(), "13800000001", "123456", "test").login();
        UserEditPersonalDataActivity edit = Robolectric.buildActivity(UserEditPersonalDataActivity.class,
                UserEditPersonalDataActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();

        find(edit.getGlobalView(), EditText.class, "昵称").setText("新昵称");
        find(edit.getGlobalView(), Button.class, "保存").performClick();
        for (int i = 0; i < 300 && !edit.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertTrue(edit.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals("新昵称", new ApiService().fetchUser("reader", "123456", "youloft", null, "test").getNickName());
    }

    /** The view of the given class whose text or hint is {@code label}. */
    private static <T extends TextView> T find(View view, Class<T> type, String label) {
        if (type.isInstance(view) && (label.equals(((TextView) view).getText().toString())
                || label.equals(String.valueOf(((TextView) view).getHint())))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
