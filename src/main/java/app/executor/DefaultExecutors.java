/*
 * Supplies executors through a replaceable static factory that getFactory reads, starting with the
 * built-in DefaultExecutorFactory. The default factory builds fixed-size pools on an unbounded
 * queue whose threads all exit when idle, and returns them wrapped so callers cannot reconfigure
 * them.
 */
package app.executor;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DefaultExecutors {

  public static final ExecutorFactory defaultFactory = new DefaultExecutorFactory();
  /**
   * Volatile, so a factory assigned on one thread is seen by getFactory on any other.
   */
  public static volatile ExecutorFactory factory = defaultFactory;

  public static ExecutorFactory getFactory() {
    return factory;
  }

  public static class DefaultExecutorFactory implements ExecutorFactory {

    @NonNull
    @Override
    public ExecutorService newExecutor(ThreadFactory factory, PerformanceMode hint) {
      // A pool of one thread runs submitted tasks one at a time, in queue order.
      return createThreadPool(1, factory, hint);
    }

    @NonNull
    @SuppressLint("ThreadPoolCreation")
    public ExecutorService createThreadPool(
        int poolSize, ThreadFactory threadFactory, PerformanceMode hint) {
      // Core and maximum size are equal and the queue has no bound, so the pool never grows past
      // poolSize and extra tasks wait in the queue.
      ThreadPoolExecutor pool =
          new ThreadPoolExecutor(
              poolSize, poolSize, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), threadFactory);
      // Lets even core threads exit after 60 idle seconds, so an idle pool holds no threads.
      pool.allowCoreThreadTimeOut(true);
      return Executors.unconfigurableExecutorService(pool);
    }
  }
}
