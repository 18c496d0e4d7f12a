/*
 * Loads, for the signed-in account, the list of books that user has marked as liked. The account
 * base class supplies the account to run, which passes the account name to the injected book
 * service. Only a normal login level is required.
 */
package com.zalratec.task;

import android.accounts.Account;
import android.content.Context;

import com.google.inject.Inject;
import com.yq.account.AccountAuthenticatedTask;

import app.net.BookService;
import bookdetail.BookItem;

import java.util.List;

/**
 * 获取用户喜欢的书籍列表
 */
public class BookListByUserLoveTask extends AccountAuthenticatedTask {


    public BookListByUserLoveTask(Context context) {
        super(context);
    }

    @Inject
    BookService bookApi;
    @Override
    public Object run(Account account) throws Exception {
        return loadBooks(account);
    }

    public List<BookItem> loadBooks(Account accout) throws Exception{
        return  bookApi.getUserLoveBooks(accout.name);
    }

    @Override
    public LoginLevel getCheckLoginLevel() {
        return LoginLevel.NORMAL;
    }

    @Override
    protected boolean isOpened() {
        return false;
    }
}
