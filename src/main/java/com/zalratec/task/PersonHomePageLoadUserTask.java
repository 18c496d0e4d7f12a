/*
 * Loads the profile data for a user's home page from ApiService for the given user id, as a plain
 * task with no account argument.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.app.model.PersonHomePageUserInfo;
import app.net.ApiService;
import text.StringUtils;

/**
 * 载入用户个人主页的数据
 */
public class PersonHomePageLoadUserTask extends BaseRoboAsyncTask {
	@Inject ApiService service;
	private String userId;

	@Override
	protected Object run() throws Exception {
		return loadUserHomePage();
	}
	
	public PersonHomePageLoadUserTask(Context context , String userId) {
		super(context);
		
		this.userId = userId;
	}
	
	/**
	 * 取得用户个人主页数据
	 */
	protected PersonHomePageUserInfo loadUserHomePage() throws Exception {
		// An empty user id is rejected with an exception before the service is called.
		if(StringUtils.isEmpty(userId))throw new Exception("userId is null");
		return service.getPersonHomePageUserInfo( userId);
	}
	

}
