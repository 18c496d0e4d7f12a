/*
 * Refreshes the current user's membership data through SyncVipHelper, then returns whatever
 * UserManager holds as the VIP info.
 */
package com.zalratec.task;

import android.content.Context;

import com.app.model.UserInfo;
import com.app.model.VipInfo;
import com.app.util.UserManager;
import com.yq.base.BaseRoboAsyncTask;

import text.StringUtils;

/**
 * 读取会员信息
 */
public class SyncVIPInfoTask extends BaseRoboAsyncTask {

    @Override
    protected VipInfo run() throws Exception {
        return syncVipInfo();
    }

    public SyncVIPInfoTask(Context context)
    {
        super(context);
    }

    protected VipInfo syncVipInfo() throws Exception 
    {
        UserInfo userInfo = UserManager.getCurrentUser();
        // With no current user or an empty user id, no sync is attempted and the result is null.
        if(userInfo == null) return null;

        if(StringUtils.isEmpty(userInfo.getUserID())) return null;

        SyncVipHelper.syncVIPInfo(userInfo.getUserID(), true);

        return UserManager.getVipInfo();
    }

}
