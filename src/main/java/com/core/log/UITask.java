/*
 * A Runnable base that carries an optional Context and a typed payload, both captured at
 * construction; subclasses implement run and read them back.
 */
package com.core.log;

import android.content.Context;
import android.os.Bundle;

/**
 * A piece of work for the main thread, with the context and data it was made with (posted through
 * postRunOnUi or a main-thread handler).
 */
public abstract class UITask<T> implements Runnable {
    private final Context taskContext;
    private final T data;

    public UITask() {
        this(null, null);
    }

    public UITask(Context context) {
        this(context, null);
    }

    public UITask(Context context, T data) {
        this.taskContext = context;
        this.data = data;
    }

    public Context getContext() {
        return taskContext;
    }

    public T getData() {
        return data;
    }

    /** The data of a task made with a Bundle of extras. */
    public Bundle getExtra() {
        // This is a plain cast: data that is not a Bundle throws ClassCastException, and null data
        // gives null.
        return (Bundle) data;
    }
}
