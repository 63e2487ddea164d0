package app.concurrency;

import android.os.Message;

/**
 * An interface for dispatch queue message callbacks.
 *
 */
public interface MessageCallback {

    /**
     * Handle a message that was pushed into the queue.
     *
     * @param msg the message.
     */
    void handle(Message msg);

    /**
     * Default callback: messages are dropped, so DispatchHandler needs no null check.
     */
    class NoOpCallback implements MessageCallback {
        @Override
        public void handle(Message msg) {
        }
    }
}
