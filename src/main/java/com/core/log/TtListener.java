/*
 * Defines a listener the application routes to by address: events go to executeEvent and handler
 * messages go to executeMessage.
 */
package com.core.log;

import android.os.Message;

/**
 * A receiver of events and messages registered with the {@link BaseApplication}; both are handed
 * to it on the main thread.
 */
public interface TtListener {
    /** The place events must be addressed to for this listener. */
    AppInfo getLocation();

    void executeEvent(BaseEvent evt);

    void executeMessage(Message msg);
}
