/*
 * Resolves a book by id, preferring the local database copy and falling back to the book detail
 * service with the source id. isFromServer reports which path produced the result.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.app.model.Book;
import com.app.model.Book2;
import com.zalratec.db.BookDao;
import app.net.BookService;
import text.StringUtils;

public class BookListByIdAndCheckExistTask extends BaseRoboAsyncTask<Book2> {
    @Inject
    BookService bookService;
    @Inject
    BookDao bookDao;

    private boolean fromServer;
    private String bookIds = null;
    private String sourceId;


    @Override
    public Book2 run() throws Exception {
        return loadBook();
    }

    public BookListByIdAndCheckExistTask(Context ctx, String bookId, String sourceId) {
        super(ctx);
        this.bookIds = bookId;
        this.sourceId = sourceId;

    }

    public boolean isFromServer() {
        return fromServer;
    }

    public Book loadBook() throws Exception {
        Book book = null;
        // Only a single id without the ':::' separator is tried locally, and a missing or failing
        // local lookup falls through to the server.
        if (StringUtils.isNotEmpty(bookIds) && !bookIds.contains(":::")) {
            try {
                book = bookDao.getBook(bookIds.split(":::")[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (book != null) {
                return book;
            }
        }

        // fromServer is set before the request, so it stays true even when the server call fails
        // and null is returned.
        fromServer = true;
        try {
            // Any exception from the request or from reading its book is printed and leaves book
            // null.
            book = bookService.getBookDetail(bookIds, sourceId).getBook();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return book;
    }
}
