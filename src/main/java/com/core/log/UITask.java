package com.core.log;

import android.content.Context;

/**
 * A piece of work for the main thread, with the context and data it was made with (posted through
 * postRunOnUi or a main-thread handler).
 */
public abstract class UITask implements Runnable {
    private final Context context;
    private final Object data;

    public UITask() {
        this(null, null);
    }

    public UITask(Context context, Object data) {
        this.context = context;
        this.data = data;
    }

    public Context getContext() {
        return context;
    }

    public Object getData() {
        return data;
    }
}
