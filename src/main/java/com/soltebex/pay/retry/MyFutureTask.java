/*
 * FutureTask that keeps its MyCallable, so a done() override can read the task's name and IDs.
 */
package com.soltebex.pay.retry;

import java.util.concurrent.FutureTask;

public class MyFutureTask extends FutureTask<MyResult> {
    private final MyCallable myCallable;

    public MyFutureTask(MyCallable myCallable) {
        super(myCallable);
        this.myCallable = myCallable;
    }

    public final MyCallable getMyCallable() {
        return myCallable;
    }
}
