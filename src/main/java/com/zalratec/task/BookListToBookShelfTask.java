/*
 * Writes a list of books into the local database one record at a time, with getRetryCount setting
 * a single retry.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.app.model.Book;
import com.app.model.Book2;
import com.zalratec.db.BookDao;

import java.util.List;

/**
 * 存储书籍信息
 */
public class BookListToBookShelfTask extends BaseRoboAsyncTask<Boolean> {


    @Inject
    BookDao bookDao;

    List<? extends Book2> books = null;

    @Override
    public Boolean run() throws Exception {
        return saveBooksToShelf();
    }

    public BookListToBookShelfTask(Context ctx, List<? extends Book2> list) {
        super(ctx);
        books = list;
    }

    public Boolean saveBooksToShelf() throws Exception {
        // Null or empty input returns false without touching the database.
        if (null == books || books.size() == 0) {
            return false;
        } else {
            Book2 temp = null;
            for (Book2 book : books) {
                try {
                    // The stored record, which may be absent, and the incoming book go through
                    // copyBookField before the incoming book is saved.
                    temp = bookDao.getBook(book.getBookID());
                    BookAllInfoUpdateTask.copyBookField(book, temp);
                    bookDao.saveBook(book);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            return true;
        }
    }

    @Override
    protected int getRetryCount() {
        return 1;
    }
}
