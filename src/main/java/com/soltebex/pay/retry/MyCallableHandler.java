/*
 * Handler bound to a given looper; posted Runnables run there, while plain messages are ignored.
 */
package com.soltebex.pay.retry;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class MyCallableHandler extends Handler {

    public MyCallableHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
    }
}
