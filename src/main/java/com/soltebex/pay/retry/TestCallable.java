/*
 * Sample task that retries on delays of 5, 15 and 30 seconds and reports success (code 1) only
 * once two minutes have passed since its creation time.
 */
package com.soltebex.pay.retry;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class TestCallable extends com.soltebex.pay.retry.MyCallable {
    public TestCallable(String taskId, long taskCreateTime) {
        super(taskId, taskCreateTime);
    }

    @Override
    protected void initInterQueue() {
        // Refills whenever the queue is empty, so the delays cycle 5, 15, 30, 5 seconds and
        // getTimeInterval() never returns null for this class.
        if (interQueue == null || interQueue.size() == 0) {
            interQueue = new LinkedBlockingQueue<>();
            interQueue.offer(new TimeInterval(5, TimeUnit.SECONDS));//第1次
            interQueue.offer(new TimeInterval(15, TimeUnit.SECONDS));//第2次
            interQueue.offer(new TimeInterval(30, TimeUnit.SECONDS));//第3次
        }
    }

    @Override
    protected MyResult doInBackground() throws Exception {
        if ((System.currentTimeMillis() - taskCreateTime) >= 2 * 60 * 1000) {//2分钟后检测
            return new MyResult(1);
        } else {
            return new MyResult(0);
        }
    }

    @Override
    protected MyCallable cloneSelf() {
        // Keeps the task ID and creation time, so the copy has the same getID() and the same
        // two-minute deadline.
        return new TestCallable(taskId, taskCreateTime);
    }
}
