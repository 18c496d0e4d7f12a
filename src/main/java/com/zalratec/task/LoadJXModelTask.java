/*
 * Loads a JXModel from the injected BookService as a background task, choosing between the free
 * request and the channel request. Callers set free mode with setFreeFragment, which returns the
 * task for chaining, before the task runs.
 */
package com.zalratec.task;

import android.content.Context;

import app.net.BookService;
import com.google.inject.Inject;
import com.app.model.JXModel;
import com.yq.base.BaseRoboAsyncTask;

public class LoadJXModelTask extends BaseRoboAsyncTask<JXModel> {
	
	@Inject
	BookService modelService;
	
	private int rt=0;
	private int channelId=0;
	private int size = 0;
	
	private boolean freeFragment = false;

	public LoadJXModelTask(Context context,int channelId,int rt,int size) {
		super(context);
		this.channelId = channelId;
		this.rt = rt;
		this.size = size;
	}

	@Override
	protected JXModel run() throws Exception {
		// In free mode channelId is not sent; only rt and size reach the service.
		if(freeFragment)
			return modelService.getFreeJXModel(rt,size);
		return modelService.getJXModel(channelId, rt,size);
	}
	
	
	public LoadJXModelTask setFreeFragment(boolean freeFragment) {
		this.freeFragment = freeFragment;
		return this;
	}
}
