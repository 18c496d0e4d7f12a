/*
 * Loads sign-in card details for a type in the background and, on success, hands them to hooks
 * that subclasses fill in. Type 1 fetches welfare task items first, then the sign info, and passes
 * fixed, today's activity and more-wonderful cards plus those items to onFirst. Other types pass
 * only the more-wonderful cards to onMore.
 */
package com.zalratec.task;

import android.content.Context;

import app.net.ApiService;
import app.net.BookSeriesService;
import app.resp.RespSignCard;
import app.resp2.RespSignInfo;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.app.model.NewWelfareItem;

import java.util.List;

public class GetSignDetailInfoTask extends BaseRoboAsyncTask<RespSignInfo> {

	@Inject
	BookSeriesService signApi;
	
	@Inject
	ApiService serverApi;
	
	private final int signType;
	
	List<NewWelfareItem> taskItems;

	public GetSignDetailInfoTask(Context context, int type) {
		super(context);
		signType = type;
	}

	@Override
	protected RespSignInfo run() throws Exception {
		return loadSignInfo();
	}
	
	@Override
	protected void onSuccess(RespSignInfo t) throws Exception {
		handleSignInfo(t);
	}

	protected RespSignInfo loadSignInfo() throws Exception {
		// If the welfare request throws, the sign request is never made and the task fails.
		if(signType == 1){
			taskItems = serverApi.getWelfareItems(null);
		}
		return signApi.getSignDetailInfo(signType);
	}
	
	protected void handleSignInfo(RespSignInfo obj) throws Exception {
		// The base success handling runs before either hook.
		super.onSuccess(obj);
		if(signType == 1) {
			// 首页
			onFirst(obj.getFixedCards(), obj.getTodayActivityCards(), obj.getMoreWonderfulCards(), getTaskItems());
		} else {
			onMore(obj.getMoreWonderfulCards());
		}
	}

	/**
	 * This returns the sign type, not a page number.
	 */
	public int getPageIndex() {
		return signType;
	}	
	
	public List<NewWelfareItem> getTaskItems() {
		return taskItems;
	}

	protected void onFirst(List<RespSignCard> normalSigns, List<RespSignCard> other, List<RespSignCard> temps, List<NewWelfareItem> taskItems) {
		
	}
	
	protected void onMore(List<RespSignCard> temps) {
		
	}
}
