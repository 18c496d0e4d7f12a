/*
 * Returns every BookFeed that BookFeedDao.queryAll() yields; run() passes the DAO's list through
 * unchanged and lets any exception reach BaseRoboAsyncTask, which is typed on List<BookFeed>.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;

import java.util.List;

import com.app.model.BookFeed;
import com.zalratec.db.BookFeedDao;

public class BookFeedAllListTask extends BaseRoboAsyncTask<List<BookFeed>> {
    @Inject
    BookFeedDao feedDao;

    @Override
    protected List<BookFeed> run() throws Exception {
        return loadAllFeeds();
    }

    public BookFeedAllListTask(Context context) {
        super(context);
    }

    protected List<BookFeed> loadAllFeeds() throws Exception {
        return feedDao.queryAll();
    }

}
