/*
 * Fetches a book's BookInfo on a background task through the shared BookService instance, passing
 * the book id and key unchanged.
 */
package com.zalratec.task;

import app.net.BookService;
import bookdetail.BookInfo;
import com.core.sk.task.BaseTask;

public class LoadBookInfoNewTask extends BaseTask {
    private final String bookId;
    private final String bookKey;

    public LoadBookInfoNewTask(String bookId, String bookKey) {
        this.bookId = bookId;
        this.bookKey = bookKey;
    }

    protected BookInfo loadBookInfo() throws Exception {
        return BookService.getInstance().getBookInfo(bookId, bookKey);
    }

    @Override
    protected Object doInBackground() throws Exception {
        return loadBookInfo();
    }
}
