/*
 * Publishes a book comment as the authenticated account and returns the string the book club
 * service gives back. The base class supplies an Account to run, which passes it to postComment.
 * postComment checks that the account's user record exists, then checks the book id and content,
 * before sending the post with the parent id and post type.
 */
package com.yq.task.bookclub;

import android.accounts.Account;
import android.content.Context;

import com.google.inject.Inject;
import com.yq.account.AccountAuthenticatedTask;
import app.net.BookClubService;

import text.StringUtils;

/**
 * 发表书评任务
 */
public class IssuedBookCommentTask extends AccountAuthenticatedTask<String> {

    private String bookId;

    private String parentId;

    private String content;

    /**
     * The default of 4 is replaced by the value passed to the constructor.
     */
    private int postType = 4;// 帖子类型

    public IssuedBookCommentTask(Context context, String bookId, String parentId, String content,
                                 int postType) {
        super(context);
        this.bookId = bookId;
        this.parentId = parentId;
        this.content = content;
        this.postType = postType;
    }

    @Inject
    BookClubService bookService;

    protected String postComment(Account account) throws Exception {
        String userId = account.name;
        // The account name serves as the user id. If no user record is found, the task fails with
        // a login prompt before any input is checked.
        if (userDao.getUser(userId) == null) {
            throw new Exception("请先登录");
        }
        if (StringUtils.isEmpty(bookId)) {
            throw new IllegalArgumentException("Book id is null.");
        }

        if (StringUtils.isEmpty(content)) {
            throw new IllegalArgumentException("Comment content is null.");
        }

        return bookService.addBookComment(bookId, parentId, content, postType);
    }

    @Override
    protected String run(Account account) throws Exception {
        return postComment(account);
    }

    @Override
    public LoginLevel getCheckLoginLevel() {
        return LoginLevel.HIGH;
    }

    @Override
    protected boolean isOpened() {
        return false;
    }

}
