/*
 * Asks ApiService to grant the newcomer welfare package chosen by the constructor's welfare value.
 * It is an account task that reports the HIGH login level, and run hands off to takeWelfare.
 */
package com.zalratec.task;

import android.accounts.Account;
import android.content.Context;

import com.google.inject.Inject;
import com.yq.account.AccountAuthenticatedTask;
import com.app.model.TakeWelfareResult;
import app.net.ApiService;

/**
 * 领取新人礼包
 */
public class NewcomerWelfareTakeTask extends AccountAuthenticatedTask {
	
	@Inject ApiService service;

	/**
	 * Passed unchanged to the service call. getWelfare returns it so a caller can match a result
	 * to its request.
	 */
	private int welfare;
	
	public NewcomerWelfareTakeTask(Context context , int welfare) {
		super(context);
		this.welfare = welfare;
	}

	@Override
	protected Object run(Account account) throws Exception {
		return takeWelfare(account);
	}
	
	protected TakeWelfareResult takeWelfare(Account account) throws Exception {
		return service.takeNewcomerWelfare(welfare);
	}
	
	@Override
	public LoginLevel getCheckLoginLevel() {
		return LoginLevel.HIGH;
	}
	
	public int getWelfare(){
		return this.welfare;
	}
}
