/*
 * Logs the current user out: it finds the signed-in Android account, removes it together with its
 * stored user data through AccountUtil, and then clears caches. The result is true only if an
 * account was found and its removal reported success.
 */
package com.zalratec.task;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.google.inject.Inject;
import com.yq.account.AccountUtil;
import com.yq.base.BaseRoboAsyncTask;
import com.yq.base.SupperApplication;
import com.zalratec.db.UserDao;

import text.StringUtils;

public class UserLogoutTask extends BaseRoboAsyncTask {
	@Inject
	UserDao loginDao;

	private String userId = "unknow";
	public UserLogoutTask(Context context) {
		super(context);
	}
	
	@Override
	protected Object run() throws Exception {
		return logout();
	}
	
	protected Boolean logout() throws Exception {
	    boolean ret = false;
		try {
			AccountManager accountManager = AccountManager
					.get(SupperApplication.getInstance());
			Account account = AccountUtil.getLoginedAccount(accountManager);
			if (account != null) {
				userId = StringUtils.toLowerCase(account.name);
				ret = AccountUtil.removeOldAccount(accountManager, account, loginDao);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		CacheCleaner.clearAll();
		return ret;
	}
}
