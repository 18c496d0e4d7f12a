/*
 * Loads the book groups from BookGroupDao and stamps each one with its book count, taken from a
 * per-group count map supplied by BookDao. Counts are written onto the same group objects that are
 * returned. Groups missing from the map keep whatever count they already carried.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.youloft.TestReader;
import com.yq.base.BaseRoboAsyncTask;
import com.zalratec.db.BookGroupDao;
import com.zalratec.db.BookDao;
import com.app.model.BookGroup;

import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class GroupLoadTask extends BaseRoboAsyncTask {

	private static JoinPoint.StaticPart runJoinPoint = null;

	@Inject
	BookGroupDao bookGroupDao;
	@Inject
	BookDao bookDao;

	static {
		initJoinPoints();
	}

	// Method signature reported to the TestReader aspect
	private static void initJoinPoints() {
		Factory factory = new Factory("GroupLoadTask.java", GroupLoadTask.class);
		runJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "run", "com.yq.task.GroupLoadTask", "", "", "java.lang.Exception",
						"java.util.List"), 28);
	}

	public GroupLoadTask(Context context) {
		super(context);
	}

	public List<BookGroup> run() throws Exception {
		return loadGroupsWithBookCounts();
	}

	public List<BookGroup> loadGroupsWithBookCounts() throws Exception {
		JoinPoint point = Factory.makeJP(runJoinPoint, this, this);
		TestReader.aspectOf().before(point);
		List<BookGroup> bookGroupList = bookGroupDao.getBookGroupList();
		// A null or empty group list skips the count query entirely and is returned unchanged,
		// null included.
		if (bookGroupList != null && bookGroupList.size() > 0) {
			Map<String, Integer> bookMap = bookDao.getBookCountByGroup();
			if (bookMap != null && bookMap.size() > 0) {
				for (BookGroup bookGroup : bookGroupList) {
					// Map keys are strings, so the id is turned into text first; for example, an
					// id of 7 looks up the key "7".
					String groupId = bookGroup.getGroupId() + "";
					if (bookMap.containsKey(groupId)) {
						bookGroup.setBookCount(bookMap.get(groupId));
					}
				}
			}
		}
		return bookGroupList;
	}
}
