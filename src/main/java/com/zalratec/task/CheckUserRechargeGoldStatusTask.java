/*
 * Authenticated task that asks the API service for the recharge gold status, using the account
 * name as the user id; that id is stored in a field, so getUserId returns it only once run has
 * executed.
 */
package com.zalratec.task;

import android.accounts.Account;
import android.content.Context;

import com.google.inject.Inject;
import com.yq.account.AccountAuthenticatedTask;
import app.net.ApiService;
import text.StringUtils;

public class CheckUserRechargeGoldStatusTask extends AccountAuthenticatedTask {

	public CheckUserRechargeGoldStatusTask(Context context) {
		super(context);
	}

	@Inject
	ApiService goldService;
	String userId;

	@Override
	protected Object run(Account account) throws Exception {
		return queryRechargeGoldStatus(account);
	}

	protected String queryRechargeGoldStatus(Account account) throws Exception {
		this.userId = account.name;
		if (StringUtils.isEmpty(userId)) {
			// An empty account name gives an empty string without any service call.
			return "";
		}
		return goldService.getRechargeGoldStatus(userId);
	}

	@Override
	public LoginLevel getCheckLoginLevel() {
		return LoginLevel.NORMAL;
	}

	@Override
	public String getUserId() {
		return userId;
	}

}
