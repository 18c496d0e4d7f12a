/*
 * Subclasses put their work in run(). call() is the body the pool thread executes, and it wraps
 * run() in the retry loop, the optional timing log and the release of the single-task slot. A
 * static set shared by all tasks records which single-task classes are busy: execute() claims a
 * class's slot before starting, and call() frees it once run() has returned or given up. A second
 * execute() of that class in between is dropped with a log line. handServerException is a static
 * helper that turns the signed-in-elsewhere error into an app event.
 */
package com.yq.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.core.log.AppInfo;
import com.core.log.BaseApplication;
import com.core.log.BaseEvent;
import com.core.log.LoadCallback;
import com.core.log.Logger;
import com.yq.service.SettingService;

import app.error.BaseException;
import app.error.ErrorCode;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import roboguice.util.RoboAsyncTask;

/**
 * The base of the app's background tasks. RoboGuice fills the task's @Inject fields when it is
 * made; {@link #execute()} runs {@link #run()} on a pool thread and hands the result to
 * onPreExecute / onSuccess / onException / onFinally on the main thread. A failing run is tried
 * again up to {@link #getRetryCount()} times; a single task is not started while another of its
 * class still runs.
 */
public abstract class BaseRoboAsyncTask<T> extends RoboAsyncTask<T> {

    /** The classes of the single tasks running now. */
    private static final Set<Class<?>> RUNNING_SINGLE = Collections.synchronizedSet(new HashSet<Class<?>>());

    protected final String tag = getClass().getSimpleName();

    protected BaseRoboAsyncTask(Context context) {
        // Callbacks are posted to a Handler on the main looper, so they reach the UI thread even
        // when execute() is called from another thread.
        super(context, new Handler(Looper.getMainLooper()));
    }

    protected BaseRoboAsyncTask(Context context, Handler handler) {
        // A null handler falls back to the same main-looper handler as the one-argument
        // constructor.
        super(context, handler != null ? handler : new Handler(Looper.getMainLooper()));
    }

    /** The work of the task, on a pool thread; its result goes to onSuccess. */
    protected abstract T run() throws Exception;

    /** How many times a failed run is tried again (0: never). */
    protected int getRetryCount() {
        return 0;
    }

    /** Whether the task logs its start, end and time taken. */
    protected boolean isOpened() {
        return false;
    }

    /** Whether only one task of this class may run at a time. */
    public boolean isSingleTask() {
        return false;
    }

    @Override
    public void execute() {
        // add returns false when the class is already in the set, so the check and the claim are
        // one step on the synchronized set. Two threads cannot both pass it for the same class.
        if (isSingleTask() && !RUNNING_SINGLE.add(getClass())) {
            Logger.i(tag, "execute(),a task of this class is already running, not started again");
            return;
        }
        super.execute();
    }

    @Override
    public T call() throws Exception {
        long start = System.currentTimeMillis();
        if (isOpened()) {
            Logger.i(tag, "run() started");
        }
        try {
            // A negative retry count is treated as 0, so run() is tried once.
            int retries = Math.max(0, getRetryCount());
            // Example with getRetryCount() at 2: attempts 0 and 1 fail and log 1/2 and 2/2, then
            // attempt 2 fails and its exception is thrown. So run() runs at most three times, and
            // a success at any attempt returns at once.
            for (int attempt = 0; ; attempt++) {
                try {
                    return run();
                } catch (InterruptedException e) {
                    throw e;
                } catch (Exception e) {
                    if (attempt >= retries) {
                        throw e;
                    }
                    Logger.w(tag, "run() failed, trying again (" + (attempt + 1) + "/" + retries + ")", e);
                }
            }
        } finally {
            // The finally frees the slot on success and on the final failure alike. Without it,
            // the class could not be started again for the life of the process.
            if (isSingleTask()) {
                RUNNING_SINGLE.remove(getClass());
            }
            if (isOpened()) {
                Logger.i(tag, "run() ended after " + (System.currentTimeMillis() - start) + " ms");
            }
        }
    }

    /**
     * Looks at an error the server gave: when it says the account was signed in elsewhere
     * (error code CODE_001), the main screen is told, which asks the user to sign in again.
     */
    public static void handServerException(Exception e) {
        // Only a BaseException carrying CODE_001 counts. Any other exception, or a missing default
        // sender, makes this a no-op.
        if (e instanceof BaseException && ((BaseException) e).getErrCode() == ErrorCode.CODE_001) {
            LoadCallback sender = BaseApplication.getDefaultMessageSender();
            if (sender != null) {
                sender.sendEvent(new BaseEvent(new AppInfo(BaseRoboAsyncTask.class.getName()),
                        SettingService.EVENT_LOGGED_IN_ELSEWHERE));
            }
        }
    }

    /** The default handling of a failed task: it is logged. */
    @Override
    protected void onException(Exception e) throws RuntimeException {
        Logger.e(tag, "onException()", e);
    }
}
