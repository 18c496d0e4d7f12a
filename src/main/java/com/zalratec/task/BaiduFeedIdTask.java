/*
 * Loads a BaiduFeedConfig from the injected ApiService's getFeedConfig(); run() returns it
 * unchanged, and any exception from the call propagates to the base task.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;

import app.net.ApiService;
import com.app.model.BaiduFeedConfig;

/**
 * 加载BaiduFeedConfig
 */
public class BaiduFeedIdTask extends BaseRoboAsyncTask {
    @Inject
    ApiService dataService;

    @Override
    protected Object run() throws Exception {
        return loadFeedConfig();
    }

    public BaiduFeedIdTask(Context context) {
        super(context);
    }

    protected BaiduFeedConfig loadFeedConfig() throws Exception {
        return dataService.getFeedConfig();
    }
}
