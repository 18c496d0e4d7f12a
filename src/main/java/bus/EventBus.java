/*
 * Keeps one shared list of handlers behind the instance's lock. register ignores null and handlers
 * already in the list, and unregister removes by equals. post picks the matching handlers while it
 * holds the lock, then queues one runnable on the main looper. Delivery is therefore always later
 * and always on the main thread, even when post itself runs on the main thread. A handler
 * unregistered after post still receives that message, because the list of targets is taken before
 * delivery.
 */
package bus;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * A small in-process bus: handlers register, and a message posted to a handler class is handed to
 * each registered handler of that class on the main thread (the workers use it to report that
 * they are done).
 */
public final class EventBus {
    private static final EventBus INSTANCE = new EventBus();

    private final List<EventHandler> handlers = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    private EventBus() {
    }

    public static EventBus get() {
        return INSTANCE;
    }

    public synchronized void register(EventHandler handler) {
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public synchronized void unregister(EventHandler handler) {
        handlers.remove(handler);
    }

    /** Hands the message to the registered handlers of the event's target class. */
    public void post(BusEvent evt, final Message msg) {
        final List<EventHandler> targets = new ArrayList<>();
        synchronized (this) {
            for (EventHandler h : handlers) {
                // Compares exact runtime class names, so a subclass of the named class does not
                // match.
                if (h.getClass().getName().equals(evt.getTarget())) {
                    targets.add(h);
                }
            }
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                for (EventHandler h : targets) {
                    h.executeMessage(msg);
                }
            }
        });
    }
}
