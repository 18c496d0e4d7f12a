/*
 * Holds one queued job's identity, parameters, status and latest progress, and forwards changes to
 * the TaskService that attached it. The service calls attach after making the task, then moves the
 * status through setStatus on the main thread. Meanwhile doInBackground runs on a pool thread and
 * calls setProgress from there. Until attach, id, name and context are null, and changes of status
 * or progress tell no one.
 */
package com.core.sk.task;

import android.content.Context;

import com.core.log.MessageSendListener;
import com.core.log.BaseApplication;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A queued background job (download, upload) run by {@link TaskService}: it is made from a
 * {@link TaskInfo}, works in {@link #doInBackground()} on the service's pool, reports progress
 * with {@link #setProgress} and ends finished, stopped by an error, or cancelled; the service tells
 * its watchers of each step.
 */
public abstract class Task2 {

    /** The life of a task. */
    public enum Status {
        /**
         * The service starts only PENDING tasks; FINISHED, ERROR_STOPED and CANCELED are end
         * states, after which the service drops the task from its maps.
         */
        PENDING, RUNNING, FINISHED, ERROR_STOPED, CANCELED
    }

    /** How far a task has got: current of total, as a percentage (scale), or a log line. */
    public static class TaskProgress implements Serializable {
        private static final long serialVersionUID = 1L;
        private String taskId;
        private TaskType taskType;
        private int current;
        private int total;
        private int scale;
        private String logMsg;

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public TaskType getTaskType() {
            return taskType;
        }

        public void setTaskType(TaskType taskType) {
            this.taskType = taskType;
        }

        public int getCurrent() {
            return current;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getScale() {
            return scale;
        }

        public void setScale(int scale) {
            this.scale = scale;
        }

        public String getLogMsg() {
            return logMsg;
        }

        public void setLogMsg(String logMsg) {
            this.logMsg = logMsg;
        }
    }

    private String id;
    private String name;
    private HashMap<String, Serializable> params = new HashMap<>();
    /**
     * The pool thread reads this between attempts while the main thread writes it.
     */
    private volatile Status status = Status.PENDING;
    /**
     * The last report, readable from any thread; null until the first setProgress.
     */
    private volatile TaskProgress progress;
    private TaskService service;
    private Context context;

    /** The work; its result goes to the watchers' onSuccess. */
    protected abstract Object doInBackground() throws Exception;

    /**
     * The service calls this once, before the task is stored or run. params becomes the order's
     * own map object, so a change made through either is seen by both.
     */
    void attach(TaskService service, Context context, TaskInfo info) {
        this.service = service;
        this.context = context;
        this.id = info.getTaskId();
        this.name = info.getTaskName();
        this.params = info.getParams();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public HashMap<String, Serializable> getParams() {
        return params;
    }

    public Status getStatus() {
        return status;
    }

    void setStatus(Status status) {
        // Watchers hear only real changes, and only once a service is attached; setting the same
        // status twice notifies nothing.
        Status old = this.status;
        this.status = status;
        if (service != null && old != status) {
            service.notifyStatus(this, status, old);
        }
    }

    public TaskProgress getProgress() {
        return progress;
    }

    /** Reports progress to the watchers. */
    protected void setProgress(TaskProgress progress) {
        // A report without an id is stamped with this task's id, so it carries which task it came
        // from.
        if (progress.getTaskId() == null) {
            progress.setTaskId(id);
        }
        this.progress = progress;
        // The service posts the report to the main thread, so this may be called from
        // doInBackground.
        if (service != null) {
            service.notifyProgress(this, progress);
        }
    }

    /** The kind of task, for the task list (downloads unless a task says otherwise). */
    public TaskType getTaskType() {
        // The service uses this to pick which watchers hear of the task's creation, and
        // getPollTaskMap uses it to filter by kind.
        return TaskType.download;
    }

    /** What the task list shows beside the task; nothing unless a task has more to say. */
    public Object getExtraInfo() {
        return null;
    }

    protected Context getContext() {
        return context;
    }

    /** Sends events for the task (as the application). */
    protected MessageSendListener getSender() {
        return BaseApplication.getDefaultMessageSender();
    }
}
