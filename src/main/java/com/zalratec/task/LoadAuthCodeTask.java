/*
 * Fetches an auth code image as a Bitmap from the injected ApiService in the background. run
 * delegates to loadAuthCode, which hands a JoinPoint to TestReader's aspect before the fetch and
 * returns the service's Bitmap without any check.
 */
package com.zalratec.task;

import android.content.Context;
import android.graphics.Bitmap;

import com.youloft.TestReader;
import com.yq.base.BaseRoboAsyncTask;
import app.net.ApiService;

import javax.inject.Inject;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class LoadAuthCodeTask extends BaseRoboAsyncTask {

	private static JoinPoint.StaticPart runJoinPoint = null;

	/**
	 * Injected through javax.inject, unlike the Guice annotation used by the sibling tasks.
	 */
	@Inject
	ApiService accountRepository;

	static {
		initJoinPoints();
	}

	// Method signature reported to the TestReader aspect
	private static void initJoinPoints() {
		Factory factory = new Factory("LoadAuthCodeTask.java", LoadAuthCodeTask.class);
		runJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "run", "com.yq.task.LoadAuthCodeTask", "", "", "java.lang.Exception",
						"android.graphics.Bitmap"), 22);
	}

	@Override
	protected Bitmap run() throws Exception {
		return loadAuthCode();
	}

	public LoadAuthCodeTask(Context context) {
		super(context);
	}

	protected Bitmap loadAuthCode() throws Exception {
		JoinPoint point = Factory.makeJP(runJoinPoint, this, this);
		TestReader.aspectOf().before(point);
		return accountRepository.getAuthCodeBitmap();
	}

}
