/*
 * Process-wide singleton that schedules MyCallable tasks after a delay and logs their outcome.
 * add() rejects a task whose getID() is already recorded and takes the task's next delay. It then
 * records the ID and posts the task either to a Handler on the constructing thread's looper (UI
 * type) or to a scheduled thread pool (IO type). Recorded IDs stay until removeById,
 * removeByTaskId or destroy clears them. A task with the same ID can be added again only after
 * that.
 */
package com.soltebex.pay.retry;

import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class MyHelper {
    private final String TAG = MyHelper.class.getSimpleName();
    /**
     * 线程池
     */
    private final ScheduledExecutorService executors = Executors.newScheduledThreadPool(Math.max(Runtime.getRuntime().availableProcessors(), 1));
    /**
     * 运行着的任务ID列表
     */
    private final Map<String, String> taskRunningMap = new HashMap<>();

    /**
     * Uses a holder class: the instance, and so its Handler, is created on the first call, on
     * whichever thread makes it.
     */
    public static MyHelper get() {
        return TMPFactory.INSTANCE;
    }

    /**
     * callable或其子的实例被撤销才能方便地被再次创建
     */
    public void add(final MyCallable callable, String from) {
        if (callable == null) {
            Log.e(TAG, "add(),callable is null");
            return;
        }

        final String id = callable.getID();
        if (taskRunningMap.containsKey(id)) {
            Log.e(TAG, "add(),name=" + callable.getName() + ",id=" + id + " is already exists");
            return;
        }

        // Taking the interval consumes it from the task's queue, so each add() moves the task on
        // to its next delay.
        TimeInterval interval = callable.getTimeInterval();
        if (interval == null) {
            //时间间隔耗尽，不再执行此逻辑
            Log.e(TAG, "add(),name=" + callable.getName() + ",interval is null");
            return;
        }

        Log.e(TAG, "add(),name=" + callable.getName() + ",id=" + callable.getTaskId() + ",延迟" + interval.getDesc() + "后执行,from=" + from);


        // done() runs when the task finishes or is cancelled. get() yields the result: code 1 logs
        // success, code 2 logs unknown, and any other code or null logs failure. A cancellation
        // makes get() throw, which is logged as an exception.
        MyFutureTask future = new MyFutureTask(callable) {
            @Override
            protected void done() {
                super.done();

                MyCallable myCallable = getMyCallable();
                try {
                    MyResult result = get();
                    if (result != null && result.getCode() == 1) {
                        Log.e(TAG, "add()->done(成功),name=" + myCallable.getName() + ",id=" + myCallable.getTaskId());
                    } else if (result != null && result.getCode() == 2) {
                        Log.e(TAG, "add()->done(未知),name=" + myCallable.getName() + ",id=" + myCallable.getTaskId());
                    } else {
                        Log.e(TAG, "add()->done(失败),name=" + myCallable.getName() + ",id=" + myCallable.getTaskId());
                    }
                } catch (Exception e) {
                    Log.e(TAG, "add()->done(异常),name=" + myCallable.getName() + ",id=" + myCallable.getTaskId());
                }
            }
        };
        // The ID is recorded before scheduling, so a second add() for the same ID is rejected even
        // while the first is still waiting out its delay.
        taskRunningMap.put(id, callable.getTaskId());

        if (callable.getThreadType() == ThreadType.UI) {
            // The Handler takes milliseconds, hence toMillis(); the pool accepts the interval's
            // own number and unit.
            mCallableHandler.postDelayed(future, interval.toMillis());
        } else {
            executors.schedule(future, interval.getNum(), interval.getUnit());
        }
    }

    public void destroy() {
        taskRunningMap.clear();
        // shutdownNow() drops pending IO tasks without running them and interrupts running ones.
        // The singleton is never rebuilt, so the pool rejects any later scheduling.
        executors.shutdownNow();
    }

    public final void removeById(MyCallable callable) {
        if (callable == null) {
            return;
        }
        taskRunningMap.remove(callable.getID());
    }

    /**
     * 移除相同任务ID的全部
     */
    public void removeByTaskId(MyCallable callable) {
        if (callable == null) {
            return;
        }
        String taskid = callable.getTaskId();
        if (taskid == null || taskid.trim().length() == 0) {
            return;
        }

        List<String> deleteIds = new ArrayList<>();
        // Walks a copy and removes the matching keys afterwards, so the live map never changes
        // while it is being iterated; matching ignores case.
        Map<String, String> copyMap = new HashMap<>(taskRunningMap);
        Iterator<String> iterator = copyMap.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            String value = copyMap.get(key);
            if (taskid.equalsIgnoreCase(value)) {
                deleteIds.add(key);
            }
        }
        if (deleteIds.size() > 0) {
            for (String id : deleteIds) {
                taskRunningMap.remove(id);
            }
        }
    }

    private final MyCallableHandler mCallableHandler = new MyCallableHandler(Looper.myLooper());//因为若在子线程执行此行Looper为空

    public void startTest() {
        TestCallable mTestCallable = new TestCallable(UUID.randomUUID().toString(), System.currentTimeMillis());
        add(mTestCallable, "MyHelper->startTest()");
    }

    private static class TMPFactory {
        private static final MyHelper INSTANCE = new MyHelper();
    }

    private MyHelper() {
    }
}
