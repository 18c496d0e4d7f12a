/*
 * Fetches the user's weekly reading time result from the API service; run delegates to
 * loadWeekReadTimes, returning the service's result as is and letting its exceptions reach the
 * base task.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.app.model.UserWeekReadTimeResult;

import app.net.ApiService;

/**
 * 获取用户周阅读时长
 */
public class GetUserWeekReadTimesTask extends BaseRoboAsyncTask<UserWeekReadTimeResult> {

    @Inject
    ApiService readTimeService;

    public GetUserWeekReadTimesTask(Context context) {
        super(context);
    }

    protected UserWeekReadTimeResult loadWeekReadTimes() throws Exception {
        return readTimeService.getUserWeekReadTimes();
    }

    @Override
    protected UserWeekReadTimeResult run() throws Exception {
        return loadWeekReadTimes();
    }

}
