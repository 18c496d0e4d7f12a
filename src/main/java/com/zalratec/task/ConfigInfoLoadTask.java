/*
 * Loads the app configuration, returning the cached copy while it is at most four hours old and
 * otherwise asking the book service for a newer one keyed by the cached version. A fetched result
 * is saved to the cache; a failed or null fetch falls back to the cached copy, which may itself be
 * null.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.app.model.ConfigInfo;
import com.app.util.UserManager;
import app.net.BookService;

public class ConfigInfoLoadTask extends BaseRoboAsyncTask {

	@Inject BookService configService;
	public ConfigInfoLoadTask(Context context) {
		super(context);
	
	}
	
	@Override
	public Object run() throws Exception {
		return loadConfigInfo();
	}
	 
	
	public ConfigInfo loadConfigInfo() throws Exception{
		ConfigInfo old = UserManager.getCachedConfigInfo();
		/*如果读取时间小于4小时*/ 
		if(old!=null&&System.currentTimeMillis()-old.getLastUpdateTime()<=4*60*60*1000L)
			return old;
		// With nothing cached, version 0 is sent.
		int ver =0;
		if(old!=null)
			ver = old.getVer();
			
		ConfigInfo info = null;
		try{
			info = configService.fetchConfigInfo(ver); 
		}catch(Exception ex){}
		
		if(info!=null){
			UserManager.saveConfigInfo(info);
			return info;
		}
		return old;
	}

	@Override protected int getRetryCount() {
		return 1;
	}
	
	public static ConfigInfo getConfigInfo(){
		ConfigInfo info = UserManager.getCachedConfigInfo();
		// Falls back to ConfigInfo.getNewInstance() when nothing is cached.
		return info==null?ConfigInfo.getNewInstance():info;
	}
	
	@Override
	protected boolean isOpened() {
		return false;
	}
}
