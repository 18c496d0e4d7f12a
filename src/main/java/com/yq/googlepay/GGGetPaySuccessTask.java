/*
 * Task that reports a completed recharge purchase to the server and returns the GGCoupon it sends
 * back. Token, OrderId and ProductId are read from the caller's params map. The success and
 * exception callbacks each store a stat record holding that map and the outcome text.
 */
package com.yq.googlepay;

import android.content.Context;

import app.stat.StatUploadHelper;

import app.stat2.StatRecord;

import com.yq.base.BaseRoboAsyncTask;
import com.app.model.UserInfo;
import com.app.util.UserManager;

import java.util.HashMap;
import java.util.Map;

public class GGGetPaySuccessTask extends BaseRoboAsyncTask<GGCoupon> {
	
	private final Map<String, Object> mParams;
	
	public GGGetPaySuccessTask(Context context, Map<String, Object> params) {
		super(context);
		mParams = params;
	}
	
	@Override
	protected GGCoupon run() throws Exception {
		GGService ggService = new GGService();
		Map<String, String> map = new HashMap<>(16);
		// Unlike the VIP variant, there is no current-user check before the request.
		Object token = mParams.get("Token");
		Object orderId = mParams.get("OrderId");
		Object productId = mParams.get("ProductId");
		// Missing entries are sent as empty strings.
		map.put("Token", token != null ? token.toString() : "");
		map.put("OrderId", orderId != null ? orderId.toString() : "");
		map.put("ProductId", productId != null ? productId.toString() : "");
		
		return ggService.getGGRechargeSuccess(map);
	}
	
	@Override
	protected void onSuccess(GGCoupon ggCoupon) throws Exception {
		super.onSuccess(ggCoupon);
		// The record is stored after the base class's own success handling.
		StatUploadHelper.addToDB2(getRecord("成功"));
	}
	
	@Override
	protected void onException(Exception e) throws RuntimeException {
		super.onException(e);
		// The failure record carries the exception message after the failure prefix.
		StatUploadHelper.addToDB2(getRecord("失败:" + e.getMessage()));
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
			// The full params map is attached as extra for the stat record.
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
