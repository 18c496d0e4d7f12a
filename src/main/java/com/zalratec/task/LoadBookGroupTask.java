/*
 * Loads the book groups from BookGroupDao and always prepends a root entry, so the result is never
 * null and holds at least one group.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.youloft.TestReader;
import com.yq.base.BaseRoboAsyncTask;
import com.zalratec.db.BookGroupDao;
import com.app.model.BookGroup;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class LoadBookGroupTask extends BaseRoboAsyncTask<List<BookGroup>> {

	private static JoinPoint.StaticPart runJoinPoint = null;

	static {
		initJoinPoints();
	}

	// Method signature reported to the TestReader aspect
	private static void initJoinPoints() {
		Factory factory = new Factory("LoadBookGroupTask.java", LoadBookGroupTask.class);
		runJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "run", "com.yq.task.LoadBookGroupTask", "", "", "java.lang.Exception",
						"java.util.List"), 27);
	}

	public LoadBookGroupTask(Context context) {
		super(context);
	}

	@Inject
	BookGroupDao bookGroupDao;

	@Override
	protected List<BookGroup> run() throws Exception {
		return loadBookGroupList();
	}
	
	protected List<BookGroup> loadBookGroupList() throws Exception {
		JoinPoint point = Factory.makeJP(runJoinPoint, this, this);
		TestReader.aspectOf().before(point);
		List<BookGroup> bookGroupList = bookGroupDao.getBookGroupList();
		// A null result becomes an empty list so that the root entry can still be added.
		if (bookGroupList == null) {
			bookGroupList = new ArrayList<BookGroup>();
		}
		// Index 0 puts the root group, with id 0 and a fixed label, ahead of the stored groups;
		// for example, two stored groups yield a list of three.
		bookGroupList.add(0, new BookGroup(0, "书架根目录"));
		return bookGroupList;
	}

}
