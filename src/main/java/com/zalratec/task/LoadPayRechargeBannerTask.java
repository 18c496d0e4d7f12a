/*
 * Loads the recharge banner from ApiService for the current user, or for SettingService's default
 * user id when there is no current user or its id is empty.
 */
package com.zalratec.task;

import android.content.Context;

import app.net.ApiService;
import app.recharge.RecBanner;
import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.app.model.UserInfo;
import com.yq.service.SettingService;
import com.app.util.UserManager;
import text.StringUtils;

public class LoadPayRechargeBannerTask extends BaseRoboAsyncTask {

    @Inject
    ApiService rechargeService;
    
    public LoadPayRechargeBannerTask(Context context) {
        super(context);
    }

    @Override
    protected Object run() throws Exception {
        return loadRechargeBanner();
    }
    
    protected RecBanner loadRechargeBanner() throws Exception {
        UserInfo userInfo = UserManager.getCurrentUser();
        String userId = (userInfo != null && !StringUtils.isEmpty(userInfo.getUserID())) ? userInfo.getUserID() : SettingService.getDefaultUserId();
        // Service errors are printed and turned into a null result instead of propagating out of
        // run().
        try {
           return rechargeService.getRechargeBanner(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
