/*
 * Makes the account base class ensure a HIGH-level login before run. run itself does nothing with
 * the account and returns null.
 */
package com.zalratec.task;

import android.accounts.Account;
import android.content.Context;

import com.yq.account.AccountAuthenticatedTask;

/**
 * 账户登录
 *
 */
public class CheckLoginHighTask extends AccountAuthenticatedTask<Void> {

    public CheckLoginHighTask(Context context) {
        super(context);
    }

    @Override
    protected Void run(Account account) throws Exception {
        return checkLoginHigh(account);
    }

    protected Void checkLoginHigh(Account account) throws Exception {
        return null;
    }

    @Override
    public LoginLevel getCheckLoginLevel() {
        return LoginLevel.HIGH;
    }

}
