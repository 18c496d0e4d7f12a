/*
 * Queries BookDao in the background for the imported books as a string-to-string map and returns
 * it unchanged. run delegates to loadImportedBookMap, which first reports a JoinPoint built from
 * the static descriptor to TestReader's aspect. The static block creates that descriptor when the
 * class loads, before any instance can call run.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.youloft.TestReader;
import com.yq.base.BaseRoboAsyncTask;
import com.zalratec.db.BookDao;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class LoadAlreadlyImportedBookList extends BaseRoboAsyncTask {

	private static JoinPoint.StaticPart runJoinPoint = null;

	@Inject
	BookDao bookDao;

	static {
		initJoinPoints();
	}

	// Method signature reported to the TestReader aspect
	private static void initJoinPoints() {
		Factory factory = new Factory("LoadAlreadlyImportedBookList.java", LoadAlreadlyImportedBookList.class);
		runJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "run", "com.yq.task.LoadAlreadlyImportedBookList", "", "",
						"java.lang.Exception", "java.util.Map"), 22);
	}

	@Override
	protected Map<String, String> run() throws Exception {
		return loadImportedBookMap();
	}

	public LoadAlreadlyImportedBookList(Context context) {
		super(context);
	}

	protected Map<String, String> loadImportedBookMap() throws Exception {
		JoinPoint point = Factory.makeJP(runJoinPoint, this, this);
		TestReader.aspectOf().before(point);
		Map<String, String> result = bookDao.queryForImported();
		return result;
	}
}
