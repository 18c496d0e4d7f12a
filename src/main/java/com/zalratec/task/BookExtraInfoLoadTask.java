/*
 * Returns a book's free count, preferring the stored extra info and otherwise fetching it from the
 * server and storing it when positive. A zero count is not stored, so it is fetched again on each
 * run. A failure is printed and yields 0, or the fetched count if the failure came from saving.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.zalratec.db.BookExtraInfoDao;
import com.app.model.BookExtraInfo;
import app.net.BookService;

public class BookExtraInfoLoadTask extends BaseRoboAsyncTask {
	final String bookId;
	public BookExtraInfoLoadTask(Context context, String bookId) {
		super(context);
		this.bookId = bookId;
	}
	
	@Inject
	BookExtraInfoDao bookExtraInfoDao;
	@Inject
	BookService bookService;
	
	public Integer loadFreeCount() throws Exception {
		int count = 0;
		try {
			BookExtraInfo extraInfo = bookExtraInfoDao.getBookExtraInfo(bookId);
			
			if (extraInfo != null) {
				// A stored record wins even if its free count is 0.
				return extraInfo.getFreeCount();
			}
			
			// 向服务器请求
			count = bookService.fetchFreeCount(bookId);
			if (count > 0) {
				extraInfo = new BookExtraInfo();
				extraInfo.setBookId(bookId);
				extraInfo.setFreeCount(count);
				bookExtraInfoDao.saveOrUpdate(extraInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}
	
	@Override
	public Integer run() throws Exception {
		return loadFreeCount();
	}
}
