/*
 * Holds listeners in registration order and walks a snapshot of them on each dispatch, so a
 * listener may register or unregister listeners while handling without changing the current round.
 * Events go to every listener whose location the destination matches. Messages go only to
 * listeners whose location equals the envelope's sender.
 */
package com.core.log;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The registry of event and message listeners behind {@link BaseApplication}: it decides who gets
 * an event (the destination's listeners, or all for {@link AppInfo#any}) and who gets a message
 * (the listener that sent it).
 */
public class CoreManager {
    private final List<TtListener> listeners = new CopyOnWriteArrayList<>();

    public void register(TtListener listener) {
        // Null and duplicate registrations are ignored; contains relies on the listener's equals.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(TtListener listener) {
        listeners.remove(listener);
    }

    /** Hands the event to each listener it is addressed to; returns how many got it. */
    public int dispatchEvent(BaseEvent event) {
        // A missing destination is treated as a broadcast.
        AppInfo to = event.getTo() == null ? AppInfo.any : event.getTo();
        int count = 0;
        for (TtListener listener : new ArrayList<>(listeners)) {
            if (to.matches(listener.getLocation())) {
                // A failing listener is logged and still counted, and the loop goes on to the
                // rest.
                try {
                    listener.executeEvent(event);
                } catch (Exception e) {
                    Logger.e("CoreManager", "executeEvent() failed in " + listener.getLocation(), e);
                }
                count++;
            }
        }
        return count;
    }

    /** Hands the message to the listener at the envelope's sender. */
    public void dispatchMessage(MessageEnvelope envelope) {
        for (TtListener listener : new ArrayList<>(listeners)) {
            AppInfo at = listener.getLocation();
            // Compares with equals and skips listeners that report no location.
            if (at != null && at.equals(envelope.getFrom())) {
                listener.executeMessage(envelope.getMessage());
            }
        }
    }
}
