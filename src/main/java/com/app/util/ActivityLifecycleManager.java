/*
 * Registered once as the application's activity callbacks, the single instance keeps a weak
 * reference to the last created or resumed screen and a count of started screens. Only the count
 * moving between 0 and 1 fires the listeners' onForeground or onBackground. The callbacks arrive
 * on the main thread, so the counter is a plain int.
 */
package com.app.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows the app's screens (registered by the application): the screen on top, whether the app
 * is in the foreground, and tells its listeners when the app goes to the back or comes forward.
 */
public final class ActivityLifecycleManager implements Application.ActivityLifecycleCallbacks {

    /** Told when the app goes to the background and comes back. */
    public interface OnBackGroundListener {
        void onForeground(Activity activity);

        void onBackground(Activity activity);
    }

    private static final ActivityLifecycleManager INSTANCE = new ActivityLifecycleManager();

    /**
     * Copy-on-write, so a listener added while a callback loops over the list does not disturb
     * that loop.
     */
    private final List<OnBackGroundListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Weak, so this singleton does not keep a finished screen in memory; get() may return null
     * once the screen is collected.
     */
    private WeakReference<Activity> top;
    private int started;

    private ActivityLifecycleManager() {
    }

    public static ActivityLifecycleManager getInstance() {
        return INSTANCE;
    }

    public Activity getTopActivity() {
        return top == null ? null : top.get();
    }

    public boolean isForeground() {
        return started > 0;
    }

    public void addOnBackGroundListener(OnBackGroundListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        top = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment tests the old value, so only the first start (0 to 1) fires
        // onForeground. Moving from screen A to screen B starts B (count 2) before A stops (count
        // 1), so no event fires.
        if (started++ == 0) {
            for (OnBackGroundListener l : listeners) {
                l.onForeground(activity);
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        top = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The guard keeps the count from dropping below zero when a stop arrives for a start that
        // was never counted; only the stop that reaches 0 fires onBackground.
        if (started > 0 && --started == 0) {
            for (OnBackGroundListener l : listeners) {
                l.onBackground(activity);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only when the destroyed screen is the one held, so destroying a screen below the
        // top keeps the reference.
        if (getTopActivity() == activity) {
            top = null;
        }
    }
}
