package app.messaging2;

import android.os.Handler;
import android.os.Looper;

import app.timeout.MessageSender;

/**
 * Times the service's answers; each timeout that fires goes to the sender. clear drops every
 * timeout that has not fired yet.
 */
public class MessageTimeoutQueue {
    private final MessageSender sender;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public MessageTimeoutQueue(MessageSender sender) {
        this.sender = sender;
    }

    public void clear() {
        handler.removeCallbacksAndMessages(null);
    }
}
