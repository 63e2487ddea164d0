package app.actions;

import androidx.annotation.Nullable;

import java.util.PriorityQueue;

/**
 * The pending callbacks, earliest due first, up to a fixed number (later ones are dropped).
 */
public class CallbackQueue {

    public final int capacity;
    public final PriorityQueue<ProfileCallback> queue =
            new PriorityQueue<>(11, (a, b) -> Long.compare(a.getDueTime(), b.getDueTime()));

    public CallbackQueue(int capacity) {
        this.capacity = capacity;
    }

    public synchronized boolean add(ProfileCallback callback) {
        if (callback == null || queue.size() >= capacity) {
            return false;
        }
        return queue.add(callback);
    }

    @Nullable
    public synchronized ProfileCallback peek() {
        return queue.peek();
    }

    public synchronized boolean remove(ProfileCallback callback) {
        return queue.remove(callback);
    }
}
