/*
 * Fetches the current user's punch prize from the API service when the task runs, returning null
 * without calling the service if no user is signed in or the user's id is empty.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.app.model.PunchPrize;
import com.app.model.UserInfo;
import com.app.util.UserManager;
import app.net.ApiService;
import text.StringUtils;

public class LoadPunchPrizeTask extends BaseRoboAsyncTask {

	@Inject
	ApiService service;
	@Override
	protected Object run() throws Exception {
		return loadPunchPrize();
	}

	public LoadPunchPrizeTask(Context context) {
		super(context);
	}
	
	private String userId;
	
	protected PunchPrize loadPunchPrize() throws Exception{
		UserInfo user = UserManager.getCurrentUser();
		if(user == null){
			return null;
		}
		userId = user.getUserID();
		if(StringUtils.isEmpty(userId)){
			return null;
		}
		return service.getPunchPrize(userId);
	}
}
