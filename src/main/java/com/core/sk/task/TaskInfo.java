/*
 * Carries one task order as a BaseEvent: the task's identity, class and parameters, the operator
 * bitmask the service reads through has, and an optional watcher held only in memory.
 */
package com.core.sk.task;

import com.core.log.AppInfo;
import com.core.log.BaseEvent;

import java.io.Serializable;
import java.util.HashMap;

/**
 * An order to the task queue, sent as an event to {@link TaskService#LOCATION}: which task (id,
 * name, class, parameters) and what to do with it, as operator flags: create (2), start (4),
 * remove (8) and watch with the given watcher (16).
 */
public class TaskInfo extends BaseEvent {
    private static final long serialVersionUID = 1L;

    /**
     * The flags are single bits meant to be ORed: OP_CREATE | OP_START is 0x06, which asks for the
     * task to be made and run in one order.
     */
    public static final int OP_CREATE = 0x02;
    public static final int OP_START = 0x04;
    public static final int OP_REMOVE = 0x08;
    public static final int OP_WATCH = 0x10;

    private String taskId;
    private String taskName;
    private Class<? extends Task2> clazz;
    private int operatorFlags;
    private int taskFlags;
    /**
     * Extra attempts after the first; the service treats negative values as 0, so 2 allows up to 3
     * runs of doInBackground.
     */
    private int maxRetryCount;
    private HashMap<String, Serializable> params = new HashMap<>();
    /**
     * Being transient, the watcher is lost when an order is serialized; it arrives only with an
     * order passed in memory.
     */
    private transient TaskWatcher<?> watcher;

    public TaskInfo(AppInfo to) {
        super(to);
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public Class<? extends Task2> getClazz() {
        return clazz;
    }

    public void setClazz(Class<? extends Task2> clazz) {
        this.clazz = clazz;
    }

    public int getOperatorFlags() {
        return operatorFlags;
    }

    public void setOperatorFlags(int operatorFlags) {
        this.operatorFlags = operatorFlags;
    }

    public int getTaskFlags() {
        return taskFlags;
    }

    public void setTaskFlags(int taskFlags) {
        this.taskFlags = taskFlags;
    }

    public int getMaxRetryCount() {
        return maxRetryCount;
    }

    public void setMaxRetryCount(int maxRetryCount) {
        this.maxRetryCount = maxRetryCount;
    }

    public HashMap<String, Serializable> getParams() {
        return params;
    }

    public void setParams(HashMap<String, Serializable> params) {
        // A null map is replaced with an empty one, so getParams never returns null.
        this.params = params == null ? new HashMap<String, Serializable>() : params;
    }

    public TaskWatcher<?> getWatcher() {
        return watcher;
    }

    public void setWatcher(TaskWatcher<?> watcher) {
        this.watcher = watcher;
    }

    boolean has(int op) {
        // True when any bit of op is set: with flags 0x06, has(OP_START) is true and
        // has(OP_REMOVE) is false.
        return (operatorFlags & op) != 0;
    }
}
