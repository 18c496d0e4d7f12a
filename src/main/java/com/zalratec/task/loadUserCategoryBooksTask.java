/*
 * Fetches the book list of the account handed to run() through ApiService, reporting NORMAL as the
 * login level to check.
 */
package com.zalratec.task;

import android.accounts.Account;
import android.content.Context;

import com.google.inject.Inject;
import com.yq.account.AccountAuthenticatedTask;
import com.app.model.Book2;
import app.net.ApiService;
import text.StringUtils;

import java.util.List;

public class loadUserCategoryBooksTask extends AccountAuthenticatedTask<List<Book2>>
{
	@Inject
	ApiService apiService;

	public loadUserCategoryBooksTask(Context context)
	{
		super(context);
	}

	protected List<Book2> loadUserCategoryBooks(final Account account) throws Exception
	{
		// The account name is used as the user id; an empty name throws before any request is
		// made.
		String userId = account.name;

		if(StringUtils.isEmpty(userId))
		{
			throw new Exception("userId is null");
		}

		return apiService.getUserCategoryBooks(userId);
	}

	@Override
	protected List<Book2> run(Account account) throws Exception
	{
		return loadUserCategoryBooks(account);
	}

	@Override
	public AccountAuthenticatedTask.LoginLevel getCheckLoginLevel()
	{
		return LoginLevel.NORMAL;
	}

}
