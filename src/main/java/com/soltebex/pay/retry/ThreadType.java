package com.soltebex.pay.retry;

/**
 * Decides where MyHelper runs a task: the handler looper for UI, the thread pool for IO.
 */
public enum ThreadType {
    IO,//子线程
    UI,//UI
}
