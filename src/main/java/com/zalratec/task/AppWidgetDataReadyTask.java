/*
 * Fetches the app widget's data as an AppWidgetDataInfo from the injected ApiService; run()
 * returns getWidgetDataInfo()'s result and any exception propagates. It also answers false to the
 * base class's isOpened() check.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;

import app.net.ApiService;
import app.resp2.AppWidgetDataInfo;

/**
 * 加载AppWidget的数据
 */
public class AppWidgetDataReadyTask extends BaseRoboAsyncTask {
    @Inject
    ApiService dataService;

    @Override
    protected Object run() throws Exception {
        return loadWidgetData();
    }

    public AppWidgetDataReadyTask(Context context) {
        super(context);
    }

    protected AppWidgetDataInfo loadWidgetData() throws Exception {
        return dataService.getWidgetDataInfo();
    }

    @Override
    protected boolean isOpened() {
        return false;
    }
}
