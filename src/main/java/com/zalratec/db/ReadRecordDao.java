/*
 * Keeps one reading record per book through an ORMLite DAO that is taken from DBHelper on first
 * use. Each save first deletes every row for the book id and then writes the new one. Logical
 * deletion only sets isDelLogically through a raw UPDATE. Raw SQL joins the records with the _book
 * table to list recent reads. A static double-checked accessor hands out one shared instance.
 */
package com.zalratec.db;

import com.core.log.Logger;
import com.google.inject.Singleton;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RawRowMapper;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.pelvivik.core.ReadRecord;
import com.app.model.BookReadingRecord;
import com.app.util.PathUtil;
import com.app.util.ValidateUtil;
import text.DateUtils;
import text.FileUtils3;
import text.GsonHolder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

@Singleton
public class ReadRecordDao {
    private Dao<ReadRecord, String> dao = null;

    /**
     * Catches every exception here, including a failure inside getDao, and returns null for it,
     * the same as for no match. If several rows share the book id, the last one in the list wins;
     * the query has no ORDER BY, so the database's return order decides which one that is.
     */
    public ReadRecord getReadRecord(String bookId) throws Exception {
        ReadRecord r = null;
        try {
            QueryBuilder<ReadRecord, String> builder = getDao().queryBuilder();
            Where<ReadRecord, String> where = builder.where().eq("bookID", bookId);
            builder.setWhere(where);
            List<ReadRecord> list = builder.query();
            if (list != null && list.size() > 0) {
                r = list.get(list.size() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return r;

    }

    /**
     * Fetches every record whose bookID is in ids with a single IN clause. Unlike getReadRecord,
     * errors reach the caller.
     */
    public List<ReadRecord> getReadRecordListByIds(List<String> ids) throws Exception {
        QueryBuilder<ReadRecord, String> builder = getDao().queryBuilder();
        Where<ReadRecord, String> where = builder.where().in("bookID", ids);
        builder.setWhere(where);
        List<ReadRecord> list = builder.query();
        return list;
    }

    /**
     * Deletes every row for this book id, not just one.
     */
    public void deleteReadRecord(String bookId) throws Exception {
        DeleteBuilder<ReadRecord, String> builder = getDao().deleteBuilder();
        Where<ReadRecord, String> where = builder.where().eq("bookID", bookId);
        builder.setWhere(where);
        builder.delete();
    }

    @SuppressWarnings("deprecation")
    public void saveReadRecord(ReadRecord rr) throws Exception {
        // Clearing the logical-delete flag makes a book that was read again show up in
        // getLastReadingRecord, which filters on isDelLogically = 0.
        rr.setLastReadDate(DateUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        rr.setDelLogically(0);
        // The delete must run before createOrUpdate; in the other order it would remove the row
        // just written.
        deleteReadRecord(rr.getBookId());
        getDao().createOrUpdate(rr);
    }

    @SuppressWarnings("deprecation")
    public void saveReadRecordOffset(ReadRecord rr) throws Exception {
        String readDate = rr.getLastReadDate();
        if (!ValidateUtil.isValidate(readDate)) {
            readDate = DateUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
        }
        rr.setLastReadDate(readDate);
        rr.setDelLogically(0);
        deleteReadRecord(rr.getBookId());
        getDao().createOrUpdate(rr);
    }

    /**
     * 逻辑删除
     */
    public void deleteReadRecordLogically(String[] args) throws Exception {
        // With no ids the loop adds nothing, and the replace below would turn "(" into ")",
        // leaving invalid SQL.
        if (args.length < 1) {
            throw new IllegalArgumentException("args invalid cause sql statement maybe error");
        }
        StringBuilder sb = new StringBuilder(
                "UPDATE _book_read_record SET isDelLogically = 1 WHERE bookID IN ");
        sb.append("(");
        for (String bookId : args) {
            // one bound parameter per book id
            sb.append("?");
            sb.append(",");
        }

        // Swaps the trailing comma for ")": for three ids, "(?,?,?," becomes "(?,?,?)".
        sb.replace(sb.length() - 1, sb.length(), ")");
        String sql = sb.toString();
        // Each id is bound to its own placeholder, so the placeholder count always equals
        // args.length.
        getDao().executeRaw(sql, args);
    }

    public List<ReadRecord> getReadRecordList() throws Exception {
        return getDao().queryForAll();
    }

    /**
     * 获取最近阅读的50条有效阅读记录。
     */
    public List<BookReadingRecord> getLastReadingRecord() throws Exception {
        // The five selected columns map by position onto the BookReadingRecord constructor in
        // mapRow. The result holds at most 50 non-deleted records of books with bookFrom = 1,
        // newest lastReadDate_millis first.
        String sql = "SELECT b.bookID, b.bookTitle, b.bookAuthor, b.bookCoverURL, r.lastReadDate_millis " +
                "FROM _book_read_record AS r, _book AS b " +
                "WHERE r.bookID = b.bookID AND r.isDelLogically = 0 " +
                "AND b.bookFrom = 1 " +
                "ORDER BY r.lastReadDate_millis DESC " +
                "LIMIT 50";
        GenericRawResults<BookReadingRecord> rawResults =
                getDao().queryRaw(sql, new RawRowMapper<BookReadingRecord>() {
                    @Override
                    public BookReadingRecord mapRow(String[] columnNames, String[] resultColumns)
                            throws SQLException {
                        return new BookReadingRecord(resultColumns[0], resultColumns[1],
                                resultColumns[2], resultColumns[3], resultColumns[4]);
                    }
                });
        List<BookReadingRecord> results = rawResults.getResults();
        rawResults.close();
        return results;
    }

    /**
     * 获取最近阅读的书籍
     */
    public String getLastReadBookStr() throws Exception {
        // Orders by the text column lastReadDate; with the "yyyy-MM-dd HH:mm:ss" format the save
        // methods write, text order matches time order. Returns "bookID,bookTitle" for the first
        // row only, or null when there is no row.
        String sql = "select b.bookID,b.bookTitle from _book_read_record r,_book b where "
                + "r.bookID=b.bookID and r.lastReadDate is not null order "
                + "by r.lastReadDate desc limit 1";
        GenericRawResults<String[]> rawResults = getDao().queryRaw(sql);
        List<String[]> results = rawResults.getResults();
        String str = null;
        if (results != null && results.size() > 0) {
            for (String[] resultArray : results) {
                str = resultArray[0] + "," + resultArray[1];
                break;
            }

        }
        return str;
    }

    public List<String> getBookIdList() throws Exception {
        // Includes logically deleted records too; returns an empty list when the table is empty.
        String sql = "select bookID from _book_read_record ";
        GenericRawResults<String[]> rawResults = getDao().queryRaw(sql);
        List<String[]> results = rawResults.getResults();
        List<String> bookIds = new ArrayList<String>();
        if (results != null && results.size() > 0) {
            for (String[] resultArray : results) {
                bookIds.add(resultArray[0]);
            }

        }
        return bookIds;
    }

    public List<String> getBookIdListOrderByDateDesc() throws Exception {
        // Sorts by lastReadDate_millis; lastReadDate is selected only for the log line written for
        // each row.
        String sql = "select bookID,lastReadDate from _book_read_record order by lastReadDate_millis desc";
        GenericRawResults<String[]> rawResults = getDao().queryRaw(sql);
        List<String[]> results = rawResults.getResults();
        List<String> bookIds = new ArrayList<String>();
        Logger.e("ReadRecordDao", "=========================");
        if (results != null && results.size() > 0) {
            for (String[] resultArray : results) {
                bookIds.add(resultArray[0]);
                Logger.e("ReadRecordDao", "lastReadDate=" + resultArray[1]);
            }

        }
        return bookIds;
    }

    /**
     * Writes every record as a JSON array to the path from PathUtil.getSdCardPath. Returns early
     * on an empty table and prints errors instead of throwing them.
     */
    public void saveListToSDCard() {
        try {
            List<ReadRecord> list = getDao().queryForAll();
            if (list == null || list.size() == 0) {
                return;
            }
            String json = GsonHolder.getGson().toJson(list);
            FileUtils3.saveFileForText(PathUtil.getSdCardPath(), json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from fetching the
     * DAO twice. It uses the same class lock as getReadRecordDao.
     */
    private Dao<ReadRecord, String> getDao() throws Exception {
        if (dao == null) {
            // 如果需要，在锁中检查实例
            synchronized (ReadRecordDao.class) {
                if (dao == null) {
                    dao = DBHelper.getDBHelperInstance().getDao(ReadRecord.class);
                }
            }
        }
        return dao;
    }


    /**
     * Volatile, so a thread that reads it outside the lock sees a fully constructed instance.
     */
    private static volatile ReadRecordDao rrDao = null;

    public static ReadRecordDao getReadRecordDao() {
        // if the instance is not yet created, create one
        if (rrDao == null) {
            // synchronize the instance creation process
            synchronized (ReadRecordDao.class) {
                // "double check" that the instance wasn't created by another
                // thread
                if (rrDao == null) {
                    // create the one and only instance of this resource
                    rrDao = new ReadRecordDao();
                }
            }
        }
        return rrDao;
    }

}
