/*
 * Loads the shelf carousel config and the shelf notice config in parallel on a two-thread pool.
 * Each callable counts down a shared latch in finally, so the await returns once both requests
 * have finished, whether they succeeded or failed. Results land in bannerConfig and noticeConfig;
 * the value returned from run is null, so callers read the two fields.
 */
package com.zalratec.task;

import android.content.Context;

import com.app.model.GlobalBannerConfig;
import com.app.model.PageType;
import com.yq.base.BaseRoboAsyncTask;
import app.net.ApiService;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class BookShelfBannerAndNoticeTask extends
        BaseRoboAsyncTask<GlobalBannerConfig> {


    protected GlobalBannerConfig bannerConfig;
    protected GlobalBannerConfig noticeConfig;

    public BookShelfBannerAndNoticeTask(Context context, PageType pageType) {
        super(context);
    }

    protected GlobalBannerConfig loadConfigs() throws Exception {
        ExecutorService executor = Executors.newFixedThreadPool(2);
        // The latch count of 2 matches the two callables submitted below; a different count would
        // stall the await or release it early.
        CountDownLatch latch = new CountDownLatch(2);
        Future<GlobalBannerConfig> bannerFuture = executor.submit(new LoadBookShelfBannerTask(latch));
        Future<GlobalBannerConfig> noticeFuture = executor.submit(new LoadBookShelfNoticeTask(latch));
        try {
            latch.await();
            executor.shutdown();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // get waits for each callable to return. A failed request yields null here rather than
            // an exception, because each callable catches its own error.
            bannerConfig = bannerFuture.get();
            noticeConfig = noticeFuture.get();
        }
        return null;
    }

    @Override
    protected GlobalBannerConfig run() throws Exception {
        return loadConfigs();
    }

    public static class LoadBookShelfBannerTask implements
            Callable<GlobalBannerConfig> {
        private final CountDownLatch latch;

        public LoadBookShelfBannerTask(CountDownLatch latch) {
            this.latch = latch;
        }

        @Override
        public GlobalBannerConfig call() throws Exception {
            // Errors are logged and turn into a null result; countDown sits in finally so a failed
            // request cannot leave the await blocked.
            try {
                GlobalBannerConfig resp = ApiService.getInstance()
                        .getBannerConfig(PageType.shu_jia_lun_bo);
                return resp;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                latch.countDown();
            }
            return null;
        }
    }

    public static class LoadBookShelfNoticeTask implements
            Callable<GlobalBannerConfig> {
        private final CountDownLatch latch;

        public LoadBookShelfNoticeTask(CountDownLatch latch) {
            this.latch = latch;
        }

        @Override
        public GlobalBannerConfig call() throws Exception {
            try {
                // Same pattern as the banner task, but for the notice page type.
                GlobalBannerConfig resp = ApiService.getInstance()
                        .getBannerConfig(PageType.shu_jia_xiao_laba);
                return resp;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                latch.countDown();
            }
            return null;
        }
    }
}
