/*
 * Runs a VIP-info sync through SyncVipHelper, passing an empty string and true, only when a
 * current user exists and the check on its user ID holds; the result is always null.
 */
package com.zalratec.task;

import android.content.Context;

import com.yq.base.BaseRoboAsyncTask;
import com.app.model.UserInfo;
import com.app.util.UserManager;

import text.StringUtils;

public class LoadVipTask extends BaseRoboAsyncTask<Void> {

    @Override
    protected Void run() throws Exception {
        return loadVip();
    }

    public LoadVipTask(Context context) {
        super(context);
    }

    protected Void loadVip() throws Exception {
        UserInfo user = UserManager.getCurrentUser();
        if (user != null && !StringUtils.isNotEmpty(user.getUserID())) {
            SyncVipHelper.syncVIPInfo("", true);
        }

        return null;
    }
}
