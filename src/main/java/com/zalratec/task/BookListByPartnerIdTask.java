/*
 * Fetches one page of books for a partner id through the book service, and run returns that list
 * unchanged while letting service exceptions propagate.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.app.model.Book;
import app.net.BookService;

import java.util.List;

public class BookListByPartnerIdTask extends BaseRoboAsyncTask {
    @Inject
    BookService bookService;

    String partnerId = null;
    int page = 0;

    @Override
    public Object run() throws Exception {
        return loadBooksByPartner();
    }

    public BookListByPartnerIdTask(Context ctx, String partnerId, int page) {
        super(ctx);
        this.partnerId = partnerId;
        this.page = page;
    }

    /**
     * page is passed as given, with no bounds check here.
     */
    public List<Book> loadBooksByPartner() throws Exception {
        return bookService.getBooksByPartnerId(partnerId, page);
    }
}
