/*
 * Reads the locally stored map from book id to note-book summary, with no account or network call;
 * run simply returns what getNoteCounts gets from the note DAO.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;
import com.zalratec.db.PageInfoPositionRecordDao;

import java.util.Map;

public class UserNotesNumTask extends BaseRoboAsyncTask {
	@Inject
	PageInfoPositionRecordDao noteDao;
	
	public UserNotesNumTask(Context context) {
		super(context);
	}
	
	@Override
	public Object run() throws Exception {
		return getNoteCounts();
	}
	
	public Map<String, PageInfoPositionRecordDao.TempSampleBook> getNoteCounts() throws Exception {
		return noteDao.getPageInfoPositionRecordAllBookId();
	}
	
}
