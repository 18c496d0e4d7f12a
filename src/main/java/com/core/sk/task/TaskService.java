/*
 * Turns TaskInfo events into running Task2 jobs and passes each step of their life on to
 * TaskWatchers. One instance, registered by start, keeps three id-keyed maps: the tasks, their
 * futures and the watcher named in each order. finish clears all three together when a task ends
 * or is cancelled. Work runs on TASK_EXECUTOR, while every status change, progress report and end
 * result is posted back to the main thread. There watchersOf collects the watchers to call.
 */
package com.core.sk.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.core.log.AppInfo;
import com.core.log.BaseApplication;
import com.core.log.BaseEvent;
import com.core.log.Logger;
import com.core.log.TtListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import roboguice.RoboGuice;

/**
 * The app's task queue. It listens at {@link #LOCATION} for {@link TaskInfo} orders: it makes the
 * task (through RoboGuice, so its @Inject fields are filled), runs it on its pool with up to the
 * order's retries, removes it on request, and tells the watchers of each step on the main thread.
 * It also lends its general pool ({@link #getExecutorA()}) to short background jobs.
 */
public final class TaskService implements TtListener {

    /** Where task orders are sent. */
    public static final AppInfo LOCATION = new AppInfo(TaskService.class.getName());

    /**
     * There are always at least two threads: 1 processor gives 2, and 8 give 8. Both pools get
     * this size and stay separate, so short jobs on EXECUTOR_A never queue behind long tasks.
     */
    private static final int CORE_POOL_SIZE = Math.max(2, Runtime.getRuntime().availableProcessors());
    private static final ExecutorService EXECUTOR_A = Executors.newFixedThreadPool(CORE_POOL_SIZE);
    private static final ExecutorService TASK_EXECUTOR = Executors.newFixedThreadPool(CORE_POOL_SIZE);

    private static final TaskService INSTANCE = new TaskService();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, Task2> tasks = new ConcurrentHashMap<>();
    private final Map<String, Future<?>> futures = new ConcurrentHashMap<>();
    private final Map<String, TaskWatcher<?>> ownWatchers = new ConcurrentHashMap<>();
    private final List<TaskWatcher<?>> watchers = Collections.synchronizedList(new ArrayList<TaskWatcher<?>>());
    private Context context;

    private TaskService() {
    }

    /** Starts listening for orders on the application's event bus. */
    public static void start(BaseApplication app) {
        // Orders handled before this builds their tasks with newInstance, without injection.
        INSTANCE.context = app;
        app.registerTtListener(INSTANCE);
    }

    /** The general pool for short background jobs. */
    public static ExecutorService getExecutorA() {
        return EXECUTOR_A;
    }

    public static int getCorePoolSize() {
        return CORE_POOL_SIZE;
    }

    public static void addWatcher(Context ctx, TaskWatcher<?> watcher) {
        // A watcher already in the list (by equals) is skipped, so adding it twice does not double
        // its calls.
        if (!INSTANCE.watchers.contains(watcher)) {
            INSTANCE.watchers.add(watcher);
        }
    }

    public static void removeWatcher(TaskWatcher<?> watcher) {
        INSTANCE.watchers.remove(watcher);
    }

    /** The queued and running tasks of a kind, by id. */
    public static Map<String, Task2> getPollTaskMap(TaskType type) {
        // A new map filled from the live one, so callers may keep or change it; a null type
        // returns every task.
        Map<String, Task2> map = new LinkedHashMap<>();
        for (Task2 t : INSTANCE.tasks.values()) {
            if (type == null || t.getTaskType() == type) {
                map.put(t.getId(), t);
            }
        }
        return map;
    }

    /** True while a task with this id is queued or running. */
    public static boolean isExistsFromPollTaskMap(String taskId) {
        return taskId != null && INSTANCE.tasks.containsKey(taskId);
    }

    @Override
    public AppInfo getLocation() {
        return LOCATION;
    }

    @Override
    public void executeEvent(BaseEvent evt) {
        if (evt instanceof TaskInfo) {
            handle((TaskInfo) evt);
        }
    }

    @Override
    public void executeMessage(Message msg) {
    }

    private void handle(TaskInfo info) {
        String id = info.getTaskId();
        // An order without an id is ignored.
        if (id == null) {
            return;
        }
        // Removal wins over every other flag in the same order.
        if (info.has(TaskInfo.OP_REMOVE)) {
            cancel(id);
            return;
        }
        Task2 task = tasks.get(id);
        // An id that is already known reuses its task, so a repeated create order makes no second
        // task.
        if (task == null && info.has(TaskInfo.OP_CREATE) && info.getClazz() != null) {
            try {
                // With no context there is no injector, and the class needs a public no-argument
                // constructor.
                task = context != null ? RoboGuice.getInjector(context).getInstance(info.getClazz())
                        : info.getClazz().newInstance();
            } catch (Exception e) {
                Logger.e("TaskService", "cannot make task " + info.getClazz(), e);
                // A task that cannot be made is logged, and the rest of the order, start included,
                // is dropped.
                return;
            }
            // Attached before it is stored, so its first setStatus already reaches the service.
            task.attach(this, context, info);
            tasks.put(id, task);
            if (info.has(TaskInfo.OP_WATCH) && info.getWatcher() != null) {
                // Stored before onCreated below, so the named watcher also hears of the creation.
                ownWatchers.put(id, info.getWatcher());
            }
            // With created true, registered watchers match by task type, since none can yet list
            // this new id.
            for (TaskWatcher<?> w : watchersOf(task, true)) {
                w.onCreated(task);
            }
        }
        // Only a PENDING task starts, so a second start order for a running task is ignored.
        if (task != null && info.has(TaskInfo.OP_START) && task.getStatus() == Task2.Status.PENDING) {
            // Negative retry counts become 0: maxRetryCount 2 gives up to 3 attempts, and -1 gives
            // 1.
            run(task, Math.max(0, info.getMaxRetryCount()));
        }
    }

