/*
 * Loads the coupon detail list for the signed-in account and requires login level NORMAL; the
 * account name and the key from the constructor are sent to ApiService.getUserCouponDetails.
 */
package com.zalratec.task;

import android.accounts.Account;
import android.content.Context;

import com.google.inject.Inject;
import com.yq.account.AccountAuthenticatedTask;
import com.app.model.VouchersDetailInfo;

import java.util.List;

import app.net.ApiService;
import text.StringUtils;

public class LoadUserCouponDetailListTask extends AccountAuthenticatedTask {

	@Inject
	ApiService service;
	
	@Override
	protected List<VouchersDetailInfo> run(Account account) throws Exception {
		return loadCouponDetails(account);
	}
	
	private String key;
	
	public LoadUserCouponDetailListTask(Context context, String key) {
		super(context);
		this.key = key;
	}
	
	protected List<VouchersDetailInfo> loadCouponDetails(Account account) throws Exception {
		// Without an account, or with an empty account name, no request is made and null is
		// returned.
		if(account != null && !StringUtils.isEmpty(account.name)) {
			return service.getUserCouponDetails(account.name, key);
		}
		
		return null;
	}

	@Override
	public LoginLevel getCheckLoginLevel() {
		return LoginLevel.NORMAL;
	}
}
