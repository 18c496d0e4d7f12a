/*
 * Background task that fetches the award recommendation book list from the book service and
 * returns it unchanged; service exceptions propagate out of run.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import app.net.BookService;

import java.util.List;

public class GetAwardRecommendConfigTask extends BaseRoboAsyncTask {

	@Inject BookService awardService;
	public GetAwardRecommendConfigTask(Context context) {
		super(context);
	}

	@Override
	protected Object run() throws Exception {
		return loadAwardRecommendConfigs();
	}
	
	protected List<bookdetail.BookItem> loadAwardRecommendConfigs() throws Exception{
		return awardService.getAwardBooks();
	}
	
}