    private void run(final Task2 task, final int retries) {
        // The future is kept by id so that cancel can interrupt this run.
        futures.put(task.getId(), TASK_EXECUTOR.submit(new Runnable() {
            @Override
            public void run() {
                // RUNNING is posted, so watchers hear it on the main thread while the first
                // attempt may already be under way.
                post(task, Task2.Status.RUNNING, null, null);
                Object result = null;
                Exception error = null;
                for (int attempt = 0; attempt <= retries; attempt++) {
                    // Checked before each attempt: a cancel shows up either as the CANCELED status
                    // set on the main thread or as the interrupt from f.cancel(true).
                    if (task.getStatus() == Task2.Status.CANCELED || Thread.currentThread().isInterrupted()) {
                        return;
                    }
                    try {
                        result = task.doInBackground();
                        // A success after failed attempts clears the earlier error.
                        error = null;
                        break;
                    } catch (Exception e) {
                        error = e;
                    }
                }
                // A cancelled task ends here without a result; the cancel path on the main thread
                // reports it.
                if (task.getStatus() == Task2.Status.CANCELED) {
                    return;
                }
                // When every attempt fails, watchers get the exception from the last attempt.
                post(task, error == null ? Task2.Status.FINISHED : Task2.Status.ERROR_STOPED, result, error);
            }
        }));
    }

    /** Moves the task on to a status on the main thread and tells its watchers. */
    private void post(final Task2 task, final Task2.Status status, final Object result, final Exception error) {
        main.post(new Runnable() {
            @SuppressWarnings({"unchecked", "rawtypes"})
            @Override
            public void run() {
                // setStatus calls notifyStatus directly, so onStatusChanged runs before onSuccess
                // or onError.
                task.setStatus(status);
                if (status == Task2.Status.FINISHED || status == Task2.Status.ERROR_STOPED) {
                    // Collected before finish, which drops the order's own watcher from
                    // ownWatchers.
                    List<TaskWatcher<?>> ws = watchersOf(task, false);
                    finish(task.getId());
                    // The raw type lets the Object result go to onSuccess whatever the watcher's
                    // type parameter is.
                    for (TaskWatcher w : ws) {
                        if (error == null) {
                            w.onSuccess(task.getId(), result);
                        } else {
                            w.onError(task.getId(), error);
                        }
                    }
                }
            }
        });
    }

    /**
     * Unknown ids are ignored.
     */
    private void cancel(final String id) {
        final Task2 task = tasks.get(id);
        if (task == null) {
            return;
        }
        Future<?> f = futures.get(id);
        if (f != null) {
            // Passing true interrupts the pool thread if the task is running; a task still queued
            // never starts.
            f.cancel(true);
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                // Collected first, because finish below removes the order's own watcher; setStatus
                // then sends onStatusChanged before onCanceled.
                List<TaskWatcher<?>> ws = watchersOf(task, false);
                task.setStatus(Task2.Status.CANCELED);
                finish(id);
                for (TaskWatcher<?> w : ws) {
                    w.onCanceled(id);
                }
            }
        });
    }

    private void finish(String id) {
        // Clearing all three entries frees the id, so a later create order with the same id makes
        // a fresh task.
        tasks.remove(id);
        futures.remove(id);
        ownWatchers.remove(id);
    }

    void notifyStatus(final Task2 task, final Task2.Status status, final Task2.Status old) {
        // Runs synchronously on the thread that changed the status; for the service's own changes
        // that is the main thread.
        for (TaskWatcher<?> w : watchersOf(task, false)) {
            w.onStatusChanged(task.getId(), task, status, old);
        }
    }

    void notifyProgress(final Task2 task, final Task2.TaskProgress progress) {
        // Progress comes from the pool thread, so it is posted to the main thread.
        main.post(new Runnable() {
            @Override
            public void run() {
                for (TaskWatcher<?> w : watchersOf(task, false)) {
                    w.onProgressUpdate(task.getId(), progress);
                }
            }
        });
    }

    /**
     * The watchers of a task: the one its order named, and the registered ones that follow its
     * id (or, for a new task, that follow its kind).
     */
    private List<TaskWatcher<?>> watchersOf(Task2 task, boolean created) {
        List<TaskWatcher<?>> result = new ArrayList<>();
        // The order's own watcher comes first, and the loop below skips it so it is not called
        // twice.
        TaskWatcher<?> own = ownWatchers.get(task.getId());
        if (own != null && !own.isDisabled()) {
            result.add(own);
        }
        // Iterating a synchronized list needs its lock; the result is a separate list, so watchers
        // may add or remove themselves during the callbacks.
        synchronized (watchers) {
            for (TaskWatcher<?> w : watchers) {
                if (w == own || w.isDisabled()) {
                    continue;
                }
                // Example: for a new download, a watcher whose type is null or download follows
                // it; later, only watchers whose id list contains the task's id follow it.
                boolean follows = created
                        ? w.getTaskType() == null || w.getTaskType() == task.getTaskType()
                        : w.getTaskIdList() != null && w.getTaskIdList().contains(task.getId());
                if (follows) {
                    result.add(w);
                }
            }
        }
        return result;
    }
}
