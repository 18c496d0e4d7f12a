/*
 * Downloads the account's coupon list as JSON and keeps it only when the parsed status is "1" and
 * the list is non-empty. It also totals usable coupons into voucherNumCount, which callers read
 * through getVoucherNumCount after the run.
 */
package com.zalratec.task;

import android.accounts.Account;
import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.google.inject.Inject;
import com.yq.account.AccountAuthenticatedTask;
import com.app.model.Result;
import com.app.model.VouchersInfo;

import app.net.ApiService;
import text.GsonHolder;
import text.StringUtils;

import java.util.List;

public class LoadUserCouponListTask extends AccountAuthenticatedTask {

	@Inject
	ApiService service;

	@Override
	protected Object run(Account dataToken) throws Exception {

		return loadCouponList(dataToken);
	}

	private int voucherNumCount;

	public LoadUserCouponListTask(Context context) {
		super(context);
	}

	/**
	 * 加载用户优惠卷列表
	 */
	protected List<VouchersInfo> loadCouponList(Account dataToken)
			throws Exception {

		if (null == dataToken || text.StringUtils.isEmpty(dataToken.name))
			return null;

		String json = service.getCouponJson(dataToken.name);
		Result<List<VouchersInfo>> result = null;
		try {
			result = GsonHolder.getGson().fromJson(json,
					new TypeToken<Result<List<VouchersInfo>>>() {
					}.getType());
		} catch (Exception e) {
			// Malformed JSON is treated like a missing response, so the method returns null
			// instead of throwing.
			result = null;
		}
		if (null == result)
			return null;
		// CR and LF are stripped from the status before the comparison, so a status of "1"
		// followed by a line break still passes.
		if (!"1".equals(StringUtils.replaceTrim_R_N(result.getStatus())))
			return null;
		List<VouchersInfo> list = result.getReturnJSON();
		if (null == list || list.size() == 0)
			return null;

		// The reset happens only when a list is present, so every early null return leaves the
		// previous count. Coupons with status 1, 2 and 1 holding 3, 5 and 2 give 3 + 2 = 5.
		voucherNumCount = 0;

		for (VouchersInfo coupon : list) {
			if (coupon.getStatus() == 1) {
				voucherNumCount += coupon.getCoupon();
			}
		}

		return list;
	}

	public int getVoucherNumCount() {
		return voucherNumCount;
	}

	@Override
	public LoginLevel getCheckLoginLevel() {
		return LoginLevel.NORMAL;
	}
}
