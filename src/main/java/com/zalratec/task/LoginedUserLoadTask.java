/*
 * Fetches the logged-in user list from the injected API service in the background and returns it
 * as the task result.
 */
package com.zalratec.task;

import android.content.Context;

import app.net.ApiService;
import com.app.model.UserInfo;
import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;

import java.util.List;

public class LoginedUserLoadTask extends BaseRoboAsyncTask<List<UserInfo>>
{
    @Inject
    ApiService apiService;

    @Override
    public List<UserInfo> run() throws Exception
    {
        List<UserInfo>  users = null;

        // Any exception is printed and swallowed, so a failed call makes the task return null
        // instead of an error.
        try {
            users = apiService.getLoginedUsers();
        }
        catch (Exception e){
            e.printStackTrace();
        }

        return  users;
    }

    public LoginedUserLoadTask(Context context)
    {
        super(context);
    }


}
