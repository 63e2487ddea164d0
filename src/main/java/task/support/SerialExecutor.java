/*
 * Runs submitted tasks one at a time in submission order, each on the executor given with it. A
 * task submitted while idle is dispatched at once and sets running; tasks submitted later wait in
 * the queue under lock until executeNext takes them. Each task is wrapped in a SerialRunnable
 * bound to this instance, and scheduleNext is the static entry point that moves on to the next
 * task.
 */
package task.support;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 串行执行器 - 确保任务按顺序执行
 */
@KeepForSdk
public class SerialExecutor {
  // 支持的监视器锁定保持的语义:
  // 互斥：一次只有一个线程在运行异步任务。
  // FIFO 顺序：任务将按照提交和批准的顺序执行。
  // 非重入性：可能由异步线程本身提交的任务必须与其他线程提交的任务一样等待被接受。

  public final Object                             lock              = new Object();
  /**
   * Pending tasks, each paired with the executor it must run on.
   */
  @GuardedBy("lock") public final Queue<QueuedRunnable> queue             = new ArrayDeque<>();
  /**
   * True from the dispatch of a task until executeNext finds the queue empty.
   */
  @GuardedBy("lock") public       boolean               running; // 表明串行执行器正在工作
  public final    AtomicReference<Runnable>       pendingRef        = new AtomicReference<>();

  public static AtomicReference<Runnable> getPendingRef(SerialExecutor executor) {
    return executor.pendingRef;
  }

  public static void scheduleNext(SerialExecutor executor) {
    executor.executeNext();
  }

  /**
   * Allows scheduling for background execution to an arbitrary executor.
   * <p>
   * 提交任务到串行执行器
   *
   * @param executor 用于执行任务的执行器
   * @param runnable 要执行的任务
   */
  @KeepForSdk
  public void execute(@NonNull Executor executor, @NonNull Runnable runnable) {
    synchronized (lock) { // 同步
      if (running) {
        // While a task runs, a new one waits here, even when the running task submits it.
        queue.add(new QueuedRunnable(executor, runnable));
        return; // 退出方法
      }
      running = true;
    }
    // 执行任务
    executeOn(executor, runnable);
  }

  public final void executeNext(){
    QueuedRunnable nextRunnableAndExecutor;
    synchronized (lock){
      if(queue.isEmpty()){
        running = false;
        return;
      }
      nextRunnableAndExecutor = queue.remove();
    }

    // Dispatching outside the lock keeps the lock free even if the executor runs the task on this
    // thread.
    executeOn(nextRunnableAndExecutor.executor,nextRunnableAndExecutor.runnable);
  }

  /**
   * 执行任务
   * @param executor
   * @param runnable
   */
  public final void executeOn(Executor executor,Runnable runnable){

    SerialRunnable serialRunnable = new SerialRunnable(this, runnable);
    try{
      // 执行任务
      executor.execute(serialRunnable);
    }catch (RejectedExecutionException ignored){
      // A rejected task is dropped and the next one started, so the queue keeps moving instead of
      // waiting on a task that will never run.
      executeNext();
    }

  }

}
