/*
 * Removes a book from the account's cloud shelf and, when the book is not in the local database,
 * also deletes its local read record. It returns the shelf service's result. It returns false
 * without any call when the account name or book ID is empty. It requires the HIGH login level,
 * unlike the NORMAL level of the load tasks.
 */
package com.zalratec.task;

import android.accounts.Account;
import android.content.Context;

import com.google.inject.Inject;
import com.yq.account.AccountAuthenticatedTask;
import com.zalratec.db.BookDao;
import com.zalratec.db.ReadRecordDao;

import text.StringUtils;

public class UserCloudBookShelfDeleteBookTask extends AccountAuthenticatedTask<Boolean> {

	@Inject
	app.net.ApiService bookShelfService;

	@Inject
	BookDao bookDao;
	
	@Inject
	ReadRecordDao readRecordDao;

	private String bookId;

	public UserCloudBookShelfDeleteBookTask(Context context, String bookId) {
		super(context);
		this.bookId = bookId;
	}

	protected Boolean deleteBook(Account account) throws Exception {
		String userId = account.name;
		if (StringUtils.isEmpty(userId)) {
			return false;
		}
		if (StringUtils.isEmpty(bookId)) {
			return false;
		}
		Boolean rState = bookShelfService.deleteBookShelfBook(userId, bookId);
		// The local read record is removed only when no local copy of the book exists, and this
		// happens whatever the server returned.
		if (bookDao.getBook(bookId) == null) {
			readRecordDao.deleteReadRecord(bookId);
		}
		return rState;
	}

	@Override
	protected Boolean run(Account account) throws Exception {
		return deleteBook(account);
	}

	@Override
	public LoginLevel getCheckLoginLevel() {
		return LoginLevel.HIGH;
	}
}
