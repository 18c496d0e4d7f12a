/*
 * Receives a task's success flag, the task, and its result pairs.
 */
package com.soltebex.pay.retry;

import java.util.Map;

/**
 * 数据回调
 */
public interface StatCallback {
    void uploadStat(boolean success, MyCallable myCallable, Map<String, String> resultMap);
}
