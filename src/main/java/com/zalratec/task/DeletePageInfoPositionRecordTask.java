/*
 * Removes page-position records either for a whole book or for a single record. deleteMode chooses
 * between real deletion and an op-state update.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;

import com.zalratec.db.PageInfoPositionRecordDao;

public class DeletePageInfoPositionRecordTask extends BaseRoboAsyncTask<Boolean> {
    private String bookId;
    private boolean deleteBook;
    private String deleteMode;

    @Inject
    PageInfoPositionRecordDao recordDao;

    public DeletePageInfoPositionRecordTask(Context context, String bId, boolean dBook, String dMode) {
        super(context);
        bookId = bId;
        deleteBook = dBook;
        deleteMode = dMode;
    }

    @Override
    protected Boolean run() throws Exception {
        return deleteRecord();
    }

    protected Boolean deleteRecord() throws Exception {
        // Mode "0" deletes rows; any other mode only updates op state. With deleteBook false,
        // bookId is passed as the id of a single record.
        if (deleteMode.equals("0")) {
            if (deleteBook) {
                return recordDao.deleteByBookId(bookId);
            } else {
                return recordDao.deleteById(bookId);
            }
        } else {
            if (deleteBook) {
                return recordDao.updateOpStateOfBook(bookId);
            } else {
                return recordDao.updateOpState(bookId);
            }
        }
    }
    /**
     * Lets the caller learn which scope the task was given.
     */
    public boolean getDeleteBook() {
        return deleteBook;
    }
}
