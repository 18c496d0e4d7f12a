/*
 * Prepares a comic book for reading by settling on a read record and loading its chapter list.
 * run() calls loadChapters(), which uses the record passed in, or else the stored one, or else a
 * new one, and resets it if the book is no longer in the local database. It then hands the record,
 * the book and the optional start chapter to a ChapterLoader, stamps and saves the record after
 * loading, and always converts the loader's online chapters into ChapterInfo objects. getHelper
 * and getChapterInfos return null until the task has run, and setStartChapterId only takes effect
 * if called before run.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.youloft.TestReader;
import com.yq.base.BaseRoboAsyncTask;
import com.app.model.Book2;
import com.app.model.OnlineChapterInfo;
import com.app.util.UserManager;
import com.pelvivik.core.ChapterInfo;
import com.pelvivik.core.ReadRecord;
import com.zalratec.db.BookDao;
import com.zalratec.db.ReadRecordDao;
import app.reader.ChapterLoader;
import text.DateUtils;
import text.StringUtils;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 
 * 看漫画
 * 
 */
public class CartoonOpenInitTask extends BaseRoboAsyncTask {

    /**
     * Static join-point descriptors reported to TestReader; they stay null until the static block
     * calls initJoinPoints.
     */
    private static JoinPoint.StaticPart getStartChapterIdPoint;
    private static JoinPoint.StaticPart setStartChapterIdPoint;
    private static JoinPoint.StaticPart runPoint;
    private static JoinPoint.StaticPart getHelperPoint;
    private static JoinPoint.StaticPart getChapterInfosPoint;
    private static void initJoinPoints() {
        Factory factory = new Factory("CartoonOpenInitTask.java", CartoonOpenInitTask.class);
        getStartChapterIdPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getStartChapterId", "com.yq.task.CartoonOpenInitTask", "", "", "", "java.lang.String"), 40);
        setStartChapterIdPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setStartChapterId", "com.yq.task.CartoonOpenInitTask", "java.lang.String", "startChapterId", "", "void"), 44);
        runPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "run", "com.yq.task.CartoonOpenInitTask", "", "", "java.lang.Exception", "com.yq.core.old.CartoonReadHelper"), 59);
        getHelperPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getHelper", "com.yq.task.CartoonOpenInitTask", "", "", "", "com.yq.core.old.CartoonReadHelper"), 110);
        getChapterInfosPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getChapterInfos", "com.yq.task.CartoonOpenInitTask", "", "", "", "java.util.ArrayList"), 114);
    }

    static {
        initJoinPoints();
    }
    private String startChapterId = null;

    public void setStartChapterId(String startChapterId) {
        TestReader.aspectOf().before(Factory.makeJP(setStartChapterIdPoint, this, this, startChapterId));
        this.startChapterId = startChapterId;
    }

    @Inject
    ReadRecordDao readRecordDao;
    @Inject
    BookDao bookDao;
    private Book2 book;
    private ReadRecord readRecord;
    ArrayList<ChapterInfo> chapterInfos = null;
    @Override
    protected Object run() throws Exception {
        return loadChapters();
    }

    public CartoonOpenInitTask(Context context,Book2 book,ReadRecord record){
        super(context);
        this.book = book;
        this.readRecord = record;
    }
    private ChapterLoader chapterLoader;
    protected ChapterLoader loadChapters() throws Exception {
        TestReader.aspectOf().before(Factory.makeJP(runPoint, this, this));
        // bookId comes from the book passed to the constructor, and that same book is what goes to
        // the loader; the local book below only holds the database copy.
        String bookId = book.getBookID();
        // Records are looked up in this order: the constructor's record, then the stored one, then
        // a new one from ReadRecord.create.
        if(readRecord == null)
            readRecord = readRecordDao.getReadRecord(bookId);
        if(readRecord == null){
            readRecord = ReadRecord.create(bookId);
        }
        // A negative chapter index is clamped, so -1 becomes 0 and loading starts at the first
        // chapter.
        if (readRecord.getChapterIndex() < 0) {
            readRecord.setChapterIndex(0);
        }
        Book2 book =bookDao.getBook(bookId);
        // If the book is missing from the local database, its stored record is deleted (failures
        // ignored) and replaced by a fresh one at chapter 0 and showable index 0, discarding any
        // position set by the steps above.
        if(book == null){
            try{
                readRecordDao.deleteReadRecord(bookId);
            }catch (Exception e){
                e.printStackTrace();
            }
            readRecord = new ReadRecord();
            readRecord.setBookId(bookId);
            readRecord.setChapterIndex(0);
            readRecord.setIndexOfShowable(0);
        }
        if (book != null) {
            String primaryCategory = book.getPrimaryCategory();
            if (StringUtils.isNotEmpty(primaryCategory)) {
                // Because of the trim, a category of " 1 " also matches; the mark is copied onto
                // the constructor's book, which is the one given to the loader.
                if ("1".equals(primaryCategory.trim())) {
                    UserManager.markCategoryBook(bookId);
                    this.book.setPrimaryCategory("1");
                }
            }
        }
        chapterLoader = new ChapterLoader(readRecord,this.book,readRecordDao);
        // A null value leaves the choice of start chapter to the loader.
        chapterLoader.setStartChapterId(startChapterId);
        try {
            chapterLoader.load();
            // The record is stamped with the book id and current time and saved only when load()
            // returns normally.
            readRecord.setBookId(bookId);
            readRecord.setLastReadDate(DateUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
            readRecordDao.saveReadRecord(readRecord);
        }finally {
            // Runs even when load() throws, so chapterInfos holds whatever online chapters the
            // loader has; the exception still propagates to the caller.
            chapterInfos = new ArrayList<>();
            for(OnlineChapterInfo onlineChapterInfo:chapterLoader.getOnlineChapterInfos()){
                ChapterInfo chapterInfo = new ChapterInfo();
                chapterInfo.setBookID(this.book.getBookID());
                chapterInfo.setOnLineChapterInfo(onlineChapterInfo);
                chapterInfos.add(chapterInfo);
            }
        }
        return chapterLoader;
    }
    public ChapterLoader getHelper(){
        TestReader.aspectOf().before(Factory.makeJP(getHelperPoint, this, this));
        return  chapterLoader;
    }

    public ArrayList<ChapterInfo> getChapterInfos(){
        TestReader.aspectOf().before(Factory.makeJP(getChapterInfosPoint, this, this));
        return chapterInfos;
    }
}
