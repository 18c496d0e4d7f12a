/*
 * Keeps the app's single SQLite database on an OrmLite open helper and shapes its schema. On a new
 * database, onCreate creates a table for each listed entity class and then imports any book group,
 * bookmark and read record lists saved as JSON files. On an upgrade, onUpgrade applies
 * version-gated steps in ascending threshold order, adding columns with raw SQL and tables through
 * TableUtils, and ends by backfilling read record timestamps. Callers share one instance through
 * getDBHelperInstance and reach tables through the create, drop, clear and DAO helpers, which work
 * on the superclass's connection source.
 */
package com.zalratec.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.yq.base.SupperApplication;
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
import com.app.model.UserInfo;
import com.app.model.Book2;
import com.app.model.BookExtraInfo;
import com.app.util.PathUtil;
import com.pelvivik.core.ReadRecord;
import com.pelvivik.core.ReaderStyle;
import com.core.log.Logger;
import app.stat2.StatRecord;
import text.DateUtils;
import text.FileUtils3;
import text.GsonHolder;
import text.StringUtils;

import java.lang.reflect.Type;
import java.sql.SQLException;
import java.util.List;

/**
 * The superclass owns the connection source and the DAO lookup; this subclass supplies the file
 * name, the version, the create and upgrade callbacks and thin table helpers.
 */
public class DBHelper extends OrmLiteSqliteOpenHelper {

    private static final String TAG = DBHelper.class.getSimpleName();

    public final static Object DB_LOCK = new Object();
    public final static String DATA_BASE_NAME = "ireader.db";
    /**
     * Raising this number is what makes SQLiteOpenHelper call onUpgrade on existing installs. The
     * newest step in onUpgrade tests oldVer < 55402, the same value, so a new step should use the
     * raised number as its threshold.
     */
    private static final int DATA_BASE_VERSION = 55402;
    /**
     * The shared instance, assigned only inside init while it is still null.
     */
    private static DBHelper mDBHelper = null;

    /**
     * getDbPath gives a bare file name, so SQLiteOpenHelper places the file in the app's default
     * database directory; the null argument selects the default cursor factory.
     */
    public DBHelper(Context context) {
        super(context, getDbPath(context), null, DATA_BASE_VERSION);
    }

    /**
     * Opens the same database using the application context from SupperApplication.
     */
    public DBHelper() {
        this(SupperApplication.getAppContext());
    }

    public static DBHelper getDBHelperInstance() {
        return getDBHelperInstance(SupperApplication.getAppContext());
    }

    /**
     * Builds the helper on the first call and returns the same instance afterwards; the context
     * only matters on that first call, and later calls get the existing helper whatever context
     * they pass.
     */
    public static DBHelper getDBHelperInstance(Context context) {
        if (mDBHelper == null) {
            init(context);
        }
        return mDBHelper;
    }

    /**
     * 初始化
     *
     * @param ctx
     */
    private static void init(Context ctx) {

        // The outer test avoids taking the lock once the instance exists; the inner test repeats
        // the check while holding the class lock before constructing.
        if (mDBHelper == null) {
            synchronized (DBHelper.class) {
                if (mDBHelper == null) {
                    // A null context falls back to the application context, so callers may pass
                    // null.
                    if (ctx == null) {
                        ctx = SupperApplication.getAppContext();
                    }
                    mDBHelper = new DBHelper(ctx);
                }
            }
        }
    }

    private static String getDbPath(Context ctx) {
        return DATA_BASE_NAME;
    }

    /**
     * Creates the entity's table only when it is absent, so calling it on an existing database
     * leaves the table and its rows as they are; onCreate and the 51001 upgrade step rely on this.
     */
    public <T> void createTable(Class<T> cls) throws SQLException {
        TableUtils.createTableIfNotExists(getConnectionSource(), cls);
    }

