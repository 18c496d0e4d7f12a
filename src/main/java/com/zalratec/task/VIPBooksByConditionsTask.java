/*
 * Fetches one page of VIP-only books from the book service, filtered by a BookListSourceB
 * condition and a keyword. run calls loadBooks, which passes the constructor's values through
 * unchanged. No login check is made.
 */
package com.zalratec.task;

import android.content.Context;

import af.loading.BookListSourceB;
import app.net.BookService;
import com.app.model.BookItemResult;
import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;

/**
 * 类功能描述：获取vip专享书籍
 * 包名:com.yq.task
 */
public class VIPBooksByConditionsTask extends BaseRoboAsyncTask<BookItemResult> {
	  @Inject
	  BookService remoteBookService;
	  private BookListSourceB queryCondition;
	  private String keyword;
	  private int pageIndex;

	  public VIPBooksByConditionsTask(Context context,BookListSourceB queryCondition,String keyword, int pageIndex) {
	    super(context);
	    this.queryCondition=queryCondition;
	    this.keyword=keyword;
	    this.pageIndex = pageIndex;
	  }
	  @Override
	  protected BookItemResult run() throws Exception {
	    return loadBooks();
	  }
	  protected BookItemResult loadBooks() throws Exception {
		    // The service takes page, condition, keyword, which is a different order from the
		    // constructor's condition, keyword, page.
		    return remoteBookService.getVipBooks(pageIndex, queryCondition, keyword);
		  }
	  public int getPageIndex() {
	    return pageIndex;
	  }
}
