/*
 * Returns how many new hobby items the server reports for the current user, asking at most once
 * per thirty days outside debug mode. A result of -2 means there is no user ID, -1 means the
 * window has not passed, and a successful fetch restarts the window.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.app.model.AppContast;
import com.app.model.UserInfo;
import com.app.util.UserManager;

import app.net.ApiService;
import text.StringUtils;

public class LoadUserNewHobbyTask extends BaseRoboAsyncTask {

    @Inject
    ApiService service;

    public LoadUserNewHobbyTask(Context context) {
        super(context);
    }

    @Override
    protected Object run() throws Exception {
        return loadNewHobby();
    }

    protected Integer loadNewHobby() throws Exception {
        UserInfo user = UserManager.getCurrentUser();
        String userid = null;
        if (user != null) {
            userid = user.getUserID();
        }
        if (StringUtils.isEmpty(userid))
            return -2;
        //测试模式一直提示
        if (!AppContast.isDebugModel()) {
            long last = UserManager.getLastHobbyTime(userid);
            long currentTime = System.currentTimeMillis();
            // The window is 2,592,000,000 ms, which is computed in long because it exceeds int
            // range. abs also blocks a fetch when the stored time is less than thirty days ahead
            // of the clock.
            if (Math.abs(currentTime - last) < 1000L * 60 * 60 * 24 * 30)
                return -1;
        }
        int hobby = service.getNewHobbyCount();
        //成功获取后重置上次时间
        UserManager.setLastHobbyTime(userid,System.currentTimeMillis());
        return hobby;
    }
}
