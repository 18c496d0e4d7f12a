/*
 * Fetches the recharge help data as one string from the API service when the task runs, with no
 * local processing.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import app.net.ApiService;

public class LoadRechargeHelpDataTask extends BaseRoboAsyncTask {

	@Inject
	ApiService service;
	
	public LoadRechargeHelpDataTask(Context context) {
		super(context);
	}

	@Override
	protected Object run() throws Exception {
		return this.loadHelpData();
	}

	protected String loadHelpData() throws Exception{
		return service.getRechargeHelpData();
	}
}
