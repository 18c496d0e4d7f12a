/*
 * Keeps one running instance, a registry of listeners and a main-thread handler that is made on
 * first use. Every send posts a runnable to that handler, and the runnable asks the registry to
 * dispatch, so delivery always happens on a later turn of the main thread and never inside the
 * caller. Code without a screen sends through the default sender, which stamps the application's
 * own place on events and wraps messages in envelopes. It also gathers device facts for reports.
 */
package com.core.log;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The application base: it carries the event and message bus of the app. Screens, fragments and
 * services register as {@link TtListener}s; {@link #sendEvent} hands an event to every listener its
 * destination matches, and {@link #sendMessage} hands a message back to the listener that sent it,
 * both on the main thread.
 */
public class BaseApplication extends Application {

    /**
     * Set only in onCreate; volatile so that threads reading it through the static getters see the
     * assignment.
     */
    private static volatile BaseApplication instance;

    private final CoreManager coreManager = new CoreManager();
    private Handler mainHandler;

    /** Sends for code that has no screen of its own; it speaks as the application. */
    private final LoadCallback defaultSender = new LoadCallback() {
        // Made once per sender, so every envelope and every unstamped event from it carries the
        // same place.
        private final AppInfo from = new AppInfo(BaseApplication.class.getName());

        @Override
        public void sendEvent(BaseEvent event) {
            // An event that already names a sender keeps it; only a null sender is replaced.
            if (event.getFrom() == null) {
                event.setFrom(from);
            }
            BaseApplication.this.sendEvent(event);
        }

        @Override
        public void sendMessage(Message message) {
            BaseApplication.this.sendMessage(new MessageEnvelope(from, message));
        }

        @Override
        public void sendEmptyMessage(int what) {
            // Message.obtain with a null target gives a bare message that carries only the what; a
            // delay of 0 posts it at once.
            sendMessageDelayed(Message.obtain(null, what), 0);
        }

        @Override
        public void sendMessageDelayed(Message message, long delayMillis) {
            BaseApplication.this.sendMessageDelayed(new MessageEnvelope(from, message), delayMillis);
        }

        @Override
        public void sendEmptyMessageDelayed(int what, long delayMillis) {
            sendMessageDelayed(Message.obtain(null, what), delayMillis);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Until this runs, getDefaultMessageSender and getBaseInstance return null, so callers
        // must handle that.
        instance = this;
    }

    /** The sender of the running application (null before it is created). */
    public static LoadCallback getDefaultMessageSender() {
        return instance == null ? null : instance.defaultSender;
    }

    /** The running application. */
    protected static BaseApplication getBaseInstance() {
        return instance;
    }

    public void registerTtListener(TtListener listener) {
        coreManager.register(listener);
    }

    public void unRegisterTtListener(TtListener listener) {
        coreManager.unregister(listener);
    }

    /** Hands the event to every registered listener its destination matches, on the main thread. */
    public void sendEvent(final BaseEvent event) {
        handler().post(new Runnable() {
            @Override
            public void run() {
                coreManager.dispatchEvent(event);
            }
        });
    }

    /** Hands the message back to the listener at the envelope's sender, on the main thread. */
    public void sendMessage(MessageEnvelope envelope) {
        // A delay of 0 still goes through postDelayed, so the message is dispatched later on the
        // main loop, not inside this call.
        sendMessageDelayed(envelope, 0);
    }

    public void sendMessageDelayed(final MessageEnvelope envelope, long delayMillis) {
        handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                coreManager.dispatchMessage(envelope);
            }
        }, delayMillis);
    }

    /** Runs the task on the main thread. */
    public void postRunOnUi(UITask<?> task) {
        handler().post(task);
    }

    /**
     * Synchronized so that two threads calling for the first time make only one handler; it is
     * bound to the main looper whatever thread calls.
     */
    private synchronized Handler handler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * Collects what a crash or support report needs about the device and the app: version, model,
     * system version.
     */
    public static Map<String, String> collectDeviceInfo(Context ctx) {
        // LinkedHashMap keeps insertion order, so a report lists the version first and the device
        // fields after it.
        Map<String, String> info = new LinkedHashMap<>();
        try {
            // If the lookup throws, the error is logged and the two version entries are left out;
            // the device entries below are still added.
            PackageInfo pi = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            // A missing versionName is stored as the text "null", so the map never holds a null
            // value for it.
            info.put("versionName", pi.versionName == null ? "null" : pi.versionName);
            info.put("versionCode", String.valueOf(pi.versionCode));
        } catch (Exception e) {
            Logger.e("BaseApplication", "collectDeviceInfo(),package info not found", e);
        }
        info.put("model", Build.MODEL);
        info.put("brand", Build.BRAND);
        info.put("sdk", String.valueOf(Build.VERSION.SDK_INT));
        info.put("release", Build.VERSION.RELEASE);
        return info;
    }
}
