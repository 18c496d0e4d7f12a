/*
 * Loads one page of the search data shown for an empty search result: the page index given to the
 * constructor is passed to ApiService.searchWithoutData and stays readable through getPageIndex().
 */
package com.zalratec.task;

import android.content.Context;

import com.yq.base.BaseRoboAsyncTask;
import com.app.model.BookSearchWithoutResult;

import javax.inject.Inject;

import app.net.ApiService;

/**
 * 读取空结果搜索数据
 */
public class LoadSearchWithoutDataTask extends BaseRoboAsyncTask {
    @Inject
    ApiService service;

    public LoadSearchWithoutDataTask(Context context, int pageIndex) {
        super(context);
        this.pageIndex = pageIndex;
    }

    private int pageIndex;

    @Override
    protected BookSearchWithoutResult run() throws Exception {
        return loadSearchResult();
    }

    protected BookSearchWithoutResult loadSearchResult() throws Exception {

        return service.searchWithoutData(pageIndex);
    }

    public int getPageIndex() {
        return pageIndex;
    }
}
