/*
 * A set of callbacks TaskService calls as tasks are created, change status, report progress and
 * end.
 */
package com.core.sk.task;

import java.util.List;

/**
 * Follows queued tasks (see TaskService): it hears of every task created of its type, and of the
 * progress, status and end of the tasks whose ids it lists (or that it was handed in with).
 * Calls come on the main thread.
 */
public interface TaskWatcher<T> {
    void onCreated(Task2 task);

    void onStatusChanged(String taskId, Task2 task, Task2.Status newStatus, Task2.Status oldStatus);

    void onProgressUpdate(String taskId, Task2.TaskProgress progress);

    /**
     * result is whatever doInBackground returned, passed on without a type check.
     */
    void onSuccess(String taskId, T result);

    /**
     * Receives the exception from the last failed attempt.
     */
    void onError(String taskId, Throwable e);

    void onCanceled(String taskId);

    /** The ids of the tasks this watcher follows. */
    List<String> getTaskIdList();

    /** The kind of task this watcher hears the creation of (null: all). */
    TaskType getTaskType();

    int getType();

    /** A disabled watcher (its screen is gone) is told nothing. */
    boolean isDisabled();
}
