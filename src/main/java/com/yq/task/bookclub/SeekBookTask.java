/*
 * Loads one page of book request posts from the book club service, in the ordering given by an
 * Indexed value. The order and page are fixed at construction. run calls loadSeekBook, and
 * getPageNumber identifies which page a delivered result belongs to.
 */
package com.yq.task.bookclub;

import af.loading.Indexed;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.app.model.BookPost;
import app.net.BookClubService;

/**
 * 求书任务
 */
public class SeekBookTask extends BaseRoboAsyncTask<BookPost> {

    @Inject
    BookClubService bookService;

    private int pageNumber = 1;// 当前页码

    public SeekBookTask(Context context, int pageNumber, Indexed order) {
        super(context);
        this.pageNumber = pageNumber;
        this.order = order;
    }

    /**
     * Being final, this field must be set in the constructor above, even though it is declared
     * after it.
     */
    private final Indexed order;

    protected BookPost loadSeekBook() throws Exception {
        return bookService.getBookPostResult(order, pageNumber);
    }

    @Override
    protected BookPost run() throws Exception {
        return loadSeekBook();
    }

    @Override
    protected boolean isOpened() {
        return false;
    }

    /**
     * 当前页码
     * 
     * @return pageNumber
     */
    public int getPageNumber() {
        return pageNumber;
    }
}
