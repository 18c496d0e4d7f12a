/*
 * Registers a user with a username, a password and three extra strings through the remote account
 * service, and returns the service's Boolean result. run delegates to register. The retry count is
 * overridden to 1, and the getters return the constructor's username and password unchanged.
 */
package com.zalratec.task;

import android.content.Context;

import app.net.ApiService;
import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;

public class UserRegisterTask extends BaseRoboAsyncTask<Boolean> {
	@Inject
	ApiService remoteAccountService;
	
	/**
	 * The three extras are passed to register in the order given to the constructor; nothing here
	 * gives them a meaning.
	 */
	String firstExtra;
	String secondExtra;
	String thirdExtra;
	String username;
	String password;

	public UserRegisterTask(Context context, String username, String password,
			String firstExtra, String secondExtra, String thirdExtra) {
		super(context);
		this.username=username;
		this.password=password;
		this.firstExtra=firstExtra;
		this.secondExtra=secondExtra;
		this.thirdExtra=thirdExtra;
	}

	protected Boolean register() throws Exception {
		return this.remoteAccountService.register(username, password, firstExtra, secondExtra, thirdExtra);
	}

	@Override
	protected Boolean run() throws Exception {
		return register();
	}

	@Override
	protected int getRetryCount() {
		return 1;
	}

	public String getUsername() {
		return this.username;
	}

	public String getPwd() {
		return this.password;
	}
}
