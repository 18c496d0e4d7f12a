/*
 * Runs one subclass-defined job off the main thread and reports how it ended back on the main
 * thread. execute calls onPreExecute on the caller's thread, wraps the work in a PriorityTask
 * queued on a shared priority-ordered pool, and deliver then posts onSuccess or onException,
 * always followed by onFinally. A per-run AtomicBoolean is shared by the queued job and cancel, so
 * only one of them ever calls deliver. A cancellation that wins that race, or one that lands while
 * the work runs, reaches the subclass as a CancellationException.
 */
package com.core.sk.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.core.log.Logger;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A light background job that needs no injection: {@link #execute()} runs
 * {@link #doInBackground()} on the task pool and hands the result to onPreExecute / onSuccess /
 * onException / onFinally on the main thread. It can be cancelled while it has not ended.
 */
public abstract class BaseTask<T> {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    /** Runs the tasks, the one of highest priority first (see setPriority). */
    private static final ThreadPoolExecutor EXECUTOR = new ThreadPoolExecutor(
            TaskService.getCorePoolSize(), TaskService.getCorePoolSize(), 30, TimeUnit.SECONDS,
            new PriorityBlockingQueue<Runnable>());
    /**
     * A global counter that stamps each queued job, so tasks of equal priority run in the order
     * execute was called.
     */
    private static final AtomicLong SEQUENCE = new AtomicLong();

    protected final String tag = getClass().getSimpleName();
    private final Bundle param = new Bundle();
    /**
     * Null until execute reaches the pool; cancel and isCanCancel read it from other threads.
     */
    private volatile Future<?> future;
    private volatile AtomicBoolean claimed;
    /**
     * Set on the main thread just before the end callbacks, or when onPreExecute fails.
     */
    private volatile boolean finished;
    private volatile int priority;

    /** Tasks waiting to run start in the order of their priority, highest first. */
    public void setPriority(int priority) {
        // Read only when execute builds the job, so changing it after execute does not move a job
        // that is already queued.
        this.priority = priority;
    }

    /** The main thread's handler, for work that must run there. */
    public static Handler getTaskHandler() {
        return HANDLER;
    }

    /** The work, on a pool thread. */
    protected abstract T doInBackground() throws Exception;

    protected void onPreExecute() throws Exception {
    }

    protected void onSuccess(T result) throws Exception {
    }

    /** The default handling of a failure: it is logged. */
    protected void onException(Exception e) throws RuntimeException {
        Logger.e(tag, "onException()", e);
    }

    protected void onFinally() throws RuntimeException {
    }

    /** Extra values the caller keeps with the task. */
    public Bundle getParam() {
        return param;
    }

    /** Starts the task: onPreExecute now, the work on the pool. */
    public void execute() {
        try {
            // If onPreExecute throws, nothing is queued: the error goes straight to onException
            // and onFinally on the caller's thread.
            onPreExecute();
        } catch (Exception e) {
            finished = true;
            onException(e);
            onFinally();
            return;
        }
        // A fresh claim for each execute: whichever of the job and cancel flips it first is the
        // one that delivers.
        final AtomicBoolean runClaim = new AtomicBoolean();
        claimed = runClaim;
        PriorityTask job = new PriorityTask(priority, SEQUENCE.incrementAndGet(), new Runnable() {
            @Override
            public void run() {
                // The claim was lost to cancel, which has already delivered the cancellation.
                if (!runClaim.compareAndSet(false, true)) {
                    return;
                }
                T result = null;
                Exception error = null;
                try {
                    result = doInBackground();
                } catch (Exception e) {
                    error = e;
                }
                // Reached even when the task was cancelled while doInBackground ran; deliver then
                // reports the cancellation instead of this result.
                deliver(result, error);
            }
        });
        // Stored before the job is queued, so cancel can reach it as soon as the job might run.
        future = job;
        // Only waiting jobs are reordered, and the pool's thread count is fixed at the core size,
        // so priority matters only once every thread is busy.
        EXECUTOR.execute(job);
    }

    private void deliver(final T result, final Exception error) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                // Set before the callbacks run, so isCanCancel is already false inside them.
                finished = true;
                try {
                    // A cancelled future wins over any result or error.
                    if (future != null && future.isCancelled()) {
                        onException(new CancellationException(tag + " cancelled"));
                    } else if (error == null) {
                        onSuccess(result);
                    } else {
                        onException(error);
                    }
                } catch (Exception e) {
                    // An exception thrown by onSuccess, or by the first onException, is handed to
                    // onException.
                    onException(e);
                } finally {
                    onFinally();
                }
            }
        });
    }

    /** A queued task run, ordered by priority (higher first), then by when it was queued. */
    private static final class PriorityTask extends FutureTask<Void> implements Comparable<PriorityTask> {
        private final int priority;
        private final long sequence;

        PriorityTask(int priority, long sequence, Runnable work) {
            super(work, null);
            this.priority = priority;
            this.sequence = sequence;
        }

        @Override
        public int compareTo(PriorityTask other) {
            if (priority != other.priority) {
                // Higher priority sorts first: for priorities 5 and 1 the 5 compares as -1, so it
                // leaves the queue first.
                return priority > other.priority ? -1 : 1;
            }
            // Equal priorities fall back to the sequence: jobs stamped 7 and 8 run 7 first.
            return Long.compare(sequence, other.sequence);
        }
    }

    /** True while the task has started and not ended. */
    public boolean isCanCancel() {
        // This is false before execute queues the job, once deliver's callback has started, and
        // once the future is done or cancelled.
        return future != null && !finished && !future.isDone();
    }

    public boolean cancel(boolean mayInterrupt) {
        Future<?> current = future;
        AtomicBoolean runClaim = claimed;
        // FutureTask.cancel returns false when the job has already completed or was cancelled
        // before.
        boolean cancelled = current != null && current.cancel(mayInterrupt);
        // cancel delivers only when the job had not yet claimed the run; a job that is already
        // running keeps its claim, and its own deliver reports the cancellation.
        if (cancelled && runClaim != null && runClaim.compareAndSet(false, true)) {
            deliver(null, null);
        }
        return cancelled;
    }
}
