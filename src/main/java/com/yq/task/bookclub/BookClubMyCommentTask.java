/*
 * Loads one page of the current user's book comments, using an action code to choose between
 * comments they replied to and comments they posted. The action and page are fixed at
 * construction. run calls loadMyComment, which picks the service call, and getPageIndex identifies
 * the page of a delivered result.
 */
package com.yq.task.bookclub;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.app.model.BookCommentNew;
import app.net.BookClubService;

/**
 * 我的书评任务
 */
public class BookClubMyCommentTask extends BaseRoboAsyncTask<BookCommentNew> {

    @Inject
    BookClubService bookService;

    private int action;// 执行的操作

    private int pageIndex = 1;// 当前页码

    public BookClubMyCommentTask(Context context, int action, int pageIndex) {
        super(context);
        this.action = action;
        this.pageIndex = pageIndex;
    }

    protected BookCommentNew loadMyComment() throws Exception {
        // 1 我回复 0我发布
        switch (action) {
            case 1:
                return bookService.getMyReplyBookCommentNew(pageIndex);
            case 0:
                return bookService.getMyIssueBookCommentNew(pageIndex);
            default:
                // An action other than 0 or 1 fails only when the task runs, not at construction,
                // so action 2 surfaces as an exception from run.
                throw new IllegalArgumentException("Action unknown.");
        }
    }

    @Override
    protected BookCommentNew run() throws Exception {
        return loadMyComment();
    }

    @Override
    protected boolean isOpened() {
        return false;
    }

    /**
     * 当前页码
     * 
     * @return pageIndex
     */
    public int getPageIndex() {
        return pageIndex;
    }

}
