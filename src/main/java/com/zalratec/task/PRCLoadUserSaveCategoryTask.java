/*
 * Loads the category list saved for the authenticated account from the API service, using the
 * account name as the user id. The task asks for the NORMAL login level, and isOpened is
 * overridden to return false.
 */
package com.zalratec.task;

import android.accounts.Account;
import android.content.Context;

import app.net.ApiService;
import com.google.inject.Inject;
import com.yq.account.AccountAuthenticatedTask;

import java.util.List;

import text.StringUtils;

public class PRCLoadUserSaveCategoryTask extends AccountAuthenticatedTask
{
    @Inject
    ApiService apiService;

    @Override
    protected List<String> run(Account account) throws Exception {
        return loadUserCategories(account);
    }

    public PRCLoadUserSaveCategoryTask(Context context)
    {
        super(context);
    }

    @Override
    public LoginLevel getCheckLoginLevel()
    {
        return LoginLevel.NORMAL;
    }

    protected List<String> loadUserCategories(Account account) throws Exception
    {
        String userId = account.name;
        // An empty account name fails the task with an exception rather than sending a request
        // without a user id.
        if(StringUtils.isEmpty(userId)) {
            throw new Exception("userId is null");
        }
        return apiService.getUserCategories(userId);
    }

    @Override
    protected boolean isOpened()
    {
        return false;
    }
}
