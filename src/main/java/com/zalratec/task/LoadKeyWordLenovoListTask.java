/*
 * Runs getKeyWordLenovoList on the injected ApiService for one keyword and returns the
 * SearchLenovoResult unchanged. isOpened is overridden to return false for this task.
 */
package com.zalratec.task;

import android.content.Context;

import app.net.ApiService;
import com.app.model.SearchLenovoResult;
import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;

public class LoadKeyWordLenovoListTask extends BaseRoboAsyncTask<SearchLenovoResult> {
	@Inject
	ApiService lenovoService;
	private String keyword = "";

	public LoadKeyWordLenovoListTask(Context context, String keyword) {
		super(context);
		this.keyword = keyword;
	}

	@Override
	protected SearchLenovoResult run() throws Exception {
		final SearchLenovoResult holder = lenovoService.getKeyWordLenovoList(keyword);
		return holder;
	}

	@Override
	protected boolean isOpened() {
		return false;
	};
}
