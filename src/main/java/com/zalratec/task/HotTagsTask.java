/*
 * Fetches the hot book tags from the injected BookService in the background and returns the
 * service's list as is. run delegates to loadHotTags, which first hands a JoinPoint built from the
 * static descriptor to TestReader's aspect. That descriptor is set in the static block, so it
 * exists before any call.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.youloft.TestReader;
import com.yq.base.BaseRoboAsyncTask;
import app.net.BookService;
import com.app.model.BookTag;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class HotTagsTask extends BaseRoboAsyncTask<List<BookTag>> {

	private static JoinPoint.StaticPart runJoinPoint = null;

	@Inject
	BookService contentRepository;

	static {
		initJoinPoints();
	}

	// Method signature reported to the TestReader aspect
	private static void initJoinPoints() {
		Factory factory = new Factory("HotTagsTask.java", HotTagsTask.class);
		runJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "run", "com.yq.task.HotTagsTask", "", "", "java.lang.Exception",
						"java.util.List"), 25);
	}

	public HotTagsTask(Context context) {
		super(context);
	}

	@Override
	protected List<BookTag> run() throws Exception {
		return loadHotTags();
	}
	
	protected List<BookTag> loadHotTags() throws Exception {
		JoinPoint point = Factory.makeJP(runJoinPoint, this, this);
		TestReader.aspectOf().before(point);
		// No null or empty check is made here, so whatever the service returns reaches the caller.
		return contentRepository.getHotTags();
	}
}
