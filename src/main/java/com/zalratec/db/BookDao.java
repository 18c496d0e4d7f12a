/*
 * Reads and writes the shelf's books in table _book through one lazily made ORMLite Dao keyed by
 * bookID. Queries return Book rows, and the list methods pass them through as whatever Book2 type
 * the caller expects, without copying. Most maps are built in Java from full or partly selected
 * rows, while the counts and the id-to-title map use raw SQL. Deleting books also marks their read
 * records through ReadRecordDao.
 */
package com.zalratec.db;

import com.app.model.Book;
import com.app.model.Book2;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.stat.SF;

/**
 * The shelf's books in table _book. Rows are read as {@link Book}, which is a {@link Book2}, so
 * a result serves callers of either name (the list methods give a list of whichever of the two
 * the caller holds); both kinds are written.
 */
@Singleton
public class BookDao {

    @Inject
    DBHelper dbHelper;
    /**
     * Made on first use by getDao and kept for the life of this singleton.
     */
    private Dao<Book, String> dao = null;

    /** The stored book, or null. */
    public Book getBook(String bookId) throws Exception {
        if (bookId == null) {
            return null;
        }
        return getDao().queryForId(bookId);
    }

    /**
     * Adds the book or replaces the row with its id. A plain Book2 is written through the same
     * columns, all of which Book2 declares.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public boolean saveBook(Book2 book) throws Exception {
        if (book == null || book.getBookID() == null) {
            return false;
        }
        // The raw Dao lets a Book2 that is not a Book go through the Book Dao; a row whose id is
        // already stored is updated instead of added.
        Dao.CreateOrUpdateStatus status = ((Dao) getDao()).createOrUpdate(book);
        return status.getNumLinesChanged() > 0;
    }

    public void deleteBookById(String bookId) throws Exception {
        getDao().deleteById(bookId);
    }

    /**
     * Takes the books off the shelf: their rows go, and their read records are kept but marked
     * deleted, so the recent-reading lists leave them out.
     */
    public void deleteBooksLogically(List<String> bookIds) throws Exception {
        if (bookIds == null || bookIds.isEmpty()) {
            return;
        }
        // The rows are deleted before the read records are marked, so if marking throws, the books
        // are already gone.
        getDao().deleteIds(bookIds);
        ReadRecordDao.getReadRecordDao().deleteReadRecordLogically(bookIds.toArray(new String[0]));
    }

    /**
     * The books a shelf group shows, newest download first. Group 0 is the shelf's top level: it
     * holds the books of group 0 and those whose group no longer exists (not a key of
     * groupIdMap). A null map takes the group id as it is. Group -1 asks for every book.
     */
    public <T extends Book2> List<T> getBookList(int groupId, Map<String, String> groupIdMap)
            throws Exception {
        // Every row is loaded and the groups are filtered in Java, not in SQL, so the order by
        // download time carries over.
        List<Book> all = getDao().queryBuilder().orderBy("downloadTime", false).query();
        List<Book> books = new ArrayList<Book>();
        for (Book b : all) {
            String group = String.valueOf(b.getGroupId());
            // Example: a book in group 5, with a map lacking "5", counts as orphaned and shows at
            // the top level; with a null map nothing is orphaned.
            boolean orphan = groupIdMap != null && !groupIdMap.containsKey(group);
            if (groupId == -1 || b.getGroupId() == groupId || (groupId == 0 && orphan)) {
                books.add(b);
            }
        }
        return as(books);
    }

    /** The rows are Books, so the list serves as a list of Book or of Book2. */
    @SuppressWarnings("unchecked")
    private static <T extends Book2> List<T> as(List<Book> books) {
        // An unchecked cast through List<?>; it holds because every element is a Book, which is a
        // Book2.
        return (List<T>) (List<?>) books;
    }

    public <T extends Book2> List<T> getBookListByIds(List<String> bookIds) throws Exception {
        return getBookListByIds(bookIds, null);
    }

    /** The books with these ids, leaving out those whose bookFrom is one of skipFrom. */
    public <T extends Book2> List<T> getBookListByIds(List<String> bookIds, int[] skipFrom)
            throws Exception {
        List<Book> books = new ArrayList<Book>();
        if (bookIds == null || bookIds.isEmpty()) {
            return as(books);
        }
        // The skip test runs in Java, after the rows are read.
        for (Book b : getDao().queryBuilder().where().in("bookID", bookIds).query()) {
            if (!contains(skipFrom, b.getBookFrom())) {
                books.add(b);
            }
        }
        return as(books);
    }

    private static boolean contains(int[] values, int value) {
        if (values != null) {
            for (int v : values) {
                if (v == value) {
                    return true;
                }
            }
        }
        return false;
    }

    public <T extends Book2> List<T> queryBookListByGroupIds(List<Integer> groupIds)
            throws Exception {
        return as(getDao().queryBuilder().where().in("groupId", groupIds).query());
    }

    /** Books the user imported from files (bookFrom 2, or 4 when sent over wifi). */
    public <T extends Book2> List<T> getBookListByImported() throws Exception {
        return as(importedQuery().orderBy("downloadTime", false).query());
    }

    private QueryBuilder<Book, String> importedQuery() throws Exception {
        QueryBuilder<Book, String> builder = getDao().queryBuilder();
        builder.where().in("bookFrom", Arrays.asList(2, 4));
        return builder;
    }

