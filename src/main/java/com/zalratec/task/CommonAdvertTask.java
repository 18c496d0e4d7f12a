/*
 * Fetches operating advert lists for several position ids in parallel and collects the non-empty
 * results. run starts one pool thread per position. Each thread runs a SelfAdvertLoader, which
 * queries ApiService and counts down a shared latch when it finishes, whether or not it succeeded.
 * Once the latch reaches zero, the futures are read in submission order, so resultList follows the
 * order of advPosList with empty or failed positions dropped. Callers read the collected lists
 * through getResultList after run returns.
 */
package com.zalratec.task;

import android.content.Context;

import app.net.ApiService;
import com.yq.base.BaseRoboAsyncTask;
import com.app.model.OperateAd;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class CommonAdvertTask extends BaseRoboAsyncTask<Void> {

    private final List<List<OperateAd>> resultList = new ArrayList<>();
    private final List<String> advPosList;//广告位置id列表

    /**
     * @param context
     * @param advPosList 广告位置id列表
     */
    public CommonAdvertTask(Context context, List<String> advPosList) {
        super(context);
        this.advPosList = advPosList;
    }

    @Override
    public Void run() throws Exception {

        if (null == this.advPosList || this.advPosList.size() == 0) {
            return null;
        }

        final int taskSize = this.advPosList.size();
        // Pool size equals the number of positions, so every query runs at once; for example,
        // three ids start three threads and a latch of three.
        ExecutorService pool = Executors.newFixedThreadPool(taskSize);
        final CountDownLatch latch = new CountDownLatch(taskSize);
        List<Future<List<OperateAd>>> futureList = new ArrayList<>();
        for (int i = 0; i < taskSize; i++) {
            futureList.add(pool.<List<OperateAd>>submit(new SelfAdvertLoader(this.advPosList.get(i), latch)));
        }
        try {
            // Once the latch opens, every loader has passed its finally block, and future.get then
            // yields each list, or null for a failed query.
            latch.await();
            pool.shutdown();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            //获取解析结果
            for (Future<List<OperateAd>> future : futureList) {
                List<OperateAd> itemList = future.get();
                if (null != itemList && itemList.size() > 0) {
                    resultList.add(itemList);
                }
            }
        }
        return null;
    }

    public List<List<OperateAd>> getResultList() {
        return this.resultList;
    }

    /**
     * 获取广告列表
     */
    public static class SelfAdvertLoader implements Callable<List<OperateAd>> {
        private final CountDownLatch latch;
        private final String advPos;

        private SelfAdvertLoader(String advPos, CountDownLatch latch) {
            this.advPos = advPos;
            this.latch = latch;
        }

        @Override
        public List<OperateAd> call() throws Exception {
            return queryAdvList();
        }

        public List<OperateAd> queryAdvList() throws Exception {
            try {
                return ApiService.getInstance().getOperateAdList(advPos);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Counted down in finally so a failed query still releases run; the null return
                // that follows marks this position as having no adverts.
                this.latch.countDown();
            }
            return null;
        }
    }
}
