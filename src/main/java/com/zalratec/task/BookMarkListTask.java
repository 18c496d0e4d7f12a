/*
 * Loads all bookmarks of one book as a background task.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.zalratec.db.BookMarkDao;
import com.app.model.Bookmark;

import java.util.List;

public class BookMarkListTask extends BaseRoboAsyncTask<List<Bookmark>>

{
	@Override
	public List<Bookmark> run() throws Exception
	{
		return getBookMarkList();
	}
	
	public BookMarkListTask(Context context, String bookId) {
		super(context);
		this.bookId = bookId;
	}

	@Inject
	BookMarkDao bookMarkDao;
	String bookId = null;
	/**
	 * 获取书签列表
	 */
	public List<Bookmark> getBookMarkList() throws Exception
	{
		// bookId is passed to the DAO as given, including null.
		return bookMarkDao.getBookMarkListByBookId(bookId);
	}
	
}
