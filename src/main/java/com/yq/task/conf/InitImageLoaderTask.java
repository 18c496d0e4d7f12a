/*
 * Runnable that initialises the image loader with the Context given at construction.
 */
package com.yq.task.conf;

import android.content.Context;

import com.app.util.ImageLoaderUtil;

/**
 * 图片加载缓存框架任务
 */
public class InitImageLoaderTask implements Runnable {

	private final Context context;

	public InitImageLoaderTask(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		ImageLoaderUtil.initImageLoader(context);
	}
	
	
}
