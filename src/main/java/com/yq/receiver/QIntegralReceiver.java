package com.yq.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Any intent delivered here is dropped without its extras being read.
 */
public class QIntegralReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context ctx, Intent intent) {
        // The broadcast is accepted but not handled.
    }
}
