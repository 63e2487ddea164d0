package app.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;

/**
 * Makes the executors that run background work, with threads from the given factory; the
 * PerformanceMode is a hint about the threads wanted.
 */
public interface ExecutorFactory {
    ExecutorService newExecutor(ThreadFactory factory, PerformanceMode hint);
}
