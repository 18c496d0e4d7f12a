package com.core.sk.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.core.log.Logger;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;

/**
 * A light background job that needs no injection: {@link #execute()} runs
 * {@link #doInBackground()} on the task pool and hands the result to onPreExecute / onSuccess /
 * onException / onFinally on the main thread. It can be cancelled while it has not ended.
 */
public abstract class BaseTask<T> {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    protected final String tag = getClass().getSimpleName();
    private final Bundle param = new Bundle();
    private volatile Future<?> future;
    private volatile boolean finished;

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
            onPreExecute();
        } catch (Exception e) {
            finished = true;
            onException(e);
            onFinally();
            return;
        }
        future = TaskService.getExecutorA().submit(new Runnable() {
            @Override
            public void run() {
                T result = null;
                Exception error = null;
                try {
                    result = doInBackground();
                } catch (Exception e) {
                    error = e;
                }
                deliver(result, error);
            }
        });
    }

    private void deliver(final T result, final Exception error) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                finished = true;
                try {
                    if (future != null && future.isCancelled()) {
                        onException(new CancellationException(tag + " cancelled"));
                    } else if (error == null) {
                        onSuccess(result);
                    } else {
                        onException(error);
                    }
                } catch (Exception e) {
                    onException(e);
                } finally {
                    onFinally();
                }
            }
        });
    }

    /** True while the task has started and not ended. */
    public boolean isCanCancel() {
        return future != null && !finished && !future.isDone();
    }

    public boolean cancel(boolean mayInterrupt) {
        return future != null && future.cancel(mayInterrupt);
    }
}
