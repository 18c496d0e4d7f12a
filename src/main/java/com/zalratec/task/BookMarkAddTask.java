/*
 * Saves a bookmark at the reader's current position, keyed by book and position so that marking
 * the same spot again yields the same id.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.pelvivik.core.ReadRecord;
import com.zalratec.db.BookMarkDao;
import com.app.model.Bookmark;

public class BookMarkAddTask extends BaseRoboAsyncTask<Boolean>

{
	@Override
	public  Boolean run() throws Exception
	{
		return saveBookMark();
	}
	
	public BookMarkAddTask(Context context, ReadRecord readRecord, String bookId, String title
			, String description) {
		super(context);
		this.readRecord = readRecord;
		this.bookId = bookId;
		this.title = title;
		this.description = description;
	}

	@Inject
	BookMarkDao bookMarkDao;
	ReadRecord readRecord = null;
	String bookId = null;
	String title = null;
	String description = null;
	/**
	 * 保存书签
	 */
	public Boolean saveBookMark() throws Exception
	{
		// For book "b1" at chapter 3, showable 5, index 12 the id is "b1_3_5_12".
		String bookMarkId = bookId + "_" + readRecord.getChapterIndex() + "_" +
				readRecord.getShowableIndex() + "_" + readRecord.getIndexOfShowable();
		
		Bookmark bookMark = new Bookmark(bookMarkId);
		bookMark.setTitle(title);

		bookMark.setBookId(bookId);
		
		bookMark.setChapterIndex(readRecord.getChapterIndex());
		
		bookMark.setScale(0f);
		if (description != null)
		{
			// Length is tested on the trimmed text but the first 100 characters of the untrimmed
			// text are kept, plus "..."; the description field itself is overwritten.
			if (description.trim().length() > 100)
				description = description.substring(0, 100) + "...";
			bookMark.setDescStr(description);
		}
		
		bookMark.setShowableIndex(readRecord.getShowableIndex());
		
		bookMark.setIndexOfShowable(readRecord.getIndexOfShowable());
		
		
		bookMarkDao.addBookMark(bookMark);
				
		// Always true; DAO failures surface as exceptions instead.
		return true;
	}
	
}
