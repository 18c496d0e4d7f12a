/*
 * Reads the locally stored book group for one tag id through the injected BookGroupDao; the tag
 * name given to the constructor plays no part in the lookup.
 */
package com.zalratec.task;

import android.content.Context;

import com.app.model.BookGroup;
import com.google.inject.Inject;
import com.zalratec.db.BookGroupDao;
import com.yq.base.BaseRoboAsyncTask;

public class LoadBookGroupByTagIdTask extends BaseRoboAsyncTask<BookGroup> {
	@Inject
	BookGroupDao bookGroupDao;
	/**
	 * 标签id
	 */
	String tagId;
	/**
	 * tag的名字
	 */
	String bagName;

	public LoadBookGroupByTagIdTask(Context context, String tagId,
			String bagName) {
		super(context);
		this.tagId = tagId;
		this.bagName = bagName;
	}

	@Override
	protected BookGroup run() throws Exception {
		return bookGroupDao.getBookGroupByTagId(tagId);
	}

}
