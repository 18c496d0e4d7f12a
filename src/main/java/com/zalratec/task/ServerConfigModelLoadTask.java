/*
 * Fetches the server configuration through the injected book service and stores it in UserManager
 * as a side effect. The task itself always yields null, and isOpened is overridden to return
 * false.
 */
package com.zalratec.task;

import android.content.Context;

import app.net.BookService;
import com.app.model.ServerConfigModel;
import com.app.util.UserManager;
import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;

/**
 * 读取服务器参数
 */
public class ServerConfigModelLoadTask extends BaseRoboAsyncTask {
    @Inject
    BookService serverConfigService;

    @Override
    public Void run() throws Exception
    {
        return loadServerConfigModel();
    }

    public ServerConfigModelLoadTask(Context context)
    {
        super(context);
    }

    public Void loadServerConfigModel() throws Exception {
        ServerConfigModel serverConfig = serverConfigService.getServerConfigModel();
        // A null configuration leaves the previously stored one in place.
        if(serverConfig != null) {
            UserManager.setServerConfigModel(serverConfig);
        }

        return null;
    }

    @Override
    protected boolean isOpened()
    {
        return false;
    }
}
