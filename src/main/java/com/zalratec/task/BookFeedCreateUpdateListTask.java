/*
 * Saves a list of book feeds one by one through BookFeedDao and reports how many saves succeeded.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.zalratec.db.BookFeedDao;
import com.app.model.BookFeed;

import java.util.ArrayList;

public class BookFeedCreateUpdateListTask extends BaseRoboAsyncTask<Integer> {
	ArrayList<BookFeed> feeds;
	
	public BookFeedCreateUpdateListTask(Context context, ArrayList<BookFeed> feeds) {
		super(context);
		this.feeds = feeds;
	}

	@Inject
	BookFeedDao bookFeedDao;
	
	protected Integer saveFeedList() throws Exception {
		int successNum = 0;
		// A null or empty list returns 0 without touching the database.
		if (feeds == null) {
			return 0;
		} else if (feeds.size() == 0) {
			return 0;
		}
		
		// A failed save is neither retried nor stops the loop; an exception from the dao ends the
		// loop and propagates out of run().
		for (BookFeed bf : feeds) {
			boolean success = bookFeedDao.saveOrUpdate(bf);
			if (success) {
				successNum ++;
			}
		}
		return successNum;
	}
	
	@Override
	protected Integer run() throws Exception {
		return saveFeedList();
	}

}
