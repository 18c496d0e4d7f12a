/*
 * Each test deletes the database file and builds a new DBHelper on the application context, then
 * hands it to a BookDao through its dbHelper field, so tests share no rows. book makes a Book2
 * titled "书" plus its id, and ids turns a result into a list of ids, so the order a query returns
 * can be asserted.
 */
package com.zalratec.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.app.model.Book;
import com.app.model.Book2;
import com.app.model.BookExtraInfo;
import com.app.model.BookExtraInfoBuyRecord;
import com.app.model.BookFeed;
import com.app.model.BookGroup;
import com.app.model.Bookmark;
import com.app.model.BuyRecord;
import com.app.model.FontTheme;
import com.app.model.OtherConfig;
import com.app.model.PageInfoPositionRecord;
import com.app.model.ProgressSyncDate;
import com.app.model.RechargeRecord;
import com.app.model.TagRecord;
import com.app.model.UpdateExtraInfo;
import com.app.model.UpdateProgressParam;
import com.pelvivik.core.ReadRecord;
import com.pelvivik.core.ReaderStyle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.stat.SF;
import app.stat2.StatRecord;
import text.DateUtils;

/**
 * The shelf's database: a fresh file gets every table DBHelper lists, and BookDao stores, finds,
 * groups, moves and removes the shelf's books the way the shelf tasks read them.
 */
@RunWith(RobolectricTestRunner.class)
public class BookDaoTest {

