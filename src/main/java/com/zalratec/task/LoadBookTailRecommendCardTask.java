/*
 * Fetches one page of end-of-book recommendation cards from the injected ApiService when the task
 * runs, keeping pageIndex so callers can tell which page a result belongs to.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.app.model.BookTailRecommendResult;

import app.net.ApiService;

/**
 * 加载书末推荐卡片
 */
public class LoadBookTailRecommendCardTask extends BaseRoboAsyncTask {

    @Inject
    ApiService contentService;
    private int pageSize, pageIndex;

    public LoadBookTailRecommendCardTask(Context context, int pageSize,
                                         int pageIndex) {
        super(context);
        this.pageSize = pageSize;
        this.pageIndex = pageIndex;
    }

    protected BookTailRecommendResult loadRecommendCard() throws Exception {
        return contentService.getBookTailRecommend(pageSize,
                pageIndex);
    }

    /**
     * The base class is used as a raw type, so run is declared to return Object even though the
     * value is a BookTailRecommendResult.
     */
    @Override
    protected Object run() throws java.lang.Exception {
        return loadRecommendCard();
    }

    public int getPageIndex() {
        return pageIndex;
    }

}
