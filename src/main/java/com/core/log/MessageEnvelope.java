/*
 * An immutable pair of a sender place and a message. CoreManager delivers the message only to
 * listeners whose location equals from, so the place decides who receives it.
 */
package com.core.log;

import android.os.Message;

/**
 * A {@link Message} with the place that sent it; the application hands the message back to the
 * listener at that place, on the main thread.
 */
public class MessageEnvelope {
    private final AppInfo from;
    private final Message message;

    public MessageEnvelope(AppInfo from, Message message) {
        this.from = from;
        this.message = message;
    }

    public AppInfo getFrom() {
        return from;
    }

    public Message getMessage() {
        return message;
    }
}
