/*
 * Loads one page of a user's dynamic list from ApiService in the background, using the user id and
 * page index given at construction. The page index is exposed through getPageIndex so the caller
 * can tell which page a result answers.
 */
package com.zalratec.task;

import android.content.Context;

import app.net.ApiService;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.app.model.PersonHomePageListResult;

public class GetUserDynamicListTask extends BaseRoboAsyncTask<PersonHomePageListResult> {

	@Inject
    ApiService serverApi;
	
	private int pageIndex = 0;
	
	private String userId;

	public GetUserDynamicListTask(Context context, String id, int index) {
		super(context);
		this.userId = id;
		this.pageIndex = index;
	}

	@Override
	protected PersonHomePageListResult run() throws Exception {
		return loadDynamicList();
	}
	
	protected PersonHomePageListResult loadDynamicList() throws Exception{
		return serverApi.getUserDynamicList(this.userId, this.pageIndex);
	}
	
	public int getPageIndex() {
	    return this.pageIndex;
	}
}
