/*
 * First-in, first-out wrapper over a LinkedList: enqueue appends at the tail, and dequeue removes
 * the head or yields null when the queue is empty.
 */
package app.concurrency;

import java.util.LinkedList;

public class SimpleQueue<T> {
    public final LinkedList<T> items;

    public SimpleQueue() {
        items = new LinkedList<>();
    }

    public void enqueue(T item) {
        items.add(item);
    }

    public T dequeue() {
        return items.poll();
    }

    @Override
    public String toString() {
        return items.toString();
    }
}
