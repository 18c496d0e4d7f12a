/*
 * Robolectric tests that drive ApiService and BookClubService against a BookServer started once
 * for the class. Each test covers one round trip: register then log in, upload then read the cloud
 * shelf, sign in then read the week, post then list comments.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.error.ApiException;

import com.app.model.UpdateProgressParam;
import com.app.model.UserInfo;

import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BookServer;

/**
 * The account, cloud-shelf, sign-in and comment jobs of the server client against the server
 * stand-in, each through the envelope its service parses (ResponseModel or the older Result).
 */
@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // The URL returned by BookServer.start is stored in the system property that names the
        // server address, before any test runs.
        System.setProperty(CdnUrlUtil.SERVER_URL_PROPERTY, BookServer.start(0));
    }

    @Test
    public void registeredUserLogsInAndAWrongPasswordIsRefused() throws Exception {
        ApiService api = ApiService.getInstance();
        assertTrue(api.register("newreader", "pw2026", "a@b.example", "新读者", null));
        // The login returns the nickname given at registration, which shows the account was
        // stored.
        UserInfo user = api.fetchUser("newreader", "pw2026", "youloft", null, "test");
        assertEquals("新读者", user.getNickName());
        // A refused login surfaces as ApiException rather than as a null user.
        try {
            api.fetchUser("newreader", "wrong", "youloft", null, "test");
            fail("a wrong password must be refused");
        } catch (ApiException expected) {
        }
    }

    @Test
    public void uploadedProgressComesBackFromTheCloudShelf() throws Exception {
        UpdateProgressParam progress = new UpdateProgressParam();
        progress.setBookid("1005");
        progress.setUserId("10002");
        ApiService api = new ApiService();
        assertTrue(api.uploadProgress(Collections.singletonList(progress)));
        List<UpdateProgressParam> shelf = api.getBookShelf("xiaomei", "abc123");
        // Passing requires the uploaded book id to be the first entry on this account's shelf.
        assertEquals("1005", shelf.get(0).getBookid());
    }

    @Test
    public void signingInTwiceOnOneDayIsRefused() throws Exception {
        ApiService api = new ApiService();
        api.getPunchCoupon("10003");
        // After the first coupon call, the week info must mark today as signed, before the repeat
        // is tried.
        assertTrue(api.getPunchWeekInfo("10003").getReturnJSON().isSignToday());
        try {
            api.getPunchCoupon("10003");
            fail("a second sign-in on the same day must be refused");
        } catch (ApiException expected) {
        }
    }

    @Test
    public void aNewBookCommentIsListedFirst() throws Exception {
        BookClubService club = new BookClubService();
        String id = club.addBookComment("1007", "好书", "权谋写得精彩", 5);
        // The id returned by addBookComment must match the first comment on page 1 of the
        // newest-first list.
        assertEquals(id, club.getBookCommentNew("1007", () -> 0, 1).getComments().get(0).getCommentId());
    }
}
