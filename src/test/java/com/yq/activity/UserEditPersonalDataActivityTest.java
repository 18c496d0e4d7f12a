/*
 * Drives the profile edit screen against a local book server, whose address is put in a system
 * property before any test runs, and then reads the saved profile back through ApiService. Each
 * test signs in through SyncVipHelper.login and builds the screen from its own createIntent. It
 * finds controls by their visible text or hint with find, and runs the main looper in short rounds
 * until the screen is finishing. The avatar test also registers the Pictures provider under the
 * authority "media" so the picker has one image to list, and it hands the picker's result back to
 * the edit screen itself.
 */
package com.yq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import app.net.ApiService;
import com.app.model.UserInfo;
import com.app.util.UserManager;
import com.yq.R;
import java.io.File;
import java.io.FileOutputStream;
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
        // The address BookServer.start returns is set before any test builds a screen, so every
        // request the screens make in this class goes to that server.
        System.setProperty(CdnUrlUtil.SERVER_URL_PROPERTY, BookServer.start(0));
    }

    @Test
    public void savedNickNameReachesTheServer() throws Exception {
        // login is called before the screen is built, so the screen starts with a signed-in user
        // whose profile it can show.
        new SyncVipHelper(RuntimeEnvironment.getApplication(), "13800000001", "123456", "test").login();
        UserEditPersonalDataActivity edit = Robolectric.buildActivity(UserEditPersonalDataActivity.class,
                UserEditPersonalDataActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();

        find(edit.getGlobalView(), EditText.class, "昵称").setText("新昵称");
        find(edit.getGlobalView(), Button.class, "保存").performClick();
        // Idles the main looper at most 300 times with 10 ms sleeps between, about three seconds,
        // and stops early once the screen is finishing, so the checks below see the state after
        // the save's callbacks ran.
        for (int i = 0; i < 300 && !edit.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertTrue(edit.isFinishing());
        // The result code is read from the shadow because no caller in the test receives the
        // activity's result.
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // The nick name is checked by fetching the user again from the server rather than reading
        // the screen, so a save that only changed local state fails here.
        assertEquals("新昵称", new ApiService().fetchUser("reader", "123456", "youloft", null, "test").getNickName());
    }

    /**
     * The sex is shown as stored, so a save without touching it keeps it; the avatar chosen and
     * uploaded in PictureSelectorActivity is saved with the profile and is the user's picture.
     */
    @Test
    public void avatarFromThePickerIsSavedAndTheSexKept() throws Exception {
        new SyncVipHelper(RuntimeEnvironment.getApplication(), "13800000001", "123456", "test").login();
        // Registers Pictures under the authority "media", so queries made to that authority are
        // answered by Pictures.query.
        Robolectric.buildContentProvider(Pictures.class).create("media");
        UserEditPersonalDataActivity edit = Robolectric.buildActivity(UserEditPersonalDataActivity.class,
                UserEditPersonalDataActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        // The radio button labelled 男 is checked from the stored profile; the save below leaves it
        // untouched, so the server must still hold gender "1" afterwards.
        assertTrue(find(edit.getGlobalView(), RadioButton.class, "男").isChecked());

        find(edit.getGlobalView(), Button.class, "更换头像").performClick();
        // The intent that started the picker is kept twice over: to build the picker with its
        // extras, and to match the result handed to the edit screen through receiveResult.
        Intent pick = shadowOf(edit).getNextStartedActivity();
        PictureSelectorActivity picker = Robolectric.buildActivity(PictureSelectorActivity.class, pick).setup().get();
        // Up to 50 rounds let the picker fill its list from Pictures before item 0, the one PNG,
        // is selected.
        idle(picker, 50);
        picker.onItemClick(null, 0);
        picker.findViewById(R.id.act_picture_selector_submit).performClick();
        // Submitting uploads the chosen picture; up to 300 rounds are allowed, ending as soon as
        // the picker is finishing with its result.
        idle(picker, 300);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // A finished activity's result is not passed to its caller here by itself, so the picker's
        // result intent is delivered to the edit screen's onActivityResult by hand.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        idle(edit, 50);
        find(edit.getGlobalView(), Button.class, "保存").performClick();
        idle(edit, 300);

        assertTrue(edit.isFinishing());
        UserInfo saved = new ApiService().fetchUser("reader", "123456", "youloft", null, "test");
        assertEquals("1", saved.getGender());
        // The message argument is the URL itself, so a failure shows what the server kept.
        assertTrue(saved.getUserIconURL(), saved.getUserIconURL().contains("/pictures/"));
        // The locally held current user must carry the same icon URL as the server, which checks
        // that the screen updated UserManager after the save.
        assertEquals(saved.getUserIconURL(), UserManager.getCurrentUser().getUserIconURL());
    }

    /**
     * Returns quietly when the rounds run out, leaving the caller's assertions to report the
     * timeout.
     */
    private static void idle(Activity a, int rounds) throws InterruptedException {
        for (int i = 0; i < rounds && !a.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The device's pictures: one PNG, as the media store lists it. */
    public static class Pictures extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String sort) {
            // Each query writes the 8x8 PNG again into the app's files directory, so the path in
            // the returned row points to a real image file.
            File png = new File(getContext().getFilesDir(), "photo.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) {
                // query cannot throw checked exceptions, so a failed write is rethrown unchecked
                // and surfaces in the test.
                throw new RuntimeException(e);
            }
            // addRow needs exactly as many values as there are columns, so this row fits only a
            // query for three columns, which receive an id, a name and a file path in that order.
            MatrixCursor c = new MatrixCursor(columns);
            c.addRow(new Object[]{1L, "photo.png", png.getAbsolutePath()});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // getType, insert, delete and update do nothing and answer null or 0; only query
            // serves data.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The view of the given class whose text or hint is {@code label}. */
    private static <T extends TextView> T find(View view, Class<T> type, String label) {
        // A view matches when it is of the given type and its text or its hint equals the label;
        // String.valueOf turns a missing hint into "null", which matches only that literal label.
        if (type.isInstance(view) && (label.equals(((TextView) view).getText().toString())
                || label.equals(String.valueOf(((TextView) view).getHint())))) {
            return type.cast(view);
        }
        // The search is depth-first in child order, so the first match in layout order wins. Null
        // means no view in the tree matched, and the callers use the result directly.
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
