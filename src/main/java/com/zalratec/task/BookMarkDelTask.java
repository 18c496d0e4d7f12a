/*
 * Deletes one bookmark by its id as a background task.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.zalratec.db.BookMarkDao;

public class BookMarkDelTask extends BaseRoboAsyncTask<Boolean>

{
	@Override
	public Boolean run() throws Exception
	{
		return deleteBookMark();
	}
	
	public BookMarkDelTask(Context context, String bookMarkId) {
		super(context);
		this.bookMarkId = bookMarkId;
	}

	@Inject
	BookMarkDao bookMarkDao;
	String bookMarkId = null;
	/**
	 * 删除书签
	 */
	public Boolean deleteBookMark() throws Exception
	{
		// The id must match the composite form built when the bookmark was added.
		bookMarkDao.deleteBookMarkById(bookMarkId);
		return true;
	}
	
}
