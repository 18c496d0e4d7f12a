/*
 * Loads one page of a user's bookshelf from ApiService as a background task: run calls
 * fetchShelfList, which rejects an empty user id.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.app.model.Book2;
import app.net.ApiService;
import text.StringUtils;

import java.util.List;

public class PersonHomePageShelfListTask extends BaseRoboAsyncTask {

	public PersonHomePageShelfListTask(Context context, int pageNum,
			String userId) {
		super(context);
		this.pageNum = pageNum;
		this.userId = userId;
	}

	@Inject
	ApiService shelfService;

	private int pageNum;

	private String userId;

	protected List<Book2> fetchShelfList() throws Exception {
		if (StringUtils.isEmpty(userId)) {
			throw new Exception("userId is null");
		}
		// The page number is sent as its decimal string, so 3 becomes "3".
		return shelfService.getShelfList(userId, pageNum + "");
	}

	public int getPageNum() {
		return pageNum;
	}

	@Override
	protected Object run() throws Exception {
		return fetchShelfList();
	}
}
