/*
 * Fetches one page of the books the user has uploaded for a given book id through BookService, as
 * an account task that reports the HIGH login level to its base.
 */
package com.zalratec.task;

import android.accounts.Account;
import android.content.Context;

import com.google.inject.Inject;
import com.yq.account.AccountAuthenticatedTask;
import com.app.model.BookItemResult;
import app.net.BookService;

/**
 * 载入上传本地书列表任务
 */
public class MyUploadBooksLoadTask extends AccountAuthenticatedTask<BookItemResult> {
	@Inject BookService bookApi;
	
	/**
	 * Defaults to 1, but the constructor always overwrites it. getPageNumber returns it so a
	 * caller can tell which page a result belongs to.
	 */
	int pageNumber = 1;
	private String bookId;

	@Override
	protected BookItemResult run(Account account) throws Exception {
		return fetchBookItems(account );
	}
	
	public MyUploadBooksLoadTask(Context context,int _pageNumber,String bookId) {
		super(context);
		this.pageNumber = _pageNumber;
		this.bookId=bookId;
	}

	protected BookItemResult fetchBookItems(Account account) throws Exception {
		return bookApi.getMyUploadBooks(bookId, pageNumber);
	}
	
	public int getPageNumber(){
		return this.pageNumber;
	}
	
	@Override
	public LoginLevel getCheckLoginLevel() {
		return LoginLevel.HIGH;
	}

}
