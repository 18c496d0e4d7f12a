/*
 * Ensures the user is logged in at the normal level and returns the account name. When login is
 * canceled, the hosting Activity is finished unless finishOnCancel was set to false. Other
 * exceptions go to the base handler.
 */
package com.zalratec.task;

import android.accounts.Account;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.content.Context;

import com.yq.account.AccountAuthenticatedTask;

/**
 * 账户登录
 *
 */
public class CheckLoginTask  extends AccountAuthenticatedTask {

    public CheckLoginTask(Context context) {
        super(context);
    }

    public CheckLoginTask(Context context,boolean finishOnCancel) {
        super(context);
        this.finishOnCancel =finishOnCancel;
    }

    /**
     * The initializer runs before the constructor body, so a value passed to the second
     * constructor overrides this default of true.
     */
    private boolean finishOnCancel = true;

    @Override
    protected Object run(Account account) throws Exception {
        return getAccountName(account);
    }

    protected String getAccountName(final Account account) throws Exception {
        return account.name;
    }

    @Override
    protected void onException(Exception e) throws RuntimeException {
        if (e instanceof OperationCanceledException) {
            if (getContext() instanceof Activity) {
                if(finishOnCancel)
                    ((Activity) getContext()).finish();
            }
        } else {
            super.onException(e);
        }
    }

    @Override
    public LoginLevel getCheckLoginLevel() {
        return LoginLevel.NORMAL;
    }
}
