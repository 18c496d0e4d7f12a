/*
 * Loads one page of community home-page posts from ApiService in the background, for a given
 * community, sort type and request date, all passed through unchanged. The page index is stored so
 * the result handler can read it back with getPageIndex and know which page arrived.
 */
package com.zalratec.task;

import android.content.Context;

import app.net.ApiService;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.app.model.CommunityHomePagePostResult;

public class GetCommunityHomePagePostTask extends BaseRoboAsyncTask<CommunityHomePagePostResult> {

	@Inject
    ApiService apiService;
	
	private int pageIndex = 0;
	
	private int communityId;
	
	private int sortType;
	
	private String requestDate;

	public GetCommunityHomePagePostTask(Context context, int pageIndex, int communityId, int sortType, String requestDate) {
		super(context);
		this.pageIndex = pageIndex;
		this.communityId = communityId;
		this.sortType = sortType;
		this.requestDate = requestDate;
	}

	@Override
	protected CommunityHomePagePostResult run() throws Exception {
		return loadHomePagePosts();
	}
	
	protected CommunityHomePagePostResult loadHomePagePosts() throws Exception{
		return apiService.getCommunityHomePagePosts(this.pageIndex, communityId, sortType, requestDate);
	}
	
	public int getPageIndex() {
	    return this.pageIndex;
	}
}
