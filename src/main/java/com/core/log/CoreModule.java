/*
 * Holds fixed bus addresses for shared services; an event sent to TASK_SERVICE reaches whichever
 * listener reports that name as its location.
 */
package com.core.log;

/**
 * Names the core services of the app by their locations, so that events can be addressed to them
 * without knowing their classes.
 */
public final class CoreModule {
    /** The place of the task queue service (see com.core.sk.task.TaskService). */
    public static final AppInfo TASK_SERVICE = new AppInfo("com.core.sk.task.TaskService");

    public CoreModule() {
    }
}
