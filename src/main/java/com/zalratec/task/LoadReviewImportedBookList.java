/*
 * Returns the String-to-String map that the injected BookDao query yields for books imported to
 * book review, read from local storage when the task runs.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.zalratec.db.BookDao;

import java.util.Map;

public class LoadReviewImportedBookList extends BaseRoboAsyncTask {

	@Inject
	BookDao bookDao;
	
	@Override
	protected Object run() throws Exception {
		return loadImportedBookList();
	}

	public LoadReviewImportedBookList(Context context) {
		super(context);
	}

	protected Map<String ,String> loadImportedBookList() throws Exception {
		return bookDao.queryForImportedToBookReview();
	}
}
