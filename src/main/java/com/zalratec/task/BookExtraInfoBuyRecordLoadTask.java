/*
 * Checks whether the authenticated account has bought a book, asking the local record table first
 * and then the server. A positive server answer is saved locally, so later checks for the same
 * account and book stop at the local lookup. A negative answer is not stored, and the server is
 * asked again next time.
 */
package com.zalratec.task;

import android.accounts.Account;
import android.content.Context;

import com.google.inject.Inject;
import com.yq.account.AccountAuthenticatedTask;
import com.zalratec.db.BookExtraInfoBuyRecordDao;
import com.app.model.BookExtraInfoBuyRecord;
import app.net.BookService;

public class BookExtraInfoBuyRecordLoadTask extends AccountAuthenticatedTask<Boolean> {
	@Inject
	BookExtraInfoBuyRecordDao buyRecordDao;
	@Inject
	BookService bookService;
	String bookId = null;
	public BookExtraInfoBuyRecordLoadTask(Context context, String bookId) {
		super(context);
		this.bookId = bookId;
	}
	
	/**
	 * The account name serves as the user id in both the local lookup and the server call;
	 * exceptions are not caught here and propagate out of run().
	 */
	public Boolean checkBought(final Account account) throws Exception {
		// 先查找本地
		if (buyRecordDao.isBuyed(bookId, account.name)) {
			return true;
		}
		
		// 服务器取
		boolean result = bookService.checkBoughtOnServer(account.name, bookId);
		if (result) {
			BookExtraInfoBuyRecord record = new BookExtraInfoBuyRecord();
			record.setBookId(bookId);
			record.setUserId(account.name);
			buyRecordDao.saveOrUpdate(record);
		}
		return result;
	}
	
	@Override
	public AccountAuthenticatedTask.LoginLevel getCheckLoginLevel()
	{
		return LoginLevel.NORMAL;
	}
	
	@Override
	public Boolean run(Account account) throws Exception {
		return checkBought(account);
	}
	
	@Override
	protected boolean isOpened()
	{
		return false;
	}
}
