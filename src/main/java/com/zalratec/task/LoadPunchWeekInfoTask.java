/*
 * Loads the current user's weekly punch info from the API service. loadWeekInfo records the user
 * id in a field, so callers can read it through getUserId once the task has run.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.app.model.PunchWeek;
import com.app.model.Result;
import com.app.model.UserInfo;
import com.app.util.UserManager;
import app.error.CodedMessageException;
import app.net.ApiService;
import text.StringUtils;

public class LoadPunchWeekInfoTask extends BaseRoboAsyncTask {

	@Inject
	ApiService service;
	@Override
	protected Object run() throws Exception {
		return loadWeekInfo();
	}

	public LoadPunchWeekInfoTask(Context context) {
		super(context);
	}
	
	private String userId;
	
	protected Result<PunchWeek> loadWeekInfo() throws Exception{
		UserInfo user = UserManager.getCurrentUser();
		// Unlike the prize task, a missing user or empty id throws a coded exception instead of
		// returning null, so the caller sees a failure rather than an empty result.
		if(user == null){
			throw new CodedMessageException("Not logged in.");			
		}
		userId = user.getUserID();
		if(StringUtils.isEmpty(userId)){
			throw new CodedMessageException("User id is null.");
		}
		return service.getPunchWeekInfo(userId);
	}

	public String getUserId() {
		return userId;
	}
}
