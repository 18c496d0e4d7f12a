/*
 * Background task that resubmits a list of stored orders to the recharge-success endpoint one by
 * one. It reports whether each submitted order got a coupon back.
 */
package com.yq.googlepay;

import android.content.Context;

import com.yq.base.BaseRoboAsyncTask;

import java.util.List;
import java.util.Map;

public class GGLoseOrderTask extends BaseRoboAsyncTask<Boolean> {
	
	private final List<Map<String, String>> loseOrder;
	
	public GGLoseOrderTask(Context context, List<Map<String, String>> loseOrder) {
		super(context);
		this.loseOrder = loseOrder;
	}

	@Override
	protected Boolean run() throws Exception {
		// An empty list yields true.
		boolean isSuc = true;
		GGService ggService = new GGService();
		for (Map<String, String> map : loseOrder) {
			GGCoupon ggCoupon = ggService.getGGRechargeSuccess(map);
			// Stops at the first null coupon: earlier orders have already been submitted, and
			// later ones are not tried. An exception from the service propagates out of run.
			if (ggCoupon == null) {
				isSuc = false;
				break;
			}
		}
		return isSuc;
	}
	
}
