/*
 * Registers a new account by phone number, password and verification code through the remote
 * account service, and returns the service's Boolean result. run simply delegates to
 * registerByPhone.
 */
package com.zalratec.task;

import android.content.Context;

import app.net.ApiService;
import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;

public class UserRegisterByPhoneTask extends BaseRoboAsyncTask<Boolean> {
	@Inject
	ApiService remoteAccountService;
	
	String phone;
	String password;
	String verificationCode;

	public UserRegisterByPhoneTask(Context context, String phone,
			String password, String verificationCode) {
		super(context);
		this.phone=phone;
		this.password=password;
		this.verificationCode=verificationCode;
	}

	protected Boolean registerByPhone() throws Exception {
		return this.remoteAccountService.registerByPhone(phone, password, verificationCode);
	}

	@Override
	protected Boolean run() throws Exception {
		return registerByPhone();
	}

	/**
	 * This getter and getSelfPwd return the constructor's values unchanged, so callers can read
	 * back the credentials used.
	 */
	public String getSelfPhone() {
		return this.phone;
	}

	public String getSelfPwd() {
		return this.password;
	}
}
