/*
 * Requests one page of JxModelBigDataResult for a channel through the injected BookService.
 * getPageIndex reports which page this task was created to load.
 */
package com.zalratec.task;

import android.content.Context;

import app.net.BookService;
import com.app.model.JxModelBigDataResult;
import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;

public class LoadJXModelTaskNew_Big extends BaseRoboAsyncTask<JxModelBigDataResult> {
	private String channelId;
	private int pageIndex;
	
	@Inject
	BookService modelService;
	
	public LoadJXModelTaskNew_Big(Context context,String channelId,int pageIndex) {
		super(context);
		this.channelId = channelId;
		this.pageIndex = pageIndex;
	}

	@Override
	protected JxModelBigDataResult run() throws Exception {
		
		return modelService.getJXModelBig(channelId, pageIndex);
	}

	public int getPageIndex() {
		return pageIndex;
	}
}
