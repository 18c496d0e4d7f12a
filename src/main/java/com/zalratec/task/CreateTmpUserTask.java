/*
 * Returns the current user, or registers a new temporary user with the server and saves it as an
 * account. Checks run in a fixed order. An uninitialised channel throws first. An existing user is
 * returned next, even when offline. Only after that is a missing network reported as an exception.
 */
package com.zalratec.task;

import android.accounts.AccountManager;

import com.yq.account.AccountUtil;
import com.yq.base.BaseRoboAsyncTask;
import com.yq.base.SupperApplication;
import com.app.model.UserInfo;
import com.core.sk.task.BaseTask;
import com.core.log.Logger;

import app.net.ApiService;
import com.app.util.UserManager;
import com.zalratec.db.UserDao;
import text.NetworkUtil;

/**
 * 生成临时用户
 * 临时用户即平台为固定标识、lgaxy为空的用户
 */
public class CreateTmpUserTask  extends BaseTask<UserInfo> {
    final String logTag = "CreateTmpUserTask";
    final String source;
    public CreateTmpUserTask(String from) {
        this.source = from;
    }

    @Override
    protected UserInfo doInBackground() throws Exception {

        Logger.d(logTag, "doInBackground(),from=" + source);
        if (SupperApplication.isChannelNotInitialized()) {
            Logger.d(logTag, "doInBackground(),渠道还未初始化成功,from=" + source);
            throw new RuntimeException("渠道还未初始化成功,from=" + source);
        }

        ApiService apiService = ApiService.getInstance();
        UserInfo user = UserManager.getCurrentUser();

        if (user != null) {
            Logger.d(logTag, "doInBackground(),用户已存在，不需要重新创建临时用户" + source);
            return user;
        } else if (!NetworkUtil.isAvailable(SupperApplication.getContext())) {
            throw new Exception("网络无法连接");
        }

        // Sends empty first and second arguments, a fixed platform string and the source prefixed
        // with this task's name.
        user = apiService.createUser("", "", "youloft", null, "CreateTmpUserTask->" + source);
        user.setPlatform("youloft");
        // The platform and an empty lgaxy are set on the returned object, matching the
        // temporary-user definition above, before it is stored through AccountUtil.
        user.setLgaxy("");

        AccountUtil.createOrUpdateAccount(user, "", AccountManager.get(SupperApplication.getContext()), UserDao.getInstance());
        Logger.i(logTag, "doInBackground(),临时用户创建成功，userId=" + user.getUserID());
        return user;
    }
}
