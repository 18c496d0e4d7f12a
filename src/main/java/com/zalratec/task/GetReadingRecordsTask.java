/*
 * Loads the latest reading records and marks each one as readable or not from the matching book in
 * the local database. Records whose book is not found keep their existing readable flag. The list
 * is returned in the order the record table gives it.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.zalratec.db.BookDao;
import com.zalratec.db.ReadRecordDao;
import com.app.model.Book2;
import com.app.model.BookReadingRecord;

import java.util.List;

/**
 * 获取阅读记录
 */
public class GetReadingRecordsTask extends BaseRoboAsyncTask<List<BookReadingRecord>> {

    @Inject
    ReadRecordDao recordDao;
    @Inject
    BookDao bookDao;

    public GetReadingRecordsTask(Context context) {
        super(context);
    }

    protected List<BookReadingRecord> loadReadingRecords() throws Exception {

        List<BookReadingRecord> recordsList = recordDao.getLastReadingRecord();
        for (BookReadingRecord record : recordsList) {
            // Each record costs one database lookup by its book ID.
            Book2 book = bookDao.getBook(record.getBookId());
            if (book != null) {
                record.setCanReading(book.canReading());
            }
        }
        return recordsList;

    }

    @Override
    protected List<BookReadingRecord> run() throws Exception {
        return loadReadingRecords();
    }

}
