/*
 * Fetches up to limit books carrying the given tag from the book service, and run returns that
 * list as the task result.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.app.model.Book;
import app.net.BookService;

import java.util.List;

public class BookListByBookTagTask extends BaseRoboAsyncTask {
    @Inject
    BookService bookService;
    private final String bookTag;
    private final int limit;

    @Override
    protected Object run() throws Exception {
        return loadBooksByTag();
    }

    public BookListByBookTagTask(Context ctx, String tagName, int limit) {
        super(ctx);
        this.bookTag = tagName;
        this.limit = limit;
    }

    /**
     * Service exceptions are not caught here, so they propagate out of run.
     */
    protected List<Book> loadBooksByTag() throws Exception {
        return bookService.getBooksByTag(bookTag, limit);
    }
}
