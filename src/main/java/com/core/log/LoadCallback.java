/*
 * Adds self-message sending to MessageSendListener; BaseApplication's default sender and
 * BaseFragment implement it, and each routes messages back to its own place.
 */
package com.core.log;

import android.os.Message;

/**
 * A sender of events and of messages to itself; screens, fragments and receivers implement it.
 */
public interface LoadCallback extends MessageSendListener {
    void sendMessage(Message message);

    void sendEmptyMessage(int what);

    void sendMessageDelayed(Message message, long delayMillis);

    void sendEmptyMessageDelayed(int what, long delayMillis);
}
