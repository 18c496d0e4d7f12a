/*
 * Robolectric tests of BookService against a BookServer started once for the class. They cover
 * search paging, lookups by id, reading and buying chapters, and the error path. The chapter test
 * logs in through ApiService before and after buying to read the gold balance, so it depends on
 * the account and book data the server starts with.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.error.ApiException;

import com.app.model.Book;
import com.app.model.Book2;
import com.app.model.ChapterContent;
import com.app.model.OnlineChapterInfo;
import com.app.model.UserInfo;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BookServer;

/**
 * The book jobs of the server client against the server stand-in: search, books by id, the
 * chapter list and a chapter's text, buying a chapter with gold, and the error for an unknown book.
 */
@RunWith(RobolectricTestRunner.class)
public class BookServiceTest {

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty(CdnUrlUtil.SERVER_URL_PROPERTY, BookServer.start(0));
    }

    @Test
    public void searchGivesTheBooksWhoseTitleHasTheKeywordPageByPage() throws Exception {
        // Search page 1 holds the single matching title and page 2 is empty, so paging past the
        // results gives an empty list rather than an error.
        List<Book2> found = new BookService().searchBooks("修仙", 1);
        assertEquals(1, found.size());
        assertEquals("青云修仙录", found.get(0).getBookTitle());
        assertTrue(new BookService().searchBooks("修仙", 2).isEmpty());
    }

    @Test
    public void booksByIdsComeBackAsTheCallerKeepsThem() throws Exception {
        List<Book> books = BookService.getInstance().getBooksByIds("1003,1004");
        // Results keep the order of the comma-separated id string: "1003" first, then "1004".
        assertEquals("1003", books.get(0).getBookID());
        assertEquals("职场逆袭记", books.get(1).getBookTitle());
    }

    @Test
    public void freeChapterReadsAndBuyingALockedOneTakesGold() throws Exception {
        BookService books = new BookService();
        List<OnlineChapterInfo> chapters = books.getChapterInfoList("1002");
        assertEquals(4, chapters.size());
        // Chapter 1 of book 1002 can be read by user 10001 without buying it.
        ChapterContent free = books.getChapterContent("1002", "10001", chapters.get(0).getId(), "0", "online");
        assertFalse(free.getContent().isEmpty());
        // Index 2 is the third of the four chapters, and it is priced.
        String locked = chapters.get(2).getId();
        try {
            books.getChapterContent("1002", "10001", locked, "0", "online");
            fail("a locked chapter must not be readable before it is bought");
        } catch (ApiException expected) {
        }
        float before = login().getAndroidGoldNum();
        assertFalse(books.buyChapter("1002", "10001", locked, "0", "online").getContent().isEmpty());
        // The locked chapter costs 15 gold: a balance of 100 before would read 85 after, within a
        // float tolerance of 0.001.
        assertEquals(before - 15, login().getAndroidGoldNum(), 0.001);
        // The bought chapter must then be the first id in the user's bought list.
        assertEquals(locked, books.getBoughtChapterIds("1002", "10001", 0).get(0));
    }

    @Test(expected = ApiException.class)
    public void unknownBookIdGivesApiException() throws Exception {
        // Book 999 is unknown to the server, so the lookup must fail with ApiException rather than
        // return null.
        new BookService().getBookInfo("999", null);
    }

    private static UserInfo login() throws Exception {
        return new ApiService().fetchUser("reader", "123456", "youloft", null, "test");
    }
}
