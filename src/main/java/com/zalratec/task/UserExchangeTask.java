/*
 * Redeems an exchange for a book ID through the shelf service and returns its result. When the
 * result's award type is 3 or 4 and it names a book, the book's details are fetched and attached
 * to the result. The book is then saved to the local database. Any exception in that step is
 * caught, and the result is still returned.
 */
package com.zalratec.task;

import android.content.Context;

import bookdetail.BookInfo;
import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.zalratec.db.BookDao;
import com.app.model.Book2;

import app.resp2.ExchangeResult;
import text.StringUtils;

public class UserExchangeTask extends BaseRoboAsyncTask<ExchangeResult> {

	@Inject
	app.net.ApiService bookShelfService;
	@Inject
	app.net.BookService bookInfoService;
	@Inject
	BookDao bookDao;

	private String bookId;

	public UserExchangeTask(Context context, String bookId) {
		super(context);
		this.bookId = bookId;
	}

	protected ExchangeResult exchangeBook() throws Exception {
		ExchangeResult result = bookShelfService.exchange(bookId);
		if (result != null
				&& (result.getAwardType() == 3 || result.getAwardType() == 4)
				&& StringUtils.isNotEmpty(result.getBookId())) {
			try {
				BookInfo rBookInfo = bookInfoService.getBookInfo(result.getBookId(),
						UserExchangeTask.class.getName());
				// The info is attached before the save, so it stays on the result even if building
				// or saving the book fails.
				result.setBookInfo(rBookInfo);
				Book2 book = rBookInfo.getBook();
				book.setPrimaryCategory("1");
				book.setDownloadTime(System.currentTimeMillis());
				book.setGroupId(0);
				bookDao.saveBook(book);
			} catch (Exception e) {
			}
		}
		return result;
	}

	@Override
	protected ExchangeResult run() throws Exception {
		return exchangeBook();
	}
}
