/*
 * Initializes two ad factories with the stored context, the one from getFactoryByGDT first and
 * then the one from getFactoryByTT.
 */
package com.yq.task.init;

import android.content.Context;

import com.yq.adt.ADFactory;
import com.yq.adt.ADUtil;

public class InitAdFactoryTask implements Runnable {
    private final Context context;

    public InitAdFactoryTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        // Each factory has its own try, so an exception from the first does not stop the second
        // from being initialized.
        try {
            ADFactory adt = ADUtil.getFactoryByGDT();
            if (adt != null) {
                adt.init(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            ADFactory adt = ADUtil.getFactoryByTT();
            if (adt != null) {
                adt.init(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
