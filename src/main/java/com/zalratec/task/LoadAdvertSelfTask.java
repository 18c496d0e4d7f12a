/*
 * Loads two advert lists in parallel, keyed "ReadBanner" and "ReadEnd", each read by an
 * AdvertReadCallable on a two-thread pool. A CountDownLatch of 2 makes loadAdverts wait until both
 * callables have counted down. After that, the results are appended to the instance lists, and the
 * banner list is exposed through getBannerAdvertList. run itself returns nothing, so callers read
 * the results through the fields afterwards.
 */
package com.zalratec.task;

import android.content.Context;

import com.youloft.TestReader;
import com.yq.base.BaseRoboAsyncTask;
import com.app.model.OperateAd;
import app.net.ApiService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class LoadAdvertSelfTask extends BaseRoboAsyncTask<Void> {

	private static JoinPoint.StaticPart runJoinPoint = null;
	private static JoinPoint.StaticPart bannerListJoinPoint = null;
	private static JoinPoint.StaticPart chapterListJoinPoint = null;

	static {
		initJoinPoints();
	}

	// Method signatures reported to the TestReader aspect
	private static void initJoinPoints() {
		Factory factory = new Factory("LoadAdvertSelfTask.java", LoadAdvertSelfTask.class);
		runJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "run", "com.yq.task.LoadAdvertSelfTask", "", "", "java.lang.Exception",
						"java.lang.Void"), 32);
		bannerListJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "getBannerAdvertList", "com.yq.task.LoadAdvertSelfTask", "", "", "",
						"java.util.List"), 71);
		chapterListJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "getChapterAdvertList", "com.yq.task.LoadAdvertSelfTask", "", "", "",
						"java.util.List"), 75);
	}

	public LoadAdvertSelfTask(Context context) {
		super(context);
	}

	/**
	 * Appended to and never cleared, so running the same instance twice accumulates duplicates.
	 */
	private final List<OperateAd> bannerAdverts = new ArrayList<OperateAd>();
	private final List<OperateAd> chapterAdverts = new ArrayList<OperateAd>();
	/**
	 * Static and shared by all instances: it holds the size of the most recent non-empty banner
	 * result and is left unchanged when that result is empty or null.
	 */
	public static final AtomicInteger readCount = new AtomicInteger(0);

	@Override
	protected Void run() throws Exception {
		return loadAdverts();
	}

	protected Void loadAdverts() throws Exception {
		JoinPoint point = Factory.makeJP(runJoinPoint, this, this);
		TestReader.aspectOf().before(point);
		ExecutorService executorService = Executors.newFixedThreadPool(2);
		// The count of 2 matches the two callables, and each counts down in its own finally block,
		// so the wait ends even when a read fails.
		CountDownLatch latch = new CountDownLatch(2);
		Future<List<OperateAd>> resultBanner = null;
		try {
			resultBanner = executorService.submit(new AdvertReadCallable(
					"ReadBanner", latch));
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		Future<List<OperateAd>> resultEnd = null;
		try {
			resultEnd = executorService.submit(new AdvertReadCallable(
					"ReadEnd", latch));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			latch.await();
			executorService.shutdown();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (resultBanner != null) {
				List<OperateAd> bannerResult = resultBanner.get();
				if (bannerResult != null && bannerResult.size() > 0) {
					bannerAdverts.addAll(bannerResult);
					// For example, a banner result of 3 adverts sets readCount to 3, replacing any
					// earlier value.
					readCount.set(bannerResult.size());
				}
			}
			if (resultEnd != null) {
				List<OperateAd> chapterResult = resultEnd.get();
				if (chapterResult != null && chapterResult.size() > 0) {
					chapterAdverts.addAll(chapterResult);
				}
			}
		}
		return null;
	}

	public List<OperateAd> getBannerAdvertList() {
		JoinPoint point = Factory.makeJP(bannerListJoinPoint, this, this);
		TestReader.aspectOf().before(point);
		return bannerAdverts;
	}

	public static class AdvertReadCallable implements
			Callable<List<OperateAd>> {

		private static JoinPoint.StaticPart callJoinPoint = null;

		/**
		 * Advert key passed to ApiService.getAdverts.
		 */
		private final String key;
		/**
		 * Shared latch that this callable counts down exactly once per read, whatever the outcome.
		 */
		private final CountDownLatch latch;

		static {
			initJoinPoints();
		}

		// Method signature reported to the TestReader aspect
		private static void initJoinPoints() {
			Factory factory = new Factory("LoadAdvertSelfTask.java", AdvertReadCallable.class);
			callJoinPoint = factory.makeSJP("method-execution",
					factory.makeMethodSig("1", "call", "com.yq.task.LoadAdvertSelfTask$LoadAdvertSelf", "", "",
							"java.lang.Exception", "java.util.List"), 89);
		}

		public AdvertReadCallable(String key, CountDownLatch latch) {
			this.key = key;
			this.latch = latch;
		}

		@Override
		public List<OperateAd> call() throws Exception {
			return readAdverts();
		}
		
		/**
		 * countDown sits in finally, so it runs after both a successful return and a caught
		 * failure; an exception is printed and turned into a null result.
		 */
		public List<OperateAd> readAdverts() throws Exception {
			JoinPoint point = Factory.makeJP(callJoinPoint, this, this);
			TestReader.aspectOf().before(point);
			try {
				return ApiService.getInstance().getAdverts(key);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				latch.countDown();
			}
			return null;
		}
	};
}
