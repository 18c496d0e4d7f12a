/*
 * Reports to the server that the signed-in user downloaded a given app, and returns the server's
 * reply text. The request sends the item ID, the device IMEI and the user ID.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.app.model.InstallAppItem;
import com.app.model.UserInfo;
import com.app.util.TelephoneInfo;
import com.app.util.UserManager;
import app.net.ApiService;

import java.util.Map;

public class SendUserDownloadAppForServerTask extends BaseRoboAsyncTask {
    @Inject
    ApiService downloadApi;
    private InstallAppItem installAppItem;
    public SendUserDownloadAppForServerTask(Context context, InstallAppItem item) {
        super(context);
        installAppItem = item;
    }

    @Override
    protected String run() throws Exception {
        return sendDownloadRequest();
    }

    protected String sendDownloadRequest() throws Exception {
        UserInfo user = UserManager.getCurrentUser();
        // With no signed-in user the task fails with an exception instead of sending anything.
        if (user == null) {
            throw new Exception("请先登录!");
        }
        Map<?, ?> imeiMap = TelephoneInfo.getImeiMap();
        // The IMEI is read from the map under the key "imei"; a missing entry sends null.
        String imei = (String) imeiMap.get("imei");
        String content = downloadApi.sendUserDownloadApp(installAppItem.getId(), imei, user.getUserID());
        return content;
    }

    public InstallAppItem getItem() {
        return installAppItem;
    }
}
