/*
 * Fetches the install-app list from ApiService as run()'s result, with isOpened fixed to false.
 */
package com.zalratec.task;

import android.content.Context;

import app.net.ApiService;
import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.app.model.InstallAppItem;

import java.util.List;

public class LoadInstallAppInfoTask extends BaseRoboAsyncTask {

    @Inject
    ApiService installAppService;
    public LoadInstallAppInfoTask(Context context) {
        super(context);
    }

    @Override
    protected Object run() throws Exception {
        return loadInstallAppInfo();
    }
    
    protected List<InstallAppItem> loadInstallAppInfo() throws Exception {
        // Exceptions from the service are not caught here and propagate out of run().
        return installAppService.getInstallAppList();
    }
    
    /**
     * isOpened一定返回false
     */
    @Override
    protected boolean isOpened() {
        return false;
    }
}
