/*
 * Routes messages to an owner's executeMessage through one main-looper handler that is built when
 * first needed. At delivery time it checks that the owner is still alive, so late messages are
 * dropped instead of reaching a dead screen. Subclasses supply only ownerAlive. sendCopy and clear
 * both go through the same handler, so clear removes everything sendCopy has queued.
 */
package com.core.log;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The main-thread handler a screen or fragment sends its own messages through (LoadCallback's
 * sendMessage ...): each arrives at the owner's executeMessage while {@link #ownerAlive()} holds.
 * The handler is made on first use.
 */
abstract class SelfMessages {

    private final TtListener owner;
    private Handler handler;

    SelfMessages(TtListener owner) {
        this.owner = owner;
    }

    /** Whether the owner still takes its messages. */
    abstract boolean ownerAlive();

    Handler handler() {
        // Callers must go through handler() rather than the field, which stays null until the
        // first call.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    // Checked when the message arrives, not when it is sent, so a message queued
                    // before the owner died is dropped.
                    if (ownerAlive()) {
                        owner.executeMessage(msg);
                    }
                }
            };
        }
        return handler;
    }

    /** Sends a copy of the message after the delay, so the caller's message may be reused. */
    void sendCopy(Message message, long delayMillis) {
        // Message.obtain with the handler makes it the copy's target, so the copy reaches
        // handleMessage above.
        Message copy = Message.obtain(handler(), message.what, message.arg1, message.arg2, message.obj);
        // The data Bundle is copied as well, so later changes to the caller's bundle never reach
        // the queued copy.
        copy.setData(new Bundle(message.getData()));
        copy.replyTo = message.replyTo;
        handler().sendMessageDelayed(copy, delayMillis);
    }

    /** Drops the pending messages and tasks. */
    void clear() {
        // No handler yet means nothing was ever queued.
        if (handler != null) {
            // A null token matches everything, so both queued messages and posted runnables are
            // removed.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
