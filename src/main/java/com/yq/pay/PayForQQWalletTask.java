/*
 * Requests a QQ Wallet recharge token for the authenticated account and keeps it on the task. run
 * hands the account to fetchTokenId, which picks the account name, builds the recharge parameters,
 * tags the user as temp or bind, and sends them signed with signKey. The returned tokenId is
 * stored in the field. price and goldNum are held only for callers to read back.
 */
package com.yq.pay;

import app.net.ApiService;
import app.net.CdnUrlUtil;

import af.loading.AccountType;

import text.StringUtils;

import android.accounts.Account;
import android.app.Activity;

import com.yq.account.AccountAuthenticatedTask;
import com.app.model.UserInfo;

import java.util.Map;

public class PayForQQWalletTask extends AccountAuthenticatedTask {

	private final String signKey;
	private float price;
	private int goldNum;
	/**
	 * Set by fetchTokenId once a request returns a non-empty token.
	 */
	private String tokenId;
	private String accountName;

	@Override
	protected Object run(final Account account) throws Exception {
		return fetchTokenId(account);
	}

	public PayForQQWalletTask(Activity activity, String signKey, float price, int goldNum, String accountName) {
		super(activity);
		this.signKey = signKey;
		this.price = price;
		this.goldNum = goldNum;
		this.accountName = accountName;
	}

	protected String fetchTokenId(Account account) throws Exception {
		// The authenticated account's name is used only when the constructor was given an empty
		// name, so a non-empty name passed in takes priority.
		if (StringUtils.isEmpty(accountName) && account != null) {
			accountName = account.name;
		}
		Map<String, String> params = CdnUrlUtil.getGenericParamsByRecharge(accountName);
		String username = account != null ? account.name : null;
		UserInfo userInfo = userDao.getUser(username);
		// A missing user record is treated like a temporary user, so only a known non-temporary
		// user is sent as bind.
		params.put("type", userInfo == null || userInfo.isTempUser() ? AccountType.temp.name() : AccountType.bind.name() );
		params.put("bookId",getBook_id());
		Map<?, ?> results = new ApiService().rechargeByQQWallet(params, signKey);
		tokenId = (String) results.get("tokenId");
		// An empty or absent tokenId throws, so the task fails instead of handing back a blank
		// token.
		if (StringUtils.isEmpty(tokenId)) {
			throw new Exception("tokenId is null");
		}
		return tokenId;
	}

	public float getPrice() {
		return price;
	}

	public int getGoldNum() {
		return goldNum;
	}
	
	@Override
	public LoginLevel getCheckLoginLevel() {
		return LoginLevel.NORMAL;
	}

}
