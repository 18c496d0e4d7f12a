/*
 * Fetches the book club home page data from the API service in the background; run delegates to
 * loadHomePage, which returns the service's result as is and lets its exceptions reach the base
 * task.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.app.model.CommunityHomePageInfo;

import app.net.ApiService;

/**
 * 书友会首页数据
 */
public class GetCommunityHomePageDataTask extends BaseRoboAsyncTask<CommunityHomePageInfo> {

    @Inject
    ApiService homePageService;

    public GetCommunityHomePageDataTask(Context context) {
        super(context);
    }

    /**
     * 加载书友会首页数据
     *
     * @return 首页数据
     * @throws Exception 异常
     */
    protected CommunityHomePageInfo loadHomePage() throws Exception {
        return homePageService.getCommunityHomePageInfo();
    }

    @Override
    protected CommunityHomePageInfo run() throws Exception {
        return loadHomePage();
    }
}
