/*
 * Fetches invitation info for an authenticated account. The base task checks login at the level
 * given by getCheckLoginLevel, and run receives the account and delegates to loadInviteInfo.
 */
package com.zalratec.task;

import android.accounts.Account;
import android.content.Context;

import com.google.inject.Inject;
import com.yq.account.AccountAuthenticatedTask;
import com.app.model.PromoItem;

import app.net.ApiService;

/**
 * 获取邀请信息
 */
public class GetInviteInfoTask extends AccountAuthenticatedTask<PromoItem> {

    @Inject
    ApiService inviteService;

    public GetInviteInfoTask(Context context) {
        super(context);
    }

    protected PromoItem loadInviteInfo(Account account) throws Exception {

        // A null account yields a null result without any request being made.
        if (account == null) {
            return null;
        }
        return inviteService.getInviteInfo();

    }

    @Override
    public LoginLevel getCheckLoginLevel() {
        // 普通级别登录
        return AccountAuthenticatedTask.LoginLevel.NORMAL;
    }

    @Override
    protected PromoItem run(Account account) throws Exception {
        return loadInviteInfo(account);
    }

}
