/*
 * Removes a book from the shelf by marking its primary category "0" and saving it again, without
 * deleting the record.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.zalratec.db.BookDao;
import com.app.model.Book2;

public class BookRemoveFromDBTask extends BaseRoboAsyncTask

{
	
	@Override
	public  Object run() throws Exception
	{
		return removeBookFromDB();
	}
	
	public BookRemoveFromDBTask(Context context, Book2 book) {
		
		super(context);
		this.book = book;
	}

	@Inject
	BookDao bookDao;
	private Book2 book;

	public Boolean removeBookFromDB() throws Exception
	{
		// The record stays in the database; only its category changes.
		book.setPrimaryCategory("0");
		bookDao.saveBook(book);
		return true;
	}
	
	/**
	 * Overrides the base task's isOpened to report false.
	 */
	@Override
	protected boolean isOpened()
	{
		return false;
	}
}