    /**
     * The imported books by id (to the imported file's path) and by that file's name without
     * suffix (to the id): BookImportTask.isImported checks both.
     */
    public Map<String, String> queryForImported() throws Exception {
        Map<String, String> map = new HashMap<String, String>();
        for (Book b : importedQuery().query()) {
            // The two kinds of key share one map: the id maps to the file path, and the file name
            // maps back to the id.
            map.put(b.getBookID(), b.getTmpImportFilePath());
            String name = fileNameNoSuffix(b.getTmpImportFilePath());
            if (name != null) {
                map.put(name, b.getBookID());
            }
        }
        return map;
    }

    /** The imported books' ids with their titles, for the cloud shelf. */
    public Map<String, String> queryForImportedToBookReview() throws Exception {
        Map<String, String> map = new HashMap<String, String>();
        for (Book b : importedQuery().query()) {
            map.put(b.getBookID(), b.getBookTitle());
        }
        return map;
    }

    /** Every stored id with its title. */
    public Map<String, String> getAllBookIdMap() throws Exception {
        Map<String, String> map = new HashMap<String, String>();
        // Each raw row holds the selected columns as text, in select order.
        for (String[] row : getDao().queryRaw("select bookID, bookTitle from _book").getResults()) {
            map.put(row[0], row[1]);
        }
        return map;
    }

    public long getBookCount() throws Exception {
        return getDao().countOf();
    }

    /** The number of books of each group, keyed by the group id as text. */
    public Map<String, Integer> getBookCountByGroup() throws Exception {
        Map<String, Integer> map = new HashMap<String, Integer>();
        String sql = "select groupId, count(*) from _book group by groupId";
        for (String[] row : getDao().queryRaw(sql).getResults()) {
            // Both columns come back as text, so the count is parsed here.
            map.put(row[0], Integer.valueOf(row[1]));
        }
        return map;
    }

    /** The ids of the built-in books (source {@link SF#SF_BUILD_IN_BOOK}). */
    public List<String> getBookIdListByBuildIn() throws Exception {
        List<String> ids = new ArrayList<String>();
        // Only bookID is selected, so the other fields of these Book objects stay unset.
        for (Book b : getDao().queryBuilder().selectColumns("bookID").where()
                .eq("fromSource", SF.SF_BUILD_IN_BOOK).query()) {
            ids.add(b.getBookID());
        }
        return ids;
    }

    public String getBookKey2ById(String bookId) throws Exception {
        Book b = getBook(bookId);
        return b == null ? null : b.getBookKey2();
    }

    /**
     * The stored books' files, keyed by id and by the file's name without suffix (books held as
     * files are named by their id).
     */
    public Map<String, BookUrlInfo> getBookUrlMapFromDB() throws Exception {
        Map<String, BookUrlInfo> map = new HashMap<String, BookUrlInfo>();
        for (Book b : getDao().queryBuilder().selectColumns("bookID", "bookURL").query()) {
            BookUrlInfo info = new BookUrlInfo(b.getBookID(), b.getBookURL());
            map.put(b.getBookID(), info);
            String name = fileNameNoSuffix(b.getBookURL());
            // An entry keyed by id is never replaced by a file-name key, but a later book whose id
            // equals an earlier file name replaces that name's entry.
            if (name != null && !map.containsKey(name)) {
                map.put(name, info);
            }
        }
        return map;
    }

    /** Moves the books of these groups to the top level (group 0). */
    public void updateBookGroupIdToZero(List<Integer> groupIds) throws Exception {
        if (groupIds == null || groupIds.isEmpty()) {
            return;
        }
        UpdateBuilder<Book, String> builder = getDao().updateBuilder();
        // One UPDATE for all the groups; the books in them keep their rows and only move to the
        // top level.
        builder.updateColumnValue("groupId", 0).where().in("groupId", groupIds);
        builder.update();
    }

    /** Puts the books into the group; returns how many rows changed. */
    public Integer updateBooksGroupId(List<String> bookIds, int groupId) throws Exception {
        if (bookIds == null || bookIds.isEmpty()) {
            return 0;
        }
        UpdateBuilder<Book, String> builder = getDao().updateBuilder();
        builder.updateColumnValue("groupId", groupId).where().in("bookID", bookIds);
        return builder.update();
    }

    public void updateBookWriteStatus(String bookId, int writeStatus) throws Exception {
        UpdateBuilder<Book, String> builder = getDao().updateBuilder();
        Where<Book, String> where = builder.updateColumnValue("writestatus", writeStatus).where();
        where.eq("bookID", bookId);
        builder.update();
    }

    private static String fileNameNoSuffix(String path) {
        if (path == null || path.trim().length() == 0) {
            return null;
        }
        // Example: "/sdcard/a.b.txt" gives "a.b"; ".txt" has its dot at 0, so the whole name is
        // kept; a blank path gives null.
        String name = new File(path.trim()).getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    private Dao<Book, String> getDao() throws Exception {
        if (dao == null) {
            // Falls back to the shared helper when injection did not set one.
            if (dbHelper == null) {
                dbHelper = DBHelper.getDBHelperInstance();
            }
            // Made only once, so later calls reuse the same Dao.
            dao = dbHelper.getDao(Book.class);
        }
        return dao;
    }

    /** A stored book's id and the path or address of its file. */
    public static class BookUrlInfo {
        private final String bookId;
        private final String bookUrl;

        public BookUrlInfo(String bookId, String bookUrl) {
            this.bookId = bookId;
            this.bookUrl = bookUrl;
        }

        public String getBookId() {
            return bookId;
        }

        public String getBookUrl() {
            return bookUrl;
        }
    }
}
