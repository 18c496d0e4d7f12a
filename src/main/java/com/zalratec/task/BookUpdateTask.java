/*
 * Moves a set of books, given by ID, into a group through the book DAO and yields the DAO's
 * result.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.zalratec.db.BookDao;

import java.util.List;

public class BookUpdateTask extends BaseRoboAsyncTask<Integer> {

    @Inject
    BookDao bookDao;

    List<String> bookIds;

    int groupId;

    public BookUpdateTask(Context context, List<String> bookIds, int groupId) {
        super(context);
        this.bookIds = bookIds;
        this.groupId = groupId;
    }

    @Override
    public Integer run() throws Exception {
        return updateGroup();
    }

    /**
     * A null or empty ID list returns null without touching the database, so callers must handle a
     * null result.
     */
    public Integer updateGroup() throws Exception {
        if (bookIds == null || bookIds.size() == 0) {
            return null;
        }
        return bookDao.updateBooksGroupId(bookIds, groupId);
    }
}
