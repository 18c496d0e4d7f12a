/*
 * Fetches one page of another user's bookshelf from ApiService for the given user id. It runs as a
 * plain task, with no account argument.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.app.model.BookItemResult;
import app.net.ApiService;

/**
 * 载入其他人的书架列表
 */
public class OtherUserBookShelfListTask extends BaseRoboAsyncTask {

	@Inject ApiService service;
	private String userId;
	/**
	 * Starts at 1, but the constructor always sets it. getPageIndex echoes it back so a caller can
	 * place the returned page.
	 */
	private int pageIndex = 1;
	
	public OtherUserBookShelfListTask(Context context , String userId , int pageIndex) {
		super(context);
		this.userId = userId;
		this.pageIndex = pageIndex;
	}

	@Override
	protected Object run() throws Exception {
		return loadShelf();
	}
	
	/**
	 * 执行载入
	 */
	protected BookItemResult loadShelf() throws Exception {
		return service.getUserBookShelf(userId,pageIndex);
	}
	
	public int getPageIndex(){
		return this.pageIndex;
	}
	
	
	
}
