/*
 * Loads a page of author information for a book from ApiService in the background, passing the
 * book id, page index and source tag through unchanged. The page index is kept so the callback
 * side can read it back through getPageIndex and tell which page a result belongs to.
 */
package com.zalratec.task;

import android.content.Context;

import app.net.ApiService;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.app.model.BookAuthorResult;

public class GetBookAuthorInfoTask extends BaseRoboAsyncTask<BookAuthorResult> {
	
	@Inject
    ApiService apiService;
	
	private int pageIndex = 0;
	
	private String bookId;
	private String sourceTag;

	public GetBookAuthorInfoTask(Context context, String id, int index, String sourceTag) {
		super(context);
		this.bookId = id;
		this.pageIndex = index;
		this.sourceTag = sourceTag;
	}

	@Override
	protected BookAuthorResult run() throws Exception {
		return loadAuthorInfo();
	}
	
	protected BookAuthorResult loadAuthorInfo() throws Exception{
		return apiService.getBookAuthorInfo(this.bookId, this.pageIndex, this.sourceTag);
	}
	
	public int getPageIndex() {
	    return this.pageIndex;
	}
}
