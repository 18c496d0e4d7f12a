/*
 * Loads one weighted advert title from BookService in the background and keeps it in a field so
 * that getJt2 can hand it out later. Both methods report a JoinPoint to TestReader's aspect before
 * their own work.
 */
package com.zalratec.task;

import android.content.Context;

import com.google.inject.Inject;
import com.youloft.TestReader;
import com.yq.base.BaseRoboAsyncTask;
import app.net.BookService;
import com.app.model.TitleWeighted;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class LoadAdvertContentTask extends BaseRoboAsyncTask<TitleWeighted> {

	private static JoinPoint.StaticPart runJoinPoint = null;
	private static JoinPoint.StaticPart getJt2JoinPoint = null;

	@Inject
	BookService contentRepository;

	static {
		initJoinPoints();
	}

	// Method signatures reported to the TestReader aspect
	private static void initJoinPoints() {
		Factory factory = new Factory("LoadAdvertContentTask.java", LoadAdvertContentTask.class);
		runJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "run", "com.yq.task.LoadAdvertContentTask", "", "", "java.lang.Exception",
						"com.yq.model.JXTitle2"), 25);
		getJt2JoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "getJt2", "com.yq.task.LoadAdvertContentTask", "", "", "",
						"com.yq.model.JXTitle2"), 30);
	}

	public LoadAdvertContentTask(Context context) {
		super(context);
	}

	/**
	 * Volatile, so a reader on another thread, such as a getJt2 caller, sees the value written by
	 * the background run; it stays null until a run completes.
	 */
	private volatile TitleWeighted advertTitle;

	@Override
	protected TitleWeighted run() throws Exception {
		return loadAdvertContent();
	}
	
	protected TitleWeighted loadAdvertContent() throws Exception {
		JoinPoint point = Factory.makeJP(runJoinPoint, this, this);
		TestReader.aspectOf().before(point);
		// Always requests with argument 1, and the field is overwritten on every run.
		advertTitle = contentRepository.getAdvertTitle(1);
		return advertTitle;
	}

	public TitleWeighted getJt2() {
		JoinPoint point = Factory.makeJP(getJt2JoinPoint, this, this);
		TestReader.aspectOf().before(point);
		// Returns the last loaded title, or null if no run has stored one yet.
		return advertTitle;
	}
}