    private DBHelper helper;
    private BookDao dao;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        // The file is deleted before the helper is built, so the helper creates every table from
        // scratch.
        context.deleteDatabase(DBHelper.DATA_BASE_NAME);
        helper = new DBHelper(context);
        dao = new BookDao();
        // The helper is set directly on the field, so no injector is needed.
        dao.dbHelper = helper;
    }

    @After
    public void tearDown() {
        // Closing releases the file so the next setUp can delete it.
        helper.close();
    }

    /**
     * groupId and downloadTime are the two fields that the grouping and ordering tests depend on.
     */
    private static Book2 book(String id, int groupId, long downloadTime) {
        Book2 b = new Book2();
        b.setBookID(id);
        b.setBookTitle("书" + id);
        b.setGroupId(groupId);
        b.setDownloadTime(downloadTime);
        return b;
    }

    private static List<String> ids(List<Book2> books) {
        List<String> ids = new ArrayList<String>();
        for (Book2 b : books) {
            ids.add(b.getBookID());
        }
        return ids;
    }

    @Test
    public void freshDatabaseHasEveryListedTable() throws Exception {
        Class<?>[] listed = {ReadRecord.class, Book2.class, ReaderStyle.class, BookGroup.class,
                FontTheme.class, Bookmark.class, OtherConfig.class, UpdateProgressParam.class,
                ProgressSyncDate.class, PageInfoPositionRecord.class, RechargeRecord.class,
                BuyRecord.class, BookExtraInfo.class, BookExtraInfoBuyRecord.class, StatRecord.class,
                UpdateExtraInfo.class, BookFeed.class, TagRecord.class};
        // Opening the writable database runs table creation, which must happen before the
        // existence checks.
        helper.getWritableDatabase();
        for (Class<?> cls : listed) {
            assertTrue(cls.getSimpleName(), helper.getDao(cls).isTableExists());
        }
    }

    @Test
    public void savedBooksAreFoundUnderEitherNameReplacedByIdAndDeleted() throws Exception {
        Book2 plain = book("a", 0, 1);
        plain.setBookFormat("epub");
        plain.setBookSF(SF.create(SF.SF_BUILD_IN_BOOK));
        // saveBook returns true here. The Book2 without an id at the end of this test is refused
        // with false.
        assertTrue(dao.saveBook(plain));
        Book stored = dao.getBook("a");
        assertEquals("书a", stored.getBookTitle());
        // The "epub" format string comes back as BookType.EPUB, and the SF source as
        // SF_BUILD_IN_BOOK.
        assertEquals(Book2.BookType.EPUB, stored.getBookType());
        assertEquals(SF.SF_BUILD_IN_BOOK, stored.getFromSource());
        assertEquals(Arrays.asList("a"), dao.getBookIdListByBuildIn());

        stored.setBookTitle("新书名");
        dao.saveBook(stored);
        dao.updateBookWriteStatus("a", 1);
        // Saving id "a" again replaced the row, so the count is still 1. The write-status update
        // kept the new title.
        assertEquals(1, dao.getBookCount());
        assertEquals("新书名", dao.getBook("a").getBookTitle());
        assertEquals(1, dao.getBook("a").getWritestatus());

        dao.deleteBookById("a");
        assertNull(dao.getBook("a"));
        // Both a deleted id and one that never existed give null.
        assertNull(dao.getBook("missing"));
        assertFalse(dao.saveBook(new Book2()));
    }

    @Test
    public void shelfGroupsListNewestFirstAndMovesKeepCounts() throws Exception {
        dao.saveBook(book("old", 0, 100));
        dao.saveBook(book("new", 0, 300));
        dao.saveBook(book("inGroup", 5, 200));
        dao.saveBook(book("orphan", 9, 50));
        Map<String, String> groups = new HashMap<String, String>();
        // Keys are group ids as strings. Group "5" maps to null yet still counts as known. Group 9
        // is absent, so its book is listed under group 0.
        groups.put("0", "0");
        groups.put("5", null);

        // Within group 0 the order is newest download time first: new (300), old (100), then
        // orphan (50).
        assertEquals(Arrays.asList("new", "old", "orphan"), ids(dao.getBookList(0, groups)));
        assertEquals(Arrays.asList("inGroup"), ids(dao.getBookList(5, groups)));
        // With no map, books in unknown groups are not pulled into group 0, so orphan is missing.
        assertEquals(Arrays.asList("new", "old"), ids(dao.getBookList(0, null)));
        assertEquals(Integer.valueOf(1), dao.getBookCountByGroup().get("5"));

        // The returned count is the number of books moved, 2.
        assertEquals(Integer.valueOf(2), dao.updateBooksGroupId(Arrays.asList("old", "new"), 5));
        // In group 5, ordered by time: new 300, inGroup 200, old 100.
        assertEquals(Arrays.asList("new", "inGroup", "old"), ids(dao.getBookList(5, groups)));
        assertEquals(3, dao.queryBookListByGroupIds(Arrays.asList(5)).size());

        dao.updateBookGroupIdToZero(Arrays.asList(5));
        // All three books from group 5 return to group 0. orphan stays in group 9, so group 0
        // counts 3.
        assertEquals(Integer.valueOf(3), dao.getBookCountByGroup().get("0"));
        // The unknown id "none" is skipped. The list is sorted because the order of this query is
        // not asserted.
        List<String> found = ids(dao.getBookListByIds(Arrays.asList("old", "inGroup", "none")));
        Collections.sort(found);
        assertEquals(Arrays.asList("inGroup", "old"), found);
    }

    @Test
    public void importedBooksAreKnownByIdAndFileName() throws Exception {
        Book2 imported = book("md5id", 0, 10);
        // The imported book has bookFrom 2, and the store book below has bookFrom 1.
        imported.setBookFrom(2);
        imported.setTmpImportFilePath("/sdcard/书/小说.txt");
        imported.setBookURL("/data/books/md5id.txt");
        dao.saveBook(imported);
        Book2 store = book("s1", 0, 20);
        store.setBookFrom(1);
        dao.saveBook(store);

        Map<String, String> map = dao.queryForImported();
        assertTrue(map.containsKey("md5id"));
        // An imported book is also keyed by its import file's name, without the directory or
        // ".txt": "/sdcard/书/小说.txt" gives "小说".
        assertEquals("md5id", map.get("小说"));
        assertFalse(map.containsKey("s1"));
        assertEquals(Arrays.asList("md5id"), ids(dao.getBookListByImported()));
        assertEquals("md5id", dao.getBookUrlMapFromDB().get("md5id").getBookId());
        assertEquals(2, dao.getAllBookIdMap().size());
        // With {2}, only s1 comes back from the two ids. The imported book, with bookFrom 2, is
        // left out.
        assertEquals(Arrays.asList("s1"),
                ids(dao.getBookListByIds(Arrays.asList("md5id", "s1"), new int[]{2})));
    }

    @Test
    public void anOlderFileGetsItsReadDatesInMilliseconds() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The file is written directly, bypassing DBHelper, with lastReadDate as a text column.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(DBHelper.DATA_BASE_NAME), null);
        old.execSQL("create table _book_read_record (bookID varchar primary key, userID varchar, chapterIndex integer,"
                + " showableIndex integer, indexOfShowable integer, pageIndex integer, totalPercent float,"
                + " perInChapter float, lastReadDate varchar)");
        old.execSQL("insert into _book_read_record (bookID, lastReadDate) values ('a', '2026-12-01 10:00:00')");
        // DBHelper reads this version when it next opens the file, and it decides how the file is
        // treated.
        old.setVersion(53901);
        old.close();

        // The helper built in setUp has not opened the file yet, so this getDao is its first open
        // of the file written above.
        ReadRecord record = helper.getDao(ReadRecord.class).queryForAll().get(0);
        // The expected value comes from the same DateUtils parser, so the assertion does not
        // depend on the time zone.
        assertEquals(DateUtils.getMillonsByDateStr("2026-12-01 10:00:00", "yyyy-MM-dd HH:mm:ss"),
                record.getLastReadDateMillis());
    }
}
