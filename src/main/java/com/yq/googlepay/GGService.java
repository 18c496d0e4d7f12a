/*
 * A client for a payment backend that creates recharge orders, confirms them, creates and confirms
 * VIP orders, loads recharge package configs and reports order info. Most calls build generic
 * recharge parameters from the current user's ID (null when no user is signed in), merge in
 * call-specific fields, post through the inherited helper and treat a status of "1" as success,
 * throwing otherwise. The maps returned by the order calls are the same type that the success
 * calls accept.
 */
package com.yq.googlepay;

import af.loading.AccountType;

import app.net.CdnUrlUtil;

import com.google.gson.reflect.TypeToken;
import com.soltebex.pay.RecItem;
import com.app.model.RequestParam;
import com.app.model.RequestParamManager;
import com.app.model.ResponseModel;
import com.app.model.Result;
import com.app.model.UserInfo;
import com.app.util.UserManager;

import java.util.List;
import java.util.Map;

import text.HttpClient;
import text.HttpUtil;

public class GGService extends CdnUrlUtil {

	/**
	 * On failure, throws a RuntimeException carrying the server's status and message when a result
	 * came back, or an IllegalStateException when no result was returned.
	 */
	@SuppressWarnings("unchecked")
	public Map<String, String> getGGRechargeOrder(String productid, AccountType googleAccountType, String bookId)
			throws Exception {
		try {
			UserInfo userInfo = UserManager.getCurrentUser();
			Map<String, String> params = getGenericParamsByRecharge(userInfo == null ? null : userInfo.getUserID());
			params.put("ProductId", productid);
			// The type field is sent only when an account type is given.
			if (googleAccountType != null) {
				params.put("type", googleAccountType.name());
			}
			params.put("bookId", bookId);
			String url = "https://main.bookstore.example/WebApi/Order/CreateGoogleOrder";
			// The anonymous TypeToken subclass keeps the full generic type, so the response can be
			// parsed into Result<Map<String, String>>.
			Result<Map<String, String>> result = post(url, params, new TypeToken<Result<Map<String, String>>>() {}.getType());
			if (result != null && "1".equals(result.getStatus())) {
				return result.getReturnJSON();
			}

			if (result != null) {
				throw new RuntimeException("errCode=" + result.getStatus()
						+ ",err_msg=" + result.getMessage());
			}
			throw new IllegalStateException("gg pay order req failed.");
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Returns the coupon the server sends for a confirmed purchase; entries from orderMap replace
	 * any generic parameter with the same key.
	 */
	public GGCoupon getGGRechargeSuccess(Map<String, String> orderMap)
			throws Exception {
		try {
			UserInfo userInfo = UserManager.getCurrentUser();
			Map<String, String> params = getGenericParamsByRecharge(userInfo == null ? null : userInfo.getUserID());
			params.putAll(orderMap);
			String url = "https://main.bookstore.example/WebApi/Order/GooglePaySuccess";
			Result<GGCoupon> result = post(url, params,new TypeToken<Result<GGCoupon>>() {}.getType());
			if (result != null && "1".equals(result.getStatus())) {
				return result.getReturnJSON();
			}
			throw new IllegalStateException("gg pay req failed.");
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Unlike the other calls, this one adds no generic parameters; the caller's map is posted
	 * exactly as given.
	 */
	public Map<String, String> getGGVipOrder(Map<String, String> params) throws Exception {
		try {
			String url = "https://main.bookstore.example/Api/Order/CreateGooglePayVipOrder";
			Result<Map<String, String>> result = post(url, params, new TypeToken<Result<Map<String, String>>>() {}.getType());
			if( result!=null && "1".equals(result.getStatus()) ){
				return result.getReturnJSON();
			}
			throw new IllegalStateException("gg open vip order req failed.");
		} catch (Exception e) {
			throw e;
		}
	}


	/**
	 * Returns true on a status of "1"; every other outcome throws, so false is never returned.
	 */
	public boolean getGGOpenVipSuccess(Map<String, String> orderMap) throws Exception {
		try {
			UserInfo userInfo = UserManager.getCurrentUser();
			Map<String, String> params = getGenericParamsByRecharge(userInfo == null ? null : userInfo.getUserID());
			params.putAll(orderMap);
			String url = "https://main.bookstore.example/Api/Order/GooglePayVipOrderSuccess";
			Result<Object> result = post(url, params,new TypeToken<Result<Object>>() {}.getType());
			if (result != null && "1".equals(result.getStatus())) {
				return true;
			}
			throw new IllegalStateException("gg open vip req failed.");
		} catch (Exception e) {
			throw e;
		}
	}

	
	/**
	 * Uses a request descriptor, the second generic-parameter builder and autoStart rather than a
	 * fixed URL, and returns the config list from the response data.
	 */
	public List<RecItem> loadGGRechargeConfigs() throws Exception {
		RequestParam param = RequestParamManager.GET_GOOGLE_RECHARGE_CONF();
		try {
			UserInfo userInfo = UserManager.getCurrentUser();
			Map<String, String> params = getGenericParamsByRecharge2(userInfo == null ? null : userInfo.getUserID());
			ResponseModel<GGRechargeConf> result = autoStart(param, params,new TypeToken<ResponseModel<GGRechargeConf>>() {}.getType());
			return result.getData().getConfigs();
		} catch (Exception e) {
			throw e;
		}
	}
	
	/**
	 * Sends a GET request straight through HttpClient; here success means a numeric status of 200
	 * rather than "1".
	 */
	public boolean uploadOrderInfo(Map<String, String> orderMap)
			throws Exception {
		String url = "https://ext.bookstore.example/api/FaceBook/Click";
		UserInfo userInfo = UserManager.getCurrentUser();
		Map<String, String> params = getGenericParamsByRecharge(userInfo == null ? null : userInfo.getUserID());
		params.putAll(orderMap);
		UploadOrderInfoResult result = HttpClient.execute(HttpClient.buildRequest(url, HttpUtil.HttpMethod.GET, params, null), UploadOrderInfoResult.class);
		if (result != null && result.getStatus() == 200) {
			return true;
		}
		throw new IllegalStateException("订单信息上传失败");
	}
}
