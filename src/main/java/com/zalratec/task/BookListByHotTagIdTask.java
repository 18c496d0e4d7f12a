/*
 * Loads one page of books for a hot tag id and records whether the server marked that page as the
 * end. The constructor fixes the tag id and page, and run returns the fetched list.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.app.model.Book;
import com.app.model.JXCardMoreModel;
import app.net.BookService;

import java.util.ArrayList;
import java.util.List;

public class BookListByHotTagIdTask extends BaseRoboAsyncTask {
    @Inject
    BookService bookService;

    String hotTagId = null;
    int page = 0;
    boolean lastPage;

    volatile boolean freeTab = false;//是否是免费区
    public BookListByHotTagIdTask(Context ctx, String id, int page) {
        super(ctx);
        this.hotTagId = id;
        this.page = page;
    }

    public BookListByHotTagIdTask setFreeTab(boolean freeTab){
        this.freeTab = freeTab;
        return this;
    }

    @Override
    public Object run() throws Exception {
        return fetchBooks();
    }

    public List<Book> fetchBooks() throws Exception {

        JXCardMoreModel detailModel = bookService.getHotTagBooks(hotTagId, page);
        // A null model gives a null result, and lastPage keeps its previous value.
        if (null == detailModel) {
            return null;
        }
        // lastPage holds the end flag of the most recent successful fetch.
        lastPage = detailModel.isEnd();
        List<Book> links = detailModel.getBooks();
        // The books are copied into a new list, so the result is separate from the list the model
        // holds.
        List<Book> realLinks = new ArrayList<Book>();
        // Keeps the order the server returned.
        for(Book book:links)
            realLinks.add(book);
        return realLinks;
    }
}
