/*
 * Returns the BookFeed list from BookFeedDao.queryPoolIn(); run() passes the DAO's result through
 * unchanged and lets any exception reach BaseRoboAsyncTask, typed on List<BookFeed>.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;

import java.util.List;

import com.app.model.BookFeed;
import com.zalratec.db.BookFeedDao;

public class BookFeedPoolInListTask extends BaseRoboAsyncTask<List<BookFeed>> {
    @Inject
    BookFeedDao feedDao;

    @Override
    protected List<BookFeed> run() throws Exception {
        return loadPoolInFeeds();
    }

    public BookFeedPoolInListTask(Context context) {
        super(context);
    }

    protected List<BookFeed> loadPoolInFeeds() throws Exception {
        return feedDao.queryPoolIn();
    }

}
