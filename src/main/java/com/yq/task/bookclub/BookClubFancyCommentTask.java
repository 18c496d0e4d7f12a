/*
 * Loads one page of book comments from the book club service on a background task, for the page
 * number given at construction. run delegates to loadComment, and getPageNumber lets the caller
 * tell which page a delivered result belongs to.
 */
package com.yq.task.bookclub;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.app.model.BookCommentNew;
import app.net.BookClubService;

/**
 * 新书迷情任务
 */
public class BookClubFancyCommentTask extends BaseRoboAsyncTask {

    @Inject
    BookClubService bookService;

    private int pageNumber = 1;// 当前页码

    public BookClubFancyCommentTask(Context context, int pageNumber) {
        super(context);
        this.pageNumber = pageNumber;
    }

    protected BookCommentNew loadComment() throws Exception {
        return bookService.getGoodBookCommentNew(pageNumber);
    }

    @Override
    protected Object run() throws Exception {
        return loadComment();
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
