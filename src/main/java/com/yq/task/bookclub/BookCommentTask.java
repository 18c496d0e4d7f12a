/*
 * Loads one page of comments for a single book, narrowed by an Indexed filter, from the book club
 * service. The book id, filter and page are fixed at construction. run calls loadBookComments, and
 * getPageNumber tells which page a delivered result belongs to.
 */
package com.yq.task.bookclub;

import af.loading.Indexed;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.app.model.BookCommentNew;
import app.net.BookClubService;

import text.StringUtils;

/**
 * 获取书友圈最新评论
 */
public class BookCommentTask extends BaseRoboAsyncTask<BookCommentNew> {

    @Inject
    BookClubService bookService;

    private final String bookId;

    private Indexed filter;
    private int pageNumber = 1;// 当前页码

    public BookCommentTask(Context context, String bookId, Indexed filter, int pageNumber) {
        super(context);
        this.bookId = bookId;
        this.pageNumber = pageNumber;
        this.filter = filter;
    }

    protected BookCommentNew loadBookComments() throws Exception {
        // With no book id, no request is made and the task yields null, so callers must handle a
        // null result as well as service errors.
        if (StringUtils.isEmpty(bookId)) {
            return null;
        }

        return bookService.getBookCommentNew(bookId, filter, pageNumber);
    }

    @Override
    protected BookCommentNew run() throws Exception {
        return loadBookComments();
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
