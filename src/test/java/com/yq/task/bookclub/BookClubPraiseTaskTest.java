/*
 * Signs in a user, adds a comment through BookClubService, then runs BookClubPraiseTask with its
 * callbacks wrapped to record the result, any exception and the final call in one list. The main
 * looper is idled until the "finally" marker appears or ten seconds pass, so the assertions read
 * the list only after the task ends.
 */
package com.yq.task.bookclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import app.net.BookClubService;
import app.net.CdnUrlUtil;

import com.app.model.UserInfo;
import com.app.util.UserManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import server.BookServer;
import text.GsonHolder;

/**
 * Praising a book comment the way the discussion screen does: the task sends the praise of the
 * signed-in user for the comment, and on success the praise is remembered for that user.
 */
@RunWith(RobolectricTestRunner.class)
public class BookClubPraiseTaskTest {

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty(CdnUrlUtil.SERVER_URL_PROPERTY, BookServer.start(0));
        // The club service reads the server URL once a process, when its class loads. Where an
        // earlier test class loaded it, this test uses that server too, as the app uses one.
        Field prefix = BookClubService.class.getDeclaredField("apiPrefix");
        prefix.setAccessible(true);
        // The field is static, so get(null) reads the value loaded when the class first ran in
        // this process.
        String api = (String) prefix.get(null);
        // Dropping the five-character "/Api/" suffix leaves the base URL, which the rest of the
        // app then reads from the property.
        System.setProperty(CdnUrlUtil.SERVER_URL_PROPERTY, api.substring(0, api.length() - "/Api/".length()));
    }

    @Test
    public void praisedCommentIsSentAndRemembered() throws Exception {
        // User "10002" becomes the signed-in user, whose id the task sends with the praise.
        UserManager.saveUser(GsonHolder.getGson().fromJson("{\"userID\":\"10002\"}", UserInfo.class));
        String commentId = new BookClubService().addBookComment("1007", "好书", "权谋写得精彩", 5);
        // The praise is checked as absent first, so the final assertion proves the task recorded
        // it.
        assertFalse(BookClubPraiseTask.isPraiseByUser("10002", commentId));

        final List<Object> calls = new ArrayList<>();
        new BookClubPraiseTask(RuntimeEnvironment.getApplication(), commentId, RequestType.Comment) {
            @Override
            protected void onSuccess(Boolean ok) throws Exception {
                super.onSuccess(ok);
                calls.add(ok);
                if (ok != null && ok) {
                    // The record is saved only for a true result, and it is keyed by getTypeId,
                    // which here is the comment id.
                    savePraiseRecord(getTypeId());
                }
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                // The exception is recorded and not rethrown, so a failure shows up in the list
                // instead of ending the task abruptly.
                calls.add(e);
            }

            @Override
            protected void onFinally() throws RuntimeException {
                super.onFinally();
                calls.add("finally");
            }
        }.execute();
        long end = System.currentTimeMillis() + 10000;
        // The five-millisecond sleep gives the task's background thread time between looper idles.
        while (!calls.contains("finally") && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }

        // If an exception had come first, the assertion shows it in place of TRUE.
        assertEquals(Boolean.TRUE, calls.get(0));
        assertTrue(BookClubPraiseTask.isPraiseByUser("10002", commentId));
    }
}
