/*
 * Asks the server whether the signed-in account can receive the new-user gold bean welfare, stores
 * that answer under the account name, and marks the welfare received when the answer is true.
 * Temporary users skip the server call and always get false.
 */
package com.zalratec.task;

import android.accounts.Account;
import android.content.Context;

import com.yq.account.AccountAuthenticatedTask;
import com.app.model.UserInfo;
import com.app.util.UserManager;
import app.net.ApiService;

import javax.inject.Inject;

public class LoadReceiveNewWelfareGoldBeanTask extends AccountAuthenticatedTask {

	@Inject
	ApiService service;

	@Override
	protected Object run(Account account) throws Exception {
		return receiveNewWelfareGoldBean(account);
	}

	public LoadReceiveNewWelfareGoldBeanTask(Context context) {
		super(context);
	}

	protected Boolean receiveNewWelfareGoldBean(Account account) throws Exception {
		boolean hadReceived;
		UserInfo userInfo = UserManager.getCurrentUser();
		if (userInfo != null && userInfo.isTempUser()) {
			hadReceived = false;
		} else {
			hadReceived = service.canReceiveNewWelfareGoldBean();
		}
		// The answer is saved as the string "true" or "false" under the account name even when it
		// is false. Only a true answer also sets the received flag.
		UserManager.saveWelfareCheck(account.name, hadReceived + "");
		if (hadReceived) {
			UserManager.setWelfareReceived(account.name, true);
		}
		return hadReceived;
	}

	@Override
	public AccountAuthenticatedTask.LoginLevel getCheckLoginLevel() {
		return AccountAuthenticatedTask.LoginLevel.NORMAL;
	}
}
