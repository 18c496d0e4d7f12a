/*
 * Loads the new-welfare result from the injected ApiService. When the constructor flag asks for
 * it, gold-bean info is fetched first and kept in a field that callers read through
 * getGoldBeanInfo() after the task has run.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.app.model.GoldBeanInfo;
import com.app.model.NewWelfareResult;

import app.net.ApiService;

public class LoadNewWelfareTask extends BaseRoboAsyncTask {

	@Inject
	ApiService service;
	
	@Override
	protected NewWelfareResult run() throws Exception {
		return loadNewWelfare();
	}
	
	public LoadNewWelfareTask(Context context, boolean needLoadGoldBeanInfo) {
		super(context);
		
		this.needLoadGoldBeanInfo = needLoadGoldBeanInfo;
	}
	
	protected NewWelfareResult loadNewWelfare() throws Exception {
		if(needLoadGoldBeanInfo) {
			// A failure here is swallowed so the welfare request still runs, and goldBeanInfo then
			// stays null.
			try {
				goldBeanInfo = service.getGoldBean();
			}
			catch(Exception e) {
				
			}
		}
		return service.getNewWelfare();
	}

	public GoldBeanInfo getGoldBeanInfo() {
		return goldBeanInfo;
	}
	
	public boolean isNeedLoadGoldBeanInfo() {
		return needLoadGoldBeanInfo;
	}
	
	private GoldBeanInfo goldBeanInfo;
	private boolean needLoadGoldBeanInfo;
	
}
