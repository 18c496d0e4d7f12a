/*
 * Fetches advertising video chapter configuration through Base64Codec as a background task. The
 * result is always null, so any effect comes from the codec call itself. The constructor is
 * protected, so the task is created by subclasses or by code in the same package.
 */
package com.zalratec.task;

import android.content.Context;

import app.net.Base64Codec;

import com.yq.base.BaseRoboAsyncTask;

public class GetAdvVideoChapterCofTask extends BaseRoboAsyncTask<Void> {

	@Override
	protected Void run() throws Exception {
		return fetchChapterConfig();
	}
	
	protected GetAdvVideoChapterCofTask(Context context) {
		super(context);
	}
	
	protected Void fetchChapterConfig() throws Exception {
		Base64Codec codec = new Base64Codec();
		codec.getAdvVideoChapterCof();
		return null;
	}
}
