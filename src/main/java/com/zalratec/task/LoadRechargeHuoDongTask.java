/*
 * Fetches a recharge activity image item from the API service when the task runs and returns it as
 * the task result. isOpened is overridden here to return false.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.app.model.JXImageItem;
import app.net.ApiService;

public class LoadRechargeHuoDongTask extends BaseRoboAsyncTask {

	@Inject
	ApiService service;
	
	public LoadRechargeHuoDongTask(Context context) {
		super(context);
	}

	@Override
	protected Object run() throws Exception {
		return loadHuoDong();
	}

	protected JXImageItem loadHuoDong() throws Exception{
		return service.getRechargeHuoDong();
	}
	
	@Override
	protected boolean isOpened() {
		return false;
	}
}
