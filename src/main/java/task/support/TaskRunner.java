package task.support;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks on a pool of worker threads that ThreadFactoryWrapper makes, each at background
 * priority (WorkerThreads).
 */
public final class TaskRunner implements Executor {
    private final ExecutorService pool =
            Executors.newCachedThreadPool(new ThreadFactoryWrapper(Executors.defaultThreadFactory()));

    @Override
    public void execute(Runnable runnable) {
        pool.execute(runnable);
    }
}
