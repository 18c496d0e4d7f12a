/*
 * Background task that fetches the found configuration from the API service and returns its group
 * list; service exceptions propagate out of run.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import app.net.ApiService;
import app.resp2.FoundConfig;

import java.util.List;

public class FoundsLoadTask extends BaseRoboAsyncTask {

	@Inject ApiService foundsService;
	public FoundsLoadTask(Context context) {
		super(context);
	}

	@Override
	protected Object run() throws Exception {
		return loadFounds();
	}

	protected List<FoundConfig.Group> loadFounds() throws Exception{
		return foundsService.getFoundConfig().getConfigs();
	}
	
}
