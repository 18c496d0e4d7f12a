/*
 * Loads one page of a ranking, choosing the server or the local source from the rank's service
 * flag.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.app.model.Book2;
import com.app.model.Rank;

import java.util.List;

import app.net.BookService;

public class BookRankListLoadTask extends BaseRoboAsyncTask

{
	public BookRankListLoadTask(Context context, Rank rankInfo
			, int pageNumber
			) {
		super(context);
		this.rankInfo = rankInfo;
		this.pageNumber = pageNumber;
	}

	@Inject
	BookService bookService;
	
	private Rank rankInfo;
	private int pageNumber;
	
	@Override
	public  Object run() throws Exception
	{
		return loadRankBooks();
	}
	
	public List<Book2> loadRankBooks() throws Exception 
	{
		String isServiceStr = "";
		
		// Appending to a string turns the flag into text whatever its type, so only a value that
		// trims to "1" selects the server and anything else, including "null", selects the local
		// source.
		isServiceStr+= rankInfo.getIsServices();
		
		if ("1".equals(isServiceStr.trim()))
		{
		    List<Book2>  books = bookService.getRankBooksFromServer(rankInfo.getID(), pageNumber);
		    return books;
		}
		else
		{
			List<Book2>  books = bookService.getRankBooksFromLocal(rankInfo.getID(), pageNumber);
			return books;
		}
	}
}
