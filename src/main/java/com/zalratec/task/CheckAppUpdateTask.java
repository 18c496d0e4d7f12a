/*
 * Checks for a newer app version in the background. It throws when no network is available;
 * otherwise it sends the current version code as a string to the book service and returns the
 * AppVersion it reports.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.app.model.AppVersion;
import com.yq.service.SettingService;

import app.net.BookService;
import text.NetworkUtil;

/**
 * @Description: 版本更新检查任务
 */
public class CheckAppUpdateTask extends BaseRoboAsyncTask<AppVersion> {

    public CheckAppUpdateTask(Context context) {
        super(context);
    }

    @Override
    protected AppVersion run() throws Exception {
        return checkAppUpdate();
    }

    @Inject
    BookService api;

    protected AppVersion checkAppUpdate() throws Exception {
        if (!NetworkUtil.isAvailable(getContext())) {
            throw new Exception("网络不畅通");
        }
        return api.checkUpdate(SettingService.getVersionCode() + "");
    }

}
