/*
 * Fetches the signed-in user's cloud bookshelf categories through the injected API service. run
 * hands off to fetchCategories, which ignores the account, and getCheckLoginLevel demands the HIGH
 * login level before the task may run.
 */
package com.zalratec.task;

import android.accounts.Account;
import android.content.Context;

import com.google.inject.Inject;
import com.yq.account.AccountAuthenticatedTask;

import app.net.ApiService;
import app.resp2.UserCloudCategoryResult;

public class UserCloudBookShelfCategoryTask extends AccountAuthenticatedTask<UserCloudCategoryResult> {
	@Inject
	ApiService cloudCategoryApi;
	
	public UserCloudBookShelfCategoryTask(Context context) {
		super(context);
	}
	
	@Override
	protected UserCloudCategoryResult run(Account account) throws Exception {
		return fetchCategories(account);
	}
	
	protected UserCloudCategoryResult fetchCategories(Account acc) throws Exception {
		return cloudCategoryApi.getCategories();
	}
	
	@Override
	public LoginLevel getCheckLoginLevel() {
		return LoginLevel.HIGH;
	}
}
