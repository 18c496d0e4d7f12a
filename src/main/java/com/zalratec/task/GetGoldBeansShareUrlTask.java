/*
 * Fetches the gold beans share link for an authenticated account. The base task checks login at
 * the level given by getCheckLoginLevel, and run receives the account and delegates to
 * loadShareUrl.
 */
package com.zalratec.task;

import android.accounts.Account;
import android.content.Context;

import com.google.inject.Inject;
import com.yq.account.AccountAuthenticatedTask;
import com.app.model.UrlBean;

import app.net.ApiService;

/**
 * 获取金豆分享链接
 */
public class GetGoldBeansShareUrlTask extends AccountAuthenticatedTask<UrlBean> {

    @Inject
    ApiService shareService;

    public GetGoldBeansShareUrlTask(Context context) {
        super(context);
    }

    protected UrlBean loadShareUrl(Account account) throws Exception {

        // A null account yields a null result without any request being made.
        if (account == null) {
            return null;
        }
        return shareService.getGoldBeansShareUrl();

    }

    @Override
    public LoginLevel getCheckLoginLevel() {
        // 普通级别登录
        return AccountAuthenticatedTask.LoginLevel.NORMAL;
    }

    @Override
    protected UrlBean run(Account account) throws Exception {
        return loadShareUrl(account);
    }

}
