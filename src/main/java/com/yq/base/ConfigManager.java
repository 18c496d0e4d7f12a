/*
 * Runs background work on one static thread pool that is built when the class loads. addRunnable
 * and addCallable both submit to this pool and ignore null input; addCallable returns null in that
 * case.
 */
package com.yq.base;

import com.core.sk.task.TaskService;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * *任务队列管理器
 */

public class ConfigManager {

    @AopAuto
    public static void addRunnable(Runnable task) {
        if (task == null) {
            return;
        }
        executor.submit(task);
    }

    @AopAuto
    public static <T> Future<T> addCallable(Callable<T> callable) {
        if (callable == null) {
            return null;
        }
        return executor.submit(callable);
    }


    private static volatile ThreadPoolExecutor executor = null;

    private static final class CountThreadFactory implements ThreadFactory {

        private final AtomicInteger threadNumber = new AtomicInteger(1);

        @AopAuto
        public Thread newThread(Runnable r) {
            // Threads are named ConfigManager_POOL_TIMELY#1, #2 and so on, counted across the
            // whole pool.
            return new Thread(r, "ConfigManager_POOL_TIMELY#" + threadNumber.getAndIncrement());
        }
    }

    private static final ThreadFactory threadFactory = new CountThreadFactory();

    static {
        final int size = TaskService.getCorePoolSize() + 2;
        // Core and maximum size are equal, so the pool stays at TaskService's core size plus two.
        // If that core size is 4, the pool has 6 threads, and further tasks wait in the large
        // queue.
        executor = new ThreadPoolExecutor(size, size, 10L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(Integer.MAX_VALUE / 2), threadFactory);

    }
}
