/*
 * Posts a new book request with the given text through the book club service and returns whether
 * it succeeded. Empty content throws when the task runs, so the caller sees an error rather than a
 * false result.
 */
package com.yq.task.bookclub;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import app.net.BookClubService;

import text.StringUtils;

/**
 * 书求发帖任务
 */
public class IssuedSeekBookTask extends BaseRoboAsyncTask<Boolean> {

    private final String content;

    public IssuedSeekBookTask(Context context, String content) {
        super(context);
        this.content = content;
    }

    @Inject
    BookClubService bookService;

    protected Boolean postSeekBook() throws Exception {
        if (StringUtils.isEmpty(content)) {
            throw new IllegalArgumentException("Post content is null");
        }

        return bookService.addSeekBook(content);
    }

    @Override
    protected Boolean run() throws Exception {
        return postSeekBook();
    }

    @Override
    protected boolean isOpened() {
        return false;
    }

}
