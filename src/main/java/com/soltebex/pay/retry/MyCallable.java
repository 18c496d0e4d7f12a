/*
 * Base for retryable background tasks: MyHelper schedules an instance after the next delay from
 * getTimeInterval(). call() runs doInBackground() and turns any exception into a result with code
 * 0 and the exception message. Subclasses supply the delay queue, the work and a copy of
 * themselves. toNewInstance() builds that copy sharing the same delay queue, so a follow-up
 * attempt continues from the remaining delays.
 */
package com.soltebex.pay.retry;

import java.util.Queue;
import java.util.concurrent.Callable;

/**
 * call和ThreadType决定了在哪个线程中得到Task结果并做相应处理
 */
public abstract class MyCallable implements Callable<MyResult> {
    private StatCallback statCallback;

    public MyCallable setStatCallback(StatCallback statCallback) {
        this.statCallback = statCallback;
        return this;
    }

    public StatCallback getStatCallback() {
        return statCallback;
    }

    protected abstract void initInterQueue();

    protected abstract MyResult doInBackground() throws Exception;

    protected abstract MyCallable cloneSelf();

    protected final String taskId;
    protected final long taskCreateTime;
    protected Queue<TimeInterval> interQueue;

    public MyCallable(String taskId, long taskCreateTime) {
        this.taskId = taskId;
        this.taskCreateTime = taskCreateTime;
    }

    @Override
    public final MyResult call() throws Exception {
        MyResult result = null;
        try {
            result = doInBackground();
        } catch (Exception e) {
            result = new MyResult(0);
            result.setMsg(e.getMessage());
        }
        return result;
    }

    protected final MyCallable toNewInstance() {
        MyCallable myCallable = cloneSelf();
        myCallable.setInterQueue(interQueue);
        StatCallback statCallback = getStatCallback();
        // Copies the callback only when the clone has none, so one set inside cloneSelf() is kept.
        if (myCallable.getStatCallback() == null && statCallback != null) {
            myCallable.setStatCallback(statCallback);
        }
        return myCallable;
    }

    public final String getTaskId() {
        return taskId;
    }

    /**
     * 这里把className拼进ID了
     */
    public final String getID() {
        // For example, a TestCallable with task ID abc gets TestCallable_abc, so tasks of
        // different classes sharing one task ID don't collide in MyHelper.
        return this.getClass().getSimpleName() + "_" + getTaskId();
    }

    public final String getName() {
        return this.getClass().getSimpleName();
    }

    private void setInterQueue(Queue<TimeInterval> interQueue) {
        this.interQueue = interQueue;
    }

    public final TimeInterval getTimeInterval() {
        // initInterQueue() runs first so subclasses can create or refill the queue; poll() returns
        // null if it is still empty.
        initInterQueue();
        return interQueue.poll();
    }

    public ThreadType getThreadType() {
        return ThreadType.IO;
    }
}
