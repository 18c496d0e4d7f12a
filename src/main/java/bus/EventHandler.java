/*
 * Implementations are called on the main thread, from the runnable that EventBus.post queues.
 */
package bus;

import android.os.Message;

/**
 * Receives the messages posted on the {@link EventBus} to its class.
 */
public interface EventHandler {
    void executeMessage(Message msg);
}
