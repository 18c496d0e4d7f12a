/*
 * Checks the local book database to see whether every given book id has a saved book whose primary
 * category is neither empty nor "0". run() returns the Boolean from checkBooksExist, which also
 * stores it in allBooksExist for isAdded to read later. A null or empty id list yields false.
 */
package com.yq.task.specialbook;

import android.content.Context;

import com.google.inject.Inject;
import com.youloft.TestReader;
import com.yq.base.BaseRoboAsyncTask;
import com.zalratec.db.BookDao;
import com.app.model.Book2;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import text.StringUtils;

public class CheckBookExistsTask extends BaseRoboAsyncTask {

    @Override
    protected Object run() throws Exception {
        return checkBooksExist();
    }

    /**
     * Wraps the single id in a one-element list. A null id is kept as that element and passed as
     * is to bookDao.getBook.
     */
    public CheckBookExistsTask(Context context, String bookId) {
        super(context);
        bookIds = new ArrayList<String>(1);
        bookIds.add(bookId);
    }

    public CheckBookExistsTask(Context context, List<String> bookIds) {
        super(context);
        this.bookIds = bookIds;
    }

    protected Boolean checkBooksExist() throws Exception {
        JoinPoint point = Factory.makeJP(runJoinPoint, this, this);
        TestReader.aspectOf().before(point);
        if (bookIds == null || bookIds.size() == 0) {
            allBooksExist = false;
            return false;
        }
        String bookId;
        String primaryCategory;
        Book2 book;
        int count = bookIds.size();
        // Stops at the first failing id. Example: ids a and b, where b's category is " 0 ";
        // trimming gives "0", so the result is false.
        for (int i = 0; i < count; i++) {
            bookId = bookIds.get(i);
            book = bookDao.getBook(bookId);
            if (book == null) {
                allBooksExist = false;
                return false;
            }
            primaryCategory = book.getPrimaryCategory();
            if (StringUtils.isEmpty(primaryCategory)
                    || "0".equals(primaryCategory.trim())) {
                allBooksExist = false;
                return false;
            }
        }
        allBooksExist = true;
        return true;
    }

    @Override
    protected final boolean isOpened() {
        JoinPoint point = Factory.makeJP(isOpenedJoinPoint, this, this);
        TestReader.aspectOf().before(point);
        return false;
    }

    /**
     * Injected DAO used to look up each id.
     */
    @Inject
    BookDao bookDao;

    private List<String> bookIds;
    private boolean allBooksExist = false;

    /**
     * Stays false until checkBooksExist has run and every id has passed.
     */
    public boolean isAdded() {
        JoinPoint point = Factory.makeJP(isAddedJoinPoint, this, this);
        TestReader.aspectOf().before(point);
        return allBooksExist;
    }

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("CheckBookExistsOfBookShelf.java", CheckBookExistsTask.class);
        runJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "run", "com.yq.task.specialbook.CheckBookExistsOfBookShelf", "", "", "java.lang.Exception", "java.lang.Boolean"), 37);
        isOpenedJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("14", "isOpened", "com.yq.task.specialbook.CheckBookExistsOfBookShelf", "", "", "", "boolean"), 60);
        isAddedJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isAdded", "com.yq.task.specialbook.CheckBookExistsOfBookShelf", "", "", "", "boolean"), 64);
    }

    private static JoinPoint.StaticPart runJoinPoint;
    private static JoinPoint.StaticPart isOpenedJoinPoint;
    private static JoinPoint.StaticPart isAddedJoinPoint;
}
