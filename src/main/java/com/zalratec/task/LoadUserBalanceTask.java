/*
 * Loads the signed-in account's asset balance through the injected API service, returning null
 * when the account or its name is missing; the name is only checked, and the request itself takes
 * no user argument.
 */
package com.zalratec.task;

import android.accounts.Account;
import android.content.Context;

import com.google.inject.Inject;
import com.yq.account.AccountAuthenticatedTask;
import com.app.model.UserAssets;

import app.net.ApiService;

public class LoadUserBalanceTask extends AccountAuthenticatedTask<UserAssets> {

	@Inject
	ApiService service;

	@Override
	protected UserAssets run(Account dataToken) throws Exception {

		return loadBalance(dataToken);
	}

	public LoadUserBalanceTask(Context context) {
		super(context);
	}

	/**
	 * 加载用户余额
	 */
	protected UserAssets loadBalance(Account dataToken) throws Exception {

		if (null == dataToken ||text.StringUtils.isEmpty(dataToken.name))
			return null;

		UserAssets userAssets = service.getUserAssets();

		return userAssets;
	}

	@Override
	public LoginLevel getCheckLoginLevel() {
		return LoginLevel.NORMAL;
	}
}
