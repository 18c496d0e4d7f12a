/*
 * Looks up the stored feed for one book id on a background task and returns whatever BookFeedDao
 * gives back.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.zalratec.db.BookFeedDao;
import com.app.model.BookFeed;

public class BookFeedQueryByIdTask extends BaseRoboAsyncTask<BookFeed> {
	String bookId;
	public BookFeedQueryByIdTask(Context context, String bookId) {
		super(context);
		this.bookId = bookId;
	}
	
	@Inject
	BookFeedDao bookFeedDao;
	
	protected BookFeed queryFeed() throws Exception {
		// No exceptions are caught, so a dao failure propagates out of run() instead of yielding a
		// result.
		return bookFeedDao.getBookFeed(bookId);
	}
	
	@Override
	protected BookFeed run() throws Exception {
		return queryFeed();
	}
}