    /**
     * The true argument makes OrmLite ignore errors from the drop statements, such as a table that
     * does not exist.
     */
    public <T> void dropTable(Class<T> cls) throws SQLException {
        TableUtils.dropTable(getConnectionSource(), cls, true);
    }

    /**
     * Deletes every row but keeps the table and its columns.
     */
    public <T> void clearTable(Class<T> cls) throws SQLException {
        TableUtils.clearTable(getConnectionSource(), cls);
    }

    /**
     * Delegates to the superclass getDao; the Integer id type is only a compile-time choice and is
     * not checked against the entity's id field.
     */
    public <T> Dao<T, Integer> getEntityDao(Class<T> cls) throws SQLException {
        return super.getDao(cls);
    }

    /**
     * Runs when no database file exists yet: creates the tables first, then seeds three of them
     * from JSON files if those files are present, so each import finds its table in place.
     */
    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {

        //创建Table
        Class<?>[] clses = {ReadRecord.class, Book2.class, ReaderStyle.class,
                BookGroup.class, FontTheme.class, Bookmark.class,
                OtherConfig.class, UpdateProgressParam.class,
                ProgressSyncDate.class, PageInfoPositionRecord.class,
                RechargeRecord.class, BuyRecord.class, BookExtraInfo.class,
                BookExtraInfoBuyRecord.class, StatRecord.class, UpdateExtraInfo.class, BookFeed.class,
                TagRecord.class};

        // Each table gets its own try, so a failing entity is logged and the remaining tables are
        // still created.
        for (Class<?> cls : clses) {
            try {
                createTable(cls);
            } catch (Exception e) {
                Logger.e(TAG, "create table["
                        + cls.getSimpleName() + "] Exception:", e);
            }
        }

        // Any failure in this block, whether an unreadable file, bad JSON or a failed insert, is
        // printed and ends only the book group import; rows inserted before the failure stay, and
        // the bookmark and read record imports still run.
        String bookGroupFilePath = PathUtil.getBookGroupFilePath();
        if (FileUtils3.fileExist(bookGroupFilePath)) {
            try {
                String bookGroupStr = getStrByFilePath(bookGroupFilePath);
                // The anonymous TypeToken subclass keeps the generic element type, which Gson
                // needs to build BookGroup objects rather than untyped maps.
                Type type = new TypeToken<List<BookGroup>>() {
                }.getType();
                List<BookGroup> bookGroups = GsonHolder.getGson()
                        .fromJson(bookGroupStr, type);
                // A null result or an empty list inserts nothing.
                if (bookGroups != null && bookGroups.size() > 0) {
                    Dao<BookGroup, Integer> bookGroupDao = getDao(BookGroup.class);
                    for (BookGroup bookGroup : bookGroups) {
                        // create inserts one new row per object; no duplicate check is made.
                        bookGroupDao.create(bookGroup);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Same read, parse and insert pattern as the book groups, with a Bookmark list type.
        String bookmarkFilePath = PathUtil.getBookmarkFilePath();
        if (FileUtils3.fileExist(bookmarkFilePath)) {
            try {
                String bookmarkStr = getStrByFilePath(bookmarkFilePath);
                Type type = new TypeToken<List<Bookmark>>() {
                }.getType();
                List<Bookmark> bookmarks = GsonHolder.getGson().fromJson(
                        bookmarkStr, type);
                if (bookmarks != null && bookmarks.size() > 0) {
                    Dao<Bookmark, Integer> bookmarkGroupDao = getDao(Bookmark.class);
                    for (Bookmark bookmark : bookmarks) {
                        bookmarkGroupDao.create(bookmark);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Same pattern again for read records, with a ReadRecord list type.
        String recordFilePath = PathUtil.getReadRecordFilePath();
        if (FileUtils3.fileExist(recordFilePath)) {
            try {
                String recordStr = getStrByFilePath(recordFilePath);
                Type type = new TypeToken<List<ReadRecord>>() {
                }.getType();
                List<ReadRecord> records = GsonHolder.getGson()
                        .fromJson(recordStr, type);
                if (records != null && records.size() > 0) {
                    Dao<ReadRecord, Integer> recordGroupDao = getDao(ReadRecord.class);
                    for (ReadRecord record : records) {
                        recordGroupDao.create(record);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Reads the whole file as text; when the read throws, the exception is printed and null is
     * returned, so callers must cope with a null string.
     */
    private String getStrByFilePath(String pathName) {
        String bookGroupStr = null;
        try {

            bookGroupStr = FileUtils3.getFileForText(pathName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bookGroupStr;
    }

    /**
     * SQLiteOpenHelper calls this when the stored version is below DATA_BASE_VERSION. Each step
     * runs when oldVer is below its threshold, so an install runs every step whose threshold
     * exceeds its stored version: one upgrading from 53900 runs every step from 53901 through
     * 55402 plus the final backfill, while one at 55401 runs only the 55402 column add besides the
     * two deletes.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVer, int newVer) {
        // These two deletes run on every upgrade, whatever the old version; they empty the rows
        // and keep the tables' schemas.
        try {
            db.delete("_font_theme", null, null);
            db.delete("_book_chapter", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The thresholds 423 and 430 are three-digit while later ones are five-digit, so any
        // install older than 430 also passes every later test. Dropping and recreating rebuilds
        // OtherConfig with its current columns and discards its rows.
        if (oldVer < 423) {
            try {
                TableUtils.dropTable(connectionSource, OtherConfig.class,
                        true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                createTable(OtherConfig.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (oldVer < 430) {

            // Each column add has its own try: SQLite rejects adding a column that already exists,
            // so a table that already has one of these columns still gets the others.
            try {

                db.execSQL("alter table _bookmark add column showableIndex integer");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                db.execSQL("alter table _bookmark add column indexOfShowable integer");
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                db.execSQL("alter table _book_read_record add column showableIndex integer");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                db.execSQL("alter table _book_read_record add column indexOfShowable integer");
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // SQLite accepts any type name and derives affinity from it; string matches none
                // of its keywords, so these columns get NUMERIC affinity.
                db.execSQL("alter table _book add column tmpImportFilePath string");
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // float gives this column REAL affinity under SQLite's type-name rules.
                db.execSQL("alter table _user add column AndroidGoldNum float");
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                db.execSQL("alter table _user add column extra1 string");
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                db.execSQL("alter table _user add column extra2 string");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // New tables are created only if missing, so an install that already has them keeps
            // its rows.
            try {
                TableUtils.createTableIfNotExists(connectionSource,
                        PageInfoPositionRecord.class);
            } catch (SQLException e1) {
                e1.printStackTrace();
            }

            try {
                TableUtils.createTableIfNotExists(connectionSource,
                        RechargeRecord.class);
            } catch (SQLException e1) {
                e1.printStackTrace();
            }


        }
        // Four separate tries, so each of these book columns is added independently of the others.
        if (oldVer < 43001) {
            try {
                db.execSQL("alter table _book add column writestatus integer");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                db.execSQL("alter table _book add column purchaseFlag integer");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                db.execSQL("alter table _book add column bookWords integer");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                db.execSQL("alter table _book add column last_update_chapter_order integer");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        if (oldVer < 43501) {
            try {
                db.execSQL("alter table _book add column bookKey2 string");
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                db.execSQL("alter table _book add column oldBookFileName string");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Only reached by installs below 43701; the recharge record table it alters is created by
        // the 430 step for older installs.
        if (oldVer < 43701) {
            try {
                db.execSQL("alter table _recharge_record add column payChannel integer");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (oldVer < 43702) {

            try {
                TableUtils.createTableIfNotExists(connectionSource,
                        BuyRecord.class);
            } catch (SQLException e1) {
                e1.printStackTrace();
            }
        }

        if (oldVer < 43801) {
            try {
                db.execSQL("alter table _user add column tel string");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (oldVer < 44201) {
            try {
                db.execSQL("alter table _user add column lastLoginDeviceID string");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (oldVer < 44601) {
            try {
                db.execSQL("alter table _bookmark add column descStr string");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // These four statements share one try, so the first failure skips the rest of this block;
        // later blocks still run.
        if (oldVer < 44602) {
            try {
                db.execSQL("alter table _book add column bookTag integer");
                db.execSQL("alter table _book add column bookPartner string");
                db.execSQL("alter table _book add column endDate string");
                db.execSQL("alter table _book add column BookOriginalScore integer");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (oldVer < 45101) {
            try {
                db.execSQL("alter table _user add column IsLogin string");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (oldVer < 46101) {
            try {
                db.execSQL("alter table _book add column bk3 string");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (oldVer < 46301) {
            try {
                db.execSQL("alter table _book add column last_update_time_online string");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (oldVer < 46501) {
            try {
                db.execSQL("alter table _user add column gender string");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                db.execSQL("alter table _user add column userIntro string");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Both tables get opState and lastModifyTime in this step, each add in its own try.
        if (oldVer < 46601) {
            try {
                db.execSQL("alter table _PageInfoPositionRecord add column bookTitle string");
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                db.execSQL("alter table _PageInfoPositionRecord add column bookAuthor string");
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                db.execSQL("alter table _PageInfoPositionRecord add column bookCoverUrl string");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                db.execSQL("alter table _PageInfoPositionRecord add column bookFrom string");
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                db.execSQL("alter table _PageInfoPositionRecord add column extraInfo string");
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                db.execSQL("alter table _PageInfoPositionRecord add column opState integer");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                db.execSQL("alter table _PageInfoPositionRecord add column lastModifyTime integer");
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                db.execSQL("alter table _bookmark add column opState integer");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                db.execSQL("alter table _bookmark add column lastModifyTime integer");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (oldVer < 50101) {
            try {
                db.execSQL("alter table _book add column bookIdBak string");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Uses createTable, which also creates only when absent, and logs failures through Logger
        // as onCreate does instead of printing them.
        if (oldVer < 51001) {
            Class<?>[] clses = {BookExtraInfo.class,
                    BookExtraInfoBuyRecord.class};

            for (Class<?> cls : clses) {
                try {
                    createTable(cls);
                } catch (Exception e) {
                    Logger.e(TAG, "create table["
                            + cls.getSimpleName() + "] Exception:", e);
                }
            }
        }
        if (oldVer < 51002) {
            try {
                db.execSQL("alter table _PageInfoPositionRecord add column lastSyncTime integer");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (oldVer < 51101) {
            try {
                db.execSQL("alter table _book add column bookIntre string");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Shares one try across its statements like the 44602 block, as do the 53701, 53802 and
        // 54100 blocks.
        if (oldVer < 51601) {
            try {
                db.execSQL("alter table _book add column tags string");
                db.execSQL("alter table _book add column bookCommentsNum integer");
                db.execSQL("alter table _book add column categoryName string");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (oldVer < 52201) {
            try {
                db.execSQL("alter table _book_group add column tagId string");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        if (oldVer < 53401) {
            try {
                db.execSQL("alter table _book add column nbk string");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A failed add here stops the remaining price columns of this block from being added.
        if (oldVer < 53701) {
            try {
                db.execSQL("alter table _book add column discount integer");
                db.execSQL("alter table _book add column preferentialChapterPrice integer");
                db.execSQL("alter table _book add column freeChaperNum integer");
                db.execSQL("alter table _book add column preferentialBookGoldNum integer");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (oldVer < 53801) {
            try {
                TableUtils.createTableIfNotExists(connectionSource, StatRecord.class);
            } catch (SQLException e1) {
                e1.printStackTrace();
            }
        }

        // Two columns in one try: if upload_count already exists, upload_time is not added in this
        // run.
        if (oldVer < 53802) {
            try {
                db.execSQL("alter table tj_stat_record add column upload_count integer");
                db.execSQL("alter table tj_stat_record add column upload_time integer");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (oldVer < 53803) {
            try {
                db.execSQL("alter table tj_stat_record add column parentPageParams string");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (oldVer < 53806) {
            try {
                db.execSQL("alter table _book add column requestId string");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (oldVer < 53807) {
            try {
                db.execSQL("alter table tj_stat_record add column create_time integer");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (oldVer < 53901) {
            try {
                TableUtils.createTableIfNotExists(connectionSource, UpdateExtraInfo.class);
            } catch (SQLException e1) {
                e1.printStackTrace();
            }
        }

        //阅读记录表添加lastReadDate_millis列，存储时间戳
        if (oldVer < 53902) {
            // The existing rows are converted at the end of this method, once every column the
            // ReadRecord entity maps has been added.
            try {
                String newColumn = "lastReadDate_millis";
                // The column is declared integer, which in SQLite can hold the 64-bit millisecond
                // value the backfill writes.
                db.execSQL("alter table _book_read_record add column " + newColumn + " integer");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (oldVer < 54100) {
            try {
                db.execSQL("alter table _book add column payWay integer");
                db.execSQL("alter table _book add column isDaKa integer");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (oldVer < 54700) {
            try {
                db.execSQL("alter table _book add column bookUploadedUserName string");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (oldVer < 54701) {
            try {
                // SQLite has no boolean storage class; this type name only gives the column
                // NUMERIC affinity.
                db.execSQL("alter table _user add column isInstantMessageUser boolean");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (oldVer < 54901) {
            try {
                // The default 0 gives every existing row a defined value; the other added columns
                // in this method have no default and start as NULL.
                db.execSQL("alter table _book_read_record add column isDelLogically integer default 0");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (oldVer < 55001) {

            try {
                TableUtils.createTableIfNotExists(connectionSource, BookFeed.class);
            } catch (SQLException e1) {
                e1.printStackTrace();
            }
        }

        if (oldVer < 55101) {
            try {
                TableUtils.createTableIfNotExists(connectionSource, TagRecord.class);
            } catch (SQLException e1) {
                e1.printStackTrace();
            }
        }

        if (oldVer < 55306) {
            try {
                db.execSQL("alter table _user add column userType string");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The true flag makes OrmLite ignore errors from dropping UserInfo's table; its rows are
        // discarded.
        if (oldVer < 55401) {
            try {
                TableUtils.dropTable(connectionSource, UserInfo.class, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The threshold equals DATA_BASE_VERSION, so this is the newest schema step.
        if (oldVer < 55402) {
            try {
                db.execSQL("alter table _book_read_record add column lastReadChapterTitle string");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Backfill for the 53902 step. It runs last so the read record table already has every
        // column the entity maps.
        if (oldVer < 53902) {
            // A failure of the whole query is printed and ends the backfill; failures for single
            // records are handled inside the loop.
            try {
                //更新原来数据的时间戳
                Dao<ReadRecord, Integer> dao = getDao(ReadRecord.class);
                List<ReadRecord> list = dao.queryForAll();
                if (list != null && list.size() > 0) {
                    for (ReadRecord record : list) {
                        String dateStr = record.getLastReadDate();
                        // Records with no date string keep an empty millis value and are not
                        // written back.
                        if (StringUtils.isEmpty(dateStr)) {
                            continue;
                        }
                        try {
                            // The pattern passed here must match how the stored strings were
                            // written; a parse that throws is printed and leaves only that record
                            // unchanged while the loop continues.
                            long millons = DateUtils.getMillonsByDateStr(dateStr, "yyyy-MM-dd HH:mm:ss");
                            record.setLastReadDateMillis(millons);
                            // createOrUpdate matches on the record's id, so an existing row is
                            // updated in place rather than inserted again.
                            dao.createOrUpdate(record);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
