/*
 * Caches chapter counts for the books in the read records that have no UpdateExtraInfo entry yet;
 * run() always returns null. It calls UpdateExtraInfoDao.loadInit, takes the book ids from
 * ReadRecordDao and loads those books through BookDao with the codes 101 and 102. It then asks
 * TaskStatus for each book's chapter count and stores it.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.zalratec.db.BookDao;
import com.zalratec.db.ReadRecordDao;
import com.zalratec.db.UpdateExtraInfoDao;
import com.app.model.Book2;
import com.app.model.UpdateExtraInfo;
import com.yq.task.online.TaskStatus;

import java.util.List;

/**
 * 同步获取章节数
 */
public class LoadChapterCountTask extends BaseRoboAsyncTask{
	@Inject
	BookDao bookDao;
    @Inject
    ReadRecordDao readRecordDao;
    public LoadChapterCountTask(Context context) {
        super(context);
    }

    @Override
    protected Object run() throws Exception {
        return cacheChapterCounts();
    }
    
    @SuppressWarnings("static-access")
    protected Void cacheChapterCounts() throws Exception {
        UpdateExtraInfoDao.loadInit();
        List<String> bookIds = readRecordDao.getBookIdList();
        List<Book2> books = bookDao.getBookListByIds(bookIds, new int[]{101, 102});
        int bookSize = 0;
        if(books != null && books.size()!= 0) {
        	for (Book2 book : books) {
        		try {
        			// 本地已缓存进内存，无需保存
        			if (null != UpdateExtraInfoDao.getBookExtraInfo(book.getBookID())) {
        				continue;
        			}
        			bookSize = TaskStatus.getChapterSizeIfExists(book.getBookID());
        			// Only counts above zero are stored, so a zero or negative count leaves the
        			// book without an entry for a later run to try again.
        			if (bookSize > 0) {
        				UpdateExtraInfo info = UpdateExtraInfo.getInstance(book.getBookID(), bookSize);
        				UpdateExtraInfoDao.create(info, "LoadChapterCountTask_run()");
        			}
        		} catch (Exception e) {
        			// A failure on one book is printed, and the loop goes on to the next book.
        			e.printStackTrace();
        		}
        	}
        }
        return null;
    }
    
    /**
     * isOpened一定返回false
     */
    @Override
    protected boolean isOpened() {
        return false;
    }
}
