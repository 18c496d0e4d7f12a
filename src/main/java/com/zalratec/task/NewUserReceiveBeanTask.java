/*
 * Claims the new-user bean reward for the authenticated account, but only when the current user is
 * flagged as new. Otherwise it builds a refusal result locally, with no network call. The
 * account's new-user state is set through UserManager in the refusal path and after a successful
 * claim. The task asks for the HIGH login level before run.
 */
package com.zalratec.task;

import android.accounts.Account;
import android.content.Context;

import app.net.ApiService;
import com.app.model.ReceiveNewWelfGlodBeanResult;
import com.app.model.ResultCodeData;
import com.app.model.UserInfo;
import com.app.util.UserManager;
import com.yq.account.AccountAuthenticatedTask;

import javax.inject.Inject;

public class NewUserReceiveBeanTask extends AccountAuthenticatedTask
{
    @Inject
    ApiService apiService;


    @Override
    protected ReceiveNewWelfGlodBeanResult run(Account account) throws Exception
    {
        ReceiveNewWelfGlodBeanResult result = null;

        UserInfo userInfo = UserManager.getCurrentUser();
        if(userInfo != null && userInfo.isNewUser()) {
            result = apiService.getNewUserReceiveBean();
            // Only a response whose data status is 1001 updates the stored new-user state for this
            // account.
            if(result != null && result.getData().getStatus() == 1001) {
                UserManager.setNewUserState(account.name, true);
                UserManager.setNewUserState(account.name, true);
            }
        }
        else {
            UserManager.setNewUserState(account.name, true);
            UserManager.setNewUserState(account.name, true);

            // The local refusal carries zero beans, status 0 and a fixed message, so callers can
            // handle it like a server reply.
            result = new ReceiveNewWelfGlodBeanResult();
            result.setBean(0);
            ResultCodeData resultCodeData = new ResultCodeData();
            resultCodeData.setMessage("非常遗憾，该红包仅限新用户领取");
            resultCodeData.setStatus(0);
            result.setData(resultCodeData);
        }
        return result;
    }

    @Override
    public LoginLevel getCheckLoginLevel()
    {
        return LoginLevel.HIGH;
    }

    public NewUserReceiveBeanTask(Context context)
    {
        super(context);
    }
}
