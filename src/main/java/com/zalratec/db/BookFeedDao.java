/*
 * Reads and writes book feed rows and keeps a map, shared by all instances, from book ID to feed
 * that the static lookups read without a query. queryAll rebuilds that map from a join of books
 * and feeds. saveOrUpdate and deleteById keep it in step with single-row changes. queryPoolIn
 * returns only feeds with feedPool 1 and leaves the map alone. Until queryAll or saveOrUpdate has
 * run, the static lookups give null or false for every book.
 */
package com.zalratec.db;

import com.google.inject.Inject;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RawRowMapper;
import com.app.model.BookFeed;
import com.app.model.Book;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BookFeedDao {
    @Inject
    DBHelper dbHelper;

    /**
     * 缓存所有book feed数据
     */
    private static volatile Map<String, BookFeed> bookFeedAllMap = new HashMap<String, BookFeed>();

    /**
     * Set by getDao on its first call and held per instance, unlike the shared feed map.
     */
    Dao<BookFeed, String> dao = null;

    public Dao<BookFeed, String> getDao() throws Exception {
        if (dao == null) {
            dao = dbHelper.getDao(BookFeed.class);
        }
        return dao;
    }

    public boolean saveOrUpdate(BookFeed bf) {
        try {
            Dao.CreateOrUpdateStatus status = getDao().createOrUpdate(bf);
            //创建或者更新成功，及时更新缓存
            if (status.isCreated() || status.isUpdated()) {
                // The map holds the caller's own object, so later changes to bf show up in the
                // static lookups; a write that throws leaves the map untouched.
                bookFeedAllMap.put(bf.getBookId(), bf);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public BookFeed getBookFeed(String bkId) {
        BookFeed bookFeed = null;
        try {
            // Reads the table directly and neither reads nor updates the cached map.
            bookFeed = getDao().queryForId(bkId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bookFeed;
    }

    /**
     * 查询入池书籍
     */
    public List<BookFeed> queryPoolIn() throws Exception {
        // The mapper reads columns by position: 0 to 4 are book fields, 5 to 9 are feed fields, 10
        // is bookFormat, 11 is fatenedTime, 12 is writestatus and 13 is fatenedLocalTime.
        // Reordering the select list means changing every index below. Rows with a higher
        // feedStatus come first, then the most recently fattened.
        String sql = "select a.bookID,a.bookTitle,a.bookAuthor,a.bookURL,a.bookCoverURL,"
                + "t.feedPool,t.feedStatus,t.feedChapters,t.feedChapterStart,"
                + "t.maxChapters,a.bookFormat,t.fatenedTime,a.writestatus,t.fatenedLocalTime "
                + "FROM _book AS a INNER JOIN _bk_feed as t "
                + "ON a.bookID = t.bookID and t.feedPool=1 "
                + "ORDER BY t.feedStatus DESC, t.fatenedTime DESC";

        GenericRawResults<BookFeed> rawResults =
                getDao().queryRaw(sql, new RawRowMapper<BookFeed>() {
                    @Override
                    public BookFeed mapRow(String[] columnNames, String[] resultColumns)
                            throws SQLException {
                        // Each row becomes a new Book and BookFeed linked by setBook; numeric
                        // columns are parsed from strings, so a NULL there makes valueOf throw out
                        // of the mapper.
                        Book book = new Book();
                        book.setBookID(resultColumns[0]);
                        book.setBookTitle(resultColumns[1]);
                        book.setBookAuthor(resultColumns[2]);
                        book.setBookURL(resultColumns[3]);
                        book.setBookCoverURL(resultColumns[4]);
                        book.setBookFormat(resultColumns[10]);
                        book.setWritestatus(Integer.valueOf(resultColumns[12]));

                        BookFeed feed = new BookFeed();
                        feed.setBookId(book.getBookID());
                        feed.setFeedPool(Integer.valueOf(resultColumns[5]));
                        feed.setFeedStatus(Integer.valueOf(resultColumns[6]));
                        feed.setFeedChapters(Integer.valueOf(resultColumns[7]));
                        feed.setFeedChapterStart(Integer.valueOf(resultColumns[8]));
                        feed.setMaxChapters(Integer.valueOf(resultColumns[9]));
                        feed.setFatenedTime(Long.valueOf(resultColumns[11]));
                        feed.setFatenedLocalTime(Long.valueOf(resultColumns[13]));

                        feed.setBook(book);

                        return feed;
                    }
                });
        return rawResults.getResults();
    }

    /**
     * 加载所有feed信息，并将相关数据缓存在bookFeedAllMap中
     */
    public List<BookFeed> queryAll() throws Exception {
        // Same columns and mapping as queryPoolIn but with no feedPool filter; a feed whose bookID
        // has no _book row is dropped by the INNER JOIN and so never cached.
        String sql = "select a.bookID,a.bookTitle,a.bookAuthor,a.bookURL,a.bookCoverURL,"
                + "t.feedPool,t.feedStatus,t.feedChapters,t.feedChapterStart,"
                + "t.maxChapters,a.bookFormat,t.fatenedTime,a.writestatus,t.fatenedLocalTime "
                + "FROM _book AS a INNER JOIN _bk_feed as t "
                + "ON a.bookID = t.bookID "
                + "ORDER BY t.feedStatus DESC,"
                + "t.fatenedTime DESC";

        GenericRawResults<BookFeed> rawResults =
                getDao().queryRaw(sql, new RawRowMapper<BookFeed>() {
                    @Override
                    public BookFeed mapRow(String[] columnNames, String[] resultColumns)
                            throws SQLException {
                        Book book = new Book();
                        book.setBookID(resultColumns[0]);
                        book.setBookTitle(resultColumns[1]);
                        book.setBookAuthor(resultColumns[2]);
                        book.setBookURL(resultColumns[3]);
                        book.setBookCoverURL(resultColumns[4]);
                        book.setBookFormat(resultColumns[10]);
                        book.setWritestatus(Integer.valueOf(resultColumns[12]));

                        BookFeed feed = new BookFeed();
                        feed.setBookId(book.getBookID());
                        feed.setFeedPool(Integer.valueOf(resultColumns[5]));
                        feed.setFeedStatus(Integer.valueOf(resultColumns[6]));
                        feed.setFeedChapters(Integer.valueOf(resultColumns[7]));
                        feed.setFeedChapterStart(Integer.valueOf(resultColumns[8]));
                        feed.setMaxChapters(Integer.valueOf(resultColumns[9]));
                        feed.setFatenedTime(Long.valueOf(resultColumns[11]));
                        feed.setFatenedLocalTime(Long.valueOf(resultColumns[13]));

                        feed.setBook(book);
                        return feed;
                    }
                });


        // Cleared first so that afterwards the map holds exactly this query's rows; if getResults
        // throws, the map stays empty.
        bookFeedAllMap.clear();
        List<BookFeed> results = rawResults.getResults();
        if (results != null) {
            for (BookFeed bf : results) {
                bookFeedAllMap.put(bf.getBookId(), bf);
            }
        }
        return results;
    }

    /**
     * True only for a cached feed whose pool is POOL_OUT and whose status is STAUTS_FATTENED; an
     * uncached book gives false.
     */
    public static boolean checkBookFattened(Book bk) {
        BookFeed bookFeed = bookFeedAllMap.get(bk.getBookID());
        return bookFeed != null && bookFeed.getFeedPool() == BookFeed.POOL_OUT &&
                bookFeed.getFeedStatus() == BookFeed.STAUTS_FATTENED;
    }

    public static Map<String, BookFeed> getAllMap() {
        // Returns the shared map itself, so a caller's edits change what every other lookup sees.
        return bookFeedAllMap;
    }

    public static BookFeed getBookFeedById(String bookId) {
        return bookFeedAllMap != null ? bookFeedAllMap.get(bookId) : null;
    }

    public int deleteById(String bookId) throws Exception {
        // The map entry is removed even when no row was deleted and result is 0; if deleteById
        // throws, the map is left as it was.
        int result = getDao().deleteById(bookId);
        if (bookFeedAllMap != null) {
            bookFeedAllMap.remove(bookId);
        }
        return result;
    }
}
