/*
 * Carries one flag, whether the connection is up, in an event whose source info names this class
 * and whose target is AppInfo.any.
 */
package event;

import com.core.log.AppInfo;
import com.core.log.BaseEvent;

/**
 * Sent to every screen when the device goes on or off line (the application watches the
 * connection).
 */
public class NetworkStateEvent extends BaseEvent {
    private static final long serialVersionUID = 1L;

    private final boolean available;

    public NetworkStateEvent(boolean available) {
        super(new AppInfo(NetworkStateEvent.class.getName()), AppInfo.any);
        this.available = available;
    }

    public boolean isAvailable() {
        return available;
    }
}
