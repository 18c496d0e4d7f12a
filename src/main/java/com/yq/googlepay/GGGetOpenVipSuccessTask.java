/*
 * Authenticated task that reports a completed VIP purchase to the server and then syncs the user's
 * VIP info. The caller's params map supplies Token, OrderId, ProductId and Purchase, and run adds
 * UserType to that same map. The success and exception callbacks each store a stat record holding
 * the map and the outcome text.
 */
package com.yq.googlepay;

import af.loading.AccountType;

import android.accounts.Account;
import android.content.Context;

import app.stat.StatUploadHelper;

import app.stat2.StatRecord;

import com.yq.account.AccountAuthenticatedTask;
import com.app.model.UserInfo;
import com.zalratec.task.SyncVipHelper;
import com.app.util.UserManager;
import text.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class GGGetOpenVipSuccessTask extends AccountAuthenticatedTask<Boolean> {
	
	/**
	 * This is the caller's own map, held by reference. run writes UserType into it, and the stat
	 * record and the getters read from it.
	 */
	private Map<String, Object> mParams;
	
	public GGGetOpenVipSuccessTask(Context context, Map<String, Object> params) {
		super(context);
		mParams = params;
	}
	
	@Override
	protected Boolean run(Account account) throws Exception {
		String userid = account != null ? account.name : "";
		UserInfo user = userDao.getUser(userid);
		AccountType accountType = null;
		// The user type comes from the authenticated account, while the uid checked below comes
		// from UserManager's current user.
		if (user != null && !user.isTempUser()) {
			accountType = AccountType.bind;
		} else {
			accountType = AccountType.temp;
		}
		mParams.put("UserType",accountType.name());
		
		// Stays false when there is no current user or its ID is empty; in that case no request is
		// sent and no sync happens.
		Boolean bool = false;
		UserInfo currentUser = UserManager.getCurrentUser();
		if (currentUser != null) {
			String uid = currentUser.getUserID();
			if (!StringUtils.isEmpty(uid)) {
				GGService ggService = new GGService();
				Map<String, String> map = new HashMap<>(16);
				Object token = mParams.get("Token");
				Object orderId = mParams.get("OrderId");
				Object productId = mParams.get("ProductId");
				// Missing entries are sent as empty strings.
				map.put("Token", token != null ? token.toString() : "");
				map.put("OrderId", orderId != null ? orderId.toString() : "");
				map.put("ProductId", productId != null ? productId.toString() : "");
				
				bool = ggService.getGGOpenVipSuccess(map);
				// Runs after the server call whatever boolean it returned. An exception thrown by
				// the call skips it.
				SyncVipHelper.syncVIPInfo(uid, true);
			}
		}
		return bool;
	}
	
	@Override
	protected void onSuccess(Boolean v) throws Exception {
		super.onSuccess(v);
		// The action text is appended to a fixed state prefix, giving a success record here and a
		// failure record with the exception message below.
		StatUploadHelper.addToDB2(getRecord("成功"));
	}
	
	@Override
	protected void onException(Exception e) throws RuntimeException {
		super.onException(e);
		StatUploadHelper.addToDB2(getRecord("失败:" + e.getMessage()));
	}

	@Override
	public LoginLevel getCheckLoginLevel() {
		return LoginLevel.NORMAL;
	}

	public Map<String, Object> getParams() {
		return mParams;
	}
	
	public Object getGooglePurchase() {
		// Returns the Purchase entry, or null when the map or the entry is absent.
		return mParams != null ? mParams.get("Purchase") : null;
	}
	
	private StatRecord getRecord(String action) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("state", "Google支付完成后加金币" + action);
		if (mParams != null) {
			// The whole params map goes in as extra, so once run has got past setting UserType the
			// record includes it.
			map.put("extra", mParams);
		}
		StatRecord record = new StatRecord();
		record.addParamForAction(map);
		record.setTarget("GooglePlayPurchasing");
		UserInfo user = UserManager.getCurrentUser();
		if (user != null) {
			record.setUserId(user.getUserID());
		}
		return record;
	}

}
