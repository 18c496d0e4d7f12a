/*
 * Two values naming the task kinds that watchers and getPollTaskMap filter by.
 */
package com.core.sk.task;

/**
 * The kinds of queued tasks the task list shows: downloads and uploads.
 */
public enum TaskType {
    download, upload
}
