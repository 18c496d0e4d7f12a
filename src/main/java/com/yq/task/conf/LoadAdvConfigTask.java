/*
 * Loads ad configuration in the background by running two workers on a two-thread pool and waiting
 * on a shared latch of count two. One worker fetches ad positions, retrying once and reusing a
 * saved result that is under five seconds old. The other is a BookAdTask that counts down the same
 * latch. Only after both finish, or the wait fails, is the book ad config checked.
 */
package com.yq.task.conf;

import app.net.ApiService;
import app.resp2.AdvPosResult;

import com.app.model.AppContast;
import com.app.util.UserManager;
import com.core.log.Logger;
import com.core.sk.task.BaseTask;
import com.zalratec.task.BookAdTask;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import text.DateUtils;
import text.ExceptionUtils;
import text.GsonHolder;

public class LoadAdvConfigTask extends BaseTask<Void> {

	private final String from;

	public LoadAdvConfigTask(String from) {
		this.from = from;
	}
	
	@Override
	protected Void doInBackground() throws Exception {
		runLoadTasks();
		return null;
	}

	private void runLoadTasks() {

		Logger.e("ADV_LOAD_FLAG", "LoadAdvConfigTask->run()start,from=" + from);

		ExecutorService ex = Executors.newFixedThreadPool(2);

		// The count must equal the number of submitted workers, since each counts down once; with
		// fewer workers await would never return.
		CountDownLatch latch = new CountDownLatch(2);
		// 1，先加载广告配置
		ex.submit(new W1(latch));
		// 2，再加载书籍广告数据
		BookAdTask bt = new BookAdTask(latch);
		ex.submit(bt);


		try {
			// 1，等待所有请求结束，详见 countDown() 方法的总数量
			latch.await();
			// 2，关闭线程池
			ex.shutdown();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {

			try {
				// 3，检查书籍广告配置
				bt.checkBookAdConf2();
			} catch (Exception e) {
				e.printStackTrace();
			}

			Logger.e("ADV_LOAD_FLAG", "LoadAdvConfigTask->run()end,from=" + from);
		}
	}

	private static class W1 implements Runnable {
		
		private final CountDownLatch latch;

		public W1(CountDownLatch latch) {
			this.latch = latch;
		}

		@Override
		public void run() {

			try {
				// 最多加载2次
				for (int j = 1; j <= 2; j++) {
					try {
						int configType = 0;
						try {
							configType = loadAdConfig2();
						} catch (Exception e) {
							e.printStackTrace();
						}

						if (configType > 0) {
							//如果加载成功，则不用再加载了
							break;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} finally {
				// Counted down in finally so a thrown error cannot leave the outer await blocked.
				latch.countDown();
			}
		}
	}

	/**
	 * Returns 2 after a fresh fetch is saved, 1 when only saved config is available, and 0 when
	 * neither exists.
	 */
	private static int loadAdConfig2() {
		AdvPosResult oldApr = UserManager.getAdvPosResult();
		long now = System.currentTimeMillis();
		if (oldApr != null) {

			try {
				// A saved result updated within 5000 ms counts as current: saved 3000 ms ago
				// returns 1 with no network call.
				if (Math.abs(now - oldApr.getUpdateTime()) < 5000) {
					if (AppContast.isDebugModel()) {

						String date1 = DateUtils.formatDate(oldApr.getUpdateTime(), "yyyy-MM-dd HH:mm:ss");
						String date2 = DateUtils.formatDate(now, "yyyy-MM-dd HH:mm:ss");

						Logger.e("ADV_LOAD_FLAG", "LoadAdvConfigTask->loadAdConfig(),oldApr.updateDate=" + date1 + ",now=" + date2 + ",oldApr.str=" + GsonHolder.getGson().toJson(oldApr));
					}
					return 1;
				}
			} catch (Exception e){
				e.printStackTrace();
			}

		}
		String str = null;
		AdvPosResult apr = null;
		boolean calValid = AppContast.isDebugModel();
		try {
			apr = ApiService.getInstance().fetchAdvPos();
		} catch (Exception e) {
			e.printStackTrace();
			if (calValid) {
				str = ExceptionUtils.getStackTrace(e);
			}
		}

		if (apr != null) {
			if (calValid) {
				str = GsonHolder.getGson().toJson(apr);
			}
			UserManager.saveAdvPos(apr);
		}

		if (calValid) {
			Logger.e("ADV_LOAD_FLAG", "LoadAdvConfigTask->loadAdConfig(),str=" + str);
		}

		if (apr != null) {
			return 2;
		}
		if (oldApr != null) {
			return 1;
		}
		return 0;
	}

}
