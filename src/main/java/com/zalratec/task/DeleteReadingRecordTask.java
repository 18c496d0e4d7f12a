/*
 * Marks the reading records of the given books as deleted through ReadRecordDao rather than
 * removing rows. It reports true unless the DAO throws.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.yq.base.BaseRoboAsyncTask;

import com.zalratec.db.ReadRecordDao;

public class DeleteReadingRecordTask extends BaseRoboAsyncTask<Boolean> {

	@Inject
	ReadRecordDao readRecordDao;
	private String[] bookIds;

	/**
	 * Varargs, so a call with no ids passes an empty array.
	 */
	public DeleteReadingRecordTask(Context context, String... bookIds) {
		super(context);
		this.bookIds = bookIds;
	}

	@Override
	protected Boolean run() throws Exception {
		return deleteReadRecords();
	}

	protected Boolean deleteReadRecords() throws Exception {
		// 逻辑删除
		readRecordDao.deleteReadRecordLogically(bookIds);
		return true;
	}

}
