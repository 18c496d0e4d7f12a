/*
 * Requests a UnionPay credit transaction number ("tn") for an order number supplied by the caller.
 * run passes the authenticated account to fetchTn. fetchTn builds the recharge parameters the same
 * way the QQ Wallet task does, tags the user as temp or bind, and sends them with orderNo. price,
 * num and payType are stored but not read in this class.
 */
package com.yq.pay;

import app.net.ApiService;
import app.net.CdnUrlUtil;

import af.loading.AccountType;

import text.StringUtils;

import android.accounts.Account;
import android.content.Context;

import com.yq.account.AccountAuthenticatedTask;
import com.app.model.UserInfo;

import java.util.Map;

public class PayForUnionCreditTask extends AccountAuthenticatedTask {
	final float price;
	final PAY_TYPE payType;
	private final String orderNo;
	final int num;
	String accountName;

	public PayForUnionCreditTask(Context context, String orderNo, float price, int num, PAY_TYPE payType,
			String fuid) {
		super(context);
		this.orderNo = orderNo;
		this.price = price;
		this.num = num;
		this.payType = payType;
		// fuid becomes the recharge account name unless it is empty, in which case fetchTn falls
		// back to the authenticated account's name.
		this.accountName = fuid;
	}

	@Override
	protected Object run(Account account) throws Exception {
		return fetchTn(account);
	}

	protected String fetchTn(Account account) throws Exception {
		if (StringUtils.isEmpty(accountName) && account != null) {
			accountName = account.name;
		}
		Map<String, String> params = CdnUrlUtil.getGenericParamsByRecharge(accountName);
		String username = account != null ? account.name : null;
		UserInfo userInfo = userDao.getUser(username);
		params.put("type", userInfo == null || userInfo.isTempUser() ? AccountType.temp.name() : AccountType.bind.name() );
		params.put("bookId",getBook_id());
		Map<?, ?> results = new ApiService().rechargeByUnionCredit(params, orderNo);
		// The tn value is returned as the response gives it, with no emptiness check here.
		return (String) results.get("tn");
	}

	@Override
	public LoginLevel getCheckLoginLevel() {
		return LoginLevel.NORMAL;
	}
}
