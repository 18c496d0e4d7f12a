/*
 * Background task that loads the list of recharge items from GGService and returns it unchanged as
 * the task result. Errors from the service propagate out of run.
 */
package com.yq.googlepay;

import android.content.Context;

import com.soltebex.pay.RecItem;
import com.yq.base.BaseRoboAsyncTask;

import java.util.List;

public class GGGetRechargeConfTask extends BaseRoboAsyncTask<List<RecItem>> {

	public GGGetRechargeConfTask(Context context) {
		super(context);
	}

	@Override
	protected List<RecItem> run() throws Exception {
		GGService service = new GGService();
		List<RecItem> recItemList = service.loadGGRechargeConfigs();
		return recItemList;
	}
	
}
