/*
 * Thread factory that lets the delegate create each thread but wraps its runnable so the new
 * thread runs it through WorkerThreads.runInThread rather than calling it directly.
 */
package task.support;

import java.util.concurrent.ThreadFactory;

public final class ThreadFactoryWrapper implements ThreadFactory {
    public final ThreadFactory delegate;
  
    public ThreadFactoryWrapper(ThreadFactory delegate) {
      this.delegate = delegate;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
      ThreadFactory threadFactory = delegate;
      Runnable r = () -> WorkerThreads.runInThread(runnable);
      return threadFactory.newThread(r);
    }
  }
