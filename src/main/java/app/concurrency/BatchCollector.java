/*
 * Gathers one item from each Collector handle and passes the whole list to the listener once every
 * handle made by newCollector has delivered. Each newCollector call raises the shared pending
 * count, and each stored item lowers it. The listener fires when the count reaches zero. A handle
 * ignores items once it has stored one or once the batch is closed.
 */
package app.concurrency;

import java.util.ArrayList;

import app.core.AppContextHolder;

public class BatchCollector<T> {

    public interface BatchListener<T> {
        void onBatchReady(ArrayList<T> items);
    }

    public final BatchListener<T> listener;
    public ArrayList<T> items;
    public boolean closed;
    public int pending = 0;

    public BatchCollector(BatchListener<T> listener) {
        this.listener = listener;
        this.items = new ArrayList<>();
        this.closed = false;
    }

    public Collector newCollector() {
        pending++;
        return new Collector();
    }


    public class Collector {
        public boolean collected = false;

        public void add(T t) {
            addInternal(t, false);
        }

        public final void addInternal(T t, boolean immediate) {
            if (BatchCollector.this.closed) {
                return;
            }

            if (this.collected) {
                return;
            }

            // While this is the only handle still pending, a normal add is held back 100 ms and
            // then retried through addNow with immediate true, which takes the else branch unless
            // closed or collected changed meanwhile.
            if (BatchCollector.this.pending == 1 && !immediate) {
                // There is only me as potential provider!
                AppContextHolder.instance.getHandler().postDelayed(() -> {
                    // Add it now!
                    this.addNow(t);
                }, 100);
            } else {
                this.collected = true;
                BatchCollector.this.items.add(t);
                BatchCollector.this.pending--;
                if (BatchCollector.this.pending == 0) {
                    // The listener gets the live items list itself, so later changes to it are
                    // visible to the receiver.
                    BatchCollector.this.listener.onBatchReady(BatchCollector.this.items);
                }
            }
        }

        @SuppressWarnings("unchecked")
        public final void addNow(Object t) {
            addInternal((T) t, true);
        }
    }
}
