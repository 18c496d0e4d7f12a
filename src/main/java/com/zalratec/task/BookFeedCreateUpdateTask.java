/*
 * Saves or updates a single book feed on a background task and returns the dao's success flag.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.zalratec.db.BookFeedDao;
import com.app.model.BookFeed;

public class BookFeedCreateUpdateTask extends BaseRoboAsyncTask<Boolean> {
	BookFeed feed;
	public BookFeedCreateUpdateTask(Context context, BookFeed feed) {
		super(context);
		this.feed = feed;
	}

	@Inject
	BookFeedDao bookFeedDao;
	
	protected Boolean saveFeed() throws Exception {
		// A false return and a thrown exception both come straight from BookFeedDao; nothing is
		// caught here.
		return bookFeedDao.saveOrUpdate(feed);
	}
	
	@Override
	protected Boolean run() throws Exception {
		return saveFeed();
	}

}
