/*
 * Base for activities that tie a TtListener registration on the BaseApplication to their lifetime.
 * They register in onCreate and unregister in onDestroy.
 */
package com.yq.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.core.log.AppInfo;
import com.core.log.BaseApplication;
import com.core.log.LoadCallback;
import com.core.log.TtListener;

import roboguice.util.RoboContext;

public abstract class AbstractGuideActivity extends FragmentActivity implements TtListener, LoadCallback, RoboContext {
    BaseApplication application;
    private volatile AppInfo logger = new AppInfo(getClass().getName());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException unless the Application is a BaseApplication.
        application = (BaseApplication) getApplication();
        application.registerTtListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skips unregistering if onCreate never assigned application.
        if (application != null) {
            application.unRegisterTtListener(this);
        }
    }
}
