package task.support;

import java.util.concurrent.Executor;

/**
 * A task waiting in a SerialExecutor's queue, with the executor it is to run on.
 */
public final class QueuedRunnable {
    public final Executor executor;
    public final Runnable runnable;

    public QueuedRunnable(Executor executor, Runnable runnable) {
        this.executor = executor;
        this.runnable = runnable;
    }
}
