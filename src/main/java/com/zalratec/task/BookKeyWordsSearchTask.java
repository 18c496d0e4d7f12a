/*
 * Runs a keyword book search for one page through the injected BookService and returns the list it
 * gives.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.app.model.Book2;
import app.net.BookService;

import java.util.List;

public class BookKeyWordsSearchTask extends BaseRoboAsyncTask {

	@Inject BookService searchService;
	
	private String keyWord;
	/**
	 * Passed unchanged to the service; this class does no paging itself.
	 */
	private int pageNumber;
	
	public BookKeyWordsSearchTask(Context context,String keyWord,int pageNumber) {
		super(context);
		this.keyWord = keyWord;
		this.pageNumber = pageNumber;
	}

	@Override
	protected List<Book2> run()throws Exception{
		return searchService.searchBooks(keyWord, pageNumber);
	}
	
	
}
