/*
 * Background task that loads the books of one shelf group from the local database. run goes
 * through loadShelf to runImpl. For group id 0, runImpl also loads all groups and fills in their
 * book counts. It always copies every read record into ReadRecordAllListLoadTask's shared record
 * map and deletes old built-in books that have no record. It then stores the total book count and
 * queries the current group's books. Callers read the groups and current group through getters
 * once the task has run. A failure in runImpl is printed and turns into a null result instead of
 * an exception.
 */
package com.yq.task.specialbook;

import android.content.Context;

import com.app.model.Book2;
import com.app.model.BookGroup;
import com.google.inject.Inject;
import com.pelvivik.core.ReadRecord;
import com.zalratec.db.BookDao;
import com.zalratec.db.BookGroupDao;
import com.zalratec.db.ReadRecordDao;
import com.zalratec.task.ReadRecordAllListLoadTask;
import com.youloft.TestReader;
import com.yq.base.BaseRoboAsyncTask;

import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ShelfLoadTask extends BaseRoboAsyncTask<List<Book2>> {

    static {
        Factory factory = new Factory("ShelfLoadTask.java", ShelfLoadTask.class);
        currentGroupPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getCurrentGroup", "com.yq.task.specialbook.ShelfLoadTask", "", "", "", "com.yq.model.BookGroup"), 109);
        groupsPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getGroups", "com.yq.task.specialbook.ShelfLoadTask", "", "", "", "java.util.List"), 101);
        totalCountPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getTotalBookCount", "com.yq.task.specialbook.ShelfLoadTask", "", "", "", "long"), 105);
        runPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "run", "com.yq.task.specialbook.ShelfLoadTask", "", "", "java.lang.Exception", "java.util.List"), 48);
        saveAdvPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "advSaveToList", "com.yq.task.specialbook.ShelfLoadTask", "java.lang.String", "id", "", "void"), 58);
        advHandListPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "advGetHandList", "com.yq.task.specialbook.ShelfLoadTask", "", "", "", "java.util.List"), 79);
        isOpenedPoint = factory.makeSJP("method-execution", factory.makeMethodSig("14", "isOpened", "com.yq.task.specialbook.ShelfLoadTask", "", "", "", "boolean"), 114);
        runImplPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "runImpl", "com.yq.task.specialbook.ShelfLoadTask", "", "", "java.lang.Exception", "java.util.List"), 121);
    }

    private static final JoinPoint.StaticPart advHandListPoint;
    private static final JoinPoint.StaticPart currentGroupPoint;
    private static final JoinPoint.StaticPart groupsPoint;
    private static final JoinPoint.StaticPart isOpenedPoint;
    private static final JoinPoint.StaticPart runImplPoint;
    private static final JoinPoint.StaticPart runPoint;
    private static final JoinPoint.StaticPart saveAdvPoint;
    private static final JoinPoint.StaticPart totalCountPoint;
    /**
     * Must be non-null, since runImpl reads its group id before anything else; a null group ends
     * in a caught exception and a null result.
     */
    private BookGroup currentGroup;
    @Inject
    BookDao bookDao;
    @Inject
    BookGroupDao bookGroupDao;
    /**
     * Stays null unless the current group id is 0 and the group query returns a list.
     */
    List<BookGroup> groups = null;
    @Inject
    ReadRecordDao readRecordDao;
    /**
     * Set near the end of runImpl; it stays 0 if runImpl fails before that point.
     */
    long totalBookCount = 0;

    @Override
    protected List<Book2> run() throws Exception {
        // Delegates so the JoinPoint call and the catch in loadShelf cover the whole load.
        return loadShelf();
    }

    public ShelfLoadTask(Context context, BookGroup group) {
        super(context);
        this.currentGroup = group;
    }

    protected List<Book2> loadShelf() throws Exception {
        JoinPoint makeJP = Factory.makeJP(runPoint, this, this);
        TestReader.aspectOf().before(makeJP);
        List<Book2> result = null;
        // Any exception from the DAOs is printed and reported as a null list rather than thrown to
        // the task framework.
        try {
            result = runImpl();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public List<BookGroup> getGroups() {
        JoinPoint makeJP = Factory.makeJP(groupsPoint, this, this);
        TestReader.aspectOf().before(makeJP);
        return this.groups;
    }

    public BookGroup getCurrentGroup() {
        JoinPoint makeJP = Factory.makeJP(currentGroupPoint, this, this);
        TestReader.aspectOf().before(makeJP);
        return this.currentGroup;
    }

    @Override
    protected final boolean isOpened() {
        JoinPoint makeJP = Factory.makeJP(isOpenedPoint, this, this);
        TestReader.aspectOf().before(makeJP);
        return false;
    }

    private List<Book2> runImpl() throws Exception {
        JoinPoint makeJP = Factory.makeJP(runImplPoint, this, this);
        TestReader.aspectOf().before(makeJP);
        if (this.currentGroup.getGroupId() == 0) {
            this.groups = this.bookGroupDao.getBookGroupList();
            if (this.groups != null && this.groups.size() > 0) {
                // Counts are keyed by the group id as a string, so each lookup builds its key by
                // concatenation; group 7 is looked up as "7". Groups missing from the map keep
                // whatever count they already had.
                Map<String, Integer> countMap = this.bookDao.getBookCountByGroup();
                if (!(countMap == null || countMap.size() <= 0 || this.groups == null)) {
                    for (BookGroup bg : this.groups) {
                        String key = "" + bg.getGroupId();
                        if (countMap.containsKey(key)) {
                            bg.setBookCount(countMap.get(key));
                        }
                    }
                }
            }
        }
        // Records go into the shared map by book id, so a later record with the same id replaces
        // an earlier one. Entries already in the map are not cleared first.
        List<ReadRecord> readRecordList = this.readRecordDao.getReadRecordList();
        if (readRecordList != null && readRecordList.size() > 0) {
            for (ReadRecord record : readRecordList) {
                ReadRecordAllListLoadTask.getRecordMap().put(record.getBookId(), record);
            }
        }
        // Remove built-in books that have no read record and were downloaded more than seven days ago
        try {
            // Runs after the record map is filled, because any book with an entry in that map is
            // kept.
            List<String> buildInList = this.bookDao.getBookIdListByBuildIn();
            List<Book2> buildInBookList = this.bookDao.getBookListByIds(buildInList);
            if (!(buildInBookList == null || buildInBookList.size() <= 0)) {
                for (Book2 book : buildInBookList) {
                    // The age is the current time minus the download time, both in milliseconds; a
                    // book passes this test only when it is unread and older than the limit.
                    if (!ReadRecordAllListLoadTask.getRecordMap().containsKey(book.getBookID()) && System.currentTimeMillis() - book.getDownloadTime() > 604800000) {
                        this.bookDao.deleteBookById(book.getBookID());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Counted after the deletions, so removed built-in books are not included in the total.
        this.totalBookCount = this.bookDao.getBookCount();
        // Queried last, so books deleted above do not appear in the returned list.
        List<Book2> books = this.bookDao.getBookList(this.currentGroup.getGroupId(), this.bookGroupDao.getAllBookGroupIdMap());
        return books;
    }
}
