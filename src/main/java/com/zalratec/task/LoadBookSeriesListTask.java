/*
 * Loads one page of book series through the injected service. It returns either the general list
 * or, when setMine(true) was called, the series of the user set by setUserId.
 */
package com.zalratec.task;

import android.content.Context;

import af.loading.SeriesFilter;
import app.net.BookSeriesService;
import com.app.model.BookSeries;
import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;

/**
 * 
 * 获取书系列表
 * 
 * 
 */
public class LoadBookSeriesListTask extends BaseRoboAsyncTask<BookSeries> {
	@Inject
	BookSeriesService bookService;
	private final SeriesFilter seriesFilter;
	private final int pageNum;
	private String userId;
	private boolean mine=false;

	@Override
	protected BookSeries run() throws Exception {
		return loadSeries();
	}

	public LoadBookSeriesListTask(Context context, int pageNum, SeriesFilter seriesFilter) {
		super(context);
		this.seriesFilter=seriesFilter;
		this.pageNum = pageNum;
	}

	public void setUserId(String mUserId) {
		this.userId = mUserId;
	}

	public void setMine(boolean mine) {
		this.mine = mine;
	}

	protected BookSeries loadSeries() throws Exception {
		// The setters only count when called before the task runs; in mine mode a userId never set
		// is passed on as null.
		if(mine){
			return bookService.getUserSeries(userId,seriesFilter,pageNum);
		}
		return bookService.getBookSeries(pageNum,seriesFilter);
	}

	public int getPageNum() {
		return pageNum;
	}

}
