/*
 * Fetches one page of books by an author's name through BookService and returns the list.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.app.model.Book2;
import app.net.BookService;

import java.util.List;

public class BookListByAuthorNameTask extends BaseRoboAsyncTask{

	@Inject BookService bookService;
	
	String authorName = null;
	/**
	 * The default of 0 is always replaced by the constructor argument, which is passed to the
	 * service unchanged.
	 */
	int pageNumber = 0;
	
	public BookListByAuthorNameTask(Context context, String authorName, int pageNumber) {
		super(context);
		this.authorName = authorName;
		this.pageNumber = pageNumber;
	}

	@Override
	public List<Book2> run()throws Exception{
		return bookService.getBooksByAuthor(authorName, pageNumber);
	}

}
