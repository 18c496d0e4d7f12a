/*
 * Loads one page of special-grant data for a keyword through the injected BookSeriesService; the
 * keyword and page index come from the constructor, and getPageIndex() returns the page requested.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.app.model.Exs;

import app.net.BookSeriesService;

/**
 * 从服务端加载特权数据
 *
 */
public class LoadSpecialGrantsTask extends BaseRoboAsyncTask<Exs> {

    private final String keyword;

	public LoadSpecialGrantsTask(Context context, String _keyword,int _pageIndex) {
		super(context);
        keyword = _keyword;
        this.pageIndex = _pageIndex;
	}

	@Inject
	BookSeriesService service;
	/**
	 * The initializer of 1 is overwritten by the constructor, so the page is always the value
	 * passed in.
	 */
	private int pageIndex = 1;

	@Override
	protected Exs run() throws Exception {
		return loadSpecialGrants();
	}

	protected Exs loadSpecialGrants() throws Exception {
		return service.getSpecialGrants(keyword,pageIndex);
	}

	public int getPageIndex() {
		return pageIndex;
	}
}
