package app.messaging2;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import app.timeout.MessageSender;

/**
 * Times the service's answers; each timeout that fires goes to the sender. A request's timeout is
 * kept under its request id until its answer removes it; clear drops every timeout that has not
 * fired yet.
 */
public class MessageTimeoutQueue {
    /** How long the service has to answer a request. */
    public static final long ANSWER_TIMEOUT_MS = 30_000L;

    /** The kinds of request that are timed. */
    public enum MessageType2 {
        PUBLISH
    }

    private final MessageSender sender;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SparseArray<Runnable> pending = new SparseArray<>();

    /** Times the answer to request requestId; unanswered, the sender hears of the event's timeout. */
    public void addMessage(MessageType2 type, int requestId, String brandId, String dialogId, String eventId) {
        Runnable timeout = () -> {
            synchronized (pending) {
                pending.remove(requestId);
            }
            sender.onPublishTimeout(brandId, eventId, dialogId);
        };
        synchronized (pending) {
            remove(requestId);
            pending.put(requestId, timeout);
        }
        handler.postDelayed(timeout, ANSWER_TIMEOUT_MS);
    }

    /** Request requestId was answered (or lost): its timeout no longer fires. */
    public void remove(int requestId) {
        synchronized (pending) {
            Runnable timeout = pending.get(requestId);
            if (timeout != null) {
                handler.removeCallbacks(timeout);
                pending.remove(requestId);
            }
        }
    }

    public MessageTimeoutQueue(MessageSender sender) {
        this.sender = sender;
    }

    public void clear() {
        handler.removeCallbacksAndMessages(null);
        synchronized (pending) {
            pending.clear();
        }
    }
}
