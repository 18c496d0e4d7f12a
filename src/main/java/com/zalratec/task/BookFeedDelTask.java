/*
 * Deletes the feed records of one book by id and returns the number of rows removed.
 */
package com.zalratec.task;

import android.content.Context;

import com.core.log.Logger;
import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.zalratec.db.BookFeedDao;

public class BookFeedDelTask extends BaseRoboAsyncTask<Integer> {
	String bookId;
	public BookFeedDelTask(Context context, String bookId) {
		super(context);
		this.bookId = bookId;
	}

	@Inject
	BookFeedDao bookFeedDao;

	protected Integer deleteFeed() throws Exception {
		// Zero rows means nothing matched; the count is logged through Logger.e with the book id
		// before being returned.
		int rows = bookFeedDao.deleteById(bookId);
		Logger.e("tag_feed", "删除书籍养肥区记录 " + bookId + "  " + rows);
		return rows;
	}
	
	@Override
	protected Integer run() throws Exception {
		return deleteFeed();
	}
	
}
