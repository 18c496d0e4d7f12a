/*
 * Fetches the list of prize winners from the injected API service in the background and returns it
 * unchanged as the task result. Exceptions are not caught here.
 */
package com.zalratec.task;

import android.content.Context;

import app.net.ApiService;
import com.app.model.Prize;
import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;

import java.util.List;

/**
 * 读取中奖的用户
 */
public class PunchOutGetLuckyUsersTask extends BaseRoboAsyncTask {

    @Inject ApiService apiService;

    @Override
    protected List<Prize> run() throws Exception 
    {
        return loadLuckyUsers();
    }

    public PunchOutGetLuckyUsersTask(Context context)
    {
        super(context);
    }

    protected List<Prize> loadLuckyUsers() throws Exception
    {
        return apiService.getLuckyUsers();
    }

}
