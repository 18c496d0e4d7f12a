/*
 * Finds the last-read book: ReadRecordDao supplies a comma-separated record string, and BookDao
 * looks up the book named by its first field.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.zalratec.db.BookDao;
import com.zalratec.db.ReadRecordDao;
import com.app.model.Book2;
import text.StringUtils;

/**
 * 获取上一次阅读的书
 */
public class LoadLastReadBookTask extends BaseRoboAsyncTask{
    public LoadLastReadBookTask(Context context) {
        super(context);
    }
    @Inject
    ReadRecordDao readRecordDao;
    @Inject
    BookDao bookDao;

    @Override
    public Object run() throws Exception {
        return loadLastReadBook();
    }
    
    public Book2 loadLastReadBook() throws Exception {
        String str = readRecordDao.getLastReadBookStr();
        if(StringUtils.isEmpty(str)) return null;
        // Only the first comma-separated field is used as the book id, so "b12,3" gives "b12", and
        // a string without commas is used whole.
        return bookDao.getBook(str.split(",")[0]);
    }
    
    /**
     * isOpened一定返回false
     */
    @Override
    protected boolean isOpened() {
        return false;
    }
    
    @Override
    protected int getRetryCount() {
        return 0;
    }
}
