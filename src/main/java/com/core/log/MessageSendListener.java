/*
 * A one-method callback type: whoever implements it takes a BaseEvent and passes it on.
 */
package com.core.log;

/**
 * Something that can send events through the application (screens, receivers, services).
 */
public interface MessageSendListener {
    void sendEvent(BaseEvent event);
}
